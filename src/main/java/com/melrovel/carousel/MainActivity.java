/*
 * Lists the settings saved under the default preferences' ListOfStrings key, which holds a Base64
 * serialized ArrayList of names read and written through ObjectSerializer. Each name is also a
 * file in the private ToutMesFichiers directory holding a serialized Etat. A row tap reads that
 * file and starts the activity it names. The remove image deletes the file, drops the row from the
 * adapter and writes the list back. The Web and home images hand off to Utilitaires.
 */
package com.melrovel.carousel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melrovel.Etat;
import com.melrovel.ItemAdapter;
import com.melrovel.ObjectSerializer;
import com.melrovel.Utilitaires;
import com.melsator.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * Saved settings screen. Each row is a name from ListOfStrings: a tap reopens the screen that
 * saved it, and the remove image deletes the setting.
 */
public class MainActivity extends Activity {

	ArrayList<String> listItems;
	private ItemAdapter adapter = null;
	ImageView Web;
	ImageView home;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			// With no key stored yet, the default is a serialized empty list, so a first run
			// deserializes to an empty ArrayList instead of failing.
			listItems = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("ListOfStrings", ObjectSerializer.serialize(new ArrayList<String>())));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		setContentView(R.layout.liste_item_sans_langues);

		Web = (ImageView) findViewById(R.id.Web);
		Web.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utilitaires.lancementPageMelrovel(MainActivity.this);
			}
		});
		home = (ImageView) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Utilitaires.GoHome(MainActivity.this);
			}
		});

		ListView malistView = (ListView) findViewById(R.id.malistview);
		adapter = new ItemAdapter(this, R.layout.rowarray_sauvegarde, listItems);
		malistView.setAdapter(adapter);
		malistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				ouvrirSauvegarde(listItems.get(position));
			}
		});
	}

	/**
	 * Opens the screen named in the saved Etat (A9), which reloads the setting and computes it.
	 */
	private void ouvrirSauvegarde(String nom) {
		try (FileInputStream stream = new FileInputStream(fichier(nom)); ObjectInputStream input = new ObjectInputStream(stream)) {
			Etat etat = (Etat) input.readObject();
			// The value from the Etat is looked up as a simple class name in com.melrovel. An
			// unknown name, a missing file or a non-Etat object lands in the catch below and opens
			// nothing.
			Intent intent = new Intent(getBaseContext(), Class.forName("com.melrovel." + etat.getA9()));
			// The opened screen receives which list sent it and the save's name, the same name as
			// the file read above.
			intent.putExtra("PreviousActivity", "TutoListViewMesReglages");
			intent.putExtra("NomSauvegarde", nom);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by the remove image of a row (android:onClick in rowarray_sauvegarde). Its tag is the
	 * row's name.
	 */
	public void supprimerSauvegarde(View v) {
		String nom = (String) v.getTag();
		fichier(nom).delete();
		adapter.remove(nom);

		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		try {
			// The list handed to the adapter is serialized again and replaces the stored value;
			// commit below writes it synchronously.
			editor.putString("ListOfStrings", ObjectSerializer.serialize(listItems));
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
	}

	/**
	 * One file per saved name; getDir creates the directory on first use.
	 */
	private File fichier(String nom) {
		return new File(getDir("ToutMesFichiers", MODE_PRIVATE), nom);
	}
}
