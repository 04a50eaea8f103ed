package com.dordatro.krusomsri.object;

import java.util.ArrayList;

public class DisplayPlayerBranchGroupObject {
	/**
	 * This is null until set. The getter returns this same list, not a copy.
	 */
	private ArrayList<DisplayPlayerBranchObject> branch; 

	/**
	 * @return the branch
	 */
	public ArrayList<DisplayPlayerBranchObject> getBranch() {
		return branch;
	}

	/**
	 * @param branch
	 *            the branch to set
	 */
	public void setBranch(ArrayList<DisplayPlayerBranchObject> branch) {
		this.branch = branch;
	}


}
