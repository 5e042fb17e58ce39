/*
 * Plain mutable holder for one quiz question. Each setter stores its argument as given, with no
 * checks, and every field stays 0 or null until it is set.
 */
package com.obnerio.mechanical.model;

/**
 * One row of mechanical_quiz: the question, its four options and the text of the right one.
 */
public class Question {
	private int ID;
	private String QUESTION;
	private String OPTA;
	private String OPTB;
	private String OPTC;
	private String OPTD;
	/**
	 * In the bundled data this repeats one option's text exactly: question 2's answer equals its
	 * OPTC value.
	 */
	private String ANSWER;

	public int getID() {
		return ID;
	}
	public void setID(int id) {
		ID = id;
	}
	public String getQUESTION() {
		return QUESTION;
	}
	public void setQUESTION(String qUESTION) {
		QUESTION = qUESTION;
	}
	public String getOPTA() {
		return OPTA;
	}
	public void setOPTA(String oPTA) {
		OPTA = oPTA;
	}
	public String getOPTB() {
		return OPTB;
	}
	public void setOPTB(String oPTB) {
		OPTB = oPTB;
	}
	public String getOPTC() {
		return OPTC;
	}
	public void setOPTC(String oPTC) {
		OPTC = oPTC;
	}
	public String getOPTD() {
		return OPTD;
	}
	public void setOPTD(String oPTD) {
		OPTD = oPTD;
	}
	public String getANSWER() {
		return ANSWER;
	}
	public void setANSWER(String aNSWER) {
		ANSWER = aNSWER;
	}
}
