/*
 * Callbacks for sending feedback: loading toggles, a success signal, and inherited error display.
 */
package com.miladex.ui.views;

public interface FeedbackView extends LoadDataView {

    void showLoading();

    void hideLoading();

    void success();

}
