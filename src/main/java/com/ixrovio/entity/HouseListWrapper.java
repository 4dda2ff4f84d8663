/*
 * Wraps a single list of HouseList items under the name content, with one getter and one setter.
 */
package com.ixrovio.entity;

import java.util.ArrayList;

public class HouseListWrapper {
	private ArrayList<HouseList> content;

	public ArrayList<HouseList> getContent() {
		return content;
	}

	public void setContent(ArrayList<HouseList> content) {
		this.content = content;
	}
}
