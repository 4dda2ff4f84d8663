/*
 * Pairs two CoditionData groups, new_house and old_house; unlike most classes here it does not
 * extend BaseEntity.
 */
package com.ixrovio.entity;

public class HouseCodition {
	private CoditionData new_house;

	public CoditionData getNew_house() {
		return new_house;
	}

	public void setNew_house(CoditionData new_house) {
		this.new_house = new_house;
	}

	public CoditionData getOld_house() {
		return old_house;
	}

	public void setOld_house(CoditionData old_house) {
		this.old_house = old_house;
	}

	private CoditionData old_house;
}
