/*
 * Holds no state; its single method search has an empty body.
 */
package com.ixrovio.eventbus;

public class EventBusAction {
    public void search() {
    }
}
