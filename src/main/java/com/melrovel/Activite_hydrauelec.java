/*
 * Runs a seeding calculator screen. The user enters a disc hole count, a row spacing for single or
 * twin rows, either a target seed spacing or a target population, a twin-row offset and an
 * optional speed; Calcul then derives the other of spacing or population, a disc rpm and, in twin
 * mode, a sync value. Pairs of radio buttons choose which field of each pair is active, and their
 * listeners keep the tints, the focus order and the twin and populationModeSelected flags in step.
 * Any edit hides the result panel until Calcul runs again. A setting can be saved under a name as
 * a serialized Etat in a private directory and reloaded in onCreate when the intent says it came
 * from the saved-settings list; the list of names lives in shared preferences. Open-dialog flags,
 * the unit system, twin mode and the result state go into the instance bundle, so dialogs and
 * results are rebuilt after recreation.
 */
package com.melrovel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsator.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Declared abstract, so only subclasses are instantiated. The fields below are per-instance UI
 * state shared by the listeners, the dialogs and Calcul.
 */
public abstract class Activite_hydrauelec extends Activity {
	TextView Titre = null;
	double encadrement_bas_ini;
	double encadrement_haut_ini;
	String dts;
	/**
	 * Read from the MSG_CHAIN_LENGTH preference in onCreate and carried through the instance
	 * bundle under remind_option; nothing else in this class changes it.
	 */
	boolean msgLengthChain = true;

	/*
	 * ECRAN PRINCIPAL
	 */

	boolean cb = true;
	/**
	 * True when Population is the input and seed spacing the result. The population and spacing
	 * radio listeners set it, the single and twin listeners read it to choose the next focus
	 * target, and alerter saves it as the mode flag.
	 */
	boolean populationModeSelected = true;

	/**
	 * Last preset picked in the offset dialog: 0 for none yet, 1 to 3 for its three buttons. It is
	 * used to pre-check that button when the dialog reopens.
	 */
	int choix_offset = 0;
	/**
	 * Last choice in the hole-count dialog: 0 for none, 1 for 18 holes, 2 for 36. It pre-checks
	 * the matching button the next time that dialog opens.
	 */
	int choix_disque = 0;

	ImageButton Sauvegarde, ImageButtonNombreTrous, ImageButtonDistanceGraines,
			ImageButtonInterRangsSingle, ImageButtonInterRangsTwin,
			ImageButtonPopulation, ImageButtonOffset, ImageButtonVitesse,
			Calcul, Alerte_Resultats;
	ImageButton ic_pignon_std;
	RelativeLayout resultat;
	ImageView Web;
	ImageView home;


	Button ButtonUniteNombreTrous, ButtonUniteDistanceGraines,
			ButtonUniteInterRangsSingle, ButtonUniteInterRangsTwin,
			ButtonUnitePopulation, ButtonUniteOffset, ButtonUniteVitesse;

	EditText InterRangsSingle = null, InterRangsTwin = null, NombreTrous = null,
			DistanceGraines = null, Population = null, Offset = null,
			Vitesse= null;
	TextView ValeurDg = null, ValeurPop = null, ValeurDrpm = null, Exclamation=null,
			ValeurSyncRow = null;
	ImageButton icDg, icPop, icDrpm, icSyncRow;
	RadioButton RadioButtonSingle = null, RadioButtonTwin = null,
			RadioButtonPopulation = null, RadioButtonDistanceGraines = null;

	final Context context = this;

	/**
	 * The box_*_open flags mark a dialog that is up: its listener sets the flag and the dialog's
	 * buttons clear it. onSaveInstanceState stores the flags and onRestoreInstanceState reopens
	 * the matching dialog after recreation.
	 */
	boolean box_radius_open = false;
	boolean box_dmes_open = false;
	boolean box_nbt_open = false;
	boolean box_offset_open = false;
	boolean box_pop_open = false;
	boolean box_dg_open = false;
	boolean box_inter_s_open = false;
	boolean box_inter_t_open = false;
	boolean box_speed_open = false;
	boolean box_alert_open = false;
	boolean box_alert2_open = false;
	boolean box_save_open = false;
	boolean box_drpm_open = false;
	boolean box_sync_open = false;
	boolean box_std_open = false;
	boolean box_unit_open = false;

	/**
	 * When true the fields hold the metric units labelled by setUnitSI. Calcul divides or scales
	 * such inputs onto the imperial scale before its formulas and scales the results back for
	 * display.
	 */
	boolean metric_unit = false;
	/**
	 * True in twin-row mode. Row spacing then comes from InterRangsTwin, Offset becomes required,
	 * rows doubles the population and a sync value is shown.
	 */
	boolean twin = false;
	/**
	 * Tracks whether the result panel is showing; it is saved so that onRestoreInstanceState can
	 * rerun Calcul.
	 */
	boolean resultat_affiche = false;

	double Rapport_specifique;

	String Activite_sauvee;

	/**
	 * Unit labels that Calcul appends to its results and that label the unit buttons. They start
	 * imperial and setUnitSI or setUnitUS swap them; unitspeed stays null until one of those runs.
	 */
	String unitdist = null, unitsurf = null, unitspeed = null;

    /**
     * Names of all saved settings. onCreate reads them from the ListOfStrings preference and
     * onPause writes them back; alerter checks a new name against them so that a duplicate name is
     * refused.
     */
    ArrayList<String> listItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Kept in its own preferences file, apart from the default preferences that hold the
		// language and the saved names.
		SharedPreferences msgLengthChainPref = getSharedPreferences("MSG_CHAIN_LENGTH", MODE_PRIVATE);
		msgLengthChain = msgLengthChainPref.getBoolean("MSG_CHAIN_LENGTH", true);

		// The locale is applied before setContentView so that the inflated layout and later
		// getString calls use the chosen language; "en" is used when none is stored.
		String lang = sharedPrefs.getString("FAVORITE_LANGUAGE", "en");
		Locale loc = new Locale(lang);

		Locale.setDefault(loc);

