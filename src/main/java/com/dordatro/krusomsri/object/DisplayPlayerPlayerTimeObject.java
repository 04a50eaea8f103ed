/*
 * Pairs a time label with the list of DisplayPlayerPlayerObject slots for that row, each with a
 * plain getter and setter; getPlayer returns the stored list itself, so edits made through it
 * change this row.
 */
package com.dordatro.krusomsri.object;

import java.util.ArrayList;

/**
 * One time row of the booking grid with its slots; the list stays null until set.
 */
public class DisplayPlayerPlayerTimeObject {

	private String time;

	private ArrayList<DisplayPlayerPlayerObject> player;

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @return the player
	 */
	public ArrayList<DisplayPlayerPlayerObject> getPlayer() {
		return player;
	}

	/**
	 * @param player
	 *            the player to set
	 */
	public void setPlayer(ArrayList<DisplayPlayerPlayerObject> player) {
		this.player = player;
	}

}
