/*
 * Single-field holder; getBranch hands out the stored list itself, not a copy, so changes made
 * through it show in this object.
 */
package com.dordatro.krusomsri.object;

import java.util.ArrayList;

/**
 * Branch list reply of the course tab; the list stays null until set.
 */
public class BranchObject {

	private ArrayList<BranchListObject> branch;

	/**
	 * @return the branch
	 */
	public ArrayList<BranchListObject> getBranch() {
		return branch;
	}

	/**
	 * @param branch
	 *            the branch to set
	 */
	public void setBranch(ArrayList<BranchListObject> branch) {
		this.branch = branch;
	}

}
