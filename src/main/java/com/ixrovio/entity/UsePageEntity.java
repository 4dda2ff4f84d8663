/*
 * Records one page-leave report: client, page and detail ids, business type, referrer, version,
 * mark, dwell time and leave time as strings, plus nested attr and feature objects. It mirrors
 * ReportEntity's lazy getters, so reading attr or feature creates them.
 */
package com.ixrovio.entity;

/**
 * 离开使用页面上报
 如果所页面没有用到 feature，attr 字段缺省
 */
public class UsePageEntity {
    /*客户端,包名+版本号。如「com.example.app.1.0.0」*/
    private String client;
    /*页面唯一ID*/
    private String page_id;
    /*楼盘id,活动ID*/
    private String detail_id;
    /*业务类型，新房作为1,二手房作为2*/
    private String business_type;
    /*跳转链接,手机原生页面,立即访问的iOS app扩展界面的详情页地址*/
    private String referrer;
    /*版本*/
    private String ver;
    /*业务参数*/
    private String mark;
    /*停留时间*/
    private String time;
    /*离开页面时间*/
    private String rp_time;

    /**
     * These stay null, and so can be left out as the class comment asks, only until getAttr or
     * getFeature is called; after that a new empty object is stored.
     */
    private AttrEntity attr;
    private FeatureEntity feature;

    public String getClient() {
        return client;
    }

    public String getPage_id() {
        return page_id;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getVer() {
        return ver;
    }

    public String getMark() {
        return mark;
    }

    /**
     * Dwell time is stored as a string, with no unit enforced here.
     */
    public String getTime() {
        return time;
    }

    public String getRp_time() {
        return rp_time;
    }


    public void setClient(String client) {
        this.client = client;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRp_time(String rp_time) {
        this.rp_time = rp_time;
    }

    /**
     * A null feature is replaced by a new FeatureEntity that is kept and returned, so this never
     * returns null.
     */
    public FeatureEntity getFeature() {
        if (feature == null) {
            feature = new FeatureEntity();
        }
        return feature;
    }

    public void setFeature(FeatureEntity feature) {
        this.feature = feature;
    }

    /**
     * Same lazy creation for attr; call it only when the page really uses attr, or the field is
     * filled with an empty object.
     */
    public AttrEntity getAttr() {
        if (attr == null) {
            attr = new AttrEntity();
        }
        return attr;
    }

    public void setAttr(AttrEntity attr) {
        this.attr = attr;
    }
}
