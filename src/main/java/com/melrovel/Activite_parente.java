/*
 * Computes seed-drill sprocket settings on an abstract screen whose subclasses supply the ratio
 * and teeth tables. The user enters the wheel radius or a distance worth 20 wheel circumferences,
 * the disc hole count, the row spacing, a twin-row offset, and either a population or a seed
 * spacing. Calcul turns these into a target ratio and brackets it between the nearest standard
 * ratios. It then picks the two closest option ratios and shows teeth, spacing and population for
 * each. Listeners keep the modes consistent and hide stale results; settings persist as serialized
 * Etat files listed in preferences.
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
import android.widget.LinearLayout;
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
 * Subclasses give the seven tables and the fields Rapport_specifique, encadrement_bas_ini and
 * encadrement_haut_ini that Calcul reads; everything else, from layout to saving, lives here.
 */
public abstract class Activite_parente extends Activity {
	
	
	/**
	 * Standard transmission ratios searched by Calcul; index k pairs with tableau2[k] and
	 * tableau3[k], so the three arrays must have equal length.
	 */
	protected abstract double[] initialiseArray();
	/**
	 * Teeth count of the A sprocket for each standard ratio, read at the same index as the ratio
	 * that Calcul picks.
	 */
	protected abstract int[] initialiseArray2();
	/**
	 * Teeth count of the B sprocket for each standard ratio, parallel to the ratio array; in the
	 * special-ratio table of setSprocketException, A divided by B gives the ratio (12/24 = 0.5).
	 */
	protected abstract int[] initialiseArray3();
	/**
	 * Option ratios for the closest-two search in Calcul, parallel to initialiseArray5 and
	 * initialiseArray6 by index.
	 */
	protected abstract double[] initialiseArray4();
	protected abstract int[] initialiseArray5();
	protected abstract int[] initialiseArray6();
	/**
	 * Per-ratio descriptions; when this array has any entry, Calcul leaves the standard spacing
	 * and teeth texts unset, and it is indexed by the standard table's indices, so a non-empty
	 * array must be at least that long.
	 */
	protected abstract String[] initialiseArray7();
	
	
	
	
	
	
	
	/**
	 * Result containers: resultat holds everything, resultatStd and resultatOption are the two
	 * tabs, and the 1 and 2 children hold the first and second entry of each tab.
	 */
	RelativeLayout resultat,resultatStd,resultatStd1,resultatStd2,resultatOption,resultatOption1,resultatOption2,ongletStd,ongletOption;
	TextView monTexte=null,monTexte2=null,monTexte3=null,monTexte4=null,monTexte6=null,monTexte7=null,Titre=null;
	/**
	 * Whether the chain-length reminder still shows when the option tab opens; read from its own
	 * preference file in onCreate and cleared by either reminder button.
	 */
	boolean msgLengthChain = true;
	/**
	 * Stored as "1" or "0" in a save and reapplied on restore from the checked radio.
	 */
	boolean radiusModeSelected = true; // true : rayon de roue saisi, false : distance de roue mesurée
	boolean populationModeSelected = true; // true : population saisie, false : distance entre graines
	ArrayList<String> listItems ;
	EditText DistanceMesuree=null,NombreTrous=null,DistanceGraines=null,InterRangs=null,Population=null,Tire_radius=null,Offset=null;
	TextView ValeurDg1=null,ValeurPop1=null,ValeurA1=null,ValeurB1=null;
	TextView ValeurDg2=null,ValeurPop2=null,ValeurA2=null,ValeurB2=null;
	TextView ValeurDg3=null,ValeurPop3=null,ValeurA3=null,ValeurB3=null,orLabel3=null;
	TextView ValeurA32=null,ValeurB32=null,orLabel32=null;
	TextView ValeurA33=null,ValeurB33=null;
	TextView ValeurDg4=null,ValeurPop4=null,ValeurA4=null,ValeurB4=null,orLabel4=null;
	TextView ValeurA42=null,ValeurB42=null,orLabel42=null;
	TextView ValeurA43=null,ValeurB43=null;
	ImageView separateur3=null,separateur4=null;
	TextView ValeurSyncRow1=null,ValeurSyncRow2=null,ValeurSyncRow3=null,ValeurSyncRow4=null;
	TextView numeroStd1=null,numeroStd2=null,numeroOption1=null,numeroOption2=null;
	/**
	 * Calcul multiplies the hole count by Rapport_specifique in every ratio formula and starts its
	 * bracket search from the two _ini values, so all three must be set before Calcul runs.
	 */
	double Rapport_specifique, encadrement_bas_ini, encadrement_haut_ini;
	/**
	 * Wheel circumference in inches once Calcul has run, taken either as radius times 2π or as the
	 * measured distance divided by 20.
	 */
	float developpe_roue;
	RadioButton RadioButtonRayon=null,RadioButtonDistanceRoue=null,RadioButtonPopulation=null,RadioButtonDistanceGraines=null;
	ImageButton ic_syncrow, Calcul ,Sauvegarde ,Alerte_Resultats,ic_pignon_std,ic_pignon_option;
	Button ButtonUniteRayon,ButtonUniteDistance,ButtonUniteNombreTrous,ButtonUniteOffset,ButtonUnitePopulation,ButtonUniteDistanceGraines,ButtonUniteInterRangs;
	/**
	 * Teeth shown for the four results: 1 and 2 come from the standard table, 3 and 4 from the
	 * option table, with 3 and 4 possibly replaced by setSprocketException.
	 */
	int sprocketTeethA1=0,sprocketTeethB1=0,sprocketTeethA2=0,sprocketTeethB2=0,sprocketTeethA3=0,sprocketTeethB3=0,sprocketTeethA4=0,sprocketTeethB4=0; 
	/**
	 * Alternative teeth pairs for options 3 and 4 on special ratios; the 33 and 43 pairs only show
	 * for ratios 1.5 and 0.667, and Calcul seeds them with 21/20 and 20/20 before
	 * setSprocketException overwrites them.
	 */
	int optionTeethA32=0,optionTeethB32=0,optionTeethA42=0,optionTeethB42=0,optionTeethA33=0,optionTeethB33=0,optionTeethA43=0,optionTeethB43=0;
	/**
	 * Fixed to this activity so dialog builders inside anonymous listeners get the activity as
	 * their context.
	 */
	final Context context = this;
	/**
	 * Each flag is true while its dialog is open; onSaveInstanceState stores them and
	 * onRestoreInstanceState reopens the matching dialogs.
	 */
	boolean box_radius_open=false,box_dmes_open=false,box_nbt_open=false,box_offset_open=false,box_pop_open=false,box_dg_open=false,box_inter_open=false,box_alert_open=false, box_alert2_open=false,box_save_open=false,box_sync_open=false,box_std_open=false,box_opt_open=false,box_unit_open=false;
	ImageButton ImageButtonRayon,ImageButtonDistanceMesuree,ImageButtonNombreTrous,ImageButtonOffset,ImageButtonPopulation,ImageButtonDistanceGraines,ImageButtonInterRangs;
	/**
	 * metric_unit switches input and output between cm and inches; twin enables the offset field
	 * and sync positions; resultat_affiche tells the restore path to rerun Calcul.
	 */
	boolean metric_unit= false,twin = false,resultat_affiche=false;
	/**
	 * Unit labels appended to result texts and written on the unit buttons; they start as the
	 * imperial strings in onCreate.
	 */
	String unitdist = null,unitsurf = null;
	ImageView imgSyncRow1,imgSyncRow2,imgSyncRow3,imgSyncRow4;
	String Activite_sauvee; // Nom de l'activité a enregistrer dans l'état (liste de sauvegarde)
	ImageView Web;
	ImageView home;	
	
	/**
	 * These initializers run while the parent is being constructed, so the subclass overrides must
	 * not rely on the subclass's own instance fields, which are not yet initialized at that point.
	 */
	private double tableau[] = initialiseArray();
	private int tableau2[] = initialiseArray2();
	private int tableau3[] = initialiseArray3();
	private double tableau4[] = initialiseArray4();
	private int tableau5[] = initialiseArray5();
	private int tableau6[] = initialiseArray6();
	private String tableau7[] = initialiseArray7();
	
	RelativeLayout optionBlock32;
	RelativeLayout optionBlock33;
	RelativeLayout optionBlock42;
	RelativeLayout optionBlock43;
	
	String dts;
	
	/**
	 * Package-private, so only subclasses in this package can extend the screen.
	 */
	Activite_parente() {}
	
