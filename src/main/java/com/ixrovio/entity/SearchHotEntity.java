/*
 * Splits hot search data into new-house and old-house groups, each a HotEntity with its own
 * project, country, city and price lists.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

public class SearchHotEntity extends BaseEntity {
	/*new_house 新房
	old_house 二手房*/
	private HotEntity new_house;

	public HotEntity getNew_house() {
		return new_house;
	}

	public void setNew_house(HotEntity new_house) {
		this.new_house = new_house;
	}

	public HotEntity getOld_house() {
		return old_house;
	}

	public void setOld_house(HotEntity old_house) {
		this.old_house = old_house;
	}

	private HotEntity old_house;
}
