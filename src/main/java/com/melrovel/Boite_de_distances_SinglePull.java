/*
 * Sets up the shared gear-ratio screen inherited from Activite_parente for a single-pull
 * transmission. The six table methods hand the parent parallel arrays of box ratios and tooth
 * counts, and onCreate sets the title, the ratio bounds, the saved-activity key and the extra
 * buttons. Each ratio table lines up index by index with its pair of tooth-count tables. A
 * wheel-radius dialog writes the chosen radius into the inherited Tire_radius field and keeps the
 * choice in choix_roue, so reopening the dialog restores it. Serialized settings are read back
 * from a private app directory, and a button opens a 3D view of the box.
 */
package com.melrovel;

import android.app.AlertDialog;
import android.content.Context;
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

public class Boite_de_distances_SinglePull extends Activite_parente
{
	ImageButton Transmission;
    public int m_nTotalW = 0;
    public int m_nTotalH = 0;

    ImageView dessin_boite 	  = null;
    ImageView dessin_boite_3d = null;

    ImageView icAB1 = null;
    ImageView icAB2 = null;
    ImageView icAB3 = null;
    ImageView icAB4 = null;

    RelativeLayout ParentLayout = null;
    /**
     * Last wheel picked in the radius dialog: 0 for none, 1 to 3 for the three radio buttons; it
     * lives only as long as this activity instance.
     */
    int choix_roue = 0;
	
	
	public Boite_de_distances_SinglePull() {}
	
	/**
	 * Each entry is the first tooth count divided by the second at the same index of
	 * initialiseArray2 and initialiseArray3, rounded to three places: index 0 gives 28/14 = 2 and
	 * index 1 gives 26/14 = 1.857. All three tables hold 30 entries, so an edit to one must be
	 * mirrored in the other two.
	 */
	@Override
	protected double[] initialiseArray()
	{
	  // Rapports de la boîte de distances (dents de la boîte / dents de la boîte plus)
	  double[] RapportBoiteDeDistance_Nm = { 2, 1.857, 1.714, 
											 1.647, 1.556, 1.529, 
											 1.473, 1.444, 1.412, 
											 1.353, 1.263, 1.211, 
											 1.130, 1.083, 1.043, 
											 0.958, 0.923, 0.885, 
											 0.826, 0.792, 0.739, 
											 0.708, 0.692, 0.679, 
											 0.654, 0.643, 0.607, 
											 0.583, 0.538, 0.500 };
	  return RapportBoiteDeDistance_Nm;
	}

	/**
	 * Numerators of the ratios in initialiseArray; the order must match that table entry for
	 * entry.
	 */
	@Override
	protected int[] initialiseArray2()
	{
	  // dents de la boîte de distances
	  int[] nbr_dents_boite_de_distances =
		  {
			  28, 26, 24, 28, 28, 26, 28, 26, 24, 
			  23, 24, 23, 26, 26, 24, 23, 24, 23, 
			  19, 19, 17, 17, 18, 19, 17, 18, 17, 
			  14, 14, 14 
		  };
	  return nbr_dents_boite_de_distances;
	}

	/**
	 * Denominators of the ratios in initialiseArray, in the same order as the numerators.
	 */
	@Override
	protected int[] initialiseArray3()
	{
  		// dents de la boîte plus
    	int[] nbr_dents_boite_plus = 
    		{ 
    			14, 14, 14, 17, 18, 17, 19, 18, 17, 
                17, 19, 19, 23, 24, 23, 24, 26, 26, 
                23, 24, 23, 24, 26, 28, 26, 28, 28, 
                24, 26, 28 
    		};
    	return nbr_dents_boite_plus;
	}

