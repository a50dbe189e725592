package com.melrovel;

import static com.melrovel.Ecrans.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.melsator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the calculators rest on: the ratio search, driven through SinglePull's Calcul in
 * spacing mode (radius 6.25, 18 holes, rows 30 in, so cible = 6.25*2pi/(0.295*18*Dg)), and
 * Utilitaires' conversions and roundings.
 */
@RunWith(RobolectricTestRunner.class)
public class RapportsEtConversionsTest {

	private static Boite_de_distances_SinglePull singlePull() {
		Boite_de_distances_SinglePull b = ouvrirBoite(2, 1, Boite_de_distances_SinglePull.class).get();
		cliquer(b, R.id.RadioButtonDistanceGraines);
		taper(b, R.id.Inter_rangs, "30");
		return b;
	}

	private static void calculer(Activity b, String espacement) {
		taper(b, R.id.Distance_souhaitee, espacement);
		cliquer(b, R.id.calcul);
	}

	/** Texts of the given views, joined by spaces. */
	private static String textes(Activity b, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) s.append(s.length() == 0 ? "" : " ").append(texte(b, id));
		return s.toString();
	}

	private static String champ(String texte, int conversion) {
		EditText e = new EditText(RuntimeEnvironment.getApplication());
		e.setText(texte);
		switch (conversion) {
			case 0: Utilitaires.toCm(e); break;
			case 1: Utilitaires.toInch(e); break;
			case 2: Utilitaires.toGrHa(e); break;
			case 3: Utilitaires.toGrAc(e); break;
			case 4: Utilitaires.toMph(e); break;
			default: Utilitaires.toKmh(e);
		}
		return e.getText().toString();
	}

	@Test
	public void twoBoundsWithNearestOptionsAndExceptionAlternatives() {
		Boite_de_distances_SinglePull b = singlePull();
		// Dg 5: cible 1.479, bounds 1.473 (28/19, 5.02 -> 5.0) and 1.529 (26/17, 4.84 -> 4.8);
		// only 1.500 lies between them (three pairs, equal gaps kept once): exception 18/12 or 21/14 or 27/18
		calculer(b, "5");
		assertEquals("5.0 in 28 19 4.8 in 26 17", textes(b, R.id.valeurDg1, R.id.valeurA1, R.id.valeurB1, R.id.valeurDg2, R.id.valeurA2, R.id.valeurB2));
		assertEquals("3 4.9 in 18 12 21 14 27 18", textes(b, R.id.numeroOption1, R.id.valeurDg3, R.id.valeurA3, R.id.valeurB3,
				R.id.valeurA32, R.id.valeurB32, R.id.valeurA33, R.id.valeurB33));
		assertTrue(visible(b, R.id.AB32) && visible(b, R.id.AB33) && visible(b, R.id.or3));
		assertFalse(visible(b, R.id.resultatOption2));
		assertTrue(!rouge(b, R.id.valeurA3) && rouge(b, R.id.valeurB3) && rouge(b, R.id.valeurA32) && !rouge(b, R.id.valeurB32)
				&& rouge(b, R.id.valeurA33) && !rouge(b, R.id.valeurB33));
		// Dg 6.2: cible 1.193, bounds 1.130 (26/23, 6.54 -> 6.5, 31948 -> 31900) and 1.211 (23/19, 6.11 -> 6.1, 34238 -> 34200);
		// 1.200 (gap .007) is found first, then 1.190 (25/21, gap .003) takes its place and 1.200 becomes option 4,
		// an exception: 18/15 or 30/25, no third pair; 6.2 in both, 33644 -> 33600, 33927 -> 33900
		calculer(b, "6.2");
		assertEquals("6.5 in 31900 seeds/ac 26 23 6.1 in 34200 seeds/ac 23 19", textes(b, R.id.valeurDg1, R.id.valeurPop1, R.id.valeurA1,
				R.id.valeurB1, R.id.valeurDg2, R.id.valeurPop2, R.id.valeurA2, R.id.valeurB2));
		assertEquals("6.2 in 33600 seeds/ac 25 21", textes(b, R.id.valeurDg3, R.id.valeurPop3, R.id.valeurA3, R.id.valeurB3));
		assertEquals("6.2 in 33900 seeds/ac 18 15 30 25", textes(b, R.id.valeurDg4, R.id.valeurPop4, R.id.valeurA4, R.id.valeurB4,
				R.id.valeurA42, R.id.valeurB42));
		assertFalse(visible(b, R.id.AB32) || visible(b, R.id.AB33) || visible(b, R.id.AB43));
		assertTrue(visible(b, R.id.AB42) && visible(b, R.id.resultatOption2));
		assertTrue(rouge(b, R.id.valeurA3) && rouge(b, R.id.valeurB3) && !rouge(b, R.id.valeurA4) && rouge(b, R.id.valeurB4)
				&& rouge(b, R.id.valeurA42) && rouge(b, R.id.valeurB42));
	}

	@Test
	public void targetOutsideTheTableKeepsOneBound() {
		Boite_de_distances_SinglePull b = singlePull();
		// Dg 20: cible 0.370 < 0.5: one bound 0.5 (14/28, 14.79 -> 14.8); options within |0.37-0.5|,
		// nearest last: 0.400 (12/30, 18.49 -> 18.5) then 0.429 (12/28, 17.24 -> 17.2), renumbered 2 and 3
		calculer(b, "20");
		assertEquals("14.8 in 14 28", textes(b, R.id.valeurDg1, R.id.valeurA1, R.id.valeurB1));
		assertFalse(visible(b, R.id.resultatStd2));
		assertEquals("2 18.5 in 12 30 3 17.2 in 12 28", textes(b, R.id.numeroOption1, R.id.valeurDg3, R.id.valeurA3, R.id.valeurB3,
				R.id.numeroOption2, R.id.valeurDg4, R.id.valeurA4, R.id.valeurB4));
		// Dg 2: cible 3.698 > 2: one bound 2.0 (28/14, 3.70 -> 3.7); options 2.500 (30/12, 2.96 -> 3.0), 2.333 (28/12, 3.17 -> 3.2)
		calculer(b, "2");
		assertEquals("3.7 in 28 14", textes(b, R.id.valeurDg1, R.id.valeurA1, R.id.valeurB1));
		assertFalse(visible(b, R.id.resultatStd2));
		assertEquals("3.0 in 30 12 3.2 in 28 12", textes(b, R.id.valeurDg3, R.id.valeurA3, R.id.valeurB3, R.id.valeurDg4, R.id.valeurA4,
				R.id.valeurB4));
	}

	@Test
	public void roundings() {
		// tenths, halves up: 2.5 -> 3; 10.4 -> 10
		assertEquals(0.3f, Utilitaires.arrondi01(0.25f), 1e-6f);
		assertEquals(1.0f, Utilitaires.arrondi01(1.04f), 1e-6f);
		// quarters after truncating to hundredths: 137 % 25 = 12 -> down; 138 % 25 = 13 -> up
		assertEquals(1.25f, Utilitaires.arrondi025(1.379f), 1e-6f);
		assertEquals(1.5f, Utilitaires.arrondi025(1.38f), 1e-6f);
		// eighths in thousandths: 800 % 125 = 50 -> 0.75; 1610 % 125 = 110 -> 1.625
		assertEquals(0.75f, Utilitaires.arrondi0125(0.8f), 1e-6f);
		assertEquals(1.625f, Utilitaires.arrondi0125(1.61f), 1e-6f);
	}

	@Test
	public void lengthConversions() {
		// 10*2.54 = 25.4; 25.4/2.54 = 10; zero stays zero
		assertEquals(25.4, Utilitaires.toCm(10.0), 1e-9);
		assertEquals(10.0, Utilitaires.toInch(25.4), 1e-9);
		assertEquals(0.0, Utilitaires.toCm(0), 0);
		assertEquals(0.0, Utilitaires.toInch(0), 0);
		// fields: 10 in -> 25.4 cm; 10 cm = 3.937 in -> eighth 3.875; empty or zero -> cleared
		assertEquals("25.4", champ("10", 0));
		assertEquals("3.875", champ("10", 1));
		assertEquals("", champ("", 0));
		assertEquals("", champ("0", 0));
		assertEquals("", champ("", 1));
	}

	@Test
	public void populationConversions() {
		// per ac -> per ha: 100*2.471 = 247.1 -> tens 250; per ha -> per ac: 1000*0.4047 = 404.7 -> 400
		assertEquals(250, Utilitaires.toGrHa(100));
		assertEquals(400, Utilitaires.toGrAc(1000));
		assertEquals(0, Utilitaires.toGrAc(0));
		assertEquals(0, Utilitaires.toGrHa(-5));
		assertEquals("250", champ("100", 2));
		assertEquals("400", champ("1000", 3));
		assertEquals("", champ("", 2));
		assertEquals("", champ("", 3));
	}

	@Test
	public void speedConversions() {
		// 100/1.6093 = 62.14 -> 62.1; 62.1*1.6093 = 99.94 -> 99.9 (no exact round trip)
		assertEquals("62.1", champ("100", 4));
		assertEquals("99.9", champ("62.1", 5));
		assertEquals("", champ("", 4));
		assertEquals("", champ("", 5));
	}
}
