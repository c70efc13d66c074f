/*
 * Declares Retrofit calls that upload files for a post or set a user avatar. Each sends a fixed
 * Basic Authorization header plus caller-supplied signature and id headers. Each returns the raw
 * ResponseBody, which the subscriber must read and close.
 */
package com.norbefen.stepcounter.tracker.retrofit.engine;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import io.reactivex.Single;

public interface APIUploadImageService {

    /**
     * Sends the RequestBody exactly as the caller built it, so the caller sets its media type and
     * any boundary. This call passes no ACCESS_KEY header.
     */
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    @POST("/upload/post/m/{postId}")
    Single<ResponseBody> uploadMultiFile(@Header("signature") String signature, @Header("id") String id,
                                         @Path("postId") String postId, @Body RequestBody file);

    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    @Multipart
    @POST("/upload/post/s/{postId}")
    Single<ResponseBody> uploadSingleFile(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                          @Header("id") String id, @Path("postId") String postId, @Part MultipartBody.Part file);

    /**
     * Uses the same multipart form as uploadSingleFile, posted under the userId path.
     */
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    @Multipart
    @POST("/upload/avatar/{userId}")
    Single<ResponseBody> uploadAvatar(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                      @Header("id") String id, @Path("userId") String userId, @Part MultipartBody.Part file);

}
