/*
 * Declares the Retrofit calls for user accounts, friend search, following, and daily step stats
 * and rankings. Every call adds a fixed Basic Authorization header and an ACCESS_KEY header.
 * createUserInfo and isUserExist send only that key, while the other calls also send a signature
 * and most of them an id header. Results arrive as RxJava Single or Completable, which make the
 * request only on subscription and report failures through onError. updateListDailyStep, the last
 * call, PUTs a whole list of SyncDailyStepModel with a country query and emits an Integer.
 */
package com.norbefen.stepcounter.tracker.retrofit.engine;

import com.norbefen.stepcounter.tracker.retrofit.model.FindFriendModel;
import com.norbefen.stepcounter.tracker.retrofit.model.FollowUser;
import com.norbefen.stepcounter.tracker.retrofit.model.RankingUser;
import com.norbefen.stepcounter.tracker.retrofit.model.RecordDailyStep;
import com.norbefen.stepcounter.tracker.retrofit.model.SyncDailyStepModel;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Every path here starts with a slash, so it resolves from the host root of the base URL.
 * createUserInfo serializes the UserInfo body as JSON and emits the converter's String result.
 */
public interface APIUserService {

    //----------------USER--------------
    @POST("/users/")
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>", "Content-Type: application/json"})
    Single<String> createUserInfo(@Header("ACCESS_KEY") String accessKey, @Body UserInfo user);

    /**
     * login_id and method are sent as query values. Retrofit drops a query value that is null, so
     * a null username sends the request without login_id.
     */
    @GET("/users/findByLoginInfo?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<UserInfo> isUserExist(@Header("ACCESS_KEY") String accessKey, @Query("login_id") String username, @Query("method") String method);

    /**
     * The path id picks the profile to load, and the id header is a separate argument. Both use
     * the name id, but one fills the URL and the other a header.
     */
    @GET("/users/{id}")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<UserInfo> getUserInfo(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                 @Header("id") String id, @Path("id") String userId);

    /**
     * Unlike getUserInfo, this sends no id header; the user is named only by myId in the path.
     */
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>", "Content-Type: application/json"})
    @PUT("/users/{uuid}")
    Single<Integer> updateUserInfo(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                   @Path("uuid") String myId, @Body UserInfo user);

    //-----------------FIND FRIENDS-------------
    @GET("/users/findNearbyUsers?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<List<FindFriendModel>> getUsersNearby(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                                 @Header("id") String id, @Query("latitude") double lat, @Query("longitude") double lng,
                                                 @Query("page") int page, @Query("size") int size);

    /**
     * getUsersNearby above sends latitude and longitude as double query values. This call instead
     * sends the search text as keyword, which Retrofit URL-encodes.
     */
    @GET("/users/findUsersbyName?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<List<FindFriendModel>> getUsersByName(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                                 @Header("id") String id, @Query("keyword") String query,
                                                 @Query("page") int page, @Query("size") int size);

    /**
     * Sends no filter other than page and size.
     */
    @GET("/users/getRecommendUsers?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<List<FindFriendModel>> getUsersRecommend(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                                    @Header("id") String id, @Query("page") int page, @Query("size") int size);

    //-----------------FOLLOW SYSTEM-------------
    @GET("/users/isFollow/{myId}/{idMember}")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<Boolean> checkFollowing(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                   @Path("myId") String myId, @Path("idMember") String followingId);

    /**
     * The path id chooses whose following list is read; the id header is sent separately.
     * checkFollowing above puts myId first and the other member second in its path.
     */
    @GET("/users/{id}/getFollowingUsers?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<List<FollowUser>> getListFollowing(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                              @Header("id") String id, @Path("id") String userId,
                                              @Query("page") int page, @Query("size") int size);

    /**
     * Has the same shape as getListFollowing but reads the follower list.
     */
    @GET("/users/{id}/getFollowerUsers?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<List<FollowUser>> getListFollower(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                             @Header("id") String id, @Path("id") String userId,
                                             @Query("page") int page, @Query("size") int size);

    @PUT("/users/{myId}/follow/{memberId}")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<Integer> followUser(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                               @Path("myId") String myId, @Path("memberId") String idUserFollowing);

    /**
     * Mirrors followUser on the unFollow path, with the same empty body.
     */
    @PUT("/users/{myId}/unFollow/{memberId}")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<Integer> unFollowUser(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                 @Path("myId") String myId, @Path("memberId") String idUserFollowing);


    //-----------------DAILY STEP-------------
    @PUT("/stats/record/{id}?")
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>", "Content-Type: application/json"})
    Completable recordDailyStep(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                @Path("id") String myId, @Body RecordDailyStep dailyStepModel, @Query("inc") boolean isIncrease);

    /**
     * recordDailyStep above sends one RecordDailyStep as JSON with inc as a boolean query value,
     * and only completes. This call returns the stored step list, with the user named only by
     * headers.
     */
    @GET("/stats/getUserStepData")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<List<SyncDailyStepModel>> getDailyStep(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                                  @Header("id") String id);


    /**
     * date goes as an int query. A null countryCode drops country from the URL.
     */
    @GET("/stats/getUserRanking/{id}?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<RankingUser> getUserRankingByDate(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                             @Header("id") String id, @Path("id") String userId,
                                             @Query("date") int date, @Query("country") String countryCode);

    /**
     * The int date fills the shortDate path segment, and country, page and size follow as query
     * values.
     */
    @GET("/stats/getDailyRanking/{shortDate}?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<List<RankingUser>> getCountryRankingByDate(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                                      @Header("id") String id, @Path("shortDate") int date,
                                                      @Query("country") String countryCode, @Query("page") int page, @Query("size") int size);

    /**
     * Uses the same path as getCountryRankingByDate but never sends country; only the query values
     * tell the two calls apart.
     */
    @GET("/stats/getDailyRanking/{shortDate}?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<List<RankingUser>> getGlobalRankingByDate(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                                     @Header("id") String id, @Path("shortDate") int date,
                                                     @Query("page") int page, @Query("size") int size);


    //-----------------SYNC STEPS-------------
    @PUT("/stats/update")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<Integer> updateListDailyStep(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                        @Header("id") String id, @Body List<SyncDailyStepModel> listSteps, @Query("country") String country);




}
