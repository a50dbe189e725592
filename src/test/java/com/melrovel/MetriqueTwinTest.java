/*
 * Checks that a twin-row seeder gives the same sync values whether entered in inches or in metric
 * units. The first test calculates on the TwinMount distance box, switches the radius unit to
 * metric and calculates again. The second opens two hydraulic screens, one in inches and one
 * switched to metric, and compares the default offset and the sync value. syncRows joins the four
 * sync fields of a box with commas.
 */
package com.melrovel;

import static com.melrovel.Ecrans.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.melsator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The same twin-row seeder gives the same sync values in inches and in metric units. */
@RunWith(RobolectricTestRunner.class)
public class MetriqueTwinTest {

	private static String syncRows(Activity ecran) {
		return texte(ecran, R.id.valeurSyncRow1) + "," + texte(ecran, R.id.valeurSyncRow2) + ","
				+ texte(ecran, R.id.valeurSyncRow3) + "," + texte(ecran, R.id.valeurSyncRow4);
	}

	@Test
	public void distanceBoxSyncRowIsTheSameInMetric() {
		// Menu row 1, submenu row 0: the TwinMount box, with its default radius, holes and offset.
		Boite_de_distances_TwinMount boite = ouvrirBoite(1, 0, Boite_de_distances_TwinMount.class).get();
		taper(boite, R.id.Inter_rangs, "30");
		taper(boite, R.id.Population_souhaitee, "60000");
		cliquer(boite, R.id.calcul);
		// Positions 7.4, 6.9, 7.0, 7.0 in with 18 holes and offset 17.75 in; e.g. 7.4:
		// (360/133.2 × (11.1 − 17.75) + 200) / 2 = 91.01, 91 × 2 = 182, 182 % 20 = 2.
		assertEquals("2,18,0,0", syncRows(boite));

		// The unit switch also converts the filled offset, 17.75 in to 45.08 cm, so the
		// recalculation uses the same seeder.
		choisir(boite, R.id.ButtonUniteRayon, R.id.radioButtonUniteSI);
		assertEquals("45.08", texte(boite, R.id.Offset));
		cliquer(boite, R.id.calcul);
		// 18.8 cm with the offset 45.08 cm: (360/338.4 × (28.2 − 45.08) + 200) / 2 = 91.02, so 2.
		assertEquals("2,18,0,0", syncRows(boite));
	}

	@Test
	public void hydraulicTwinDefaultOffsetFollowsTheUnits() {
		// A fresh screen in the default inch units.
		Entrainement_hydraulique pouces = ouvrirHydraulique().get();
		cliquer(pouces, R.id.RadioButtonTwin);
		assertEquals("17.75", texte(pouces, R.id.Offset));
		taper(pouces, R.id.InterRangsTwin, "30");
		taper(pouces, R.id.Population_souhaitee, "34848");
		cliquer(pouces, R.id.calcul);
		// C = 2 × 6272640 / (30 × 34848) = 12 in: (360/216 × (18 − 17.75) + 200) / 2 = 100.2,
		// 100 × 2 = 200, 200 % 20 = 0. With 17.75 cm (6.99 in) it would give 18.
		assertEquals("0", texte(pouces, R.id.valeurSyncRow));

		// A second, separate screen, so the metric offset is derived from the default rather than
		// carried over.
		Entrainement_hydraulique metrique = ouvrirHydraulique().get();
		choisir(metrique, R.id.ButtonUnitePopulation, R.id.radioButtonUniteSI);
		cliquer(metrique, R.id.RadioButtonTwin);
		// 17.75 in × 2.54 = 45.085, rounded to hundredths.
		assertEquals("45.08", texte(metrique, R.id.Offset));
		// 76.2 cm is 30 in, and 86109 per ha is 34848 per ac times 2.471, so this is the inch case
		// in metric.
		taper(metrique, R.id.InterRangsTwin, "76.2");
		taper(metrique, R.id.Population_souhaitee, "86109");
		cliquer(metrique, R.id.calcul);
		// The same sync value as in inches shows that the offset was converted, not reused as
		// 17.75 cm.
		assertEquals("0", texte(metrique, R.id.valeurSyncRow));
	}
}
