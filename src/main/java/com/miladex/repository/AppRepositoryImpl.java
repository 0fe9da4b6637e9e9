/*
 * Sends the app's server requests through one Retrofit client and reports each result
 * asynchronously to a CallBack. Most public methods follow one path: fail at once with
 * NetworkConnectionException when the device is offline, optionally push a token into the shared
 * client, enqueue the call, and sort the outcome three ways. A missing body becomes an exception
 * chosen from the HTTP status; a body whose code differs from the success code is reported to
 * analytics and turned into a typed exception; anything else goes to the caller unchanged. Socket
 * timeouts are also mapped to NetworkConnectionException, while other transport errors pass
 * through as they are. The client, session store and context are shared by all methods, so a call
 * that skips setToken goes out with whatever token the constructor or an earlier call left.
 * Private helpers flatten lists into indexed form-field maps and translate numeric error codes
 * into exceptions with localized messages.
 */
package com.miladex.repository;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.api.ApiClient;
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
import com.miladex.exceptions.BadParamsException;
import com.miladex.exceptions.BadPhoneException;
import com.miladex.exceptions.ErrorCodes;
import com.miladex.exceptions.ExistingPhoneException;
import com.miladex.exceptions.ForbiddenException;
import com.miladex.exceptions.InternalErrorException;
import com.miladex.exceptions.InvalidCredentialsException;
import com.miladex.exceptions.NetworkConnectionException;
import com.miladex.exceptions.PasswordLostException;
import com.miladex.exceptions.SmsLimitedExcededException;
import com.miladex.exceptions.WrongCodeException;
import com.miladex.exceptions.WrongImageException;
import com.miladex.exceptions.WrongUserIdException;
import com.miladex.exceptions.WrongUserNameException;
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
import com.miladex.session.SessionManager;
import com.miladex.utils.AppUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each public method returns before its result is known: the CallBack is reached later from
 * Retrofit, except on the offline path, where it is called synchronously before the method
 * returns.
 */
public class AppRepositoryImpl implements AppRepository {

    /**
     * Built once in a constructor and never replaced; methods that need another token call
     * setToken on this same instance instead of building a new client.
     */
    private final ApiClient client;
    /**
     * Read by updateUser and callbackShare to get the stored token, and written by getUser when
     * the server returns a new Authorization header.
     */
    private SessionManager sessionManager;
    /**
     * Kept for the object's whole life: the connectivity check reads a system service from it, and
     * manageErrors reads localized strings from it.
     */
    private Context context;

    /**
     * Takes the token from the session, so a repository built after login starts out authenticated
     * without being given a token.
     */
    public AppRepositoryImpl(Context context) {
        this.context = context;
        sessionManager = new SessionManager(context);
        // When no token is stored, the client gets an empty string instead of null; for example,
        // on a fresh install with no session, the client is built as ApiClient("").
        if (sessionManager.getToken() != null) {
            client = new ApiClient(sessionManager.getToken());
        } else {
            client = new ApiClient("");
        }
    }

    /**
     * Uses the given token for the client and ignores any stored one, but still creates a
     * SessionManager, because getUser, updateUser and callbackShare read or write the session
     * whichever constructor was used.
     */
    public AppRepositoryImpl(Context context, String token) {
        this.context = context;
        sessionManager = new SessionManager(context);
        client = new ApiClient(token);
    }

