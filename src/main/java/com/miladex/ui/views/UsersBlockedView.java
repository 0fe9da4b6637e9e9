/*
 * Callbacks that deliver the full list of blocked users and toggle the loading state.
 */
package com.miladex.ui.views;

import com.miladex.entities.User;

import java.util.ArrayList;

public interface UsersBlockedView extends LoadDataView {

    void setAllUsersBlocked(ArrayList<User> blockedUsers);

    void showLoading();

    void hideLoading();

}
