/*
 * An activity that specialises the parent calculation screen for one transmission layout. It
 * supplies the parent with its ratio and tooth tables, then sets the title, the ratio bounds and
 * the saved-activity name in onCreate. It also wires three buttons: one opens a 3D view, one opens
 * a wheel-radius dialog and one opens a holes-count dialog. The radius dialog writes Tire_radius
 * and remembers the choice in choix_roue, so reopening the dialog restores that choice. When
 * launched from "TutoListViewMesReglages", the parent's Calcul runs at once.
 */
package com.melrovel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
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

public class Boite_de_distances_SingleMount extends Activite_parente {

	public int m_nTotalW = 0, m_nTotalH = 0;

	ImageButton Td;
	ImageView dessin_boite = null;
	ImageView dessin_boite_3d = null;
	ImageView icAB1 = null;
	ImageView icAB2 = null;
	ImageView icAB3 = null;
	ImageView icAB4 = null;
	RelativeLayout ParentLayout = null;

	/**
	 * Records the last choice confirmed in the radius dialog: 1 to 3 for the matching radio button
	 * and 0 for none. It lasts for the life of this activity instance and is used to pre-check the
	 * dialog the next time it opens.
	 */
	int choix_roue = 0;
	/**
	 * Returns 30 ratios, ordered from 2.0 down to 0.5. Entry i is entry i of initialiseArray2
	 * divided by entry i of initialiseArray3, to about three decimals. For example, index 1 is
	 * 26/14 = 1.857 and index 6 is 28/19 ≈ 1.473.
	 */
	@Override
	protected double[] initialiseArray() {
		double[] definition = new double[] { 2.0, 1.857, 1.714, 1.647, 1.556, 1.529, 1.473, 1.444, 1.412, 1.353, 1.263, 1.211, 1.130, 1.083, 1.043, 0.958, 0.923, 0.885, 0.826, 0.792, 0.739, 0.708, 0.692, 0.679, 0.654, 0.643, 0.607, 0.583, 0.538, 0.500};

		return definition;
	}
	/**
	 * Returns the numerators for the ratios in initialiseArray, index for index. The values are
	 * tooth counts, since dts is set to the "dents" string.
	 */
	@Override
	protected int[] initialiseArray2() {
		int[] definition = new int[] { 28, 26, 24, 28, 28, 26, 28, 26, 24, 23, 24, 23, 26, 26, 24, 23, 24, 23, 19, 19, 17, 17, 18, 19, 17, 18, 17, 14, 14, 14};

		return definition;
	}
	/**
	 * Returns the denominators for the ratios in initialiseArray. For example, index 29 is 14,
	 * paired with 28 in the numerator table, giving 0.500.
	 */
	@Override
	protected int[] initialiseArray3() {
		int[] definition = new int[] { 14, 14, 14, 17, 18, 17, 19, 18, 17, 17, 19, 19, 23, 24, 23, 24, 26, 26, 23, 24, 23, 24, 26, 28, 26, 28, 28, 24, 26, 28};

		return definition;
	}
	/**
	 * Returns a second, longer ratio table. Its first entries are the quotient of the same index
	 * in initialiseArray5 and initialiseArray6, for example 30/12 = 2.500 and 27/12 = 2.250, and
	 * its last entry is 12/30 = 0.400.
	 */
	@Override
	protected double[] initialiseArray4() {
		double[] definition = new double[] {
				2.500, 2.333, 2.250, 2.167, 2.143, 2.083, 2.000, 2.000, 1.929, 1.917, 1.867, 1.800, 1.786, 1.765, 1.750, 1.733, 1.667, 1.667, 1.600, 1.588, 1.583, 1.579, 1.533, 1.500, 1.500, 1.500, 1.471, 1.429, 1.421, 1.417, 1.400, 1.389, 1.333, 1.316, 1.304, 1.286, 1.267, 1.250, 1.250, 1.238, 1.235, 1.200, 1.200, 1.190, 1.174, 1.167, 1.167, 1.154, 1.143, 1.133, 1.125, 1.120, 1.111, 1.105, 1.095, 1.087, 1.080, 1.071, 1.071, 1.042, 1.040, 1.038, 1.037, 0.964, 0.963, 0.962, 0.960, 0.933, 0.933, 0.926, 0.920, 0.913, 0.905, 0.900, 0.893, 0.889, 0.882, 0.875, 0.867, 0.857, 0.857, 0.852, 0.840, 0.833, 0.833, 0.810, 0.808, 0.800, 0.800, 0.789, 0.778, 0.767, 0.760, 0.750, 0.720, 0.714, 0.706, 0.704, 0.700, 0.680, 0.667, 0.667, 0.667, 0.652, 0.633, 0.632, 0.630, 0.625, 0.600, 0.600, 0.577, 0.571, 0.567, 0.560, 0.556, 0.536, 0.522, 0.519, 0.500, 0.500, 0.480, 0.467, 0.462, 0.444, 0.429, 0.400 };

		return definition;
	}
	/**
	 * Returns the numerators paired index by index with initialiseArray6 to give the ratios of
	 * initialiseArray4.
	 */
	@Override
	protected int[] initialiseArray5() {
		int[] definition = new int[] { 30, 28, 27, 26, 30, 25, 30, 24, 27, 23, 28, 27, 25, 30, 21, 26, 30, 25, 24, 27, 19, 30, 23, 27, 21, 18, 25, 30, 27, 17, 21, 25, 28, 25, 30, 27, 19, 30, 15, 26, 21, 30, 18, 25, 27, 14, 21, 30, 24, 17, 27, 28, 30, 21, 23, 25, 27, 30, 15, 25, 26, 27, 28, 27, 26, 25, 24, 28, 14, 25, 23, 21, 19, 27, 25, 24, 15, 21, 26, 18, 12, 23, 21, 15, 25, 17, 21, 12, 24, 15, 21, 23, 19, 21, 18, 15, 12, 19, 21, 17, 12, 14, 18, 15, 19, 12, 17, 15, 18, 15, 15, 12, 17, 14, 15, 15, 12, 14, 12, 15, 12, 14, 12, 12, 12, 12 };

		return definition;
	}
	/**
	 * Returns the denominators for initialiseArray4. For example, index 4 is 14, paired with 30 to
	 * give 2.143.
	 */
	@Override
	protected int[] initialiseArray6() {
		int[] definition = new int[] { 12, 12, 12, 12, 14, 12, 15, 12, 14, 12, 15, 15, 14, 17, 12, 15, 18, 15, 15, 17, 12, 19, 15, 18, 14, 12, 17, 21, 19, 12, 15, 18, 21, 19, 23, 21, 15, 24, 12, 21, 17, 25, 15, 21, 23, 12, 18, 26, 21, 15, 24, 25, 27, 19, 21, 23, 25, 28, 14, 24, 25, 26, 27, 28, 27, 26, 25, 30, 15, 27, 25, 23, 21, 30, 28, 27, 17, 24, 30, 21, 14, 27, 25, 18, 30, 21, 26, 15, 30, 19, 27, 30, 25, 28, 25, 21, 17, 27, 30, 25, 18, 21, 27, 23, 30, 19, 27, 24, 30, 25, 26, 21, 30, 25, 27, 28, 23, 27, 24, 30, 25, 30, 26, 27, 28, 30 };

		return definition;
	}

