/*
 * Holds app-wide keys and values as static fields. The final strings serve as keys or fixed
 * values. The mutable statics act as global state shared across screens: search inputs, price
 * bounds, the home city, the activity list and the web search type. Any code can read or reassign
 * the mutable fields, so their values depend on the order in which screens set them.
 */
package com.ixrovio.utils;

import android.app.Activity;

import com.ixrovio.application.HnbApplication;
import com.ixrovio.entity.CoditionWrapper;
import com.ixrovio.entity.SearchHotEntity;
import com.umeng.socialize.sina.helper.MD5;

import java.util.ArrayList;

/**
 * 常量
 */
public class Constants {
  public static final String MAIN_TAB = "MAIN_TAB";
  public static final String SEARCH_HINT = "SEARCH_HINIT";
  public static final String SEARCH_HOUSE = "search_house";
  public static final String GUIDE_IMG = "GUIDE_IMG";
  public static final String GUIDE_LINK = "GUIDE_LINK";
  public static final String GUIDE_TIME = "GUIDE_TIME";
  public static final String CALL_PHONE = "400-555-0199,2";
  public static final String CALL_PHONE_NoLine = "400-555-0199,2";
  public static final String UA = "UA";
  /**
   * Built once, when the class is initialised, so the application context must already be
   * available at that point. It joins the version name, the app metadata, the hashed device id
   * (empty without phone-state permission) and the MD5 of the package name.
   */
  public static final String AGENT_Android = "App_Android_IxroVio" + "_" + VersionUtils.getVersionName(HnbApplication.getContext()) + "_" + Function.getAppMetaData() + "/idfa=" +
    DeviceUtils.getUniqueDevId(HnbApplication.getContext()) + "/appid=" + MD5.hexdigest(HnbApplication.getContext().getPackageName()) + "/md5bundleid" + MD5.hexdigest(HnbApplication.getContext().getPackageName());
  public static final String PAGER_ITEM = "VIEWPAGER_ITEM";
  public static final String DISMISS = "DISMISS";
  public static final String GET_H5_TITLE = "GET_H5_TITLE";
  public static String TOTAL_PRICES_RANGE = "";
  public static String searchKey, searchParams, searchValues;
  public static SearchHotEntity searchHot = null;
  public static CoditionWrapper coditionWrapper = null;
  public static String lowPriceType0 = "";
  public static String highPriceType0 = "";
  public static String lowPriceType1 = "";
  public static String highPriceType1 = "";
  public static final String COLLECT_NUMBER = "COLLECT_NUMBER";
  public static int found_index = 0;
  public static boolean gotoPlan = false;
  //目录项
  public static int PAGE_ITEM = 0;
  public static boolean favorite = false;
  public static int searchType = -1;

  public static String homePageCityCodition = "";
  public static String homePageCityId = "";
  public static ArrayList<Activity> arrayListActivity = new ArrayList<>();
    public static  Activity parentActivity;


  /**
   * Set by the web bridge's goHuntHouse: 0 when the page sends type "0" or JSON that fails to
   * parse, otherwise 1.
   */
  public static  int WEB_SEARCH_TYPE =0;

}