	/* Text watcher pour gerer les changements ou modifs dans les EditText */
	private TextWatcher textWatcher = new TextWatcher() 
	{
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) 
			{
				// Any edit makes the shown results stale, so they are hidden and Calcul reappears;
				// the tint cleared is only that of the focused field, which drops the pink error
				// or grey inactive tint while the user types.
				hideResults(); // On cache le resultats
				if(getCurrentFocus() == findViewById(R.id.Rayon)) Tire_radius.getBackground().clearColorFilter();
				if(getCurrentFocus() == findViewById(R.id.Distance)) DistanceMesuree.getBackground().clearColorFilter();
				if(getCurrentFocus() == findViewById(R.id.Trous_du_disque)) NombreTrous.getBackground().clearColorFilter();
				if(getCurrentFocus() == findViewById(R.id.Offset)) Offset.getBackground().clearColorFilter();
				if(getCurrentFocus() == findViewById(R.id.Inter_rangs)) InterRangs.getBackground().clearColorFilter();
				if(getCurrentFocus() == findViewById(R.id.Population_souhaitee)) Population.getBackground().clearColorFilter();
				if(getCurrentFocus() == findViewById(R.id.Distance_souhaitee)) DistanceGraines.getBackground().clearColorFilter();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
	};
	
	
	// calcul du rayon de la roue pour liaison avec la distance de la roue
  	private TextWatcher textWatcher2 = new TextWatcher() 
  	{
  		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) 
		{				
  			// Fallback used only if the branch below is skipped, where a string hint is set
  			// instead.
  			float hint1 = 1;
  			String a = DistanceMesuree.getText().toString();
			int b = a.length();
			// A lone decimal point is no number yet, so it gets the default hint.
			if(b!=0 && !a.equals("."))
			{
				// Radius hint from the distance, which counts as 20 circumferences: distance /
				// (2·20·π), rounded to two decimals; for 1256.6 this gives 1256.6 / 125.66 = 10.0.
				hint1 = (Float.valueOf(Math.round(Float.valueOf(a)/(2*20*Math.PI)*100)))/100;
				// Emptying the radius field fires textWatcher3 on empty text, which only resets
				// the distance hint, so the two watchers do not keep triggering each other; typing
				// in either field empties the other.
				Tire_radius.setText("");
				Tire_radius.setHint(String.valueOf(hint1));
			}
			else
			{
				// Empty or lone-point input shows the default radius hint instead of a computed
				// one.
				Tire_radius.setHint(getString(R.string.hint_Rayon));
			}
		}
  		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
  		@Override
		public void afterTextChanged(Editable s) {}
  	};
  
  	// calcul de la distance de la roue pour liaison avec le rayon de la roue
  	private TextWatcher textWatcher3 = new TextWatcher() 
  	{
  		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) 
		{				
			float hint1 = 1;
			String a = Tire_radius.getText().toString();
			int b = a.length();
			if(b!=0 && !a.equals("."))
			{
				// Inverse of textWatcher2: radius × 2 × 20 × π rounded to two decimals; a radius
				// of 10 gives a distance hint of 1256.64.
				hint1 = (Float.valueOf(Math.round(Float.valueOf(a)*20*2*Math.PI*100))/100);
				// Clearing the distance fires textWatcher2 with empty text, which only resets the
				// radius hint; it does not clear the radius being typed.
				DistanceMesuree.setText("");
				DistanceMesuree.setHint(String.valueOf(hint1));
			}
			else
			{
				DistanceMesuree.setHint(getString(R.string.hint_distance));
			}
		}
  		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
  		@Override
		public void afterTextChanged(Editable s) {}
  	};
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);

		// The default preference file holds the language and the saved-name list; the chain-length
		// reminder flag lives in a separate private file.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences prefs1 = getSharedPreferences("MSG_CHAIN_LENGTH",MODE_PRIVATE);
		msgLengthChain = prefs1.getBoolean("MSG_CHAIN_LENGTH", true);
		String language = prefs.getString("FAVORITE_LANGUAGE", "en");
		
		// Locale is applied before setContentView so the layout and getString calls below resolve
		// in the chosen language, defaulting to "en".
		Locale locale = new Locale(language);
	    Locale.setDefault(locale);
	    Configuration configuration = new Configuration();
	    configuration.locale = locale;
	    getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
	    
		// Every findViewById below depends on this layout being set first.
		setContentView(R.layout.twin_row);
		try {
			// The saved-name list is stored as one serialized string; the default is a serialized
			// empty list, so first launch yields an empty list rather than a parse of a missing
			// key.
			listItems = (ArrayList) ObjectSerializer.deserialize(prefs.getString("ListOfStrings",
			ObjectSerializer.serialize(new ArrayList<String>())));
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		
		resultat = (RelativeLayout) findViewById(R.id.resultat);
		resultatStd = (RelativeLayout) findViewById(R.id.resultatStd);
		resultatStd1 = (RelativeLayout) findViewById(R.id.resultatStd1);
		resultatStd2 = (RelativeLayout) findViewById(R.id.resultatStd2);
		resultatOption = (RelativeLayout) findViewById(R.id.resultatOption);
		resultatOption1 = (RelativeLayout) findViewById(R.id.resultatOption1);
		resultatOption2 = (RelativeLayout) findViewById(R.id.resultatOption2);
		ongletStd = (RelativeLayout) findViewById(R.id.ongletStd);
		ongletOption = (RelativeLayout) findViewById(R.id.ongletOption);
		
		// The two tabs switch between standard and option results; both start hidden with the rest
		// of the results.
		ongletStd.setClickable(true);
		ongletOption.setClickable(true);
		ongletStd.setOnClickListener(ongletStd_Listener);
		ongletOption.setOnClickListener(ongletOption_Listener);
		
		// Nothing of the result area shows until Calcul succeeds.
		resultat.setVisibility(View.GONE);
		resultat_affiche = false;
		
		resultatStd.setVisibility(View.GONE);
		resultatStd1.setVisibility(View.GONE);
		resultatStd2.setVisibility(View.GONE);
		resultatOption.setVisibility(View.GONE);
		resultatOption1.setVisibility(View.GONE);
		resultatOption2.setVisibility(View.GONE);
		ongletStd.setVisibility(View.GONE);
		ongletOption.setVisibility(View.GONE);
		
		numeroStd1 = (TextView) findViewById(R.id.numeroStd1);
		numeroStd2 = (TextView) findViewById(R.id.numeroStd2);
		numeroOption1 = (TextView) findViewById(R.id.numeroOption1);
		numeroOption2 = (TextView) findViewById(R.id.numeroOption2);
		
		// Only the first standard result number shows at first; Calcul and hideStd2 set the option
		// numbers to 3/4 or 2/3 depending on how many standard results exist.
		numeroStd2.setVisibility(View.GONE);
		numeroOption1.setVisibility(View.GONE);
		numeroOption2.setVisibility(View.GONE);
		
		Titre = (TextView)findViewById(R.id.text5);
		ValeurDg1 = (TextView)findViewById(R.id.valeurDg1);
		ValeurDg1.setText("");
		ValeurDg1.setTextSize(20);
		ValeurDg1.setVisibility(View.GONE);
		ValeurDg2 = (TextView)findViewById(R.id.valeurDg2);
		ValeurDg2.setText("");
		ValeurDg2.setTextSize(20);
		ValeurDg2.setVisibility(View.GONE);
		ValeurDg3 = (TextView)findViewById(R.id.valeurDg3);
		ValeurDg3.setText("");
		ValeurDg3.setTextSize(20);
		ValeurDg3.setVisibility(View.GONE);
		ValeurDg4 = (TextView)findViewById(R.id.valeurDg4);
		ValeurDg4.setText("");
		ValeurDg4.setTextSize(20);
		ValeurDg4.setVisibility(View.GONE);
		ValeurPop1 = (TextView)findViewById(R.id.valeurPop1);
		ValeurPop1.setText("");
		ValeurPop1.setTextSize(20);
		ValeurPop1.setVisibility(View.GONE);
		ValeurPop2 = (TextView)findViewById(R.id.valeurPop2);
		ValeurPop2.setText("");
		ValeurPop2.setTextSize(20);
		ValeurPop2.setVisibility(View.GONE);
		ValeurPop3 = (TextView)findViewById(R.id.valeurPop3);
		ValeurPop3.setText("");
		ValeurPop3.setTextSize(20);
		ValeurPop3.setVisibility(View.GONE);
		ValeurPop4 = (TextView)findViewById(R.id.valeurPop4);
		ValeurPop4.setText("");
		ValeurPop4.setTextSize(20);
		ValeurPop4.setVisibility(View.GONE);
		ValeurA1 = (TextView)findViewById(R.id.valeurA1);
		ValeurA1.setText("");
		ValeurA1.setTextSize(20);
		ValeurA1.setVisibility(View.GONE);
		ValeurA2 = (TextView)findViewById(R.id.valeurA2);
		ValeurA2.setText("");
		ValeurA2.setTextSize(20);
		ValeurA2.setVisibility(View.GONE);
		ValeurA3 = (TextView)findViewById(R.id.valeurA3);
		ValeurA3.setText("");
		ValeurA3.setTextSize(20);
		ValeurA3.setVisibility(View.GONE);
		ValeurA4 = (TextView)findViewById(R.id.valeurA4);
		ValeurA4.setText("");
		ValeurA4.setTextSize(20);
		ValeurA4.setVisibility(View.GONE);
		ValeurB1 = (TextView)findViewById(R.id.valeurB1);
		ValeurB1.setText("");
		ValeurB1.setTextSize(20);
		ValeurB1.setVisibility(View.GONE);
		ValeurB2 = (TextView)findViewById(R.id.valeurB2);
		ValeurB2.setText("");
		ValeurB2.setTextSize(20);
		ValeurB2.setVisibility(View.GONE);
		ValeurB3 = (TextView)findViewById(R.id.valeurB3);
		ValeurB3.setText("");
		ValeurB3.setTextSize(20);
		ValeurB3.setVisibility(View.GONE);
		ValeurB4 = (TextView)findViewById(R.id.valeurB4);
		ValeurB4.setText("");
		ValeurB4.setTextSize(20);
		ValeurB4.setVisibility(View.GONE);
		
		// Blocks 32/42 hold the second teeth pair and 33/43 the third pair of a special ratio, for
		// options 3 and 4 respectively.
		optionBlock32 = (RelativeLayout)findViewById(R.id.AB32);
		optionBlock33 = (RelativeLayout)findViewById(R.id.AB33);
		optionBlock42 = (RelativeLayout)findViewById(R.id.AB42);
		optionBlock43 = (RelativeLayout)findViewById(R.id.AB43);
		ValeurA32 = (TextView)findViewById(R.id.valeurA32);
		ValeurB32 = (TextView)findViewById(R.id.valeurB32);
		ValeurA42 = (TextView)findViewById(R.id.valeurA42);
		ValeurB42 = (TextView)findViewById(R.id.valeurB42);
		ValeurA33 = (TextView)findViewById(R.id.valeurA33);
		ValeurB33 = (TextView)findViewById(R.id.valeurB33);
		ValeurA43 = (TextView)findViewById(R.id.valeurA43);
		ValeurB43 = (TextView)findViewById(R.id.valeurB43);
		
		orLabel3 = (TextView)findViewById(R.id.or3);
		orLabel4 = (TextView)findViewById(R.id.or4);
		orLabel32 = (TextView)findViewById(R.id.or32);
		orLabel42 = (TextView)findViewById(R.id.or42);
		
		ValeurA32.setTextSize(20);
		ValeurB32.setTextSize(20);
		ValeurA42.setTextSize(20);
		ValeurB42.setTextSize(20);
		ValeurA33.setTextSize(20);
		ValeurB33.setTextSize(20);
		ValeurA43.setTextSize(20);
		ValeurB43.setTextSize(20);
		orLabel3.setTextSize(20);
		orLabel4.setTextSize(20);
		orLabel32.setTextSize(20);
		orLabel42.setTextSize(20);
		
		ValeurA32.setVisibility(View.GONE);
		ValeurB32.setVisibility(View.GONE);
		ValeurA42.setVisibility(View.GONE);
		ValeurB42.setVisibility(View.GONE);
		ValeurA33.setVisibility(View.GONE);
		ValeurB33.setVisibility(View.GONE);
		ValeurA43.setVisibility(View.GONE);
		ValeurB43.setVisibility(View.GONE);
		orLabel3.setVisibility(View.GONE);
		orLabel4.setVisibility(View.GONE);
		orLabel32.setVisibility(View.GONE);
		orLabel42.setVisibility(View.GONE);
		optionBlock32.setVisibility(View.GONE);
		optionBlock33.setVisibility(View.GONE);
		optionBlock42.setVisibility(View.GONE);
		optionBlock43.setVisibility(View.GONE);
		
		separateur3 = (ImageView)findViewById(R.id.separateur3);
		separateur4 = (ImageView)findViewById(R.id.separateur4);
		
		ValeurSyncRow1 = (TextView)findViewById(R.id.valeurSyncRow1);
		ValeurSyncRow1.setText("");
		ValeurSyncRow1.setTextSize(20);
		ValeurSyncRow1.setVisibility(View.GONE);
		ValeurSyncRow2 = (TextView)findViewById(R.id.valeurSyncRow2);
		ValeurSyncRow2.setText("");
		ValeurSyncRow2.setTextSize(20);
		ValeurSyncRow2.setVisibility(View.GONE);
		ValeurSyncRow3 = (TextView)findViewById(R.id.valeurSyncRow3);
		ValeurSyncRow3.setText("");
		ValeurSyncRow3.setTextSize(20);
		ValeurSyncRow3.setVisibility(View.GONE);
		ValeurSyncRow4 = (TextView)findViewById(R.id.valeurSyncRow4);
		ValeurSyncRow4.setText("");
		ValeurSyncRow4.setTextSize(20);
		ValeurSyncRow4.setVisibility(View.GONE);
		imgSyncRow1 = (ImageView)findViewById(R.id.icSyncRow1);
		imgSyncRow2 = (ImageView)findViewById(R.id.icSyncRow2);
		imgSyncRow3 = (ImageView)findViewById(R.id.icSyncRow3);
		imgSyncRow4 = (ImageView)findViewById(R.id.icSyncRow4);		
		// Raised above siblings so the overlapping result layout does not cover it.
		ic_syncrow = (ImageButton)findViewById(R.id.IconResultSyncRow);
		ic_syncrow.setVisibility(View.GONE);
		ic_syncrow.bringToFront();
		
		ic_pignon_std= (ImageButton)findViewById(R.id.IconResultStd);
	    ic_pignon_std.setVisibility(View.GONE);
	    ic_pignon_std.setOnClickListener(ic_pignon_stdListener);
		ic_pignon_std.bringToFront();
		
		// Shown with results; its dialog adds warning texts about the computed settings.
		Alerte_Resultats = (ImageButton)findViewById(R.id.alerte_resultats);
		Alerte_Resultats.setVisibility(View.GONE);
		Alerte_Resultats.setOnClickListener(Alerte_ResultatsListener);
		box_alert_open = false;
	       
		// The calculate button is the only control visible in the result area until a result is
		// shown.
		Calcul = (ImageButton)findViewById(R.id.calcul);
		Calcul.setVisibility(View.VISIBLE);
	      
		
		Sauvegarde = (ImageButton)findViewById(R.id.sauvegarde);
		Sauvegarde.setVisibility(View.GONE);
	   
	  
	    ButtonUniteRayon = (Button)findViewById(R.id.ButtonUniteRayon);
	    ButtonUniteDistance = (Button)findViewById(R.id.ButtonUniteDistance);
	    ButtonUniteNombreTrous = (Button)findViewById(R.id.ButtonUniteNombreTrous);
	    ButtonUniteOffset = (Button)findViewById(R.id.ButtonUniteOffset);
	    ButtonUnitePopulation = (Button)findViewById(R.id.ButtonUnitePopulation);
	    ButtonUniteDistanceGraines = (Button)findViewById(R.id.ButtonUniteDistanceGraines);
	    ButtonUniteInterRangs = (Button)findViewById(R.id.ButtonUniteInterRangs);
	    
	    // The offset unit button gets its listener only in twin mode, at the end of onCreate.
	    ButtonUniteRayon.setOnClickListener(UniteListener);
	    ButtonUniteDistance.setOnClickListener(UniteListener);
		ButtonUnitePopulation.setOnClickListener(UniteListener);
		ButtonUniteDistanceGraines.setOnClickListener(UniteListener);
		ButtonUniteInterRangs.setOnClickListener(UniteListener);
		    
		DistanceMesuree=(EditText)findViewById(R.id.Distance); //Distance Roue mesurée au départ
		NombreTrous=(EditText)findViewById(R.id.Trous_du_disque); //Nombre de trous du disque
	    Offset=(EditText)findViewById(R.id.Offset); //Offset de plantage du manchot
	    DistanceGraines=(EditText)findViewById(R.id.Distance_souhaitee); //Distance entre les graines souhaitée
	    Population=(EditText)findViewById(R.id.Population_souhaitee); //Population de graines souhaitée
	    InterRangs=(EditText)findViewById(R.id.Inter_rangs); //Inter-rangs du semis
	    Tire_radius=(EditText)findViewById(R.id.Rayon); //Rayon de la roue
	    Tire_radius.setNextFocusDownId(R.id.Trous_du_disque);
	    Population.setNextFocusDownId(R.id.Inter_rangs);
	    // Each field's edit hides results; Offset joins only in twin mode, further down.
	    DistanceMesuree.addTextChangedListener(textWatcher);
	    NombreTrous.addTextChangedListener(textWatcher);
	    DistanceGraines.addTextChangedListener(textWatcher);
	    InterRangs.addTextChangedListener(textWatcher);
	    Population.addTextChangedListener(textWatcher);
	    Tire_radius.addTextChangedListener(textWatcher);
	   
	    
	    
	    // The radius and distance fields are linked both ways so that a value in one turns into a
	    // computed hint in the other.
	    DistanceMesuree.addTextChangedListener(textWatcher2);
	    Tire_radius.addTextChangedListener(textWatcher3);
	    ImageButtonRayon = (ImageButton)findViewById(R.id.ImageButtonRayon);
	    ImageButtonDistanceMesuree = (ImageButton)findViewById(R.id.ImageButtonDistance);
	    ImageButtonNombreTrous = (ImageButton)findViewById(R.id.ImageButtonNbTrous);
	    ImageButtonOffset = (ImageButton)findViewById(R.id.ImageButtonOffset);
	    ImageButtonPopulation = (ImageButton)findViewById(R.id.ImageButtonPopulation);
	    ImageButtonDistanceGraines = (ImageButton)findViewById(R.id.ImageButtonDistanceGraines);
	    ImageButtonInterRangs = (ImageButton)findViewById(R.id.ImageButtonInterRangs);
	    
	    // Each help button sets its open flag and shows its dialog.
	    ImageButtonDistanceMesuree.setOnClickListener(Distance_roue_Listener);
		ImageButtonPopulation.setOnClickListener(Population_Listener);
		ImageButtonDistanceGraines.setOnClickListener(Distance_graines_Listener);
		ImageButtonNombreTrous.setOnClickListener(Nombre_trous_Listener);
		ImageButtonInterRangs.setOnClickListener(Inter_rangs_Listener);
			
		// The radios are handled by hand in their listeners, which uncheck the opposite radio of
		// each pair themselves.
		RadioButtonRayon = (RadioButton) findViewById(R.id.RadioButtonRayon);
		RadioButtonRayon.setOnClickListener(RadioRayonListener);
		RadioButtonDistanceRoue = (RadioButton) findViewById(R.id.RadioButtonDistanceRoue);
		RadioButtonDistanceRoue.setOnClickListener(RadioDistanceRoueListener);
		RadioButtonPopulation = (RadioButton) findViewById(R.id.RadioButtonPopulation);
		RadioButtonPopulation.setOnClickListener(RadioPopulationListener);
		RadioButtonDistanceGraines = (RadioButton) findViewById(R.id.RadioButtonDistanceGraines);
		RadioButtonDistanceGraines.setOnClickListener(RadioDistanceGrainesListener);
		
		// Grey marks the inactive field of each pair; at start radius and population are the
		// active modes, matching the two mode flags' initial true.
		DistanceGraines.getBackground().setColorFilter(Color.rgb(220, 220, 220), PorterDuff.Mode.MULTIPLY);
		DistanceMesuree.getBackground().setColorFilter(Color.rgb(220, 220, 220), PorterDuff.Mode.MULTIPLY);
		
		// Focusing a field clicks its radio, so typing in the greyed field switches the mode to
		// it.
		Tire_radius.setOnFocusChangeListener(TextDeveloppeListener);
		DistanceMesuree.setOnFocusChangeListener(TextDistanceRoueListener);
		Population.setOnFocusChangeListener(TextPopulationListener);
		DistanceGraines.setOnFocusChangeListener(TextDistanceGrainesListener);
		
	    Calcul.setOnClickListener(CalculListener);
	    Sauvegarde.setOnClickListener(SauvegardeListener);
		
		Web=(ImageView)findViewById(R.id.Web);
		Web.setClickable(true);
		Web.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Utilitaires.lancementPageMelrovel(Activite_parente.this);
			}
		});

		home=(ImageView)findViewById(R.id.home);
		home.setClickable(true);
		home.setOnClickListener(homeListener);
		
	 
		// Imperial labels by default; setUnitSI replaces them when a metric save is loaded or
		// restored.
		unitdist = getString(R.string.in);
		unitsurf = getString(R.string.sdac);
		
		// The launching intent must carry PreviousActivity, because it is compared without a null
		// check; NomSauvegarde is read only in the saved-settings branch.
		Intent in = getIntent();
		String receive = in.getStringExtra("PreviousActivity");
		String fichierSauvegarde = in.getStringExtra("NomSauvegarde");
		// Entry from the tutorial list prefills holes, radius, offset and the twin flag from
		// extras, with twin on only for the value "oui".
		if(receive.equals("TutoListView")){
		String nb_trous=in.getStringExtra("NombreDeTrous");
		String rayon=in.getStringExtra("DeveloppeRoue");
		String row_offset=in.getStringExtra("RowOffset");
		String twin_value=in.getStringExtra("Twin");
		if(twin_value.equals("oui")) twin = true;
		else twin = false;
		
		NombreTrous.setText(nb_trous);
		Tire_radius.setText(rayon);
		Offset.setText(row_offset);
		} else if (receive.equals("TutoListViewMesReglages"))
		{
			
			// Entry from the saved-settings list reads the file named by NomSauvegarde from the
			// private save folder.
			Etat obj = (Etat) loadSerializedObject(fichierSauvegarde);
			// A missing or unreadable file gives null, and the screen then opens empty.
			if(obj != null) {
				// Radios are clicked before the fields are filled so the tints, focus and mode
				// flags follow the saved modes.
				if(obj.getA20().equals("1")) RadioButtonPopulation.performClick();
				else RadioButtonDistanceGraines.performClick();
				if(obj.getA8().equals("1")) RadioButtonRayon.performClick();
				else RadioButtonDistanceRoue.performClick();
				if(obj.getA10().equals("1")) twin = true;
				else twin = false;
				// Only labels change here; saved values were stored as typed in metric, so no
				// conversion is needed.
				if(obj.getA11().equals("1")) {metric_unit = true;setUnitSI();}
				else metric_unit = false;
				// Filling the distance and then the radius runs the two linking watchers; a save
				// holds text in at most one of the two wheel fields, so the other ends up as a
				// hint.
				DistanceMesuree.setText(obj.getA1());
				NombreTrous.setText(obj.getA2());
				DistanceGraines.setText(obj.getA4());
				InterRangs.setText(obj.getA6());
				Population.setText(obj.getA5());
				Tire_radius.setText(obj.getA3());
				Offset.setText(obj.getA7());
			}
		
		}
		
		// Without twin mode the offset input, its help and unit buttons are removed, and the
		// row-spacing help icon shows single rows.
		if(twin)
		{
			Offset.addTextChangedListener(textWatcher);
			ButtonUniteOffset.setOnClickListener(UniteListener);
		} else
		{
			ImageButtonOffset.setVisibility(View.GONE);
			Offset.setVisibility(View.GONE);
			ButtonUniteOffset.setVisibility(View.GONE);
			ImageButtonInterRangs.setImageResource(R.drawable.inter_rangs);
		}
	 }

	/*----------------- Fonctions pour ouvir et fermer les boites de dialogue  -------------------*/
	   
	public Object loadSerializedObject(String nomFichier) 
	 {
		 // Reads one serialized object from the app's private save folder; any failure, including
		 // a missing file, ends in null.
		 try
	    { File dir = getDir("ToutMesFichiers", Context.MODE_PRIVATE); //PRIVATE = Only by MyApp!!!
		//Getting a file within the dir.
		File myFile = new File(dir.getAbsolutePath() + File.separator +nomFichier);     
	     try (FileInputStream stream = new FileInputStream(myFile); ObjectInputStream input = new ObjectInputStream(stream)) {
	     return input.readObject( );
	     }
	    }
	    catch(Exception e) 
	    { e.printStackTrace( );            
	    }
	 return null;
	}

	/**
	   * @Explication : permet d'ouvrir l'aide relative à la distance mesurée de la roue
	   */
	   	protected void showDialog_Distance_roue_theorique() //Pour la distance mesurée de la roue
	   	{
	   		// Each help dialog follows one pattern: its click listener sets the open flag, and OK
	   		// clears it before dismissing.
	   		AlertDialog.Builder alertDialogBuilder1=new AlertDialog.Builder(context)
	   		.setTitle(R.string.titre_distance_roue)
	   		.setIcon(R.drawable.tours_roue_b)
	   		.setMessage(R.string.dialogbox_dist_roue);
	   	
	   		alertDialogBuilder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			  public void onClick(final DialogInterface dialog,int id) {
				  box_dmes_open=false;
				  dialog.dismiss();
			  }
			});
	   		AlertDialog alertDialog1=alertDialogBuilder1.create();
	   		alertDialog1.show();
	   	}
	   	
	   	/**
	   	  * @Explication : permet d'ouvrir l'aide relative à la population souhaitée
	   	  */
	   	  protected void showDialog_Population()
	       {
	           AlertDialog.Builder alertDialogBuilder4=new AlertDialog.Builder(context)
	           	.setTitle(R.string.titre_population)
	           	.setIcon(R.drawable.population_b)
	           	.setMessage(R.string.dialogbox_population1);
	           
	           alertDialogBuilder4.setPositiveButton("OK", new DialogInterface.OnClickListener()
		 {
		 public void onClick(final DialogInterface dialog,int id) 
		 	{
		 	box_pop_open=false;
		 	dialog.dismiss();
		 	}
		 });
	             AlertDialog alertDialog4=alertDialogBuilder4.create();
	             alertDialog4.show();
	       }
	    
	       /**
	  	   * @Explication : permet d'ouvrir l'aide relative à la distance entre les graines souhaitées 
	  	   */
	       	protected void showDialog_Distance_graines()
	           {
	               AlertDialog.Builder alertDialogBuilder7=new AlertDialog.Builder(context)
	               	.setTitle(R.string.titre_distance_graines)
	               	.setIcon(R.drawable.dist_boite_b)
	               	.setMessage(R.string.dialogbox_distance_graines);
	               
	               alertDialogBuilder7.setPositiveButton("OK", new DialogInterface.OnClickListener()
		     	 {
		     	 public void onClick(final DialogInterface dialog,int id) 
		     	 	{
		     	 	box_dg_open=false;
		     	 	dialog.dismiss();;
		     	 	}
		     	 });
	                 AlertDialog alertDialog7=alertDialogBuilder7.create();
	                 alertDialog7.show();
	           }
	       	/**
	     	  * @Explication : permet d'ouvrir l'aide relative au nombre de trous du disque
	     	  */
	         	 
	       	private void showDialog_Nombre_trous()
	            {
	                AlertDialog.Builder alertDialogBuilder5=new AlertDialog.Builder(context)
	                	.setTitle(R.string.titre_nb_trous)
	                	.setIcon(R.drawable.nb_trous_disque_b)
	                	.setMessage(R.string.dialogbox_nb_trous);
	                
	                alertDialogBuilder5.setPositiveButton("OK", new DialogInterface.OnClickListener()
			     	 {
			     	 public void onClick(final DialogInterface dialog,int id) 
			     	 	{
			     	 	box_nbt_open=false;
			     	 	dialog.dismiss();;
			     	 	}
			     	 });
			                 
	                 AlertDialog alertDialog5=alertDialogBuilder5.create();
	                 alertDialog5.show();
	            }
	       	
	       	 /**
	      	   * @Explication : permet d'ouvrir l'aide relative à la distance entre les rangs souhaitée dans le champ
	      	   */
	          	   
	        	protected void showDialog_Inter_rangs()
	              {
	                  AlertDialog.Builder alertDialogBuilder8=new AlertDialog.Builder(context)
	                  	.setTitle(R.string.titre_inter_rangs)  
	                	.setMessage(R.string.dialogbox_inter_rangs);
	                  // The icon depends on twin mode, matching the row-spacing help picture
	                  // chosen in onCreate.
	                  if(twin) alertDialogBuilder8.setIcon(R.drawable.inter_rangs2_b);
	                  else alertDialogBuilder8.setIcon(R.drawable.inter_rangs_b);
	                  
	                  alertDialogBuilder8.setPositiveButton("OK", new DialogInterface.OnClickListener()
			     	 {
			     	 public void onClick(final DialogInterface dialog,int id) 
			     	 	{
			     		box_inter_open=false;
			     	 	dialog.dismiss();
			     	 	}
			     	 });
	                  
	                  AlertDialog alertDialog8=alertDialogBuilder8.create();
	                  alertDialog8.show();
	              }
	           /**
	          	   * @Explication : permet d'ouvrir l'aide relative à la sauvegarde des paramètres
	          	   */
	            	   
	            	 
	                public void alerter()
	                {
	                   // Flag is set before the dialog shows so a rotation while naming reopens
	                   // this dialog from onRestoreInstanceState.
	                   AlertDialog.Builder alertDialogBuilder9=new AlertDialog.Builder(context);    
	                 	box_save_open=true;
	                    alertDialogBuilder9.setTitle(getString(R.string.Boite_Sauvegarde));
	                    alertDialogBuilder9.setMessage(getString(R.string.Nom_Sauvegarde));
	                    alertDialogBuilder9.setIcon(R.drawable.ic_launcher);
	                    
	                    // Single-line name capped at 20 characters; the text becomes the file name
	                    // inside the private save folder.
	                    final EditText input = new EditText(this); 
	                    
	                    input.setSingleLine();
	      		      InputFilter[] FilterArray = new InputFilter[1];
	      		      FilterArray[0] = new InputFilter.LengthFilter(20);
	      		      input.setFilters(FilterArray);
	            	  alertDialogBuilder9.setView(input);
	                    alertDialogBuilder9.setPositiveButton(R.string.ok,
	                        new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int whichButton) {
	                        	
		                      // We verify if the field is empty or not. If the fiel is empty, a "Toast message" is shown.
		                      if (input != null && input.length() > 0) 
		                      {
	                        	
	                        	String nomFichier = input.getText().toString();
	                        	   // A name already in the list is refused; the error dialog
	                        	   // reopens this naming dialog when dismissed.
	                        	   if(listItems.contains(nomFichier)) {showProblem1Dialog();Toast.makeText(context, "ERROR: "+nomFichier+" ALREADY EXISTS !", Toast.LENGTH_SHORT).show();
	                        	   getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);}
	                        	   else 
	                        	   {
	                        		   // The name is added before writing; saveObject removes it
	                        		   // again if the write fails.
	                        		   listItems.add(nomFichier);                        		   
	                        		   // Mode flags are stored as "1" or "0"; loading in onCreate
	                        		   // compares them with "1".
	                        		   String mode1="",mode2="1",mode3="0",mode4="";
	                        		   if(radiusModeSelected) mode1="1"; else mode1="0";
	                        		   if(populationModeSelected) mode2="1"; else mode2="0";
	                        		   if(twin) mode3="1"; else mode3="0";
	                        		   if(metric_unit) mode4="1"; else mode4="0";
	                        		   // Field texts go in the order distance, holes, radius, seed
	                        		   // spacing, population, row spacing, offset, then radius
	                        		   // mode, the screen name, twin, metric, eight empty slots,
	                        		   // population mode and three more empty slots.
	                        		   Etat saveObject = new Etat(DistanceMesuree.getText().toString(),
	                        		   							  NombreTrous.getText().toString(),
	                        		   							  Tire_radius.getText().toString(),
	                        		   							  DistanceGraines.getText().toString(),
	                        		   							  Population.getText().toString(),
	                        		   							  InterRangs.getText().toString(),
	                        		   							  Offset.getText().toString(),
	                        		   							  mode1,Activite_sauvee,
	                        		   							  mode3,mode4,"","","","","","","","",
	                        		   							  mode2,"","","");
	                        		   saveObject(saveObject, nomFichier);
	                        		   getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	                        	   }
	                        	   // The soft keyboard is hidden with the input's window token
	                        	   // before the dialog closes.
	                        	   InputMethodManager inputManager = (InputMethodManager) Activite_parente.this.getSystemService(INPUT_METHOD_SERVICE);  
    							   inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
	                        	   dialog.cancel();
	                        	   
		                        }
		                         else
		                        {
	                        	   InputMethodManager inputManager = (InputMethodManager) Activite_parente.this.getSystemService(INPUT_METHOD_SERVICE);
	                        	   inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
	                        	   dialog.cancel();
		                        	showProblem2Dialog();
		                        	Toast.makeText(context, "ERROR: FILE NAME IS INCORRECT !", Toast.LENGTH_SHORT).show();
		                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		                        }

	                        	   // Cleared after both outcomes; a refused name reopens the
	                        	   // dialog through the problem dialogs, which sets the flag
	                        	   // again.
	                        	   box_save_open=false;
	                        	   
	                      }
	                    });

	                    alertDialogBuilder9.setNegativeButton(getString(R.string.Annuler), new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int which) {
						   InputMethodManager inputManager = (InputMethodManager) Activite_parente.this.getSystemService(INPUT_METHOD_SERVICE);
						   inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
						   dialog.cancel();
						   box_save_open=false;
						   
	                        }
	                    });
	                    AlertDialog AlertDialog3=alertDialogBuilder9.create();
	                    AlertDialog3.show();
	                }
	       	
	       	
	       	
	          	   
	      
	      /**
	       * Writes one Etat under the given name in the private save folder, replacing any
	       * content, and shows a confirmation toast.
	       */
	      public void saveObject(Etat objetSauve, String nomFichier)
			{
				try
			    {   
			    

			        File dir = getDir("ToutMesFichiers", Context.MODE_PRIVATE); //PRIVATE = Only by MyApp!!!
			       //Getting a file within the dir.

			        File myFile = new File(dir.getAbsolutePath() + File.separator +nomFichier);

			        // Returns false without error if the file already exists; the stream below
			        // then overwrites it.
			        myFile.createNewFile();

			        try (FileOutputStream stream = new FileOutputStream(myFile); ObjectOutputStream output =new ObjectOutputStream(stream)) {


			        //write the object
			        output.writeObject(objetSauve);

			        output.flush();

			        }
			        Toast.makeText(context, getString(R.string.sauvegarde),
	        		   Toast.LENGTH_LONG).show();
			    }
			    catch(Exception e) 
			    {e.printStackTrace( );
			     // No file stands behind the name, so it leaves the list again.
			     listItems.remove(nomFichier);
			    }
			}


	      /**
    	   * @Explication : permet d'ouvrir le choix de l'unité utilisée (SI ou US)
    	   */
    	  protected void showDialog_Unites()
    	  {
    	      // Unlike the help dialogs, this one sets its flag itself, so calling it directly on
    	      // restore also marks it open.
    	      box_unit_open = true;
    		  final View alertDialogView = LayoutInflater.from(context).inflate(R.layout.dialogbox_unites, null);
    		  
    	      AlertDialog.Builder alertDialogBuilder11=new AlertDialog.Builder(context);
    	      alertDialogBuilder11.setView(alertDialogView);
    	      alertDialogBuilder11.setIcon(R.drawable.ic_launcher);//set your own icon
    	      alertDialogBuilder11.setTitle(R.string.titre_unitbox);
    	      alertDialogBuilder11.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    	    	  public void onClick(final DialogInterface dialog,int id) {
    	    	  
    	    	  RadioButton radioU_SI = (RadioButton)alertDialogView.findViewById(R.id.radioButtonUniteSI);
    	    	  RadioButton radioU_IP = (RadioButton)alertDialogView.findViewById(R.id.radioButtonUniteImp);
    	    	  // Values are converted only when the system actually changes, and before
    	    	  // metric_unit flips; pressing OK on the current system just reapplies the
    	    	  // labels.
    	    	  if(radioU_SI.isChecked()) {if(!metric_unit) convertUnitSI();setUnitSI();metric_unit = true;}
    	    	  else if(radioU_IP.isChecked()) {if(metric_unit) convertUnitUS();setUnitUS(); metric_unit = false;}
    		     						   box_unit_open=false;
    		     						   dialog.dismiss();
    		     						   
    	    	  }
    	    	});
    	    	
    	      alertDialogBuilder11.setNegativeButton(R.string.Annuler, new DialogInterface.OnClickListener() {
    			  public void onClick(final DialogInterface dialog,int id) {
    				  box_unit_open=false;
     	    	  	  dialog.dismiss();
    			  }
    			});
    	    	
    	          AlertDialog alertDialog11=alertDialogBuilder11.create();
    	    	  // Radios are preset after create() and before show(), so the dialog opens on the
    	    	  // system in force.
    	    	  RadioButton radioU_SI = (RadioButton)alertDialogView.findViewById(R.id.radioButtonUniteSI);
      	    	  RadioButton radioU_IP = (RadioButton)alertDialogView.findViewById(R.id.radioButtonUniteImp);
    	    	  if(metric_unit) {radioU_SI.setChecked(true);radioU_IP.setChecked(false);}
    	    	  else {radioU_SI.setChecked(false);radioU_IP.setChecked(true);}
    	          alertDialog11.show();
    	      }
    	      
    	  
    	    /**************************************************** Fonctions de conversion et d'affichage des unités **************************************************************/
    	    
    	    protected void convertUnitSI()
    	    {
    	    	// Converts the five length fields from inches to cm and the population field to
    	    	// the metric unit; its counterpart is convertUnitUS.
    	    	Utilitaires.toCm(Tire_radius);
    	    	Utilitaires.toCm(DistanceMesuree);
    	    	Utilitaires.toCm(Offset);
    	    	Utilitaires.toCm(DistanceGraines);
    	    	Utilitaires.toCm(InterRangs);
    	    	Utilitaires.toGrHa(Population);
    	    }
    	    
    	    /**
    	     * Labels only: field contents are left as they are.
    	     */
    	    protected void setUnitSI()
    	    {
    	    	unitdist = getString(R.string.cm);
    			unitsurf = getString(R.string.grha);
    			ButtonUniteRayon.setText(unitdist); //Rayon de la roue
    		    ButtonUniteDistance.setText(unitdist); //Distance Roue mesurée au départ
    		    ButtonUniteOffset.setText(unitdist); //Offset de plantage
    		    ButtonUnitePopulation.setText(unitsurf); //Population de graines
    		    ButtonUniteDistanceGraines.setText(unitdist); //Distance entre les graines
    		    ButtonUniteInterRangs.setText(unitdist); //Inter-rangs
    	    }
    	    
    	    protected void convertUnitUS()
    	    {
    	    	Utilitaires.toInch(Tire_radius);
    	    	Utilitaires.toInch(DistanceMesuree);
    	    	Utilitaires.toInch(Offset);
    	    	Utilitaires.toInch(DistanceGraines);
    	    	Utilitaires.toInch(InterRangs);
    	    	Utilitaires.toGrAc(Population);
    	    }
    	    
    	    protected void setUnitUS()
    	    {
    	    	unitdist = getString(R.string.in);
    			unitsurf = getString(R.string.sdac);
    			ButtonUniteRayon.setText(unitdist); //Rayon de la roue
    		    ButtonUniteDistance.setText(unitdist); //Distance Roue mesurée au départ
    		    ButtonUniteOffset.setText(unitdist); //Offset de plantage
    		    ButtonUnitePopulation.setText(unitsurf); //Population de graines
    		    ButtonUniteDistanceGraines.setText(unitdist); //Distance entre les graines
    		    ButtonUniteInterRangs.setText(unitdist); //Inter-rangs
    	    }

    	    /******************************************** Fonctions Listeners *****************************************************************************************/
    	  	   	
    	   	protected View.OnClickListener RadioRayonListener = new View.OnClickListener()
    	    {
    	    	@Override
    			public void onClick(View v) 
    			{
    	    		// Unchecks the opposite radio by hand and swaps the tints; results hide only
    	    		// when the mode actually changes.
    	    		if(RadioButtonDistanceRoue.isChecked())
    	    		{
    	    			RadioButtonDistanceRoue.setChecked(false);
    	    			DistanceMesuree.getBackground().setColorFilter(Color.rgb(220, 220, 220), PorterDuff.Mode.MULTIPLY);
    	    			Tire_radius.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
    	    			hideResults();
    	    		}
    	    	
    	    		// Focusing the radius can re-enter this listener through
    	    		// TextDeveloppeListener; the second pass finds the field already focused and
    	    		// the radio checked, so it finishes without further recursion.
    	    		Tire_radius.requestFocus();
    	    		String text = Tire_radius.getText().toString();
    	    		if(text.length() == 0) Tire_radius.setHint(getString(R.string.hint_Rayon));
    	    		if(text.length() != 0 && !text.equals(".")) 
    	    		{
    	    			// Same formula as textWatcher3: a radius of 10 gives a distance hint of
    	    			// 1256.64.
    	    			float hint1 = (Float.valueOf(Math.round(Float.valueOf(text)*20*2*Math.PI*100))/100);
    	    			DistanceMesuree.setText("");
    	    			DistanceMesuree.setHint(String.valueOf(hint1));
    	    		}
    	    		// Read by alerter when saving; onRestoreInstanceState recomputes it from the
    	    		// radio.
    	    		radiusModeSelected = true;
    			}
    	    };
    	    
    	 	protected View.OnClickListener RadioDistanceRoueListener = new View.OnClickListener()
    	    {
    	    	@Override
    			public void onClick(View v) 
    			{
    	    		// Mirror of RadioRayonListener for the measured-distance mode.
    	    		if(RadioButtonRayon.isChecked())
    	    		{
    	    			RadioButtonRayon.setChecked(false);
    	    			DistanceMesuree.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
    	    			Tire_radius.getBackground().setColorFilter(Color.rgb(220, 220, 220), PorterDuff.Mode.MULTIPLY);
    	    			hideResults();
    	    		}
    	    		
    	    		DistanceMesuree.requestFocus();
    	    		String text = DistanceMesuree.getText().toString();
    	    		if(text.length() == 0) DistanceMesuree.setHint(getString(R.string.hint_distance));
    	    		if(text.length() != 0 && !text.equals(".")) 
    	    		{
    	    			// Same radius hint as textWatcher2.
    	    			float hint1 = (Float.valueOf(Math.round(Float.valueOf(text)/(2*20*Math.PI)*100))/100);
    	    			Tire_radius.setText("");
    	    			Tire_radius.setHint(String.valueOf(hint1));
    	    		}
    	    		// Saved as "0" by alerter, so loading clicks the distance radio.
    	    		radiusModeSelected = false;
    			}
    	    };
    	    
    	    
    	 	protected View.OnClickListener RadioPopulationListener = new View.OnClickListener()
    	    {
    	    	@Override
    			public void onClick(View v) 
    			{
    	    		// The offset field's next-focus target follows the seed mode so the keyboard's
    	    		// next step lands on the active field.
    	    		Population.requestFocus();
    	    		Offset.setNextFocusDownId(R.id.Population_souhaitee);
    	    		// Uncheck and retint only when switching from the other mode, so a repeat
    	    		// click keeps any results.
    	    		if(RadioButtonDistanceGraines.isChecked())
    	    		{
    	    			RadioButtonDistanceGraines.setChecked(false);
    	    			DistanceGraines.getBackground().setColorFilter(Color.rgb(220, 220, 220), PorterDuff.Mode.MULTIPLY);
    	    			Population.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
    	    			hideResults();
    	    		}
    	    		populationModeSelected = true;
    			}
    	    };
    	 	
    	    protected View.OnClickListener RadioDistanceGrainesListener = new View.OnClickListener()
    	    {
    	    	@Override
    			public void onClick(View v) 
    			{
    	    		// Mirror of RadioPopulationListener for the seed-spacing mode.
    	    		DistanceGraines.requestFocus();
    	    		Offset.setNextFocusDownId(R.id.Distance_souhaitee);
    	    		if(RadioButtonPopulation.isChecked()) 
    	    		{
    	    			DistanceGraines.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
    	    			Population.getBackground().setColorFilter(Color.rgb(220, 220, 220), PorterDuff.Mode.MULTIPLY);
    	    			RadioButtonPopulation.setChecked(false);
    	    			hideResults();
    	    		}
    	    		populationModeSelected = false;
    	    	}
    	    };
    	 	
    	 	
    	 	/**
    	 	 * Flag set before showing so onSaveInstanceState sees the dialog as open; OK clears
    	 	 * it.
    	 	 */
    	 	protected View.OnClickListener Distance_roue_Listener = new View.OnClickListener() 
    	      {
    	      public void onClick(View v) 
    	      {
    	          box_dmes_open=true;
    	          showDialog_Distance_roue_theorique();

    	        }
    	      };
    		
    		protected View.OnClickListener Population_Listener = new View.OnClickListener() 
    	     {
    	     public void onClick(View v) 
    	     {
    	         box_pop_open=true;
    	         showDialog_Population();

    	       }
    	     };

    	     
    	    protected View.OnClickListener Distance_graines_Listener = new View.OnClickListener() 
    	     {
    	     public void onClick(View v) 
    	     {
    	         box_dg_open=true;
    	         showDialog_Distance_graines();

    	       }
    	     };
    	     

    		protected View.OnClickListener Nombre_trous_Listener = new View.OnClickListener() 
    	     {
    	     public void onClick(View v) 
    	     {
    	         box_nbt_open=true;
    	         showDialog_Nombre_trous();

    	       }
    	     };
    			
    	     
    	    protected View.OnClickListener Inter_rangs_Listener = new View.OnClickListener() 
    	     {
    	     public void onClick(View v) 
    	     {
    	         box_inter_open=true;
    	         showDialog_Inter_rangs();
    	       }
    	     };
    	     
    	    /**
    	     * Shared by every unit button in the layout, since the unit choice applies to all
    	     * fields at once.
    	     */
    	    protected View.OnClickListener UniteListener = new View.OnClickListener() 
    	    {
    	    	public void onClick(View v) 
    	    	{
    	    		box_unit_open=true;
    	    		showDialog_Unites();
    	    	}
    	    };
    	     
    	     // permet d'ouvrir la "boite de sauvegarde" de préférence dans la fonction alerter()
    	    protected View.OnClickListener SauvegardeListener = new View.OnClickListener() 
    	    {
    	    	public void onClick(View v) 
    	    	{
    	    		alerter();
    	    	}
    	    };
    	    
    	    

    	    protected View.OnClickListener ongletOption_Listener = new View.OnClickListener() 
    	    {
    	      public void onClick(View v) 
    	      {
    	    	  // The chain-length reminder shows each time the option tab opens until one of
    	    	  // its buttons clears msgLengthChain.
    	    	  if(msgLengthChain)
    	    	  {
    	    		  AlertDialog.Builder alertDialogBuilderLc=null;
      	    		  alertDialogBuilderLc=new AlertDialog.Builder(context)
      	    		  .setTitle(R.string.ferti_alerte_calcul_title)
      	    		  .setIcon(R.drawable.alert2_b)
      	    		  .setMessage(getString(R.string.Pop_up_Alerte_msg4));
      	    		
      	    		  // The positive button clears the flag only in memory, so the reminder
      	    		  // returns on the next launch; the negative button also stores false in the
      	    		  // preference file, so it stays off.
      	    		  alertDialogBuilderLc.setPositiveButton(R.string.Remember, new DialogInterface.OnClickListener() 
      	    		  {
      	    			  public void onClick(final DialogInterface dialog,int id) 
      	    			  {
      	    				  msgLengthChain = false;
      	    				  box_alert2_open = false;
      	    				  dialog.dismiss();
      	    			  }
      	    		  });
      	    		  
      	    		  alertDialogBuilderLc.setNegativeButton(R.string.NotRemember, new DialogInterface.OnClickListener() 
      	    		  {
      	    			  public void onClick(final DialogInterface dialog, int id) 
      	    			  {
      	    				  SharedPreferences prefs1 = getSharedPreferences("MSG_CHAIN_LENGTH",MODE_PRIVATE);
      	    				  SharedPreferences.Editor editor1 = prefs1.edit();
      	    				  editor1.putBoolean("MSG_CHAIN_LENGTH", false);
      	    				  editor1.commit();
      	    				  msgLengthChain = false;
      	    				  box_alert2_open = false;
      	    				  dialog.dismiss();
      	    			  }
      	    		  });
      	    		  	
      	    		  box_alert2_open=true;
      	    		  AlertDialog alertDialogLc = alertDialogBuilderLc.create();
      	    		  alertDialogLc.show();
      	    		
      	    		  // Button views exist only after show(), so the equal weights and full height
      	    		  // are applied afterwards.
      	    		  LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) alertDialogLc.getButton(DialogInterface.BUTTON_POSITIVE).getLayoutParams();
      	    		  param.weight = 1;
      	    		  param.height = LinearLayout.LayoutParams.MATCH_PARENT;
      	    		  param = (LinearLayout.LayoutParams) alertDialogLc.getButton(DialogInterface.BUTTON_NEGATIVE).getLayoutParams();
      	    		  param.weight = 1;
      	    		  param.height = LinearLayout.LayoutParams.MATCH_PARENT;
    	    	  	
    	    	  }
    	    	  	// The tab switch happens at once, whether or not the reminder dialog is
    	    	  	// showing.
    	    	  	ongletOption.setVisibility(View.GONE);
    	    	  	ongletStd.setVisibility(View.VISIBLE);
    	    	  	resultatStd.setVisibility(View.GONE);
    	    	  	resultatOption.setVisibility(View.VISIBLE);
    	    	  	resultatOption1.setVisibility(View.VISIBLE);
    	    }
    	    };
    	    
    	    protected View.OnClickListener ongletStd_Listener = new View.OnClickListener() 
    	    {
    	      public void onClick(View v) 
    	      {
    	    	  	// Back to the standard results; the option tab reappears so the user can
    	    	  	// switch again.
    	    	  	ongletOption.setVisibility(View.VISIBLE);
    	    	  	ongletStd.setVisibility(View.GONE);
    	    	  	resultatStd.setVisibility(View.VISIBLE);
    	    	  	resultatOption.setVisibility(View.GONE);
    	    	  	resultatOption1.setVisibility(View.GONE);
    	    }
    	    };
    	     
    	    /**
    	     * Focus listeners feed into the radio listeners, so a field can select its mode by tap
    	     * or by keyboard navigation.
    	     */
    	    protected View.OnFocusChangeListener TextDeveloppeListener = new View.OnFocusChangeListener()
    	    {
    	    	@Override
    			public void onFocusChange(View v, boolean hasFocus) 
    			{
    	    		if(hasFocus) RadioButtonRayon.performClick();
    			}
    	    };
    	    
    	    protected View.OnFocusChangeListener TextDistanceRoueListener = new View.OnFocusChangeListener()
    	    {
    	    	@Override
    			public void onFocusChange(View v, boolean hasFocus) 
    			{
    	    		if(hasFocus) RadioButtonDistanceRoue.performClick();
    			}
    	    };
    	    
    	    protected View.OnFocusChangeListener TextPopulationListener = new View.OnFocusChangeListener()
    	    {
    	    	@Override
    			public void onFocusChange(View v, boolean hasFocus) 
    			{
    	    		if(hasFocus) RadioButtonPopulation.performClick();
    			}
    	    };
    	    
    	    protected View.OnFocusChangeListener TextDistanceGrainesListener = new View.OnFocusChangeListener()
    	    {
    	    	@Override
    			public void onFocusChange(View v, boolean hasFocus) 
    			{
    	    		if(hasFocus) RadioButtonDistanceGraines.performClick();
    			}
    	    };

    	    protected View.OnClickListener CalculListener = new View.OnClickListener() 
    	     {
    	     public void onClick(View v) 
    	     {
    	    	 Calcul();
    	       }
    	     };
    	     
    	   private View.OnClickListener homeListener = new View.OnClickListener() 
    	   {
    	       public void onClick(View v) 
    	       {
    	    	       Utilitaires.GoHome(Activite_parente.this);
    	       }
    	   };
    	   
    	   protected View.OnClickListener ic_pignon_stdListener = new View.OnClickListener() 
         	     {
       	     public void onClick(View v) 
       	     {
       	    	// Explains the standard sprocket results; the open flag is set after show() and
       	    	// cleared by OK.
       	    	AlertDialog.Builder alertDialogBuilder_std = new AlertDialog.Builder(context)
       	    	.setTitle(R.string.Pop_up_Pignon_Std_titre)
           		.setIcon(R.drawable.ic_pignon_std_b)
           		.setMessage(getString(R.string.Pop_up_Pignon_Std_msg1));
       			
       			
       			alertDialogBuilder_std.setNegativeButton(R.string.ok,new DialogInterface.OnClickListener() 
       			{
       				public void onClick(DialogInterface dialog, int which) 
       				{
       					box_std_open = false;
       					dialog.dismiss();
       				}
       			}
       			);
       			alertDialogBuilder_std.show();	       	         
       			box_std_open = true;
       	      }
       	     };
       	     
       	   protected View.OnClickListener Alerte_ResultatsListener = new View.OnClickListener() 
           	     {
         	     public void onClick(View v) 
         	     {  
         	    	// The message joins three warning strings with line breaks.
         	    	AlertDialog.Builder alertDialogBuilder_alerte = new AlertDialog.Builder(context)
         	    	.setTitle(R.string.ferti_alerte_calcul_title)
             		.setIcon(R.drawable.alert_b)
             		.setMessage(getString(R.string.Pop_up_Alerte_msg1)+"\n"+getString(R.string.Pop_up_Alerte_msg2)+"\n"+getString(R.string.Pop_up_Alerte_msg3));
         			
         			
         			alertDialogBuilder_alerte.setNegativeButton(R.string.ferti_alerte_calcul_Button1,new DialogInterface.OnClickListener() 
         			{
         				public void onClick(DialogInterface dialog, int which) 
         				{
         					
         					box_alert_open = false;
         					dialog.dismiss();
         				
         				}
         			}
         			);         			
         			alertDialogBuilder_alerte.show();
         			box_alert_open = true;
         	     }
         	    };
    	/*------------------------------------------- FIN PARTIE LISTENERS  ------------------------------------------------*/
    	   
	    /*------------------------------------------- FONCTION CALCUL ------------------------------------------------------*/

	public void Calcul() {
		// Calcul validates the inputs, derives the target ratio, brackets it in the standard
		// table, picks two option ratios, then fills up to four result rows plus twin-row sync
		// positions; on invalid input it tints the faulty fields instead.
		float NbTrous, R, Pop, Dg ;
		long Pop1,Dg1;
		int Pop1_i = 0;
		int Pop2_i = 0;
		double D_cible, D1, D2, D1_e, D2_e, D3_e = 0, D4_e = 0, encadrement_bas, encadrement_haut;
		
		// Focus moves to the row-spacing field first so getCurrentFocus below gives a view whose
		// window token can hide the keyboard.
		InterRangs.requestFocus();

		/* Pour cacher le clavier après le clic sur calcul */
		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE); 
		inputManager.hideSoftInputFromWindow( this.getCurrentFocus().getWindowToken(), 0);

		String D = DistanceMesuree.getText().toString();
		String N = NombreTrous.getText().toString();
		String Ds = DistanceGraines.getText().toString();
		String P = Population.getText().toString();
		String Ir = InterRangs.getText().toString();
		String Ti = Tire_radius.getText().toString();
		String Os = Offset.getText().toString();
		// A lone decimal point is no number, so the field counts as missing, like an empty one.
		if(D.equals(".")) D = "";
		if(Ti.equals(".")) Ti = "";
		if(Os.equals(".")) Os = "";
		if(Ds.equals(".")) Ds = "";
		if(Ir.equals(".")) Ir = "";
		
 		// Twin rows double the seeding area per distance, so this factor divides the target ratio
 		// and multiplies the reference population.
 		int twin_row_flag = 1; // If twin_row_flag = 2 --> Twin
		if(twin) twin_row_flag = 2;
		
		// Each active field must be non-empty and not exactly "0"; the radius or distance and the
		// seed spacing or population count only for the checked mode, and the offset only in twin
		// mode. Text like "0.0" passes this test.
		if(!(RadioButtonRayon.isChecked() && (Ti.equals("0") || Ti.length()==0)) && !(RadioButtonDistanceRoue.isChecked() && (D.equals("0") || D.length()==0)) && !(N.equals("0") || N.length()==0) && !(twin && (Os.equals("0") || Os.length()==0)) && !(RadioButtonDistanceGraines.isChecked() && (Ds.equals("0") || Ds.length()==0)) && !(RadioButtonPopulation.isChecked() &&(P.equals("0") || P.length()==0)) && !(Ir.equals("0") || Ir.length()==0)) 
			{

			// The circumference comes from the radius (10 gives 62.83) or from the measured
			// distance divided by 20 (1256.6 gives 62.83).
			if (RadioButtonRayon.isChecked()) {
				String Tire_theorique = Tire_radius.getText().toString();
				developpe_roue = (float) (Float.valueOf(Tire_theorique) * 2 * Math.PI);
			} else {
				float Dm = Float.valueOf(D);
				developpe_roue = Dm / 20;
			}

			NbTrous = Float.valueOf(N);
			R = Float.valueOf(Ir);
			// Metric lengths are turned into inches here, so the formulas below always work in
			// inches.
			if(metric_unit) R=R/2.54f;
			if(metric_unit) developpe_roue = developpe_roue/2.54f;

			// Rapport de transmission recherché
			if (RadioButtonDistanceGraines.isChecked()) {
				String dist = DistanceGraines.getText().toString();
				Dg = Float.valueOf(dist);
				if(metric_unit) Dg = Dg/2.54f;
				// Target ratio = circumference / (Rapport_specifique × holes × spacing), rounded
				// to three decimals; with 60 in, 1, 30 holes and 2 in, it is 60 / 60 = 1.000.
				Dg1 = Math.round((developpe_roue / (Rapport_specifique * NbTrous * Dg)) * 1000);
				D_cible = Dg1 / 1000.0;
			} else if(RadioButtonPopulation.isChecked())
			{
				String population = Population.getText().toString();
				Pop = Float.valueOf(population);
				if(metric_unit) Pop = Pop*0.4047f;
				// Target from population: row spacing × population × circumference / (flag ×
				// 6272640 × Rapport_specifique × holes), rounded to three decimals; 30 × 30000 ×
				// 60 / (6272640 × 30) gives 0.287.
				Pop1 = Math.round((R * Pop * developpe_roue / (twin_row_flag * 627264*10 * Rapport_specifique * NbTrous))*1000);
				D_cible = Pop1 / 1000.0;
			} else
			{
				// Neither seed radio is checked; the validation above does not look at that case,
				// and the search then runs on a target of zero.
				D_cible = 0.0;
			}
			// Bounds restart from the subclass values on every run so an earlier result cannot
			// narrow the search.
			encadrement_bas = encadrement_bas_ini;
			encadrement_haut = encadrement_haut_ini;
			sprocketTeethA1=0;sprocketTeethB1=0;sprocketTeethA2=0;sprocketTeethB2=0;sprocketTeethA3=0;sprocketTeethB3=0;sprocketTeethA4=0;sprocketTeethB4=0; 
			// Teeth are reset so that a pair left over from a previous run cannot show; zero also
			// marks options 3 and 4 as not found.
			optionTeethA32=0;optionTeethB32=0;optionTeethA42=0;optionTeethB42=0;optionTeethA33=21;optionTeethB33=20;optionTeethA43=20;optionTeethB43=20;
			
			// Clears every result view before the new ones are shown, and hiding Calcul afterwards
			// leaves only the results; the next edit brings it back.
			hideResults();
			
			Calcul.setVisibility(View.GONE);
			
			// Rapports standards encadrant le rapport recherché
			for (int k = 0; k < tableau.length; k++) {
				
				// Finds the largest ratio below the target and the smallest ratio at or above it;
				// with target 1.0 and table 0.8, 0.95, 1.05, 1.2, the bounds are 0.95 and 1.05,
				// and an exact match becomes the upper bound.
				if ((tableau[k] - D_cible) < 0) {
					if (tableau[k] > encadrement_bas)
						encadrement_bas = tableau[k];
				} else {
					if (tableau[k] < encadrement_haut)
						encadrement_haut = tableau[k];
				}
			}
			
			D1 = 0.0;
			D2 = 0.0;
			// Takes the teeth and ratio of each bound; if a bound value appears several times, the
			// last index wins. D1 and D2 stay 0.0 when a bound matches no table entry.
			for (int l = 0; l < tableau.length; l++) {
				if (tableau[l] == encadrement_bas) {
					sprocketTeethA1 = tableau2[l];
					sprocketTeethB1 = tableau3[l];
					D1 = tableau[l];
					if(tableau7.length > 0) {String description = tableau7[l];}
				}
						
				if (tableau[l] == encadrement_haut) {
					sprocketTeethA2 = tableau2[l];
					sprocketTeethB2 = tableau3[l];
					D2 = tableau[l];
					if(tableau7.length > 0) {String description = tableau7[l];}
				}
			}
			
			// Ecart is the target's distance to the nearer bound; the equal-bounds branch of the
			// option search accepts only options no farther than this.
			double Ecart = 0.0;
			double EcartA, EcartH;
			EcartA = Math.abs(D_cible - encadrement_bas);
			EcartH = D_cible - encadrement_haut;
			if (Math.abs(EcartH) < EcartA) {
				Ecart = Math.abs(EcartH);
			} else
				Ecart = EcartA;
			
			// Back-computes the seed spacing each bound ratio produces, rounded to 0.1; 60 / (1 ×
			// 30 × 0.95) = 2.105 gives 2.1.
			D1_e = Math.round((developpe_roue / (Rapport_specifique * NbTrous * D1)) * 10.0) / 10.0;
			D2_e = Math.round((developpe_roue / (Rapport_specifique * NbTrous * D2)) * 10.0) / 10.0;
			// Metric output converts the rounded inch value to cm and rounds again: 2.1 × 2.54 =
			// 5.334 gives 5.3.
			if(metric_unit)
			{
				D1_e = Math.round((D1_e*2.54f)*10.0)/10.0;
				D2_e = Math.round((D2_e*2.54f)*10.0)/10.0;
			}
			
			Sauvegarde.setVisibility(View.VISIBLE);
			Alerte_Resultats.setVisibility(View.VISIBLE);
			ic_pignon_std.setVisibility(View.VISIBLE);
			resultat.setVisibility(View.VISIBLE);
			resultat_affiche = true;
			resultatStd.setVisibility(View.VISIBLE);
			resultatStd1.setVisibility(View.VISIBLE);
			numeroStd1.setVisibility(View.VISIBLE);
			
			ValeurDg1.setVisibility(View.VISIBLE);
			ValeurA1.setVisibility(View.VISIBLE);
			ValeurB1.setVisibility(View.VISIBLE);
			
			ongletStd.setVisibility(View.GONE);
			
			// With descriptions present, the standard spacing and teeth texts are not written
			// here.
			if(tableau7.length > 0) {} else
			{
			ValeurDg1.setText(String.valueOf(D1_e) + " " + unitdist);
			ValeurA1.setText(String.valueOf(sprocketTeethA1));
			ValeurB1.setText(String.valueOf(sprocketTeethB1));
			}
			
			// Reference population per unit of seed spacing: flag × 6.27264E06 / row spacing; with
			// a 30 in row spacing and 2 in seeds, 209088 / 2 = 104544, rounded to 104500.
			double Pop_ref = twin_row_flag * 6.27264E06 / R;
			Pop1_i = (int) (Math.round(Pop_ref / (developpe_roue / (Rapport_specifique * NbTrous * D1)) / 100.0) * 100);
			// Metric populations are scaled by 2.471 and rounded to the nearest hundred again.
			if(metric_unit) Pop1_i = Math.round(Pop1_i*2.471f/100.0f)*100;
			ValeurPop1.setVisibility(View.VISIBLE);
			ValeurPop1.setText(String.valueOf(Pop1_i) + " " + unitsurf);


			

			// Two different bounds give two standard rows, and the option rows are numbered 3 and
			// 4.
			if (D1 != D2) {

				ValeurDg2.setVisibility(View.VISIBLE);
				ValeurPop2.setVisibility(View.VISIBLE);
				ValeurA2.setVisibility(View.VISIBLE);
				ValeurB2.setVisibility(View.VISIBLE);
				
				resultatStd2.setVisibility(View.VISIBLE);
				numeroStd2.setVisibility(View.VISIBLE);
				numeroOption1.setText("3");
				numeroOption2.setText("4");
				
				if(tableau7.length > 0) {} else
				{
				ValeurDg2.setText(String.valueOf(D2_e) + " " + unitdist);
				ValeurA2.setText(String.valueOf(sprocketTeethA2));
				ValeurB2.setText(String.valueOf(sprocketTeethB2));
				}
				
				// Same nearest-hundred rounding as the first row, applied to the second bound
				// ratio.
				Pop2_i = (int) Math.round(Math.round(Pop_ref / (developpe_roue / (Rapport_specifique * NbTrous * D2))) / 100.0) * 100;
				if(metric_unit) Pop2_i = Math.round(Pop2_i*2.471f/100.0f)*100;
				ValeurPop2.setVisibility(View.VISIBLE);
				ValeurPop2.setText(String.valueOf(Pop2_i) + " " + unitsurf);
				
			} else {
				// With a single standard row, hideStd2 blanks row 2 and renumbers the options 2
				// and 3.
				hideStd2();
			}
			
			// Recherche des deux rapports optionnels les plus proches du rapport recherché
			double D3 = 0.0; // rapport optionnel le plus proche
			double D4 = 0.0; // second rapport optionnel le plus proche
			double Dif = 100.0; // ecart du rapport D3
			double Dis = 100.0; // ecart du rapport D4
			double Ecart_k;
			// Keeps the closest option ratio in D3 and the runner-up in D4, with distances Dif and
			// Dis starting at 100. For target 1.0 and options 0.95, 1.02, 1.1: 0.95 fills D3, 1.02
			// pushes it to D4, and 1.1 is farther than 0.05 and is dropped.
			for (int k = 0; k < tableau4.length; k++) {
				// With two distinct bounds, only options lying between the lower bound and the
				// upper bound count.
				if (D1 != D2) {
					if (((D_cible >= tableau4[k]) && (tableau4[k] >= encadrement_bas))
							|| ((D_cible <= tableau4[k]) && (tableau4[k] <= encadrement_haut))) {
						Ecart_k = Math.abs(D_cible - tableau4[k]);
						// An option exactly as far as the current best is skipped, so two options
						// equidistant from the target never fill both slots.
						if ((Ecart_k<Dis)&&(Ecart_k!=Dif)) {
							if (Ecart_k < Dif)
							{
								// On a new best, the old best moves to slot 4 with its teeth,
								// unless slot 3 was still empty.
								if(D3 != 0) {sprocketTeethA4 = sprocketTeethA3;
								sprocketTeethB4 = sprocketTeethB3;}
								Dis = Dif;
								Dif = Ecart_k;
								D4 = D3;
								D3 = tableau4[k];
								sprocketTeethA3 = tableau5[k];
								sprocketTeethB3 = tableau6[k];
							}
							else
							{
								Dis = Ecart_k;
								D4 = tableau4[k];
								sprocketTeethA4 = tableau5[k];
								sprocketTeethB4 = tableau6[k];
							}
						}
					}
				} else {
					// With equal bounds, any option no farther than Ecart from the target counts.
					Ecart_k = Math.abs(D_cible - tableau4[k]);
					if ((Ecart_k <= Ecart)&&(Ecart_k<Dis)&&(Ecart_k!=Dif)) {
						if (Ecart_k < Dif)
					{
						if(D3 != 0) {sprocketTeethA4 = sprocketTeethA3;
						sprocketTeethB4 = sprocketTeethB3;}						
						Dis = Dif;
						Dif = Ecart_k;
						D4 = D3;
						D3 = tableau4[k];
						sprocketTeethA3 = tableau5[k];
						sprocketTeethB3 = tableau6[k];
					}
					else
					{
						Dis = Ecart_k;
						D4 = tableau4[k];
						sprocketTeethA4 = tableau5[k];
						sprocketTeethB4 = tableau6[k];
					}
					}

				}
			}
			
			int Pop3_i_e = 0 ;
			int Pop4_i_e = 0 ;
			
			// Option 3 shows only when the search filled both of its teeth counts.
			if (sprocketTeethA3 > 0 && sprocketTeethB3 > 0) {
							
				ongletOption.setVisibility(View.VISIBLE);
				resultatOption1.setVisibility(View.VISIBLE);
				numeroOption1.setVisibility(View.VISIBLE);
				
				// These views keep the style of the previous run, so the red bold style is cleared
				// before it is reapplied.
				clearOptionSprocketStyle(ValeurA3);
				clearOptionSprocketStyle(ValeurA32);
				clearOptionSprocketStyle(ValeurB3);
				clearOptionSprocketStyle(ValeurB32);
				
				// Same spacing and population formulas as the standard rows, applied to the chosen
				// option ratio.
				double D3_dist = developpe_roue / (Rapport_specifique * NbTrous * D3);
				double D3_pop = Pop_ref / (developpe_roue / (Rapport_specifique * NbTrous * D3));
				if(metric_unit) {D3_pop = D3_pop*2.471f; D3_dist = D3_dist*2.54f;}
				Pop3_i_e = (int) Math.round(D3_pop/100.0)*100;
				D3_e = Math.round(D3_dist*10.0)/10.0;
				
				// For special ratios, the second teeth pair is shown beside the first, separated
				// by an "or" label.
				if(checkException(D3)==true)
				{
					// This overwrites sprocketTeethA3 and B3 with the first pair of the special
					// table, so the texts written further down show that pair.
					setSprocketException(3,D3);
					orLabel3.setText("or");
					ValeurA32.setText(String.valueOf(optionTeethA32));
					ValeurB32.setText(String.valueOf(optionTeethB32));
					ValeurA32.setVisibility(View.VISIBLE);
					ValeurB32.setVisibility(View.VISIBLE);
					optionBlock32.setVisibility(View.VISIBLE);
					orLabel3.setVisibility(View.VISIBLE);
					separateur3.setVisibility(View.VISIBLE);
					if(checkOptionSprocket(optionTeethA32)==true) {setOptionSprocketStyle(ValeurA32);}
					if(checkOptionSprocket(optionTeethB32)==true) {setOptionSprocketStyle(ValeurB32);}
					// Only 1.5 and 0.667 have a third pair in setSprocketException, so only they
					// show block 33.
					if(D3 == 1.5 || D3 == 0.667)
					{
						ValeurA33.setText(String.valueOf(optionTeethA33));
						ValeurB33.setText(String.valueOf(optionTeethB33));
						ValeurA33.setVisibility(View.VISIBLE);
						ValeurB33.setVisibility(View.VISIBLE);
						optionBlock33.setVisibility(View.VISIBLE);
						orLabel32.setVisibility(View.VISIBLE);
						if(checkOptionSprocket(optionTeethA33)==true) {setOptionSprocketStyle(ValeurA33);}
						if(checkOptionSprocket(optionTeethB33)==true) {setOptionSprocketStyle(ValeurB33);}
					}					
				}
				
								
				// Written after any special-ratio override so the displayed pair matches
				// setSprocketException.
				ValeurA3.setText(String.valueOf(sprocketTeethA3));
				ValeurB3.setText(String.valueOf(sprocketTeethB3));
				if(checkOptionSprocket(sprocketTeethA3)==true) {setOptionSprocketStyle(ValeurA3);}
				if(checkOptionSprocket(sprocketTeethB3)==true) {setOptionSprocketStyle(ValeurB3);}
				ValeurDg3.setText(String.valueOf(D3_e) + " " + unitdist);
				ValeurPop3.setText(String.valueOf(Pop3_i_e) + " " + unitsurf);
				ValeurA3.setVisibility(View.VISIBLE);
				ValeurB3.setVisibility(View.VISIBLE);
				ValeurDg3.setVisibility(View.VISIBLE);
				ValeurPop3.setVisibility(View.VISIBLE);
				

			} else {
				ongletOption.setVisibility(View.GONE);
				resultatOption.setVisibility(View.GONE);
			}

			// Option 4 mirrors option 3, using the 42 and 43 blocks and the second-best ratio.
			if (sprocketTeethA4 > 0 && sprocketTeethB4 > 0) {
				
				resultatOption2.setVisibility(View.VISIBLE);
				numeroOption2.setVisibility(View.VISIBLE);
				
				clearOptionSprocketStyle(ValeurA4);
				clearOptionSprocketStyle(ValeurA42);
				clearOptionSprocketStyle(ValeurB4);
				clearOptionSprocketStyle(ValeurB42);
							
				double D4_dist = developpe_roue / (Rapport_specifique * NbTrous * D4);
				double D4_pop = Pop_ref / (developpe_roue / (Rapport_specifique * NbTrous * D4));
				if(metric_unit) {D4_pop = D4_pop*2.471f; D4_dist = D4_dist*2.54f;}
				Pop4_i_e = (int) Math.round(D4_pop/100.0)*100;
				D4_e = Math.round(D4_dist*10.0)/10.0;
				
				if(checkException(D4)==true){
					setSprocketException(4,D4);
					orLabel4.setText("or");
					ValeurA42.setText(String.valueOf(optionTeethA42));
					ValeurB42.setText(String.valueOf(optionTeethB42));
					ValeurA42.setVisibility(View.VISIBLE);
					ValeurB42.setVisibility(View.VISIBLE);
					optionBlock42.setVisibility(View.VISIBLE);
					orLabel4.setVisibility(View.VISIBLE);
					separateur4.setVisibility(View.VISIBLE);
					if(checkOptionSprocket(optionTeethA42)==true) {setOptionSprocketStyle(ValeurA42);}
					if(checkOptionSprocket(optionTeethB42)==true) {setOptionSprocketStyle(ValeurB42);}
					if(D4 == 1.5 || D4 == 0.667)
					{
						ValeurA43.setText(String.valueOf(optionTeethA43));
						ValeurB43.setText(String.valueOf(optionTeethB43));
						ValeurA43.setVisibility(View.VISIBLE);
						ValeurB43.setVisibility(View.VISIBLE);
						optionBlock43.setVisibility(View.VISIBLE);
						orLabel42.setVisibility(View.VISIBLE);
						if(checkOptionSprocket(optionTeethA43)==true) {setOptionSprocketStyle(ValeurA43);}
						if(checkOptionSprocket(optionTeethB43)==true) {setOptionSprocketStyle(ValeurB43);}
					}
				}
				
				if(checkOptionSprocket(sprocketTeethA4)==true) {setOptionSprocketStyle(ValeurA4);}
				if(checkOptionSprocket(sprocketTeethB4)==true) {setOptionSprocketStyle(ValeurB4);}
				ValeurA4.setText(String.valueOf(sprocketTeethA4));
				ValeurB4.setText(String.valueOf(sprocketTeethB4));
				ValeurDg4.setText(String.valueOf(D4_e) + " " + unitdist);
				ValeurPop4.setText(String.valueOf(Pop4_i_e) + " " + unitsurf);
				ValeurA4.setVisibility(View.VISIBLE);
				ValeurB4.setVisibility(View.VISIBLE);
				ValeurDg4.setVisibility(View.VISIBLE);
				ValeurPop4.setVisibility(View.VISIBLE);
			} else
			{
				resultatOption2.setVisibility(View.GONE);
				numeroOption2.setVisibility(View.GONE);
			}

			// Sync positions are computed only for twin rows; a hidden option row keeps its D3_e
			// or D4_e of 0.
			if(twin) {
			// Offset is parsed only in twin mode. The validation above requires it to be filled
			// only then.
			// The offset stays in the unit of D1_e to D4_e (cm in metric), as the formula only
			// needs both lengths in one unit.
			double Os_f = Float.valueOf(Os);
			
			// Rounded spacings of the four rows in display order: standard 1, standard 2, option
			// 3, option 4.
			double tableau_position[]=new double[4];
			tableau_position[0] = D1_e;
			tableau_position[1] = D2_e;
			tableau_position[2] = D3_e;
			tableau_position[3] = D4_e;
			
			String Tableau_Sync_String[] = new String[4];
			
			// Position de synchronisation des rangs jumelés pour chaque résultat (modulo 20)
			for(int u=0;u<=3;u++)
			{
				// Position = round((360 / (holes × spacing) × (1.5 × spacing − offset) + 200) / 2)
				// × 2 mod 20, an even value from 0 to 18; for 30 holes, 6.0 spacing and offset 4,
				// 2 × 5 + 200 = 210 gives 105 × 2 = 210, so 10.
				Tableau_Sync_String[u] = String.valueOf((int) Math.round((360.0 / (NbTrous * tableau_position[u]) * (tableau_position[u] * 1.5 - Os_f) + 200.0) / 2.0) * 2 % 20);
			}
			
			ic_syncrow.setVisibility(View.VISIBLE);
			ValeurSyncRow1.setText(Tableau_Sync_String[0]);
			ValeurSyncRow1.setVisibility(View.VISIBLE);
			ValeurSyncRow2.setText(Tableau_Sync_String[1]);
			ValeurSyncRow2.setVisibility(View.VISIBLE);
			ValeurSyncRow3.setText(Tableau_Sync_String[2]);
			ValeurSyncRow3.setVisibility(View.VISIBLE);
			ValeurSyncRow4.setText(Tableau_Sync_String[3]);
			ValeurSyncRow4.setVisibility(View.VISIBLE);
			imgSyncRow1.setVisibility(View.VISIBLE);
			imgSyncRow2.setVisibility(View.VISIBLE);
			imgSyncRow3.setVisibility(View.VISIBLE);
			imgSyncRow4.setVisibility(View.VISIBLE);
			}
			else
			{
				// Single rows get no sync icons.
				imgSyncRow1.setVisibility(View.GONE);
				imgSyncRow2.setVisibility(View.GONE);
				imgSyncRow3.setVisibility(View.GONE);
				imgSyncRow4.setVisibility(View.GONE);
			}
	
	// Focus goes to the result area, so the results are in view after the calculation.
	resultat.requestFocus();
        }
		
		// Pour verifier si on a tous les champs remplis
	else {
				// Every faulty field is tinted pink and requests focus in turn, so focus lands on
				// the last faulty one in this order; the keyboard is then forced open for
				// correction.
				if(RadioButtonRayon.isChecked() && (Ti.equals("0") || Ti.length()==0))
				{
					Tire_radius.getBackground().setColorFilter(Color.rgb(255, 200, 200), PorterDuff.Mode.MULTIPLY);
					Tire_radius.requestFocus();
				}
				if(RadioButtonDistanceRoue.isChecked() && (D.equals("0") || D.length()==0))
				{
					DistanceMesuree.getBackground().setColorFilter(Color.rgb(255, 200, 200), PorterDuff.Mode.MULTIPLY);
					DistanceMesuree.requestFocus();
				}
       			if (N.equals("0")||N.length()==0) 
				{
					NombreTrous.getBackground().setColorFilter(Color.rgb(255, 200, 200), PorterDuff.Mode.MULTIPLY);
					NombreTrous.requestFocus();
				}
       			if(twin && (Os.equals("0") || Os.length()==0)) 
				{
					Offset.getBackground().setColorFilter(Color.rgb(255, 200, 200), PorterDuff.Mode.MULTIPLY);
					Offset.requestFocus();
				}
       			if(RadioButtonDistanceGraines.isChecked() && (Ds.equals("0") || Ds.length()==0)) 
       			{
       				DistanceGraines.getBackground().setColorFilter(Color.rgb(255, 200, 200), PorterDuff.Mode.MULTIPLY);
       				DistanceGraines.requestFocus();
       			}
      			if(RadioButtonPopulation.isChecked() && (P.equals("0") || P.length() == 0)) 
      			{
      				Population.getBackground().setColorFilter(Color.rgb(255, 200, 200), PorterDuff.Mode.MULTIPLY);
      				Population.requestFocus();
      			}
   				if (Ir.equals("0")||Ir.length()==0) 
   				{
   					InterRangs.getBackground().setColorFilter(Color.rgb(255, 200, 200), PorterDuff.Mode.MULTIPLY);
   					InterRangs.requestFocus();
   				}
   				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
           }
	
	} // Fin fonction calcul()

	
	
	/*-------------------------------- Autres fonctions ------------------------------------*/
	
	protected void hideResults()
	{
		// Hides every result view and shows Calcul again; called on any edit, mode switch or new
		// calculation.
		Sauvegarde.setVisibility(View.GONE);
		Alerte_Resultats.setVisibility(View.GONE);
		ic_pignon_std.setVisibility(View.GONE);
		resultat.setVisibility(View.GONE);
		resultat_affiche = false;
		resultatStd.setVisibility(View.GONE);
		resultatStd1.setVisibility(View.GONE);
		resultatStd2.setVisibility(View.GONE);
		resultatOption.setVisibility(View.GONE);
		resultatOption1.setVisibility(View.GONE);
		resultatOption2.setVisibility(View.GONE);
		ongletStd.setVisibility(View.GONE);
		ongletOption.setVisibility(View.GONE);
		orLabel3.setVisibility(View.GONE);
		orLabel4.setVisibility(View.GONE);
		orLabel32.setVisibility(View.GONE);
		orLabel42.setVisibility(View.GONE);
		ValeurA32.setVisibility(View.GONE);
		ValeurB32.setVisibility(View.GONE);
		ValeurA42.setVisibility(View.GONE);
		ValeurB42.setVisibility(View.GONE);
		ValeurA33.setVisibility(View.GONE);
		ValeurB33.setVisibility(View.GONE);
		ValeurA43.setVisibility(View.GONE);
		ValeurB43.setVisibility(View.GONE);
		
		optionBlock32.setVisibility(View.GONE);
		optionBlock33.setVisibility(View.GONE);
		optionBlock42.setVisibility(View.GONE);
		optionBlock43.setVisibility(View.GONE);
		separateur3.setVisibility(View.GONE);
		separateur4.setVisibility(View.GONE);
		Calcul.setVisibility(View.VISIBLE);
		if(twin)
		{
			ic_syncrow.setVisibility(View.GONE);
			imgSyncRow1.setVisibility(View.GONE);
			imgSyncRow2.setVisibility(View.GONE);
			imgSyncRow3.setVisibility(View.GONE);
			imgSyncRow4.setVisibility(View.GONE);
			ValeurSyncRow1.setVisibility(View.GONE);
			ValeurSyncRow2.setVisibility(View.GONE);
			ValeurSyncRow3.setVisibility(View.GONE);
			ValeurSyncRow4.setVisibility(View.GONE);
			
			// In twin mode these labels and blocks become INVISIBLE rather than GONE, so they keep
			// their layout space while hidden.
			orLabel3.setVisibility(View.INVISIBLE);
			orLabel4.setVisibility(View.INVISIBLE);
			orLabel32.setVisibility(View.INVISIBLE);
			orLabel42.setVisibility(View.INVISIBLE);
			optionBlock32.setVisibility(View.INVISIBLE);
			optionBlock42.setVisibility(View.INVISIBLE);
			
		}
	}
	
	protected void hideStd2()
	{
		// Blanks the second standard row and renumbers the options so the numbering stays
		// consecutive.
		ValeurDg2.setText("");
		ValeurPop2.setText("");
		ValeurA2.setText("");
		ValeurB2.setText("");
		numeroStd2.setVisibility(View.GONE);
		resultatStd2.setVisibility(View.GONE);
		numeroOption1.setText("2");
		numeroOption2.setText("3");
	}
	
	@Override
	public void onPause()
	{
	    super.onPause();
	    // The name list is written as one serialized string on every pause, so names added by
	    // saves survive the next launch.
	    SharedPreferences prefs = PreferenceManager
	    .getDefaultSharedPreferences(this);
	    SharedPreferences.Editor edit = prefs.edit();
	    try {
		edit.putString("ListOfStrings", ObjectSerializer.serialize(listItems));
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	    edit.commit();
	}
	
	private void showProblem1Dialog()
    {
		// Duplicate-name error; OK reopens the naming dialog so the user can pick another name.
		AlertDialog.Builder alertDialogBuilder10 = new AlertDialog.Builder(this);
		alertDialogBuilder10.setTitle(R.string.Boite_Sauvegarde);
		alertDialogBuilder10.setMessage(R.string.Erreur1);
		alertDialogBuilder10.setIcon(R.drawable.ic_launcher);
		
		alertDialogBuilder10.setNegativeButton("OK",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
		        {
			dialog.dismiss();
			alerter(); // on relance la fenetre dans le cas ou il y a une 1ère erreur
		}});
		AlertDialog AlertDialog10=alertDialogBuilder10.create();
		AlertDialog10.show();
    	
    }
    
    private void showProblem2Dialog()
    {
    	// Empty-name error; OK likewise reopens the naming dialog.
    	AlertDialog.Builder alertDialogBuilder11 = new AlertDialog.Builder(this);
		alertDialogBuilder11.setTitle(R.string.Boite_Sauvegarde);
		alertDialogBuilder11.setMessage(R.string.Erreur2);
		alertDialogBuilder11.setIcon(R.drawable.ic_launcher);
		
		alertDialogBuilder11.setNegativeButton("OK",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
		        {
			dialog.dismiss();
			alerter(); // on relance la fenetre dans le cas ou il y a une 1ère erreur
		}});
		AlertDialog AlertDialog11=alertDialogBuilder11.create();
		AlertDialog11.show();
    	
    }

    protected void ouvrirAlerteResultats()
	{
    	// performClick returns true when a click listener is attached, which onCreate does for
    	// this button.
    	boolean clic = Alerte_Resultats.performClick();
    	System.out.println("Clique sur le boutton Aide config : "+clic);
	}
    
    protected void setOptionSprocketStyle(TextView o)
	{
	    // Red bold marks the teeth counts listed in checkOptionSprocket.
	    o.setTextColor(Color.RED);
	    o.setTypeface(null, Typeface.BOLD);
	}
    
    protected void clearOptionSprocketStyle(TextView o)
	{
    	// Black normal text is the default look, restored before each new result.
    	o.setTextColor(Color.BLACK);
    	o.setTypeface(null, Typeface.NORMAL);
	}
    
    // Combinaisons de pignons équivalentes pour les rapports particuliers
    protected void setSprocketException(int numeroOption, double rapport)
{
// Looks up up to three equivalent teeth pairs for a special ratio, each with A/B equal to the
// ratio (0.8 as 12/15 and 24/30), and writes them into the fields of option 3 or 4.
int pignonA = 0, pignonA2 = 0, pignonB = 0, pignonB2 = 0, pignonA3 = 0, pignonB3 = 0;
// Ratios that match none of these exact values leave every pair at zero.
if(rapport==0.5) {pignonA = 12; pignonA2 = 15; pignonB = 24; pignonB2 = 30;}
if(rapport==0.6) {pignonA = 15; pignonA2 = 18; pignonB = 25; pignonB2 = 30;}
if(rapport==0.667){pignonA = 12; pignonA2 = 14; pignonB = 18; pignonB2 = 21; pignonA3 = 18; pignonB3 = 27;}
if(rapport==0.8) {pignonA = 12; pignonA2 = 24; pignonB = 15; pignonB2 = 30;}
if(rapport==0.833) {pignonA = 15; pignonA2 = 25; pignonB = 18; pignonB2 = 30;}
if(rapport==0.857) {pignonA = 12; pignonA2 = 18; pignonB = 14; pignonB2 = 21;}
if(rapport==0.933) {pignonA = 14; pignonA2 = 28; pignonB = 15; pignonB2 = 30;}
if(rapport==1.071) {pignonA = 15; pignonA2 = 30; pignonB = 14; pignonB2 = 28;}
if(rapport==1.167) {pignonA = 14; pignonA2 = 21; pignonB = 12; pignonB2 = 18;}
if(rapport==1.2) {pignonA = 18; pignonA2 = 30; pignonB = 15; pignonB2 = 25;}
if(rapport==1.25) {pignonA = 30; pignonA2 = 15; pignonB = 24; pignonB2 = 12;}
if(rapport==1.5) {pignonA = 18; pignonA2 = 21; pignonB = 12; pignonB2 = 14; pignonA3 = 27; pignonB3 = 18;}
if(rapport==1.667){pignonA = 25; pignonA2 = 30; pignonB = 15; pignonB2 = 18;} 
if(rapport==2.0){pignonA = 24; pignonA2 = 30; pignonB = 12; pignonB2 = 15;}

// Any number other than 3 or 4 changes nothing.
if(numeroOption==3)
{sprocketTeethA3 = pignonA;
optionTeethA32 = pignonA2;
sprocketTeethB3 = pignonB;
optionTeethB32 = pignonB2;
optionTeethA33 = pignonA3;
optionTeethB33 = pignonB3;
}

else if(numeroOption==4)
{
sprocketTeethA4 = pignonA;
optionTeethA42 = pignonA2;
sprocketTeethB4 = pignonB;
optionTeethB42 = pignonB2;
optionTeethA43 = pignonA3;
optionTeethB43 = pignonB3;
}

}

