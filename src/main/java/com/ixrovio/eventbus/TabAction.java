/*
 * Holds a single tab index, which is 0 until setTab changes it.
 */
package com.ixrovio.eventbus;

public class TabAction {
    private int tab =0;

    public void setTab(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }

}
