/*
 * Carries one analytics event to Stat: a Context fixed at construction, a kind that defaults to a
 * plain event and that only this package can change, the ids, and named parameters.
 */
package com.ixrovio.stat;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics event: an event id (clicks) or a page id (pages), plus named parameters. Stat
 * hands it on.
 */
public class StatEvent {
    static final String KIND_EVENT = "event";
    static final String KIND_PAGE_START = "page_start";
    static final String KIND_PAGE_END = "page_end";

    /**
     * May be null, as in events built by Stat.createPage; Stat then skips the Report call and only
     * logs.
     */
    private final Context context;
    private String kind = KIND_EVENT;
    private String eventId;
    private String pageId;
    /**
     * Insertion order is kept, so toString lists parameters as added; a repeated key replaces the
     * value but keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public StatEvent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    String getKind() {
        return kind;
    }

    void setKind(String kind) {
        this.kind = kind;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Same as putParam but takes only String values and returns nothing, so it cannot be chained.
     */
    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public StatEvent putParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return kind + " event=" + eventId + " page=" + pageId + " params=" + params;
    }
}
