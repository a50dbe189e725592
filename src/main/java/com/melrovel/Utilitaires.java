package com.melrovel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

/**
 * Cette classe regroupe des fonction utilisées communément dans les
 * classes
 * 
 */
public class Utilitaires {

	public static void GoHome(Activity a) {
		Intent i = new Intent(a.getBaseContext(), ListeView.class);
		// Activities above an existing ListeView in the task are closed.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		a.startActivity(i);
	}

	public static void lancementPageMelrovel(Activity appelant) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.seeder-maker.example"));
		appelant.startActivity(intent);
	}

	/**
	 * Arrondi au dixieme : 0.25 = 0.3
	 * 
	 * @param f
	 *            nombre à arrondir.
	 * @return nombre arrondi.
	 */
	public static float arrondi01(float f) {
		// Halves round up: 0.25 gives 2.5, then 3, so 0.3.
		f = Math.round(f * 10.0f) / 10.0f;

		System.out.println(System.getProperty("java.version"));

		return f;
	}

	/**
	 * Arrondis au quart le plus proche (après troncature au centième).
	 * 
	 * @param f
	 *            nombre à arrondir.
	 * @return nombre arrondi.
	 */
	public static float arrondi025(float f) {
		int reste;

		// Truncates to hundredths before rounding. 1.379 gives 137, remainder 12, so 1.25; 1.38
		// gives 138, remainder 13, so 1.5.
		f = (float) Math.floor(f * 100);

		reste = (int) f % 25;
		if (reste > 12) {
			f = (f - reste + 25) / 100;
		} else {
			f = (f - reste) / 100;
		}

		return f;
	}

	/**
	 * Arrondis au huitième le plus proche : 0.8 = 0.75 ; 1.61 = 1.625
	 * 
	 * @param f
	 *            nombre à arrondir.
	 * @return nombre arrondi.
	 */
	public static float arrondi0125(float f) {
		int reste;

		// Same scheme in thousandths, with a remainder above 62 rounding up. 1.61 gives 1610,
		// remainder 110, so 1.625.
		f = (float) Math.floor(f * 1000);

		reste = (int) f % 125;
		if (reste > 62) {
			f = (f - reste + 125) / 1000;
		} else {
			f = (f - reste) / 1000;
		}

		return f;
	}

	/**
	 * Convertir une vitesse en km/h en mph.
	 * 
	 * @param edit
	 *            Vue dans laquelle se trouve la vitesse à convertir.
	 */
	public static void toMph(EditText edit) {
		String txt2;
		float result = 0f;

		txt2 = edit.getText().toString();

		if (txt2.length() == 0 || txt2.equals(".")) {
		} else {
			// Float.valueOf throws on non-numeric text, and a result of zero or less clears the
			// field. 100 gives 62.1.
			result = Math.round(Float.valueOf(txt2) / 1.6093f * 10.0f) / 10.0f;
		}

		if (result > 0) {
			edit.setText(String.valueOf(result));
		} else {
			edit.setText("");
		}

	}
	
	/**
	 * Convertir une vitesse en mph en km/h.
	 * 
	 * @param edit
	 *            Vue dans laquelle se trouve la vitesse à convertir.
	 */
	public static void toKmh(EditText edit) {
		String txt2;
		float result = 0f;

		txt2 = edit.getText().toString();

		if (txt2.length() == 0 || txt2.equals(".")) {
		} else {
			// This does not round-trip exactly with toMph: 62.1 gives 99.9, not 100.
			result = Math.round(Float.valueOf(txt2) * 1.6093f * 10.0f) / 10.0f;
		}

		if (result > 0) {
			edit.setText(String.valueOf(result));
		} else {
			edit.setText("");
		}

	}

	/**
	 * Convertir une distance en poucet en centimetre.
	 * 
	 * @param a Distance en poucet.
	 * @return Distance en Cm
	 */
	public static double toCm(double a) {
		double result = 0.0;

		if (a != 0) {
			// The float constant widens to 2.5399999..., but rounding to hundredths hides it, so
			// 10 gives 25.4.
			result = Math.round(a * 2.54f * 100.0) / 100.0;
		}

		return result;
	}

	/**
	 * Convertir une distance en poucet en centimetre.
	 * 
	 * @param edit
	 *            Vue dans laquelle se trouve la distance à convertir.
	 */
	public static void toCm(EditText edit) {
		String txt2;
		double result = 0f;

		txt2 = edit.getText().toString();

		if (txt2.length() == 0 || txt2.equals(".")) {
		} else {
			result = Math.round(Double.valueOf(txt2) * 2.54f * 100.0) / 100.0;
		}

		if (result > 0) {
			edit.setText(String.valueOf(result));
		} else {
			edit.setText("");
		}
	}

	/**
	 * Convertir une surface en hectare en acre.
	 * 
	 * @param edit
	 *            Vue dans laquelle se trouve la surface à convertir.
	 */
	public static void toGrAc(EditText edit) {
		String txt2;
		float result = 0f;

		txt2 = edit.getText().toString();

		if (txt2.length() == 0 || txt2.equals("")) {
		} else {
			// Rounds to the nearest ten and shows an integer. 1000 gives 404.7, then 40.47 rounds
			// to 40, so 400.
			result = (Math.round(Float.valueOf(txt2) * 0.4047f / 10f))
					* 10;
		}

		if (result > 0) {
			edit.setText(String.valueOf((int) result));
		} else {
			edit.setText("");
		}
	}

	public static int toGrAc(int a) {
		double result = 0f;

		// Zero or negative areas return 0.
		if (a <= 0) {
			result = 0;
		} else {
			result = (Math.round(a * 0.4047f / 10f)) * 10;
		}

		return (int) result;
	}

	/**
	 * Convertir une surface en acre en hectare.
	 * 
	 * @param edit
	 *            Vue dans laquelle se trouve la surface à convertir.
	 */
	public static void toGrHa(EditText edit) {
		String txt2;
		float result = 0f;

		txt2 = edit.getText().toString();

		if (txt2.length() == 0 || txt2.equals("")) {
		} else {
			// 100 gives 247.1, then 24.71 rounds to 25, so 250.
			result = (Math.round(Float.valueOf(txt2) * 2.471f / 10f))
					* 10;
		}

		if (result > 0) {
			edit.setText(String.valueOf((int) result));
		} else {
			edit.setText("");
		}
	}

	public static int toGrHa(int amount) {
		double result = 0f;

		if (amount <= 0) {
			result = 0;
		} else {
			result = (Math.round(amount * 2.471f / 10f)) * 10;
		}

		return (int) result;
	}
    
	/**
	 * Convertir une distance en centimetre en poucet.
	 * 
	 * @param a
	 *            Distance en cm.
	 * @return Distance en poucet.
	 */
	public static double toInch(double a) {
		double result = 0.0;

		if (a != 0) {
			result = Math.round(a / 2.54f * 100.0) / 100.0;
		}

		return result;
	}

	/**
	 * Convertir une distance en centimetre en poucet.
	 * 
	 * @param edit
	 *            Vue dans laquelle se trouve la distance à convertir.
	 */
	public static void toInch(EditText edit) {
		String txt2;
		float result = 0f;

		txt2 = edit.getText().toString();

		if (txt2.length() == 0 || txt2.equals(".")) {
		} else {
			// Rounds to the nearest eighth. 10 cm is 3.937 in, remainder 62, so 3.875.
			result = (Utilitaires.arrondi0125(Float.valueOf(txt2) / 2.54f));

		}

		if (result > 0) {
			edit.setText(String.valueOf(result));
		} else {
			edit.setText("");
		}
	}
    
}
