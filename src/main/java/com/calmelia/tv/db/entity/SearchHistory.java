package com.calmelia.tv.db.entity;

/**
 * One row of the sohu_video_searchhistory table. searchTime is the search time in milliseconds, as text.
 */
public class SearchHistory {
	private String searchWord;
	private String searchTime;

	public String getSearchWord() {
		return searchWord;
	}

	public void setSearchWord(String searchWord) {
		this.searchWord = searchWord;
	}

	public String getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}
}
