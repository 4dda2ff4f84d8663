/*
 * Holds the targets of a click as strings: a click type, city, project, tab, icon and share flag,
 * with plain accessors and no BaseEntity parent.
 */
package com.ixrovio.entity;

public class KEntity {
	/*click_id*/
	private String click_type;
	private String city;
	private String project;
	private String tab;
	private String icon;
	/**
	 * is_share is a String, not a boolean, so callers compare its text rather than test a flag.
	 */
	private String is_share;
	public String getClick_type() {
		return click_type;
	}
	public String getProject() {
		return project;
	}
	public String getCity() {
		return city;
	}
	public String getIcon() {
		return icon;
	}
	public String getTab() {
		return tab;
	}
	public void setClick_type(String click_type) {
		this.click_type = click_type;
	}
	public void setProject(String project) {
		this.project = project;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setTab(String tab) {
		this.tab = tab;
	}
	public String getIs_share() {
		return is_share;
	}
	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}
	
}
