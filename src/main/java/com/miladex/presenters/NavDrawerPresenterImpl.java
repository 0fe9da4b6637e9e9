/*
 * Routes navigation drawer actions to the Navigator, and handles logout and the share-invitation
 * HTML. Unlike the other presenters here, it does not extend BasePresenter, so no failure reaches
 * manageError. It builds its own SessionManager and invitation interactor from the Context given
 * to the constructor.
 */
package com.miladex.presenters;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.interactors.AppInvitationInteractor;
import com.miladex.interactors.AppInvitationInteractorImpl;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.NavDrawerView;

public class NavDrawerPresenterImpl implements NavDrawerPresenter {

    private NavDrawerView view;
    private final Navigator navigator;
    private SessionManager sessionManager;
    private AppInvitationInteractor appInvitationInteractor;

    public NavDrawerPresenterImpl(NavDrawerView view, Navigator navigator, Context context) {
        this.view = view;
        this.navigator = navigator;
        sessionManager = new SessionManager(context);
        appInvitationInteractor = new AppInvitationInteractorImpl(context);
    }

    @Override
    public void create() {

    }

    @Override
    public void setView(NavDrawerView view) {

    }

    @Override
    public void openFeedback() {
        navigator.openFeedbackScreen();
    }

    @Override
    public void openNotifications() {
        navigator.openNotifications();
    }

    @Override
    public void openAlbum() {
        navigator.openAlbum();
    }

    @Override
    public void logout() {
        // The session is cleared first, then the main screen opens with null arguments, and
        // finally the view is told to log out.
        sessionManager.logout();
        navigator.openMainScreen(null, null);
        view.logout();
    }

    @Override
    public void openSettings() {
        navigator.openSettings();
    }

    @Override
    public void openManageContacts() {
        navigator.openManageContacts();
    }

    @Override
    public void openInviteContacts() {
        navigator.openInvite();
    }

    @Override
    public void getHtmlInvitation() {
        // The session token is read at call time and sent to fetch the invitation HTML.
        appInvitationInteractor.execute(sessionManager.getToken(), new CallBack<String>() {
            @Override
            public void success(String html) {
                // The HTML is kept in the session as well as handed to the view, so it stays
                // available after the drawer is gone.
                sessionManager.storeShareHtml(html);
                view.setShareHtml(html);
            }

            // Failures are ignored, so the view keeps whatever share HTML it had before.
            @Override
            public void failure(Throwable exception) {

            }
        });
    }

}
