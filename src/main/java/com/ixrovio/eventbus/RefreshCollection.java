/*
 * Holds no state; its one method refreshCollection does nothing when called.
 */
package com.ixrovio.eventbus;

public class RefreshCollection {
    public void refreshCollection() {
    }
}
