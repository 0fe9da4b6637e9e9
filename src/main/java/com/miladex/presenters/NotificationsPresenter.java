/*
 * Declares the operations of the notifications screen: paged loading with optional refresh, item
 * clicks, marking one or all notifications read, and opening profiles.
 */
package com.miladex.presenters;

import android.content.Intent;

import com.miladex.entities.Notification;
import com.miladex.ui.views.NotificationsView;

public interface NotificationsPresenter extends Presenter {


    void getData(boolean showLoading, boolean refresh);

    void setView(NotificationsView view);

    void onClickItem(Intent intent);

    void executeReadNotification(Notification notification);

    void executeReadAll();

    void openUserProfile(String userId);
}
