/*
 * Declares the Retrofit calls for the social feed: posts, comments, reactions and post reports.
 * Every call carries a fixed Basic Authorization header from @Headers and three caller-supplied
 * headers: ACCESS_KEY, signature and id. Each returns an RxJava Single, so nothing is sent until
 * it is subscribed, and it then emits one parsed value or an error. Write calls send a JSON body
 * under a static Content-Type header. List reads page through page and size query values.
 * reportFeed, the last call, posts a ReportFeed body to /reports/post and emits a String.
 */
package com.norbefen.stepcounter.tracker.retrofit.engine;

import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.newsfeed.model.ReactionModel;
import com.norbefen.stepcounter.tracker.retrofit.model.ReportFeed;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Single;

/**
 * The first two calls share the relative path posts/getPostByDevice and differ only in their query
 * values. Because that path has no leading slash, it resolves against the base URL's own path.
 * Every other path here starts with a slash and resolves from the host root instead.
 */
public interface APINewsFeedService {

    //-----------------------POST--------------------------

    @GET("posts/getPostByDevice?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<List<String>> getListSummaryId(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                          @Header("id") String id, @Query("brand") String brand, @Query("start") long fromTime, @Query("end") long fromTimeEnd);
    /**
     * Sends only the day query, filled from fromTime, in place of the brand, start and end window
     * used by getListSummaryId. The reply is parsed as a single Long.
     */
    @GET("posts/getPostByDevice?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<Long> getTotalPostInDay(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                            @Header("id") String id, @Query("day") long fromTime);

    /**
     * The path user_id chooses whose following feed is read, and the id header is a separate
     * argument. The two values are passed independently. newest goes out as a true or false query
     * value.
     */
    @GET("/posts/getNewsFeedFollowing/{user_id}?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<List<NewsFeedInfo>> getFeedFollowing(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                                @Header("id") String id, @Path("user_id") String userId,
                                                @Query("page") int page, @Query("size") int size, @Query("newest") boolean newest);

    /**
     * Uses the same paging as getFeedFollowing but sends no newest flag.
     */
    @GET("/posts/getNewsFeed/{user_id}?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<List<NewsFeedInfo>> getFeedByUser(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                            @Header("id") String id, @Path("user_id") String userId,
                                            @Query("page") int page, @Query("size") int size);

    /**
     * Retrofit leaves out a query value only when it is null, and primitives can't be null. So
     * page, size, newest and app_version are always sent, while a null countryCode drops country
     * from the URL.
     */
    @GET("/posts/getNewsFeedCountry?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<List<NewsFeedInfo>> getFeedByCountry(@Header("ACCESS_KEY") String accessKey,
                                                @Header("signature") String signature, @Header("id") String id,
                                                @Query("country") String countryCode, @Query("page") int page,
                                                @Query("size") int size, @Query("newest") boolean newest,@Query("app_version") int app_version);

    /**
     * Has the same query set as getFeedByCountry, minus country.
     */
    @GET("/posts/getNewsFeedWorldwide?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<List<NewsFeedInfo>> getFeedWorldWide(@Header("ACCESS_KEY") String accessKey,
                                                @Header("signature") String signature, @Header("id") String id,
                                                @Query("page") int page,
                                                @Query("size") int size, @Query("newest") boolean newest,@Query("app_version") int app_version);

    /**
     * Returns the whole post parsed as NewsFeedInfo. getFeedContentByFeedId, for the same post id,
     * yields only a String.
     */
    @GET("/posts/{post_id}")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<NewsFeedInfo> getFeedByFeedId(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                         @Header("id") String id, @Path("post_id") String postId);

    @GET("/posts/content/{post_id}")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<String> getFeedContentByFeedId(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                          @Header("id") String id, @Path("post_id") String postId);

    /**
     * The configured converter serializes the NewsFeedInfo body and also produces the String
     * result. insertComment and insertReaction below follow this same shape on their own paths.
     */
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>", "Content-Type: application/json"})
    @POST("/posts/")
    Single<String> insertFeed(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                              @Header("id") String id, @Body NewsFeedInfo feedInfo);

    /**
     * postId goes in the path and feedInfo in the body. Both are sent as given, and nothing here
     * checks that they refer to the same post.
     */
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>", "Content-Type: application/json"})
    @PUT("/posts/{postId}")
    Single<Integer> updateFeed(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                               @Header("id") String id, @Path("postId") String postId, @Body NewsFeedInfo feedInfo);

    /**
     * Deleting sends no body, and the Integer result is parsed from whatever the server replies.
     */
    @DELETE("/posts/{postId}")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<Integer> deleteFeed(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                               @Header("id") String id, @Path("postId") String postId);


    //-----------------------COMMENT--------------------------
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>", "Content-Type: application/json"})
    @POST("/comments/")
    Single<String> insertComment(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                 @Header("id") String id, @Body CommentInfoNew commentInfo);

    /**
     * Comments mirror posts: creation is a POST to /comments/, while updates and deletes address a
     * single comment by commentId in the path.
     */
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>", "Content-Type: application/json"})
    @PUT("/comments/{commentId}")
    Single<Integer> updateComment(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                  @Header("id") String id, @Path("commentId") String commentId, @Body CommentInfoNew commentInfo);

    /**
     * Like deleteFeed, this sends no body and emits the parsed Integer reply.
     */
    @DELETE("/comments/{commentId}")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<Integer> deleteComment(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                  @Header("id") String id, @Path("commentId") String commentId);

    /**
     * The path postId selects the post whose comments are listed, one page of size entries at a
     * time.
     */
    @GET("/comments/getCommentsByPostId/{postId}?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<List<CommentInfoNew>> getListComments(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                           @Header("id") String id, @Path("postId") String postId,
                                           @Query("page") int page, @Query("size") int size);

    //-----------------------REACTION--------------------------
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>", "Content-Type: application/json"})
    @POST("/reactions/")
    Single<String> insertReaction(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                  @Header("id") String id, @Body ReactionModel reactionsModel);

    /**
     * Reactions are addressed by postId in the path, not by a reaction id. The caller is
     * identified only by the id header alongside it.
     */
    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>", "Content-Type: application/json"})
    @PUT("/reactions/{postId}")
    Single<Integer> updateReaction(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                   @Header("id") String id, @Path("postId") String postId, @Body ReactionModel reactionsModel);

    /**
     * Uses the same post-keyed path as updateReaction but sends no body.
     */
    @DELETE("/reactions/{postId}")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<Integer> deleteReaction(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                   @Header("id") String id, @Path("postId") String postId);

    /**
     * Pages through the reactions of one post, in the same way getListComments pages through its
     * comments.
     */
    @GET("/reactions/getReactionsByPostId/{postId}?")
    @Headers("Authorization: Basic <BASIC_AUTH_CREDENTIALS>")
    Single<List<ReactionModel>> getListReaction(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                         @Header("id") String id, @Path("postId") String postId,
                                         @Query("page") int page, @Query("size") int size);


    //-----------------------REPORT NEWSFEED--------------------------

    @Headers({"Authorization: Basic <BASIC_AUTH_CREDENTIALS>", "Content-Type: application/json"})
    @POST("/reports/post")
    Single<String> reportFeed(@Header("ACCESS_KEY") String accessKey, @Header("signature") String signature,
                                                 @Header("id") String id, @Body ReportFeed report);

}
