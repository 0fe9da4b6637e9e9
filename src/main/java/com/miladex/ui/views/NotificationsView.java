/*
 * Callbacks that deliver notifications page by page, with a flag for whether the page is the
 * first, an all-loaded signal, and loading toggles.
 */
package com.miladex.ui.views;

import com.miladex.entities.Notification;

import java.util.ArrayList;

public interface NotificationsView extends LoadDataView {

    void setAllNotifications(ArrayList<Notification> notifications, boolean isFirstPage);

    void allDataLoaded(boolean load);

    void showLoading();

    void hideLoading();

}
