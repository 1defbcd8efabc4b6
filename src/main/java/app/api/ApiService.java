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

import p.c0;
import p.i0;
import p.k0;

import t.d_2;
import t.g0.b_2;
import t.g0.c_2;
import t.g0.e_2;
import t.g0.f_2;
import t.g0.k_2;
import t.g0.l_2;
import t.g0.n_2;
import t.g0.o_2;
import t.g0.p_2;
import t.g0.q_2;
import t.g0.r_2;
import t.g0.s_2;
import t.g0.t_2;

/**
 * Every brace placeholder in a path has a parameter annotated with the same name, as {id1} and
 * {id2} in deleteComment do. Keep the two in step when renaming either side. Several methods share
 * one path and differ only in their annotation: followUser, unfollowUser and getFollowers all use
 * users/{id}/followers. So the annotation, not the path, tells such calls apart. Methods typed
 * d_2<k0> get no model type for their response, unlike those returning Token, Exists or a Wrappers
 * type.
 */
public interface ApiService {
    // Login
    // -----------------------------------------------------------------------------------------

    @e_2
    @k_2("Accept: application/json")
    @o_2("login/phone/otp")
    d_2<Exists> requestPhoneOtp(
            @c_2("cc") String countryCode,
            @c_2("phone") String phone
    );

    /**
     * Shares the Exists result with requestPhoneOtp but sends only the address, with no country
     * code. No otp or name goes out here. Those are sent only by loginWithEmail, which is the call
     * that yields a Token.
     */
    @e_2
    @k_2("Accept: application/json")
    @o_2("login/email/otp")
    d_2<Exists> requestEmailOtp(@c_2("email") String email);

    /**
     * Get the access token using phone verification
     */
    @e_2
    @k_2("Accept: application/json")
    @o_2("login/phone")
    d_2<Token> loginWithPhone(
            @c_2("cc") String countryCode,
            @c_2("phone") String phone,
            @c_2("otp") String otp,
            @c_2("name") String name
    );

    /**
     * Get the access token using email verification
     */
    @e_2
    @k_2("Accept: application/json")
    @o_2("login/email")
    d_2<Token> loginWithEmail(@c_2("email") String email,
                               @c_2("otp") String otp,
                               @c_2("name") String name);

    /**
     * Get the access token using Facebook access token
     */
    @e_2
    @k_2("Accept: application/json")
    @o_2("login/facebook")
    d_2<Token> loginWithFacebook(@c_2("token") String token);

    /**
     * Get the access token using Google access token
     */
    @e_2
    @k_2("Accept: application/json")
    @o_2("login/google")
    d_2<Token> loginWithGoogle(@c_2("token") String token);

    /**
     * Get the access token using Firebase access token
     */
    @e_2
    @k_2("Accept: application/json")
    @o_2("login/firebase")
    d_2<Token> loginWithFirebase(@c_2("token") String token);


    // Devices
    // -----------------------------------------------------------------------------------------

    /**
     * Register the device
     */
    @e_2
    @k_2("Accept: application/json")
    @o_2("devices")
    d_2<k0> registerDevice(
            @c_2("platform") String platform,
            @c_2("push_service") String pushService,
            @c_2("push_token") String pushToken
    );

    /**
     * Update the push token
     */
    @e_2
    @k_2("Accept: application/json")
    @p_2("devices/{id}")
    d_2<k0> updateDevice(@s_2("id") int deviceId,
                             @c_2("push_token") String pushToken);


    // Profile
    // -----------------------------------------------------------------------------------------

    /**
     * Return the user associated with the current authentication token
     */
    @k_2("Accept: application/json")
    @f_2("profile")
    d_2<Wrappers.Single<User>> getProfile();

    /**
     * Update profile information and/or the profile photo
     */
    @l_2
    @k_2("Accept: application/json")
    @o_2("profile")
    d_2<k0> updateProfile(
            @q_2 c0.c_2 photo,
            @q_2("username") i0 username,
            @q_2("bio") i0 bio,
            @q_2("name") i0 name,
            @q_2("email") i0 email,
            @q_2("phone") i0 phone,
            @q_2("location") i0 location,
            @q_2("latitude") i0 latitude,
            @q_2("longitude") i0 longitude,
            @r_2 Map<String, i0> extra
    );

