/*
 * Single-method callback reporting a finished load, tagged by a load-type string.
 */
package com.ixrovio.interfaces;

public interface LoadFinishCallBack {
    void loadFinish(String loadType);
}
