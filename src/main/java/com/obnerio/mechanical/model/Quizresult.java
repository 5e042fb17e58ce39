/*
 * Holds the outcome of one answered question: quiz and question numbers, whether the answer was
 * right, and the correct and wrong option values, as a Serializable bean with plain getters and
 * setters.
 */
package com.obnerio.mechanical.model;

import java.io.Serializable;

public class Quizresult implements Serializable {

	/**
	 * Fixed at 1L so serialized instances stay readable while the set of fields is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private int quizid;
	private boolean isCorrectAnswer;
	private int correctoption;
	private int qno;
	private int wrongOption;
	
	
	public int getQuizid() {
		return quizid;
	}
	public void setQuizid(int quizid) {
		this.quizid = quizid;
	}
	public boolean getIsCorrectAnswer() {
		return isCorrectAnswer;
	}
	public void setIsCorrectAnswer(boolean isCorrectAnswer) {
		this.isCorrectAnswer = isCorrectAnswer;
	}
	public int getQno() {
		return qno;
	}
	public void setQno(int qno) {
		this.qno = qno;
	}
	public int getCorrectoption() {
		return correctoption;
	}
	public void setCorrectoption(int correctoption) {
		this.correctoption = correctoption;
	}
	public int getWrongOption() {
		return wrongOption;
	}
	public void setWrongOption(int wrongOption) {
		this.wrongOption = wrongOption;
	}
	
	
	

}
