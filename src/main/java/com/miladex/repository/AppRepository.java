/*
 * Declares the data operations the app asks for, from its backend and from Facebook. Each takes
 * ids or a request object and returns void, so its result reaches the caller only through the
 * callback given as the last argument. Most results come wrapped in ApiResponse, notification and
 * album listings come in ApiResponsePaginated, and a few use another shape: a raw ResponseBody, a
 * plain String, a GenerateCodeResponse or a Facebook Graph callback. The interface holds no state
 * and sets no order in which its calls must be made.
 */
package com.miladex.repository;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.miladex.callbacks.CallBack;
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
import com.miladex.interactors.requests.AddContactRequest;
import com.miladex.interactors.requests.AddContentRequest;
import com.miladex.interactors.requests.AddDeviceRequest;
import com.miladex.interactors.requests.BlockContactRequest;
import com.miladex.interactors.requests.CallbackShareRequest;
import com.miladex.interactors.requests.ChatRequest;
import com.miladex.interactors.requests.CheckDataRequest;
import com.miladex.interactors.requests.CreateRevivalRequest;
import com.miladex.interactors.requests.FeedbackRequest;
import com.miladex.interactors.requests.GenerateCodeRequest;
import com.miladex.interactors.requests.GetUserProfileRequest;
import com.miladex.interactors.requests.InfluencersRequest;
import com.miladex.interactors.requests.InviteAppRequest;
import com.miladex.interactors.requests.InviteToRevivalRequest;
import com.miladex.interactors.requests.LoginRequest;
import com.miladex.interactors.requests.NotificationReadRequest;
import com.miladex.interactors.requests.ReportRevivalRequest;
import com.miladex.interactors.requests.RevivalRequest;
import com.miladex.interactors.requests.SaveAgendaRequest;
import com.miladex.interactors.requests.SocialRequest;
import com.miladex.interactors.requests.ThanksRequest;
import com.miladex.interactors.requests.UpdateRevivalRequest;
import com.miladex.interactors.requests.UserRequest;
import com.miladex.interactors.requests.VinculateAuthFacebookRequest;
import com.miladex.interactors.requests.VinculateFacebookRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public interface AppRepository {

	/**
	 * Uses the Facebook SDK's own GraphJSONObjectCallback instead of CallBack, so the caller
	 * receives the Graph JSON object and response directly, not an ApiResponse.
	 */
	void getUserProfileFacebook(AccessToken accessToken, GraphRequest.GraphJSONObjectCallback callback);

	void authSocial(SocialRequest request, CallBack<ApiResponse<AuthSocial>> callback);

	void getUserProfile(GetUserProfileRequest request, CallBack<ApiResponse<UserProfile>> callback);

	void vinculateFacebook(VinculateFacebookRequest request, CallBack<ApiResponse<Boolean>> callback);

    void recoverUser(UserRequest request, CallBack<ApiResponse<User>> callback);

	void login(LoginRequest request, CallBack<ApiResponse<LoginResponse>> callback);

	void config(String locale,CallBack<ApiResponse<ConfigResponse>> callback);
    
    void getUsersBlocked(String userId,CallBack<ApiResponse<ArrayList<User>>> subscriber);

	/**
	 * Takes only the user id and delivers a single TimeLineResponse, not a paged one like the
	 * album listings below.
	 */
	void getTimeLine(final String userId, CallBack<ApiResponse<TimeLineResponse>> callback);

	/**
	 * Overload without a page argument; the other overload takes the page as a String placed
	 * before the user id, and both report through the same paginated type.
	 */
	void getNotifications(String userId, CallBack<ApiResponsePaginated<ArrayList<Notification>>> subscriber);

    /**
     * Page comes first and as a String, so callers pass page numbers already turned into text, for
     * example "2".
     */
    void getNotifications(String page, String userId, CallBack<ApiResponsePaginated<ArrayList<Notification>>> subscriber);

	/**
	 * Like most state-changing calls here, the outcome arrives as an ApiResponse holding a
	 * Boolean.
	 */
	void notificationRead(NotificationReadRequest request, CallBack<ApiResponse<Boolean>> subscriber);

	void getUserContacts(String userId, final CallBack<ApiResponse<ArrayList<User>>> subscriber);

    void checkData(CheckDataRequest request, final CallBack<ApiResponse<Boolean>> subscriber);

	void createRevival(CreateRevivalRequest request, final CallBack<ApiResponse<Revival>> subscriber);

	void influencers(String userId, final CallBack<ApiResponse<List<User>>> subscriber);

	void influencersFollow(InfluencersRequest request, final CallBack<ApiResponse<Boolean>> subscriber);

	void influencersUnfollow(InfluencersRequest request, final CallBack<ApiResponse<Boolean>> subscriber);

	void vinculateAuthFacebook(VinculateAuthFacebookRequest request, CallBack<ApiResponse<Boolean>> callback);

	void desvinculateFacebook(String userId, final CallBack<ApiResponse<Boolean>> subscriber);

	/**
	 * The callback receives a list of User rather than a Boolean, so the caller gets users back
	 * from the saved agenda.
	 */
	void saveAgenda(SaveAgendaRequest request, final CallBack<ApiResponse<ArrayList<User>>> subscriber);

	void registerUser(UserRequest request, final CallBack<ApiResponse<Register>> subscribe);

	void deleteAccount(String userId, final CallBack<ApiResponse<Boolean>> subscribe);

	void suggest(String userId, final CallBack<ApiResponse<Boolean>> subscribe);

	void updateRevival(UpdateRevivalRequest request, final CallBack<ApiResponse<Boolean>> subscribe);

	void feedback(FeedbackRequest request, final CallBack<ApiResponse<Boolean>> subscribe);

	void deleteRevival(RevivalRequest request, final CallBack<ApiResponse<Boolean>> subscribe);

	/**
	 * Unlike most operations, the callback receives GenerateCodeResponse<Code> instead of an
	 * ApiResponse wrapper.
	 */
	void generateCode(GenerateCodeRequest request, final CallBack<GenerateCodeResponse<Code>> subscribe);

	void updateUser(UserRequest request, final CallBack<ApiResponse<User>> subscribe);

	void getUser(String userId, final CallBack<ApiResponse<AuthUser>> subscribe);

	void addContact(AddContactRequest request, final CallBack<ApiResponse<Boolean>> subscribe);

	void inviteApp(InviteAppRequest request, final CallBack<ApiResponse<Invite>> subscribe);

	void getRevival(RevivalRequest revivalRequest, final CallBack<ApiResponse<RevivalResponse>> subscribe);

	void blockContact(BlockContactRequest request, CallBack<ApiResponse<BlockUser>> subscribe);

	void inviteToRevival(InviteToRevivalRequest request, final CallBack<ApiResponse<Boolean>> subscribe);

	void reportRevival(ReportRevivalRequest request, final CallBack<ApiResponse<Boolean>> subscribe);

	/**
	 * The callback receives an Integer inside the ApiResponse, unlike the Boolean returned by most
	 * actions.
	 */
	void thanks(ThanksRequest request, final CallBack<ApiResponse<Integer>> subscribe);

	void comment(ChatRequest request, final CallBack<ApiResponse<Activities>> subscribe);

	/**
	 * Takes nothing but the callback; no user id or request object is passed.
	 */
	void trackInstall(final CallBack<ApiResponse<Boolean>> subscribe);

	/**
	 * The callback receives a plain String rather than a wrapped response.
	 */
	void getAppInvitation(final String userId, final CallBack<String> subscribe);

	/**
	 * Same argument order as the paged getNotifications: page as a String first, then the user id.
	 */
	void getAlbum(final String page, final String userId, final CallBack<ApiResponsePaginated<TimeLineResponse>> subscribe);

	/**
	 * Overload without a page argument, sharing the paginated result type with the paged version
	 * above.
	 */
	void getAlbum(String userId, CallBack<ApiResponsePaginated<TimeLineResponse>> subscribe);

	void addDevice(AddDeviceRequest request, final CallBack<ApiResponse<Boolean>> subscribe);

	/**
	 * Delivers the raw OkHttp ResponseBody for the given url; whoever receives it must read and
	 * close that body.
	 */
	void downloadVideo(String url, final CallBack<ResponseBody> subscribe);

	void addContent(AddContentRequest request, CallBack<ApiResponse<Revival>> subscribe);

	void callbackShare(CallbackShareRequest request, final CallBack<ApiResponse<Boolean>> subscribe);

	/**
	 * The revival type is passed as a String and the result is a list of Category.
	 */
	void revivalCategories(String revivalType, CallBack<ApiResponse<ArrayList<Category>>> subscribe);
}