    /**
     * Delete the profile
     */
    @b_2("profile")
    d_2<k0> deleteProfile();

    /**
     * Delete the profile photo
     */
    @b_2("profile/photo")
    d_2<k0> deleteProfilePhoto();


    // Users
    // -----------------------------------------------------------------------------------------

    /**
     * View the specified user
     */
    @f_2("users/{id}")
    d_2<Wrappers.Single<User>> getUser(@s_2("id") int id);

    /**
     * Search for users
     */
    @f_2("users")
    d_2<Wrappers.Paginated<User>> searchUsers(
            @t_2("q") String query,
            @t_2("page") int page
    );

    /**
     * Get a paginated list of suggested users
     */
    @f_2("suggestions")
    d_2<Wrappers.Paginated<User>> getSuggestedUsers(@t_2("page") int page);

    /**
     * Find a user by username
     */
    @f_2("users/{username}/find")
    d_2<Wrappers.Single<User>> findUserByUsername(@s_2("username") String username);

    /**
     * Follow a user
     */
    @o_2("users/{id}/followers")
    d_2<k0> followUser(@s_2("id") int userId);

    /**
     * Unfollow a user
     */
    @b_2("users/{id}/followers")
    d_2<k0> unfollowUser(@s_2("id") int userId);

    /**
     * List user's followers
     */
    @f_2("users/{id}/followers")
    d_2<Wrappers.Paginated<User>> getFollowers(@s_2("id") int userId,
                                                @t_2("following") boolean following,
                                                @t_2("page") int page);

    /**
     * Block a user
     */
    @o_2("users/{id}/blocked")
    d_2<k0> blockUser(@s_2("id") int userId);

    /**
     * Unblock a user
     */
    @b_2("users/{id}/blocked")
    d_2<k0> unblockUser(@s_2("id") int userId);


    // Clips
    // -----------------------------------------------------------------------------------------

    /**
     * Search for clips
     */
    @f_2("clips")
    d_2<Wrappers.Paginated<Clip>> getClips(
            @t_2("mine") Boolean mine,
            @t_2("q") String query,
            @t_2("liked") Boolean liked,
            @t_2("saved") Boolean saved,
            @t_2("following") Boolean following,
            @t_2("user") Integer userId,
            @t_2("song") Integer songId,
            @t_2("languages[]") Iterable<String> languages,
            @t_2("sections[]") Iterable<Integer> sections,
            @t_2("hashtags") Iterable<String> hashtags,

            @t_2("seed") Integer seed,
            @t_2("seen") Long seen,

            @t_2("first") Integer first,
            @t_2("before") Integer before,
            @t_2("after") Integer after,

            @t_2("page") Integer page,
            @t_2("count") Integer count
    );

    /**
     * Show details of the specified clip
     */
    @f_2("clips/{id}")
    @k_2("Accept: application/json")
    d_2<Wrappers.Single<Clip>> getClip(@s_2("id") int id);

    /**
     * Upload a new clip
     */
    @l_2
    @k_2("Accept: application/json")
    @o_2("clips")
    d_2<Wrappers.Single<Clip>> createClip(
            @q_2 c0.c_2 video,
            @q_2 c0.c_2 screenshot,
            @q_2 c0.c_2 preview,
            @q_2("song") i0 songId,
            @q_2("description") i0 description,
            @q_2("language") i0 language,
            @q_2("private") i0 privacy,
            @q_2("comments") i0 comments,
            @q_2("duration") i0 duration,
            @q_2("location") i0 location,
            @q_2("latitude") i0 latitude,
            @q_2("longitude") i0 longitude
    );

    /**
     * Update the specified clip
     */
    @e_2
    @k_2("Accept: application/json")
    @p_2("clips/{id}")
    d_2<Wrappers.Single<Clip>> updateClip(
            @s_2("id") int id,
            @c_2("description") String description,
            @c_2("language") String language,
            @c_2("private") int privacy,
            @c_2("comments") int comments,
            @c_2("location") String location,
            @c_2("latitude") Double latitude,
            @c_2("longitude") Double longitude
    );

