/*
 * Callbacks for registration: loading toggles, a success signal, and a message for an invalid
 * user.
 */
package com.miladex.ui.views;

public interface RegistrationView extends LoadDataView {

    void showLoading();

    void hideLoading();

    void onSuccess();

    void showMessageInvalidUser();

}
