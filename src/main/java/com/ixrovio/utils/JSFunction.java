/*
 * Declares an empty class with no members.
 */
package com.ixrovio.utils;

public class JSFunction {
}
