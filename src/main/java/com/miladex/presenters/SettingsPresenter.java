/*
 * Contract for the settings screen. It covers navigation to editing, legal and social screens,
 * logout and account deletion, and updates to avatar, name, password and birthday. It also covers
 * Facebook linking and sharing flags and reading the cached user. The avatar arrives as an OkHttp
 * RequestBody.
 */
package com.miladex.presenters;

import android.app.Fragment;

import com.miladex.entities.User;
import com.miladex.ui.views.SettingsView;

import okhttp3.RequestBody;

public interface SettingsPresenter extends Presenter {

	void create();

	void setView(SettingsView view);

	void changePicture(Fragment fragment);

	void changeName(Fragment fragment, String userName);

	void changePassword(Fragment fragment);

	void changeBirth();

	void openFeedback();

	void openPrivacy();

	void openTerms();

	void openFacebookUrl();

	void openTwitterUrl();

	void openBlockedUsers();

	void logout();

	void deleteAccount(Fragment fragment);

	User getUser();

	void updateAvatar(RequestBody requestBody);

	void updateDisplayName(String displayName);

	void updatePassword(String password);

	void updateBirthday(String birthday);

	void vinculateFacebook(boolean vinculate);

	void showPostOnFacebook(boolean post);

	void setUpPostOnFacebook();

	void getHtmlForEmail();
}