    /**
     * Delete the specified clip
     */
    @b_2("clips/{id}")
    d_2<k0> deleteClip(@s_2("id") int id);

    /**
     * Erase the specified clip
     */
    @n_2("clips/{id}")
    d_2<k0> eraseClip(@s_2("id") int id);


    // Clips: Likes
    // -----------------------------------------------------------------------------------------

    /**
     * Like the specified clip
     */
    @o_2("clips/{id}/likes")
    d_2<k0> likeClip(@s_2("id") int id);

    /**
     * Unlike the specified clip
     */
    @b_2("clips/{id}/likes")
    d_2<k0> unlikeClip(@s_2("id") int id);


    // Clips: Saves
    // -----------------------------------------------------------------------------------------

    /**
     * Save the specified clip
     */
    @o_2("clips/{id}/saves")
    d_2<k0> saveClip(@s_2("id") int id);

    /**
     * Unsave the specified clip
     */
    @b_2("clips/{id}/saves")
    d_2<k0> unsaveClip(@s_2("id") int id);


    // Clips: Comments
    // -----------------------------------------------------------------------------------------

    /**
     * Search for clip comments
     */
    @f_2("clips/{id}/comments")
    d_2<Wrappers.Paginated<Comment>> getClipComments(@s_2("id") int clipId,
                                                      @t_2("page") int page);

    /**
     * Add a comment to the specified clip
     */
    @e_2
    @k_2("Accept: application/json")
    @o_2("clips/{id}/comments")
    d_2<Wrappers.Single<Comment>> postComment(@s_2("id") int clipId, @c_2("text") String body);

    /**
     * Delete the specified comment
     */
    @b_2("clips/{id1}/comments/{id2}")
    d_2<k0> deleteComment(@s_2("id1") int clipId, @s_2("id2") int id);


    // Threads
    // -----------------------------------------------------------------------------------------

    /**
     * Get a paginated list of threads
     */
    @f_2("threads")
    d_2<Wrappers.Paginated<galsatro.motion.cricket.data.models.Thread>> getThreads(@t_2("page") int page);

    /**
     * Create a message thread with the specified user
     */
    @e_2
    @k_2("Accept: application/json")
    @o_2("threads")
    d_2<Wrappers.Single<galsatro.motion.cricket.data.models.Thread>> createThread(@c_2("user") int userId);

    /**
     * Show details of the specified thread
     */
    @f_2("threads/{id}")
    d_2<Wrappers.Single<galsatro.motion.cricket.data.models.Thread>> getThread(@s_2("id") int id);


    // Messages
    // -----------------------------------------------------------------------------------------

    /**
     * Get a paginated list of messages in the specified thread
     */
    @f_2("threads/{thread}/messages")
    d_2<Wrappers.Paginated<Message>> getMessages(
            @s_2("thread") int threadId,
            @t_2("page") int page
    );

    /**
     * Send a new message to the specified thread
     */
    @e_2
    @k_2("Accept: application/json")
    @o_2("threads/{thread}/messages")
    d_2<Wrappers.Single<Message>> sendMessage(
            @s_2("thread") int threadId,
            @c_2("body") String body
    );

    /**
     * Delete the specified message
     */
    @b_2("threads/{thread}/messages/{message}")
    d_2<k0> deleteMessage(
            @s_2("thread") int threadId,
            @s_2("message") int messageId
    );
    
    
    // Challenges
    // -----------------------------------------------------------------------------------------
    
    @f_2("challenges")
    d_2<Wrappers.Paginated<Challenge>> getChallenges();
    
    
    // Content
    // -----------------------------------------------------------------------------------------

    @f_2("hashtags")
    d_2<Wrappers.Paginated<Hashtag>> searchHashtags(
            @t_2("q") String query,
            @t_2("page") int page
    );

    /**
     * The query key is "after" although the parameter is named lastSeen. As a primitive long it
     * cannot be left null, unlike the boxed after in getClips.
     */
    @f_2("promotions")
    d_2<Wrappers.Paginated<Promotion>> getPromotions(@t_2("after") long lastSeen);

