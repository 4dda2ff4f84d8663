package com.ixrovio.entity;

/**
 * Gift of the house gift page, built in code: texts, the link it opens and its image.
 */
public class HouseGiftEntity {
    private String title;
    private String desc;
    private String useTime;
    private String link;
    private String imgUrl;

    public HouseGiftEntity(String title, String desc, String useTime, String link, String imgUrl) {
        this.title = title;
        this.desc = desc;
        this.useTime = useTime;
        this.link = link;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
