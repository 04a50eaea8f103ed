/*
 * Pairs a round name with its list of EnrollmentScoreObject rows; getScore hands back the stored
 * list itself, so callers must check it for null, and edits made through it change this round.
 */
package com.dordatro.krusomsri.object;

import java.util.ArrayList;

/**
 * One round of the score list with its scores; the list stays null until set.
 */
public class EnrollmentObject {

	private String name;

	private ArrayList<EnrollmentScoreObject> score;

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the score
	 */
	public ArrayList<EnrollmentScoreObject> getScore() {
		return score;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public void setScore(ArrayList<EnrollmentScoreObject> score) {
		this.score = score;
	}

}
