/*
 * Wraps the class list under the field name currentclass; getCurrentclass returns the stored list
 * itself, not a copy, so edits through it change this object.
 */
package com.dordatro.krusomsri.object;

import java.util.ArrayList;

/**
 * Class list reply for one branch; the list stays null until set.
 */
public class ClassObject {

	private ArrayList<ClassListObject> currentclass;

	/**
	 * @return the currentclass
	 */
	public ArrayList<ClassListObject> getCurrentclass() {
		return currentclass;
	}

	/**
	 * @param currentclass
	 *            the currentclass to set
	 */
	public void setCurrentclass(ArrayList<ClassListObject> currentclass) {
		this.currentclass = currentclass;
	}

}