    /**
     * Sends the user name and phone as plain arguments without calling setToken, so the request
     * carries whatever token the client already holds.
     */
    @Override
    public void checkData(CheckDataRequest request, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            String userName = request.getUserName();
            String phone = request.getPhone();
            Call<ApiResponse<Boolean>> call = client.getApiService().checkData(userName, phone);
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    // Retrofit leaves body() null for any non-2xx response, so this branch covers
                    // HTTP errors as well as empty successful replies; the raw HTTP status is
                    // passed to manageErrors, and for example a 404 becomes the default
                    // InternalErrorException unless some ErrorCodes value equals 404.
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // The analytics event gets the server code as text, a fixed endpoint label
                        // and the request's toString, so the label must be changed here by hand if
                        // the endpoint is renamed.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/check", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        // The whole Retrofit Response is forwarded, headers and status included,
                        // not just the parsed body.
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    // On a transport failure this method uses the two-argument onFailure that also
                    // carries the Call, while its other failure paths and the other methods use
                    // the one-argument form, so a CallBack used for checkData must handle both
                    // overloads.
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(call, new NetworkConnectionException());
                    } else {
                        // Any other Throwable, such as an unknown host or a parse error, is
                        // forwarded as it is, together with the call.
                        callback.onFailure(call, t);

                    }
                }
            });
        } else {
            // Offline: the callback runs at once on the caller's thread and no request is built.
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sends the phone together with the device language from AppUtils; there is no setToken, so
     * this works before the user has a session token.
     */
    @Override
    public void generateCode(GenerateCodeRequest request, final CallBack<GenerateCodeResponse<Code>> callback) {
        if (isThereInternetConnection()) {
            String phone = request.getPhone();
            Call<GenerateCodeResponse<Code>> call = client.getApiService().generateCode(phone, AppUtils.getLanguageFromDevice());
            call.enqueue(new Callback<GenerateCodeResponse<Code>>() {
                @Override
                public void onResponse(Call<GenerateCodeResponse<Code>> call, Response<GenerateCodeResponse<Code>> response) {
                    // GenerateCodeResponse is checked with the same getCode() test as ApiResponse,
                    // so it must expose a code field that follows the same success value.
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // Includes request.toString(), so whatever the request's toString returns
                        // ends up in the analytics event.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/generateCode", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<GenerateCodeResponse<Code>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        // Unlike checkData, the timeout is reported through the one-argument
                        // onFailure, without the Call.
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Twelve values are passed by position; keep this order in step with the service method's
     * parameters, because a swap between two String parameters would still compile.
     */
    @Override
    public void registerUser(UserRequest request, final CallBack<ApiResponse<Register>> callback) {
        if (isThereInternetConnection()) {
            // The social-login fields (source, service, external id and the Facebook token getter)
            // go in the same call as the phone sign-up fields, so one endpoint covers both kinds
            // of registration.
            Call<ApiResponse<Register>> call = client.getApiService().registerUser(request.getUserName(), request.getPassword(), request.getPhone(), request.getBirthday(), request.getCountry(), request.getLanguage(), request.getCode(), request.getOtp(), request.getSource(), request.getService(), request.getExternalId(), request.getTokenFcebook());
            call.enqueue(new Callback<ApiResponse<Register>>() {
                @Override
                public void onResponse(Call<ApiResponse<Register>> call, Response<ApiResponse<Register>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // The request is captured by the anonymous callback for analytics; Java
                        // allows this because the parameter is never reassigned.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/register", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Register>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sends phone, password, code and otp with no setToken, so the request relies on the client's
     * current token state, which may be empty.
     */
    @Override
    public void recoverUser(final UserRequest request, final CallBack<ApiResponse<User>> callback) {
        if (isThereInternetConnection()) {
            Call<ApiResponse<User>> call = client.getApiService().recover(request.getPhone(), request.getPassword(), request.getCode(), request.getOtp());
            call.enqueue(new Callback<ApiResponse<User>>() {
                @Override
                public void onResponse(Call<ApiResponse<User>> call, Response<ApiResponse<User>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // The error label and the request text are sent only when the server
                        // answered with a parsed body and a failure code, never for HTTP errors or
                        // timeouts.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/recover", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<User>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sends only user name and password; nothing from the LoginResponse is stored here, unlike
     * getUser, which saves a returned header into SessionManager.
     */
    @Override
    public void login(final LoginRequest request, final CallBack<ApiResponse<LoginResponse>> callback) {

        if (isThereInternetConnection()) {
            Call<ApiResponse<LoginResponse>> call = client.getApiService().login(request.getUserName(), request.getPassword());
            call.enqueue(new Callback<ApiResponse<LoginResponse>>() {
                @Override
                public void onResponse(Call<ApiResponse<LoginResponse>> call, Response<ApiResponse<LoginResponse>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // The request's toString is sent to analytics on a failed login, so its
                        // contents are logged exactly as that method formats them.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/login", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<LoginResponse>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Reads the token from SessionManager rather than from the request, so it uses the value last
     * saved by getUser or elsewhere in the session.
     */
    @Override
    public void updateUser(UserRequest request, final CallBack<ApiResponse<User>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(sessionManager.getToken());
            // When no avatar list is given, an empty part map is sent, so no avatar part goes in
            // the multipart body; when one is given, getMediaProfile keeps only its last element,
            // since every entry shares one key.
            Call<ApiResponse<User>> call = client.getApiService().updateUser(request.getUserName(), request.getPassword(), request.getPhone(), request.getBirthday(), (request.getAvatar() != null) ? getMediaProfile(request.getAvatar()) : new HashMap<String, RequestBody>(), request.getAvatarUrl(),request.getLanguage(), request.getCode(), request.getOtp());
            call.enqueue(new Callback<ApiResponse<User>>() {
                @Override
                public void onResponse(Call<ApiResponse<User>> call, Response<ApiResponse<User>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // Analytics uses the request's toString; the avatar bodies are never
                        // passed to it directly.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/update", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<User>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Puts the given token into the shared client before the request, so this and later calls that
     * skip setToken go out with it.
     */
    @Override
    public void getUser(final String token, final CallBack<ApiResponse<AuthUser>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(token);
            Call<ApiResponse<AuthUser>> call = client.getApiService().getUser();
            call.enqueue(new Callback<ApiResponse<AuthUser>>() {
                @Override
                public void onResponse(Call<ApiResponse<AuthUser>> call, Response<ApiResponse<AuthUser>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // For this endpoint the analytics detail is the token itself, not a
                        // request object.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/me", token);
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        // Header handling happens only on the success branch, so a failure code or
                        // an HTTP error leaves the stored session token unchanged.
                        Headers headerList = response.headers();
                        // Logs only the header names and whether Authorization is present, as a
                        // boolean, never the header's value.
                        Log.i("revival", "Headers...: " + headerList.names());
                        Log.i("revival", "Nuevo token...: " + (response.headers().get("Authorization") != null));
                        // Saving happens before the callback runs, so code in onResponse that
                        // reads SessionManager already sees the new token; Headers.get returns
                        // null when the header is absent, and that null is what gets passed to
                        // storeTokenUser.
                        sessionManager.storeTokenUser(response.headers().get("Authorization"));
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<AuthUser>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sets the given token, then loads the timeline; the result goes through the same three-way
     * check as the other ApiResponse calls.
     */
    @Override
    public void getTimeLine(final String token, final CallBack<ApiResponse<TimeLineResponse>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(token);
            Call<ApiResponse<TimeLineResponse>> call = client.getApiService().getTimeline();
            call.enqueue(new Callback<ApiResponse<TimeLineResponse>>() {
                @Override
                public void onResponse(Call<ApiResponse<TimeLineResponse>> call, Response<ApiResponse<TimeLineResponse>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/timeline", token);
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<TimeLineResponse>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * The token comes from the request object, then mail, subject and message are sent as separate
     * fields.
     */
    @Override
    public void feedback(FeedbackRequest request, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(request.getToken());
            Call<ApiResponse<Boolean>> call = client.getApiService().feedback(request.getMail(), request.getSubject(), request.getMessage());
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // The label is the bare "feedback" with no "user/" or "revival/" prefix,
                        // unlike most endpoints in this class.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "feedback", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Passes the revival id and the isSelf flag straight through; the flag is not read or changed
     * here.
     */
    @Override
    public void getRevival(RevivalRequest request, final CallBack<ApiResponse<RevivalResponse>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(request.getToken());
            Call<ApiResponse<RevivalResponse>> call = client.getApiService().getRevival(request.getRevivalId(), request.isSelf());
            call.enqueue(new Callback<ApiResponse<RevivalResponse>>() {
                @Override
                public void onResponse(Call<ApiResponse<RevivalResponse>> call, Response<ApiResponse<RevivalResponse>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // The whole RevivalRequest, token included if its toString prints it, is
                        // sent as the analytics detail.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "revival/get", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<RevivalResponse>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Links a Facebook token to the account named by the request's own token, which is set on the
     * client first.
     */
    @Override
    public void vinculateFacebook(VinculateFacebookRequest request, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(request.getToken());
            Call<ApiResponse<Boolean>> call = client.getApiService().vinculateFacebook(request.getTokenFacebook());
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/vinculate/facebook", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                // Unlike most methods here, this failure handler writes nothing to the log before
                // mapping the timeout or forwarding the error.
                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * The request's token goes to the client and is also sent again as the first form value, next
     * to phone, code and otp.
     */
    @Override
    public void vinculateAuthFacebook(VinculateAuthFacebookRequest request, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(request.getToken());
            Call<ApiResponse<Boolean>> call = client.getApiService().vinculateAuthFacebook(request.getToken(), request.getPhone(), request.getCode(), request.getOtp());
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "auth/vinculate/facebook", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                // No log line on failure here either; timeouts still become
                // NetworkConnectionException.
                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Registers the device id, source and uid under the request's token; the Boolean result is
     * forwarded without being read.
     */
    @Override
    public void addDevice(AddDeviceRequest request, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(request.getToken());
            Call<ApiResponse<Boolean>> call = client.getApiService().addDevice(request.getDeviceId(), request.getSource(), request.getUid());
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/addDevice", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Gets user profile from Facebook.
     */
    @Override
    public void getUserProfileFacebook(AccessToken accessToken, final GraphRequest.GraphJSONObjectCallback callback) {
        // Goes to the Facebook Graph API, not through Retrofit, and skips the connectivity check,
        // so offline errors reach the caller through the Graph callback rather than as
        // NetworkConnectionException.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, callback);
        Bundle parameters = new Bundle();
        // The fields parameter limits the reply to name, picture, birthday and email; any other
        // profile field the caller needs must be added to this comma-separated list.
        parameters.putString("fields", "name,picture,birthday,email");
        request.setParameters(parameters);
        // Runs in the background and returns at once; the given callback receives the JSON object,
        // or the error, when the request completes.
        request.executeAsync();
    }

    /**
     * The revival id and the thanks value are sent under the request's token; the reply's Integer
     * payload is forwarded without being read.
     */
    @Override
    public void thanks(final ThanksRequest request, final CallBack<ApiResponse<Integer>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(request.getToken());
            Call<ApiResponse<Integer>> call = client.getApiService().thanks(request.getRevivalId(), request.getThanks());
            call.enqueue(new Callback<ApiResponse<Integer>>() {
                @Override
                public void onResponse(Call<ApiResponse<Integer>> call, Response<ApiResponse<Integer>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // Failure codes are reported under the label "revival/thanks" with the
                        // request's text.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "revival/thanks", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Integer>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * There is no setToken, so the call uses the client's current token state.
     */
    @Override
    public void trackInstall(final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            Call<ApiResponse<Boolean>> call = client.getApiService().trackInstall();
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                // A successful reply is not passed to the callback; the callback is reached only
                // on the offline path below.
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {

                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    // A failed call is only logged; the caller's callback is not told about it.
                    Log.d("API error", t.getMessage());

                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * There is no setToken, so the request relies on the token already in the client; the token
     * argument is used only as the analytics detail.
     */
    @Override
    public void getUserContacts(final String token, final CallBack<ApiResponse<ArrayList<User>>> callback) {
        if (isThereInternetConnection()) {
            Call<ApiResponse<ArrayList<User>>> call = client.getApiService().getUserContacts();
            call.enqueue(new Callback<ApiResponse<ArrayList<User>>>() {
                @Override
                public void onResponse(Call<ApiResponse<ArrayList<User>>> call, Response<ApiResponse<ArrayList<User>>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/contacts", token);
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<ArrayList<User>>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sends the phone, the agenda value and the isNewAgenda flag without calling setToken, so the
     * client's existing token state applies.
     */
    @Override
    public void saveAgenda(SaveAgendaRequest saveAgendaRequest, final CallBack<ApiResponse<ArrayList<User>>> callback) {
        if (isThereInternetConnection()) {

            Call<ApiResponse<ArrayList<User>>> call = client.getApiService().saveAgenda(saveAgendaRequest.getPhone(), saveAgendaRequest.getAgenda(), saveAgendaRequest.isNewAgenda());
            call.enqueue(new Callback<ApiResponse<ArrayList<User>>>() {
                @Override
                public void onResponse(Call<ApiResponse<ArrayList<User>>> call, Response<ApiResponse<ArrayList<User>>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // The analytics detail is the full request text, including the agenda if
                        // its toString prints it.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/saveAgenda", saveAgendaRequest.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<ArrayList<User>>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * getParticipants runs while the call is being built, so a null participant list throws
     * NullPointerException on the caller's thread before anything is enqueued, and the callback is
     * never reached.
     */
    @Override
    public void createRevival(CreateRevivalRequest createRevivalRequest, final CallBack<ApiResponse<Revival>> callback) {
        if (isThereInternetConnection()) {
            // Title, message, delivery time, category id and surprise flag go as single fields,
            // while participants travel as the indexed map participants[0], participants[1] and so
            // on; no setToken is made here.
            Call<ApiResponse<Revival>> call = client.getApiService().createRevival(createRevivalRequest.getTitle(), createRevivalRequest.getMessage(), createRevivalRequest.getDeliveryAt(), createRevivalRequest.getCategoryId(), createRevivalRequest.isSurprise(), getParticipants(createRevivalRequest.getParticipants()));
            call.enqueue(new Callback<ApiResponse<Revival>>() {
                @Override
                public void onResponse(Call<ApiResponse<Revival>> call, Response<ApiResponse<Revival>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "revival/create", createRevivalRequest.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Revival>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Posts the comment text for a revival id under the request's token; the reply carries an
     * Activities object, which is forwarded as is.
     */
    @Override
    public void comment(final ChatRequest request, final CallBack<ApiResponse<Activities>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(request.getToken());
            Call<ApiResponse<Activities>> call = client.getApiService().comment(request.getRevivalId(), request.getComment());
            call.enqueue(new Callback<ApiResponse<Activities>>() {
                @Override
                public void onResponse(Call<ApiResponse<Activities>> call, Response<ApiResponse<Activities>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "revival/comment", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Activities>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Only the revival id is read from the RevivalRequest here; its isSelf flag, used by
     * getRevival, is ignored.
     */
    @Override
    public void deleteRevival(RevivalRequest request, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(request.getToken());
            Call<ApiResponse<Boolean>> call = client.getApiService().deleteRevival(request.getRevivalId());
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "revival/delete", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sends the revival id and the isHiddenAt boolean under the request's token; the Boolean reply
     * is not read here.
     */
    @Override
    public void updateRevival(UpdateRevivalRequest request, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(request.getToken());
            Call<ApiResponse<Boolean>> call = client.getApiService().updateRevival(request.getRevivalId(), request.isHiddenAt());
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "revival/update", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sends the revival id and a free-text message under the request's token.
     */
    @Override
    public void reportRevival(ReportRevivalRequest request, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(request.getToken());
            Call<ApiResponse<Boolean>> call = client.getApiService().reportRevival(request.getRevivalId(), request.getMessage());
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "revival/report", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sends only the target user id; the reply holds a BlockUser object, and the caller gets it
     * only when the code is SUCCESS.
     */
    @Override
    public void blockContact(BlockContactRequest request, final CallBack<ApiResponse<BlockUser>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(request.getToken());
            Call<ApiResponse<BlockUser>> call = client.getApiService().blockContact(request.getUserId());
            call.enqueue(new Callback<ApiResponse<BlockUser>>() {
                @Override
                public void onResponse(Call<ApiResponse<BlockUser>> call, Response<ApiResponse<BlockUser>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/blockContact", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<BlockUser>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sets the given token and calls the delete endpoint; on success nothing in SessionManager is
     * cleared here, so any local sign-out is left to the caller.
     */
    @Override
    public void deleteAccount(final String token, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(token);
            Call<ApiResponse<Boolean>> call = client.getApiService().deleteAccount();
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // The endpoint label and the token are what analytics records for a failed
                        // deletion.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/rip", token);
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * No setToken is made; the first argument is always the fixed literal "Baja", and only the
     * message comes from the caller.
     */
    @Override
    public void suggest(String message, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            Call<ApiResponse<Boolean>> call = client.getApiService().suggest("Baja", message);
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // An empty string is passed as the analytics detail, so the message text
                        // is never sent to analytics.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "suggest", "");
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sends phone and email with no setToken; either may be null if the request leaves it unset,
     * and it is passed through unchanged.
     */
    @Override
    public void inviteApp(InviteAppRequest request, final CallBack<ApiResponse<Invite>> callback) {
        if (isThereInternetConnection()) {
            Call<ApiResponse<Invite>> call = client.getApiService().inviteApp(request.getPhone(), request.getEmail());
            call.enqueue(new Callback<ApiResponse<Invite>>() {
                @Override
                public void onResponse(Call<ApiResponse<Invite>> call, Response<ApiResponse<Invite>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // As in suggest, the analytics detail is left empty, so the phone and
                        // email are not recorded.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "invite/app", "");
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Invite>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sets the given token and fetches a List of users, not an ArrayList as the contact endpoints
     * do.
     */
    @Override
    public void influencers(final String token, final CallBack<ApiResponse<List<User>>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(token);
            Call<ApiResponse<List<User>>> call = client.getApiService().influencers();
            call.enqueue(new Callback<ApiResponse<List<User>>>() {
                @Override
                public void onResponse(Call<ApiResponse<List<User>>> call, Response<ApiResponse<List<User>>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/influencers", token);
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<List<User>>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Follows the user id from the request under the request's token.
     */
    @Override
    public void influencersFollow(InfluencersRequest influencersRequest, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(influencersRequest.getToken());
            Call<ApiResponse<Boolean>> call = client.getApiService().influencersFollow(influencersRequest.getUserId());
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // The label keeps the literal "{user_id}" placeholder; the actual id
                        // appears only through the request's toString.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/follow/{user_id}", influencersRequest.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Mirrors influencersFollow for the unfollow endpoint, with the same token handling and
     * labeling.
     */
    @Override
    public void influencersUnfollow(InfluencersRequest influencersRequest, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(influencersRequest.getToken());
            Call<ApiResponse<Boolean>> call = client.getApiService().influencersUnfollow(influencersRequest.getUserId());
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/unfollow/{user_id}", influencersRequest.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sends the fixed value true as the only argument, under the given token.
     */
    @Override
    public void desvinculateFacebook(final String token, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(token);
            Call<ApiResponse<Boolean>> call = client.getApiService().desvinculateFacebook(true);
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/desvinculate/facebook", token);
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sets the given token and loads the configuration; a failed code is logged with the token as
     * detail.
     */
    @Override
    public void config(final String token, final CallBack<ApiResponse<ConfigResponse>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(token);
            Call<ApiResponse<ConfigResponse>> call = client.getApiService().config();
            call.enqueue(new Callback<ApiResponse<ConfigResponse>>() {
                @Override
                public void onResponse(Call<ApiResponse<ConfigResponse>> call, Response<ApiResponse<ConfigResponse>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/config", token);
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<ConfigResponse>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Loads the first album page; the label "user/album/1" names page 1, and this overload asks
     * for no page address.
     */
    @Override
    public void getAlbum(final String token, final CallBack<ApiResponsePaginated<TimeLineResponse>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(token);
            Call<ApiResponsePaginated<TimeLineResponse>> call = client.getApiService().getAlbum();
            call.enqueue(new Callback<ApiResponsePaginated<TimeLineResponse>>() {
                @Override
                public void onResponse(Call<ApiResponsePaginated<TimeLineResponse>> call, Response<ApiResponsePaginated<TimeLineResponse>> response) {
                    // ApiResponsePaginated goes through the same getCode() comparison, so a
                    // paginated reply with a failure code is treated like any other failed call.
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/album/1", token);
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponsePaginated<TimeLineResponse>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Fetches a later page from an address supplied by the caller, through the paginatedAlbum
     * service method; the same address becomes the analytics label.
     */
    @Override
    public void getAlbum(final String token, final String url, final CallBack<ApiResponsePaginated<TimeLineResponse>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(token);
            Call<ApiResponsePaginated<TimeLineResponse>> call = client.getApiService().paginatedAlbum(url);
            call.enqueue(new Callback<ApiResponsePaginated<TimeLineResponse>>() {
                @Override
                public void onResponse(Call<ApiResponsePaginated<TimeLineResponse>> call, Response<ApiResponsePaginated<TimeLineResponse>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), url, token);
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponsePaginated<TimeLineResponse>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * First notifications page, labeled "user/notifications/1"; later pages go through the
     * overload that takes an address.
     */
    @Override
    public void getNotifications(final String token, final CallBack<ApiResponsePaginated<ArrayList<Notification>>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(token);
            Call<ApiResponsePaginated<ArrayList<Notification>>> call = client.getApiService().getNotifications();
            call.enqueue(new Callback<ApiResponsePaginated<ArrayList<Notification>>>() {
                @Override
                public void onResponse(Call<ApiResponsePaginated<ArrayList<Notification>>> call, Response<ApiResponsePaginated<ArrayList<Notification>>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/notifications/1", token);
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponsePaginated<ArrayList<Notification>>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Follows a caller-supplied page address through paginatedNotification, under the given token;
     * the address doubles as the analytics label.
     */
    @Override
    public void getNotifications(final String token, final String url, final CallBack<ApiResponsePaginated<ArrayList<Notification>>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(token);
            Call<ApiResponsePaginated<ArrayList<Notification>>> call = client.getApiService().paginatedNotification(url);
            call.enqueue(new Callback<ApiResponsePaginated<ArrayList<Notification>>>() {
                @Override
                public void onResponse(Call<ApiResponsePaginated<ArrayList<Notification>>> call, Response<ApiResponsePaginated<ArrayList<Notification>>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), url, token);
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponsePaginated<ArrayList<Notification>>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sends the notification id, revival id and the fromPush and forceAll flags in this order, all
     * read from the request.
     */
    @Override
    public void notificationRead(NotificationReadRequest request, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(request.getToken());
            Call<ApiResponse<Boolean>> call = client.getApiService().notificationsRead(request.getNotificationId(), request.getRevivalId(), request.isFromPush(), request.isForceAll());
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // The request's token, not its toString, is the analytics detail here.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "notification/read", request.getToken());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Two indexed maps go in one call, and their key prefixes differ (participants[i] and
     * invitations[i]), so both lists can start at index 0 without clashing; both lists must be
     * non-null, or the NullPointerException is thrown before enqueue.
     */
    @Override
    public void inviteToRevival(InviteToRevivalRequest request, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(request.getToken());
            Call<ApiResponse<Boolean>> call = client.getApiService().inviteToRevival(request.getRevivalId(), getParticipants(request.getParticipants()), getInvitations(request.getInvitations()));
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "revival/invite", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sets the given token and returns the blocked users as an ArrayList.
     */
    @Override
    public void getUsersBlocked(final String token, final CallBack<ApiResponse<ArrayList<User>>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(token);
            Call<ApiResponse<ArrayList<User>>> call = client.getApiService().getUsersBlocked();
            call.enqueue(new Callback<ApiResponse<ArrayList<User>>>() {
                @Override
                public void onResponse(Call<ApiResponse<ArrayList<User>>> call, Response<ApiResponse<ArrayList<User>>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/blocked", token);
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<ArrayList<User>>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Reads the user id and token from the request; the UserProfile reply is forwarded only when
     * the code is SUCCESS.
     */
    @Override
    public void getUserProfile(GetUserProfileRequest request, final CallBack<ApiResponse<UserProfile>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(request.getToken());
            Call<ApiResponse<UserProfile>> call = client.getApiService().getUserProfile(request.getUserId());
            call.enqueue(new Callback<ApiResponse<UserProfile>>() {
                @Override
                public void onResponse(Call<ApiResponse<UserProfile>> call, Response<ApiResponse<UserProfile>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/profile", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<UserProfile>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Adds the user id from the request as a contact, under the request's token.
     */
    @Override
    public void addContact(final AddContactRequest request, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(request.getToken());
            Call<ApiResponse<Boolean>> call = client.getApiService().addContact(request.getUserId());
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "user/addContact", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Sends service, external id and social token without calling setToken, so any token left in
     * the client from earlier calls still goes with it.
     */
    @Override
    public void authSocial(SocialRequest request, final CallBack<ApiResponse<AuthSocial>> callback) {
        if (isThereInternetConnection()) {
            Call<ApiResponse<AuthSocial>> call = client.getApiService().authSocial(request.getService(), request.getExternalId(), request.getSocialToken());
            call.enqueue(new Callback<ApiResponse<AuthSocial>>() {
                @Override
                public void onResponse(Call<ApiResponse<AuthSocial>> call, Response<ApiResponse<AuthSocial>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "auth/social", request.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<AuthSocial>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * No setToken is made, and the token argument is not read; the categories request uses the
     * client's current state.
     */
    @Override
    public void revivalCategories(String token, final CallBack<ApiResponse<ArrayList<Category>>> callback) {
        if (isThereInternetConnection()) {
            Call<ApiResponse<ArrayList<Category>>> call = client.getApiService().categories();
            call.enqueue(new Callback<ApiResponse<ArrayList<Category>>>() {
                @Override
                public void onResponse(Call<ApiResponse<ArrayList<Category>>> call, Response<ApiResponse<ArrayList<Category>>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        // A failed code is logged with an empty detail string.
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "revival/categories", "");
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<ArrayList<Category>>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * The whole ResponseBody is forwarded for every HTTP response, including error statuses, with
     * no manageErrors step, so the caller must check success and a null body itself.
     */
    @Override
    public void downloadVideo(String url, final CallBack<ResponseBody> callBack) {
        if (isThereInternetConnection()) {
            Call<ResponseBody> call = client.getApiService().downloadVideo(url);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    callBack.onResponse(response);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Only transport failures reach here; timeouts become
                    // NetworkConnectionException like everywhere else, with no log line.
                    if (t instanceof SocketTimeoutException) {
                        callBack.onFailure(new NetworkConnectionException());
                    } else {
                        callBack.onFailure(t);
                    }
                }
            });
        } else {
            callBack.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * getMedia turns the list into parts keyed media[0], media[1] and so on, each with a filename;
     * no setToken is made, so the client's existing token is used.
     */
    @Override
    public void addContent(AddContentRequest addContentRequest, final CallBack<ApiResponse<Revival>> callback) {
        if (isThereInternetConnection()) {
            // As with participants, a null media list throws while the arguments are built, before
            // the call is enqueued.
            Call<ApiResponse<Revival>> call = client.getApiService().addContent(addContentRequest.getRevivalId(), getMedia(addContentRequest.getMedia()));
            call.enqueue(new Callback<ApiResponse<Revival>>() {
                @Override
                public void onResponse(Call<ApiResponse<Revival>> call, Response<ApiResponse<Revival>> response) {
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else if (response.body() != null && response.body().getCode() != ErrorCodes.SUCCESS.getValue()) {
                        AnalyticsManager.error(String.valueOf(response.body().getCode()), "revival/addContent", addContentRequest.toString());
                        callback.onFailure(manageErrors(response.body().getCode()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Revival>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Uses the client's string-returning service, so the body is a plain String with no code
     * field, and only a null body counts as failure.
     */
    @Override
    public void getAppInvitation(String token, final CallBack<String> callback) {
        if (isThereInternetConnection()) {
            client.setToken(token);
            Call<String> call = client.getApiStringService().appInvitation();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A null body means a non-2xx status or an empty reply; either way the raw
                    // HTTP status picks the exception.
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * The token comes from SessionManager, not from the request, and only the social value and id
     * are sent.
     */
    @Override
    public void callbackShare(CallbackShareRequest request, final CallBack<ApiResponse<Boolean>> callback) {
        if (isThereInternetConnection()) {
            client.setToken(sessionManager.getToken());
            Call<ApiResponse<Boolean>> call = client.getApiService().callbackShare(request.getSocial(), request.getId());
            call.enqueue(new Callback<ApiResponse<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    // This method skips the server-code check, so a reply with a failure code
                    // still reaches onResponse, and the caller must inspect the code.
                    if (response.body() == null) {
                        callback.onFailure(manageErrors(response.raw().code()));
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                    Log.d("API error", t.getMessage());
                    if (t instanceof SocketTimeoutException) {
                        callback.onFailure(new NetworkConnectionException());
                    } else {
                        callback.onFailure(t);
                    }
                }
            });
        } else {
            callback.onFailure(new NetworkConnectionException());
        }
    }

    /**
     * Turns a list into form fields named by index; for example ["a","b"] gives participants[0]=a
     * and participants[1]=b. HashMap order does not matter because the position is in the key, and
     * an empty list gives an empty map.
     */
    private Map<String, String> getParticipants(ArrayList<String> items) {
        Map<String, String> participantsMap = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            participantsMap.put("participants[" + i + "]", items.get(i));
        }
        return participantsMap;
    }

    /**
     * Same shape as getParticipants with the invitations prefix; for example ["x"] gives
     * invitations[0]=x.
     */
    private Map<String, String> getInvitations(ArrayList<String> items) {
        Map<String, String> invitationsMap = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            invitationsMap.put("invitations[" + i + "]", items.get(i));
        }
        return invitationsMap;
    }

    // The part key carries a filename so the multipart body is sent as a file upload.
    private Map<String, RequestBody> getMedia(ArrayList<RequestBody> items) {
        // For a list of two bodies the keys are media[0]"; filename="1.jpg and media[1]";
        // filename="1.jpg, so each part keeps its own index while all carry the same file name.
        Map<String, RequestBody> mediaMap = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            mediaMap.put("media[" + i + "]" + "\"; filename=\"1.jpg", items.get(i));
        }
        return mediaMap;
    }

    /**
     * Every entry uses one fixed key, so each put replaces the previous one; a list of three
     * bodies gives a one-entry map holding only the third, and an empty list gives an empty map.
     */
    private Map<String, RequestBody> getMediaProfile(ArrayList<RequestBody> items) {
        Map<String, RequestBody> mediaMap = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            mediaMap.put("avatar" + "\"; filename=\"1.jpg", items.get(i));
        }
        return mediaMap;
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline;
     * isConnectedOrConnecting is also true while a link is still coming up, so a request can pass
     * this check and still fail later with a timeout.
     */
    private boolean isThereInternetConnection() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


    /**
     * The same table is used for both server body codes and raw HTTP statuses, so an HTTP status
     * maps to a specific exception only if it equals one of the ErrorCodes values; every other
     * number falls through to InternalErrorException.
     */
    private Throwable manageErrors(int code) {
        // This starting null is always replaced, because the final else covers every code not
        // matched above, so the method never returns null.
        Throwable error = null;

        if (code == ErrorCodes.WRONG_CODE.getValue()) {
            error = new WrongCodeException(context.getString(R.string.commons_error_wrong_code));
        } else if (code == ErrorCodes.BAD_PARAMS.getValue()) {
            error = new BadParamsException(context.getString(R.string.common_error_default_message));
        } else if (code == ErrorCodes.BAD_PHONE.getValue()) {
            // The bad-phone code reuses the existing-phone message string, so both exceptions show
            // the same text to the user.
            error = new BadPhoneException(context.getString(R.string.commons_error_existing_phone));
        } else if (code == ErrorCodes.EXISTING_PHONE.getValue()) {
            error = new ExistingPhoneException(context.getString(R.string.commons_error_existing_phone));
        } else if (code == ErrorCodes.INTERNAL_ERROR.getValue()) {
            error = new InternalErrorException(context.getString(R.string.common_error_default_message));
        } else if (code == ErrorCodes.INVALID_CREDENTIAL.getValue()) {
            error = new InvalidCredentialsException(context.getString(R.string.commons_error_invalid_credentials));
        } else if (code == ErrorCodes.PASSWORD_LOST.getValue()) {
            error = new PasswordLostException(context.getString(R.string.commons_error_password_lost));
        } else if (code == ErrorCodes.SMS_LIMITED_EXCEDED.getValue()) {
            error = new SmsLimitedExcededException(context.getString(R.string.commons_error_sms_limit_exceded));
        } else if (code == ErrorCodes.WRONG_USER_NAME.getValue()) {
            error = new WrongUserNameException(context.getString(R.string.error_register_username));
        } else if (code == ErrorCodes.WRONG_IMAGE.getValue()) {
            error = new WrongImageException(context.getString(R.string.common_error_default_message));
        } else if (code == ErrorCodes.WRONG_USER_ID.getValue()) {
            error = new WrongUserIdException(context.getString(R.string.commons_error_wrong_user));
        } else if (code == ErrorCodes.FORBIDDEN.getValue()) {
            // Forbidden is the one case built with an empty message instead of a string resource,
            // so a caller showing getMessage() would display nothing.
            error = new ForbiddenException("");
        } else {
            // Unknown codes, including any new server code not added to this chain, end up here
            // with the default message.
            error = new InternalErrorException(context.getString(R.string.common_error_default_message));
        }

        return error;
    }

}
