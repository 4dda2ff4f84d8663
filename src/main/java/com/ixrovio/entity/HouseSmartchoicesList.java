/*
 * Describes one listing card as a flat set of strings: id, image, title, advantage, total price
 * with its unit, yearly and rate figures, a link and a few more measures. Every field has a plain
 * getter and setter, and no value is parsed, combined or checked here.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

public class HouseSmartchoicesList extends BaseEntity {
	private String id;
	private String img;
	private String title;
	private String advantage;
	// 总价
	private String totalprice;
	// 总价单位
	private String priceunit;
	/**
	 * Figures such as yearprofit and firstpayrate stay as strings, so any comparison or sorting
	 * must parse them first, and a blank or malformed value passes through unchanged.
	 */
	private String yearprofit;
	private String firstpayrate;
	private String link;
	private String annual_net_income;
	private String year_rate;
	/**
	 * Despite its name this value is a String like the rest; no conversion to double happens in
	 * this class.
	 */
	private String dim_s_as_double;
	private String yearaddrange;


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAdvantage() {
		return advantage;
	}

	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}

	/**
	 * Total price and its unit are kept apart, so a display must join them itself.
	 */
	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getPriceunit() {
		return priceunit;
	}

	public void setPriceunit(String priceunit) {
		this.priceunit = priceunit;
	}

	public String getYearprofit() {
		return yearprofit;
	}

	public void setYearprofit(String yearprofit) {
		this.yearprofit = yearprofit;
	}

	public String getFirstpayrate() {
		return firstpayrate;
	}

	public void setFirstpayrate(String firstpayrate) {
		this.firstpayrate = firstpayrate;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getAnnual_net_income() {
		return annual_net_income;
	}

	public void setAnnual_net_income(String annual_net_income) {
		this.annual_net_income = annual_net_income;
	}

	public String getYear_rate() {
		return year_rate;
	}

	public void setYear_rate(String year_rate) {
		this.year_rate = year_rate;
	}

	public String getDim_s_as_double() {
		return dim_s_as_double;
	}

	public void setDim_s_as_double(String dim_s_as_double) {
		this.dim_s_as_double = dim_s_as_double;
	}

	public String getYearaddrange() {
		return yearaddrange;
	}

	public void setYearaddrange(String yearaddrange) {
		this.yearaddrange = yearaddrange;
	}

}
