/*
 * Contract for social sign-in and account linking, mainly with Facebook. It covers authenticating
 * or linking with a token, reading a Facebook profile to update the user, and moving on to phone
 * registration or the avatar screen.
 */
package com.miladex.presenters;

import android.app.Fragment;

import com.facebook.AccessToken;
import com.miladex.entities.facebook.FbUser;
import com.miladex.ui.views.SocialView;

public interface SocialPresenter extends Presenter {

	void create();

	void vinculateAuthFacebook(String token);

	void execute(String token);

	void executeAuthSocialFacebook(FbUser fbUser, AccessToken accessToken);

	void getFacebookDataAndUpdateUser(AccessToken accessToken);

	void getMiniumProfileFromfacebook();

	void updateuser(String name, String imageUrl);

	void setView(SocialView view);

	void openRegisterPhoneNumber();

	void navigateToAvatar(Fragment fragment);
}
