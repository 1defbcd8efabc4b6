package app.api;

import galsatro.motion.cricket.data.models.Advertisement;
import galsatro.motion.cricket.data.models.Article;
import galsatro.motion.cricket.data.models.ArticleSection;
import galsatro.motion.cricket.data.models.Challenge;
import galsatro.motion.cricket.data.models.Clip;
import galsatro.motion.cricket.data.models.ClipSection;
import galsatro.motion.cricket.data.models.Comment;
import galsatro.motion.cricket.data.models.Exists;
import galsatro.motion.cricket.data.models.Hashtag;
import galsatro.motion.cricket.data.models.Message;
import galsatro.motion.cricket.data.models.Notification;
import galsatro.motion.cricket.data.models.Promotion;
import galsatro.motion.cricket.data.models.Song;
import galsatro.motion.cricket.data.models.SongSection;
import galsatro.motion.cricket.data.models.Sticker;
import galsatro.motion.cricket.data.models.StickerSection;
import galsatro.motion.cricket.data.models.Token;
import galsatro.motion.cricket.data.models.UnreadNotifications;
import galsatro.motion.cricket.data.models.User;
import galsatro.motion.cricket.data.models.Wrappers;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every brace placeholder in a path has a parameter annotated with the same name, as {id1} and
 * {id2} in deleteComment do. Keep the two in step when renaming either side. Several methods share
 * one path and differ only in their annotation: followUser, unfollowUser and getFollowers all use
 * users/{id}/followers. So the annotation, not the path, tells such calls apart. Methods typed
 * Call<ResponseBody> get no model type for their response, unlike those returning Token, Exists or a Wrappers
 * type.
 */
public interface ApiService {
    // Login
    // -----------------------------------------------------------------------------------------

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/phone/otp")
    Call<Exists> requestPhoneOtp(
            @Field("cc") String countryCode,
            @Field("phone") String phone
    );

    /**
     * Shares the Exists result with requestPhoneOtp but sends only the address, with no country
     * code. No otp or name goes out here. Those are sent only by loginWithEmail, which is the call
     * that yields a Token.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/email/otp")
    Call<Exists> requestEmailOtp(@Field("email") String email);

    /**
     * Get the access token using phone verification
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/phone")
    Call<Token> loginWithPhone(
            @Field("cc") String countryCode,
            @Field("phone") String phone,
            @Field("otp") String otp,
            @Field("name") String name
    );

    /**
     * Get the access token using email verification
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/email")
    Call<Token> loginWithEmail(@Field("email") String email,
                               @Field("otp") String otp,
                               @Field("name") String name);

    /**
     * Get the access token using Facebook access token
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/facebook")
    Call<Token> loginWithFacebook(@Field("token") String token);

    /**
     * Get the access token using Google access token
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/google")
    Call<Token> loginWithGoogle(@Field("token") String token);

    /**
     * Get the access token using Firebase access token
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("login/firebase")
    Call<Token> loginWithFirebase(@Field("token") String token);


    // Devices
    // -----------------------------------------------------------------------------------------

    /**
     * Register the device
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("devices")
    Call<ResponseBody> registerDevice(
            @Field("platform") String platform,
            @Field("push_service") String pushService,
            @Field("push_token") String pushToken
    );

    /**
     * Update the push token
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @PUT("devices/{id}")
    Call<ResponseBody> updateDevice(@Path("id") int deviceId,
                             @Field("push_token") String pushToken);


    // Profile
    // -----------------------------------------------------------------------------------------

    /**
     * Return the user associated with the current authentication token
     */
    @Headers("Accept: application/json")
    @GET("profile")
    Call<Wrappers.Single<User>> getProfile();

    /**
     * Update profile information and/or the profile photo
     */
    @Multipart
    @Headers("Accept: application/json")
    @POST("profile")
    Call<ResponseBody> updateProfile(
            @Part MultipartBody.Part photo,
            @Part("username") RequestBody username,
            @Part("bio") RequestBody bio,
            @Part("name") RequestBody name,
            @Part("email") RequestBody email,
            @Part("phone") RequestBody phone,
            @Part("location") RequestBody location,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @PartMap Map<String, RequestBody> extra
    );

