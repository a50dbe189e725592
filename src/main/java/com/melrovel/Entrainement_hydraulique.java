/*
 * Sets up a hydraulic-drive screen on Activite_hydrauelec: onCreate sets the title and the
 * Activite_sauvee key and links the Td button to the 3D viewer. It also starts the parent's Calcul
 * at once when opened from the tutorial screen.
 */
package com.melrovel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsator.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class Entrainement_hydraulique extends Activite_hydrauelec {

	ImageButton Td;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		
		// Inherited widgets such as Titre are used only after this call.
		super.onCreate(savedInstanceState);
		
		Titre.setText(getString(R.string.Liste_Element_NG_Hydraulic));
        
		Activite_sauvee = "Entrainement_hydraulique";
		
		// Définition des images et ecouteurs boutons
     	Td = (ImageButton) findViewById(R.id.Td);
     	Td.setImageResource(R.drawable.entrainement_hydraulique_100);    	
     	Td.setVisibility(View.VISIBLE);
     	Td.setOnClickListener(TdListener);
     	     	
     	// Chargement image dans 3D
     	if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
     		
     		ImageView dessin_boite = new ImageView(this);     		
     		Drawable b = getResources().getDrawable(R.drawable.entrainement_hydraulique);    		 			
			dessin_boite.setImageDrawable(b);
			final RelativeLayout ParentLayout = (RelativeLayout)findViewById( R.id.image3d);
			ParentLayout.addView(dessin_boite); 
			Td.setVisibility(View.GONE);
     	}
     	
     	Intent i = getIntent();
		// Calcul runs immediately only when PreviousActivity is TutoListViewMesReglages.
		if( i.getStringExtra("PreviousActivity").equals("TutoListViewMesReglages"))
        {
			// Lancement calcul pour simulation automatique !!!
        	super.Calcul();
        }
     	
     	}
			
	/**
	 * Same loader as in Boite_de_distances_TwinPull: one object from ToutMesFichiers/filename, or
	 * null after any exception.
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
	 * Passes entrainement_hydraulique under nom_boite, so Affichage_3D_ldpi gets this screen's
	 * value.
	 */
	protected View.OnClickListener TdListener = new View.OnClickListener()
    {
     public void onClick(View v) 
     {
    	 Intent StartIntent = new Intent(getBaseContext(),Affichage_3D_ldpi.class);
  		StartIntent.putExtra("nom_boite", "entrainement_hydraulique");
      	startActivity(StartIntent);
 	}};	
	
	@Override
  	 public void onBackPressed() {
	     super.onBackPressed();
	     // Set after the parent's back handling, so these animations replace the default
	     // transition.
	     overridePendingTransition(R.anim.anim_in2, R.anim.anim_out2);
	 }	
}
