/*
 * Serializable pair of a result count and a list of SearchAlbum, with getters only; count is not
 * derived from the list's size.
 */
package com.sohu.tvcontroller.entity;

import java.io.Serializable;
import java.util.List;

public class SearchVideoData implements Serializable {
	private static final long serialVersionUID = -8922041183881425310L;
	private int count;
	private List<SearchAlbum> albums;

	public int getCount() {
		return count;
	}

	public List<SearchAlbum> getAlbums() {
		return albums;
	}
}
