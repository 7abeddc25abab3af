/*
 * Retrofit interface for the app's server calls. Each method returns an Observable of the raw
 * response body, as a TypedString for text or a TypedInput stream, and leaves parsing to the
 * caller.
 */
package com.sylevo.cp365.network;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedString;

import rx.Observable;

/**
 * retrofit的接口定义
 */
public interface CaiboService {
    /**
     * With encode false the session text goes into the path unescaped, so callers must pass it
     * already in URL form; this variant sends a sign form field alongside data.
     */
    @FormUrlEncoded
    @POST("/NurseHome_Control.action{SESSIONID}")
    Observable<TypedString> getCaiboResponse(@Path(value = "SESSIONID", encode = false) String session, @Field("data") String data, @Field("sign") String sign);

    @FormUrlEncoded
    @POST("/NurseHome_signUtil.action{SESSIONID}")
    Observable<TypedString> getServerConfig(@Path(value = "SESSIONID", encode = false) String session, @Field("data") String data, @Query("encryption")boolean encryption);

    /**
     * Same Java name as the first method but a different path, and it sends an encryption query
     * flag instead of a sign field.
     */
    @FormUrlEncoded
    @POST("/NurseHomeControl.action{SESSIONID}")
    Observable<TypedString> getCaiboResponse(@Path(value = "SESSIONID", encode = false) String session, @Field("data") String data, @Query("encryption")boolean encryption);

    /**
     * Returned as TypedInput so the image bytes can be read as a stream.
     */
    @GET("/qRCodeImage")
    Observable<TypedInput> getQrcode(@Query(value = "userid") String userid, @Query("mobile") String mobile, @Query("sid") String sessionId);

}
