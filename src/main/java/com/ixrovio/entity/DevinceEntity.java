/*
 * Stores a snapshot of app and device properties as a plain value object: bundle and app
 * identifiers, app and system versions, screen and status-bar sizes, several identifiers with
 * md5-prefixed companions, and a reachability flag. Values go in and out through setters and
 * getters with no checks or conversion.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

public class DevinceEntity extends BaseEntity {
	 private String appBundleId;
	 private String appId;
	 private String appVersion;
	 private String fidfa;
	 /**
	  * Height, width and statuBarHeight are held as strings, so any arithmetic on them needs
	  * parsing by the caller.
	  */
	 private String height;
	 private String idfa;
	 /**
	  * The md5-prefixed fields are independent strings; nothing here derives them from
	  * appBundleId, fidfa or idfa, so each must be set on its own.
	  */
	 private String md5AppBundleId;
	 private String md5fidfa;
	 private String md5idfa;
	 /**
	  * As a primitive boolean this flag reads false until setNetReachable(true) runs.
	  */
	 private boolean netReachable;
	 private String statuBarHeight;
	 private String systemVersion;
	 private String width;
	public String getAppBundleId() {
		return appBundleId;
	}
	public String getAppId() {
		return appId;
	}
	public String getFidfa() {
		return fidfa;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public String getHeight() {
		return height;
	}
	public String getIdfa() {
		return idfa;
	}
	public String getMd5AppBundleId() {
		return md5AppBundleId;
	}
	public String getMd5fidfa() {
		return md5fidfa;
	}
	public String getMd5idfa() {
		return md5idfa;
	}
	public String getStatuBarHeight() {
		return statuBarHeight;
	}
	public String getSystemVersion() {
		return systemVersion;
	}
	public String getWidth() {
		return width;
	}
	public void setAppBundleId(String appBundleId) {
		this.appBundleId = appBundleId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public void setFidfa(String fidfa) {
		this.fidfa = fidfa;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setIdfa(String idfa) {
		this.idfa = idfa;
	}
	public void setMd5AppBundleId(String md5AppBundleId) {
		this.md5AppBundleId = md5AppBundleId;
	}
	public void setMd5fidfa(String md5fidfa) {
		this.md5fidfa = md5fidfa;
	}
	public void setMd5idfa(String md5idfa) {
		this.md5idfa = md5idfa;
	}
	public void setNetReachable(boolean netReachable) {
		this.netReachable = netReachable;
	}
	public void setStatuBarHeight(String statuBarHeight) {
		this.statuBarHeight = statuBarHeight;
	}
	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	 
	 
}
