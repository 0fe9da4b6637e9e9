/*
 * Declares the steps of the login flow: setup, submitting credentials, storing the token, fetching
 * user data and config, and opening verification.
 */
package com.miladex.presenters;

import com.miladex.ui.views.LoginView;

public interface LoginPresenter extends Presenter {

    void create();

    void getConfig();

    void setView(LoginView view);

    void openVerificationScreen();

    void passData(String username, String password);

    void storeUser(String token);

    void updateInfo(String token);

    void getUser(String token);
}
