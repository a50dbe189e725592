/*
 * Sets up the twin-mount gearbox screen on top of the shared calculator activity it extends. The
 * initialiseArray overrides hand the parent its ratio and tooth-count tables, and onCreate sets
 * the search bounds and labels and wires the inherited buttons to popup dialogs. The radius and
 * offset dialogs write preset values into the parent's Tire_radius and Offset fields, and remember
 * the pick in choix_roue and choix_offset so the dialog shows it again when reopened. Each button
 * listener raises the matching box_*_open flag before showing its dialog, and every dialog button
 * lowers it again. loadSerializedObject deserializes a named file from an app-private directory.
 */
package com.melrovel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.melsator.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class Boite_de_distances_TwinMount extends Activite_parente {

	/**
	 * Button that launches the 3D gearbox view; it is looked up, shown and given TdListener in
	 * onCreate.
	 */
	ImageButton Td ;
	public int m_nTotalW = 0;
	public int m_nTotalH = 0;

	ImageView dessin_boite = null,dessin_boite_3d = null, icAB1 = null, icAB2 = null, icAB3 = null, icAB4 = null;
	RelativeLayout ParentLayout = null;
	/**
	 * Last option picked in the radius and offset dialogs: 0 means none and 1 to 3 name the
	 * matching radio button. The values are read back to pre-check the dialog when it is opened
	 * again.
	 */
	int choix_roue = 0, choix_offset = 0;

	@Override
	protected double[] initialiseArray() {
		// First ratio table, sorted from 2.000 down to 0.500. Entries pair up by index with
		// initialiseArray2 over initialiseArray3 to three decimals, e.g. 28/14 = 2.000, 26/14 =
		// 1.857 and 14/28 = 0.500.
		double[] values = 
			{2.000,1.857,1.714,1.647,1.556,1.529,1.473,1.444,1.412,1.353,
					1.263,1.211,1.130,1.083,1.043,0.958,
					0.923,0.885,0.826,0.792,0.739,0.708,0.692,0.679,0.654,0.643,0.607,0.583,0.538,0.500};
		return values;
	}

	@Override
	protected int[] initialiseArray2() {
		// Numerator tooth counts for the first ratio table, in the same index order.
		int[] values = 
			{28,26,24,28,28,26,28,26,24,23,
					24,23,26,26,24,23,
					24,23,19,19,17,17,18,19,17,18,17,14,14,14};
		return values;
	}

	@Override
	protected int[] initialiseArray3() {
		// Denominator tooth counts for the first ratio table, in the same index order.
		int[] values = 
			{14,14,14,17,18,17,19,18,17,17,19,19,
					23,24,23,24,26,26,23,24,23,24,26,28,26,28,28,24,26,28};
		return values;
	}

	@Override
	protected double[] initialiseArray4() {
		// Second ratio table, descending from 2.500 to 0.400; entries pair with initialiseArray5
		// over initialiseArray6 by index, starting with 30/12 = 2.500, 28/12 = 2.333 and 27/12 =
		// 2.250.
		double[] values = 
			{2.500,2.333,2.250,2.167,
					2.143,
					2.083,
					2.000,2.000,
					1.929,1.917,1.867,
					1.800,1.786,1.765,1.750,1.733,
					1.667,1.667,
					1.600,
					1.588,
					1.583,
					1.579,
					1.533,
					1.500,1.500,1.500,
					1.471,1.429,
					1.421,
					1.417,1.400,1.389,1.333,1.316,1.304,1.286,1.267,1.250,1.250,1.238,1.235,1.200,1.200,1.190,1.174,
					1.167,1.167,1.154,1.143,1.133,1.125,1.120,
					1.111,
					1.105,
					1.095,
					1.087,
					1.080,
					1.071,1.071,
					1.042,1.040,1.038,1.037,
					0.964,
					0.963,
					0.962,
					0.960,
					0.933,0.933,
					0.926,
					0.920,
					0.913,
					0.905,
					0.900,
					0.893,
					0.889,
					0.882,
					0.875,
					0.867,
					0.857,0.857,
					0.852,
					0.840,
					0.833,0.833,
					0.810,
					0.808,
					0.800,0.800,
					0.789,
					0.778,
					0.767,
					0.760,
					0.750,
					0.720,
					0.714,
					0.706,
					0.704,
					0.700,
					0.680,
					0.667,0.667,0.667,
					0.652,
					0.633,0.632,
					0.630,
					0.625,
					0.600,0.600,
					0.577,
					0.571,
					0.567,
					0.560,
					0.556,
					0.536,
					0.522,
					0.519,
					0.500,0.500,
					0.480,
					0.467,
					0.462,
					0.444,
					0.429,
					0.400
			};
		return values;
	}

	@Override
	protected int[] initialiseArray5() {
		// Numerator tooth counts matching the second ratio table by index.
		int[] values = 
			{30,28,27,26,30,25,30,24,27,23,28,27,
					25,30,21,26,30,25,
					24,27,19,30,23,27,21,18,25,30,27,17,
					21,25,28,25,30,27,19,30,15,26,21,30,18,25,27,14,
					21,30,24,17,27,28,30,21,
					23,25,27,30,15,25,26,27,28,27,26,25,24,28,14,
					25,23,21,19,27,25,24,15,
					21,26,18,12,23,21,15,25,17,21,12,
					24,15,21,23,19,21,18,15,12,19,21,17,12,14,18,
					15,19,12,17,15,18,15,15,12,17,14,15,15,12,14,12,15,12,14,12,12,12,12
			};
		return values;
	}

	@Override
	protected int[] initialiseArray6() {
		// Denominator tooth counts matching the second ratio table by index.
		int[] values = 
			{12,12,12,12,14,12,15,12,14,12,15,15,
					14,17,12,
					15,18,15,15,17,12,
					19,15,18,14,12,17,21,
					19,12,15,18,21,19,23,21,15,24,12,
					21,17,25,15,21,23,12,18,26,21,15,
					24,25,27,19,21,23,25,28,14,
					24,25,26,27,28,27,26,25,30,15,
					27,25,23,21,30,28,27,17,24,30,21,14,
					27,25,18,30,21,26,15,30,19,27,30,25,28,25,21,17,
					27,30,25,18,21,27,23,30,19,27,24,30,25,26,21,30,
					25,27,28,23,27,24,30,25,
					30,26,27,28,30
			};
		return values;
	}

	@Override
	protected String[] initialiseArray7() {
		// This gearbox supplies no entries for the seventh table, so an empty array is returned.
		String[] values = 
			{};
		return values;
	}



	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The inherited widgets (Titre, ImageButtonRayon, ImageButtonOffset, ic_syncrow) are
		// only touched after this call.
		super.onCreate(savedInstanceState);

		Titre.setText(this.getString(R.string.Liste_BoiteDeDistance_TwinMount));

		Rapport_specifique = 0.804;
		// The starting bounds 0.5 and 2.0 are exactly the smallest and largest entries of the
		// first ratio table.
		encadrement_bas_ini = 0.5 ;
		encadrement_haut_ini = 2.0 ;
		dts = getString(R.string.dents);
		Activite_sauvee = "Boite_de_distances_TwinMount";

		// Td comes from the inherited layout and is shown here with the mounted-transmission icon,
		// so this screen offers the 3D view.
		Td = (ImageButton) findViewById(R.id.Td);
		Td.setImageResource(R.drawable.ic_mounted_transmission);
		Td.setVisibility(View.VISIBLE);
		Td.setOnClickListener(TdListener);

		// Points the inherited radius, hole-count, offset and sync-row buttons at this screen's
		// own dialogs.
		ImageButtonRayon.setOnClickListener(Developpe_theorique_Listener);

		ImageButtonNombreTrous.setOnClickListener(Nombre_trous_Listener);
		ImageButtonOffset.setOnClickListener(Offset_Listener);
		icAB1 = (ImageView)findViewById(R.id.icAB1);
		icAB2 = (ImageView)findViewById(R.id.icAB2);
		icAB3 = (ImageView)findViewById(R.id.icAB3);
		icAB4 = (ImageView)findViewById(R.id.icAB4);
		icAB1.setImageResource(R.drawable.mounted_chain_ab);
		icAB2.setImageResource(R.drawable.mounted_chain_ab);
		icAB3.setImageResource(R.drawable.mounted_chain_ab);
		icAB4.setImageResource(R.drawable.mounted_chain_ab);
		ic_syncrow.setOnClickListener(Sync_row_Listener);

		// Masking screenLayout with SCREENLAYOUT_SIZE_MASK isolates the size class. Only XLARGE
		// screens get the static 3D picture added to the image3d container.
		if((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			// sur tres grand ecran, on ajoute l'image 3D de la boite
			ImageView image3d = new ImageView(this);
			image3d.setImageDrawable(this.getResources().getDrawable(R.drawable.mounted_transmission));
			RelativeLayout image3dLayout = (RelativeLayout)findViewById(R.id.image3d);
			image3dLayout.addView( image3d );

		}


		// When the caller passed TutoListViewMesReglages as PreviousActivity, the inherited Calcul
		// runs immediately. For any other caller nothing is computed here.
		if(getIntent().getStringExtra("PreviousActivity").equals("TutoListViewMesReglages"))
		{
			super.Calcul();
		}	
	}

	@Override
	public Object loadSerializedObject(String fileName)
	{
		try
		{
			Object object = null;
			File dir = getDir("ToutMesFichiers", Context.MODE_PRIVATE);
			File file = new File(dir.getAbsolutePath() + File.separator + fileName);
			try (FileInputStream stream = new FileInputStream(file); ObjectInputStream mInput = new ObjectInputStream(stream))
			{
			object = mInput.readObject();
			}
			return object;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onBackPressed() {
		// The custom anim_in2/anim_out2 transition is applied after super.onBackPressed(), so it
		// affects the closing transition.
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_in2,R.anim.anim_out2);
	}

	// ======================== POP_UP BOX_1 pour le rayon ========================
	private void showDialog_Rayon_theorique() {	  

		LayoutInflater factory = LayoutInflater.from(context);
		final View alertDialogView = factory.inflate(R.layout.dialogbox_rayon, null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
		.setView(alertDialogView)
		.setTitle(R.string.titre_rayon_roue)
		.setIcon(R.drawable.rayon_roue_b);
		// Only the first wheel option is visible, with a fixed label; options 2 and 3 are hidden,
		// so the user can pick option 1 or nothing. Padding starts from the radio's compound left
		// padding plus 10 so the text clears the button graphic.
		RadioButton RadioButtonRoue1 = (RadioButton)alertDialogView.findViewById(R.id.RadioButtonRoue1);
		int p1 = RadioButtonRoue1.getCompoundPaddingLeft();
		RadioButtonRoue1.setText("Wheel : 7.60-15SL  Radius : 14.125 in");
		RadioButtonRoue1.setPadding(p1+10, 10, 10, 10);
	    RadioButton RadioButtonRoue2 = (RadioButton)alertDialogView.findViewById(R.id.RadioButtonRoue2);
	    RadioButtonRoue2.setPadding(p1+10, 10, 10, 10);
	    RadioButtonRoue2.setVisibility(View.GONE);
	    RadioButton RadioButtonRoue3 = (RadioButton)alertDialogView.findViewById(R.id.RadioButtonRoue3);
	    RadioButtonRoue3.setPadding(p1+10, 10, 10, 10);
	    RadioButtonRoue3.setVisibility(View.GONE);
		// le bouton "Ok" met a jour le rayon de la roue choisie
		builder.setPositiveButton(
				"OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {	    	    	  
			    	RadioButton choix1 = (RadioButton)alertDialogView.findViewById(R.id.RadioButtonRoue1);
			    	RadioButton choix2 = (RadioButton)alertDialogView.findViewById(R.id.RadioButtonRoue2);
			    	RadioButton choix3 = (RadioButton)alertDialogView.findViewById(R.id.RadioButtonRoue3);
				    		    					
					// Option 1 writes 14.125 into Tire_radius. Every other outcome, including
					// nothing checked, clears the field. choix_roue records which branch ran, with
					// 0 for none.
					if(choix1.isChecked())
					{
						Tire_radius.setText("14.125");
						choix_roue = 1;
					}					
					else if(choix2.isChecked())
					{
						Tire_radius.setText("");
						choix_roue = 2;
					}					
					else if(choix3.isChecked())
					{
						Tire_radius.setText("");
						choix_roue = 3;
					}					
					else{
						Tire_radius.setText("");
						choix_roue = 0;
					}	
					// performClick() on the inherited RadioButtonRayon runs whatever click
					// handling it has, with the new radius text already in place. The open flag is
					// then lowered before the dialog closes.
					RadioButtonRayon.performClick() ;
					box_radius_open = false ;
					dialog.dismiss();
				}
			});
		builder.setNegativeButton(
				R.string.Annuler,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					    box_radius_open = false ;
					    dialog.dismiss();
					}
				});
		
		// Restores the previous pick; case 0 leaves the radio states as inflated from the layout.
		switch (choix_roue) // coche la roue choisie precedemment
		{
		case 0:
			break;
		case 1:
			RadioButtonRoue1.setChecked(true);
			RadioButtonRoue2.setChecked(false);
			RadioButtonRoue3.setChecked(false);
			break;
		case 2:
			RadioButtonRoue1.setChecked(false);
			RadioButtonRoue2.setChecked(true);
			RadioButtonRoue3.setChecked(false);
			break;
		case 3:
			RadioButtonRoue1.setChecked(false);
			RadioButtonRoue2.setChecked(false);
			RadioButtonRoue3.setChecked(true);
		break;
		}
		
		AlertDialog alert = builder.create();	    
		alert.show();
	}
	// ======================== POP_UP BOX_2 pour le nombre de trous dans le disque de frein ========================

	private void showDialog_Nombre_trous() {	  

		// The hole-count dialog only shows information: a message and an OK button that lowers
		// box_nbt_open.
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
		.setTitle(R.string.titre_nb_trous)
		.setIcon(R.drawable.nb_trous_disque_b)
		.setMessage(R.string.dialogbox_nb_trous);

		// le bouton "Ok" 
		builder.setPositiveButton(
				"OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {	    	    	  

					box_nbt_open = false ;
					dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();	    
		alert.show();
	}
	// ======================== POP_UP BOX_3 pour l'offset de la rayon ========================

	private void showDialog_Offset() {	  

		LayoutInflater factory = LayoutInflater.from(context);
		final View alertDialogView = factory.inflate(R.layout.dialogbox_offset, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(context)
		.setView(alertDialogView)
		.setTitle(R.string.titre_offset)
		.setIcon(R.drawable.offset2_b);
		// These three references are used only to pre-check the stored choice further down; the OK
		// handler looks the buttons up again.
		final RadioButton RadioButtonOffset1 = (RadioButton)alertDialogView.findViewById(R.id.RadioButtonOffset1);
	    final RadioButton RadioButtonOffset2 = (RadioButton)alertDialogView.findViewById(R.id.RadioButtonOffset2);
	    final RadioButton RadioButtonOffset3 = (RadioButton)alertDialogView.findViewById(R.id.RadioButtonOffset3);
		// le bouton "Ok" met a jour l'offset choisi
	    builder.setPositiveButton(
				"OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {	    	    	  

			    	final RadioButton choix1 = (RadioButton)alertDialogView.findViewById(R.id.RadioButtonOffset1);
			    	final RadioButton choix2 = (RadioButton)alertDialogView.findViewById(R.id.RadioButtonOffset2);
			    	final RadioButton choix3 = (RadioButton)alertDialogView.findViewById(R.id.RadioButtonOffset3);
				    
			    
					// The presets are 17.75, 9 and 25 inches. With metric_unit set they are
					// converted through Utilitaires.toCm, e.g. toCm(17.750), before being shown.
					// If no option is checked, Offset and choix_offset keep their old values,
					// unlike the radius dialog, which clears its field.
					if(choix1.isChecked())
					{
						if(metric_unit)
						{
							Offset.setText(String.valueOf(Utilitaires.toCm(17.750)));        	
						}
						else
						{
							Offset.setText("17.75");        	
						}
						choix_offset = 1;
					}					
					else if(choix2.isChecked())
					{
						if(metric_unit)
						{
							Offset.setText(String.valueOf(Utilitaires.toCm(9.000)));        	
						}
						else
						{
							Offset.setText("9");        	
						}
						choix_offset = 2;
					}					
					else if(choix3.isChecked())
					{
						if(metric_unit)
						{
							Offset.setText(String.valueOf(Utilitaires.toCm(25.000)));        	
						}
						else
						{
							Offset.setText("25");    	
						}
						choix_offset = 3;
					}					

					box_offset_open = false ;
					dialog.dismiss();
					}
				});
		builder.setNegativeButton(
				R.string.Annuler,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					    box_offset_open = false ;
					    dialog.dismiss();
					}
				});
		// Pre-checks the offset chosen last time; with 0 the layout's own check state stays.
		switch (choix_offset) // coche l'offset choisi precedemment
		{
		case 0:
		break;
		case 1:
			RadioButtonOffset1.setChecked(true);
			RadioButtonOffset2.setChecked(false);
			RadioButtonOffset3.setChecked(false);
		break;
		case 2:
			RadioButtonOffset1.setChecked(false);
			RadioButtonOffset2.setChecked(true);
			RadioButtonOffset3.setChecked(false);
		break;
		case 3:
			RadioButtonOffset1.setChecked(false);
			RadioButtonOffset2.setChecked(false);
			RadioButtonOffset3.setChecked(true);
		break;
		}

		AlertDialog alert = builder.create();	    
		alert.show();
	}
	// ======================== POP_UP BOX_4 Sync Row ========================

	private void showDialog_Sync_row() {	  

		// The sync-row dialog only shows information; its single OK button just lowers
		// box_sync_open.
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
		.setTitle(R.string.titre_sync_row)
		.setIcon(R.drawable.syncrow_b)
		.setMessage(R.string.dialogbox_sync_row);

		// le bouton "Ok" 
		builder.setPositiveButton(
				"OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {	    	    	  

						box_sync_open = false ;
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();	    
		alert.show();
	}

	// ======================== gestion du bouton Transmission 3d ========================

	protected OnClickListener TdListener = new OnClickListener() {
		public void onClick(View v) {
			// Opens Affichage_3D_ldpi with nom_boite set to boite_twin_mount as the gearbox key
			// for the viewer.
			Intent myIntent = new Intent(getBaseContext(), Affichage_3D_ldpi.class);
			myIntent.putExtra("nom_boite", "boite_twin_mount");
			startActivity(myIntent);
		}
	};


	// ======================== gestion du choix de la boite par appui sur bouton ========================

	protected OnClickListener Developpe_theorique_Listener = new OnClickListener() {
		public void onClick(View v) {
			// The flag is raised before the dialog is built. Both of that dialog's buttons lower
			// it again, and so do the single OK buttons of the other dialogs.
			box_radius_open = true ;
			showDialog_Rayon_theorique();
		}
	};

	protected OnClickListener Nombre_trous_Listener = new OnClickListener() {
		public void onClick(View v) {
			box_nbt_open = true ;
			showDialog_Nombre_trous();
		}
	};

	protected OnClickListener Offset_Listener = new OnClickListener() {
		public void onClick(View v) {
			box_offset_open = true ;
			showDialog_Offset();
		}
	};

	protected OnClickListener Sync_row_Listener = new OnClickListener() {
		public void onClick(View v) {
			box_sync_open = true ;
			showDialog_Sync_row();
		}
	};
}
