/*
 * Callbacks for account deletion: a success signal, loading toggles, and inherited error display.
 */
package com.miladex.ui.views;

public interface DeleteAccountView extends LoadDataView {

    void success();

    void showLoading();

    void hideLoading();

}