	/**
	 * Each of the 126 entries equals initialiseArray5 divided by initialiseArray6 at the same
	 * index: index 0 is 30/12 = 2.500 and index 4 is 30/14 = 2.143. Values fall from 2.5 to 0.4,
	 * and repeats come from different tooth pairs with the same quotient, such as 30/15 and 24/12
	 * both giving 2.000.
	 */
	@Override
	protected double[] initialiseArray4()
	{	
		// Rapports de la boîte de distances (dents pignon implantable / dents pignon de couronne)
  		double[] rapport_arriere_boite_de_distances =               
  			{ 
				2.500, 2.333, 2.250, 2.167, 2.143, 2.083, 2.000, 2.000, 1.929, 1.917, 
				1.867, 1.800, 1.786, 1.765, 1.750, 1.733, 1.667, 1.667, 1.600, 1.588, 
				1.583, 1.579, 1.533, 1.500, 1.500, 1.500, 1.471, 1.429, 1.421, 1.417, 
				1.400, 1.389, 1.333, 1.316, 1.304, 1.286, 1.267, 1.250, 1.250, 1.238, 
				1.235, 1.200, 1.200, 1.190, 1.174, 1.167, 1.167, 1.154, 1.143, 1.133, 
				1.125, 1.120, 1.111, 1.105, 1.095, 1.087, 1.080, 1.071, 1.071, 1.042, 
				1.040, 1.038, 1.037, 0.964, 0.963, 0.962, 0.960, 0.933, 0.933, 0.926, 
				0.920, 0.913, 0.905, 0.900, 0.893, 0.889, 0.882, 0.875, 0.867, 0.857, 
				0.857, 0.852, 0.840, 0.833, 0.833, 0.810, 0.808, 0.800, 0.800, 0.789, 
				0.778, 0.767, 0.760, 0.750, 0.720, 0.714, 0.706, 0.704, 0.700, 0.680, 
				0.667, 0.667, 0.667, 0.652, 0.633, 0.632, 0.630, 0.625, 0.600, 0.600, 
				0.577, 0.571, 0.567, 0.560, 0.556, 0.536, 0.522, 0.519, 0.500, 0.500, 
				0.480, 0.467, 0.462, 0.444, 0.429, 0.400
  		    };
  		return rapport_arriere_boite_de_distances;
	}
	
	// Nombre de dents du pignon implantable
	@Override

    protected int[] initialiseArray5()
	{
  		// 126 entries, one per ratio in initialiseArray4, read together with initialiseArray6 at
  		// the same index.
  		int[] nbr_dents_pignon_implantable =
        {
          30, 28, 27, 26, 30, 25, 30, 24, 27, 23, 28, 27, 25, 30, 21, 26, 30, 25, 24, 27, 19, 30, 23, 27,
          21, 18, 25, 30, 27, 17, 21, 25, 28, 25, 30, 27, 19, 30, 15, 26, 21, 30, 18, 25, 27, 14, 21, 30,
          24, 17, 27, 28, 30, 21, 23, 25, 27, 30, 15, 25, 26, 27, 28, 27, 26, 25, 24, 28, 14, 25, 23, 21,
          19, 27, 25, 24, 15, 21, 26, 18, 12, 23, 21, 15, 25, 17, 21, 12, 24, 15, 21, 23, 19, 21, 18, 15,
          12, 19, 21, 17, 12, 14, 18, 15, 19, 12, 17, 15, 18, 15, 15, 12, 17, 14, 15, 15, 12, 14, 12, 15,
          12, 14, 12, 12, 12, 12
        };
  		return nbr_dents_pignon_implantable; 
	}

    /* Nombre de dents du pignon de couronne */
    @Override
    protected int[] initialiseArray6()
    {
        // Same length and order as initialiseArray5; entry 0 pairs 30 with 12.
        int[] nbr_dents_pignon_couronne =
        {
         12, 12, 12, 12, 14, 12, 15, 12, 14, 12, 15, 15, 14, 17, 12, 15, 18, 15, 15, 17,
         12, 19, 15, 18, 14, 12, 17, 21, 19, 12, 15, 18, 21, 19, 23, 21, 15, 24, 12, 21,
         17, 25, 15, 21, 23, 12, 18, 26, 21, 15, 24, 25, 27, 19, 21, 23, 25, 28, 14, 24,
         25, 26, 27, 28, 27, 26, 25, 30, 15, 27, 25, 23, 21, 30, 28, 27, 17, 24, 30, 21,
         14, 27, 25, 18, 30, 21, 26, 15, 30, 19, 27, 30, 25, 28, 25, 21, 17, 27, 30, 25,
         18, 21, 27, 23, 30, 19, 27, 24, 30, 25, 26, 21, 30, 25, 27, 28, 23, 27, 24, 30,
         25, 30, 26, 27, 28, 30
        };
    	return nbr_dents_pignon_couronne;
	}
	
	
	/**
	 * An empty array is returned, so this screen supplies no speed labels.
	 */
	@Override
	protected String[] initialiseArray7()
	{
		// Aucune vitesse en km/h
  		String[] Km_per_hour={};
    	return Km_per_hour;
	}
	
