/*
 * Callbacks for a code-entry step: success, wrong code, registration with a time zone, loading,
 * and an analytics event.
 */
package com.miladex.ui.views;

public interface CodeView extends LoadDataView {

    void success();

    void showMessageWrongCode();

    void registerUser(String timeZone);

    void showLoading();

    void hideLoading();

    void eventTimerAnalytic();

}
