/*
 * Groups four lists of HotObjEntity, named project, country, city and price, behind getters and
 * setters in one BaseEntity subclass.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

public class HotEntity extends BaseEntity {
	private ArrayList<HotObjEntity> project;
	private ArrayList<HotObjEntity> country;
	private ArrayList<HotObjEntity> city;

	public ArrayList<HotObjEntity> getProject() {
		return project;
	}

	public void setProject(ArrayList<HotObjEntity> project) {
		this.project = project;
	}

	public ArrayList<HotObjEntity> getCountry() {
		return country;
	}

	public void setCountry(ArrayList<HotObjEntity> country) {
		this.country = country;
	}

	public ArrayList<HotObjEntity> getCity() {
		return city;
	}

	public void setCity(ArrayList<HotObjEntity> city) {
		this.city = city;
	}

	/**
	 * The price list is declared after the other accessors but works the same way: it is null
	 * until setPrice is called.
	 */
	private ArrayList<HotObjEntity> price;

	public ArrayList<HotObjEntity> getPrice() {
		return price;
	}

	public void setPrice(ArrayList<HotObjEntity> price) {
		this.price = price;
	}
	
	
}
