/*
 * Backs the settings screen, with most actions forwarded to the Navigator. Each of the four
 * profile updates fills one field of a UserRequest and shares updateUser. updateUser adds the
 * session token and, on success, stores the returned user in the session and hands it to the view.
 * Facebook linking picks one of two interactors and, on success, sets or clears the linked flag on
 * the stored user. create must run before getUser, because it caches the session user in a field.
 */
package com.miladex.presenters;

import android.app.Fragment;
import android.content.Context;
import android.util.Log;

import com.facebook.AccessToken;
import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;
import com.miladex.interactors.DeleteAccountInteractor;
import com.miladex.interactors.DeleteAccountInteractorImpl;
import com.miladex.interactors.DesvinculateFacebookInteractor;
import com.miladex.interactors.DesvinculateFacebookInteractorImpl;
import com.miladex.interactors.UpdateUserInteractor;
import com.miladex.interactors.UpdateUserInteractorImpl;
import com.miladex.interactors.VinculateFacebookInteractor;
import com.miladex.interactors.VinculateFacebookInteractorImpl;
import com.miladex.interactors.requests.UserRequest;
import com.miladex.interactors.requests.VinculateFacebookRequest;
import com.miladex.notifications.NotificationsManager;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.SettingsView;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class SettingsPresenterImpl extends BasePresenter
		implements SettingsPresenter {

	/**
	 * Snapshot taken in create; updateUser stores newer users in the session without touching this
	 * field, so getUser returns the create-time copy.
	 */
	private User user;
	private final Navigator navigator;
	private SettingsView view;
	private UpdateUserInteractor updateUserInteractor;
	private DeleteAccountInteractor deleteAccountInteractor;
	private VinculateFacebookInteractor vinculateFacebookInteractor;
	private DesvinculateFacebookInteractor desvinculateFacebookInteractor;
	private final NotificationsManager notificationManager;
	private SessionManager sessionManager;

	/**
	 * Unlike the other presenters here, this one receives its navigator from the caller instead of
	 * building one from the context.
	 */
	public SettingsPresenterImpl(SettingsView view, Navigator navigator, Context context) {
		this(view, new UpdateUserInteractorImpl(context),
				new DeleteAccountInteractorImpl(context),
				new NotificationsManager(context),
				new VinculateFacebookInteractorImpl(context),
				new DesvinculateFacebookInteractorImpl(context),
				navigator, new SessionManager(context));
	}

	SettingsPresenterImpl(SettingsView view,
						  UpdateUserInteractor updateUserInteractor,
						  DeleteAccountInteractor deleteAccountInteractor,
						  NotificationsManager notificationManager,
						  VinculateFacebookInteractor vinculateFacebookInteractor,
						  DesvinculateFacebookInteractor desvinculateFacebookInteractor,
						  Navigator navigator,
						  SessionManager sessionManager) {
		super(navigator, view);
		this.view = view;
		this.updateUserInteractor = updateUserInteractor;
		this.deleteAccountInteractor = deleteAccountInteractor;
		this.notificationManager = notificationManager;
		this.vinculateFacebookInteractor = vinculateFacebookInteractor;
		this.desvinculateFacebookInteractor = desvinculateFacebookInteractor;
		this.navigator = navigator;
		this.sessionManager = sessionManager;
	}

	@Override
	public void create() {
		user = sessionManager.getUserData();

	}

	@Override
	public void setView(SettingsView view) {
		// Later view calls in this class, including those from pending callbacks, go to the view
		// set here.
		this.view = view;
	}

	@Override
	public void changePicture(Fragment fragment) {
		navigator.openProfileCamera(fragment, false);
	}

	@Override
	public void changeName(Fragment fragment, String userName) {
		navigator.openChangeName(fragment, userName);
	}

	@Override
	public void changePassword(Fragment fragment) {
		navigator.openChangePassword(fragment);

	}

	@Override
	public void changeBirth() {

	}

	@Override
	public void openFeedback() {
		navigator.openFeedbackScreen();
	}

	@Override
	public void openPrivacy() {
		navigator.openPrivacyPolicyScreen();
	}

	@Override
	public void openTerms() {
		navigator.openTermsScreen();
	}

	@Override
	public void openFacebookUrl() {
		navigator.openFacebookWeb();
	}

	@Override
	public void openTwitterUrl() {
		navigator.openTwitterScreen();
	}

	@Override
	public void openBlockedUsers() {
		navigator.openBlockedUsers();

	}

	@Override
	public void logout() {
		// Clears the session, then removes notifications, then opens the main screen in logout
		// mode.
		sessionManager.logout();
		notificationManager.deleteNotifications();
		navigator.openMainScreenFromLogout();
	}

	@Override
	public void deleteAccount(Fragment fragment) {
		navigator.openDeleteAccount(fragment);
	}

	@Override
	public User getUser() {
		return user;
	}

	@Override
	public void updateAvatar(RequestBody requestBody) {
		UserRequest request = new UserRequest();
		// The single avatar body is wrapped in a one-element list, because the request takes a
		// list.
		ArrayList<RequestBody> list = new ArrayList<>();
		list.add(requestBody);
		request.setAvatar(list);
		updateUser(request);
	}

	@Override
	public void updateDisplayName(String displayName) {
		UserRequest request = new UserRequest();
		request.setUserName(displayName);
		updateUser(request);
	}

	@Override
	public void updatePassword(String password) {
		UserRequest request = new UserRequest();
		request.setPassword(password);
		updateUser(request);
	}

	@Override
	public void updateBirthday(String birthday) {
		UserRequest request = new UserRequest();
		request.setBirthday(birthday);
		updateUser(request);
	}

	@Override
	public void vinculateFacebook(boolean add) {
		// The app token is read once and used by whichever branch runs.
		String token = sessionManager.getToken();
		if (add) {
			VinculateFacebookRequest request = new VinculateFacebookRequest();
			request.setToken(token);
			// Reads the Facebook SDK's current access token, so a Facebook login must already have
			// taken place in this app session.
			request.setTokenFacebook(AccessToken.getCurrentAccessToken().getToken());
			vinculateFacebookInteractor.execute(request, new CallBack<ApiResponse<Boolean>>() {
				@Override
				public void success(ApiResponse<Boolean> result) {
					// Reads the stored user fresh, sets the linked flag and writes it back; if no
					// user is stored, nothing changes. The view is not told either way.
					User userPersistJson = sessionManager.getUserData();
					if (userPersistJson != null) {
						userPersistJson.setVinculateFacebook(true);
						sessionManager.storeUserData(userPersistJson);
					}
				}

				@Override
				public void failure(Throwable exception) {
					manageError(exception);
				}
			});
		} else {
			// Unlinking sends only the app token, with no Facebook token.
			desvinculateFacebookInteractor.execute(token, new CallBack<ApiResponse<Boolean>>() {
				@Override
				public void success(ApiResponse<Boolean> result) {
					User userPersistJson = sessionManager.getUserData();
					if (userPersistJson != null) {
						userPersistJson.setVinculateFacebook(false);
						sessionManager.storeUserData(userPersistJson);
					}
				}

				@Override
				public void failure(Throwable exception) {
					manageError(exception);
				}
			});
		}
	}

	@Override
	public void showPostOnFacebook(boolean post) {
		// The flag lives in SessionManager; setUpPostOnFacebook later reads it back to set the
		// view's state.
		sessionManager.setShowPostOnFacebook(post);
	}

	@Override
	public void setUpPostOnFacebook() {
		view.showPostOnFacebook(sessionManager.isShowPostOnFacebook());
	}

	@Override
	public void getHtmlForEmail() {
		view.setHtml(sessionManager.getShareHtml());
	}

	/**
	 * Each request carries only the changed field plus the token. The returned user overwrites the
	 * stored one before the view gets it. The view is told through updateAvatarSuccess whichever
	 * field changed.
	 */
	public void updateUser(UserRequest request) {
		request.setToken(sessionManager.getToken());
		updateUserInteractor.execute(request,
				new CallBack<ApiResponse<User>>() {
					@Override
					public void success(ApiResponse<com.miladex.entities.User> result) {
						sessionManager.storeUserData(result.getData());
						view.updateAvatarSuccess(result.getData());

					}

					@Override
					public void failure(Throwable e) {
						Log.i("revival", "FAIL");
						manageError(e);

					}

				});
	}
}
