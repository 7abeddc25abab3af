package com.sylevo.cp365.util.VphoneUtil;

/**
 * Base type of the answers handed to a ResponseListener.
 */
public class ResponseResult {
}
