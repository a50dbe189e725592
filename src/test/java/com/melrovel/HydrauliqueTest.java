/*
 * Drives the hydraulic drive screen, reached from menu row 3 with 18 disc holes filled in, through
 * the Ecrans helpers. The tests trace the spacing, population, disc rpm and sync-row results in
 * single and twin row modes. They also cover the required-field tints, the rpm alert above 60,
 * metric and imperial switching of fields and results, the preset and help dialogs, the drawing
 * button, and the state and open dialog kept across a rotation.
 */
package com.melrovel;

import static com.melrovel.Ecrans.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melsator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HydrauliqueTest {

	/**
	 * A boxed Integer, so it compares directly with teinte's nullable result, including in
	 * assertNotEquals against null.
	 */
	private static final Integer ROUGE = Color.rgb(255, 200, 200);

	/** Twin mode, spacing given: 30 in twin rows, 6 in, 5 mph (18 holes come from the menu). */
	private static void twinEspacement(Entrainement_hydraulique a) {
		// The same inputs as the twin spacing test, so its figures of 69700 seeds/ac and sync 10
		// hold wherever this is used.
		cliquer(a, R.id.RadioButtonDistanceGraines);
		cliquer(a, R.id.RadioButtonTwin);
		taper(a, R.id.InterRangsTwin, "30");
		taper(a, R.id.Distance_souhaitee, "6");
		taper(a, R.id.Vitesse, "5");
	}

	@Test
	public void singleRowPopulationGivesSpacingPopulationAndDiscRpm() {
		Entrainement_hydraulique a = ouvrirHydraulique().get();
		// The hole count arrives filled in from the menu, not typed here.
		assertEquals("18", texte(a, R.id.Trous_du_disque));
		taper(a, R.id.InterRangsSingle, "30");
		taper(a, R.id.Population_souhaitee, "34848");
		taper(a, R.id.Vitesse, "5");
		cliquer(a, R.id.calcul);
		// C = 6272640 / (30 * 34848) = 6.0 in; 34848 rounds to the ten: 34850;
		// rpm = 5 / (6 * 18) * 10560 = 488.9 -> 489 / 10 = 48.9
		assertTrue(visible(a, R.id.resultat));
		// The calculate button hides while results are shown.
		assertFalse(visible(a, R.id.calcul));
		assertEquals("6.0 in", texte(a, R.id.valeurDg));
		assertEquals("34850 seeds/ac", texte(a, R.id.valeurPop));
		assertEquals("48.9 rpm", texte(a, R.id.valeurSpeed));
		// Single row mode hides the sync-row value, and 48.9 rpm stays under the alert threshold,
		// so the exclamation is hidden.
		assertFalse(visible(a, R.id.valeurSyncRow));
		assertFalse(visible(a, R.id.exclamation));
	}

	@Test
	public void spacingGivenTwinRowsDoublesPopulationShowsSyncRowAndSingleClearsOffset() {
		Entrainement_hydraulique a = ouvrirHydraulique().get();
		cliquer(a, R.id.RadioButtonDistanceGraines);
		cliquer(a, R.id.RadioButtonTwin);
		// Choosing twin fills the 17.75 offset and makes the field editable.
		assertEquals("17.75", texte(a, R.id.Offset));
		assertTrue(a.findViewById(R.id.Offset).isFocusable());
		taper(a, R.id.InterRangsTwin, "30");
		taper(a, R.id.Distance_souhaitee, "6");
		taper(a, R.id.Vitesse, "5");
		cliquer(a, R.id.calcul);
		// D = 6272640 / (30 * 6) * 2 = 69696 -> 69700; sync: (360/108 * (9 - 17.75) + 200) / 2
		// = 85.42 -> 85, 2 * 85 = 170, 170 % 20 = 10
		assertEquals("6.0 in", texte(a, R.id.valeurDg));
		assertEquals("69700 seeds/ac", texte(a, R.id.valeurPop));
		assertEquals("48.9 rpm", texte(a, R.id.valeurSpeed));
		// Twin mode shows the sync-row value that single mode hides.
		assertTrue(visible(a, R.id.valeurSyncRow));
		assertEquals("10", texte(a, R.id.valeurSyncRow));

		// Going back to single invalidates the shown result and the twin-only fields.
		cliquer(a, R.id.RadioButtonSingle);
		assertFalse(((RadioButton) a.findViewById(R.id.RadioButtonTwin)).isChecked());
		assertEquals("", texte(a, R.id.Offset));
		// In single mode Offset cannot take focus, so it cannot be typed into.
		assertFalse(a.findViewById(R.id.Offset).isFocusable());
		assertFalse(visible(a, R.id.resultat));
		assertFalse(visible(a, R.id.valeurSyncRow));
	}

	@Test
	public void discRpmEmptyZeroAndAboveSixtyRedUntilNextEdit() {
		Entrainement_hydraulique a = ouvrirHydraulique().get();
		taper(a, R.id.InterRangsSingle, "30");
		taper(a, R.id.Population_souhaitee, "34848");
		cliquer(a, R.id.calcul);
		// An empty speed still lets the calculation run, with rpm shown as --.
		assertEquals("-- rpm", texte(a, R.id.valeurSpeed));
		taper(a, R.id.Vitesse, "0");
		cliquer(a, R.id.calcul);
		// Zero speed is accepted and gives 0.0 rpm, unlike zero holes or zero population.
		assertEquals("0.0 rpm", texte(a, R.id.valeurSpeed));
		taper(a, R.id.Vitesse, ".");
		cliquer(a, R.id.calcul);
		// A lone point counts as no speed, the same as an empty field.
		assertEquals("-- rpm", texte(a, R.id.valeurSpeed));
		taper(a, R.id.Vitesse, "7");
		cliquer(a, R.id.calcul);
		// 7 / (6 * 18) * 10560 = 684.4 -> 684 -> 68.4 rpm, above 60
		TextView rpm = (TextView) a.findViewById(R.id.valeurSpeed);
		assertEquals("68.4 rpm", rpm.getText().toString());
		// Above 60 rpm the value turns red and bold, and the exclamation icon appears.
		assertEquals(Color.RED, rpm.getCurrentTextColor());
		assertEquals(Typeface.BOLD, rpm.getTypeface().getStyle());
		assertTrue(visible(a, R.id.exclamation));

		taper(a, R.id.Vitesse, "6");
		// Any edit to the speed resets the alert styling and hides the previous result until the
		// next calculation.
		assertEquals(Color.BLACK, rpm.getCurrentTextColor());
		// A null or normal typeface both mean plain text.
		assertTrue(rpm.getTypeface() == null || rpm.getTypeface().getStyle() == Typeface.NORMAL);
		assertFalse(visible(a, R.id.exclamation));
		assertFalse(visible(a, R.id.resultat));
	}

	@Test
	public void zeroHolesGivesNoResultAndTintsHoles() {
		Entrainement_hydraulique a = ouvrirHydraulique().get();
		taper(a, R.id.Trous_du_disque, "0");
		taper(a, R.id.InterRangsSingle, "30");
		taper(a, R.id.Population_souhaitee, "34848");
		cliquer(a, R.id.calcul);
		assertFalse(visible(a, R.id.resultat));
		// The calculate button stays shown, so no result was computed.
		assertTrue(visible(a, R.id.calcul));
		// Zero holes is refused and the holes field is tinted.
		assertEquals(ROUGE, teinte(a, R.id.Trous_du_disque));
	}

	@Test
	public void metricConvertsFieldsLabelsAndResultsThenBack() {
		Entrainement_hydraulique a = ouvrirHydraulique().get();
		// A twin spacing is typed first and single mode restored, so both spacing fields hold
		// values for the conversion.
		cliquer(a, R.id.RadioButtonTwin);
		taper(a, R.id.InterRangsTwin, "15");
		cliquer(a, R.id.RadioButtonSingle);
		taper(a, R.id.InterRangsSingle, "30");
		taper(a, R.id.Population_souhaitee, "34848");
		taper(a, R.id.Vitesse, "5");
		choisir(a, R.id.ButtonUniteVitesse, R.id.radioButtonUniteSI);
		// 30 * 2.54 = 76.2; 34848 * 2.471 = 86109 -> 86110; 5 * 1.6093 = 8.05 -> 8.0
		assertEquals("76.2", texte(a, R.id.InterRangsSingle));
		assertEquals("38.1", texte(a, R.id.InterRangsTwin)); // the other mode's spacing too
		assertEquals("86110", texte(a, R.id.Population_souhaitee));
		assertEquals("8.0", texte(a, R.id.Vitesse));
		assertEquals("cm", texte(a, R.id.ButtonUniteInterRangsSingle));
		assertEquals("seeds/ha", texte(a, R.id.ButtonUnitePopulation));
		assertEquals("km/h", texte(a, R.id.ButtonUniteVitesse));
		// Results come from the metric inputs converted back and are shown in cm and seeds/ha; rpm
		// keeps the same unit.
		cliquer(a, R.id.calcul);
		// E = 86110 * 0.4047 = 34848.7/ac, C = 6272640 / (30 * 34848.7) = 5.9999 in = 15.24 cm -> 15.2;
		// D = 34848.7 * 2.471 = 86111 -> 86110; rpm = 8 / 1.6093 / (5.9999 * 18) * 10560 = 486.1 -> 48.6
		assertEquals("15.2 cm", texte(a, R.id.valeurDg));
		assertEquals("86110 seeds/ha", texte(a, R.id.valeurPop));
		assertEquals("48.6 rpm", texte(a, R.id.valeurSpeed));

		choisir(a, R.id.ButtonUniteVitesse, R.id.radioButtonUniteImp);
		// 76.2 / 2.54 = 30 (to the eighth); 86110 * 0.4047 = 34848.7 -> 34850; 8 / 1.6093 = 4.97 -> 5.0
		assertEquals("30.0", texte(a, R.id.InterRangsSingle));
		// The twin spacing returns from 38.1 cm to 15.0 in alongside the single one.
		assertEquals("15.0", texte(a, R.id.InterRangsTwin));
		assertEquals("34850", texte(a, R.id.Population_souhaitee));
		assertEquals("5.0", texte(a, R.id.Vitesse));
		assertEquals("in", texte(a, R.id.ButtonUniteInterRangsSingle));
		assertEquals("seeds/ac", texte(a, R.id.ButtonUnitePopulation));
		assertEquals("mph", texte(a, R.id.ButtonUniteVitesse));
		// Changing units hides the previous result.
		assertFalse(visible(a, R.id.resultat));
	}

	@Test
	public void dialogsFillHolesAndOffsetAndShowHelpTexts() {
		Entrainement_hydraulique a = ouvrirHydraulique().get();
		// radioButton2 gives 36 holes; reopening shows it checked, and radioButton1 then restores
		// 18.
		choisir(a, R.id.ImageButtonNbTrous, R.id.radioButton2);
		assertEquals("36", texte(a, R.id.Trous_du_disque));
		cliquer(a, R.id.ImageButtonNbTrous);
		assertTrue(((RadioButton) dialogue().findViewById(R.id.radioButton2)).isChecked());
		((RadioButton) dialogue().findViewById(R.id.radioButton1)).setChecked(true);
		bouton(dialogue(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("18", texte(a, R.id.Trous_du_disque));

		choisir(a, R.id.ImageButtonOffset, R.id.RadioButtonOffset3);
		assertEquals("", texte(a, R.id.Offset)); // single row: no offset
		cliquer(a, R.id.RadioButtonTwin);
		// In twin mode each preset overwrites the last: 9, then 25, then back to 17.75.
		choisir(a, R.id.ImageButtonOffset, R.id.RadioButtonOffset2);
		assertEquals("9", texte(a, R.id.Offset));
		choisir(a, R.id.ImageButtonOffset, R.id.RadioButtonOffset3);
		assertEquals("25", texte(a, R.id.Offset));
		choisir(a, R.id.ImageButtonOffset, R.id.RadioButtonOffset1);
		assertEquals("17.75", texte(a, R.id.Offset));

		int[][] aides = {
				{ R.id.ImageButtonPopulation, R.string.titre_population, R.string.dialogbox_population1 },
				{ R.id.icPop, R.string.titre_population, R.string.dialogbox_population1 },
				{ R.id.ImageButtonDistanceGraines, R.string.titre_distance_graines, R.string.dialogbox_distance_graines },
				{ R.id.icDg, R.string.titre_distance_graines, R.string.dialogbox_distance_graines },
				{ R.id.ImageButtonInterRangsSingle, R.string.titre_inter_rangs, R.string.dialogbox_inter_rangs },
				{ R.id.ImageButtonInterRangsTwin, R.string.titre_inter_rangs, R.string.dialogbox_inter_rangs_twinrow },
				{ R.id.ImageButtonVitesse, R.string.titre_vitesse, R.string.dialogbox_vitesse },
				{ R.id.icSpeed, R.string.titre_drpm, R.string.dialogbox_vitesse_disque },
				{ R.id.icSyncRow, R.string.titre_sync_row, R.string.dialogbox_sync_row } };
		for (int[] x : aides) {
			AlertDialog d = aide(a, x[0], x[1], a.getString(x[2]));
			// These help dialogs close with the positive button.
			bouton(d, AlertDialog.BUTTON_POSITIVE);
			// isShowing returning false confirms the button dismissed it.
			assertFalse(d.isShowing());
		}
		// These two show their text in a TextView set as the dialog's view, not as its message,
		// and they close with the negative button.
		int[][] vues = {
				{ R.id.IconResultStd, R.string.titre_gear_ratio, R.string.gear_ratio_texte },
				{ R.id.alerte_resultats, R.string.ferti_alerte_calcul_title, R.string.be_careful_texte } };
		for (int[] vue : vues) {
			cliquer(a, vue[0]);
			AlertDialog d = dialogue();
			assertEquals(a.getString(vue[1]), shadowOf(d).getTitle().toString());
			assertEquals(a.getString(vue[2]), ((TextView) shadowOf(d).getView()).getText().toString());
			bouton(d, AlertDialog.BUTTON_NEGATIVE);
			assertFalse(d.isShowing());
		}
	}

	@Test
	public void tdButtonShowsHydraulicDrawing() {
		Entrainement_hydraulique a = ouvrirHydraulique().get();
		cliquer(a, R.id.Td);
		Affichage_3D_ldpi vue = suivre(a, Affichage_3D_ldpi.class).get();
		// The hydraulic screen passes its own drawing name to the same viewer the distance boxes
		// use.
		assertEquals("entrainement_hydraulique", vue.getIntent().getStringExtra("nom_boite"));
		ImageView dessin = (ImageView) ((ViewGroup) vue.findViewById(android.R.id.content)).getChildAt(0);
		// The drawable id shows the name resolved to the hydraulic drawing.
		assertEquals(R.drawable.entrainement_hydraulique, shadowOf(dessin.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void rotationKeepsFieldsTwinOpenDialogAndResults() {
		ActivityController<Entrainement_hydraulique> c = ouvrirHydraulique();
		Entrainement_hydraulique a = c.get();
		twinEspacement(a);
		cliquer(a, R.id.calcul);
		cliquer(a, R.id.icSyncRow);
		AlertDialog avant = dialogue();

		Entrainement_hydraulique b = tourner(c, Entrainement_hydraulique.class);
		assertEquals("30", texte(b, R.id.InterRangsTwin));
		assertEquals("6", texte(b, R.id.Distance_souhaitee));
		// The twin radio, the offset value and the offset's focusability all come back with the
		// restored state.
		assertEquals("17.75", texte(b, R.id.Offset));
		assertTrue(((RadioButton) b.findViewById(R.id.RadioButtonTwin)).isChecked());
		assertTrue(b.findViewById(R.id.Offset).isFocusable());
		AlertDialog apres = dialogue();
		// The dialog after rotation is a new object, not the one shown before.
		assertNotSame(avant, apres);
		assertTrue(apres.isShowing());
		// The reopened dialog is the sync-row help, identified by its message.
		assertEquals(b.getString(R.string.dialogbox_sync_row), shadowOf(apres).getMessage().toString());
		// the same figures as the twin job: 69696 -> 69700, sync 10
		assertTrue(visible(b, R.id.resultat));
		// Results are recomputed on restore without another calcul press.
		assertEquals("69700 seeds/ac", texte(b, R.id.valeurPop));
		assertEquals("6.0 in", texte(b, R.id.valeurDg));
		assertEquals("10", texte(b, R.id.valeurSyncRow));
	}

	@Test
	public void eachRequiredFieldIsTintedAndTypingClearsIt() {
		Entrainement_hydraulique a = ouvrirHydraulique().get();
		taper(a, R.id.Population_souhaitee, "0");
		cliquer(a, R.id.calcul); // single row spacing empty, population "0", speed empty
		assertFalse(visible(a, R.id.resultat));
		assertEquals(ROUGE, teinte(a, R.id.Population_souhaitee));
		assertEquals(ROUGE, teinte(a, R.id.InterRangsSingle));
		// Speed is optional, so its empty field is left untinted.
		assertNotEquals(ROUGE, teinte(a, R.id.Vitesse));
		taper(a, R.id.Population_souhaitee, "34848");
		// Typing a valid population clears its tint right away.
		assertNull(teinte(a, R.id.Population_souhaitee));

		cliquer(a, R.id.RadioButtonDistanceGraines);
		cliquer(a, R.id.RadioButtonTwin);
		taper(a, R.id.Offset, "0");
		cliquer(a, R.id.calcul); // offset "0", spacing and twin row spacing empty
		assertFalse(visible(a, R.id.resultat));
		// An offset of 0 counts as missing, like the empty fields.
		assertEquals(ROUGE, teinte(a, R.id.Offset));
		assertEquals(ROUGE, teinte(a, R.id.Distance_souhaitee));
		assertEquals(ROUGE, teinte(a, R.id.InterRangsTwin));
		// Fields of the population and single-row modes are not tinted now. InterRangsSingle was
		// red after the first calculation and never typed into, so the mode switch or the new
		// calculation cleared it.
		assertNotEquals(ROUGE, teinte(a, R.id.Population_souhaitee));
		assertNotEquals(ROUGE, teinte(a, R.id.InterRangsSingle));
	}

	@Test
	public void twinByFocusDoublesSpacingWhenPopulationGivenAndSingleByFocusClears() {
		Entrainement_hydraulique a = ouvrirHydraulique().get();
		// Focusing the twin spacing field alone selects twin mode and fills the offset.
		a.findViewById(R.id.InterRangsTwin).requestFocus();
		assertTrue(((RadioButton) a.findViewById(R.id.RadioButtonTwin)).isChecked());
		assertEquals("17.75", texte(a, R.id.Offset));
		taper(a, R.id.InterRangsTwin, "30");
		taper(a, R.id.Population_souhaitee, "34848");
		taper(a, R.id.Vitesse, "5");
		// In population mode, twin rows double the seed spacing instead of the population.
		cliquer(a, R.id.calcul);
		// C = 2 * 6272640 / (30 * 34848) = 12.0; rpm = 5 / (12 * 18) * 10560 = 244.4 -> 24.4;
		// sync: (360/216 * (18 - 17.75) + 200) / 2 = 100.2 -> 100, 200 % 20 = 0
		assertEquals("12.0 in", texte(a, R.id.valeurDg));
		assertEquals("34850 seeds/ac", texte(a, R.id.valeurPop));
		assertEquals("24.4 rpm", texte(a, R.id.valeurSpeed));
		// Sync 0 confirms that the offset filled in by focus is used in the calculation.
		assertEquals("0", texte(a, R.id.valeurSyncRow));

		// Focusing the single field switches back, which clears the offset and the result.
		a.findViewById(R.id.InterRangsSingle).requestFocus();
		assertTrue(((RadioButton) a.findViewById(R.id.RadioButtonSingle)).isChecked());
		assertEquals("", texte(a, R.id.Offset));
		assertFalse(visible(a, R.id.resultat));
	}

	@Test
	public void metricTwinConvertsOffsetAndSpacingOnceAndOffsetDialogWritesCm() {
		Entrainement_hydraulique a = ouvrirHydraulique().get();
		twinEspacement(a);
		choisir(a, R.id.ButtonUniteVitesse, R.id.radioButtonUniteSI);
		// 17.75 * 2.54 = 45.085 (float 2.54 is a hair under) -> 45.08; 30 -> 76.2; 6 -> 15.24
		assertEquals("45.08", texte(a, R.id.Offset));
		// The twin row spacing and the seed spacing convert together with the offset.
		assertEquals("76.2", texte(a, R.id.InterRangsTwin));
		assertEquals("15.24", texte(a, R.id.Distance_souhaitee));
		choisir(a, R.id.ButtonUniteVitesse, R.id.radioButtonUniteSI); // same system again: no second conversion
		assertEquals("76.2", texte(a, R.id.InterRangsTwin));
		cliquer(a, R.id.calcul);
		// 6272640 / (30 * 6) * 2 = 69696/ac * 2.471 = 172219 -> 172220; 6 in = 15.24 -> 15.2 cm;
		// offset 45.08 / 2.54 = 17.748: (3.333 * -8.748 + 200) / 2 = 85.42 -> 10
		assertEquals("15.2 cm", texte(a, R.id.valeurDg));
		assertEquals("172220 seeds/ha", texte(a, R.id.valeurPop));
		assertEquals("10", texte(a, R.id.valeurSyncRow));

		// offset presets in cm: 9 * 2.54 = 22.86, 25 * 2.54 = 63.5
		choisir(a, R.id.ImageButtonOffset, R.id.RadioButtonOffset2);
		assertEquals("22.86", texte(a, R.id.Offset));
		choisir(a, R.id.ImageButtonOffset, R.id.RadioButtonOffset3);
		// Presets are written in the field's current unit.
		assertEquals("63.5", texte(a, R.id.Offset));
	}

	@Test
	public void rotationKeepsMetricAndReopensUnitDialogOnIt() {
		ActivityController<Entrainement_hydraulique> c = ouvrirHydraulique();
		Entrainement_hydraulique a = c.get();
		taper(a, R.id.InterRangsSingle, "30");
		choisir(a, R.id.ButtonUniteVitesse, R.id.radioButtonUniteSI);
		// The unit dialog is reopened and left showing when the screen rotates.
		cliquer(a, R.id.ButtonUniteVitesse);

		Entrainement_hydraulique b = tourner(c, Entrainement_hydraulique.class);
		// The metric choice survives rotation, with its labels and values kept.
		assertEquals("km/h", texte(b, R.id.ButtonUniteVitesse));
		assertEquals("76.2", texte(b, R.id.InterRangsSingle));
		assertFalse(visible(b, R.id.resultat)); // no result shown before: none computed
		AlertDialog d = dialogue();
		assertTrue(d.isShowing());
		// the reopened dialog must show the system in use, so that OK keeps the values in cm
		assertTrue(((RadioButton) d.findViewById(R.id.radioButtonUniteSI)).isChecked());
		bouton(d, AlertDialog.BUTTON_POSITIVE);
		// OK on the reopened dialog keeps 76.2, so no second conversion happens.
		assertEquals("76.2", texte(b, R.id.InterRangsSingle));
	}
}
