/*
 * Drives the sign-up screen. passData builds a pending user from the entered name, password and
 * birth date, then asks the server through the check-data interactor whether the user name is
 * free. The answer arrives in a callback. If the name is free, the pending user goes to the
 * navigator's verification screen. If it is taken, the view shows an invalid-user message, and
 * errors go to the base presenter's manageError. The userApp field carries the user between the
 * two steps, so passData has to run before the callback reads it.
 */
package com.miladex.presenters;

import android.content.Context;
import android.util.Log;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.UserApp;
import com.miladex.interactors.CheckDataInteractor;
import com.miladex.interactors.CheckDataInteractorImpl;
import com.miladex.interactors.requests.CheckDataRequest;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.RegistrationView;
import com.miladex.utils.UserUtils;

public class RegistrationPresenterImpl extends BasePresenter
		implements RegistrationPresenter {

	private RegistrationView view;
	private CheckDataInteractor useCase;
	private final Navigator navigator;
	/**
	 * Set only in passData and read in the success callback; if execute is called without passData
	 * first, a null user is forwarded.
	 */
	private UserApp userApp;

	public RegistrationPresenterImpl(Context context, RegistrationView view, Navigator navigator) {
		this(view, new CheckDataInteractorImpl(context), navigator);
	}

	/**
	 * Package-private constructor that takes the interactor ready-made; the public one builds a
	 * CheckDataInteractorImpl from the context and delegates here.
	 */
	RegistrationPresenterImpl(RegistrationView view, CheckDataInteractor useCase, Navigator navigator) {
		super(navigator, view);
		this.view = view;
		this.useCase = useCase;
		this.navigator = navigator;
	}

	@Override
	public void create() {

	}

	@Override
	public void passData(String username, String password, String birth) {
		userApp = UserUtils.buildNewUser(username, "", password, birth, "");
		checkUserName(username);
	}

	@Override
	public void setView(RegistrationView view) {

	}

	@Override
	public void openTermsAndConditions(String[] urlTc) {
		// Terms and privacy both open the same web view with the URL array given, unchanged.
		navigator.openWebView(urlTc);
	}

	@Override
	public void openPrivacyPolicy(String[] urlPp) {
		navigator.openWebView(urlPp);
	}

	private void checkUserName(String username) {
		// Only the user name is checked here; the phone goes as an empty string.
		execute(username, "");
	}
	
	public void execute(String userName, String phone) {
		CheckDataRequest request = new CheckDataRequest();
		request.setUserName(userName);
		request.setPhone(phone);
		// Loading is shown before the asynchronous call, and each callback path hides it again.
		view.showLoading();
		useCase.execute(request,
				new CallBack<ApiResponse<Boolean>>() {
					@Override
					public void success(ApiResponse<Boolean> result) {
						Log.i("revival", "SUCCESS");
						view.hideLoading();
						// onSuccess fires for any completed check, whether the name turned out
						// free or taken; only the branch below tells the two apart.
						view.onSuccess();
						// false means the user name is not taken yet
						if (result != null && !result.getData()) {
							navigator.openVerificationScreen(userApp, false);
						} else {
							view.showMessageInvalidUser();
						}

					}

					@Override
					public void failure(Throwable e) {
						view.hideLoading();
						Log.i("revival", "FAIL");
						manageError(e);

					}

				});

	}
}
