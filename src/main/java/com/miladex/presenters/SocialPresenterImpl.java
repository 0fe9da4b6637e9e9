/*
 * Drives Facebook sign-in and account linking for the social screen. getMiniumProfileFromfacebook
 * fetches the Graph profile with the SDK's current access token, parses it with Gson into an
 * FbUser and hands it to executeAuthSocialFacebook, which asks the backend for a session token. A
 * non-empty token is stored and updateuser pushes the Facebook name and picture, ending in
 * view.successLogin. An empty token instead keeps the profile in the fbUser field, so
 * openRegisterPhoneNumber can run only after that branch. execute and vinculateAuthFacebook link a
 * Facebook token either to the signed-in session or to the phone, code and OTP held in the stored
 * user.
 */
package com.miladex.presenters;

import android.app.Fragment;
import android.content.Context;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.Gson;
import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.AuthSocial;
import com.miladex.entities.Avatar;
import com.miladex.entities.User;
import com.miladex.entities.UserApp;
import com.miladex.entities.facebook.FbUser;
import com.miladex.interactors.AuthSocialInteractor;
import com.miladex.interactors.AuthSocialInteractorImpl;
import com.miladex.interactors.ProfileFacebookInteractor;
import com.miladex.interactors.ProfileFacebookInteractorImpl;
import com.miladex.interactors.UpdateUserInteractor;
import com.miladex.interactors.UpdateUserInteractorImpl;
import com.miladex.interactors.VinculateAuthFacebookInteractor;
import com.miladex.interactors.VinculateAuthFacebookInteractorImpl;
import com.miladex.interactors.VinculateFacebookInteractor;
import com.miladex.interactors.VinculateFacebookInteractorImpl;
import com.miladex.interactors.requests.SocialRequest;
import com.miladex.interactors.requests.UserRequest;
import com.miladex.interactors.requests.VinculateAuthFacebookRequest;
import com.miladex.interactors.requests.VinculateFacebookRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.SocialView;
import com.miladex.utils.DateUtils;
import com.miladex.utils.StringUtils;
import com.miladex.utils.UserUtils;

import org.json.JSONObject;

public class SocialPresenterImpl extends BasePresenter implements SocialPresenter {

    private final Navigator navigator;
    private VinculateFacebookInteractor useCase;
    private VinculateAuthFacebookInteractor vinculateAuthFacebookInteractor;
    private AuthSocialInteractor authSocialInteractor;
    private UpdateUserInteractor updateUserInteractor;
    private ProfileFacebookInteractor profileFacebookInteractor;
    /**
     * Assigned only in the empty-token branch of executeAuthSocialFacebook;
     * openRegisterPhoneNumber dereferences it, so it must be set by then.
     */
    private FbUser fbUser;

    private SessionManager sessionManager;
    private SocialView view;

    /**
     * Builds the real interactors and a fresh SessionManager from the context, then delegates to
     * the package-private constructor, which lets every collaborator be supplied directly.
     */
    public SocialPresenterImpl(SocialView view, Navigator navigator, Context context) {
        this(view, new VinculateFacebookInteractorImpl(context),
                new VinculateAuthFacebookInteractorImpl(context),
                new ProfileFacebookInteractorImpl(context),
                new UpdateUserInteractorImpl(context), new AuthSocialInteractorImpl(context), navigator, new SessionManager(context));
    }

    SocialPresenterImpl(SocialView view, VinculateFacebookInteractor useCase, VinculateAuthFacebookInteractor vinculateAuthFacebookInteractor,
                        ProfileFacebookInteractor profileFacebookInteractor, UpdateUserInteractor updateUserInteractor, AuthSocialInteractor authSocialInteractor,
                        Navigator navigator, SessionManager sessionManager) {
        // The base presenter receives the navigator and view as well; this class also keeps its
        // own references, which its callbacks use.
        super(navigator, view);
        this.view = view;
        this.useCase = useCase;
        this.vinculateAuthFacebookInteractor = vinculateAuthFacebookInteractor;
        this.profileFacebookInteractor = profileFacebookInteractor;
        this.updateUserInteractor = updateUserInteractor;
        this.authSocialInteractor = authSocialInteractor;
        this.navigator = navigator;
        this.sessionManager = sessionManager;
    }

    @Override
    public void create() {

    }

    /**
     * Does nothing, so the view given to the constructor stays the one every callback reports to.
     */
    @Override
    public void setView(SocialView view) {

    }

    @Override
    public void navigateToAvatar(Fragment fragment) {
        // The success callback fires right after the camera screen is requested, without waiting
        // for any result from it.
        navigator.openProfileCamera(fragment, true);
        view.success();
    }

    @Override
    public void getMiniumProfileFromfacebook() {
        getProfileFromFacebook(AccessToken.getCurrentAccessToken());
    }


