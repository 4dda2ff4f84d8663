/*
 * Holds no state; its single method toPlan does nothing when called.
 */
package com.ixrovio.eventbus;

public class PlanAction {
    public void toPlan() {
    }
}
