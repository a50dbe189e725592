/*
 * Checks saving a named setting from the TwinPull distance box and the hydraulic screen. The
 * setting is written as a file in the private ToutMesFichiers folder, and the name list goes to
 * default preferences under ListOfStrings when the screen pauses. Other tests cover the
 * saved-settings list, reopening a setting with its inputs and results, removal, a truncated file,
 * rotation after a cancelled save, and name checks. twinPull and hydraulique fill fixed inputs and
 * calculate, so each save has results to carry. Files are read back as Etat through
 * ObjectInputStream and names through ObjectSerializer.
 */
package com.melrovel;

import static com.melrovel.Ecrans.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melrovel.carousel.MainActivity;
import com.melsator.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SauvegardeTest {

	private static final int[] BOITE = {R.id.valeurDg1, R.id.valeurDg2, R.id.valeurDg3, R.id.valeurDg4,
			R.id.valeurPop1, R.id.valeurPop2, R.id.valeurPop3, R.id.valeurPop4, R.id.valeurA1, R.id.valeurA2,
			R.id.valeurA3, R.id.valeurA4, R.id.valeurB1, R.id.valeurB2, R.id.valeurB3, R.id.valeurB4,
			R.id.valeurSyncRow1, R.id.valeurSyncRow2, R.id.valeurSyncRow3, R.id.valeurSyncRow4};
	private static final int[] HYDRO = {R.id.valeurDg, R.id.valeurPop, R.id.valeurSpeed, R.id.valeurSyncRow};

	/** Menu, Pull submenu, TwinPull; metric, spacing mode, radius 16 cm, 18 holes, offset 45, 15 cm, rows 76 cm. */
	private ActivityController<Boite_de_distances_TwinPull> twinPull() {
		// Menu row 2, the Pull submenu, then its row 0, the twin box.
		ActivityController<Boite_de_distances_TwinPull> c = ouvrirBoite(2, 0, Boite_de_distances_TwinPull.class);
		Boite_de_distances_TwinPull b = c.get();
		// Metric is chosen before typing, so the numbers below are in cm.
		choisir(b, R.id.ButtonUniteRayon, R.id.radioButtonUniteSI);
		cliquer(b, R.id.RadioButtonDistanceGraines);
		taper(b, R.id.Rayon, "16");
		taper(b, R.id.Offset, "45");
		taper(b, R.id.Distance_souhaitee, "15");
		taper(b, R.id.Inter_rangs, "76");
		// The calculation runs before returning, so a save carries results.
		cliquer(b, R.id.calcul);
		return c;
	}

	/** Menu row 3; twin (offset 17.75 in), rows 30 in, population 34848/ac, 5 mph. */
	private ActivityController<Entrainement_hydraulique> hydraulique() {
		ActivityController<Entrainement_hydraulique> c = ouvrirHydraulique();
		Entrainement_hydraulique h = c.get();
		cliquer(h, R.id.RadioButtonTwin);
		taper(h, R.id.InterRangsTwin, "30");
		taper(h, R.id.Population_souhaitee, "34848");
		taper(h, R.id.Vitesse, "5");
		cliquer(h, R.id.calcul);
		return c;
	}

	/**
	 * Depth-first search for the first EditText in the view tree, null if there is none; the
	 * prompt's field is found this way, not by id.
	 */
	private static EditText champ(View v) {
		if (v instanceof EditText) return (EditText) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			EditText e = champ(((ViewGroup) v).getChildAt(i));
			if (e != null) return e;
		}
		return null;
	}

	/** The save button, a name typed in the prompt, OK; returns the prompt. */
	private static AlertDialog sauver(Activity a, String nom) {
		cliquer(a, R.id.sauvegarde);
		AlertDialog invite = dialogue();
		champ(invite.getWindow().getDecorView()).setText(nom);
		// The positive button submits the typed name.
		bouton(invite, AlertDialog.BUTTON_POSITIVE);
		return invite;
	}

	private static String[] textes(Activity a, int[] ids) {
		String[] t = new String[ids.length];
		for (int i = 0; i < ids.length; i++) t[i] = texte(a, ids[i]);
		return t;
	}

	private static File fichier(Context a, String nom) {
		// getDir returns the app's private folder of that name, creating it if needed.
		return new File(a.getDir("ToutMesFichiers", Activity.MODE_PRIVATE), nom);
	}

	private static Etat etat(Context a, String nom) throws Exception {
		// try-with-resources closes the stream even when readObject throws.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(fichier(a, nom)))) {
			return (Etat) in.readObject();
		}
	}

	/** How many of this process's open files are this one: Linux lists them under /proc/self/fd. */
	private static int ouverts(File f) throws IOException {
		// The /proc links point to resolved paths, so the canonical path is compared.
		String chemin = f.getCanonicalPath();
		int n = 0;
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				// Each fd entry is a symbolic link to the open file; a match counts one open
				// handle.
				if (Files.readSymbolicLink(fd.toPath()).toString().equals(chemin)) n++;
			} catch (IOException e) {
				// closed since it was listed
			}
		}
		return n;
	}

	@SuppressWarnings("unchecked")
	private static List<String> noms(Activity a) throws Exception {
		String s = PreferenceManager.getDefaultSharedPreferences(a).getString("ListOfStrings", null);
		// An empty list when nothing has been saved yet.
		return s == null ? new ArrayList<String>() : (List<String>) ObjectSerializer.deserialize(s);
	}

	private static MainActivity liste() {
		ListeView menu = Robolectric.setupActivity(ListeView.class);
		ligne(menu, 0);
		return suivre(menu, MainActivity.class).get();
	}

	private static List<String> lignes(MainActivity l) {
		ListView v = (ListView) l.findViewById(R.id.malistview);
		// populateItems builds the rows without a layout pass, so the children can be read.
		shadowOf(v).populateItems();
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < v.getChildCount(); i++) t.add(((TextView) v.getChildAt(i).findViewById(R.id.textV)).getText().toString());
		return t;
	}

	@Test
	public void saveWritesTheSettingOnBothScreensAndListsTheNameOnPause() throws Exception {
		ActivityController<Boite_de_distances_TwinPull> c = twinPull();
		Boite_de_distances_TwinPull b = c.get();
		sauver(b, "Mais");
		assertTrue(fichier(b, "Mais").isFile());
		// The toast confirms the save.
		assertEquals(b.getString(R.string.sauvegarde), ShadowToast.getTextOfLatestToast());
		// The name is only expected in the list after the pause.
		c.pause();
		assertEquals(Arrays.asList("Mais"), noms(b));

		ActivityController<Entrainement_hydraulique> ch = hydraulique();
		Entrainement_hydraulique h = ch.get();
		// Reset so the toast checked next comes from this save.
		ShadowToast.reset();
		sauver(h, "Tournesol");
		assertTrue(fichier(h, "Tournesol").isFile());
		assertEquals(h.getString(R.string.sauvegarde), ShadowToast.getTextOfLatestToast());
		ch.pause();
		// Names accumulate in save order across both screens.
		assertEquals(Arrays.asList("Mais", "Tournesol"), noms(h));
	}

	@Test
	public void savedSettingsScreenListsEverySavedName() {
		ActivityController<Boite_de_distances_TwinPull> c = twinPull();
		sauver(c.get(), "Mais");
		c.pause();
		ActivityController<Entrainement_hydraulique> ch = hydraulique();
		sauver(ch.get(), "Tournesol");
		ch.pause();
		assertEquals(Arrays.asList("Mais", "Tournesol"), lignes(liste()));
	}

	@Test
	public void reopeningADistanceBoxRestoresModesUnitsTwinAndResults() {
		ActivityController<Boite_de_distances_TwinPull> c = twinPull();
		Boite_de_distances_TwinPull b = c.get();
		// ratio 100.53 cm / (0.3*18*15) = 1.241, between 23/19 = 1.211 and 24/19 = 1.263:
		// 100.53/2.54/(5.4*1.211) = 6.1 in = 15.5 cm; 100.53/2.54/(5.4*1.263) = 5.8 in = 14.7 cm
		// pop: 2*6272640/(76/2.54) / 6.052 = 69300/ac, *2.471 = 171200/ha
		// option 3: 26/21 = 1.238 (closest of 1.250, 1.238, 1.235): 100.53/(5.4*1.238) = 15.0 cm
		// sync: (360/(18*15.5)*(23.25-45)+200)/2 = 85.97 -> 172 % 20 = 12; 14.7: 84.39 -> 168 % 20 = 8
		String[] avant = textes(b, BOITE);
		assertEquals("15.5 cm", avant[0]);
		assertEquals("14.7 cm", avant[1]);
		assertEquals("15.0 cm", avant[2]);
		assertEquals("171200 seeds/ha", avant[4]);
		assertEquals("23", avant[8]);
		assertEquals("26", avant[10]);
		assertEquals("19", avant[12]);
		assertEquals("21", avant[14]);
		assertEquals("12", avant[16]);
		assertEquals("8", avant[17]);
		sauver(b, "Mais");
		// Destroying the screen means the reopened one can only get its values from the file.
		c.pause().stop().destroy();

		MainActivity l = liste();
		ligne(l, 0);
		// peek leaves the intent queued, so suivre can still start it.
		Intent i = shadowOf(l).peekNextStartedActivity();
		assertEquals("TutoListViewMesReglages", i.getStringExtra("PreviousActivity"));
		assertEquals("Mais", i.getStringExtra("NomSauvegarde"));
		Boite_de_distances_TwinPull r = suivre(l, Boite_de_distances_TwinPull.class).get();
		assertEquals("16", texte(r, R.id.Rayon));
		assertEquals("18", texte(r, R.id.Trous_du_disque));
		assertEquals("45", texte(r, R.id.Offset));
		assertEquals("15", texte(r, R.id.Distance_souhaitee));
		assertEquals("76", texte(r, R.id.Inter_rangs));
		assertTrue(((RadioButton) r.findViewById(R.id.RadioButtonRayon)).isChecked());
		assertTrue(((RadioButton) r.findViewById(R.id.RadioButtonDistanceGraines)).isChecked());
		assertFalse(((RadioButton) r.findViewById(R.id.RadioButtonPopulation)).isChecked());
		assertEquals("cm", texte(r, R.id.ButtonUniteRayon));
		assertTrue(visible(r, R.id.Offset));
		assertTrue(visible(r, R.id.resultat));
		// Results come back identical without a new calculation.
		assertArrayEquals(avant, textes(r, BOITE));
	}

	@Test
	public void reopeningAHydraulicSettingRestoresTwinModeAndResults() {
		ActivityController<Entrainement_hydraulique> c = hydraulique();
		Entrainement_hydraulique h = c.get();
		// 2 rows * 6272640/(30*34848) = 12.0 in; 34848 -> 34850; 5/(12*18)*10560 = 244.4 -> 24.4 rpm
		// sync: (360/(18*12)*(18-17.75)+200)/2 = 100.2 -> 200 % 20 = 0
		String[] avant = textes(h, HYDRO);
		// 34848 rounded to tens is 34850; sync 0 as worked above.
		assertArrayEquals(new String[] {"12.0 in", "34850 seeds/ac", "24.4 rpm", "0"}, avant);
		sauver(h, "Soja");
		c.pause().stop().destroy();

		MainActivity l = liste();
		ligne(l, 0);
		Entrainement_hydraulique r = suivre(l, Entrainement_hydraulique.class).get();
		assertTrue(((RadioButton) r.findViewById(R.id.RadioButtonTwin)).isChecked());
		assertFalse(((RadioButton) r.findViewById(R.id.RadioButtonSingle)).isChecked());
		assertEquals("30", texte(r, R.id.InterRangsTwin));
		assertEquals("17.75", texte(r, R.id.Offset));
		assertTrue(visible(r, R.id.resultat));
		assertArrayEquals(avant, textes(r, HYDRO));
	}

	@Test
	public void removeDeletesFileAndNameUntilTheMenuSaysNoneAreLeft() throws Exception {
		// At the start no names exist, so row 0 only shows Erreur3.
		ListeView vide = Robolectric.setupActivity(ListeView.class);
		ligne(vide, 0);
		assertNull(shadowOf(vide).getNextStartedActivity());
		assertEquals(vide.getString(R.string.Erreur3), shadowOf(dialogue()).getMessage());

		ActivityController<Entrainement_hydraulique> c = hydraulique();
		Entrainement_hydraulique h = c.get();
		sauver(h, "Un");
		sauver(h, "Deux");
		c.pause();

		MainActivity l = liste();
		ListView v = (ListView) l.findViewById(R.id.malistview);
		shadowOf(v).populateItems();
		// imageB on row 0 removes Un, the first saved name, with its file.
		v.getChildAt(0).findViewById(R.id.imageB).performClick();
		assertFalse(fichier(l, "Un").exists());
		assertTrue(fichier(l, "Deux").exists());
		assertEquals(Arrays.asList("Deux"), noms(l));
		assertEquals(Arrays.asList("Deux"), lignes(l));

		// Deux is now row 0, so the same click removes it.
		v.getChildAt(0).findViewById(R.id.imageB).performClick();
		assertFalse(fichier(l, "Deux").exists());
		assertEquals(new ArrayList<String>(), noms(l));
		ListeView menu = Robolectric.setupActivity(ListeView.class);
		ligne(menu, 0);
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals(menu.getString(R.string.Erreur3), shadowOf(dialogue()).getMessage());
	}

	@Test
	public void aTruncatedSaveOpensEachScreenEmptyAndLeavesTheFileClosed() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File abime = fichier(app, "Abime");
		// ObjectOutputStream writes its header when built; closing at once leaves a file with no
		// object, so reading it fails.
		new ObjectOutputStream(new FileOutputStream(abime)).close(); // a stream header and no object
		List<Class<? extends Activity>> ecrans = Arrays.asList(Boite_de_distances_TwinMount.class, Boite_de_distances_SingleMount.class,
				Boite_de_distances_TwinPull.class, Boite_de_distances_SinglePull.class, Entrainement_hydraulique.class);
		for (Class<? extends Activity> ecran : ecrans) {
			Intent i = new Intent(app, ecran).putExtra("PreviousActivity", "TutoListViewMesReglages").putExtra("NomSauvegarde", "Abime");
			Activity a = demarrer(ecran, i, null).get();
			// An empty hole count shows nothing was restored, not even the defaults.
			assertEquals("", texte(a, R.id.Trous_du_disque));
			assertFalse(visible(a, R.id.resultat));
			// The screen's name is the message; no handle on the file may stay open.
			assertEquals(ecran.getName(), 0, ouverts(abime));
		}
	}

	@Test
	public void aRotationBringsBackNoCancelledSaveBoxAndKeepsTheSpacingModeASaveRecords() throws Exception {
		ActivityController<Boite_de_distances_TwinPull> c = twinPull();
		// The save prompt is opened and cancelled before the rotation.
		cliquer(c.get(), R.id.sauvegarde);
		bouton(dialogue(), AlertDialog.BUTTON_NEGATIVE);
		Boite_de_distances_TwinPull b = tourner(c, Boite_de_distances_TwinPull.class);
		assertFalse(dialogue().isShowing());
		sauver(b, "Mais");
		// A20 of the stored Etat reads 0 for the spacing mode chosen in twinPull, also after the
		// rotation.
		assertEquals("0", etat(b, "Mais").getA20());

		ActivityController<Entrainement_hydraulique> ch = ouvrirHydraulique();
		// Spacing mode is chosen before the prompt, so the rotated screen must keep it.
		cliquer(ch.get(), R.id.RadioButtonDistanceGraines);
		cliquer(ch.get(), R.id.sauvegarde);
		bouton(dialogue(), AlertDialog.BUTTON_NEGATIVE);
		Entrainement_hydraulique h = tourner(ch, Entrainement_hydraulique.class);
		assertFalse(dialogue().isShowing());
		sauver(h, "Soja");
		assertEquals("0", etat(h, "Soja").getA20());
	}

	@Test
	public void saveRejectsTakenAndEmptyNamesThenAsksAgainAndCancelCloses() throws Exception {
		erreurs(twinPull());
		erreurs(hydraulique());
	}

	private static void erreurs(ActivityController<? extends Activity> c) throws Exception {
		Activity a = c.get();
		String nom = "Essai";
		// The first save under Essai succeeds; its prompt is kept to probe the field.
		AlertDialog invite = sauver(a, nom);
		EditText saisie = champ(invite.getWindow().getDecorView());
		assertEquals(1, saisie.getMaxLines());
		saisie.setText("abcdefghijklmnopqrstuvwxyz");
		// The field keeps only the first 20 of the 26 letters.
		assertEquals("abcdefghijklmnopqrst", saisie.getText().toString());

		// Saving again under the same name gives Erreur1.
		sauver(a, nom);
		AlertDialog erreur = dialogue();
		assertEquals(a.getString(R.string.Erreur1), shadowOf(erreur).getMessage());
		// Dismissing the error brings the name prompt back.
		bouton(erreur, AlertDialog.BUTTON_NEGATIVE);
		invite = dialogue();
		assertTrue(invite.isShowing());
		assertEquals(a.getString(R.string.Nom_Sauvegarde), shadowOf(invite).getMessage());

		// An empty name gives Erreur2, then the prompt again.
		champ(invite.getWindow().getDecorView()).setText("");
		bouton(invite, AlertDialog.BUTTON_POSITIVE);
		erreur = dialogue();
		assertEquals(a.getString(R.string.Erreur2), shadowOf(erreur).getMessage());
		bouton(erreur, AlertDialog.BUTTON_NEGATIVE);
		invite = dialogue();
		assertEquals(a.getString(R.string.Nom_Sauvegarde), shadowOf(invite).getMessage());

		champ(invite.getWindow().getDecorView()).setText("Autre");
		bouton(invite, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(invite.isShowing());
		// Cancel builds no new dialog, so the latest one is still this prompt.
		assertSame(invite, dialogue());
		assertFalse(fichier(a, "Autre").exists());
		// The slash points into a subfolder that does not exist, so no file is written.
		sauver(a, "Sous/Dossier"); // no such folder: the write fails
		assertFalse(fichier(a, "Sous/Dossier").exists());
		c.pause();
		assertTrue(noms(a).contains(nom));
		assertFalse(noms(a).contains("Autre"));
		assertFalse(noms(a).contains("Sous/Dossier"));
		// As many stored names as files, so neither the cancel nor the failed write left a name
		// without a file.
		assertEquals(noms(a).size(), a.getDir("ToutMesFichiers", Activity.MODE_PRIVATE).list().length);
	}
}
