package com.melrovel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.melsator.R;

/**
 * This class implements the start screen of the app.
 * 
 */
public class SplashActivity extends Activity {
	/**
	 * Length of display of start page.
	 */
	private static final long SPLASHTIME = 3000;

	/**
	 * Command used to initiate the end of the splash screen
	 */
	private static final int STOPSPLASH = 0;

	/**
	 * Context creation des preferences utilisateur.
	 */
	final Context context = this;

	/**
	 * Handler du splashscreen.
	 */
	private final transient Handler splashHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STOPSPLASH: {
				Intent intent = new Intent(SplashActivity.this, ListeView.class);
				// Finishing right after starting ListeView keeps the splash out of the back stack.
				SplashActivity.this.startActivity(intent);
				/* Kill this activity */
				SplashActivity.this.finish();
			}
				break;
			}
			
			super.handleMessage(msg);
		}
	};
		
	/**
	 * Called to start the screen SplashActivity.
	 */
	protected void onCreate(Bundle savedInstanceState) {
	    /* Court instant d'affichage du logo au lancement */
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splash);
		
		/* Send stop message with delay */
		Message msg = new Message();
		msg.what = STOPSPLASH;
		// The message is handled on this thread's looper after SPLASHTIME (3 s), and the splash
		// layout stays shown until then.
		splashHandler.sendMessageDelayed(msg, SPLASHTIME);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Nombre d'ouvertures de l'application
		long nbOuverture = prefs.getLong("NOMBRE_OUVERTURE", 0);
		// A missing key reads as 0, so the first launch stores 1.
		nbOuverture++;
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("NOMBRE_OUVERTURE", nbOuverture);
		// commit() writes synchronously, before onCreate returns.
		editor.commit();
	}

	/**
	 * Drops the pending stop message, so the list screen does not open once the splash is gone,
	 * for example after Back.
	 */
	protected void onDestroy() {
		splashHandler.removeMessages(STOPSPLASH);
		super.onDestroy();
	}
}
