/*
 * Mirrors one profile record as two int status values, success and requirelogin, plus error text
 * and twenty-four text fields for personal, address, school and parent details. Every field is
 * private and reached only through a matching getter and setter that store or return the value
 * unchanged. No field depends on another, so setters may be called in any order. Ints start at 0
 * and strings at null until set. Nothing here trims, checks format or rejects empty text.
 */
package com.dordatro.krusomsri.object;

/**
 * Profile reply. Every profile field is text; gender is "M" or "F", containpicture "1" when a photo
 * is stored.
 */
public class ProfileObject {

	/**
	 * A plain int that starts at 0; the class attaches no meaning to particular values, so callers
	 * decide which codes count as success.
	 */
	private int success;

	/**
	 * Null until set. Nothing links it to success, so one object can hold both a success code and
	 * error text.
	 */
	private String exception;

	/**
	 * Separate from success and also 0 until set. Reading it does not depend on success having
	 * been set first.
	 */
	private int requirelogin;

	private String nickname;

	private String firstnameenglish;

	private String lastnameenglish;

	private String gender;

	/**
	 * Kept as raw text with no date parsing here, so any layout or an empty string is stored as
	 * given and only fails where a caller parses it.
	 */
	private String birthdate;

	/**
	 * Text, so leading zeros and separators survive; no length or checksum test runs here.
	 */
	private String idcard;

	/**
	 * Held as a String like every profile field, so numeric content is never converted and must be
	 * parsed by the caller before any arithmetic.
	 */
	private String brothersandsisters;

	private String address;

	private String building;

	private String village;

	private String substreet;

	private String street;

	private String county;

	private String city;

	private String province;

	/**
	 * As text, a code such as "01000" keeps its leading zero, which an int field would drop to
	 * 1000.
	 */
	private String postalcode;

	/**
	 * Stored exactly as set; no digit or length check runs, so spaces and dashes pass through.
	 */
	private String phonehome;

	private String phonemobile;

	/**
	 * Stored as given with no format check.
	 */
	private String email;

	private String schoolname;

	/**
	 * A single String here, unlike the String array that MajorObject keeps under the same name.
	 */
	private String major;

	private String parentname;

	private String parentphone;

	/**
	 * A String, unlike the int requirelogin, so it must be compared as text with equals. An int
	 * test or == on the reference will not reliably match. It is null when never set, so call
	 * equals on the literal rather than on this value.
	 */
	private String containpicture;

	/**
	 * @return the success
	 */
	public int getSuccess() {
		return success;
	}

	/**
	 * @param success
	 *            the success to set
	 */
	public void setSuccess(int success) {
		this.success = success;
	}

	/**
	 * @return the exception
	 */
	public String getException() {
		return exception;
	}

	/**
	 * @param exception
	 *            the exception to set
	 */
	public void setException(String exception) {
		this.exception = exception;
	}

	/**
	 * @return the requirelogin
	 */
	public int getRequirelogin() {
		return requirelogin;
	}

	/**
	 * @param requirelogin
	 *            the requirelogin to set
	 */
	public void setRequirelogin(int requirelogin) {
		this.requirelogin = requirelogin;
	}

	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * @param nickname
	 *            the nickname to set
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * @return the firstnameenglish
	 */
	public String getFirstnameenglish() {
		return firstnameenglish;
	}

	/**
	 * @param firstnameenglish
	 *            the firstnameenglish to set
	 */
	public void setFirstnameenglish(String firstnameenglish) {
		this.firstnameenglish = firstnameenglish;
	}

	/**
	 * @return the lastnameenglish
	 */
	public String getLastnameenglish() {
		return lastnameenglish;
	}

	/**
	 * @param lastnameenglish
	 *            the lastnameenglish to set
	 */
	public void setLastnameenglish(String lastnameenglish) {
		this.lastnameenglish = lastnameenglish;
	}

	/**
	 * @return the gender
	 */
	public String getGender() {
		// Returns the last value set, including null; no check limits it to particular letters.
		return gender;
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @return the birthdate
	 */
	public String getBirthdate() {
		return birthdate;
	}

	/**
	 * @param birthdate
	 *            the birthdate to set
	 */
	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	/**
	 * @return the idcard
	 */
	public String getIdcard() {
		return idcard;
	}

	/**
	 * @param idcard
	 *            the idcard to set
	 */
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	/**
	 * @return the brothersandsisters
	 */
	public String getBrothersandsisters() {
		return brothersandsisters;
	}

	/**
	 * @param brothersandsisters
	 *            the brothersandsisters to set
	 */
	public void setBrothersandsisters(String brothersandsisters) {
		this.brothersandsisters = brothersandsisters;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the building
	 */
	public String getBuilding() {
		return building;
	}

	/**
	 * @param building
	 *            the building to set
	 */
	public void setBuilding(String building) {
		this.building = building;
	}

	/**
	 * @return the village
	 */
	public String getVillage() {
		return village;
	}

	/**
	 * @param village
	 *            the village to set
	 */
	public void setVillage(String village) {
		this.village = village;
	}

	/**
	 * @return the substreet
	 */
	public String getSubstreet() {
		return substreet;
	}

	/**
	 * @param substreet
	 *            the substreet to set
	 */
	public void setSubstreet(String substreet) {
		this.substreet = substreet;
	}

	/**
	 * @return the street
	 */
	public String getStreet() {
		return street;
	}

	/**
	 * @param street
	 *            the street to set
	 */
	public void setStreet(String street) {
		this.street = street;
	}

	/**
	 * @return the county
	 */
	public String getCounty() {
		return county;
	}

	/**
	 * @param county
	 *            the county to set
	 */
	public void setCounty(String county) {
		this.county = county;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the province
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * @param province
	 *            the province to set
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * @return the postalcode
	 */
	public String getPostalcode() {
		return postalcode;
	}

	/**
	 * @param postalcode
	 *            the postalcode to set
	 */
	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

	/**
	 * @return the phonehome
	 */
	public String getPhonehome() {
		return phonehome;
	}

	/**
	 * @param phonehome
	 *            the phonehome to set
	 */
	public void setPhonehome(String phonehome) {
		this.phonehome = phonehome;
	}

	/**
	 * @return the phonemobile
	 */
	public String getPhonemobile() {
		return phonemobile;
	}

	/**
	 * @param phonemobile
	 *            the phonemobile to set
	 */
	public void setPhonemobile(String phonemobile) {
		this.phonemobile = phonemobile;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the schoolname
	 */
	public String getSchoolname() {
		return schoolname;
	}

	/**
	 * @param schoolname
	 *            the schoolname to set
	 */
	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}

	/**
	 * @return the major
	 */
	public String getMajor() {
		return major;
	}

	/**
	 * @param major
	 *            the major to set
	 */
	public void setMajor(String major) {
		// Overwrites without merging, so passing null clears a value already held.
		this.major = major;
	}

	/**
	 * @return the parentname
	 */
	public String getParentname() {
		return parentname;
	}

	/**
	 * @param parentname
	 *            the parentname to set
	 */
	public void setParentname(String parentname) {
		this.parentname = parentname;
	}

	/**
	 * @return the parentphone
	 */
	public String getParentphone() {
		return parentphone;
	}

	/**
	 * @param parentphone
	 *            the parentphone to set
	 */
	public void setParentphone(String parentphone) {
		this.parentphone = parentphone;
	}

	/**
	 * @return the containpicture
	 */
	public String getContainpicture() {
		return containpicture;
	}

	/**
	 * @param containpicture
	 *            the containpicture to set
	 */
	public void setContainpicture(String containpicture) {
		this.containpicture = containpicture;
	}

}
