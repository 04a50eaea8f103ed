/*
 * Wraps one DescriptionListObject under classdescription; the getter hands back the stored object
 * itself, so changes made through it reach this reply.
 */
package com.dordatro.krusomsri.object;

/**
 * Description reply for one class; classdescription stays null until set.
 */
public class DescriptionObject {

	private DescriptionListObject classdescription;

	/**
	 * @return the classdescription
	 */
	public DescriptionListObject getClassdescription() {
		return classdescription;
	}

	/**
	 * @param classdescription
	 *            the classdescription to set
	 */
	public void setClassdescription(DescriptionListObject classdescription) {
		this.classdescription = classdescription;
	}

}