    /**
     * Delete the profile
     */
    @DELETE("profile")
    Call<ResponseBody> deleteProfile();

    /**
     * Delete the profile photo
     */
    @DELETE("profile/photo")
    Call<ResponseBody> deleteProfilePhoto();


    // Users
    // -----------------------------------------------------------------------------------------

    /**
     * View the specified user
     */
    @GET("users/{id}")
    Call<Wrappers.Single<User>> getUser(@Path("id") int id);

    /**
     * Search for users
     */
    @GET("users")
    Call<Wrappers.Paginated<User>> searchUsers(
            @Query("q") String query,
            @Query("page") int page
    );

    /**
     * Get a paginated list of suggested users
     */
    @GET("suggestions")
    Call<Wrappers.Paginated<User>> getSuggestedUsers(@Query("page") int page);

    /**
     * Find a user by username
     */
    @GET("users/{username}/find")
    Call<Wrappers.Single<User>> findUserByUsername(@Path("username") String username);

    /**
     * Follow a user
     */
    @POST("users/{id}/followers")
    Call<ResponseBody> followUser(@Path("id") int userId);

    /**
     * Unfollow a user
     */
    @DELETE("users/{id}/followers")
    Call<ResponseBody> unfollowUser(@Path("id") int userId);

    /**
     * List user's followers
     */
    @GET("users/{id}/followers")
    Call<Wrappers.Paginated<User>> getFollowers(@Path("id") int userId,
                                                @Query("following") boolean following,
                                                @Query("page") int page);

    /**
     * Block a user
     */
    @POST("users/{id}/blocked")
    Call<ResponseBody> blockUser(@Path("id") int userId);

    /**
     * Unblock a user
     */
    @DELETE("users/{id}/blocked")
    Call<ResponseBody> unblockUser(@Path("id") int userId);


    // Clips
    // -----------------------------------------------------------------------------------------

    /**
     * Search for clips
     */
    @GET("clips")
    Call<Wrappers.Paginated<Clip>> getClips(
            @Query("mine") Boolean mine,
            @Query("q") String query,
            @Query("liked") Boolean liked,
            @Query("saved") Boolean saved,
            @Query("following") Boolean following,
            @Query("user") Integer userId,
            @Query("song") Integer songId,
            @Query("languages[]") Iterable<String> languages,
            @Query("sections[]") Iterable<Integer> sections,
            @Query("hashtags") Iterable<String> hashtags,

            @Query("seed") Integer seed,
            @Query("seen") Long seen,

            @Query("first") Integer first,
            @Query("before") Integer before,
            @Query("after") Integer after,

            @Query("page") Integer page,
            @Query("count") Integer count
    );

    /**
     * Show details of the specified clip
     */
    @GET("clips/{id}")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<Clip>> getClip(@Path("id") int id);

    /**
     * Upload a new clip
     */
    @Multipart
    @Headers("Accept: application/json")
    @POST("clips")
    Call<Wrappers.Single<Clip>> createClip(
            @Part MultipartBody.Part video,
            @Part MultipartBody.Part screenshot,
            @Part MultipartBody.Part preview,
            @Part("song") RequestBody songId,
            @Part("description") RequestBody description,
            @Part("language") RequestBody language,
            @Part("private") RequestBody privacy,
            @Part("comments") RequestBody comments,
            @Part("duration") RequestBody duration,
            @Part("location") RequestBody location,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude
    );

    /**
     * Update the specified clip
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @PUT("clips/{id}")
    Call<Wrappers.Single<Clip>> updateClip(
            @Path("id") int id,
            @Field("description") String description,
            @Field("language") String language,
            @Field("private") int privacy,
            @Field("comments") int comments,
            @Field("location") String location,
            @Field("latitude") Double latitude,
            @Field("longitude") Double longitude
    );

    /**
     * Delete the specified clip
     */
    @DELETE("clips/{id}")
    Call<ResponseBody> deleteClip(@Path("id") int id);

