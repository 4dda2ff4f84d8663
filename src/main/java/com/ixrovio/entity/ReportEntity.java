/*
 * Builds one event-report record: string fields for event type, client, version, business type,
 * time and page, click, screen and detail identifiers, plus nested attr and feature objects.
 * Callers fill it through setters; the two nested objects are created on first read, so code can
 * call getAttr() or getFeature() and set values on the result without creating either itself.
 */
package com.ixrovio.entity;

/**
 * 日志上报
 */
public class ReportEntity {
    /*参数事件类型*/
    private String type;
    /*客户端,包名+版本号。如「com.example.app.1.0.0」*/
    private String client;
    /*版本*/
    private String ver;
    /*业务类型，新房作为1,二手房作为2*/
    private String business_type;
    /*埋点时间*/
    private String rp_time;

    /**
     * Both nested objects start null and are created only by their getters, unless a setter
     * supplies one first.
     */
    private AttrEntity attr;
    private FeatureEntity feature;

    /*屏幕id*/
    private String screen_id;
    /*按钮或导航位的唯一ID*/
    private String click_id;
    /*页面唯一ID*/
    private String page_id;
    /*楼盘id,活动ID*/
    private String detail_id;
    /*业务参数*/
    private String mark;
    /*页面url地址,手机原生页面,立即访问的iOS app 扩展界面的详情页地址*/
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getScreen_id() {
        return screen_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setScreen_id(String screen_id) {
        this.screen_id = screen_id;
    }

    public String getClick_id() {
        return click_id;
    }

    public void setClick_id(String click_id) {
        this.click_id = click_id;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public String getRp_time() {
        return rp_time;
    }

    public void setRp_time(String rp_time) {
        this.rp_time = rp_time;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public FeatureEntity getFeature() {
        // Reading the feature mutates the object: a null field is replaced by a new FeatureEntity,
        // which is stored and returned, so this never returns null, and after setFeature(null) the
        // next call yields a fresh empty instance.
        if (feature == null) {
            feature = new FeatureEntity();
        }
        return feature;
    }

    public void setFeature(FeatureEntity feature) {
        this.feature = feature;
    }

    public AttrEntity getAttr() {
        // Same lazy creation as getFeature, applied to attr.
        if (attr == null) {
            attr = new AttrEntity();
        }
        return attr;
    }

    public void setAttr(AttrEntity attr) {
        this.attr = attr;
    }
}