    /**
     * The key carries literal brackets, sections[], as getClips does. Unlike getClips, page and
     * count here are primitive ints, so a caller has to pass both even when it wants no filter. An
     * empty sections iterable is allowed by the type.
     */
    @f_2("articles")
    d_2<Wrappers.Paginated<Article>> searchArticles(
            @t_2("q") String query,
            @t_2("sections[]") Iterable<Integer> sections,
            @t_2("page") int page,
            @t_2("count") int count
    );

    /**
     * Same parameter shape as searchStickers. There is no count parameter here, unlike
     * searchArticles.
     */
    @f_2("songs")
    d_2<Wrappers.Paginated<Song>> searchSongs(
            @t_2("q") String query,
            @t_2("sections[]") Iterable<Integer> sections,
            @t_2("page") int page
    );

    /**
     * Songs are looked up by int id and come back in Wrappers.Single, like getClip and getUser.
     */
    @f_2("songs/{id}")
    d_2<Wrappers.Single<Song>> getSong(@s_2("id") int id);

    /**
     * The section ids are Integer, matching the sections[] parameter of searchSongs and
     * searchArticles. Query text and page are passed the same way.
     */
    @f_2("stickers")
    d_2<Wrappers.Paginated<Sticker>> searchStickers(
            @t_2("q") String query,
            @t_2("sections[]") Iterable<Integer> sections,
            @t_2("page") int page
    );

    /**
     * Paged by page alone. There is no query text or section filter, unlike the search methods
     * around it.
     */
    @f_2("advertisements")
    d_2<Wrappers.Paginated<Advertisement>> getAdvertisements(@t_2("page") int page);


    // Content Sections
    // -----------------------------------------------------------------------------------------

    @f_2("articles/sections")
    d_2<Wrappers.Paginated<ArticleSection>> searchArticleSections(
            @t_2("q") String query,
            @t_2("page") int page
    );

    /**
     * Each section search pairs q with a primitive page. The paths sit under the prefix of their
     * content kind, so clips/sections is a fixed path next to clips/{id}.
     */
    @f_2("clips/sections")
    d_2<Wrappers.Paginated<ClipSection>> searchClipSections(
            @t_2("q") String query,
            @t_2("page") int page
    );

    /**
     * Same shape as searchClipSections, with results typed SongSection.
     */
    @f_2("songs/sections")
    d_2<Wrappers.Paginated<SongSection>> searchSongSections(
            @t_2("q") String query,
            @t_2("page") int page
    );

    /**
     * Same shape as searchClipSections, with results typed StickerSection.
     */
    @f_2("stickers/sections")
    d_2<Wrappers.Paginated<StickerSection>> searchStickerSections(
            @t_2("q") String query,
            @t_2("page") int page
    );


    // Notifications
    // -----------------------------------------------------------------------------------------

    @f_2("notifications")
    d_2<Wrappers.Paginated<Notification>> getNotifications(@t_2("page") int page);

    /**
     * Notification ids are String here and in deleteNotification, not int as for clips, users and
     * threads. The response is typed d_2<k0>, so no Notification model is built from it, unlike
     * getNotifications.
     */
    @f_2("notifications/{id}")
    d_2<k0> getNotification(@s_2("id") String id);

    /**
     * Returns UnreadNotifications directly, with no Wrappers envelope, unlike the other
     * notification reads.
     */
    @f_2("notifications/unread")
    d_2<UnreadNotifications> getUnreadNotifications();

    /**
     * Uses the same path and String id as getNotification; only the annotation differs.
     */
    @b_2("notifications/{id}")
    d_2<k0> deleteNotification(@s_2("id") String id);

    // Verifications
    // -----------------------------------------------------------------------------------------

    // Requests a person to be verified
    @l_2
    @k_2("Accept: application/json")
    @o_2("verifications")
    d_2<k0> submitVerification(@q_2 c0.c_2 document);


    // Reports
    // -----------------------------------------------------------------------------------------

    // Reports the specified subject
    @e_2
    @k_2("Accept: application/json")
    @o_2("reports")
    d_2<k0> reportContent(
            @c_2("subject_type") String subjectType,
            @c_2("subject_id") long subjectId,
            @c_2("reason") String reason,
            @c_2("message") String message
    );

}
