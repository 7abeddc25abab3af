/*
 * Reply carrying just the result code and message.
 */
package com.sylevo.cp365.caibodata;

public class OrderGrabOrIgnoreData extends ResultData {
}
