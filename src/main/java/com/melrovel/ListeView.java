/*
 * Runs the main menu screen. On creation it shows a terms dialog until the user accepts it,
 * tracked by the MSG_PREMIER_LANCEMENT preference. Each onResume applies the saved language,
 * reloads the serialized saved-settings list, rebuilds the layout with a four-entry list drawn by
 * ItemAdapterArrowL1, and wires the clicks. CallFunc maps a list position to the next activity.
 * Choosing English saves the language and restarts this activity, and the back key asks before
 * closing.
 */
package com.melrovel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.melrovel.carousel.MainActivity;
import com.melsator.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListeView extends Activity {

    final Context context = this;
    boolean msgPremierLancement;
    /**
     * Filled in onResume from the ListOfStrings preference; CallFunc reads its size to decide
     * whether saved settings can be opened.
     */
    ArrayList<String> listItems;
    SharedPreferences preferences;
    private ListView malistView;
    private ItemAdapterArrowL1 adapter = null;

    ImageView Anglais, Allemand, Francais, Polonais, Russe, ChoixLangueFrancais, ChoixLangueAllemand, ChoixLangueAnglais, ChoixLanguePolonais, ChoixLangueRusse,Web;

    ImageView home;
	String langue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true when the key is missing, so the dialog appears on first launch.
        msgPremierLancement = preferences.getBoolean("MSG_PREMIER_LANCEMENT", true);

        if (msgPremierLancement) {
            msgAvertissementPremierLancement();
        }
    }

    /**
     * Accepting stores false so later launches skip the dialog; refusing stores true and finishes
     * the activity, so the dialog returns on the next launch.
     */
    public void msgAvertissementPremierLancement() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.conditions_utilisation_titre);
        builder.setMessage(getString(R.string.Pop_up_Alerte_msg1) + "\n" + getString(R.string.Pop_up_Alerte_msg2) + "\n" + getString(R.string.Pop_up_Alerte_msg3));
        builder.setIcon(R.drawable.ic_launcher);
        builder.setPositiveButton(R.string.conditions_utilisation_reponse1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("MSG_PREMIER_LANCEMENT", false);
                editor.commit();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.conditions_utilisation_reponse2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("MSG_PREMIER_LANCEMENT", true);
                editor.commit();
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

	 @Override
	public void onResume() {
			super.onResume();
			SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(this);
			// With no chosen language, the default locale's language code is used. The locale is set
			// before setContentView, so the layout and the getString calls below use it.
			String languepref = prefs.getString("FAVORITE_LANGUAGE", Locale.getDefault().getLanguage());
	
			// The locale is applied both as the JVM default and to the base context's resources.
			Locale locale = new Locale(languepref);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());

			try {
				// The fallback is a serialized empty list, so a missing key gives an empty list;
				// if deserialization throws, listItems keeps whatever it held before.
				listItems = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("ListOfStrings", ObjectSerializer.serialize(new ArrayList<String>())));
			}
	
			catch(IOException e) {
				e.printStackTrace();
			}
	
			catch(ClassNotFoundException e) {
			 e.printStackTrace();
			 }

			 	setContentView(R.layout.liste_item_avec_langues);
		
				Anglais = (ImageView) findViewById(R.id.imageViewusa);
				Web = (ImageView) findViewById(R.id.Web);
		
				home = (ImageView) findViewById(R.id.home);
				home.setClickable(true);
				home.setOnClickListener(homeListener);
				// The home button gets its listener but stays hidden on this screen.
				home.setVisibility(View.GONE);
		
				malistView = (ListView) findViewById(R.id.malistview);
		
				List<String> lstListItems = new ArrayList<String>();

				// The order fixes the positions CallFunc switches on: 0 saved settings, 1 mount, 2
				// pull, 3 hydraulic.
				lstListItems.add(getString(R.string.Liste_MesReglages));
                lstListItems.add(getString(R.string.Liste_Element_NG_Mount));
                lstListItems.add(getString(R.string.Liste_Element_NG_Pull));
                lstListItems.add(getString(R.string.Liste_Element_NG_Hydraulic));
		
		        List<Drawable> lstListIcones = new ArrayList<Drawable>();

                // One icon per label in the same order, because the adapter reads both lists at
                // the same position.
                lstListIcones.add(getResources().getDrawable(R.drawable.save2_list));
                lstListIcones.add(getResources().getDrawable(R.drawable.ngp4t));
                lstListIcones.add(getResources().getDrawable(R.drawable.ngp4t));
                lstListIcones.add(getResources().getDrawable(R.drawable.ngp4t));

                // rowarray2 is used only for position 0, the saved-settings entry; rowarray is
                // used for the rest.
                adapter = new ItemAdapterArrowL1(this, R.layout.rowarray, R.layout.rowarray2,
					lstListItems, lstListIcones);
			    malistView.setAdapter(adapter);
		
				Anglais.setClickable(true);
				Anglais.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						langue = "en";
						// langue must be set before restartActivity, which writes it to
						// FAVORITE_LANGUAGE.
						restartActivity();
					}
				});

				Web.setClickable(true);
				Web.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
                        Utilitaires.lancementPageMelrovel(ListeView.this);
					}
				});
								
			    malistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
						CallFunc(position);
						}
				});
    }
    
    /**
     * The preference is committed before relaunching, so the new instance's onResume reads the new
     * language; the current intent is reused to reopen this same screen.
     */
    private void restartActivity() {
    	
    	SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(this).edit();
		editor.putString("FAVORITE_LANGUAGE",
				langue);
		editor.commit();

		Intent intent = getIntent();
		finish();
		startActivity(intent);
    }

	private View.OnClickListener homeListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Utilitaires.GoHome(ListeView.this);
		}
	};

	/**
	 * Positions outside 0 to 3 leave intent null, and nothing is started.
	 */
	private void CallFunc(int position) {
		
		Intent intent = null;

		switch (position) {
            case 0:
                // Saved settings are only shown when some exist
                if(listItems.size()!=0){
                intent = new Intent(getBaseContext(), MainActivity.class);
                }
                else{ showInformationDialog();}
		        break;
		    case 1:
			    intent = new Intent(getBaseContext(), ListeView_NG_Mount.class);
			    break;
			case 2:
				intent = new Intent(getBaseContext(), ListeView_NG_Pull.class);
				break;
			case 3:
				intent = new Intent(getBaseContext(), Entrainement_hydraulique.class);
			    // Extras are passed as strings, for example NombreDeTrous is "18" rather than an
			    // int.
			    intent.putExtra("PreviousActivity", "TutoListView");
                intent.putExtra("NombreDeTrous", "18");
			    break;
			default:
		        intent = null;
				break;
		}

		if (intent != null) startActivity(intent);
		// The transition is requested even when no activity was started, such as when the
		// information dialog was shown.
		overridePendingTransition(R.anim.anim_out, R.anim.anim_in);
	}

	/**
	 * Back opens a confirmation dialog instead of closing the screen at once.
	 */
	@Override
	public void onBackPressed() {

		showExitDialog();
	}
	
	private void showInformationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.Liste_MesReglages);
		builder.setMessage(R.string.Erreur3);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setNegativeButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert11 = builder.create();
		alert11.show();
	}

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("MELROVEL");
		builder.setMessage(R.string.Quitter);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setPositiveButton(R.string.Oui, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				finish();
			}
		});
		builder.setNegativeButton(R.string.Non, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		AlertDialog alert11 = builder.create();
		alert11.show();
	}    
}
