/*
 * Bundles four NewHouseCoditionEntity values, data1 through data4, in one BaseEntity subclass.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

public class CoditionData extends BaseEntity {
	/**
	 * All four slots share one type and differ only by name; each is null until set, and nothing
	 * checks that they hold distinct objects, so one instance may sit in several slots.
	 */
	private NewHouseCoditionEntity data1;
	private NewHouseCoditionEntity data2;
	private NewHouseCoditionEntity data3;
	private NewHouseCoditionEntity data4;

	public NewHouseCoditionEntity getData1() {
		return data1;
	}

	public void setData1(NewHouseCoditionEntity data1) {
		this.data1 = data1;
	}

	public NewHouseCoditionEntity getData2() {
		return data2;
	}

	public void setData2(NewHouseCoditionEntity data2) {
		this.data2 = data2;
	}

	public NewHouseCoditionEntity getData3() {
		return data3;
	}

	public void setData3(NewHouseCoditionEntity data3) {
		this.data3 = data3;
	}

	public NewHouseCoditionEntity getData4() {
		return data4;
	}

	public void setData4(NewHouseCoditionEntity data4) {
		this.data4 = data4;
	}

	
}
