package com.calmelia.tv.entity;

/**
 * One year and month entry of a month list. first marks the first entry of its year.
 */
public class YearMonthObj {
	private String year;
	private String month;
	private boolean first;

	public void setYear(String year) {
		this.year = year;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}
}
