/*
 * Lists the two pulled seeder choices, twin and single, each with its own icon, using
 * ItemAdapterArrowL11. onCreate applies the saved language (English if none is stored), sets the
 * layout, builds the list and wires the web, home and item clicks. Tapping a row makes CallFunc
 * start the matching distance-box activity with fixed string extras. Back closes the screen with a
 * reverse slide animation.
 */
package com.melrovel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melsator.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListeView_NG_Pull extends Activity {

    private ListView malistView;
    private ItemAdapterArrowL11 adapter = null;
    ImageView Web;
    ImageView home;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(this);
		// A missing FAVORITE_LANGUAGE falls back to "en", not to the device locale as in
		// ListeView.
		String languepref = prefs.getString("FAVORITE_LANGUAGE","en");
		Locale locale = new Locale(languepref);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
					
		// Must come after the locale update so the layout and the getString calls below are
		// resolved in the chosen language.
		setContentView(R.layout.liste_item_sans_langues);	
		
		Web = (ImageView) findViewById(R.id.Web);
		Web.setClickable(true);
		Web.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
                Utilitaires.lancementPageMelrovel(ListeView_NG_Pull.this);
			}
		});
		
		home = (ImageView) findViewById(R.id.home);
		home.setClickable(true);
		home.setOnClickListener(homeListener);

	malistView = (ListView) findViewById(R.id.malistview);

	// Label order matters: position 0 opens the twin activity and position 1 the single one in
	// CallFunc.
	List<String> NG_Tractation = new ArrayList<String>();
    NG_Tractation.add(getString(R.string.Liste_Semoir_TwinPull));
	NG_Tractation.add(getString(R.string.Liste_Semoir_SinglePull));

	// Icons are matched to labels by position, so both lists must keep the same length and order.
	List<Drawable> NG_Tractation_img = new ArrayList<Drawable>();
    NG_Tractation_img.add(getResources().getDrawable(R.drawable.ngp_tr));
	NG_Tractation_img.add(getResources().getDrawable(R.drawable.ngp4t));

	adapter = new ItemAdapterArrowL11(this, R.layout.rowarray, NG_Tractation, NG_Tractation_img);
	malistView.setAdapter(adapter);
	malistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {			
				CallFunc(position);
			}
		});
	}
	
	private View.OnClickListener homeListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Utilitaires.GoHome(ListeView_NG_Pull.this);
		}
	};

	/**
	 * Both cases pass DeveloppeRoue "6.25", NombreDeTrous "18" and RowOffset "17.75" as strings;
	 * they differ only in the target class and in Twin, "oui" for position 0 and "non" for
	 * position 1.
	 */
	private void CallFunc(int position) {
		
		Intent intent = null;
		switch (position) {
		case 0:
			intent = new Intent(getBaseContext(),
					Boite_de_distances_TwinPull.class);
            intent.putExtra("PreviousActivity", "TutoListView");
            intent.putExtra("DeveloppeRoue", "6.25");
            intent.putExtra("NombreDeTrous", "18");
            intent.putExtra("RowOffset", "17.75");
            intent.putExtra("Twin", "oui");
			break;
            case 1:
                intent = new Intent(getBaseContext(),
                        Boite_de_distances_SinglePull.class);
                intent.putExtra("PreviousActivity", "TutoListView");
                intent.putExtra("DeveloppeRoue", "6.25");
                intent.putExtra("NombreDeTrous", "18");
                intent.putExtra("RowOffset", "17.75");
                intent.putExtra("Twin", "non");
            break;
		default:
			intent = null;
			break;
		}
		
		if (intent!=null){
		startActivity(intent);}
		// The slide-in transition is requested after every tap, even when intent stayed null and
		// nothing was launched.
		overridePendingTransition(R.anim.anim_out, R.anim.anim_in);
	}
	
	@Override
	public void onBackPressed() {
	    // super.onBackPressed finishes this activity, and the anim_in2/anim_out2 pair then
	    // replaces the default exit animation.
	    super.onBackPressed();
	    overridePendingTransition(R.anim.anim_in2, R.anim.anim_out2);
	}
}
