/*
 * One presenter backs two list screens: a contacts list and a list of blocked users. Each public
 * constructor fills only the view field for its own screen and leaves the other null, so each
 * method belongs to the screen whose view is set, unless setView supplies the other. Contacts load
 * through a ContactsManager that reports back via the ContactsCallback methods at the end. Invites
 * and blocked users go through interactors, using the session token.
 */
package com.miladex.presenters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.miladex.callbacks.CallBack;
import com.miladex.callbacks.ContactsCallback;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.ContactUserPhone;
import com.miladex.entities.Invite;
import com.miladex.entities.User;
import com.miladex.interactors.GetUserBlockedInteractor;
import com.miladex.interactors.GetUserBlockedInteractorImpl;
import com.miladex.interactors.InviteAppInteractor;
import com.miladex.interactors.InviteAppInteractorImpl;
import com.miladex.interactors.requests.InviteAppRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.CommonContactsListView;
import com.miladex.ui.views.UsersBlockedView;
import com.miladex.utils.ContactsManager;
import com.miladex.utils.StringUtils;

import java.util.ArrayList;

public class CommonListPresenterImpl extends BasePresenter implements CommonListPresenter, ContactsCallback {

    private Context context;
    /**
     * Set for the contacts screen. getPhoneContacts, getRevivalContacts and both contact callbacks
     * use it.
     */
    private CommonContactsListView view;
    /**
     * Set for the blocked-users screen. Only the success path of getUsersBlocked uses it.
     */
    private UsersBlockedView usersBlockedView;
    private ContactsManager contactsManager;
    private InviteAppInteractor inviteAppInteractor;
    private GetUserBlockedInteractor getUserBlockedInteractor;
    private SessionManager sessionManager;
    private Navigator navigator;

    public CommonListPresenterImpl(CommonContactsListView view, Activity activity) {
        this(view, new InviteAppInteractorImpl(activity), new GetUserBlockedInteractorImpl(activity), new SessionManager(activity), new Navigator(activity), activity);
    }

    public CommonListPresenterImpl(UsersBlockedView view, Activity activity) {
        this(view, new InviteAppInteractorImpl(activity), new GetUserBlockedInteractorImpl(activity), new SessionManager(activity), new Navigator(activity), activity);
    }

    CommonListPresenterImpl(CommonContactsListView view,
                            InviteAppInteractor inviteAppInteractor,
                            GetUserBlockedInteractor getUserBlockedInteractor,
                            SessionManager sessionManager,
                            Navigator navigator,
                            Context context) {
        this(inviteAppInteractor, getUserBlockedInteractor, sessionManager, navigator, context);
        this.view = view;
    }

    CommonListPresenterImpl(UsersBlockedView view,
                            InviteAppInteractor inviteAppInteractor,
                            GetUserBlockedInteractor getUserBlockedInteractor,
                            SessionManager sessionManager,
                            Navigator navigator,
                            Context context) {
        this(inviteAppInteractor, getUserBlockedInteractor, sessionManager, navigator, context);
        this.usersBlockedView = view;
    }

    /**
     * Shared constructor. The base presenter receives a null view here, and the view-specific
     * constructors assign their own field afterwards.
     */
    CommonListPresenterImpl(InviteAppInteractor inviteAppInteractor,
                            GetUserBlockedInteractor getUserBlockedInteractor,
                            SessionManager sessionManager,
                            Navigator navigator,
                            Context context) {
        super(navigator, null);
        this.inviteAppInteractor = inviteAppInteractor;
        this.getUserBlockedInteractor = getUserBlockedInteractor;
        this.sessionManager = sessionManager;
        this.navigator = navigator;
        this.context = context;
    }

    @Override
    public void getPhoneContacts() {
        view.showLoading();
        // A new ContactsManager is built for each request, with this presenter as its callback, so
        // the result arrives at onSuccessContacts or onErrorContacts.
        contactsManager = new ContactsManager(navigator, context, this);
        contactsManager.getPhoneContacts();
    }

    @Override
    public void getRevivalContacts() {
        view.showLoading();
        contactsManager = new ContactsManager(navigator, context, this);
        contactsManager.getRevivalContacts();
    }

    @Override
    public void setView(CommonContactsListView commonContactsListView) {
        this.view = commonContactsListView;
    }

    @Override
    public void setView(UsersBlockedView usersBlockedView) {
        this.usersBlockedView = usersBlockedView;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void invite(String emailOrPhone) {
        InviteAppRequest request = new InviteAppRequest();
        request.setToken(sessionManager.getToken());
        if (StringUtils.isEmail(emailOrPhone)) {
            request.setEmail(emailOrPhone);
        } else {
            request.setPhone(emailOrPhone);
        }
        // On success the result is only logged and the view is not updated.
        inviteAppInteractor.execute(request, new CallBack<ApiResponse<Invite>>() {
            @Override
            public void success(ApiResponse<Invite> body) {
                Log.i("revival", "SUCCESS Invite");
            }

            @Override
            public void failure(Throwable error) {
                Log.i("revival", "FAIL invite");
                manageError(error);
            }
        });
    }

    @Override
    public void getUsersBlocked() {
        getUserBlockedInteractor.execute(sessionManager.getToken(), new CallBack<ApiResponse<ArrayList<User>>>() {
            @Override
            public void success(ApiResponse<ArrayList<User>> body) {
                usersBlockedView.setAllUsersBlocked(body.getData());
            }

            @Override
            public void failure(Throwable error) {
                manageError(error);
            }
        });
    }


    @Override
    public void openUserProfile(String uid) {
        // The session user's numeric id is compared as text, ignoring case. For id 42, a uid of
        // "42" opens nothing, while any other uid opens that profile.
        if (!String.valueOf(sessionManager.getUserData().getId()).equalsIgnoreCase(uid)) {
            navigator.openUserProfileScreen(uid);
        }
    }


    @Override
    public void openInvite() {
        navigator.openInvite();
    }

    @Override
    public User getUser() {
        return sessionManager.getUserData();
    }

    @Override
    public void onErrorContacts(String message) {
        view.fail();
    }

    @Override
    public void onSuccessContacts(ArrayList<ContactUserPhone> newList) {
        // Hides the loading that getPhoneContacts or getRevivalContacts showed, then hands the
        // list to the view.
        view.hideLoading();
        view.success(newList);
    }
}