@Override
protected void onSaveInstanceState(Bundle savedInstanceState) {
  // Stores the open-dialog flags, the reminder flag, the unit system and whether results and the
  // option tab were showing; field texts are not stored here.
  super.onSaveInstanceState(savedInstanceState);
  
  savedInstanceState.putBoolean("box_radius_ouverte", box_radius_open);
  savedInstanceState.putBoolean("box_dmes_ouverte", box_dmes_open);
  savedInstanceState.putBoolean("box_nbt_ouverte", box_nbt_open);
  savedInstanceState.putBoolean("box_offset_ouverte", box_offset_open);
  savedInstanceState.putBoolean("box_pop_ouverte", box_pop_open);
  savedInstanceState.putBoolean("box_dg_ouverte", box_dg_open);
  savedInstanceState.putBoolean("box_inter_ouverte", box_inter_open);
  savedInstanceState.putBoolean("box_alert_ouverte", box_alert_open);
  savedInstanceState.putBoolean("box_save_ouverte", box_save_open);
  savedInstanceState.putBoolean("box_sync_ouverte", box_sync_open);
  savedInstanceState.putBoolean("box_std_ouverte", box_std_open);
  savedInstanceState.putBoolean("box_opt_ouverte", box_opt_open);
  savedInstanceState.putBoolean("box_unit_ouverte", box_unit_open);
  savedInstanceState.putBoolean("remind_option", msgLengthChain);
  savedInstanceState.putBoolean("units_system", metric_unit);
  savedInstanceState.putBoolean("resultat_affiche", resultat_affiche);
  // isShown is true only when the option result and all of its ancestors are visible.
  savedInstanceState.putBoolean("resultat_option", resultatOption.isShown());
 }


 @Override
 protected void onRestoreInstanceState(Bundle savedInstanceState) {
  super.onRestoreInstanceState(savedInstanceState);

   // Reopens each dialog that was open by clicking its button, which also sets its flag again.
   if (savedInstanceState.getBoolean("box_radius_ouverte")==true)
   	{ImageButtonRayon.performClick();}
   if (savedInstanceState.getBoolean("box_dmes_ouverte")==true)
   	{ImageButtonDistanceMesuree.performClick();}
   if (savedInstanceState.getBoolean("box_nbt_ouverte")==true)
   	{ImageButtonNombreTrous.performClick();}
   if (savedInstanceState.getBoolean("box_offset_ouverte")==true)
   	{ImageButtonOffset.performClick();}
   if (savedInstanceState.getBoolean("box_pop_ouverte")==true)
   	{ImageButtonPopulation.performClick();}
   if (savedInstanceState.getBoolean("box_dg_ouverte")==true)
   	{ImageButtonDistanceGraines.performClick();}
   if (savedInstanceState.getBoolean("box_inter_ouverte")==true)
   	{ImageButtonInterRangs.performClick();}
   if(savedInstanceState.getBoolean("box_alert_ouverte")==true)
   	{Alerte_Resultats.performClick();}
   if(savedInstanceState.getBoolean("box_save_ouverte")==true)
   	{alerter();}
   if(savedInstanceState.getBoolean("box_sync_ouverte")==true)
   	{ic_syncrow.performClick();}
   if(savedInstanceState.getBoolean("box_std_ouverte")==true)
   	{ic_pignon_std.performClick();}
   
	// The unit system is restored before Calcul reruns, so its results use the right units and
	// labels.
	if(savedInstanceState.getBoolean("units_system")==true) 
   	{metric_unit=true;setUnitSI();}
   else 
   	{metric_unit=false;setUnitUS();}
   // Reopened once metric_unit is restored, so its radios show the system in force.
   if(savedInstanceState.getBoolean("box_unit_ouverte")==true)
	{showDialog_Unites();}
   // Results are recomputed from the restored field texts rather than stored.
   if(savedInstanceState.getBoolean("resultat_affiche")==true)
   	{Calcul();}	
   // Restored before the option tab is clicked, because that click shows the reminder only while
   // msgLengthChain is true.
   if(savedInstanceState.getBoolean("remind_option")==true)
	{msgLengthChain=true;}
   else
   	{msgLengthChain=false;}
   // Runs after Calcul, which resets the tabs to the standard view.
   if(savedInstanceState.getBoolean("resultat_option")==true)
   	{ongletOption.performClick();}
   
   // Reapplies the grey and white tints for the checked modes, which are not part of the saved
   // state, and the mode flags that a save records.
   radiusModeSelected = RadioButtonRayon.isChecked();
   populationModeSelected = RadioButtonPopulation.isChecked();
   if(RadioButtonRayon.isChecked()) 
   {
	   Tire_radius.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
	   DistanceMesuree.getBackground().setColorFilter(Color.rgb(220, 220, 220), PorterDuff.Mode.MULTIPLY);
   }
   if(RadioButtonDistanceRoue.isChecked()) 
   {
	   Tire_radius.getBackground().setColorFilter(Color.rgb(220, 220, 220), PorterDuff.Mode.MULTIPLY);
	   DistanceMesuree.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
   }
   if(RadioButtonPopulation.isChecked()) 
   {
	   Population.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
	   DistanceGraines.getBackground().setColorFilter(Color.rgb(220, 220, 220), PorterDuff.Mode.MULTIPLY);
   }
   if(RadioButtonDistanceGraines.isChecked()) 
   {
	   Population.getBackground().setColorFilter(Color.rgb(220, 220, 220), PorterDuff.Mode.MULTIPLY);
	   DistanceGraines.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
   }
   
 }

protected boolean checkException(double D)
{
	// Exact double comparison, so only option ratios whose stored values equal these literals
	// count as special.
	return D == 0.5 || D == 0.6 || D == 0.667 || D == 0.8 || D == 0.833 || D == 0.857 || D == 0.933 || D == 1.071 || D == 1.167 || D == 1.2 || D == 1.25 || D == 1.5 || D == 1.667 || D == 2.0;
}

protected boolean checkOptionSprocket(int I)
{
	// True for teeth counts 12, 15, 21, 25, 27 and 30, which Calcul highlights in red bold.
	return I == 12 || I == 15 || I == 21 || I == 25 || I == 27 || I == 30;
}
}
