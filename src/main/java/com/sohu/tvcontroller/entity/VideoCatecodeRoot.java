/*
 * Wraps the category list; it has only a getter, so nothing here fills it.
 */
package com.sohu.tvcontroller.entity;

import java.util.List;

public class VideoCatecodeRoot {

	private List<VideoCatecode> cate_codes;

	public List<VideoCatecode> getCate_codes() {
		return cate_codes;
	}

}
