/*
 * Declares the navigation drawer actions: opening the feedback, notifications, album, settings,
 * contacts and invite screens, logging out, and loading the invitation HTML.
 */
package com.miladex.presenters;

import com.miladex.ui.views.NavDrawerView;

public interface NavDrawerPresenter extends Presenter {

    void create();

    void setView(NavDrawerView view);

    void openFeedback();

    void openNotifications();

    void openAlbum();

    void logout();

    void openSettings();

    void openManageContacts();

    void openInviteContacts();

    void getHtmlInvitation();
}
