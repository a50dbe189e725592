/*
 * Serializable value object holding 23 strings, set together by the constructor and read or
 * replaced one at a time through getA1–getA23 and setA1–setA23; getter, setter and constructor
 * argument n all use field mAn. It has no logic of its own. No serialVersionUID is declared, so
 * Java derives the stream identifier from the class structure, and changing the fields can make
 * instances saved earlier unreadable; a loader such as loadSerializedObject then returns null.
 */
package com.melrovel;

import java.io.Serializable;

/**
 * Callers must pass the 23 values in the constructor's parameter order, since that order alone
 * decides which field gets which value.
 */
public class Etat implements Serializable {
	
	/**
	 * These starting values never survive construction: the only constructor assigns every field,
	 * and a null argument is stored as null.
	 */
	private String mA1="";
	private String mA2="";
	private String mA3="";
	private String mA4="";
	private String mA5="";
	private String mA6="";
	private String mA7="";
	private String mA8="";
	private String mA9="";
	private String mA10="";
	private String mA11="";
	private String mA12="";
	private String mA13="";
	private String mA14="";
	private String mA15="";
	private String mA16="";
	private String mA17="";
	private String mA18="";
	private String mA19="";
	private String mA20="";
	private String mA21="";
	private String mA22="";
	private String mA23="";
 
 public Etat(String texte1,String texte2,String texte3,String texte4,String texte5,String texte6,String texte7,
		     String texte8,String texte9,String texte10,String texte11,String texte12,String texte13,String texte14,String texte15,
		     String texte16,String texte17,String texte18,String texte19,String texte20,String texte21,String texte22,String texte23) {
  
    // Arguments are stored as given, with no checks.
    super();
    
    mA1 = texte1;
    mA2 = texte2;
    mA3 = texte3;
    mA4 = texte4;
    mA5 = texte5;
    mA6 = texte6;
    mA7 = texte7;
    mA8 = texte8;
    mA9 = texte9;
    mA10 = texte10;
    mA11 = texte11;
    mA12 = texte12;
    mA13 = texte13;
    mA14 = texte14;
    mA15 = texte15;
    mA16 = texte16;
    mA17 = texte17;
    mA18 = texte18;
    mA19 = texte19;
    mA20 = texte20;
    mA21 = texte21;
    mA22 = texte22;
    mA23 = texte23;
 
 }

/**
 * Getters return the stored reference, which is null if the constructor or a setter received null.
 */
public String getA1() {
	return mA1;
}

public void setA1(String mA1) {
	this.mA1 = mA1;
}

public String getA2() {
	return mA2;
}

public void setA2(String mA2) {
	this.mA2 = mA2;
}

public String getA3() {
	return mA3;
}

public void setA3(String mA3) {
	this.mA3 = mA3;
}

public String getA4() {
	return mA4;
}

public void setA4(String mA4) {
	this.mA4 = mA4;
}

public String getA5() {
	return mA5;
}

public void setA5(String mA5) {
	this.mA5 = mA5;
}

public String getA6() {
	return mA6;
}

public void setA6(String mA6) {
	this.mA6 = mA6;
}

public String getA7() {
	return mA7;
}

public void setA7(String mA7) {
	this.mA7 = mA7;
}

public String getA8() {
	return mA8;
}

public void setA8(String mA8) {
	this.mA8 = mA8;
}

public String getA9() {
	return mA9;
}

public void setA9(String mA9) {
	this.mA9 = mA9;
}

public String getA10() {
	return mA10;
}

public void setA10(String mA10) {
	this.mA10 = mA10;
}

public String getA11() {
	return mA11;
}

public void setA11(String mA11) {
	this.mA11 = mA11;
}

public String getA12() {
	return mA12;
}

public void setA12(String mA12) {
	this.mA12 = mA12;
}

public String getA13() {
	return mA13;
}

public void setA13(String mA13) {
	this.mA13 = mA13;
}

public String getA14() {
	return mA14;
}

public void setA14(String mA14) {
	this.mA14 = mA14;
}

public String getA15() {
	return mA15;
}

public void setA15(String mA15) {
	this.mA15 = mA15;
}

public String getA16() {
	return mA16;
}

public void setA16(String mA16) {
	this.mA16 = mA16;
}

public String getA17() {
	return mA17;
}

public void setA17(String mA17) {
	this.mA17 = mA17;
}

public String getA18() {
	return mA18;
}

public void setA18(String mA18) {
	this.mA18 = mA18;
}

public String getA19() {
	return mA19;
}

public void setA19(String mA19) {
	this.mA19 = mA19;
}

public String getA20() {
	return mA20;
}

public void setA20(String mA20) {
	this.mA20 = mA20;
}

public String getA21() {
	return mA21;
}

public void setA21(String mA21) {
	this.mA21 = mA21;
}

public String getA22() {
	return mA22;
}

public void setA22(String mA22) {
	this.mA22 = mA22;
}

public String getA23() {
	return mA23;
}

/**
 * Each setter replaces a single field and leaves the other 22 untouched.
 */
public void setA23(String mA23) {
	this.mA23 = mA23;
}
  
}
