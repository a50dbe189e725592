package com.melrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melsator.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Test helpers that play the host's part: start screens as the system would, follow the
 * intents the app starts, and read the dialogs it shows.
 */
final class Ecrans {

	private Ecrans() {}

	/**
	 * Starts a screen with the intent the app built. Robolectric's getCurrentFocus() returns only
	 * what the host set, and both Calcul()s read its window token, so a focus is set first.
	 */
	static <T extends Activity> ActivityController<T> demarrer(Class<T> ecran, Intent intent, Bundle etat) {
		ActivityController<T> controleur = Robolectric.buildActivity(ecran, intent);
		shadowOf(controleur.get()).setCurrentFocus(new View(controleur.get()));
		controleur.create(etat).start();
		if (etat != null) controleur.restoreInstanceState(etat);
		controleur.postCreate(etat).resume().visible();
		return controleur;
	}

	/** Follows the next intent that the screen started, and starts that screen. */
	static <T extends Activity> ActivityController<T> suivre(Activity depuis, Class<T> ecran) {
		Intent intent = shadowOf(depuis).getNextStartedActivity();
		if (!ecran.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return demarrer(ecran, intent, null);
	}

	/** A rotation: the state is saved, the screen destroyed and started again from that state. */
	static <T extends Activity> T tourner(ActivityController<T> controleur, Class<T> ecran) {
		Bundle etat = new Bundle();
		controleur.pause().saveInstanceState(etat).stop().destroy();
		return demarrer(ecran, controleur.getIntent(), etat).get();
	}

	/** Menu row (1 mounted, 2 pulled), then submenu row (0 twin, 1 single): a distance box. */
	static <T extends Activity> ActivityController<T> ouvrirBoite(int menu, int sous, Class<T> ecran) {
		ListeView liste = Robolectric.setupActivity(ListeView.class);
		ligne(liste, menu);
		Activity sousMenu = menu == 1 ? suivre(liste, ListeView_NG_Mount.class).get() : suivre(liste, ListeView_NG_Pull.class).get();
		ligne(sousMenu, sous);
		return suivre(sousMenu, ecran);
	}

	/** Menu row 3: the hydraulic drive, with 18 holes filled in. */
	static ActivityController<Entrainement_hydraulique> ouvrirHydraulique() {
		ListeView menu = Robolectric.setupActivity(ListeView.class);
		ligne(menu, 3);
		return suivre(menu, Entrainement_hydraulique.class);
	}

	/** Opens a choice dialog with its button, checks a radio (0: none) and presses OK. */
	static void choisir(Activity ecran, int bouton, int radio) {
		cliquer(ecran, bouton);
		AlertDialog choix = dialogue();
		if (radio != 0) ((RadioButton) choix.findViewById(radio)).setChecked(true);
		bouton(choix, AlertDialog.BUTTON_POSITIVE);
	}

	/** A field's tint, or null: the framework's background keeps it in the shown nine-patch's paint. */
	static Integer teinte(Activity ecran, int id) {
		Drawable fond = ((DrawableWrapper) ecran.findViewById(id).getBackground()).getDrawable().getCurrent();
		PorterDuffColorFilter filtre = (PorterDuffColorFilter) ((NinePatchDrawable) fond).getPaint().getColorFilter();
		return filtre == null ? null : filtre.getColor();
	}

	/** An option sprocket's style: red and bold. */
	static boolean rouge(Activity ecran, int id) {
		TextView t = (TextView) ecran.findViewById(id);
		return t.getCurrentTextColor() == Color.RED && t.getTypeface() != null && t.getTypeface().getStyle() == Typeface.BOLD;
	}

	/** Taps a row of the screen's list (malistview). */
	static void ligne(Activity liste, int position) {
		ListView lignes = (ListView) liste.findViewById(R.id.malistview);
		shadowOf(lignes).populateItems();
		lignes.performItemClick(lignes.getChildAt(position), position, position);
	}

	/** Types into a field, with the focus on it, as a user would. */
	static void taper(Activity ecran, int id, String texte) {
		EditText champ = (EditText) ecran.findViewById(id);
		shadowOf(ecran).setCurrentFocus(champ);
		champ.setText(texte);
	}

	static void cliquer(Activity ecran, int id) {
		ecran.findViewById(id).performClick();
		attendre();
	}

	static String texte(Activity ecran, int id) {
		return ((TextView) ecran.findViewById(id)).getText().toString();
	}

	static boolean visible(Activity ecran, int id) {
		return ecran.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static AlertDialog dialogue() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Opens a help dialog with its button and checks that it shows its title and message. */
	static AlertDialog aide(Activity ecran, int bouton, int titre, String message) {
		cliquer(ecran, bouton);
		AlertDialog aide = dialogue();
		assertTrue(aide.isShowing());
		assertEquals(ecran.getString(titre), shadowOf(aide).getTitle().toString());
		assertEquals(message, shadowOf(aide).getMessage().toString());
		return aide;
	}

	static void bouton(AlertDialog dialogue, int quel) {
		dialogue.getButton(quel).performClick();
		attendre();
	}

	static void attendre() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
