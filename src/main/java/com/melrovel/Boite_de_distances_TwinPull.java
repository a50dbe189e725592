/*
 * Sets up a calculation screen on top of Activite_parente. Six overrides supply numeric tables and
 * one supplies an empty string table. onCreate sets the title, three inherited parameters and the
 * button listeners. Four dialogs follow: two pickers and two help texts. Each raises its inherited
 * box_*_open flag when shown and lowers it on OK or Cancel. The radius and offset pickers write
 * into the inherited Tire_radius and Offset fields and remember the last pick in choix_roue and
 * choix_offset, so that pick is pre-checked on reopening.
 */
package com.melrovel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.melsator.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class Boite_de_distances_TwinPull extends Activite_parente {
	
	/**
	 * Button that opens the 3D viewer; its icon, visibility and listener are set in onCreate.
	 */
	ImageButton Td;
	
	public int m_nTotalW = 0;
	public int m_nTotalH = 0;
	
	ImageView dessin_boite = null;
	ImageView dessin_boite_3d = null;
	ImageView icAB1=null;
	ImageView icAB2=null;
	ImageView icAB3=null;
	ImageView icAB4=null;
	ImageView background = null;
	
	RelativeLayout ParentLayout = null;
	
	/**
	 * Last wheel picked in the radius dialog: 0 for none, 1 to 3 for the radio button; it lasts
	 * only as long as this activity instance.
	 */
	int choix_roue=0;	
	/**
	 * Same role for the offset dialog, except that OK with nothing checked leaves it unchanged.
	 */
	int choix_offset=0;
	
	/**
	 * Ratio table from 2.000 down to 0.500, aligned by index with initialiseArray2 and
	 * initialiseArray3 and rounded to three places: entry 0 is 28/14 = 2.000, entry 29 is 14/28 =
	 * 0.500.
	 */
	@Override
	protected double[] initialiseArray() {
		return new double[]{2.000, 1.857, 1.714, 1.647, 1.556, 1.529, 1.473, 1.444, 1.412, 1.353, 1.263,
							1.211, 1.130, 1.083, 1.043, 0.958, 0.923, 0.885, 0.826, 0.792, 0.739, 0.708,
							0.692, 0.679, 0.654, 0.643, 0.607, 0.583, 0.538, 0.500};
	}

	/**
	 * Numerators for initialiseArray, 30 values; changing one means changing the ratio and the
	 * initialiseArray3 entry at the same index.
	 */
	@Override
	protected int[] initialiseArray2() {
		return new int[]{28, 26, 24, 28, 28, 26, 28, 26, 24, 23, 24, 23, 26, 26, 24, 23, 24, 23, 19,
				         19, 17, 17, 18, 19, 17, 18, 17, 14, 14, 14};
	}

	/**
	 * Denominators for initialiseArray, same length and order; e.g. index 3 gives 28/17 = 1.647.
	 */
	@Override
	protected int[] initialiseArray3() {		
		return new int[]{14, 14, 14, 17, 18, 17, 19, 18, 17, 17, 19, 19, 23, 24, 23, 24, 26, 26, 23, 24,
						 23, 24, 26, 28, 26, 28, 28, 24, 26, 28};
	}

	/**
	 * Second ratio table, 126 entries from 2.500 down to 0.400, paired by index with
	 * initialiseArray5 and initialiseArray6: entry 0 is 30/12 = 2.500, entry 4 is 30/14 = 2.143.
	 * All three must keep the same length and order.
	 */
	@Override
	protected double[] initialiseArray4() {
		return new double[]{2.500, 2.333, 2.250, 2.167, 2.143, 2.083, 2.000, 2.000, 1.929,	1.917, 1.867,
							1.800, 1.786, 1.765, 1.750, 1.733, 1.667, 1.667, 1.600, 1.588, 1.583, 1.579, 1.533,
							1.500, 1.500, 1.500, 1.471, 1.429, 1.421, 1.417, 1.400, 1.389, 1.333, 1.316, 1.304,
							1.286, 1.267, 1.250, 1.250, 1.238, 1.235, 1.200, 1.200, 1.190, 1.174, 1.167, 1.167,
							1.154, 1.143, 1.133, 1.125, 1.120, 1.111, 1.105, 1.095, 1.087, 1.080, 1.071, 1.071,
							1.042, 1.040, 1.038, 1.037, 0.964, 0.963, 0.962, 0.960, 0.933, 0.933, 0.926, 0.920,
							0.913, 0.905, 0.900, 0.893, 0.889, 0.882, 0.875, 0.867, 0.857, 0.857, 0.852, 0.840,
							0.833, 0.833, 0.810, 0.808, 0.800, 0.800, 0.789, 0.778, 0.767, 0.760, 0.750, 0.720,
							0.714, 0.706, 0.704, 0.700, 0.680, 0.667, 0.667, 0.667, 0.652, 0.633, 0.632, 0.630,
							0.625, 0.600, 0.600, 0.577, 0.571, 0.567, 0.560, 0.556, 0.536, 0.522, 0.519, 0.500,
							0.500, 0.480, 0.467, 0.462, 0.444, 0.429, 0.400};
		}
				
	/**
	 * Numerators for initialiseArray4, 126 values.
	 */
	@Override
	protected int[] initialiseArray5() {		
		return new int[]{30, 28, 27, 26, 30, 25, 30, 24, 27, 23, 28, 27, 25, 30, 21, 26, 30, 25,
						 24, 27, 19, 30, 23, 27, 21, 18, 25, 30, 27, 17, 21, 25, 28, 25, 30,
						 27, 19, 30, 15, 26, 21, 30, 18, 25, 27, 14, 21, 30, 24, 17, 27, 28,
						 30, 21, 23, 25, 27, 30, 15, 25, 26, 27, 28, 27, 26, 25, 24, 28, 14,
						 25, 23, 21, 19, 27, 25, 24, 15, 21, 26, 18, 12, 23, 21, 15, 25, 17,
						 21, 12, 24, 15, 21, 23, 19, 21, 18, 15, 12, 19, 21, 17, 12, 14, 18,
						 15, 19, 12, 17, 15, 18, 15, 15, 12, 17, 14, 15, 15, 12, 14, 12, 15,
						 12, 14, 12, 12, 12, 12};
	}

	/**
	 * Denominators for initialiseArray4; the last pair gives 12/30 = 0.400.
	 */
	@Override
	protected int[] initialiseArray6() {		
		return new int[]{12, 12, 12, 12, 14, 12, 15, 12, 14, 12, 15, 15, 14, 17, 12, 15, 18, 15, 15,
						 17, 12, 19, 15, 18, 14, 12, 17, 21, 19, 12, 15, 18, 21, 19, 23, 21, 15, 24,
						 12, 21, 17, 25, 15, 21, 23, 12, 18, 26, 21, 15, 24, 25, 27, 19, 21, 23, 25,
						 28, 14, 24, 25, 26, 27, 28, 27, 26, 25, 30, 15, 27, 25, 23, 21, 30, 28, 27,
						 17, 24, 30, 21, 14, 27, 25, 18, 30, 21, 26, 15, 30, 19, 27, 30, 25, 28, 25,
						 21, 17, 27, 30, 25, 18, 21, 27, 23, 30, 19, 27, 24, 30, 25, 26, 21, 30, 25,
						 27, 28, 23, 27, 24, 30, 25, 30, 26, 27, 28, 30};
	}
	
	/**
	 * An empty array, not null, is returned, so this screen supplies no string entries.
	 */
	@Override
	protected String[] initialiseArray7() {		
		return new String[]{};
	}
	
	/**
	 * Inherited widgets and fields are used only after super.onCreate has run, and Calcul comes
	 * last, once title, parameters and listeners are set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		
		super.onCreate(savedInstanceState);
		
		Titre.setText(getString(R.string.Liste_BoiteDeDistance_TwinPull));
		
		// Of these inherited parameters, 0.5 and 2 equal the smallest and largest values of
		// initialiseArray.
		Rapport_specifique = 0.3;
		encadrement_bas_ini = 0.5;
		encadrement_haut_ini = 2;
		dts = getString(R.string.dents);
        
		Activite_sauvee = "Boite_de_distances_TwinPull";
		
		// Définition des images et ecouteurs boutons
     	Td = (ImageButton) findViewById(R.id.Td);
     	Td.setImageResource(R.drawable.ic_pull_type_transmission);    	
     	Td.setVisibility(View.VISIBLE);
     	Td.setOnClickListener(TdListener);
     	     	
     	// Routes the inherited buttons to the dialogs defined below.
     	ImageButtonRayon.setOnClickListener(Developpe_theorique_Listener);
     	ImageButtonNombreTrous.setOnClickListener(Nombre_trous_Listener);
        ImageButtonOffset.setOnClickListener(Offset_Listener);
     	
    	icAB1 = (ImageView) findViewById(R.id.icAB1);
    	icAB2 = (ImageView) findViewById(R.id.icAB2);
    	icAB3 = (ImageView) findViewById(R.id.icAB3);
    	icAB4 = (ImageView) findViewById(R.id.icAB4);
    	icAB1.setImageResource(R.drawable.ic_pull_type_chain_ab);
    	icAB2.setImageResource(R.drawable.ic_pull_type_chain_ab);
    	icAB3.setImageResource(R.drawable.ic_pull_type_chain_ab);
    	icAB4.setImageResource(R.drawable.ic_pull_type_chain_ab);        	    	
    	
    	ic_syncrow.setOnClickListener(Sync_row_Listener);
    	
    	// Chargement image dans 3D
     	if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
     		
     		ImageView dessin_boite = new ImageView(this);     		
     		Drawable b = getResources().getDrawable(R.drawable.pull_type_transmission);    		 			
			dessin_boite.setImageDrawable(b);
			final RelativeLayout ParentLayout = (RelativeLayout)findViewById( R.id.image3d);
			ParentLayout.addView(dessin_boite);     	   		        		
     	}
     	
     	Intent i = getIntent();
		// Only a launch whose PreviousActivity extra is TutoListViewMesReglages runs the parent's
		// Calcul straight away, without user input.
		if( i.getStringExtra("PreviousActivity").equals("TutoListViewMesReglages"))
        {
			// Lancement calcul pour simulation automatique !!!
        	super.Calcul();
        }
     	
     	}
			
	/**
	 * Reads one serialized object from filename inside the app-private ToutMesFichiers directory,
	 * which getDir creates if needed. Any exception is printed and turned into a null return, so
	 * callers must check for null. The file stream is closed by try-with-resources in either case.
	 */
	@Override
	public Object loadSerializedObject(String filename){
		
		try {
		
		File file;
		ObjectInputStream objectInputStream;
		Object objet;
		File filesDir;
      
		filesDir = this.getDir("ToutMesFichiers", Activity.MODE_PRIVATE); 
		String filepath =  filesDir.getAbsolutePath() + File.separator + filename ;		
		file = new File(filepath); 
		try (FileInputStream stream = new FileInputStream(file)) {
			objectInputStream = new ObjectInputStream(stream);    
		objet = objectInputStream.readObject();    
		}
	
		return objet;
		
		} catch (Exception e) {  e.printStackTrace();  return null;  }
         }
	
	/**
	 * Starts Affichage_3D_ldpi with boite_twin_pull under the nom_boite key;
	 * Entrainement_hydraulique passes its own value through the same key.
	 */
	protected View.OnClickListener TdListener = new View.OnClickListener()
    {
     public void onClick(View v) 
     {
    	Intent StartIntent = new Intent(getBaseContext(),Affichage_3D_ldpi.class);
 		StartIntent.putExtra("nom_boite", "boite_twin_pull");
     	startActivity(StartIntent);
 	}};	
	
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    // Called after the parent handles the back press, so this pair replaces the default
	    // transition.
	    overridePendingTransition(R.anim.anim_in2, R.anim.anim_out2);
	}	
		
	// Affiche la description des roues au clic sur AlertDialog
	protected View.OnClickListener Developpe_theorique_Listener = new View.OnClickListener()
	    {
	     public void onClick(View v) 
	     {
	    	 box_radius_open=true;
	    	 showDialog_Rayon_theorique();	    		
	 	}};	
	 	
	 	// Boîte de dialogue de choix du rayon de roue
	 	private void showDialog_Rayon_theorique() {
	 		final View alertDialogView = LayoutInflater.from(context)
	 				.inflate(R.layout.dialogbox_rayon, null);
	 		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
	 		dialog.setView(alertDialogView);
	 		dialog.setTitle(R.string.titre_rayon_roue);
	 		dialog.setIcon(R.drawable.rayon_roue_b);
	 		
	 		//Radio1
	 		RadioButton button1 = (RadioButton) alertDialogView.findViewById(R.id.RadioButtonRoue1);
	 		// The compound padding already covers the radio button's own drawable; the extra 10
	 		// keeps the label clear of it, and all three buttons reuse this value.
	 		int leftDrawablePadding = button1.getCompoundPaddingLeft()+10;	 		   
	 		button1.setText("Wheel : 4.10/3.50-6  Radius : 6.25 in");
	 		button1.setPadding(leftDrawablePadding, 10, 10, 10);
	 		
	 		RadioButton button2 = (RadioButton) alertDialogView.findViewById(R.id.RadioButtonRoue2);
	 		button2.setPadding(leftDrawablePadding, 10, 10, 10);
	 		// The second and third wheels are hidden, so only the first can be picked and
	 		// choix_roue ends as 1 or 0.
	 		button2.setVisibility(View.GONE);
	 		
	 		RadioButton button3 = (RadioButton) alertDialogView.findViewById(R.id.RadioButtonRoue3);
	 		button3.setPadding(leftDrawablePadding, 10, 10, 10);
	 		button3.setVisibility(View.GONE);
	 		
	 		// OK
	 		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	 			public void onClick(DialogInterface dialogInterface, int i) {
	 				RadioButton button1 = (RadioButton) alertDialogView.findViewById(R.id.RadioButtonRoue1);
	 				RadioButton button2 = (RadioButton) alertDialogView.findViewById(R.id.RadioButtonRoue2);
	 				RadioButton button3 = (RadioButton) alertDialogView.findViewById(R.id.RadioButtonRoue3);
	 				// A pick writes its radius into Tire_radius and records its number; with
	 				// nothing checked the field is cleared and choix_roue drops to 0.
	 				if( button1.isChecked()== true){
	 					Tire_radius.setText("6.25"); 
	 					choix_roue=1;
	 				}	else if( button2.isChecked()== true){
	 					Tire_radius.setText("6.50");
	 					choix_roue=2;
	 				}	else if( button3.isChecked()== true){
	 					Tire_radius.setText("7");
	 					choix_roue=3;
	 				}	else{
	 					Tire_radius.setText("");
	 					choix_roue=0;	
	 				}
	 				box_radius_open=false;
	 				// Clicked only after Tire_radius has its new text, so RadioButtonRayon's
	 				// handler sees the chosen radius.
	 				RadioButtonRayon.performClick();
 		    		dialogInterface.dismiss();
 		    			
	 			}
	 		});
	 		// Annuler
	 		dialog.setNegativeButton(R.string.Annuler, new DialogInterface.OnClickListener() {
	 			public void onClick(DialogInterface dialog, int id) {
	 				box_radius_open=false;
 		    		dialog.dismiss();
	 			}
	 		});
	 		// Restores the last pick before showing; with choix_roue at 0 no case matches and the
	 		// buttons keep their layout state.
	 		switch (choix_roue) {
	 			case 1:  button1.setChecked(true);
	 				button2.setChecked(false);
	 				button3.setChecked(false);
	 				break;
	 			case 2:  button1.setChecked(false);
	 				button2.setChecked(true);
	 				button3.setChecked(false);
	 				break;
	 			case 3:  button1.setChecked(false);
	 				button2.setChecked(false);
	 				button3.setChecked(true);
	 				break;
	 		}	 		
	 		AlertDialog alertDialog = dialog.create();
	 		alertDialog.show();
	 	}	
	 	
	 	// Affiche explication sur le nombre de trous
	 	protected View.OnClickListener Nombre_trous_Listener = new View.OnClickListener()
	    {
	     public void onClick(View v) 
	     {
	    	 // Help-only dialog: the flag is lowered only by its OK button, as it has no Cancel.
	    	 box_nbt_open=true;
	    	 showDialog_Nombre_trous();	    		
	 	}};	
	 	
	 	
	 	// Affiche texte explication sur le nombre de trous au clic
	 	private void showDialog_Nombre_trous() {
	 		final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
	 		dialog.setTitle(R.string.titre_nb_trous);
	 		dialog.setIcon(R.drawable.nb_trous_disque_b);
	 		dialog.setMessage(R.string.dialogbox_nb_trous);
	 		// OK
	 		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	 			public void onClick(DialogInterface dialog, int id) {
	 				box_nbt_open=false;
 		    		dialog.dismiss();
	 			}
	 		});
	 		AlertDialog alertDialog = dialog.create();
	 		alertDialog.show();
	 	}
	 	
	 	// Offset boite de distances
	 	protected View.OnClickListener Offset_Listener = new View.OnClickListener()
	    {
	     public void onClick(View v) 
	     {
	    	 box_offset_open=true;
	    	 showDialog_Offset();	    		
	 	}};	
	 	
	 	// Boîte de dialogue de choix de l'offset
	 	private void showDialog_Offset() {
	 		final View alertDialogView = LayoutInflater.from(context)
	 				.inflate(R.layout.dialogbox_offset, null);
	 		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
	 		dialog.setView(alertDialogView);
	 		dialog.setTitle(R.string.titre_offset);
	 		dialog.setIcon(R.drawable.offset2_b);
	 		
	 		RadioButton button1 = (RadioButton) alertDialogView.findViewById(R.id.RadioButtonOffset1);
	 		RadioButton button2 = (RadioButton) alertDialogView.findViewById(R.id.RadioButtonOffset2);
	 		RadioButton button3 = (RadioButton) alertDialogView.findViewById(R.id.RadioButtonOffset3);	 		
	 		// OK
	 		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	 			public void onClick(DialogInterface dialogInterface, int i) {
	 				RadioButton button1 = (RadioButton) alertDialogView.findViewById(R.id.RadioButtonOffset1);
	 				RadioButton button2 = (RadioButton) alertDialogView.findViewById(R.id.RadioButtonOffset2);
	 				RadioButton button3 = (RadioButton) alertDialogView.findViewById(R.id.RadioButtonOffset3);
	 				// There is no fallback branch: if nothing is checked, Offset and choix_offset
	 				// keep their earlier values, unlike in the radius dialog. Presets are in inches,
	 				// written in cm when metric is shown.
	 				if( button1.isChecked()== true){
	 					// In metric mode the text is String.valueOf of the converted value, so its
	 					// digits follow the double returned by Utilitaires.toCm rather than the
	 					// literal.
	 					Offset.setText(metric_unit ? String.valueOf(Utilitaires.toCm(17.75)) : "17.75"); 
	 					choix_offset=1;
	 				}	else if( button2.isChecked()== true){
	 					Offset.setText(metric_unit ? String.valueOf(Utilitaires.toCm(9.0)) : "9");
	 					choix_offset=2;
	 				}	else if( button3.isChecked()== true){
	 					Offset.setText(metric_unit ? String.valueOf(Utilitaires.toCm(25.0)) : "25");
	 					choix_offset=3;
	 				}	
	 				// Unlike the radius dialog, OK here does not simulate a click afterwards.
	 				box_offset_open=false;
		    		dialogInterface.dismiss();
	 			}
	 		});
	 		// Annuler
	 		dialog.setNegativeButton(R.string.Annuler, new DialogInterface.OnClickListener() {
	 			public void onClick(DialogInterface dialog, int id) {
	 				box_offset_open=false;
		    		dialog.dismiss();
	 			}
	 		});
	 		// Pre-checks the last offset pick; 0 leaves the layout's own state.
	 		switch (choix_offset) {
	 		case 1:  button1.setChecked(true);
	 			button2.setChecked(false);
	 			button3.setChecked(false);
	 			break;
	 		case 2:  button1.setChecked(false);
	 			button2.setChecked(true);
	 			button3.setChecked(false);
	 			break;
	 		case 3:  button1.setChecked(false);
	 			button2.setChecked(false);
	 			button3.setChecked(true);
	 			break;
	 		}	 		
	 		AlertDialog alertDialog = dialog.create();
	 		alertDialog.show();
	 	}	
	 	
	 	// Affiche explication sur le Sync row
	 	protected View.OnClickListener Sync_row_Listener = new View.OnClickListener()
	    {
	     public void onClick(View v) 
	     {
	    	 // Same pattern as the hole-count help: raised here, lowered by the dialog's OK.
	    	 box_sync_open=true;
	    	 showDialog_Sync_row();	    		
	 	}};	
	 	
	 	// Affiche texte explication sur le Sync row au clic
	 	private void showDialog_Sync_row() {
	 		final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
	 		dialog.setTitle(R.string.titre_sync_row);
	 		dialog.setIcon(R.drawable.syncrow_b);
	 		dialog.setMessage(R.string.dialogbox_sync_row);
	 		// OK
	 		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	 			public void onClick(DialogInterface dialog, int id) {	
	 				box_sync_open=false;
 		    		dialog.dismiss();
	 			}
	 		});
	 		AlertDialog alertDialog = dialog.create();
	 		alertDialog.show();
	 	}
}
