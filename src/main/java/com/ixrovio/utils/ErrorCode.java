/*
 * Switches on a state code, but every case, including 101 and 404, does nothing.
 */
package com.ixrovio.utils;

public class ErrorCode {
    static public void errorProcessing(int state, String msg){
        switch (state){
            case 101:
                break;
            case 404:
                break;
                default:
        }
    }
}
