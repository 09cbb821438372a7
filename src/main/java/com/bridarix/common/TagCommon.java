/*
 * Two shared tag strings, kept in one place so every class that uses them spells them the same
 * way.
 */
package com.bridarix.common;

public class TagCommon {
	final public static String TAG = "APPTAG";
	final public static String TAG_HTTP = "APPTAGHTTP";
}
