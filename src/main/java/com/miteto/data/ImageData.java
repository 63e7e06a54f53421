/*
 * Holds one catalogue row as DBHelper.query reads it. It is Serializable so that a whole list can
 * travel in an Intent extra to the picture screen.
 */
package com.miteto.data;

import java.io.Serializable;

/**
 * One catalogue entry: a category, or an item with a picture in the app's assets.
 */
public class ImageData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String imagePath;
	private int category;
	/**
	 * Holds the entry's own id from the id column. For a category, that id is the parent value of
	 * its children.
	 */
	private int catId;

	public ImageData(String _name, String _imagePath, int _category, int _catId) {
		name = _name;
		imagePath = _imagePath;
		category = _category;
		catId = _catId;
	}

	public String getName() {
		return name;
	}

	/**
	 * Path inside the assets folder; null or empty for an entry with no picture.
	 */
	public String getImagePath() {
		return imagePath;
	}

	/**
	 * 1 for a category, 0 for an item.
	 */
	public int isCategory() {
		return category;
	}

	/**
	 * The id that DBHelper.getItemList takes to list this category's entries.
	 */
	public int getCatId() {
		return catId;
	}
}
