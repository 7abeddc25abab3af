/*
 * Receives either a ResponseResult or an error code with a message.
 */
package com.sylevo.cp365.util.VphoneUtil;

public interface ResponseListener {
    void onResponse(ResponseResult response);

    void onFailure(int errorCode, String errorMessage);
}