	/**
	 * Returns an empty array, so this screen provides no entries for the seventh table.
	 */
	@Override
	protected String[] initialiseArray7() {return new String[0];}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This call comes first because the inherited views used below, such as Titre and
		// Tire_radius, belong to the parent activity.
		super.onCreate(savedInstanceState);

		Titre.setText(getString(R.string.Liste_BoiteDeDistance_SingleMount));
		Rapport_specifique = 0.81;
		// These bounds equal the smallest and largest values of the initialiseArray table, 0.500
		// and 2.000.
		encadrement_bas_ini = 0.500;
		encadrement_haut_ini = 2.000;
		dts = getString(R.string.dents);
		Activite_sauvee="Boite_de_distances_SingleMount";

		// The Td button is hidden by default in the shared layout. Here it gets its icon, is made
		// visible and is wired to open the 3D view.
		Td= (ImageButton) findViewById(R.id.Td);
		Td.setImageResource(R.drawable.ic_mounted_transmission);
		Td.setVisibility(View.VISIBLE);
		Td.setOnClickListener(TdListener);

		// These two listeners come from this class and open its own dialogs. Each first raises the
		// matching open flag.
		ImageButtonRayon.setOnClickListener(Developpe_theorique_Listener);
		ImageButtonNombreTrous.setOnClickListener(Nombre_trous_Listener);

