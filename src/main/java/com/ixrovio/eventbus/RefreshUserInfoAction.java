/*
 * Holds no state; its one method refreshUserInfo does nothing when called.
 */
package com.ixrovio.eventbus;

public class RefreshUserInfoAction {
    public void refreshUserInfo() {
    }
}
