/*
 * Two strings, each with a plain getter and setter; both start null and nothing here checks or
 * links them, so each must be read and tested separately.
 */
package com.dordatro.krusomsri.object;

/**
 * One branch to book in: branch is the name shown, connection the value sent back.
 */
public class DisplayPlayerBranchObject {

	private String branch;

	private String connection;

	/**
	 * @return the branch
	 */
	public String getBranch() {
		return branch;
	}

	/**
	 * @param branch
	 *            the branch to set
	 */
	public void setBranch(String branch) {
		this.branch = branch;
	}

	/**
	 * @return the connection
	 */
	public String getConnection() {
		return connection;
	}

	/**
	 * @param connection
	 *            the connection to set
	 */
	public void setConnection(String connection) {
		this.connection = connection;
	}

}
