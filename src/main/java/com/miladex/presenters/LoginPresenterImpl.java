/*
 * Logs a user in and then chains backend calls. Credentials produce a token, the token fetches the
 * user profile, and the stored token then fetches the app configuration before the home screen
 * opens. Each step starts from the previous step's success callback, in the order execute,
 * storeUser, updateInfo, getUser, getConfig. The session manager is the state that links them,
 * since getConfig reads the token that storeUser wrote. The loading indicator shown in execute is
 * hidden when getUser finishes or login fails.
 */
package com.miladex.presenters;

import android.content.Context;

import com.miladex.analytics.AnalyticsManager;
import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.AuthUser;
import com.miladex.entities.ConfigResponse;
import com.miladex.entities.LoginResponse;
import com.miladex.entities.UserApp;
import com.miladex.interactors.ConfigInteractor;
import com.miladex.interactors.ConfigInteractorImpl;
import com.miladex.interactors.GetUserInteractor;
import com.miladex.interactors.GetUserInteractorImpl;
import com.miladex.interactors.LoginInteractor;
import com.miladex.interactors.LoginInteractorImpl;
import com.miladex.interactors.requests.LoginRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.LoginView;

public class LoginPresenterImpl extends BasePresenter
        implements LoginPresenter {


    private LoginView view;
    private LoginInteractor useCase;
    private GetUserInteractor getUserInteractor;
    private ConfigInteractor configInteractor;
    private SessionManager sessionManager;
    private final Navigator navigator;

    public LoginPresenterImpl(Context context,LoginView view, Navigator navigator) {
        this(view, new LoginInteractorImpl(context), new GetUserInteractorImpl(context),new ConfigInteractorImpl(context), new SessionManager(context), navigator);
    }

    LoginPresenterImpl(LoginView view, LoginInteractor useCase, GetUserInteractor getUserInteractor,
                       ConfigInteractor configInteractor, SessionManager sessionManager, Navigator navigator) {
        super(navigator, view);
        this.view = view;
        this.useCase = useCase;
        this.getUserInteractor = getUserInteractor;
        this.configInteractor = configInteractor;
        this.sessionManager = sessionManager;
        this.navigator = navigator;
    }

    @Override
    public void create() {
        // Resets the Facebook registration flag to false every time the screen is created.
        sessionManager.setRegisterFromFacebook(false);
    }

    @Override
    public void passData(String username, String password) {
        // Delegates to execute, which is public but not declared in the interface.
        execute(username, password);
    }

    @Override
    public void setView(LoginView view) {

    }

    @Override
    public void openVerificationScreen() {
        // Opens verification with a new, empty UserApp and the flag set to true.
        navigator.openVerificationScreen(new UserApp(), true);
    }

    public void execute(String username, String password) {

        LoginRequest request = new LoginRequest();
        request.setUserName(username);
        request.setPassword(password);

        view.showLoading();

        useCase.execute(request, new CallBack<ApiResponse<LoginResponse>>() {
            @Override
            public void success(ApiResponse<LoginResponse> result) {

                // If the response, its data or its token is null, no later step runs.
                if (result != null) {
                    if (result.getData() != null) {
                        if (result.getData().getToken() != null) {
                            String token = result.getData().getToken();
                            // The token is stored before the user is fetched, because getConfig
                            // later reads it back from the session.
                            storeUser(token);
                            updateInfo(token);
                        }
                    }
                }
            }

            @Override
            public void failure(Throwable exception) {
                view.hideLoading();
                manageError(exception);
            }
        });
    }

    @Override
    public void storeUser(String token) {
        sessionManager.storeTokenUser(token);
    }

    @Override
    public void updateInfo(String token) {
        getUser(token);
    }

    @Override
    public void getUser(String token) {

        getUserInteractor.execute(token, new CallBack<ApiResponse<AuthUser>>() {
            @Override
            public void success(ApiResponse<AuthUser> result) {
                view.hideLoading();
                // The user is stored before the analytics calls. Both identity and alias are set
                // to the same user id.
                sessionManager.storeUserData(result.getData().getUser());
                AnalyticsManager.setIdentity(result.getData().getUser().getId());
                AnalyticsManager.setAlias(result.getData().getUser().getId());
                AnalyticsManager.setPeopleProperties(result.getData().getUser());
                // Super properties are registered only when the user has a source.
                if(result.getData().getUser().getSource() != null) {
                    AnalyticsManager.registerSuperProperties(result.getData().getUser().getSource());
                }
                // The configuration is requested only after user data and analytics are set.
                getConfig();
            }

            @Override
            public void failure(Throwable exception) {
                view.hideLoading();
                manageError(exception);
            }
        });
    }

    @Override
    public void getConfig() {

        configInteractor.execute(sessionManager.getToken(), new CallBack<ApiResponse<ConfigResponse>>() {

            @Override
            public void success(final ApiResponse<ConfigResponse> response) {
                if (response.getData() != null) {
                    if (response.getData().getConfig() != null) {
                        // Both config flags are saved before the home screen opens and the login
                        // screen closes. If the config is missing, the user stays on the login
                        // screen.
                        sessionManager.enabledInfluencers(response.getData().getConfig().isInfluencers());
                        sessionManager.autopostFacebook(response.getData().getConfig().isAutopostFacebook());
                        navigator.openHomeScreen();
                        view.closeScreen();
                    }
                }
            }

            @Override
            public void failure(Throwable exception) {
                // A config failure does not hide loading, because getUser's success has already
                // hidden it.
                manageError(exception);
            }
        });

    }

}