	@Override
  	public void onCreate(Bundle savedInstanceState)
  	{
  	  // The parent's setup runs first; everything below only adjusts the inherited screen for this
  	  // transmission.
  	  super.onCreate(savedInstanceState);

  	  Titre.setText(getString(R.string.Liste_BoiteDeDistance_SinglePull));

  	  Rapport_specifique = 0.295; 
  	  
  	  // The bounds 0.5 and 2.0 equal the last and first entries of initialiseArray, so they span
  	  // the whole distance-box ratio table.
  	  encadrement_bas_ini = 0.5;

      encadrement_haut_ini = 2.0;

  	  dts  = getString(R.string.dents);
  	  
  	  Activite_sauvee = "Boite_de_distances_SinglePull";
  	  
  	  // Display the transmission image on the Td button
  	  Transmission = (ImageButton)findViewById(R.id.Td);
    	  // The Td button gets the pull-type image, is made visible, and on click opens the 3D
    	  // view through TdListener.
    	  Transmission.setImageResource(R.drawable.ic_pull_type_transmission);
    	  Transmission.setVisibility(View.VISIBLE);
    	  Transmission.setOnClickListener(TdListener);


    	  // setOnClickListener replaces any earlier listener, so these two buttons now open the
    	  // dialogs defined further down.
    	  ImageButtonRayon.setOnClickListener(Developpe_theorique_Listener);
    	  ImageButtonNombreTrous.setOnClickListener(Nombre_trous_Listener);


        ImageButtonInterRangs.getResources().getDrawable(R.drawable.inter_rangs);

        icAB1 = (ImageView)findViewById(R.id.icAB1);
      	icAB2 = (ImageView)findViewById(R.id.icAB2);
      	icAB3 = (ImageView)findViewById(R.id.icAB3);
      	icAB4 = (ImageView)findViewById(R.id.icAB4);

        // All four AB icons show the same chain image.
        icAB1.setImageResource(R.drawable.ic_pull_type_chain_ab);
      	icAB2.setImageResource(R.drawable.ic_pull_type_chain_ab);
      	icAB3.setImageResource(R.drawable.ic_pull_type_chain_ab);
      	icAB4.setImageResource(R.drawable.ic_pull_type_chain_ab);

        // Very large screen (tablet): show the transmission image in the 3D area
        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==Configuration.SCREENLAYOUT_SIZE_XLARGE)
  			{
  			// The image is added as a new child of the image3d layout, so it appears only on
  			// extra-large screens.
  			ImageView v = new ImageView(this);
  			Drawable background = getResources().getDrawable(R.drawable.pull_type_transmission);
  			v.setImageDrawable(background);
     		 RelativeLayout B = (RelativeLayout) findViewById(R.id.image3d);
     		 B.addView(v);
  			}

