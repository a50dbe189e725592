package com.melrovel;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a serializable object into one String, and back, so it can be kept in the preferences
 * (the saved-setting names under ListOfStrings).
 */
public class ObjectSerializer {

	public static String serialize(Serializable obj) throws IOException {
		ByteArrayOutputStream octets = new ByteArrayOutputStream();
		ObjectOutputStream sortie = new ObjectOutputStream(octets);
		sortie.writeObject(obj);
		sortie.close();
		return Base64.encodeToString(octets.toByteArray(), Base64.NO_WRAP);
	}

	public static Object deserialize(String str) throws IOException, ClassNotFoundException {
		ObjectInputStream entree = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
		Object obj = entree.readObject();
		entree.close();
		return obj;
	}
}
