/*
 * Callbacks for phone verification: loading toggles, a success signal, and an invalid phone
 * message.
 */
package com.miladex.ui.views;

public interface VerificationView extends LoadDataView {

    void showLoading();

    void hideLoading();

    void onSuccess();

    void showMessageInvalidPhone();

}
