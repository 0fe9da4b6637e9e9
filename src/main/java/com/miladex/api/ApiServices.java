/*
 * Declares every call the app makes to the backend as a Retrofit interface that ApiClient turns
 * into an implementation with retrofit.create, once per token for each of its two Retrofit setups.
 * Each method only builds a Call; nothing is sent until the caller executes or enqueues it.
 * Requests then pass through the client's logging and header interceptors. Response bodies are
 * decoded by the converter factories of whichever ApiClient service was used, with Date fields
 * read from seconds-based timestamps.
 */
package com.miladex.api;

import com.miladex.entities.Activities;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.ApiResponsePaginated;
import com.miladex.entities.AuthSocial;
import com.miladex.entities.AuthUser;
import com.miladex.entities.BlockUser;
import com.miladex.entities.Category;
import com.miladex.entities.Code;
import com.miladex.entities.ConfigResponse;
import com.miladex.entities.GenerateCodeResponse;
import com.miladex.entities.Invite;
import com.miladex.entities.LoginResponse;
import com.miladex.entities.Notification;
import com.miladex.entities.Register;
import com.miladex.entities.Revival;
import com.miladex.entities.RevivalResponse;
import com.miladex.entities.TimeLineResponse;
import com.miladex.entities.User;
import com.miladex.entities.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiServices {
    @GET(ApiEndPoints.TRACK_INSTALL)
    Call<ApiResponse<Boolean>> trackInstall();

    @FormUrlEncoded
    @POST(ApiEndPoints.CHECK_DATA)
    Call<ApiResponse<Boolean>> checkData(@Field("username") String username, @Field("phone") String phone);

    /**
     * Twelve form fields in one call; any passed as null are simply absent from the body rather
     * than sent empty.
     */
    @FormUrlEncoded
    @POST(ApiEndPoints.REGISTER_USER)
    Call<ApiResponse<Register>> registerUser(@Field("username") String username, @Field("password") String password, @Field("phone") String phone, @Field("birthday") String birthday, @Field("country") String country, @Field("language") String language, @Field("code") String code, @Field("otp") String otp, @Field("source") String source, @Field("service") String service, @Field("external_id") String externalId, @Field("token") String token);

    /**
     * Both values go into the query string of a GET; a null one is omitted from the URL.
     */
    @GET(ApiEndPoints.GENERATE_CODE)
    Call<GenerateCodeResponse<Code>> generateCode(@Query("phone") String phone, @Query("lang") String lang);

    @FormUrlEncoded
    @POST(ApiEndPoints.RECOVER)
    Call<ApiResponse<User>> recover(@Field("phone") String phone, @Field("new_password") String newPassword, @Field("code") String code, @Field("otp") String otp);

    @Multipart
    @POST(ApiEndPoints.UPDATE_USER)
    Call<ApiResponse<User>> updateUser(@Part("name") String name, @Part("password") String password, @Part("phone") String phone, @Part("birthday") String birthday, @PartMap Map<String, RequestBody> avatarUrl, @Part("avatar_url") String url, @Part("language") String language, @Part("code") String code, @Part("otp") String otp);


    @FormUrlEncoded
    @POST(ApiEndPoints.LOGIN)
    Call<ApiResponse<LoginResponse>> login(@Field("username") String username, @Field("password") String password);

    /**
     * The agenda travels as a single form field, so the caller must already have serialized it to
     * the string the server expects.
     */
    @FormUrlEncoded
    @POST(ApiEndPoints.SAVE_AGENDA)
    Call<ApiResponse<ArrayList<User>>> saveAgenda(@Field("phone") String userAccountPhone, @Field("agenda") String agendaJson, @Field("new_agenda") boolean newAgenda);

    @FormUrlEncoded
    @POST(ApiEndPoints.AUTH_SOCIAL)
    Call<ApiResponse<AuthSocial>> authSocial(@Field("service") String service, @Field("external_id") String externalId, @Field("token") String token);

    @FormUrlEncoded
    @POST(ApiEndPoints.VINCULATE_AUTH_FACEBOOK)
    Call<ApiResponse<Boolean>> vinculateAuthFacebook(@Field("token") String token, @Field("phone") String phone, @Field("code") String code, @Field("otp") String otp);

    @GET(ApiEndPoints.GET_USER_CONTACTS)
    Call<ApiResponse<ArrayList<User>>> getUserContacts();

    @FormUrlEncoded
    @POST(ApiEndPoints.ADD_CONTACT)
    Call<ApiResponse<Boolean>> addContact(@Field("user_id") String id);

    @FormUrlEncoded
    @POST(ApiEndPoints.ADD_DEVICE)
    Call<ApiResponse<Boolean>> addDevice(@Field("device_id") String id, @Field("source") String source, @Field("uid") String uid);

    @GET(ApiEndPoints.GET_USER)
    Call<ApiResponse<AuthUser>> getUser();

    @GET(ApiEndPoints.GET_TIMELINE)
    Call<ApiResponse<TimeLineResponse>> getTimeline();

    @FormUrlEncoded
    @POST(ApiEndPoints.VINCULATE_FACEBOOK)
    Call<ApiResponse<Boolean>> vinculateFacebook(@Field("token") String facebookToken);

    @FormUrlEncoded
    @POST(ApiEndPoints.UPDATE_REVIVAL)
    Call<ApiResponse<Boolean>> updateRevival(@Field("revival_id") String id, @Field("hidden_at") boolean hidden_at);

    @FormUrlEncoded
    @POST(ApiEndPoints.DESVINCULATE_FACEBOOK)
    Call<ApiResponse<Boolean>> desvinculateFacebook(@Field("desvinculate") boolean desvinculate);

    /**
     * No parameters on a POST, so Retrofit sends it with an empty request body.
     */
    @POST(ApiEndPoints.DELETE_ACCOUNT)
    Call<ApiResponse<Boolean>> deleteAccount();

    @FormUrlEncoded
    @POST(ApiEndPoints.BLOCK_CONTACT)
    Call<ApiResponse<BlockUser>> blockContact(@Field("user_id") String contactId);

    @GET(ApiEndPoints.USER_BLOCKED)
    Call<ApiResponse<ArrayList<User>>> getUsersBlocked();

    @GET(ApiEndPoints.GET_ALBUM)
    Call<ApiResponsePaginated<TimeLineResponse>> getAlbum();

    @GET
    Call<ApiResponsePaginated<TimeLineResponse>> paginatedAlbum(@Url String url);

    @GET
    Call<ApiResponsePaginated<ArrayList<Notification>>> paginatedNotification(@Url String url);

    /**
     * The brackets in id[] are part of the field name; one String is passed, so only one id entry
     * is sent per call, and the Boolean fields are dropped when null.
     */
    @FormUrlEncoded
    @POST(ApiEndPoints.NOTIFICATIONS_READ)
    Call<ApiResponse<Boolean>> notificationsRead(@Field("id[]") String id, @Field("revival_id") String revivalId, @Field("from_push") Boolean fromPush, @Field("force_all") Boolean force_all);

    /**
     * Every revivalContacts entry becomes its own part named by its map key, alongside the fixed
     * parts.
     */
    @Multipart
    @POST(ApiEndPoints.CREATE_REVIVAL)
    Call<ApiResponse<Revival>> createRevival(@Part("title") String title, @Part("message") String message, @Part("delivery_at") String delivery_at, @Part("category_id") String category_id, @Part("surprise") boolean surprise, @PartMap Map<String, String> revivalContacts);

    @Multipart
    @POST(ApiEndPoints.ADD_CONTENT)
    Call<ApiResponse<Revival>> addContent(@Part("revival_id") String revivalId, @PartMap Map<String, RequestBody> filesMap);

    /**
     * Both maps add parts to the same request, so a key present in both yields two parts with that
     * name.
     */
    @Multipart
    @POST(ApiEndPoints.INVITE_TO_REVIVAL)
    Call<ApiResponse<Boolean>> inviteToRevival(@Part("revival_id") String revivalId, @PartMap Map<String, String> invitedUsers, @PartMap Map<String, String> invitedMails);

    @GET(ApiEndPoints.REVIVAL_CATEGORIES)
    Call<ApiResponse<ArrayList<Category>>> categories();

    @GET(ApiEndPoints.GET_REVIVAL)
    Call<ApiResponse<RevivalResponse>> getRevival(@Query("revival_id") String revivalID, @Query("self") boolean self);

    /**
     * Each bracketed field name receives one String value here, so one entry per array is sent.
     */
    @FormUrlEncoded
    @POST(ApiEndPoints.INVITE_APP)
    Call<ApiResponse<Invite>> inviteApp(@Field("invitations[]") String codes, @Field("mails[]") String emails);

    @GET
    @Streaming
    Call<ResponseBody> downloadVideo(@Url String videoUrl);

    @FormUrlEncoded
    @POST(ApiEndPoints.COMMENT)
    Call<ApiResponse<Activities>> comment(@Field("revival_id") String revivalId, @Field("comment") String comment);

    @FormUrlEncoded
    @POST(ApiEndPoints.THANKS)
    Call<ApiResponse<Integer>> thanks(@Field("revival_id") String revivalId, @Field("thanks") String thanks);

    @FormUrlEncoded
    @POST(ApiEndPoints.DELETE_REVIVAL)
    Call<ApiResponse<Boolean>> deleteRevival(@Field("revival_id") String revivalId);

    /**
     * The body is returned as a String, so a converter for String must be registered on the
     * Retrofit instance used for this call.
     */
    @GET(ApiEndPoints.APP_INVITATION)
    Call<String> appInvitation();

    @GET(ApiEndPoints.INFLUENCERS)
    Call<ApiResponse<List<User>>> influencers();

    /**
     * The argument is URL-encoded into the {user_id} segment; a null value makes Retrofit throw
     * instead of sending the request.
     */
    @GET(ApiEndPoints.INFLUENCERS_FOLLOW)
    Call<ApiResponse<Boolean>> influencersFollow(@Path("user_id") String userId);

    @GET(ApiEndPoints.INFLUENCERS_UNFOLLOW)
    Call<ApiResponse<Boolean>> influencersUnfollow(@Path("user_id") String userId);

    @GET(ApiEndPoints.USER_NOTIFICATIONS)
    Call<ApiResponsePaginated<ArrayList<Notification>>> getNotifications();

    @FormUrlEncoded
    @POST(ApiEndPoints.SUGGEST)
    Call<ApiResponse<Boolean>> suggest(@Field("subject") String subject, @Field("message") String message);

    @GET(ApiEndPoints.USER_PROFILE)
    Call<ApiResponse<UserProfile>> getUserProfile(@Query("user_id") String userId);

    @FormUrlEncoded
    @POST(ApiEndPoints.REPORT_REVIVAL)
    Call<ApiResponse<Boolean>> reportRevival(@Field("revival_id") String revivalId, @Field("message") String message);

    /**
     * Both segments are filled by name and URL-encoded; neither argument may be null.
     */
    @GET(ApiEndPoints.CALLBACK_SHARE)
    Call<ApiResponse<Boolean>> callbackShare(@Path("social") String socialType, @Path("id") String revivalId);

    @FormUrlEncoded
    @POST(ApiEndPoints.FEEDBACK)
    Call<ApiResponse<Boolean>> feedback(@Field("mail") String mail, @Field("subject") String subject, @Field("message") String message);

    /**
     * Takes no arguments, so the response depends only on the path and the headers the client
     * adds.
     */
    @GET(ApiEndPoints.USER_CONFIG)
    Call<ApiResponse<ConfigResponse>> config();
}
