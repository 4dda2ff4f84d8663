/*
 * Sends usage statistics to the data host: page views, clicks, app activation and time spent on
 * each page. Page-view, click and page-time reports stamp the entity with the screen's class name,
 * a Unix time in seconds, client, version and business type. Each is serialised with Gson and
 * POSTed as JSON on a new thread through HttpURLConnection. Activation first fetches a key from
 * cgiKey, then posts a form with that key, a salted double MD5 of it and hashed device
 * identifiers. startPage and endPage share the static startTimes map, so startPage must run first
 * for a non-zero duration.
 */
package com.ixrovio.report;

import android.app.Activity;
import android.content.Context;

import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.ServiceTimeEntity;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.https.Url;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.DeviceUtils;
import com.ixrovio.utils.ShareP;
import com.ixrovio.utils.VersionUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.sina.helper.MD5;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class Report {


    /**
     * Start times in milliseconds, keyed by activity instance; entries are added by startPage and
     * removed only by endPage.
     */
    private static HashMap<Activity, Long> startTimes = new HashMap<>();


    /**
     * Fills fields on the entity the caller passed in, so that object keeps the values after the
     * call.
     */
    public static void reportPv(Context context, ReportEntity entity) {

        // The mark is the fully qualified runtime class name of the context, such as the calling
        // activity's class.
        entity.setMark(context.getClass().getName());
        // Seconds since the epoch as text: 1700000000123 ms becomes "1700000000" through integer
        // division.
        entity.setRp_time((System.currentTimeMillis() / 1000) + "");
        entity.setClient("app_android");
        entity.setVer(VersionUtils.getVersionName(context));
        entity.setBusiness_type("2");
        // The filled entity becomes the JSON body sent by the private overload.
        reportPV(new Gson().toJson(entity), context);

    }

    private static void reportPV(final String json, final Context context) {

        // The request runs on its own thread, so the calling (usually UI) thread is never blocked
        // by the network.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The statistics go to a different host than the profile API, also routed
                    // through Url.host.
                    String urlPath = Url.host("https://data.propertyapp.example/") + "rpStat/appPV";

                    URL url = new URL(urlPath);// 建立网络路径

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();// 打开网络链接
                    // Reads and connects both give up after 5000 ms; a timeout throws into the
                    // empty catch and the report is lost.
                    conn.setReadTimeout(5 * 1000);// 设置超时时间
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("User-Agent", ShareP.get("UA") + Constants.AGENT_Android);
                    conn.setDoOutput(true);// 允许写数据
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");// 设置 数据类型
                    conn.setRequestProperty("Content-Length", json.length() + "");// 设置数据长度
                    conn.setConnectTimeout(5 * 1000);// 设置连接超时时间
                    OutputStream os = conn.getOutputStream();// 打开输出流获取
                    os.write(json.getBytes());// 将数据写入到服务器
                    // getResponseCode sends the request and waits for the status; the reply body
                    // is read only on HTTP 200.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte b[] = new byte[1024];
                        int len = 0;
                        // read returns -1 at the end of the stream; each pass copies only the len
                        // bytes actually read, up to 1024.
                        while ((len = is.read(b)) != -1) {
                            baos.write(b, 0, len);
                        }
                        baos.flush();
                        is.close();// 关闭流
                        baos.close();// 释放资源

                    }

                } catch (Exception e) {
                }
            }
        });
        // Every report starts a new thread of its own.
        thread.start();
    }

    /**
     * Same enrichment as reportPv; only the endpoint differs.
     */
    public static void reportClick(Context context, ReportEntity entity) {

        entity.setMark(context.getClass().getName());
        entity.setRp_time((System.currentTimeMillis() / 1000) + "");
        entity.setClient("app_android");
        entity.setVer(VersionUtils.getVersionName(context));
        entity.setBusiness_type("2");
        reportClick(new Gson().toJson(entity), context);
    }

    /**
     * Same POST pattern as the page-view sender, aimed at the appClick path.
     */
    private static void reportClick(final String json, final Context context) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String urlPath = Url.host("https://data.propertyapp.example/") + "rpStat/appClick";
                    URL url = new URL(urlPath);// 建立网络路径
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();// 打开网络链接
                    conn.setReadTimeout(5 * 1000);// 设置超时时间
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);// 允许写数据
                    conn.setRequestProperty("User-Agent", ShareP.get("UA") + Constants.AGENT_Android);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");// 设置数据类型
                    conn.setRequestProperty("Content-Length", json.length() + "");// 设置数据长度
                    conn.setConnectTimeout(5 * 1000);// 设置连接超时时间
                    OutputStream os = conn.getOutputStream();// 打开输出流获取
                    os.write(json.getBytes());// 将数据写入到服务器
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte b[] = new byte[1024];
                        int len = 0;
                        while ((len = is.read(b)) != -1) {
                            baos.write(b, 0, len);
                        }
                        baos.flush();
                        is.close();// 关闭流
                        baos.close();// 释放资源
                    }
                } catch (Exception e) {
                }
            }
        });
        thread.start();
    }

    /**
     * Works in two steps: the GET to cgiKey returns a key in ServiceTimeEntity.getData, and only
     * after that reply parses is the activation form posted. type is forwarded unchanged.
     */
    public static void reportApp(final Context context, final String type) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("User-Agent", ShareP.get("UA") + Constants.AGENT_Android);
        client.get(Url.host("https://data.propertyapp.example/") + "rpStat/cgiKey", new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    // A reply that Gson can't turn into an entity throws into the empty catch, and
                    // no activation is sent.
                    ServiceTimeEntity stEntity = new Gson().fromJson(content, ServiceTimeEntity.class);
                    RequestParams parameters = new RequestParams();
                    parameters.put("appKey", stEntity.getData());
                    // encryptAppKey is the MD5 hex of (the MD5 hex of the key plus the first salt)
                    // plus the second salt.
                    parameters.put("encryptAppKey", MD5.hexdigest(MD5.hexdigest(stEntity.getData() + "SALT_PLACEHOLDER_1") + "SALT_PLACEHOLDER_2"));
                    // idfa and fIdfa carry the same MD5 of the device IMEI, while dToken sends the
                    // IMEI itself.
                    parameters.put("idfa", MD5.hexdigest(DeviceUtils.getDeviceIMEI(context)));
                    parameters.put("fIdfa", MD5.hexdigest(DeviceUtils.getDeviceIMEI(context)));
                    parameters.put("dToken", DeviceUtils.getDeviceIMEI(context));
                    parameters.put("platform", "android");
                    parameters.put("type", type);
                    // appId is the MD5 of the package-name string, the same value endPage writes
                    // into feature.app_id.
                    parameters.put("appId", MD5.hexdigest("com.ixrovio.ixrovio"));
                    parameters.put("client", "app_android");
                    reportApp(parameters, context);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    /**
     * Posts the built form; the reply is only printed to standard output, and failures are
     * ignored.
     */
    private static void reportApp(RequestParams params, Context context) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("User-Agent", ShareP.get("UA") + Constants.AGENT_Android);
        client.post(Url.host("https://data.propertyapp.example/") + "rpStat/appActive", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                System.out.println(content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    public static void startPage(Activity activity) {
        // Wall-clock start in milliseconds; a second call for the same activity overwrites the
        // earlier time.
        startTimes.put(activity, System.currentTimeMillis());
    }

    /**
     * Computes time on the page, fills the entity, sends it and forgets the start time. Any
     * exception, such as a null feature object, stops the remaining steps, including the removal
     * from startTimes, and is swallowed.
     */
    public static void endPage(Activity activity, final UsePageEntity entity) {

        try {

            entity.setRp_time((System.currentTimeMillis() / 1000) + "");
            if (startTimes.containsKey(activity)) {
                // Elapsed milliseconds divided by 1000f gives seconds with a fraction: a start at
                // 10000 and an end at 12500 gives "2.5".
                entity.setTime("" + ((System.currentTimeMillis() - startTimes.get(activity)) / 1000f));
            } else {
                // Without a matching startPage the duration is sent as "0.0".
                entity.setTime("0.0");
            }
            entity.setMark(activity.getClass().getName());
            entity.setClient("app_android");
            entity.setVer(VersionUtils.getVersionName(activity));
            entity.setBusiness_type("2");

            // The cast expects ShareP.getCookie to return a HashSet; any other type throws
            // ClassCastException into the catch.
            HashSet<String> cookies = (HashSet<String>) ShareP.getCookie();

            Iterator<String> iterator = cookies.iterator();
            // setSid runs for every cookie, so only the last one the iterator yields stays set,
            // and HashSet iteration order is not defined.
            while (iterator.hasNext()) {
                String sid = iterator.next();
                entity.getFeature().setSid(sid);
            }

            entity.getFeature().setApp_id(MD5.hexdigest("com.ixrovio.ixrovio"));

            reportUseTime(new Gson().toJson(entity));

            // Removing the entry means the next visit needs a new startPage to be timed.
            startTimes.remove(activity);

        } catch (Exception e) {

        }
    }

    /**
     * Same POST-on-a-new-thread pattern as the other senders, aimed at the appTime path.
     */
    private static void reportUseTime(final String json) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {


                    String urlPath = Url.host("https://data.propertyapp.example/") + "rpStat/appTime";
                    URL url = new URL(urlPath);// 建立网络路径

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();// 打开网络链接
                    conn.setReadTimeout(5 * 1000);// 设置超时时间
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);// 允许写数据

                    conn.setRequestProperty("User-Agent", ShareP.get("UA") + Constants.AGENT_Android);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");// 设置数据类型
                    conn.setRequestProperty("Content-Length", json.length() + "");// 设置数据长度
                    conn.setConnectTimeout(5 * 1000);// 设置连接超时时间
                    OutputStream os = conn.getOutputStream();// 打开输出流获取
                    os.write(json.getBytes());// 将数据写入到服务器
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte b[] = new byte[1024];
                        int len = 0;
                        while ((len = is.read(b)) != -1) {
                            baos.write(b, 0, len);
                        }
                        baos.flush();
                        is.close();// 关闭流
                        baos.close();// 释放资源
                    }
                } catch (Exception e) {
                }
            }
        });
        thread.start();
    }


}