    /**
     * Erase the specified clip
     */
    @PATCH("clips/{id}")
    Call<ResponseBody> eraseClip(@Path("id") int id);


    // Clips: Likes
    // -----------------------------------------------------------------------------------------

    /**
     * Like the specified clip
     */
    @POST("clips/{id}/likes")
    Call<ResponseBody> likeClip(@Path("id") int id);

    /**
     * Unlike the specified clip
     */
    @DELETE("clips/{id}/likes")
    Call<ResponseBody> unlikeClip(@Path("id") int id);


    // Clips: Saves
    // -----------------------------------------------------------------------------------------

    /**
     * Save the specified clip
     */
    @POST("clips/{id}/saves")
    Call<ResponseBody> saveClip(@Path("id") int id);

    /**
     * Unsave the specified clip
     */
    @DELETE("clips/{id}/saves")
    Call<ResponseBody> unsaveClip(@Path("id") int id);


    // Clips: Comments
    // -----------------------------------------------------------------------------------------

    /**
     * Search for clip comments
     */
    @GET("clips/{id}/comments")
    Call<Wrappers.Paginated<Comment>> getClipComments(@Path("id") int clipId,
                                                      @Query("page") int page);

    /**
     * Add a comment to the specified clip
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("clips/{id}/comments")
    Call<Wrappers.Single<Comment>> postComment(@Path("id") int clipId, @Field("text") String body);

    /**
     * Delete the specified comment
     */
    @DELETE("clips/{id1}/comments/{id2}")
    Call<ResponseBody> deleteComment(@Path("id1") int clipId, @Path("id2") int id);


    // Threads
    // -----------------------------------------------------------------------------------------

    /**
     * Get a paginated list of threads
     */
    @GET("threads")
    Call<Wrappers.Paginated<galsatro.motion.cricket.data.models.Thread>> getThreads(@Query("page") int page);

    /**
     * Create a message thread with the specified user
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("threads")
    Call<Wrappers.Single<galsatro.motion.cricket.data.models.Thread>> createThread(@Field("user") int userId);

    /**
     * Show details of the specified thread
     */
    @GET("threads/{id}")
    Call<Wrappers.Single<galsatro.motion.cricket.data.models.Thread>> getThread(@Path("id") int id);


    // Messages
    // -----------------------------------------------------------------------------------------

    /**
     * Get a paginated list of messages in the specified thread
     */
    @GET("threads/{thread}/messages")
    Call<Wrappers.Paginated<Message>> getMessages(
            @Path("thread") int threadId,
            @Query("page") int page
    );

    /**
     * Send a new message to the specified thread
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("threads/{thread}/messages")
    Call<Wrappers.Single<Message>> sendMessage(
            @Path("thread") int threadId,
            @Field("body") String body
    );

    /**
     * Delete the specified message
     */
    @DELETE("threads/{thread}/messages/{message}")
    Call<ResponseBody> deleteMessage(
            @Path("thread") int threadId,
            @Path("message") int messageId
    );
    
    
    // Challenges
    // -----------------------------------------------------------------------------------------
    
    @GET("challenges")
    Call<Wrappers.Paginated<Challenge>> getChallenges();
    
    
    // Content
    // -----------------------------------------------------------------------------------------

    @GET("hashtags")
    Call<Wrappers.Paginated<Hashtag>> searchHashtags(
            @Query("q") String query,
            @Query("page") int page
    );

    /**
     * The query key is "after" although the parameter is named lastSeen. As a primitive long it
     * cannot be left null, unlike the boxed after in getClips.
     */
    @GET("promotions")
    Call<Wrappers.Paginated<Promotion>> getPromotions(@Query("after") long lastSeen);

