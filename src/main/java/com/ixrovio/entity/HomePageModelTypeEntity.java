/*
 * Holds the data for the whole home-page layout in one object, one field per section listed in the
 * class comment plus hot search keywords and a splash screen. Sections are reached through plain
 * getter and setter pairs; no method here builds, orders or checks them, and each is null until
 * its setter is called.
 */
package com.ixrovio.entity;

import com.ixrovio.base.BaseEntity;

import java.util.ArrayList;

/**
 * 首页布局数据类型：字段称呼对应以下部分
 * banner_list -> 顶部轮播
 * flash_list -> 快捷选项位
 * navi_list -> 入口配置位
 * tool_list House Tools -> 板块1
 * house_smartchoices Smart Chioces -> 板块2
 * house_hightrent 高周转房源 -> 板块3
 * house_lowfirstpayment 低首付房源 -> 板块4
 * house_room_rate 低投资回报比 -> 板块6
 * 城市活动 -> 板块5
 * 主题活动 -> 板块6
 */
public class HomePageModelTypeEntity extends BaseEntity {
    /**
     * The first three sections are lists with different element types, so each renders from its
     * own item class.
     */
    private ArrayList<BannerEntity> banner_list;
    private ArrayList<FlashListEntity> flash_list;
    private ArrayList<HomeTypeEntity> navi_list;
    private ToolList tool_list;
    /**
     * Four sections reuse HouseSmartchoices, so a tag list plus a house list is the shape shared
     * by smart choices, high rent, room rate and low first payment; a change to that class affects
     * all four.
     */
    private HouseSmartchoices house_smartchoices;
    private HouseSmartchoices house_hightrent;
    private HouseSmartchoices house_room_rate;
    private HouseSmartchoices house_lowfirstpayment;
    /**
     * Cities and themes share HothouseCities as their element type but are kept in two separate
     * lists.
     */
    private ArrayList<HothouseCities> hothouse_cities;
    private ArrayList<HothouseCities> hothouse_themes;
    /**
     * Holds the new-house and old-house hot keyword groups through SearchHotEntity.
     */
    private SearchHotEntity hot_search_keywords;
    /**
     * The splash screen uses GuideEntity; its setter is placed before its getter further down.
     */
    private GuideEntity splash_screen;

    public ArrayList<BannerEntity> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(ArrayList<BannerEntity> banner_list) {
        this.banner_list = banner_list;
    }

    public ArrayList<FlashListEntity> getFlash_list() {
        return flash_list;
    }

    public void setFlash_list(ArrayList<FlashListEntity> flash_list) {
        this.flash_list = flash_list;
    }

    public ArrayList<HomeTypeEntity> getNavi_list() {
        return navi_list;
    }

    public void setNavi_list(ArrayList<HomeTypeEntity> navi_list) {
        this.navi_list = navi_list;
    }

    public ToolList getTool_list() {
        return tool_list;
    }

    public void setTool_list(ToolList tool_list) {
        this.tool_list = tool_list;
    }

    public HouseSmartchoices getHouse_smartchoices() {
        return house_smartchoices;
    }

    public void setHouse_smartchoices(HouseSmartchoices house_smartchoices) {
        this.house_smartchoices = house_smartchoices;
    }

    public HouseSmartchoices getHouse_hightrent() {
        return house_hightrent;
    }

    public void setHouse_hightrent(HouseSmartchoices house_hightrent) {
        this.house_hightrent = house_hightrent;
    }

    /**
     * The matching setter for house_lowfirstpayment sits further down, after the hothouse
     * accessors; the pair still reads and writes the same field.
     */
    public HouseSmartchoices getHouse_lowfirstpayment() {
        return house_lowfirstpayment;
    }

    public ArrayList<HothouseCities> getHothouse_cities() {
        return hothouse_cities;
    }

    public void setHothouse_cities(ArrayList<HothouseCities> hothouse_cities) {
        this.hothouse_cities = hothouse_cities;
    }

    public ArrayList<HothouseCities> getHothouse_themes() {
        return hothouse_themes;
    }

    public void setHothouse_themes(ArrayList<HothouseCities> hothouse_themes) {
        this.hothouse_themes = hothouse_themes;
    }

    public void setHouse_lowfirstpayment(HouseSmartchoices house_lowfirstpayment) {
        this.house_lowfirstpayment = house_lowfirstpayment;
    }

    public SearchHotEntity getHot_search_keywords() {
        return hot_search_keywords;
    }

    public void setHot_search_keywords(SearchHotEntity hot_search_keywords) {
        this.hot_search_keywords = hot_search_keywords;
    }

    public void setSplash_screen(GuideEntity splash_screen) {
        this.splash_screen = splash_screen;
    }

    public GuideEntity getSplash_screen() {
        return splash_screen;
    }

    public HouseSmartchoices getHouse_room_rate() {
        return house_room_rate;
    }

    public void setHouse_room_rate(HouseSmartchoices house_room_rate) {
        this.house_room_rate = house_room_rate;
    }
}