    @Override
    public void openRegisterPhoneNumber() {
        // The Facebook name fills both of the first two name arguments. The birthday is
        // reformatted by DateUtils only when it is non-empty. The picture URL is used only when
        // picture, data and url are all present and the URL is non-empty; otherwise an empty
        // string is passed.
        UserApp userApp = UserUtils.buildNewUser(fbUser.getName(), fbUser.getName(), "", StringUtils.isNullOrEmpty(fbUser.getBirthday()) ? "" : DateUtils.formatFacebookDate(fbUser.getBirthday()),
                fbUser.getPicture() != null && fbUser.getPicture().getData() != null && !StringUtils.isNullOrEmpty(fbUser.getPicture().getData().getUrl()) ? fbUser.getPicture().getData().getUrl() : "");

        // This check accepts an empty URL while the one above does not, so a picture URL of ""
        // still produces an Avatar whose large image is "".
        if(fbUser.getPicture() != null && fbUser.getPicture().getData() != null && fbUser.getPicture().getData().getUrl() != null) {
            Avatar avatar = new Avatar();
            avatar.setLarge(fbUser.getPicture().getData().getUrl());
            userApp.setAvatar(avatar);
        }

        // The Facebook id and the registration flag are set after this store call, on the same
        // object that is then handed to the verification screen.
        sessionManager.storeUserData(userApp);

        userApp.setIdFacebook(fbUser.getId());
        userApp.setRegisterFacebook(true);

        navigator.openVerificationScreen(userApp, false);
    }


    @Override
    public void execute(String tokenFacebook) {
        // Links a Facebook token to the account identified by the current session token.
        VinculateFacebookRequest request = new VinculateFacebookRequest();
        request.setToken(sessionManager.getToken());
        request.setTokenFacebook(tokenFacebook);
        view.showLoading();

        useCase.execute(request, new CallBack<ApiResponse<Boolean>>() {
            @Override
            public void success(ApiResponse<Boolean> result) {
                Log.i("revival", "SUCCESS");
                view.success();
            }

            @Override
            public void failure(Throwable exception) {
                view.hideLoading();
                Log.i("revival", "FAIL");
                manageError(exception);
            }
        });

    }

    private void setFbUser(FbUser fbUser) {
        this.fbUser = fbUser;
    }


    @Override
    public void vinculateAuthFacebook(String tokenFacebook) {
        // Phone, code and OTP come from the user stored in the session, so a user must already be
        // stored; a null here would throw a NullPointerException on the next calls.
        UserApp user = sessionManager.getUserApp();
        VinculateAuthFacebookRequest request = new VinculateAuthFacebookRequest();
        request.setToken(tokenFacebook);
        request.setPhone(user.getMobileNumber());
        request.setCode(user.getCode());
        request.setOtp(user.getOtp());
        view.showLoading();

        vinculateAuthFacebookInteractor.execute(request, new CallBack<ApiResponse<Boolean>>() {
            @Override
            public void success(ApiResponse<Boolean> result) {
                Log.i("revival", "SUCCESS");
                view.hideLoading();
                view.success();
            }

            @Override
            public void failure(Throwable exception) {
                view.hideLoading();
                Log.i("revival", "FAIL");
                manageError(exception);
            }
        });
    }


    /**
     * Parses the Graph JSON by turning it into a string and letting Gson map it onto FbUser, then
     * continues with backend authentication using the same access token.
     */
    private void getProfileFromFacebook(final AccessToken accessToken) {
        profileFacebookInteractor.execute(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                Log.i("revival", "Facebook response received");

                Gson gson = new Gson();
                FbUser fbUser = gson.fromJson(object.toString(), FbUser.class);

                executeAuthSocialFacebook(fbUser, accessToken);

            }
        });
    }


    @Override
    public void executeAuthSocialFacebook(final FbUser fbUser, final AccessToken accessToken) {
        SocialRequest request = new SocialRequest();
        // The backend request identifies the provider as "facebook", uses the profile id as the
        // external id and sends the raw access-token string.
        request.setService("facebook");
        request.setExternalId(fbUser.getId());
        request.setSocialToken(accessToken.getToken());
        view.showLoading();

        authSocialInteractor.execute(request, new CallBack<ApiResponse<AuthSocial>>() {
            @Override
            public void success(ApiResponse<AuthSocial> result) {

                if (result.getData() != null) {
                    // A null or empty token keeps the profile and flags the session as registering
                    // from Facebook, and the view then goes on to registration. A non-empty token
                    // is stored first, because updateuser reads the session token when it builds
                    // its request.
                    if (StringUtils.isNullOrEmpty(result.getData().getToken())) {
                        view.hideLoading();
                        setFbUser(fbUser);
                        sessionManager.setRegisterFromFacebook(true);
                        view.success();
                    } else {
                        sessionManager.storeTokenUser(result.getData().getToken());
                        updateuser(fbUser.getName(), fbUser.getPicture().getData().getUrl());
                    }
                }
            }

            @Override
            public void failure(Throwable exception) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void updateuser(String name, String imageUrl) {
        UserRequest request = new UserRequest();
        request.setToken(sessionManager.getToken());
        request.setUserName(name);
        request.setAvatarUrl(imageUrl);

        updateUserInteractor.execute(request, new CallBack<ApiResponse<User>>() {
            @Override
            public void success(ApiResponse<User> result) {
                sessionManager.storeUserData(result.getData());
                view.successLogin(sessionManager.getToken());
                view.hideLoading();
            }

            @Override
            public void failure(Throwable exception) {
                view.hideLoading();
                Log.i("revival", "FAIL");
                manageError(exception);
            }
        });
    }


    @Override
    public void getFacebookDataAndUpdateUser(AccessToken accessToken) {
        profileFacebookInteractor.execute(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                Log.i("revival", "Facebook response received");

                Gson gson = new Gson();
                FbUser fbUser = gson.fromJson(object.toString(), FbUser.class);

                updateuser(fbUser.getName(), fbUser.getPicture().getData().getUrl());

            }
        });
    }
}