        // réception de message venant de la liste sur tablette, pour savoir si calcul doit être exécuté
  	  if(getIntent().getStringExtra("PreviousActivity").equals("TutoListViewMesReglages")) super.Calcul();

  	}

	// For serialization of object (automatic back to object)
  	@Override
  	public Object loadSerializedObject(String filename)
    {
        // Reads one object from the named file in the private ToutMesFichiers directory; both
        // streams close through try-with-resources. Any failure, such as a missing file or an
        // unknown class, is printed and becomes a null return that callers must check.
        try
        {
            File f = getDir("ToutMesFichiers", Context.MODE_PRIVATE); // 0 = mode private
            File f2 = new File(f.getAbsolutePath() +File.separator + filename);
            try (FileInputStream stream = new FileInputStream(f2); ObjectInputStream in = new ObjectInputStream(stream))
            {
            return in.readObject();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

  // Gestion du défilement des activités quand on clique sur le bouton physique "Back"
    @Override
    public void onBackPressed()
    {
        // The parent's back handling runs first, then the anim_in2/anim_out2 pair replaces the
        // default transition.
        super.onBackPressed();
        this.overridePendingTransition(R.anim.anim_in2, R.anim.anim_out2);
    }

     protected View.OnClickListener TdListener = new View.OnClickListener()
    {
    	public void onClick(View v)
        {
    		// Call the new activity
    		Intent intent = new Intent(getBaseContext(), Affichage_3D_ldpi.class);
    		// The 3D screen receives "boite_twin_pull" under the key nom_boite.
    		intent.putExtra("nom_boite","boite_twin_pull");
    		startActivity(intent);
    	}
    };

    protected View.OnClickListener Developpe_theorique_Listener = new View.OnClickListener()
    {
    	public void onClick(View v){
    		// The open flag is set before the dialog shows and is cleared by either of its
    		// buttons.
    		box_radius_open = true;
    		showDialog_Rayon_theorique();
    	}
    };

    protected View.OnClickListener Nombre_trous_Listener = new View.OnClickListener()
    {
    	public void onClick(View v){
    		box_nbt_open = true;
    		showDialog_Nombre_trous();
    	}
    };

    // Définition des dialog box du rayon de roue et du nombre de trous

    private void showDialog_Rayon_theorique(){
    	// Builds the dialog from dialogbox_rayon. Only the first radio button stays visible; the
    	// other two are hidden, yet their branches below still map choix_roue 2 and 3 to radii.
    	AlertDialog.Builder builder;
    	LayoutInflater inflater = LayoutInflater.from(context);
    	final View layout       = inflater.inflate(R.layout.dialogbox_rayon, null);
    	builder = new AlertDialog.Builder(context)
    		 .setView(layout)
    		 .setTitle(R.string.titre_rayon_roue)
 			 .setIcon(R.drawable.rayon_roue_b);

    	final RadioButton RoueRadio1 = (RadioButton)layout.findViewById(R.id.RadioButtonRoue1);
    	// The left padding is the button's own compound padding plus 10 pixels, and the same value
    	// is applied to all three buttons so their text lines up.
    	int paddingIcon1 = RoueRadio1.getCompoundPaddingLeft() + 10;
    	RoueRadio1.setText("Wheel : 4.10/3.50-6  Radius : 6.25 in");
		RoueRadio1.setPadding(paddingIcon1, 10, 10, 10);

		final RadioButton RoueRadio2 = (RadioButton)layout.findViewById(R.id.RadioButtonRoue2);
		RoueRadio2.setPadding(paddingIcon1, 10, 10, 10);
    	RoueRadio2.setVisibility(View.GONE);

    	final RadioButton RoueRadio3 = (RadioButton)layout.findViewById(R.id.RadioButtonRoue3);
		RoueRadio3.setPadding(paddingIcon1, 10, 10, 10);
    	RoueRadio3.setVisibility(View.GONE);

 // Here the OK button is edited, compared to the dialog_box file
 	builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
 			public void onClick(DialogInterface dialog, int which){
 			    final RadioButton RoueRadio1 = (RadioButton)layout.findViewById(R.id.RadioButtonRoue1);
 			    final RadioButton RoueRadio2 = (RadioButton)layout.findViewById(R.id.RadioButtonRoue2);
 			    final RadioButton RoueRadio3 = (RadioButton)layout.findViewById(R.id.RadioButtonRoue3);
 			    // Example: with the first button checked, Tire_radius becomes 6.25 and choix_roue
 			    // 1; with none checked the field is emptied and choix_roue goes back to 0.
 			    if(RoueRadio1.isChecked())
 			      {
     			  Tire_radius.setText("6.25");
     			  choix_roue = 1;
     			  }
 			    else if(RoueRadio2.isChecked())
 			    {
 			    	Tire_radius.setText("6.50");
     			  choix_roue = 2;
 			    }
 			    else if(RoueRadio3.isChecked())
 			    {
 			    	Tire_radius.setText("7");
     			  choix_roue = 3;
 			    }
 			    else
 			    {
 			    	Tire_radius.setText("");
 			    	choix_roue = 0;
 			    }
 			    // The programmatic click fires whatever listener RadioButtonRayon has, after the
 			    // radius text is already set.
 			    RadioButtonRayon.performClick();
 			    box_radius_open = false;
 			    dialog.dismiss();
 			}
 		});
 	// Cancel leaves Tire_radius and choix_roue as they were.
 	builder.setNegativeButton(R.string.Annuler, new DialogInterface.OnClickListener() {
 				public void onClick(DialogInterface dialog, int which){
 				box_radius_open = false;
 				dialog.dismiss();
 		}
 	});

 	// Restores the previous pick before showing; with choix_roue 0 nothing is changed and the
 	// layout's own checked states stand.
 	switch(choix_roue){
 	case 1: RoueRadio1.setChecked(true); RoueRadio2.setChecked(false); RoueRadio3.setChecked(false);
 			break;
 	case 2: RoueRadio1.setChecked(false); RoueRadio2.setChecked(true); RoueRadio3.setChecked(false);
 			break;
 	case 3: RoueRadio1.setChecked(false); RoueRadio2.setChecked(false); RoueRadio3.setChecked(true);
 			break;
 	default: break;
 	}

 	AlertDialog alertDialog = builder.create();
 	alertDialog.show();
 	}

     /**
      * Information-only dialog: its single OK button just clears box_nbt_open and closes it.
      */
     private void showDialog_Nombre_trous(){

    	AlertDialog.Builder builder;

     	builder = new AlertDialog.Builder(context)
     		 .setTitle(R.string.titre_nb_trous)
     		 .setIcon(R.drawable.nb_trous_disque_b)
     		 .setMessage(R.string.dialogbox_nb_trous);

  	builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
  			public void onClick(DialogInterface dialog, int which){
  				box_nbt_open = false;
  				dialog.dismiss();
  		}
  	});

  	AlertDialog alertDialog = builder.create();
  	alertDialog.show();
   }

}
