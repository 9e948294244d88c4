package com.sohu.tvcontroller.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A year of an album and the months in it that have videos ("year", "ms").
 */
public class YM implements Serializable {
	private String year;
	private List<String> ms;

	public String getYear() {
		return year;
	}

	public List<String> getMs() {
		return ms;
	}
}
