package com.dordatro.krusomsri.object;

/**
 * The fields are package-private, so code in this package can read or write them without the
 * accessors. All three start null.
 */
public class ClassListObject {

	String classcode;

	String name;

	String semestercode;

	/**
	 * @return the classcode
	 */
	public String getClasscode() {
		return classcode;
	}

	/**
	 * @param classcode
	 *            the classcode to set
	 */
	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}

	/**
	 * @return the semestercode
	 */
	public String getSemestercode() {
		return semestercode;
	}

	/**
	 * @param semestercode
	 *            the semestercode to set
	 */
	public void setSemestercode(String semestercode) {
		this.semestercode = semestercode;
	}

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

}