		Resources res = ImageButtonInterRangs.getResources();
		res.getDrawable(R.drawable.inter_rangs);

		// All four images show the same mounted-chain drawing.
		icAB1=(ImageView) findViewById(R.id.icAB1);
		icAB2=(ImageView) findViewById(R.id.icAB2);
		icAB3=(ImageView) findViewById(R.id.icAB3);
		icAB4=(ImageView) findViewById(R.id.icAB4);

		icAB1.setImageResource(R.drawable.mounted_chain_ab);
		icAB2.setImageResource(R.drawable.mounted_chain_ab);
		icAB3.setImageResource(R.drawable.mounted_chain_ab);
		icAB4.setImageResource(R.drawable.mounted_chain_ab);

		// Extra-large screens also show the mounted transmission drawing
		if ( (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			ImageView dessin_boite_3d = new ImageView(this);
			dessin_boite_3d.setImageDrawable(getResources().getDrawable(R.drawable.mounted_transmission));
			RelativeLayout pare = (RelativeLayout) findViewById(R.id.image3d);
			pare.addView(dessin_boite_3d);
		}

		Intent intentRecup = getIntent();
		String ActiviteEmettrice=intentRecup.getStringExtra("PreviousActivity");

		// getStringExtra returns null when the extra is absent, so the launching intent must carry
		// "PreviousActivity" for this comparison.
		if (ActiviteEmettrice.equals("TutoListViewMesReglages")) {
			// Coming from the saved-settings list, the parent's computation runs straight away
			// with the values it already restored.
			super.Calcul();
		}
	}
	/**
	 * Deserialises one object from a file with the given name in the app's private
	 * "ToutMesFichiers" directory. The try-with-resources closes both streams.
	 */
	@Override
	public Object loadSerializedObject(String filename) {

		Object object = null;
		try {
			File fichier = getDir("ToutMesFichiers", Context.MODE_PRIVATE);
			File file = new File(fichier.getAbsolutePath() + File.separator + filename );
			try (FileInputStream stream = new FileInputStream(file);
					ObjectInputStream objectIn = new ObjectInputStream(stream)) {
			object = objectIn.readObject();

			}
		} catch (Exception e) {

			// Any failure, such as a missing file, an I/O error or an unknown class, is only
			// printed. The method then returns null, so callers must handle a null result.
			e.printStackTrace();
		}

		return object;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed so the custom exit animation replaces the default
		// transition.
		overridePendingTransition(R.anim.anim_in2, R.anim.anim_out2);
	}
	/**
	 * Builds the wheel-radius dialog from dialogbox_rayon. Only the first radio button stays
	 * visible, with a fixed label; the other two are hidden but still take part in the OK logic.
	 */
	private void showDialog_Rayon_theorique() {
		LayoutInflater inflaterRayon = LayoutInflater.from(context);
		final View AlertDialogViewR = inflaterRayon.inflate(R.layout.dialogbox_rayon, null);
		AlertDialog.Builder ABRayon = new AlertDialog.Builder(context)
		.setView(AlertDialogViewR)
		.setTitle(R.string.titre_rayon_roue)
		.setIcon(R.drawable.rayon_roue_b)

		;

		int PaddingRB_left;
		RadioButton radiobutton = (RadioButton)AlertDialogViewR.findViewById(R.id.RadioButtonRoue1);
		// The left padding is 10 pixels beyond the button's compound padding, so the label text
		// clears the radio circle. The same value is reused for the hidden buttons.
		PaddingRB_left = 10 + radiobutton.getCompoundPaddingLeft();
		radiobutton.setText("Wheel : 7.60-15SL  Radius : 14.125 in");
		radiobutton.setPadding(PaddingRB_left, 10, 10, 10);

		RadioButton radiobutton2 = (RadioButton)AlertDialogViewR.findViewById(R.id.RadioButtonRoue2);
		radiobutton2.setPadding(PaddingRB_left, 10, 10, 10);
		radiobutton2.setVisibility(View.GONE);

		RadioButton radiobutton3 = (RadioButton)AlertDialogViewR.findViewById(R.id.RadioButtonRoue3);
		radiobutton3.setPadding(PaddingRB_left, 10, 10, 10);
		radiobutton3.setVisibility(View.GONE);

		ABRayon.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				RadioButton radiobutton = (RadioButton)AlertDialogViewR.findViewById(R.id.RadioButtonRoue1);
				RadioButton radiobutton2 = (RadioButton)AlertDialogViewR.findViewById(R.id.RadioButtonRoue2);
				RadioButton radiobutton3 = (RadioButton)AlertDialogViewR.findViewById(R.id.RadioButtonRoue3);
				// Only the first choice writes a radius, "14.125". Any other outcome clears
				// Tire_radius, so the parent sees an empty field rather than a stale value.
				if (radiobutton.isChecked()) {
					Tire_radius.setText("14.125");
					choix_roue=1;
				}
				else if (radiobutton2.isChecked()) {
					Tire_radius.setText("");
					choix_roue=2;
				}
				else if (radiobutton3.isChecked()) {
					Tire_radius.setText("");
					choix_roue=3;
				}
				else {
					Tire_radius.setText("");
					choix_roue=0;
				}
				// Simulates a click on the parent's RadioButtonRayon so its listener reacts to the
				// new Tire_radius text before the dialog closes.
				RadioButtonRayon.performClick();
				box_radius_open=false;
				dialog.dismiss();
			}
		});   		

		ABRayon.setNegativeButton(R.string.Annuler, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { 
				box_radius_open=false;
				dialog.dismiss();
			}
		}); 

		// Restores the previous selection. With choix_roue at 0, no branch runs and the buttons
		// keep the state defined in the layout.
		if (choix_roue==1) {		
			radiobutton.setChecked(true);
			radiobutton2.setChecked(false);
			radiobutton3.setChecked(false);
		}
		else if (choix_roue==2) {
			radiobutton.setChecked(false);
			radiobutton2.setChecked(true);
			radiobutton3.setChecked(false);
		}
		else if (choix_roue==3) {
			radiobutton.setChecked(false);
			radiobutton2.setChecked(false);
			radiobutton3.setChecked(true);
		}

		AlertDialog AlertRayon = ABRayon.create();
		AlertRayon.show();
	}

	/**
	 * Shows a message-only dialog about the number of holes. Its single OK button clears
	 * box_nbt_open.
	 */
	private void showDialog_Nombre_trous() {
		AlertDialog.Builder AlertNombreTrous = new AlertDialog.Builder(context)
		.setTitle(R.string.titre_nb_trous)
		.setIcon(R.drawable.nb_trous_disque_b)
		.setMessage(R.string.dialogbox_nb_trous);

		AlertNombreTrous.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				box_nbt_open=false;
				dialog.dismiss();
			}
		});  

		AlertDialog AlertNumberTrous = AlertNombreTrous.create();
		AlertNumberTrous.show();
	}

	/**
	 * Opens the 3D viewer, passing "boite_twin_mount" under the "nom_boite" extra to choose the
	 * box to display.
	 */
	protected View.OnClickListener TdListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i=new Intent(getBaseContext(),Affichage_3D_ldpi.class);
			i.putExtra("nom_boite","boite_twin_mount");
			startActivity(i);
		}
	};	

	/**
	 * box_radius_open is set before the dialog is built. Both of the dialog's buttons set it back
	 * to false.
	 */
	protected View.OnClickListener Developpe_theorique_Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			box_radius_open=true;
			showDialog_Rayon_theorique();
		}
	};	

	/**
	 * box_nbt_open stays true until the dialog's OK button is pressed.
	 */
	protected View.OnClickListener Nombre_trous_Listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			box_nbt_open=true;
			showDialog_Nombre_trous();
		}
	};	
}
