package com.melrovel;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the drawing of a drive. The drawable's name comes in the "nom_boite" extra, e.g.
 * "boite_twin_mount", "boite_twin_pull" or "entrainement_hydraulique".
 */
public class Affichage_3D_ldpi extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String nomBoite = getIntent().getStringExtra("nom_boite");
		ImageView dessin = new ImageView(this);
		dessin.setImageResource(getResources().getIdentifier(nomBoite, "drawable", getPackageName()));
		setContentView(dessin);
	}
}
