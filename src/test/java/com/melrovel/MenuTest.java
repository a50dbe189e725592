/*
 * Checks the menu screen: the terms dialog and its flag in default shared preferences, the four
 * rows with their icons and targets, the quit prompt, and the web and home icons on every screen
 * reached from the menu. It also covers the extras the submenus pass to the distance boxes, the
 * language flag, and two adapters. Most tests start through menu(), which stores the flag as
 * already accepted so no terms dialog appears. Screens are reached by tapping rows and building
 * the started intent with the statically imported Ecrans helpers.
 */
package com.melrovel;

import static com.melrovel.Ecrans.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrovel.carousel.MainActivity;
import com.melsator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * The store the tests read and write the first-launch flag, the language and the saved-name
	 * list in.
	 */
	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The menu of a user who has already accepted the terms. */
	private static ActivityController<ListeView> menu() {
		// commit writes synchronously, so the value is in place before the activity is created on
		// the next line.
		prefs().edit().putBoolean("MSG_PREMIER_LANCEMENT", false).commit();
		// setup drives the activity through create, start, resume and visible, so its rows and
		// dialogs exist on return.
		return Robolectric.buildActivity(ListeView.class).setup();
	}

	private static Intent lance(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static String ecran(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void firstLaunchAsksTermsUntilAccepted() {
		// No flag is stored yet, so this menu must ask for the terms.
		ListeView premier = Robolectric.setupActivity(ListeView.class);
		AlertDialog conditions = dialogue();
		assertEquals("Terms of use", shadowOf(conditions).getTitle().toString());
		assertEquals("The results of this app are given as an indication only.\n"
				+ "Always check the real seed spacing in the field before sowing, and adjust the setting if needed.\n"
				+ "By using this app you accept that its author cannot be held responsible for the results of a sowing.",
				shadowOf(conditions).getMessage().toString());
		// Decline: the flag stays true and the menu closes.
		bouton(conditions, AlertDialog.BUTTON_NEGATIVE);
		// The default false makes this pass only if true was actually written, not merely left
		// unset.
		assertTrue(prefs().getBoolean("MSG_PREMIER_LANCEMENT", false));
		assertTrue(premier.isFinishing());

		// Next launch asks again; Accept stores false and the menu stays.
		ListeView second = Robolectric.setupActivity(ListeView.class);
		AlertDialog encore = dialogue();
		// Reference inequality shows the second menu built its own dialog rather than the first
		// one being shown again.
		assertTrue(encore != conditions && encore.isShowing());
		bouton(encore, AlertDialog.BUTTON_POSITIVE);
		// The default true makes this pass only if false was stored.
		assertFalse(prefs().getBoolean("MSG_PREMIER_LANCEMENT", true));
		assertFalse(second.isFinishing());

		Robolectric.setupActivity(ListeView.class);
		// Once the flag is false, a third menu builds no dialog, so the latest one is still the
		// accepted prompt.
		assertTrue(dialogue() == encore);
	}

	@Test
	public void fourRowsWithIconsOpenTheirScreens() {
		ActivityController<ListeView> c = menu();
		ListeView menu = c.get();
		// Row 0 is tapped while no names are saved; its outcome is checked after the row loop.
		ligne(menu, 0);
		ListView lignes = (ListView) menu.findViewById(R.id.malistview);
		String[] textes = { "My saved settings", "Mounted seeder", "Pulled seeder", "Hydraulic drive" };
		int[] icones = { R.drawable.save2_list, R.drawable.ngp4t, R.drawable.ngp4t, R.drawable.ngp4t };
		// Four children exist because setup already laid the list out.
		assertEquals(4, lignes.getChildCount());
		for (int i = 0; i < 4; i++) {
			View l = lignes.getChildAt(i);
			assertEquals(textes[i], ((TextView) l.findViewById(R.id.textV)).getText().toString());
			// The shadow drawable reports the resource id it was loaded from, which identifies the
			// icon.
			assertEquals(icones[i], shadowOf(((ImageView) l.findViewById(R.id.imageL)).getDrawable()).getCreatedFromResId());
			// rowarray2 (row 0) has the #e8f5e9 background, rowarray #ffffff.
			assertEquals(i == 0 ? 0xffe8f5e9 : 0xffffffff, ((ColorDrawable) l.getBackground()).getColor());
		}

		// Row 0 with no saved settings: the Erreur3 dialog, nothing started.
		assertEquals("You have no saved settings yet.", shadowOf(dialogue()).getMessage().toString());
		// The Erreur3 dialog came up, but no activity was queued.
		assertNull(lance(menu));

		// A saved name, then back on the menu: row 0 opens the saved settings.
		try {
			// The list is stored serialized as a string under ListOfStrings; IOException is
			// declared by serialize and turned into a test failure.
			prefs().edit().putString("ListOfStrings", ObjectSerializer.serialize(new ArrayList<>(Arrays.asList("a")))).commit();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		// Pausing and resuming the same menu lets it see the new name list, so row 0 now starts
		// the saved-settings screen instead of the dialog.
		c.pause().resume();
		ligne(menu, 0);
		assertEquals(MainActivity.class.getName(), ecran(lance(menu)));
		ligne(menu, 1);
		assertEquals(ListeView_NG_Mount.class.getName(), ecran(lance(menu)));
		ligne(menu, 2);
		assertEquals(ListeView_NG_Pull.class.getName(), ecran(lance(menu)));

		ligne(menu, 3);
		Intent i = lance(menu);
		// TutoListView marks the menu as the caller; saved settings reopen with
		// TutoListViewMesReglages instead.
		assertEquals("TutoListView", i.getStringExtra("PreviousActivity"));
		assertEquals("18", i.getStringExtra("NombreDeTrous"));
		Entrainement_hydraulique h = demarrer(Entrainement_hydraulique.class, i, null).get();
		// The hole count arrives through the extra and shows in the field.
		assertEquals("18", texte(h, R.id.Trous_du_disque));
	}

	@Test
	public void backAsksBeforeQuitting() {
		ListeView menu = menu().get();
		menu.onBackPressed();
		AlertDialog quitter = dialogue();
		assertEquals("Do you want to quit?", shadowOf(quitter).getMessage().toString());
		bouton(quitter, AlertDialog.BUTTON_NEGATIVE);
		// Cancel only dismisses the prompt; the menu keeps running.
		assertFalse(quitter.isShowing());
		assertFalse(menu.isFinishing());

		menu.onBackPressed();
		bouton(dialogue(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}

	/** The menu, both submenus and the five calculators, reached through the menu rows. */
	private static List<Activity> ecrans() {
		// One menu serves both submenus; each row tap is followed at once by suivre, so each
		// screen comes from the tap just before it.
		ListeView menu = menu().get();
		// Eight screens, in order: the menu, the Mount and Pull submenus, the four distance boxes
		// and the hydraulic screen.
		List<Activity> l = new ArrayList<>();
		l.add(menu);
		ligne(menu, 1);
		ListeView_NG_Mount m = suivre(menu, ListeView_NG_Mount.class).get();
		ligne(menu, 2);
		ListeView_NG_Pull p = suivre(menu, ListeView_NG_Pull.class).get();
		l.addAll(Arrays.asList(m, p));
		ligne(m, 0);
		l.add(suivre(m, Boite_de_distances_TwinMount.class).get());
		ligne(m, 1);
		l.add(suivre(m, Boite_de_distances_SingleMount.class).get());
		ligne(p, 0);
		l.add(suivre(p, Boite_de_distances_TwinPull.class).get());
		ligne(p, 1);
		l.add(suivre(p, Boite_de_distances_SinglePull.class).get());
		ligne(menu, 3);
		l.add(suivre(menu, Entrainement_hydraulique.class).get());
		return l;
	}

	@Test
	public void webIconOpensMakerPageAndHomeIconReturnsToMenu() {
		for (Activity a : ecrans()) {
			String nom = a.getClass().getSimpleName();
			cliquer(a, R.id.Web);
			Intent web = lance(a);
			assertEquals(nom, Intent.ACTION_VIEW, web.getAction());
			assertEquals(nom, "http://www.seeder-maker.example", web.getDataString());
			// The menu is checked only for its web icon.
			if (a instanceof ListeView) continue; // the menu hides its own home icon
			cliquer(a, R.id.home);
			Intent home = lance(a);
			assertEquals(nom, ListeView.class.getName(), ecran(home));
			// FLAG_ACTIVITY_CLEAR_TOP must be set, tested as a bit of the flags.
			assertTrue(nom, (home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		}
	}

	/** Taps a submenu row, checks the extras it passes, and the fields the screen opens with. */
	private static void boite(Activity sous, int rang, Class<? extends Activity> cls, String rayon, boolean twin) {
		// Extras are strings; the expected radius is 14.125 for the mounted boxes and 6.25 for the
		// pulled ones.
		ligne(sous, rang);
		Intent i = lance(sous);
		assertEquals(cls.getName(), ecran(i));
		assertEquals("TutoListView", i.getStringExtra("PreviousActivity"));
		assertEquals(rayon, i.getStringExtra("DeveloppeRoue"));
		assertEquals("18", i.getStringExtra("NombreDeTrous"));
		assertEquals("17.75", i.getStringExtra("RowOffset"));
		assertEquals(twin ? "oui" : "non", i.getStringExtra("Twin"));
		Activity b = demarrer(cls, i, null).get();
		assertEquals(rayon, texte(b, R.id.Rayon));
		assertEquals("18", texte(b, R.id.Trous_du_disque));
		// The offset field is shown only on twin boxes, so its text is checked only there.
		assertEquals(twin, visible(b, R.id.Offset));
		if (twin) assertEquals("17.75", texte(b, R.id.Offset));
	}

	@Test
	public void submenuRowsOpenDistanceBoxesFilledIn() {
		ListeView menu = menu().get();
		ligne(menu, 1);
		ListeView_NG_Mount m = suivre(menu, ListeView_NG_Mount.class).get();
		boite(m, 0, Boite_de_distances_TwinMount.class, "14.125", true);
		boite(m, 1, Boite_de_distances_SingleMount.class, "14.125", false);
		ligne(menu, 2);
		ListeView_NG_Pull p = suivre(menu, ListeView_NG_Pull.class).get();
		boite(p, 0, Boite_de_distances_TwinPull.class, "6.25", true);
		boite(p, 1, Boite_de_distances_SinglePull.class, "6.25", false);
	}

	@Test
	public void englishFlagStoresEnglishAndRestartsMenu() {
		// The JVM default is set so the first menu, with no language stored, follows it.
		Locale.setDefault(Locale.FRANCE);
		// with no language chosen yet, the device's language
		assertEquals("fr", menu().get().getResources().getConfiguration().locale.toString());
		prefs().edit().putString("FAVORITE_LANGUAGE", "fr").commit();
		ListeView menu = menu().get();
		assertEquals("fr", menu.getResources().getConfiguration().locale.getLanguage());
		// Tapping the US flag stores en, finishes this menu, and starts the menu again.
		cliquer(menu, R.id.imageViewusa);
		assertEquals("en", prefs().getString("FAVORITE_LANGUAGE", null));
		assertTrue(menu.isFinishing());
		// The started intent targets ListeView itself; the new instance must come up in English.
		ListeView relance = suivre(menu, ListeView.class).get();
		assertEquals("en", relance.getResources().getConfiguration().locale.getLanguage());
	}

	@Test
	public void unusedAdaptersFillTextV() {
		// A bare Activity serves only as the context for inflating rows.
		Activity a = Robolectric.setupActivity(Activity.class);
		List<String> noms = Arrays.asList("un", "deux");
		FrameLayout parent = new FrameLayout(a);
		List<ArrayAdapter<String>> adaptateurs = Arrays.asList(
				new ItemAdapterArrow(a, R.layout.rowarray, noms),
				new ItemAdapterArrow_importProduit(a, R.layout.rowarray, noms));
		for (ArrayAdapter<String> ad : adaptateurs) {
			// Position 1 with no view to reuse makes each adapter inflate a row for deux.
			View l = ad.getView(1, null, parent);
			assertEquals("deux", ((TextView) l.findViewById(R.id.textV)).getText().toString());
		}
	}
}
