/*
 * Declares the actions of the contacts and blocked-users list screens: loading phone contacts,
 * Revival contacts and blocked users, inviting by email or phone, and opening profiles or the
 * invite screen.
 */
package com.miladex.presenters;

import com.miladex.entities.User;
import com.miladex.ui.views.CommonContactsListView;
import com.miladex.ui.views.UsersBlockedView;

public interface CommonListPresenter extends Presenter {
    void getPhoneContacts();

    void setView(CommonContactsListView commonContactsListView);

    void setView(UsersBlockedView usersBlockedView);

    void invite(String emailOrPhone);

    void getRevivalContacts();

    void getUsersBlocked();

    void openUserProfile(String userId);

    void openInvite();

    User getUser();
}
