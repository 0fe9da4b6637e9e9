/*
 * Callbacks for startup: success, a contacts permission request, a loaded user, and failure.
 */
package com.miladex.ui.views;

public interface SplashView extends LoadDataView {

    void success();

    void getPermissionContacts();

    void getUserSuccess();

    void failure();

}
