/*
 * Lets a clicked element be told to return to its pre-click state.
 */
package com.ixrovio.interfaces;

public interface ClickEvent {
    /**
     * 恢复点击之前的状态
     */
    void restoreState();
}
