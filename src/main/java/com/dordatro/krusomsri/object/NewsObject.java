/*
 * Wraps a status code, error text and a list of NewsListObject entries, each reached through an
 * unchecked getter and setter.
 */
package com.dordatro.krusomsri.object;

import java.util.ArrayList;

/**
 * News list reply; the list stays null until set.
 */
public class NewsObject {

	private int success;

	private String exception;

	/**
	 * Stored by reference: setNews keeps the caller's own list and getNews returns it, so later
	 * additions on either side are shared. Until set, iterating it throws NullPointerException.
	 */
	private ArrayList<NewsListObject> news;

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
	 * @return the news
	 */
	public ArrayList<NewsListObject> getNews() {
		return news;
	}

	/**
	 * @param news
	 *            the news to set
	 */
	public void setNews(ArrayList<NewsListObject> news) {
		this.news = news;
	}

}
