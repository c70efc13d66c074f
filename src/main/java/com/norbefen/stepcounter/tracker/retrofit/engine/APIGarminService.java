/*
 * Declares Retrofit calls for an external account service. Every call passes its full address
 * through @Url, so the builder's base URL is not used. Each call except the map request takes an
 * Authorization header value that the caller builds for that request.
 */
package com.norbefen.stepcounter.tracker.retrofit.engine;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import unnamed.GarminActivityData;
import io.reactivex.Completable;
import io.reactivex.Single;
import unnamed.UserIdResponse;

public interface APIGarminService {

    /**
     * The raw ResponseBody skips converter parsing, so the subscriber must read the token text
     * itself and close the body.
     */
    @POST
    Single<ResponseBody> fetchRequestToken(@Header("Authorization") String header,
                                           @Url String url);

    @POST
    Single<ResponseBody> fetchAccessToken(@Header("Authorization") String header,
                                          @Url String url);

    /**
     * The converter maps the JSON reply into UserIdResponse; a reply that does not fit reaches the
     * subscriber as an error.
     */
    @GET
    Single<UserIdResponse> getUserId(@Header("Authorization") String header,
                                     @Url String url);

    /**
     * The Completable only signals success or failure and carries no body back.
     */
    @DELETE
    Completable logoutAccount(@Header("Authorization") String header,
                              @Url String url);
    @GET
    Single<List<GarminActivityData>> fetchDataUrl(@Header("Authorization") String header,
                                                        @Url String url);

    /**
     * This is the only call here that sends no Authorization header.
     */
    @GET
    Single<ResponseBody> drawMapView(@Url String url);
}
