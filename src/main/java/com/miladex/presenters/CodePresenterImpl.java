/*
 * Drives the screen where a user enters a verification code, either to finish registration or to
 * reset a password. create must store the UserApp first, because execute and recoverUser read it
 * to build their UserRequest. execute sends the registration. When the code is accepted, saveUser
 * stores the token and user, and getConfig then fetches the configuration with that token.
 * recoverUser sends the code with the new password and, on success, flags the password as reset.
 * execute and recoverUser show loading, and every failure path hides it and passes the error to
 * manageError.
 */
package com.miladex.presenters;

import android.content.Context;
import android.util.Log;

import com.facebook.AccessToken;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.ConfigResponse;
import com.miladex.entities.Register;
import com.miladex.entities.User;
import com.miladex.entities.UserApp;
import com.miladex.exceptions.ErrorCodes;
import com.miladex.interactors.ConfigInteractor;
import com.miladex.interactors.ConfigInteractorImpl;
import com.miladex.interactors.RecoverUserInteractor;
import com.miladex.interactors.RecoverUserInteractorImpl;
import com.miladex.interactors.RegisterUserInteractor;
import com.miladex.interactors.RegisterUserInteractorImpl;
import com.miladex.interactors.requests.UserRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.CodeView;

public class CodePresenterImpl extends BasePresenter
        implements CodePresenter {

    private RegisterUserInteractor registerUserInteractor;
    private RecoverUserInteractor recoverUserInteractor;
    private CodeView view;
    private SessionManager sessionManager;
    /**
     * Registration data collected on earlier screens. It stays null until create is called, so
     * execute or recoverUser must not run before that.
     */
    private UserApp userApp;
    private ConfigInteractor configInteractor;

    /**
     * Builds each collaborator from the context. The package-private constructor below takes them
     * ready-made instead.
     */
    public CodePresenterImpl(CodeView view, Navigator navigator, Context context) {
        this(view,
                new RegisterUserInteractorImpl(context),
                new RecoverUserInteractorImpl(context),
                new SessionManager(context),
                navigator,
                new ConfigInteractorImpl(context));
    }

    CodePresenterImpl(CodeView view,
                      RegisterUserInteractor registerUserInteractor,
                      RecoverUserInteractor recoverUserInteractor,
                      SessionManager sessionManager,
                      Navigator navigator,
                      ConfigInteractor configInteractor) {
        super(navigator, view);
        this.view = view;
        this.registerUserInteractor = registerUserInteractor;
        this.recoverUserInteractor = recoverUserInteractor;
        this.sessionManager = sessionManager;
        this.navigator = navigator;
        this.configInteractor = configInteractor;
    }

    @Override
    public void create(UserApp userApp) {
        this.userApp = userApp;
    }

    @Override
    public void setView(CodeView view) {

    }

    @SuppressWarnings("rawtypes")
    @Override
    public void execute(String code) {
        UserRequest user = new UserRequest();
        user.setUserName(userApp.getUserName());
        user.setPassword(userApp.getPassword());
        user.setPhone(userApp.getMobileNumber());
        user.setBirthday(userApp.getBirthday());
        user.setCountry(userApp.getCountry());
        user.setLanguage(userApp.getLanguage());
        user.setCode(code);
        user.setOtp(userApp.getOtp());

        // Facebook sign-ups also send the Facebook id, the service name "facebook" and the token
        // of the current access token from the Facebook SDK.
        if(userApp.isRegisterFacebook()){
            user.setExternalId(userApp.getIdFacebook());
            user.setService("facebook");
            user.setTokenFcebook(AccessToken.getCurrentAccessToken().getToken());
        }
        // The source is sent only when the session has one stored; otherwise the request leaves it
        // unset.
        if(sessionManager.getSourceRegister() != null){
            user.setSource(sessionManager.getSourceRegister());
        }
        // On the accepted path, loading stays visible until getConfig's callback hides it. Only
        // the wrong-code and failure paths hide it inside this callback.
        view.showLoading();
        registerUserInteractor.execute(user, new CallBack<ApiResponse<Register>>() {
            @Override
            public void success(ApiResponse<Register> body) {
                Log.i("revival", "SUCCESS");
                // The call can succeed while the body reports a wrong code. In that case nothing
                // is saved and the user stays on the screen with a message.
                if (body.getCode() == ErrorCodes.WRONG_CODE.getValue()) {
                    view.hideLoading();
                    view.showMessageWrongCode();
                } else {
                    // saveUser must run before getConfig, because getConfig reads the token that
                    // saveUser has just stored in the session.
                    saveUser(body);
                    getConfig();
                }
            }

            @Override
            public void failure(Throwable error) {
                view.hideLoading();
                Log.i("revival", "FAIL");
                manageError(error);
            }
        });
    }

    /**
     * Persists the token and user from the response, then reports the registration to analytics.
     * It registers super properties from the user's source when there is one, sets the alias and
     * people properties from the user, and sends the success event with the seconds spent on the
     * info, phone and code steps, read from the session timers.
     */
    @SuppressWarnings("rawtypes")
    private void saveUser(ApiResponse<Register> body) {
        sessionManager.storeTokenUser(body.getData().getToken());
        sessionManager.storeUserData(body.getData().getUser());

        if(body.getData().getUser().getSource() != null) {
            AnalyticsManager.registerSuperProperties(body.getData().getUser().getSource());
        }

        view.eventTimerAnalytic();

        AnalyticsManager.setAlias(body.getData().getUser().getId());
        AnalyticsManager.setPeopleProperties(body.getData().getUser());

        if (body.getData().getUser() != null) {
            int timerInfo = sessionManager.getSecondsTimerForAnalytic("info");
            int timerPhone = sessionManager.getSecondsTimerForAnalytic("phone");
            int timerCode = sessionManager.getSecondsTimerForAnalytic("code");

            AnalyticsManager.registerSuccess(body.getData().getUser(), timerInfo, timerPhone, timerCode);
        }

        AnalyticsManager.manualLoginRegister();
    }


    /**
     * Builds a request with only the new password, phone, code and OTP, and repeatPassword is the
     * value sent as the password. On success the session is flagged as reset, the view is told,
     * and the returned user name goes to sessionManager.showUsernameAlert.
     */
    @Override
    public void recoverUser(String code, final String repeatPassword) {
        UserRequest user = new UserRequest();
        user.setPassword(repeatPassword);
        user.setPhone(userApp.getMobileNumber());
        user.setCode(code);
        user.setOtp(userApp.getOtp());

        view.showLoading();

        recoverUserInteractor.execute(user, new CallBack<ApiResponse<User>>() {
            @Override
            public void success(ApiResponse<User> body) {
                Log.i("revival", "SUCCESS");
                sessionManager.resetPassword(true);
                view.hideLoading();
                view.success();

                sessionManager.showUsernameAlert(body.getData().getUserName());
            }

            @Override
            public void failure(Throwable error) {
                view.hideLoading();
                Log.i("revival", "FAIL");
                manageError(error);
            }
        });
    }

    @Override
    public void getConfig() {
        // Ends the registration flow: loading is hidden, then success is shown and the tutorial
        // opens, but only when the response carries a config. A response without one leaves the
        // screen as it is.
        configInteractor.execute(sessionManager.getToken(), new CallBack<ApiResponse<ConfigResponse>>() {
            @Override
            public void success(ApiResponse<ConfigResponse> response) {
                view.hideLoading();
                if (response.getData() != null && response.getData().getConfig() != null) {
                    sessionManager.enabledInfluencers(response.getData().getConfig().isInfluencers());
                    sessionManager.autopostFacebook(response.getData().getConfig().isAutopostFacebook());
                    view.success();
                    navigator.openTutorial();
                }
            }

            @Override
            public void failure(Throwable error) {
                view.hideLoading();
                manageError(error);
            }
        });
    }
}
