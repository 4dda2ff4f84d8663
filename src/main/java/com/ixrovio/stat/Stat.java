package com.ixrovio.stat;

import android.app.Activity;
import android.util.Log;

import com.ixrovio.base.BaseFragment;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.report.Report;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Analytics entry points. There is no analytics backend of its own: page starts and clicks that
 * carry a Context go on to the app's Report (page view and click reports), everything is logged,
 * and the page last started is kept as the current page.
 */
public class Stat {
    private static final String TAG = "Stat";

    private static String currentPage;
    // Start time of each page that has started and not ended yet.
    private static final Map<String, Long> pageStarts = new HashMap<>();

    public static StatEvent createPageStart(String pageId) {
        return createPage(pageId, StatEvent.KIND_PAGE_START);
    }

    public static StatEvent createPageEnd(String pageId) {
        return createPage(pageId, StatEvent.KIND_PAGE_END);
    }

    private static StatEvent createPage(String pageId, String kind) {
        StatEvent event = new StatEvent(null);
        event.setPageId(pageId);
        event.setKind(kind);
        return event;
    }

    // The page that started last, or null before any page has started.
    public static String getCurrentPage() {
        return currentPage;
    }

    /**
     * A page start becomes the current page (and a page view report when the event has a
     * Context); a page end logs how long the page was shown.
     */
    public static void reportPage(StatEvent event) {
        String pageId = event.getPageId();
        if (StatEvent.KIND_PAGE_START.equals(event.getKind())) {
            currentPage = pageId;
            pageStarts.put(pageId, System.currentTimeMillis());
            if (event.getContext() != null) {
                Report.reportPv(event.getContext(), toReportEntity(event));
            }
            Log.i(TAG, event.toString());
        } else {
            Long start = pageStarts.remove(pageId);
            long shownMillis = start == null ? 0 : System.currentTimeMillis() - start;
            Log.i(TAG, event + " shown=" + shownMillis + "ms");
        }
    }

    public static void reportFragmentStart(BaseFragment fragment) {
        StatEvent event = new StatEvent(fragment.getActivity());
        event.setPageId(fragment.getClass().getSimpleName());
        event.setKind(StatEvent.KIND_PAGE_START);
        reportPage(event);
    }

    public static void reportFragmentEnd(BaseFragment fragment) {
        reportPage(createPageEnd(fragment.getClass().getSimpleName()));
    }

    // A click: sent on as a click report.
    public static void reportClick(StatEvent event) {
        reportClickEvent(event, true);
    }

    // A click; with sendNow false it is only logged.
    public static void reportClickEvent(StatEvent event, boolean sendNow) {
        if (sendNow && event.getContext() != null) {
            Report.reportClick(event.getContext(), toReportEntity(event));
        }
        Log.i(TAG, "click " + event);
    }

    // Any other event: logged.
    public static void reportEvent(StatEvent event) {
        Log.i(TAG, event.toString());
    }

    // A named event of an activity with its properties: logged.
    public static void trackActivityEvent(Activity activity, String eventId, Properties properties) {
        Log.i(TAG, "event=" + eventId + " activity=" + activity.getClass().getSimpleName() + " properties=" + properties);
    }

    /**
     * The click id is the event id, the page id that of the event or else the current page, and a
     * "type" parameter goes into attr.type.
     */
    private static ReportEntity toReportEntity(StatEvent event) {
        ReportEntity entity = new ReportEntity();
        entity.setClick_id(event.getEventId());
        entity.setPage_id(event.getPageId() != null ? event.getPageId() : currentPage);
        Object type = event.getParams().get("type");
        if (type != null) {
            entity.getAttr().setType(String.valueOf(type));
        }
        return entity;
    }
}
