/*
 * Callbacks for login: loading toggles and a request to close the screen.
 */
package com.miladex.ui.views;

public interface LoginView extends LoadDataView {

    void showLoading();

    void hideLoading();

    void closeScreen();

}
