/*
 * Contract for the splash screen: loading the user and config, syncing contacts, tracking the
 * install, checking Play Services and opening the next screen.
 */
package com.miladex.presenters;

import android.app.Activity;
import android.widget.ImageView;

import com.miladex.ui.views.SplashView;

public interface SplashPresenter extends Presenter {

    void setView(SplashView view);
    void getUser(String token);
    void manageContacts();
    void trackInstall();
    void getConfig();
    boolean checkPlayServices(Activity activity);
    void execute();
    void openMainActivity(Activity activity, ImageView imageView);
    void openHomeActivity();
}
