/*
 * Callbacks for social sign-in: success with a username, a plain success signal, and loading
 * toggles.
 */
package com.miladex.ui.views;

public interface SocialView extends LoadDataView {

    void successLogin(String username);

    void success();

    void showLoading();

    void hideLoading();

}