		Configuration config = new Configuration();
		config.locale = loc;
		getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());

		setContentView(R.layout.hydraulic);
 
        // A serialized empty list is the default, so the first launch deserializes to an empty
        // ArrayList.
        try {
            listItems = (ArrayList<String>) ObjectSerializer.deserialize(sharedPrefs.getString("ListOfStrings", ObjectSerializer.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

		/*
		 * AFFECTATIONS
		 */

		Titre = (TextView) findViewById(R.id.text5);

		ButtonUniteNombreTrous = (Button) findViewById(R.id.ButtonUniteNombreTrous);
		ButtonUniteOffset = (Button) findViewById(R.id.ButtonUniteOffset);
		ButtonUnitePopulation = (Button) findViewById(R.id.ButtonUnitePopulation);
		ButtonUniteDistanceGraines = (Button) findViewById(R.id.ButtonUniteDistanceGraines);
		ButtonUniteInterRangsSingle = (Button) findViewById(R.id.ButtonUniteInterRangsSingle);
		ButtonUniteInterRangsTwin = (Button) findViewById(R.id.ButtonUniteInterRangsTwin);
		ButtonUniteVitesse = (Button) findViewById(R.id.ButtonUniteVitesse);
		
		ButtonUnitePopulation.setOnClickListener(UniteListener);
		ButtonUniteDistanceGraines.setOnClickListener(UniteListener);
		ButtonUniteInterRangsSingle.setOnClickListener(UniteListener);
		ButtonUniteInterRangsTwin.setOnClickListener(UniteListener);
		ButtonUniteOffset.setOnClickListener(UniteListener);
		ButtonUniteVitesse.setOnClickListener(UniteListener);
		
		NombreTrous = (EditText) findViewById(R.id.Trous_du_disque);

		Offset = (EditText) findViewById(R.id.Offset);

		DistanceGraines = (EditText) findViewById(R.id.Distance_souhaitee);
		Population = (EditText) findViewById(R.id.Population_souhaitee);
		InterRangsSingle = (EditText) findViewById(R.id.InterRangsSingle);
		InterRangsTwin = (EditText) findViewById(R.id.InterRangsTwin);
		Vitesse = (EditText) findViewById(R.id.Vitesse);

		// A grey MULTIPLY tint marks inactive fields. At start the spacing, twin row spacing and
		// offset fields are grey, which matches the initial flags: population mode, single rows.
		DistanceGraines.getBackground().setColorFilter(Color.rgb(220, 220, 220),PorterDuff.Mode.MULTIPLY);
		InterRangsTwin.getBackground().setColorFilter(Color.rgb(220, 220, 220),PorterDuff.Mode.MULTIPLY);
		Offset.getBackground().setColorFilter(Color.rgb(220, 220, 220),PorterDuff.Mode.MULTIPLY);

		// Offset only matters in twin mode, so it starts empty and cannot take focus;
		// RadioTwinListener makes it focusable again.
		Offset.setText("");
		Offset.setFocusable(false);
		
		Offset.setNextFocusDownId(R.id.Vitesse); 
		
		// One watcher serves all seven inputs, so any change to any input, typed or set by code,
		// hides results that no longer match.
		NombreTrous.addTextChangedListener(textWatcher);
		DistanceGraines.addTextChangedListener(textWatcher);
		InterRangsSingle.addTextChangedListener(textWatcher);
		InterRangsTwin.addTextChangedListener(textWatcher);
		Population.addTextChangedListener(textWatcher);
		Offset.addTextChangedListener(textWatcher);
		Vitesse.addTextChangedListener(textWatcher);

		ImageButtonNombreTrous = (ImageButton) findViewById(R.id.ImageButtonNbTrous);
		ImageButtonOffset = (ImageButton) findViewById(R.id.ImageButtonOffset);
		ImageButtonPopulation = (ImageButton) findViewById(R.id.ImageButtonPopulation);
		ImageButtonDistanceGraines = (ImageButton) findViewById(R.id.ImageButtonDistanceGraines);
		ImageButtonInterRangsSingle = (ImageButton) findViewById(R.id.ImageButtonInterRangsSingle);
		ImageButtonInterRangsTwin = (ImageButton) findViewById(R.id.ImageButtonInterRangsTwin);
		ImageButtonVitesse  = (ImageButton) findViewById(R.id.ImageButtonVitesse);

		ImageButtonNombreTrous.setOnClickListener(Nombre_trous_Listener);
		ImageButtonPopulation.setOnClickListener(Population_Listener);
		ImageButtonDistanceGraines.setOnClickListener(Distance_graines_Listener);
		ImageButtonInterRangsSingle.setOnClickListener(Inter_rangs_s_Listener);
		ImageButtonInterRangsTwin.setOnClickListener(Inter_rangs_t_Listener);
		ImageButtonOffset.setOnClickListener(Offset_Listener);
		ImageButtonVitesse.setOnClickListener(Vitesse_Listener);

		// These radios are unchecked by hand in each other's listeners, so each pair (single/twin
		// and population/spacing) acts as one exclusive choice.
		RadioButtonSingle = (RadioButton) findViewById(R.id.RadioButtonSingle);
		RadioButtonSingle.setOnClickListener(RadioSingleListener);
		RadioButtonTwin = (RadioButton) findViewById(R.id.RadioButtonTwin);
		RadioButtonTwin.setOnClickListener(RadioTwinListener);
		RadioButtonPopulation = (RadioButton) findViewById(R.id.RadioButtonPopulation);
		RadioButtonPopulation.setOnClickListener(RadioPopulationListener);
		RadioButtonDistanceGraines = (RadioButton) findViewById(R.id.RadioButtonDistanceGraines);
		RadioButtonDistanceGraines.setOnClickListener(RadioDistanceGrainesListener);

		// Focusing a field clicks its radio, so tapping straight into an inactive field also
		// switches the mode.
		Population.setOnFocusChangeListener(TextPopulationListener);
		DistanceGraines.setOnFocusChangeListener(TextDistanceGrainesListener);
		InterRangsSingle.setOnFocusChangeListener(TextSingleListener);
		InterRangsTwin.setOnFocusChangeListener(TextTwinListener);

		// Results start hidden; Calcul shows them and hideResults hides them again.
		resultat = (RelativeLayout) findViewById(R.id.resultat);
		resultat.setVisibility(View.GONE);
		resultat_affiche = false;

		ValeurDg = (TextView) findViewById(R.id.valeurDg);
		ValeurDg.setText("");
		ValeurDg.setTextSize(20);
		ValeurDg.setVisibility(View.GONE);

		ValeurPop = (TextView) findViewById(R.id.valeurPop);
		ValeurPop.setText("");
		ValeurPop.setTextSize(20);
		ValeurPop.setVisibility(View.GONE);

		ValeurDrpm = (TextView) findViewById(R.id.valeurSpeed);
		ValeurDrpm.setText("");
		ValeurDrpm.setTextSize(20);
		ValeurDrpm.setVisibility(View.GONE);

		Exclamation = (TextView) findViewById(R.id.exclamation);
		Exclamation.setVisibility(View.GONE);
		
		ValeurSyncRow = (TextView) findViewById(R.id.valeurSyncRow);
		ValeurSyncRow.setText("");
		ValeurSyncRow.setTextSize(20);
		ValeurSyncRow.setVisibility(View.GONE);

		// The spacing and population result icons reuse the help dialogs of the matching input
		// buttons.
		icDg = (ImageButton) findViewById(R.id.icDg);
		icDg.setOnClickListener(Distance_graines_Listener);
		icPop = (ImageButton) findViewById(R.id.icPop);
		icPop.setOnClickListener(Population_Listener);
		icDrpm = (ImageButton) findViewById(R.id.icSpeed);
		icDrpm.setOnClickListener(Drpm_Listener);
		// The sync icon and value only appear in twin mode after a calculation; bringToFront
		// raises the icon in its parent's drawing order.
		icSyncRow = (ImageButton) findViewById(R.id.icSyncRow);
		icSyncRow.setVisibility(View.GONE);
		icSyncRow.setOnClickListener(icSyncRow_Listener);
		icSyncRow.bringToFront();
		ic_pignon_std = (ImageButton) findViewById(R.id.IconResultStd);
		ic_pignon_std.setVisibility(View.GONE);
		ic_pignon_std.setOnClickListener(ic_pignon_std_Listener);
		ic_pignon_std.bringToFront();
		Alerte_Resultats = (ImageButton) findViewById(R.id.alerte_resultats);
		Alerte_Resultats.setVisibility(View.GONE);
		Alerte_Resultats.setOnClickListener(Alerte_resultat_Listener);
		box_alert_open = false;

		// Calcul and the save and result controls are not offered together: saving needs a result,
		// and editing brings Calcul back.
		Calcul = (ImageButton) findViewById(R.id.calcul);
		Calcul.setVisibility(View.VISIBLE);
		Calcul.setOnClickListener(CalculListener);

		Sauvegarde = (ImageButton) findViewById(R.id.sauvegarde);
		Sauvegarde.setVisibility(View.GONE);
		Sauvegarde.setOnClickListener(SauvegardeListener);

		Web = (ImageView) findViewById(R.id.Web);
		Web.setClickable(true);
		// The page is opened through Utilitaires with this activity passed in.
		Web.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Utilitaires.lancementPageMelrovel(Activite_hydrauelec.this);
			}
		});
		
		home = (ImageView) findViewById(R.id.home);
		home.setClickable(true);
		home.setOnClickListener(homeListener);

		// Imperial labels are the default; onCreate changes them only when a loaded setting is
		// metric.
		unitdist = getString(R.string.in);
		unitsurf = getString(R.string.sdac);
		
		// PreviousActivity decides how the screen is prefilled. TutoListView passes only a hole
		// count; TutoListViewMesReglages passes NomSauvegarde, the file name of a saved Etat; any
		// other value leaves the defaults.
		Intent intent = getIntent();
		String PreviousActivity = intent.getStringExtra("PreviousActivity");
		String NomSauvegarde = intent.getStringExtra("NomSauvegarde");

		if (PreviousActivity.equals("TutoListView")) {
			String nombreDeTrous = intent.getStringExtra("NombreDeTrous");
			NombreTrous.setText(nombreDeTrous);
			
		} else if (PreviousActivity.equals("TutoListViewMesReglages")) {
			Etat etat = (Etat) loadSerializedObject(NomSauvegarde);
			// A missing or unreadable file gives null, and the screen then opens empty.
			if (etat != null) {
				// Flags come back as "1" for true, the encoding alerter uses. The radio clicks run
				// before any setText because their listeners empty or default Offset and hide
				// results; setting the texts afterwards keeps the saved values.
				if ((etat.getA20()).equals("1")) {
			        RadioButtonPopulation.performClick();
			    } else {
			        RadioButtonDistanceGraines.performClick();
			    }
				if ((etat.getA10()).equals("1")) {
			        twin = true;
					RadioButtonTwin.performClick();
					InterRangsTwin.setText(etat.getA6());
					Offset.setText(etat.getA7());
			    } else {
					twin = false;
			    	RadioButtonSingle.performClick();
			        InterRangsSingle.setText(etat.getA6());
			    }
				// Only the labels change here: the saved numbers are already in the unit they were
				// saved in, so no conversion runs.
				if((etat.getA11()).equals("1")){
					metric_unit = true;
					setUnitSI();
				} else {
					metric_unit = false;
				}
				// onCreate reads the saved values back with these getters in the order alerter
				// passed them to the Etat constructor: speed through getA1, holes through getA2,
				// spacing through getA4 and population through getA5.
				NombreTrous.setText(etat.getA2());
				DistanceGraines.setText(etat.getA4());
				Population.setText(etat.getA5());
				Vitesse.setText(etat.getA1());
			}
		}
	}
 
	/**
	 * Reads one object from the file of that name in the private ToutMesFichiers directory, where
	 * saveObject writes. Any exception, such as a missing file or an unreadable stream, is printed
	 * and gives null.
	 */
	public Object loadSerializedObject(String filename) {
        try {
        	File filesDir = getDir("ToutMesFichiers", MODE_PRIVATE);
            File file = new File(filesDir.getAbsolutePath()
                    + File.separator + filename);
            // try-with-resources closes both streams, even when readObject throws.
            try (FileInputStream stream = new FileInputStream(file);
                    ObjectInputStream input = new ObjectInputStream(stream)) {
            return input.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    } 
	
	/*
	 * ---------------------------------------------------------------------- |
	 * LISTENERS |-----------------------------------------------------------
	 * ----------
	 */

	/**
	 * Listener du bouton Population
	 */

	protected View.OnClickListener Population_Listener = new View.OnClickListener() {
		// The help listeners all work this way: raise the box flag, then show the dialog, so a
		// recreation while it is up reopens it.
		public void onClick(View v) {
			box_pop_open = true;
			showDialog_Population();
		}
	};

	/**
	 * Listener du bouton Distance Entre Graines
	 */
	protected View.OnClickListener Distance_graines_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			box_dg_open = true;
			showDialog_Distance_graines();
		}
	};

	/**
	 * Listener du bouton nombre de trous
	 */

	protected View.OnClickListener Nombre_trous_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			box_nbt_open = true;
			showDialog_Nombre_trous();
		}
	};

	/**
	 * Listener du bouton interrang semis simple
	 */

	protected View.OnClickListener Inter_rangs_s_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			box_inter_s_open = true;
			showDialog_Inter_rangs_s();
		}
	};

	/**
	 * Listener du bouton interrang semis twin row
	 */

	protected View.OnClickListener Inter_rangs_t_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			box_inter_t_open = true;
			showDialog_Inter_rangs_t();
		}
	};
	
	
	/**
	 * Listener du bouton vitesse
	 */

	protected View.OnClickListener Vitesse_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			box_speed_open = true;
			showDialog_Vitesse();
		}
	};



	/**
	 * Listener du bouton Offset Twin Row
	 */

	protected View.OnClickListener Offset_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			box_offset_open = true;
			showDialog_Offset();
		}
	};
	
	protected View.OnClickListener UniteListener = new View.OnClickListener() {
		// All six unit buttons share this listener and open the same dialog; one choice switches
		// every field.
		public void onClick(View v) {
			box_unit_open = true;
			showDialog_Unites();
		}
	};
	protected View.OnClickListener SauvegardeListener = new View.OnClickListener() {
		// A save first asks for a name; the Etat is built only once that name is accepted.
		public void onClick(View v) {
			alerter();

		}
	};

	protected View.OnClickListener icSyncRow_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			box_sync_open = true;
			showDialog_SyncRow();
		}
	};

	protected View.OnClickListener Drpm_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			box_drpm_open = true;
			showDialog_Drpm();
		}
	};

	protected View.OnClickListener Alerte_resultat_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			box_alert_open = true;
			showDialog_AlerteResultats();
		}
	};
	protected View.OnClickListener ic_pignon_std_Listener = new View.OnClickListener() {
		public void onClick(View v) {
			box_std_open = true;
			showDialog_pignon_std();
		}
	};

	protected View.OnClickListener CalculListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Validation, computation and display all happen in Calcul.
			Calcul();
		}
	};
	/**
	 * chargement du listener sur les texts
	 * 
	 * @see OnFocusChangeListener()
	 */

	protected View.OnFocusChangeListener TextSingleListener = new View.OnFocusChangeListener() {
		// performClick on the radio calls requestFocus on this same field, which already has
		// focus, so the click does not start another focus change.
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus == true) {				
				RadioButtonSingle.performClick();
			}
		}
	};

	protected View.OnFocusChangeListener TextTwinListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus == true) {			
				RadioButtonTwin.performClick();
			}
		}
	};

	protected View.OnFocusChangeListener TextPopulationListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus == true) {
				RadioButtonPopulation.performClick();
			}
		}
	};

	protected View.OnFocusChangeListener TextDistanceGrainesListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus == true) {
				RadioButtonDistanceGraines.performClick();
			}
		}
	};

	/**
	 * chargement du listener sur les radiobuttons
	 */

	protected View.OnClickListener RadioSingleListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Builds the focus chain NombreTrous → Vitesse → InterRangsSingle → Population or
			// DistanceGraines. The twin listener builds the same chain through InterRangsTwin and
			// Offset.
			InterRangsSingle.requestFocus();

			// In population mode the next field after row spacing is Population; otherwise it is
			// DistanceGraines.
			if (populationModeSelected == true) {
				InterRangsSingle.setNextFocusDownId(R.id.Population_souhaitee);
			} else {
				InterRangsSingle.setNextFocusDownId(R.id.Distance_souhaitee);
			}
			
			Vitesse.setNextFocusDownId(R.id.InterRangsSingle);
			NombreTrous.setNextFocusDownId(R.id.Vitesse);
			
			// Tints, the Offset reset and hideResults run only when switching away from twin;
			// clicking an already active Single leaves them as they are. Offset is emptied because
			// single rows use none.
			if (RadioButtonTwin.isChecked()) {
				RadioButtonTwin.setChecked(false);
				InterRangsTwin.getBackground().setColorFilter(
						Color.rgb(220, 220, 220),
						PorterDuff.Mode.MULTIPLY);
				InterRangsSingle.getBackground().setColorFilter(
						Color.WHITE,
						PorterDuff.Mode.MULTIPLY);
				Offset.setText("");
				Offset.getBackground().setColorFilter(
						Color.rgb(220, 220, 220),
						PorterDuff.Mode.MULTIPLY);
				Offset.setFocusable(false);
				hideResults();
			}
			twin = false;
		}
	};

	protected View.OnClickListener RadioTwinListener = new View.OnClickListener() {
		public void onClick(View v) {
			InterRangsTwin.requestFocus();

			if (populationModeSelected == true) {
				InterRangsTwin
						.setNextFocusDownId(R.id.Population_souhaitee);
			} else {
				InterRangsTwin.setNextFocusDownId(R.id.Distance_souhaitee);
			}
			
			Vitesse.setNextFocusDownId(R.id.InterRangsTwin);
			NombreTrous.setNextFocusDownId(R.id.Offset);
			
			// Runs only on a real switch from single: the twin field turns white, the single field
			// grey, and Offset gets its default value and becomes focusable again.
			if (RadioButtonSingle.isChecked()) {
				RadioButtonSingle.setChecked(false);
				InterRangsTwin.getBackground().setColorFilter(Color.WHITE,
						PorterDuff.Mode.MULTIPLY);
			
				InterRangsSingle.getBackground().setColorFilter(
						Color.rgb(220, 220, 220),
						PorterDuff.Mode.MULTIPLY);
				// The default offset of 17.75 in, written in cm when metric is shown.
				Offset.setText(metric_unit ? String.valueOf(Utilitaires.toCm(17.75)) : "17.75");
				Offset.getBackground().setColorFilter(Color.WHITE,
						PorterDuff.Mode.MULTIPLY);
				Offset.setFocusable(true);
				Offset.setFocusableInTouchMode(true);
				hideResults();
			}
			twin = true;
		}
	};

	protected View.OnClickListener RadioPopulationListener = new View.OnClickListener() {
		public void onClick(View v) {
			Population.requestFocus();
			// Population → NombreTrous continues the focus chain started by the row spacing
			// listeners.
			Population.setNextFocusDownId(R.id.Trous_du_disque);
			// Only a real switch from spacing mode retints the fields and hides results.
			if (RadioButtonDistanceGraines.isChecked()) {
				RadioButtonDistanceGraines.setChecked(false);
				DistanceGraines.getBackground().setColorFilter(
						Color.rgb(220, 220, 220),
						PorterDuff.Mode.MULTIPLY);
				Population.getBackground().setColorFilter(Color.WHITE,
						PorterDuff.Mode.MULTIPLY);
				hideResults();
			}
			populationModeSelected = true;
		}
	};

	protected View.OnClickListener RadioDistanceGrainesListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Mirror of the population listener. It sets no focus-down id for DistanceGraines.
			DistanceGraines.requestFocus();
			if (RadioButtonPopulation.isChecked()) {
				DistanceGraines.getBackground().setColorFilter(Color.WHITE,
						PorterDuff.Mode.MULTIPLY);
				Population.getBackground().setColorFilter(
						Color.rgb(220, 220, 220),
						PorterDuff.Mode.MULTIPLY);
				RadioButtonPopulation.setChecked(false);
				hideResults();
			}
			populationModeSelected = false;
		}
	};

	/**
	 * chargement du listener sur les textes
	 * 
	 * @see TextWatcher()
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every edit, including setText from dialogs, reloads and restores, so any
			// changed input hides the results shown.
			hideResults();
			// Clearing the focused field's tint removes both the pink error mark left by Calcul
			// and any grey inactive tint once the user types into it. Fields changed while
			// unfocused keep their tint.
			if (getCurrentFocus() == findViewById(R.id.Trous_du_disque))
				NombreTrous.getBackground().clearColorFilter();
			if (getCurrentFocus() == findViewById(R.id.Offset))
				Offset.getBackground().clearColorFilter();
			if (getCurrentFocus() == findViewById(R.id.InterRangsSingle))
				InterRangsSingle.getBackground().clearColorFilter();
			if (getCurrentFocus() == findViewById(R.id.InterRangsTwin))
				InterRangsTwin.getBackground().clearColorFilter();
			if (getCurrentFocus() == findViewById(R.id.Population_souhaitee))
				Population.getBackground().clearColorFilter();
			if (getCurrentFocus() == findViewById(R.id.Distance_souhaitee))
				DistanceGraines.getBackground().clearColorFilter();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * onClick Boite dialogue Population
	 * 
	 * @see showDialog_Population()
	 */
	protected void showDialog_Population() {

		// Help-only dialog: OK just clears the box flag and closes.
		AlertDialog.Builder mDiagBox2 = new AlertDialog.Builder(context)
				.setTitle(R.string.titre_population)
				.setIcon(R.drawable.population_b)
				.setMessage(R.string.dialogbox_population1);
		mDiagBox2.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						box_pop_open = false;
						dialog.dismiss();
					}
				});
		mDiagBox2.create().show();
	}

	/**
	 * onClick Boite dialogue Distance Entre Graines
	 * 
	 * @see showDialog_Distance_graines()
	 */
	protected void showDialog_Distance_graines() {

		AlertDialog.Builder mDiagBox2 = new AlertDialog.Builder(context)
				.setTitle(R.string.titre_distance_graines)
				.setIcon(R.drawable.dist_boite_b)
				.setMessage(R.string.dialogbox_distance_graines);
		mDiagBox2.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						box_dg_open = false;
						dialog.dismiss();
					}
				});
		mDiagBox2.create().show();
	}

	/**
	 * onClick Boite dialogue nombre de trous
	 * 
	 * @see showDialog_Nombre_trous()
	 */
	private void showDialog_Nombre_trous() {

		// Creation d'une boite de dialogue
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated here so that its radios can be preselected before showing and
		// read again in the OK handler.
		final View alertDialogView = inflater.inflate(
				R.layout.dialogbox_nb_trous, null);
		AlertDialog.Builder adb = new AlertDialog.Builder(context)
				.setView(alertDialogView).setTitle(R.string.titre_nb_trous)
				.setIcon(R.drawable.nb_trous_disque_b);

		RadioButton button1 = (RadioButton) alertDialogView
				.findViewById(R.id.radioButton1);
		RadioButton button2 = (RadioButton) alertDialogView
				.findViewById(R.id.radioButton2);

		adb.setPositiveButton("OK",

		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// The same views as above, looked up again inside the handler from the dialog
				// view.
				RadioButton button1 = (RadioButton) alertDialogView
						.findViewById(R.id.radioButton1);
				RadioButton button2 = (RadioButton) alertDialogView
						.findViewById(R.id.radioButton2);
				// If neither button is checked, the hole count and choix_disque stay unchanged.
				if (button1.isChecked()) {
					NombreTrous.setText("18");
					choix_disque = 1;
				} else if (button2.isChecked()) {
					NombreTrous.setText("36");
					choix_disque = 2;
				}
				box_nbt_open = false;
				dialog.dismiss();
			}
		});

		adb.setNegativeButton(R.string.Annuler,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						box_nbt_open = false;
						dialog.dismiss();
					}
				});

		// Preselects the previous choice; 0 leaves the checks the layout itself defines.
		switch (choix_disque) {
		case 0:
			break;
		case 1:
			button1.setChecked(true);
			button2.setChecked(false);
			break;
		case 2:
			button1.setChecked(false);
			button2.setChecked(true);
			break;
		}

		adb.create().show();
	}

	/**
	 * onClick Boite dialogue Inter Rangs Simple
	 * 
	 * @see showDialog_Inter_rangs_s()
	 */
	protected void showDialog_Inter_rangs_s() {

		// Creation d'une boite de dialogue
		AlertDialog.Builder adb = new AlertDialog.Builder(context)
				.setTitle(R.string.titre_inter_rangs)
				.setMessage(R.string.dialogbox_inter_rangs);

		// Ajoute une icone
		adb.setIcon(R.drawable.inter_rangs_b);
		adb.setPositiveButton("OK",

		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				box_inter_s_open = false;
				dialog.dismiss();
			}
		});
		adb.create().show();
	}

	/**
	 * onClick Boite dialogue Inter Rangs Twin Row
	 * 
	 * @see showDialog_Inter_rangs_t()
	 */
	protected void showDialog_Inter_rangs_t() {

		// Creation d'une boite de dialogue
		AlertDialog.Builder adb = new AlertDialog.Builder(context)
				.setTitle(R.string.titre_inter_rangs)
				.setMessage(R.string.dialogbox_inter_rangs_twinrow);

		// Ajoute une icone
		adb.setIcon(R.drawable.inter_rangs2_b);
		adb.setPositiveButton("OK",

		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				box_inter_t_open = false;
				dialog.dismiss();
			}
		});
		adb.create().show();
	}

	/**
	 * onClick Boite dialogue Offset
	 * 
	 * @see showDialog_Offset()
	 */
	private void showDialog_Offset() {

		// Creation d'une boite de dialogue
		LayoutInflater inflater = LayoutInflater.from(context);
		final View alertDialogView = inflater.inflate(
				R.layout.dialogbox_offset, null);
		AlertDialog.Builder adb = new AlertDialog.Builder(context)
				.setView(alertDialogView).setTitle(R.string.titre_offset)
				.setIcon(R.drawable.offset2_b);

		RadioButton button1 = (RadioButton) alertDialogView
				.findViewById(R.id.RadioButtonOffset1);
		RadioButton button2 = (RadioButton) alertDialogView
				.findViewById(R.id.RadioButtonOffset2);
		RadioButton button3 = (RadioButton) alertDialogView
				.findViewById(R.id.RadioButtonOffset3);

		adb.setPositiveButton("OK",

		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
				// Presets apply only in twin mode; in single mode OK just closes. With metric
				// shown the preset goes through Utilitaires.toCm first, so 9 becomes its cm form
				// rather than the text "9".
				if (twin == true) {
					RadioButton button1 = (RadioButton) alertDialogView
							.findViewById(R.id.RadioButtonOffset1);
					RadioButton button2 = (RadioButton) alertDialogView
							.findViewById(R.id.RadioButtonOffset2);
					RadioButton button3 = (RadioButton) alertDialogView
							.findViewById(R.id.RadioButtonOffset3);
					if (button1.isChecked()) {
						if (metric_unit) {
							Offset.setText(String.valueOf(Utilitaires.toCm(17.75)));
							} else {
								Offset.setText("17.75");
								}
						choix_offset = 1;
					} else if (button2.isChecked()) {
						if (metric_unit) {
							Offset.setText(String.valueOf(Utilitaires.toCm(9.0)));
							} else {
								Offset.setText("9");
								}
						choix_offset = 2;
					} else if (button3.isChecked()) {
						if (metric_unit) {
							Offset.setText(String.valueOf(Utilitaires.toCm(25.0)));
							} else {
								Offset.setText("25");
								}
						choix_offset = 3;
					}
					box_offset_open = false;
					
				}
				
				box_offset_open = false;
				dialog.dismiss();
			}
		});

		adb.setNegativeButton(R.string.Annuler,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						box_offset_open = false;
						dialog.dismiss();
					}
				});

		// Same preselection as the hole-count dialog: the stored preset is checked and the other
		// two are unchecked.
		switch (choix_offset) {
		case 0:
			break;
		case 1:
			button1.setChecked(true);
			button2.setChecked(false);
			button3.setChecked(false);
			break;
		case 2:
			button1.setChecked(false);
			button2.setChecked(true);
			button3.setChecked(false);
			break;
		case 3:
			button1.setChecked(false);
			button2.setChecked(false);
			button3.setChecked(true);
			break;
		}
		adb.create().show();
	}
	
	
	/**
	 * onClick Boite dialogue vitesse conseillee
	 * 
	 * @see showDialog_Vitesse()
	 */
	protected void showDialog_Vitesse() {

		// Creation d'une boite de dialogue
		AlertDialog.Builder adb = new AlertDialog.Builder(context)
				.setTitle(R.string.titre_vitesse)
				.setMessage(R.string.dialogbox_vitesse);

		// Ajoute une icone
		adb.setIcon(R.drawable.ic_vitesse_b);
		adb.setPositiveButton("OK",

		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				box_speed_open = false;
				dialog.dismiss();
			}
		});
		adb.create().show();
	}

	 
	/**
	 * onClick Boite dialogue Drpm
	 * 
	 * @see showDialog_Drpm()
	 */
	protected void showDialog_Drpm() {

		// Creation d'une boite de dialogue
		AlertDialog.Builder adb = new AlertDialog.Builder(context)
				.setTitle(R.string.titre_drpm)
				.setMessage(R.string.dialogbox_vitesse_disque);
		
		// Ajoute une icone
		adb.setIcon(R.drawable.vitesse_disque_b);
		adb.setPositiveButton("OK",

		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				box_drpm_open = false;
				dialog.dismiss();
			}
		});
		adb.create().show();
	}


	private void showDialog_SyncRow() {
		AlertDialog.Builder mDiagBox2 = new AlertDialog.Builder(context)
		.setTitle(R.string.titre_sync_row)
		.setIcon(R.drawable.syncrow_b).setMessage(R.string.dialogbox_sync_row);
		mDiagBox2.setPositiveButton("OK",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				box_sync_open = false;
				dialog.dismiss();
			}
		});
		mDiagBox2.create().show();
	}

	
	/**
	 * Asks for a save name and checks it on OK. An empty name or a name already in listItems shows
	 * an error dialog whose OK calls alerter again, so the prompt repeats until a valid name is
	 * given or Cancel is pressed.
	 */
	public void alerter() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		box_save_open = true;
		builder.setTitle(getString(R.string.Boite_Sauvegarde));
		builder.setMessage(getString(R.string.Nom_Sauvegarde));
		builder.setIcon(R.drawable.ic_launcher);
		// One line, capped at 20 characters by the length filter.
		final EditText input = new EditText(this);
		input.setSingleLine();
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(20);
		input.setFilters(FilterArray);
		builder.setView(input);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						// input.length() is the character count of the text; zero goes to the
						// invalid-name branch.
						if ((input != null) && (input.length() > 0)) {
							String name = input.getText().toString();
							
							if (listItems.contains(name)) {
								showProblem1Dialog();
								Toast.makeText(context,
							    "ERROR: "+ name
							    + " ALREADY EXISTS !", Toast.LENGTH_SHORT).show();
								
								getWindow().setSoftInputMode(
									      WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
								} else {
									    
										// The name joins listItems before the write. saveObject
										// removes it again if the write throws, and onPause
										// persists the list.
										listItems.add(name);

										// Booleans are stored as the strings "1" or "0", the form
										// onCreate compares against "1" when it reloads.
										String cbStr;
										if (cb == true){
											cbStr = "1";
										} else {
											cbStr = "0";
											}
										String populationModeStr;
										if (populationModeSelected == true){
											populationModeStr = "1";
										} else {
											populationModeStr = "0";
											}
										String twinModeStr;
										if (twin == true){
											twinModeStr = "1";
										} else {
											twinModeStr = "0";
										}
										// Only the active mode's row spacing is saved; on reload
										// it goes back into the field of the saved mode.
										String interRangsText;
										if (twin == true){
											interRangsText = InterRangsTwin.getText().toString();
										} else {
											interRangsText = InterRangsSingle.getText().toString();
										}
										String unitSIstatus;
										if (metric_unit == true){
											unitSIstatus = "1";
										} else {
											unitSIstatus = "0";
										}
										// Empty strings fill slots this screen does not use. The
										// argument order must match the getters onCreate reads,
										// e.g. the first value comes back through getA1 and the
										// twin flag through getA10.
										Etat etat = new Etat(
												Vitesse.getText().toString(),
												NombreTrous.getText().toString(),"",
												DistanceGraines.getText().toString(),
												Population.getText().toString(),
												interRangsText,
												Offset.getText().toString(),
												cbStr,
												Activite_sauvee, 
												twinModeStr,
												unitSIstatus,
												"","","","","","","","",
												populationModeStr,"","","");

										saveObject(etat, name);
										getWindow().setSoftInputMode(
											      WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
								}
							// The keyboard is hidden through the prompt's EditText so that it does
							// not stay up after the dialog closes.
							InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					        imm1.hideSoftInputFromWindow(input.getWindowToken(), 0);
						dialog.cancel();
						} else {
							InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					        imm1.hideSoftInputFromWindow(input.getWindowToken(), 0);
							dialog.cancel();
							
							showProblem2Dialog();
							Toast.makeText(context,
						    "ERROR: "
						    + "FILE NAME IS INCORRECT !", Toast.LENGTH_SHORT).show();
							
							getWindow().setSoftInputMode(
								      WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
						}
						// Cleared on every OK path; the error dialogs' follow-up call to alerter
						// sets it again.
						box_save_open = false;
					}
				});
		builder.setNegativeButton(getString(R.string.Annuler),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
							dialog.cancel();
							box_save_open = false;
						}
			});
		builder.create().show();
	}

	
	/**
	 * Creates or overwrites the file for this name. The toast appears only when the write
	 * succeeds; on an exception, the name leaves the list again.
	 */
	public void saveObject(Etat etat, String name) {
		try {
        	File filesDir = getDir("ToutMesFichiers", MODE_PRIVATE);
            File file = new File(filesDir.getAbsolutePath()
                    + File.separator + name);
            // createNewFile leaves an existing file alone and FileOutputStream then truncates it,
            // so saving under an existing name overwrites that file.
            file.createNewFile();
            try (FileOutputStream stream = new FileOutputStream(file);
                    ObjectOutputStream output = new ObjectOutputStream(stream)) {
            output.writeObject(etat);
            output.flush();
            }
            Toast.makeText(context, getString(R.string.sauvegarde),
					Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            listItems.remove(name);
        }
    }
	
	/**
	 * onClick Boite dialogue rapport pignon standard
	 * 
	 * @see showDialog_pignon_std()
	 */
	protected void showDialog_pignon_std() {

		LayoutInflater inflater = LayoutInflater.from(context);
		final View alertDialogView = inflater.inflate(R.layout.dialogbox_gear_ratio,
				null);
		// Creation d'une boite de dialogue
		AlertDialog.Builder adb = new AlertDialog.Builder(context).setView(alertDialogView)
				.setTitle(R.string.titre_gear_ratio)
				.setIcon(R.drawable.ic_pignon_std_b);

		// The only button sits in the negative slot and just closes the dialog.
		adb.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				box_std_open = false;
				dialog.dismiss();
			}
		});
		// show() on the builder creates and shows the dialog in one call.
		adb.show();

	}

	/**
	 * Opens the results warning layout with a single closing button; the restore logic reopens it
	 * when box_alert_open was saved true.
	 */
	protected void showDialog_AlerteResultats() {
		LayoutInflater inflater = LayoutInflater.from(context);
		final View alertDialogView = inflater.inflate(
				R.layout.dialogbox_be_careful, null);
		// Creation d'une boite de dialogue
		AlertDialog.Builder adb = new AlertDialog.Builder(context)
				.setView(alertDialogView)
				.setTitle(R.string.ferti_alerte_calcul_title)
				.setIcon(R.drawable.alert_b);

		adb.setNegativeButton(R.string.ferti_alerte_calcul_Button1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						box_alert_open = false;
						dialog.dismiss();
					}
				});
		adb.show();
	}

	/**
	 * onClick of Boite dialog Unités
	 * 
	 * @see showDialog_Unites()
	 */
	protected void showDialog_Unites() {

		// Mise à jour de l'état
		box_unit_open = true;

		// Creation d'une boite de dialogue pour les unités
		LayoutInflater inflater = LayoutInflater.from(context);
		// Unlike the other dialogs, this one sets box_unit_open itself, so onRestoreInstanceState
		// can call it directly.
		final View alertDialogView = inflater.inflate(
				R.layout.dialogbox_unites, null);
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		adb.setView(alertDialogView);
		adb.setIcon(R.drawable.ic_launcher);
		adb.setTitle(R.string.titre_unitbox);

		adb.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

						RadioButton button1 = (RadioButton) alertDialogView
								.findViewById(R.id.radioButtonUniteSI);
						RadioButton button2 = (RadioButton) alertDialogView
								.findViewById(R.id.radioButtonUniteImp);

						// Values are converted only when the system actually changes, so OK on the
						// current system leaves the numbers untouched; the labels are rewritten
						// either way. metric_unit flips after the conversion, so the conversion
						// starts from the old system. Switching to metric, for instance, sends
						// every distance field through Utilitaires.toCm.
						if (button1.isChecked()) {
							if (!metric_unit){
								convertUnitSI();
							}
							setUnitSI();
							
							
							metric_unit = true;
						} else if (button2.isChecked()) {
							if (metric_unit == true){
								convertUnitUS();
							}
							setUnitUS();
							metric_unit = false;
						}

						box_unit_open = false;
						dialog.dismiss();
					}
				});

		adb.setNegativeButton(R.string.Annuler,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						box_unit_open = false;
						dialog.dismiss();
					}
				});

		RadioButton button1 = (RadioButton) alertDialogView
				.findViewById(R.id.radioButtonUniteSI);
		RadioButton button2 = (RadioButton) alertDialogView
				.findViewById(R.id.radioButtonUniteImp);

		// Pre-checks the radio of the system in force, so OK without a change keeps it.
		if (metric_unit) {
			button1.setChecked(true);
			button2.setChecked(false);
		} else {
			button1.setChecked(false);
			button2.setChecked(true);
		}
		adb.create().show();
	}
	
	/**
	 * convert the field values to metric units.
	 */
	protected void convertUnitSI() {

		
		// Both row spacing fields are converted, so the other mode's keeps its meaning.
		Utilitaires.toCm(Offset);
	    Utilitaires.toCm(DistanceGraines);
    	Utilitaires.toCm(InterRangsTwin);
    	Utilitaires.toCm(InterRangsSingle);
    	    	
	    // Population and speed use their own helpers, and each helper receives the field itself
	    // rather than a number.
	    Utilitaires.toGrHa(Population);
	    Utilitaires.toKmh(Vitesse);
	   
	}
	
	 /**
	  * Changes labels only; callers convert the values first when they need to.
	  */
	 protected void setUnitSI (){
		 
	    // set distance and surface units (Button)
		unitdist = getString(R.string.cm);
		unitsurf = getString(R.string.grha);
		unitspeed = getString(R.string.kmh);

		ButtonUniteOffset.setText(unitdist);
		ButtonUnitePopulation.setText(unitsurf);
		ButtonUniteDistanceGraines.setText(unitdist);
		ButtonUniteInterRangsTwin.setText(unitdist);
		ButtonUniteInterRangsSingle.setText(unitdist);
		ButtonUniteVitesse.setText(unitspeed);
	 }
	
	/**
	 * convert the field values to imperial units.
	 */
	protected void convertUnitUS() {

		
		// Both row spacing fields are converted back.
		Utilitaires.toInch(Offset);
	    Utilitaires.toInch(DistanceGraines);
    	Utilitaires.toInch(InterRangsTwin);
    	Utilitaires.toInch(InterRangsSingle);
    	    	
	    Utilitaires.toGrAc(Population);
	    Utilitaires.toMph(Vitesse);
	   
	}
	
	/**
	 * Changes labels only, like setUnitSI; convertUnitUS handles the values.
	 */
	protected void setUnitUS (){

	    unitdist = getString(R.string.in);
		unitsurf = getString(R.string.sdac);
		unitspeed = getString(R.string.mph);
		
		
		ButtonUniteOffset.setText(unitdist);
		ButtonUnitePopulation.setText(unitsurf);
		ButtonUniteDistanceGraines.setText(unitdist);
		ButtonUniteInterRangsTwin.setText(unitdist);
		ButtonUniteInterRangsSingle.setText(unitdist);
		ButtonUniteVitesse.setText(unitspeed);
	 }

	/**
	 * OnClick du bouton calcul
	 * 
	 * @see Calcul()
	 */
	public void Calcul() {

		// A is holes, B row spacing, C seed spacing, D population, E the entered population, F
		// offset and J speed. B, C, E, F and J are moved to the imperial scale first when
		// metric_unit is set.
		float A;
		float B;
		float C;
		float D;
		float E;
		float F;
		float J;

		// Focus moves to Vitesse before the keyboard is hidden through the focused view's window
		// token.
		Vitesse.requestFocus();
		
		InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		
		// The inputs as raw text: k holes, l spacing, m population, o active row spacing, p
		// offset, q speed.
		String k = NombreTrous.getText().toString();
		String l = DistanceGraines.getText().toString();
		String m = Population.getText().toString();
		String o;
		if (twin == true){
			o = InterRangsTwin.getText().toString();
		} else {
			o = InterRangsSingle.getText().toString();
		}
		String p = Offset.getText().toString();
		String q = Vitesse.getText().toString();
		// A lone decimal point is no number, so the field counts as empty.
		if (l.equals(".")) l = "";
		if (o.equals(".")) o = "";
		if (p.equals(".")) p = "";
		if (q.equals(".")) q = "";
		
		// rows doubles the population in twin mode and scales the derived spacing by the same
		// factor.
		int rows = 1;

		if (twin == true)
			rows = 2;

		// Required inputs are holes, the active row spacing, Offset in twin mode, and spacing or
		// population, whichever its radio selects. Only empty text or the literal "0" counts as
		// missing.
		if ((k.equals("0")) || (k.length() == 0)
				|| ((twin == true) && (p.equals("0") || (p.length() == 0)))
				|| ((RadioButtonDistanceGraines.isChecked()) && (l.equals("0") || (l.length() == 0)))
				|| ((RadioButtonPopulation.isChecked()) && (m.equals("0") || (m.length() == 0)))
				|| (o.equals("0") || (o.length() == 0))
				) {

			// Every failing field gets the pink tint and each one also takes focus, so the last
			// failing field in this order keeps it. Empty holes plus empty row spacing, for
			// example, leave focus on the row spacing field.
			if ((k.equals("0")) || (k.length() == 0)) {
				NombreTrous.getBackground().setColorFilter(
						Color.rgb(255, 200, 200), PorterDuff.Mode.MULTIPLY);
				NombreTrous.requestFocus();
			}
			if ((twin == true) && (p.equals("0") || (p.length() == 0))){
				Offset.getBackground().setColorFilter(
						Color.rgb(255, 200, 200), PorterDuff.Mode.MULTIPLY);
				Offset.requestFocus();
			}
			if ((RadioButtonDistanceGraines.isChecked()) && (l.equals("0") || (l.length() == 0))) {
				DistanceGraines.getBackground().setColorFilter(Color.rgb(255, 200, 200),
						PorterDuff.Mode.MULTIPLY);
				DistanceGraines.requestFocus();
			}
			if ((RadioButtonPopulation.isChecked()) && (m.equals("0") || (m.length() == 0))) {
				Population.getBackground().setColorFilter(Color.rgb(255, 200, 200),
						PorterDuff.Mode.MULTIPLY);
				Population.requestFocus();
			}
			if ((twin == false) && (o.equals("0") || (o.length() == 0))) {
				InterRangsSingle.getBackground().setColorFilter(
						Color.rgb(255, 200, 200), PorterDuff.Mode.MULTIPLY);
				InterRangsSingle.requestFocus();
			}			
			if ((twin == true) && (o.equals("0") || (o.length() == 0))) {
				InterRangsTwin.getBackground().setColorFilter(
						Color.rgb(255, 200, 200), PorterDuff.Mode.MULTIPLY);
				InterRangsTwin.requestFocus();
			}
			// Forces the keyboard open so the user can fix the focused field.
			InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		} else {
			// Calcul stays hidden until an input or mode changes; hideResults, run by the text
			// watcher and the radio listeners, brings it back.
			Calcul.setVisibility(View.GONE);
			A = Float.valueOf(k);
			B = Float.valueOf(o);
			// Row spacing in cm is divided by 2.54 so that both unit systems feed the same
			// formula.
			if (metric_unit) {
				B = B / 2.54f;
			}
			if (RadioButtonDistanceGraines.isChecked()) {
				C = Float.valueOf(l);
				if (metric_unit) {
					C = C / 2.54f;
				}
				// Spacing given. Example: B = 30 and C = 6 give 6272640 / 180 = 34848 for one row.
				// Twin mode (rows = 2) gives 69696.
				D = (6272640 / (B * C)) * rows;
				
			} else {// densite saisie : calcul de la distance entre graines
				// Population given: the spacing is derived. With B = 30 and E = 34848 in one row,
				// C = 6272640 / 1045440 = 6.0.
				E = Float.valueOf(m);
				if (metric_unit) {
					// A metric population is multiplied by .4047 before use and D takes this
					// scaled value; the display step below multiplies D by 2.471.
					E = E * .4047f;
				}
				D = E;
				C = rows * (6272640 / (B * E));
			}
			
			
			
			// Speed is optional. Empty shows "-- rpm" and a literal "0" shows "0.0 rpm" without
			// running the division.
			if (q.equals("")) {
				ValeurDrpm.setText("-- rpm");
			} else if (q.equals("0")){
				ValeurDrpm.setText("0.0 rpm");
			} else {
				J = Float.valueOf(q);
				if (metric_unit) {
					 J = J / 1.6093f;
					}
				// J = 5, C = 6 and A = 18 give 5 / 108 × 1056 × 10 = 488.9, which rounds to 489
				// and divides by 10 into 48.9 rpm. Multiplying by 10 before Math.round keeps one
				// decimal.
				float Vdisc = J / (C * A) * 1056 * 10;
				float rpm = Math.round(Vdisc) / 10f;
				// Above 60 rpm the value turns red and bold and the exclamation mark shows;
				// hideResults restores black, normal text and hides the mark.
				if (rpm > 60 ){
					ValeurDrpm.setText(String.valueOf(rpm) + " rpm");
					ValeurDrpm.setTextColor(Color.RED);
					ValeurDrpm.setTypeface(null, Typeface.BOLD);
					Exclamation.setVisibility(View.VISIBLE);

				} else {
					ValeurDrpm.setText(String.valueOf(rpm) + " rpm");
				}
		}
			
			// Offset is only required and read in twin mode; a metric value is divided by 2.54
			// like the other distances.
			if (twin == true) {			
				F = Float.valueOf(p);
				if (metric_unit) {
					F = F / 2.54f;
				}
				// Worked example with A = 18 holes, C = 6, F = 17.75: 360/108 × (9 − 17.75) =
				// −29.17, then (−29.17 + 200)/2 = 85.42. That rounds to 85, so sync = 170, and 170
				// % 20 gives a sync value of 10.
				double halfSync = ((360f / (A * C) * (C * 1.5 - F)) + 200) / 2;
				int sync = 2 * (int) Math.round(halfSync);
				// sync is always even, so the result is an even number. Java's remainder keeps the
				// sign of sync, so a negative halfSync gives a value from −18 to 0.
				String syncRow = String.valueOf(sync % 20);
				icSyncRow.setVisibility(View.VISIBLE);
				ValeurSyncRow.setText(syncRow);
				ValeurSyncRow.setVisibility(View.VISIBLE);
			} else {
				// In single mode the sync views become INVISIBLE here, which is why hideResults
				// only needs to hide them in twin mode.
				icSyncRow.setVisibility(View.INVISIBLE);
				ValeurSyncRow.setVisibility(View.INVISIBLE);
			}
			// Results return to the display unit only here, after the sync value has used the
			// inch-scale C.
			if (metric_unit) {
				D = D * 2.471f ;
				C = C * 2.54f ;
			}
			// Population is rounded to the nearest 10: 34848 / 10 = 3484.8 rounds to 3485, giving
			// 34850. D is then reused for the spacing shown with one decimal: C = 6 gives 60 / 10
			// = 6.0.
			int Dens = Math.round(D / 10);
			Dens = Dens * 10;
			D = (float) Math.round(C * 10) / 10;
			ValeurDg.setText(String.valueOf(D) + " " + unitdist);
			ValeurPop.setText(String.valueOf(Dens) + " " + unitsurf);

			ValeurDg.setVisibility(View.VISIBLE);
			ValeurPop.setVisibility(View.VISIBLE);
			ValeurDrpm.setVisibility(View.VISIBLE);

			// Saving and the result help icons appear only once a result exists.
			Sauvegarde.setVisibility(View.VISIBLE);
			Alerte_Resultats.setVisibility(View.VISIBLE);
			ic_pignon_std.setVisibility(View.VISIBLE);
			resultat_affiche = true;
			resultat.setVisibility(View.VISIBLE);

			resultat.requestFocus();
		}

	}

	/**
	 * Runs on every edit and mode switch. It brings Calcul back and clears the over-speed styling.
	 * The sync views are hidden only in twin mode, because Calcul already makes them invisible in
	 * single mode.
	 */
	protected void hideResults() {
		Sauvegarde.setVisibility(View.GONE);
		Alerte_Resultats.setVisibility(View.GONE);
		ic_pignon_std.setVisibility(View.GONE);
		resultat.setVisibility(View.GONE);
		resultat_affiche = false;
		Calcul.setVisibility(View.VISIBLE);
		if (twin == true) {
			icSyncRow.setVisibility(View.GONE);
			ValeurSyncRow.setVisibility(View.GONE);
		}
		ValeurDrpm.setTextColor(Color.BLACK);
		ValeurDrpm.setTypeface(null, Typeface.NORMAL);
		Exclamation.setVisibility(View.GONE);
	}
 

	/**
	 * Reverse of hideResults without recomputing: the result texts stay as the last Calcul left
	 * them.
	 */
	protected void showResults() {
		Sauvegarde.setVisibility(View.VISIBLE);
		Alerte_Resultats.setVisibility(View.VISIBLE);
		ic_pignon_std.setVisibility(View.VISIBLE);
		resultat.setVisibility(View.VISIBLE);
		resultat_affiche = true;
		Calcul.setVisibility(View.GONE);
		if (twin == true) {
			icSyncRow.setVisibility(View.VISIBLE);
			ValeurSyncRow.setVisibility(View.VISIBLE);
		}
	}

	 /**
	  * Runs whenever the screen leaves the foreground, so names added by alerter reach the
	  * preference that onCreate reads next time; commit writes synchronously.
	  */
	 @Override
	    public void onPause(){
	           super.onPause(); 
	           SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	           SharedPreferences.Editor ed = mPrefs.edit();	
	           	try {
					ed.putString("ListOfStrings", ObjectSerializer.serialize(listItems));
				} catch (IOException e) {
					e.printStackTrace();
				}
	           ed.commit(); 
	    }
	 
	 // Show an alert dialog on duplicate file name 
		private void  showProblem1Dialog() {
		    // Duplicate-name error; its OK reopens the name prompt through alerter.
		    AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		        builder.setTitle(R.string.Boite_Sauvegarde); 
		        builder.setMessage(R.string.Erreur1); 
		        builder.setIcon(R.drawable.ic_launcher);
		        builder.setNegativeButton("OK",  new DialogInterface.OnClickListener() {
		                                                          public void onClick(DialogInterface dialog, int which) {
		                                                              dialog.dismiss();
		                                                              alerter();
		                                                          }
		                                                      }); 
		       builder.create().show(); 
		}
		
		// Show an alert dialog on invalid file name
		private void  showProblem2Dialog() {
		    // Empty-name error; like the duplicate case, its OK reopens the prompt.
		    AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		        builder.setTitle(R.string.Boite_Sauvegarde); 
		        builder.setMessage(R.string.Erreur2); 
		        builder.setIcon(R.drawable.ic_launcher);
		        builder.setNegativeButton("OK",  new DialogInterface.OnClickListener() {
		                                                          public void onClick(DialogInterface dialog, int which) {
		                                                              dialog.dismiss();
		                                                              alerter();
		                                                          }
		                                                      }); 
		       builder.create().show(); 
		}
		
		protected void ouvrirAlerteResultats() {
			// performClick returns true when a click listener ran, and onCreate sets one on this
			// button; the result is only printed.
			final boolean clic = Alerte_Resultats.performClick();
			System.out.println("Clique sur le boutton Aide config : " + clic);
		}
		
		 @Override
		    protected void onSaveInstanceState(Bundle savedInstanceState) {
		        // Stores the open-dialog flags and screen state under the keys
		        // onRestoreInstanceState reads. Field texts and radio checks are not stored here;
		        // they rely on the views' own saved state.
		        super.onSaveInstanceState(savedInstanceState);
		        // enregistrement des variables dans la liste des variables.
		        savedInstanceState.putBoolean("box_nbt_ouverte", box_nbt_open);
		        savedInstanceState.putBoolean("box_offset_ouverte", box_offset_open);
		        savedInstanceState.putBoolean("box_pop_ouverte", box_pop_open);
		        savedInstanceState.putBoolean("box_dg_ouverte", box_dg_open);
		        savedInstanceState.putBoolean("box_inter_s_ouverte", box_inter_s_open);
		        savedInstanceState.putBoolean("box_inter_t_ouverte", box_inter_t_open);
		        savedInstanceState.putBoolean("box_alert_ouverte", box_alert_open);
		        savedInstanceState.putBoolean("box_save_ouverte", box_save_open);
		        savedInstanceState.putBoolean("box_sync_ouverte", box_sync_open);
		        savedInstanceState.putBoolean("box_std_ouverte", box_std_open);
		        savedInstanceState.putBoolean("box_unit_ouverte", box_unit_open);
		        savedInstanceState.putBoolean("remind_option", msgLengthChain);
		        savedInstanceState.putBoolean("units_system", metric_unit);
		        savedInstanceState.putBoolean("twin", twin);
		        savedInstanceState.putBoolean("resultat_affiche", resultat_affiche);
		        savedInstanceState.putBoolean("box_speed_ouverte", box_speed_open);
		        savedInstanceState.putBoolean("box_drpm_ouverte", box_drpm_open);

		}
	 @Override
	    protected void onRestoreInstanceState(Bundle savedInstanceState) {
	        // Runs after onCreate has rebuilt the views with their restored text. Dialogs reopen
	        // through the same buttons or methods the user would use, which sets their box flags
	        // again.
	        super.onRestoreInstanceState(savedInstanceState);
	        // Recupération des variables via la liste des variables.
	        if(savedInstanceState.getBoolean("box_nbt_ouverte")) {
                ImageButtonNombreTrous.performClick();
	        }
	        if(savedInstanceState.getBoolean("box_offset_ouverte")) {
	            ImageButtonOffset.performClick();
	        }
	        if(savedInstanceState.getBoolean("box_pop_ouverte")) {
	            ImageButtonPopulation.performClick();
	        }
	        if(savedInstanceState.getBoolean("box_dg_ouverte")) {
	            ImageButtonDistanceGraines.performClick();
	        }
	        if(savedInstanceState.getBoolean("box_inter_s_ouverte")) {
	            ImageButtonInterRangsSingle.performClick();
	        }
	        if(savedInstanceState.getBoolean("box_inter_t_ouverte")) {
	        	ImageButtonInterRangsTwin.performClick();
	        }
	        if(savedInstanceState.getBoolean("box_alert_ouverte")) {
	        	Alerte_Resultats.performClick();
	        }
	        if(savedInstanceState.getBoolean("box_save_ouverte")) {
	        	alerter();
	        }
	        if(savedInstanceState.getBoolean("box_sync_ouverte")) {
	        	icSyncRow.performClick();
	        }
	        if(savedInstanceState.getBoolean("box_std_ouverte")) {
	        	ic_pignon_std.performClick();
	        }
	        if(savedInstanceState.getBoolean("box_speed_ouverte")) {
	        	ImageButtonVitesse.performClick();
	        }
	        if(savedInstanceState.getBoolean("box_drpm_ouverte")) {
	        	icDrpm.performClick();
	        }
	        // Units are restored before Calcul runs below, because Calcul reads metric_unit and
	        // the labels.
	        if(savedInstanceState.getBoolean("units_system")) {
	        	metric_unit = true;
	        	setUnitSI();
	        } else {
	        	metric_unit = false;
	        	setUnitUS();
	        }
	        // Reopened once metric_unit is restored, so its radios show the system in force.
	        if(savedInstanceState.getBoolean("box_unit_ouverte")){
				showDialog_Unites(); 
			}
	        // twin is also restored before Calcul, which picks the row spacing field and the sync
	        // output from it.
	        if(savedInstanceState.getBoolean("twin")) {
	        	twin = true;
	        } else {
	        	twin = false;
	        }
	        // Results are recomputed rather than stored: Calcul reads the restored field texts and
	        // shows the panel again.
	        if(savedInstanceState.getBoolean("resultat_affiche")) {
	        	Calcul();
	        }
	        if(savedInstanceState.getBoolean("remind_option")) {
            	msgLengthChain = true;
            } else {
            	msgLengthChain = false;
            }
	        // The tints, Offset focusability and the mode that a save records are not kept across
	        // recreation, so they are rebuilt from the restored radio checks.
	        populationModeSelected = RadioButtonPopulation.isChecked();
	        if (RadioButtonSingle.isChecked()) {
				InterRangsSingle.getBackground().setColorFilter(Color.WHITE,
						PorterDuff.Mode.MULTIPLY);
				InterRangsTwin.getBackground().setColorFilter(Color.rgb(220, 220, 220),PorterDuff.Mode.MULTIPLY);
				Offset.getBackground().setColorFilter(Color.rgb(220, 220, 220),PorterDuff.Mode.MULTIPLY);
				Offset.setFocusable(false);
	        } else {
				InterRangsSingle.getBackground().setColorFilter(
						Color.rgb(220, 220, 220),
						PorterDuff.Mode.MULTIPLY);
				InterRangsTwin.getBackground().setColorFilter(Color.WHITE,
						PorterDuff.Mode.MULTIPLY);
				Offset.getBackground().setColorFilter(Color.WHITE,
						PorterDuff.Mode.MULTIPLY);
				Offset.setFocusable(true);
				Offset.setFocusableInTouchMode(true);
			}
	        if (RadioButtonPopulation.isChecked()) {
				Population.getBackground().setColorFilter(Color.WHITE,
						PorterDuff.Mode.MULTIPLY);
				DistanceGraines.getBackground().setColorFilter(
						Color.rgb(220, 220, 220),
						PorterDuff.Mode.MULTIPLY);
	        } else if (RadioButtonDistanceGraines.isChecked()) {
	        	Population.getBackground().setColorFilter(
					Color.rgb(220, 220, 220),
					PorterDuff.Mode.MULTIPLY);
	        	DistanceGraines.getBackground().setColorFilter(Color.WHITE,
						PorterDuff.Mode.MULTIPLY);
	        }
		}
   
	/**
	 * Listener du Logo Maison
	 */
	private View.OnClickListener homeListener = new View.OnClickListener() {
		// Leaves through Utilitaires.GoHome, which receives this activity.
		public void onClick(View v) {

			// Passage via la page d'accueil
			Utilitaires.GoHome(Activite_hydrauelec.this);

		}
	};

}
