/*
 * Holds no state; its single method exitLogin does nothing when called.
 */
package com.ixrovio.eventbus;

public class ExitAction {
    public void exitLogin() {
    }
}
