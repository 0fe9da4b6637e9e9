/*
 * Callbacks that deliver a list of users and report the results of follow and unfollow actions,
 * with loading toggles.
 */
package com.miladex.ui.views;

import com.miladex.entities.User;

import java.util.List;

public interface InfluencersView extends LoadDataView {

    void showLoading();

    void hideLoading();

    void success(List<User> users);

    void followSucess();

    void unfollowSucess();

}
