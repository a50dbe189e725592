/*
 * Drives the four distance-box screens through the real menu path with Robolectric, using the
 * Ecrans helpers to type into fields, press buttons and answer dialogs, then reads shown texts,
 * visibilities, tints and started intents. The tests cover the population and spacing
 * calculations, validation tints, inch and centimetre switching, the wheel, offset and help
 * dialogs, the option-tab notice, the drawing button and the state kept across a rotation.
 * Expected figures are traced in the comments beside their assertions.
 */
package com.melrovel;

import static com.melrovel.Ecrans.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.melsator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The four distance-box calculators, opened from the menu and driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class BoiteDeDistancesTest {

	/**
	 * Dialog button codes for Ecrans.bouton: OK is the positive button and ANNULER the negative
	 * one.
	 */
	private static final int OK = AlertDialog.BUTTON_POSITIVE, ANNULER = AlertDialog.BUTTON_NEGATIVE;

	/** Row: spacing, population, teeth A, teeth B of result n (1 to 4). */
	private static void resultat(Activity b, int n, String dg, String pop, String a, String bb) {
		// ids[n - 1] is the row for result n, with the spacing, population, A and B views in the
		// order of attendu; n outside 1 to 4 throws.
		int[][] ids = {{R.id.valeurDg1, R.id.valeurPop1, R.id.valeurA1, R.id.valeurB1}, {R.id.valeurDg2, R.id.valeurPop2, R.id.valeurA2, R.id.valeurB2},
				{R.id.valeurDg3, R.id.valeurPop3, R.id.valeurA3, R.id.valeurB3}, {R.id.valeurDg4, R.id.valeurPop4, R.id.valeurA4, R.id.valeurB4}};
		String[] attendu = {dg, pop, a, bb};
		for (int i = 0; i < 4; i++) assertEquals(attendu[i], texte(b, ids[n - 1][i]));
	}

	@Test
	public void populationModeOnTwinMountShowsStandardOptionAndSyncResults() {
		// Menu row 1 then submenu row 0 opens the twin mount screen, whose untouched radius of
		// 14.125 is the value used in the trace below.
		Boite_de_distances_TwinMount b = ouvrirBoite(1, 0, Boite_de_distances_TwinMount.class).get();
		taper(b, R.id.Inter_rangs, "30");
		taper(b, R.id.Population_souhaitee, "60000");
		cliquer(b, R.id.calcul);
		// roue = 14.125*2pi = 88.75; cible = 30*60000*88.75/(2*6272640*0.804*18) = 0.880 -> 0.826 (19/23) .. 0.885 (23/26)
		// ecart = 88.75/(0.804*18*D): 7.42 -> 7.4, 6.93 -> 6.9; pop = 2*6272640/30/ecart: 56325 -> 56300, 60348 -> 60300
		assertTrue(visible(b, R.id.resultat));
		// The calculate button is hidden while results show, so its visibility tells whether a
		// calculation went through.
		assertFalse(visible(b, R.id.calcul));
		resultat(b, 1, "7.4 in", "56300 seeds/ac", "19", "23");
		resultat(b, 2, "6.9 in", "60300 seeds/ac", "23", "26");
		// options between the bounds, nearest first: 0.882 (15/17, 6.95 -> 7.0, 60143), 0.875 (21/24, 7.01 -> 7.0, 59666)
		assertTrue(visible(b, R.id.ongletOption));
		// The option tab's first row is labelled 3, numbering on after the two standard results.
		assertEquals("3", texte(b, R.id.numeroOption1));
		resultat(b, 3, "7.0 in", "60100 seeds/ac", "15", "17");
		resultat(b, 4, "7.0 in", "59700 seeds/ac", "21", "24");
		// In both option rows only the A sprocket is styled red and bold, while B stays plain.
		assertTrue(rouge(b, R.id.valeurA3));
		assertFalse(rouge(b, R.id.valeurB3));
		assertTrue(rouge(b, R.id.valeurA4));
		assertFalse(rouge(b, R.id.valeurB4));
		// sync = round((360/(18*e)*(1.5e-17.75)+200)/2)*2 % 20: 7.4 -> 182 % 20 = 2, 6.9 -> 178 -> 18, 7.0 -> 180 -> 0
		assertEquals("2", texte(b, R.id.valeurSyncRow1));
		assertEquals("18", texte(b, R.id.valeurSyncRow2));
		assertEquals("0", texte(b, R.id.valeurSyncRow3));
		assertEquals("0", texte(b, R.id.valeurSyncRow4));
		// The fourth sync value is shown, not only computed, so option rows carry sync figures as
		// well.
		assertTrue(visible(b, R.id.valeurSyncRow4));
	}

	@Test
	public void spacingModeWithMeasuredDistanceOnSinglePull() {
		// The distance hint is checked before any typing, so it comes from the pull screens'
		// default radius of 6.25.
		Boite_de_distances_SinglePull b = ouvrirBoite(2, 1, Boite_de_distances_SinglePull.class).get();
		// radius 6.25 -> distance hint 6.25*40pi = 785.4
		assertEquals("785.4", ((EditText) b.findViewById(R.id.Distance)).getHint().toString());
		// Choosing the measured wheel distance makes Distance the input; the radius is then
		// derived from it and shown only as a hint.
		cliquer(b, R.id.RadioButtonDistanceRoue);
		taper(b, R.id.Distance, "800");
		// 800/(40pi) = 6.366 -> radius cleared, hint 6.37
		assertEquals("", texte(b, R.id.Rayon));
		assertEquals("6.37", ((EditText) b.findViewById(R.id.Rayon)).getHint().toString());
		// Switching to seed spacing makes Distance_souhaitee the target instead of population;
		// Inter_rangs then feeds only the population figures.
		cliquer(b, R.id.RadioButtonDistanceGraines);
		taper(b, R.id.Distance_souhaitee, "6");
		taper(b, R.id.Inter_rangs, "30");
		cliquer(b, R.id.calcul);
		// roue = 800/20 = 40; cible = 40/(0.295*18*6) = 1.255 -> 1.211 (23/19) .. 1.263 (24/19)
		// ecart 40/(5.31*D): 6.22 -> 6.2, 5.96 -> 6.0; pop 6272640/30/ecart: 33613 -> 33600, 35056 -> 35100
		resultat(b, 1, "6.2 in", "33600 seeds/ac", "23", "19");
		resultat(b, 2, "6.0 in", "35100 seeds/ac", "24", "19");
		assertTrue(visible(b, R.id.resultatStd2));
	}

	@Test
	public void emptyOrZeroFieldGivesNoResultAndTintsIt() {
		Boite_de_distances_TwinPull b = ouvrirBoite(2, 0, Boite_de_distances_TwinPull.class).get();
		taper(b, R.id.Inter_rangs, "30");
		// An Offset of 0 counts as missing, just like the empty population field.
		taper(b, R.id.Offset, "0");
		cliquer(b, R.id.calcul);
		assertFalse(visible(b, R.id.resultat));
		assertTrue(visible(b, R.id.calcul));
		int rose = Color.rgb(255, 200, 200);
		// Both invalid fields are tinted pink, while the valid Inter_rangs has no colour filter at
		// all.
		assertEquals(rose, (int) teinte(b, R.id.Offset));
		assertEquals(rose, (int) teinte(b, R.id.Population_souhaitee));
		assertNull(teinte(b, R.id.Inter_rangs));
		taper(b, R.id.Population_souhaitee, "30000");
		// Typing a value clears a field's tint at once, without another calculation.
		assertNull(teinte(b, R.id.Population_souhaitee));
		// a lone decimal point, as typed before the digits, is no distance yet
		cliquer(b, R.id.RadioButtonDistanceRoue);
		taper(b, R.id.Distance, ".");
		// The radius hint stays at its resource text, because a lone point gives no distance to
		// derive it from.
		assertEquals(b.getString(R.string.hint_Rayon), ((EditText) b.findViewById(R.id.Rayon)).getHint().toString());
		cliquer(b, R.id.RadioButtonDistanceRoue);
		cliquer(b, R.id.calcul);
		// With measured distance selected, the lone point is refused at calculation and Distance
		// is tinted.
		assertEquals(rose, (int) teinte(b, R.id.Distance));
		choisir(b, R.id.ButtonUniteRayon, R.id.radioButtonUniteSI);
		// The unit switch turns the lone point into an empty field instead of converting it.
		assertEquals("", texte(b, R.id.Distance));
	}

	@Test
	public void unitsSwitchConvertsFieldsAndResultsOnSingleMount() {
		Boite_de_distances_SingleMount b = ouvrirBoite(1, 1, Boite_de_distances_SingleMount.class).get();
		taper(b, R.id.Inter_rangs, "30");
		taper(b, R.id.Population_souhaitee, "32000");
		// Switching to metric converts the radius, row spacing and population fields at once and
		// relabels the unit buttons.
		choisir(b, R.id.ButtonUniteRayon, R.id.radioButtonUniteSI);
		// 14.125*2.54 = 35.8775 -> 35.88; 30*2.54 = 76.2; 32000*2.471/10 = 7907.2 -> 79070
		assertEquals("35.88", texte(b, R.id.Rayon));
		assertEquals("76.2", texte(b, R.id.Inter_rangs));
		assertEquals("79070", texte(b, R.id.Population_souhaitee));
		assertEquals("cm", texte(b, R.id.ButtonUniteRayon));
		assertEquals("seeds/ha", texte(b, R.id.ButtonUnitePopulation));
		// The calculation runs from the metric values converted back, as the trace shows, and
		// reports in cm and seeds/ha.
		cliquer(b, R.id.calcul);
		// roue = 35.88*2pi/2.54 = 88.756, R = 30, pop = 79070*0.4047 = 32000; cible = 30*32000*88.756/(6272640*0.81*18) = 0.932
		// 0.923 (24/26): 6.60 -> 6.6 in -> 16.764 -> 16.8 cm; 31702 -> 31700/ac -> 78331 -> 78300/ha
		// 0.958 (23/24): 6.35 -> 6.4 in -> 16.256 -> 16.3 cm; 32904 -> 32900/ac -> 81296 -> 81300/ha
		resultat(b, 1, "16.8 cm", "78300 seeds/ha", "24", "26");
		resultat(b, 2, "16.3 cm", "81300 seeds/ha", "23", "24");
		// Back to imperial, the fields return to their typed inch and acre values, up to rounding.
		choisir(b, R.id.ButtonUniteRayon, R.id.radioButtonUniteImp);
		// 35.88/2.54 = 14.126 -> 14.125 (eighths); 76.2/2.54 = 30.0; 79070*0.4047/10 = 3199.96 -> 32000
		assertEquals("14.125", texte(b, R.id.Rayon));
		assertEquals("30.0", texte(b, R.id.Inter_rangs));
		assertEquals("32000", texte(b, R.id.Population_souhaitee));
		assertEquals("in", texte(b, R.id.ButtonUniteInterRangs));
		assertEquals("seeds/ac", texte(b, R.id.ButtonUnitePopulation));
	}

	@Test
	public void wheelDialogFillsOrClearsRadiusOnEachScreen() {
		// Each entry gives the menu row, submenu row, screen and expected Roue1 radius: 14.125 for
		// the mounted drives, 6.25 for the pulled ones.
		Object[][] ecrans = {{1, 0, Boite_de_distances_TwinMount.class, "14.125"}, {1, 1, Boite_de_distances_SingleMount.class, "14.125"},
				{2, 0, Boite_de_distances_TwinPull.class, "6.25"}, {2, 1, Boite_de_distances_SinglePull.class, "6.25"}};
		for (Object[] e : ecrans) {
			Activity b = ouvrirBoite((Integer) e[0], (Integer) e[1], (Class<? extends Activity>) e[2]).get();
			choisir(b, R.id.ImageButtonRayon, 0);
			assertEquals("", texte(b, R.id.Rayon));
			choisir(b, R.id.ImageButtonRayon, R.id.RadioButtonRoue1);
			assertEquals(e[3], texte(b, R.id.Rayon));
			cliquer(b, R.id.ImageButtonRayon);
			// Reopening the dialog shows the radio that matches the current radius checked.
			assertTrue(((RadioButton) dialogue().findViewById(R.id.RadioButtonRoue1)).isChecked());
		}
	}

	@Test
	public void offsetDialogFillsTheChosenOffsetOnTwinScreens() {
		Activity[] ecrans = {ouvrirBoite(1, 0, Boite_de_distances_TwinMount.class).get(), ouvrirBoite(2, 0, Boite_de_distances_TwinPull.class).get()};
		for (Activity b : ecrans) {
			choisir(b, R.id.ImageButtonOffset, R.id.RadioButtonOffset2);
			// Offset2 gives 9 and Offset3 gives 25; ending on Offset1 shows that each choice
			// overwrites the last.
			assertEquals("9", texte(b, R.id.Offset));
			choisir(b, R.id.ImageButtonOffset, R.id.RadioButtonOffset3);
			assertEquals("25", texte(b, R.id.Offset));
			choisir(b, R.id.ImageButtonOffset, R.id.RadioButtonOffset1);
			assertEquals("17.75", texte(b, R.id.Offset));
		}
	}

	@Test
	public void offsetDialogGivesCentimetresInMetricOnTwinScreens() {
		Activity[] ecrans = {ouvrirBoite(1, 0, Boite_de_distances_TwinMount.class).get(), ouvrirBoite(2, 0, Boite_de_distances_TwinPull.class).get()};
		for (Activity b : ecrans) {
			choisir(b, R.id.ButtonUniteRayon, R.id.radioButtonUniteSI);
			// 9 in * 2.54 = 22.86 cm, the field's unit
			choisir(b, R.id.ImageButtonOffset, R.id.RadioButtonOffset2);
			// The screen's class name is the failure message, telling which screen gave the wrong
			// value.
			assertEquals(b.getClass().getSimpleName(), "22.86", texte(b, R.id.Offset));
		}
	}

	@Test
	public void helpDialogsOpenWithTheirTexts() {
		Boite_de_distances_TwinPull b = ouvrirBoite(2, 0, Boite_de_distances_TwinPull.class).get();
		taper(b, R.id.Inter_rangs, "30");
		taper(b, R.id.Population_souhaitee, "30000");
		// A calculation is run first, so the result icons in the list below belong to a screen
		// that shows results.
		cliquer(b, R.id.calcul);
		int[][] aides = {{R.id.ImageButtonNbTrous, R.string.titre_nb_trous, R.string.dialogbox_nb_trous},
				{R.id.ImageButtonDistance, R.string.titre_distance_roue, R.string.dialogbox_dist_roue},
				{R.id.ImageButtonPopulation, R.string.titre_population, R.string.dialogbox_population1},
				{R.id.ImageButtonDistanceGraines, R.string.titre_distance_graines, R.string.dialogbox_distance_graines},
				{R.id.ImageButtonInterRangs, R.string.titre_inter_rangs, R.string.dialogbox_inter_rangs},
				{R.id.IconResultStd, R.string.Pop_up_Pignon_Std_titre, R.string.Pop_up_Pignon_Std_msg1},
				{R.id.IconResultSyncRow, R.string.titre_sync_row, R.string.dialogbox_sync_row},
				{R.id.alerte_resultats, R.string.ferti_alerte_calcul_title, R.string.Pop_up_Alerte_msg1}};
		for (int[] a : aides) {
			String message = b.getString(a[2]);
			// The result alert's message is three strings joined by newlines, so the expected text
			// is built the same way.
			if (a[0] == R.id.alerte_resultats) message += "\n" + b.getString(R.string.Pop_up_Alerte_msg2) + "\n" + b.getString(R.string.Pop_up_Alerte_msg3);
			aide(b, a[0], a[1], message).dismiss();
		}
	}

	@Test
	public void optionTabShowsChainNoticeUntilRememberedOrStored() {
		ActivityController<Boite_de_distances_SingleMount> c = ouvrirBoite(1, 1, Boite_de_distances_SingleMount.class);
		Boite_de_distances_SingleMount b = c.get();
		taper(b, R.id.Inter_rangs, "30");
		taper(b, R.id.Population_souhaitee, "32000");
		cliquer(b, R.id.calcul);
		cliquer(b, R.id.ongletOption);
		AlertDialog d = dialogue();
		// The first visit to the option tab shows the chain-length notice.
		assertEquals(b.getString(R.string.Pop_up_Alerte_msg4), shadowOf(d).getMessage().toString());
		// The tab has already switched behind the dialog: option results and the standard tab
		// show, and standard results are hidden.
		assertTrue(visible(b, R.id.resultatOption) && visible(b, R.id.ongletStd) && !visible(b, R.id.resultatStd));
		bouton(d, OK); // Remember: not again on this screen
		cliquer(b, R.id.ongletStd);
		assertTrue(visible(b, R.id.resultatStd));
		cliquer(b, R.id.ongletOption);
		// No new dialog was created on the second visit, so the latest one is still d.
		assertSame(d, dialogue());
		// another screen shows it again; Never stores false
		b = ouvrirBoite(1, 1, Boite_de_distances_SingleMount.class).get();
		taper(b, R.id.Inter_rangs, "30");
		taper(b, R.id.Population_souhaitee, "32000");
		cliquer(b, R.id.calcul);
		cliquer(b, R.id.ongletOption);
		// A fresh screen instance shows the notice again, as a new dialog.
		assertFalse(d == dialogue());
		bouton(dialogue(), ANNULER);
		// getBoolean defaults to true here, so false proves the negative button stored the value
		// in the MSG_CHAIN_LENGTH preferences file.
		assertFalse(b.getSharedPreferences("MSG_CHAIN_LENGTH", Context.MODE_PRIVATE).getBoolean("MSG_CHAIN_LENGTH", true));
	}

	@Test
	public void tdButtonShowsTheScreensDrawing() {
		// The single screens show the same drawing as the twin screen of their kind.
		Object[][] ecrans = {{1, 0, Boite_de_distances_TwinMount.class, "boite_twin_mount", R.drawable.boite_twin_mount},
				{1, 1, Boite_de_distances_SingleMount.class, "boite_twin_mount", R.drawable.boite_twin_mount},
				{2, 0, Boite_de_distances_TwinPull.class, "boite_twin_pull", R.drawable.boite_twin_pull},
				{2, 1, Boite_de_distances_SinglePull.class, "boite_twin_pull", R.drawable.boite_twin_pull}};
		for (Object[] e : ecrans) {
			Activity b = ouvrirBoite((Integer) e[0], (Integer) e[1], (Class<? extends Activity>) e[2]).get();
			cliquer(b, R.id.Td);
			// peekNextStartedActivity leaves the intent queued, so suivre can still take it below.
			Intent i = shadowOf(b).peekNextStartedActivity();
			assertEquals(e[3], i.getStringExtra("nom_boite"));
			Affichage_3D_ldpi vue = suivre(b, Affichage_3D_ldpi.class).get();
			ImageView dessin = (ImageView) ((ViewGroup) vue.findViewById(android.R.id.content)).getChildAt(0);
			// The image's resource id equals the named drawable, so the name was resolved through
			// getIdentifier to the right resource.
			assertEquals(e[4], shadowOf(dessin.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void rotationKeepsFieldsReopensDialogAndRecomputes() {
		ActivityController<Boite_de_distances_TwinPull> c = ouvrirBoite(2, 0, Boite_de_distances_TwinPull.class);
		Boite_de_distances_TwinPull b = c.get();
		// A typed radius of 7 replaces the default, so its survival across the rotation is
		// visible.
		taper(b, R.id.Rayon, "7");
		taper(b, R.id.Inter_rangs, "30");
		taper(b, R.id.Population_souhaitee, "30000");
		cliquer(b, R.id.calcul);
		cliquer(b, R.id.IconResultSyncRow);
		AlertDialog avant = dialogue();
		// The sync-row help is still open when the state is saved, so the restored screen has to
		// rebuild it.
		b = tourner(c, Boite_de_distances_TwinPull.class);
		assertEquals("7", texte(b, R.id.Rayon));
		assertEquals("30", texte(b, R.id.Inter_rangs));
		assertEquals("30000", texte(b, R.id.Population_souhaitee));
		// The restored dialog is a new object carrying the same title.
		assertNotSame(avant, dialogue());
		assertTrue(dialogue().isShowing());
		assertEquals(b.getString(R.string.titre_sync_row), shadowOf(dialogue()).getTitle().toString());
		// roue = 7*2pi = 43.98; cible = 30*30000*43.98/(2*6272640*0.3*18) = 0.584 -> 0.583 (14/24) .. 0.607 (17/28)
		// ecart 43.98/(5.4*D): 13.97 -> 14.0, 13.42 -> 13.4; pop 2*6272640/30/ecart: 29933 -> 29900, 31165 -> 31200
		assertTrue(visible(b, R.id.resultat));
		// Results show again without pressing calcul, recomputed from the restored fields.
		resultat(b, 1, "14.0 in", "29900 seeds/ac", "14", "24");
		resultat(b, 2, "13.4 in", "31200 seeds/ac", "17", "28");
	}

	@Test
	public void rotationReopensUnitsDialogOnTheCurrentSystem() {
		ActivityController<Boite_de_distances_SingleMount> c = ouvrirBoite(1, 1, Boite_de_distances_SingleMount.class);
		Boite_de_distances_SingleMount b = c.get();
		choisir(b, R.id.ButtonUniteRayon, R.id.radioButtonUniteSI);
		// The unit dialog is left open across the rotation.
		cliquer(b, R.id.ButtonUniteRayon);
		b = tourner(c, Boite_de_distances_SingleMount.class);
		AlertDialog d = dialogue();
		// The reopened dialog reflects the metric system in use, so OK keeps the centimetre values
		// without converting them again.
		assertTrue(((RadioButton) d.findViewById(R.id.radioButtonUniteSI)).isChecked());
		bouton(d, OK);
		// 14.125 in = 35.88 cm stays in cm
		assertEquals("35.88", texte(b, R.id.Rayon));
		assertEquals("cm", texte(b, R.id.ButtonUniteRayon));
	}
}