    /**
     * The key carries literal brackets, sections[], as getClips does. Unlike getClips, page and
     * count here are primitive ints, so a caller has to pass both even when it wants no filter. An
     * empty sections iterable is allowed by the type.
     */
    @GET("articles")
    Call<Wrappers.Paginated<Article>> searchArticles(
            @Query("q") String query,
            @Query("sections[]") Iterable<Integer> sections,
            @Query("page") int page,
            @Query("count") int count
    );

    /**
     * Same parameter shape as searchStickers. There is no count parameter here, unlike
     * searchArticles.
     */
    @GET("songs")
    Call<Wrappers.Paginated<Song>> searchSongs(
            @Query("q") String query,
            @Query("sections[]") Iterable<Integer> sections,
            @Query("page") int page
    );

    /**
     * Songs are looked up by int id and come back in Wrappers.Single, like getClip and getUser.
     */
    @GET("songs/{id}")
    Call<Wrappers.Single<Song>> getSong(@Path("id") int id);

    /**
     * The section ids are Integer, matching the sections[] parameter of searchSongs and
     * searchArticles. Query text and page are passed the same way.
     */
    @GET("stickers")
    Call<Wrappers.Paginated<Sticker>> searchStickers(
            @Query("q") String query,
            @Query("sections[]") Iterable<Integer> sections,
            @Query("page") int page
    );

    /**
     * Paged by page alone. There is no query text or section filter, unlike the search methods
     * around it.
     */
    @GET("advertisements")
    Call<Wrappers.Paginated<Advertisement>> getAdvertisements(@Query("page") int page);


    // Content Sections
    // -----------------------------------------------------------------------------------------

    @GET("articles/sections")
    Call<Wrappers.Paginated<ArticleSection>> searchArticleSections(
            @Query("q") String query,
            @Query("page") int page
    );

    /**
     * Each section search pairs q with a primitive page. The paths sit under the prefix of their
     * content kind, so clips/sections is a fixed path next to clips/{id}.
     */
    @GET("clips/sections")
    Call<Wrappers.Paginated<ClipSection>> searchClipSections(
            @Query("q") String query,
            @Query("page") int page
    );

    /**
     * Same shape as searchClipSections, with results typed SongSection.
     */
    @GET("songs/sections")
    Call<Wrappers.Paginated<SongSection>> searchSongSections(
            @Query("q") String query,
            @Query("page") int page
    );

    /**
     * Same shape as searchClipSections, with results typed StickerSection.
     */
    @GET("stickers/sections")
    Call<Wrappers.Paginated<StickerSection>> searchStickerSections(
            @Query("q") String query,
            @Query("page") int page
    );


    // Notifications
    // -----------------------------------------------------------------------------------------

    @GET("notifications")
    Call<Wrappers.Paginated<Notification>> getNotifications(@Query("page") int page);

    /**
     * Notification ids are String here and in deleteNotification, not int as for clips, users and
     * threads. The response is typed Call<ResponseBody>, so no Notification model is built from it, unlike
     * getNotifications.
     */
    @GET("notifications/{id}")
    Call<ResponseBody> getNotification(@Path("id") String id);

    /**
     * Returns UnreadNotifications directly, with no Wrappers envelope, unlike the other
     * notification reads.
     */
    @GET("notifications/unread")
    Call<UnreadNotifications> getUnreadNotifications();

    /**
     * Uses the same path and String id as getNotification; only the annotation differs.
     */
    @DELETE("notifications/{id}")
    Call<ResponseBody> deleteNotification(@Path("id") String id);

    // Verifications
    // -----------------------------------------------------------------------------------------

    // Requests a person to be verified
    @Multipart
    @Headers("Accept: application/json")
    @POST("verifications")
    Call<ResponseBody> submitVerification(@Part MultipartBody.Part document);


    // Reports
    // -----------------------------------------------------------------------------------------

    // Reports the specified subject
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("reports")
    Call<ResponseBody> reportContent(
            @Field("subject_type") String subjectType,
            @Field("subject_id") long subjectId,
            @Field("reason") String reason,
            @Field("message") String message
    );

}
