/*
 * Holds one page's list of StationPlayListObject items plus two int paging counts, all behind
 * plain accessors.
 */
package com.dordatro.krusomsri.object;

import java.util.ArrayList;

/**
 * The videos of one page and the paging counts.
 */
public class StationVideoObject {

	private ArrayList<StationPlayListObject> playlistItemList;

	/**
	 * Not derived from playlistItemList, so a list of 3 items with itemCountPerPage 10 is accepted
	 * as is. A value of 0 makes any int division by it throw ArithmeticException.
	 */
	private int itemCountPerPage;

	/**
	 * Defaults to 0 when never set, so a loop running from page 1 up to pageCount does no
	 * iterations.
	 */
	private int pageCount;

	/**
	 * @return the playlistItemList
	 */
	public ArrayList<StationPlayListObject> getPlaylistItemList() {
		return playlistItemList;
	}

	/**
	 * @param playlistItemList
	 *            the playlistItemList to set
	 */
	public void setPlaylistItemList(ArrayList<StationPlayListObject> playlistItemList) {
		this.playlistItemList = playlistItemList;
	}

	/**
	 * @return the itemCountPerPage
	 */
	public int getItemCountPerPage() {
		return itemCountPerPage;
	}

	/**
	 * @param itemCountPerPage
	 *            the itemCountPerPage to set
	 */
	public void setItemCountPerPage(int itemCountPerPage) {
		this.itemCountPerPage = itemCountPerPage;
	}

	/**
	 * @return the pageCount
	 */
	public int getPageCount() {
		return pageCount;
	}

	/**
	 * @param pageCount
	 *            the pageCount to set
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

}
