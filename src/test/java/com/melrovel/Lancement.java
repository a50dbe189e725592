/*
 * Walks the app from the splash screen to the menu under Robolectric and prints each step, with no
 * assertions. The main looper is idled three seconds, and the intent the splash started is used to
 * build the menu, so the menu gets the same intent a real launch would pass it. A showing dialog's
 * title, message and buttons are printed, then each menu row's text.
 */
package com.melrovel;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.melsator.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in Robolectric, the way a launcher would, and prints what the user sees: the
 * splash, then the menu. Run on demand only: mvn -q test -Dtest=Lancement
 */
@RunWith(RobolectricTestRunner.class)
public class Lancement {

	@Test
	public void lancer() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		System.out.println("Splash shown: " + splash.getString(R.string.app_name));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		Intent suivant = shadowOf(splash).getNextStartedActivity();
		System.out.println("After 3 s the splash opens " + suivant.getComponent().getShortClassName()
				+ (splash.isFinishing() ? " and closes." : "."));

		ListeView menu = Robolectric.buildActivity(ListeView.class, suivant).setup().get();
		// Returns null when no dialog was built in this run, hence the null check before use.
		AlertDialog conditions = ShadowAlertDialog.getLatestAlertDialog();
		if (conditions != null && conditions.isShowing()) {
			System.out.println("Dialog: " + shadowOf(conditions).getTitle());
			System.out.println(shadowOf(conditions).getMessage());
			System.out.println("Buttons: " + conditions.getButton(AlertDialog.BUTTON_POSITIVE).getText() + " / "
					+ conditions.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		}

		ListView lignes = (ListView) menu.findViewById(R.id.malistview);
		System.out.println("Menu:");
		// Asking the adapter for each row inflates it directly, so no layout pass of the ListView
		// is needed.
		for (int i = 0; i < lignes.getAdapter().getCount(); i++) {
			TextView texte = (TextView) lignes.getAdapter().getView(i, null, lignes).findViewById(R.id.textV);
			System.out.println("  " + i + ". " + texte.getText());
		}
	}
}
