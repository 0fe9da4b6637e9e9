/*
 * Presents another user's profile: it loads the profile for a user id, blocks or unblocks that
 * user, adds them as a contact, and forwards revival taps and revival creation to the navigator.
 * Each server action builds a request carrying the session's auth token and the target user id,
 * runs it through its own interactor, and reports the outcome to the view through a callback. Only
 * the profile load shows a loading indicator.
 */
package com.miladex.presenters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.BlockUser;
import com.miladex.entities.ContactUserPhone;
import com.miladex.entities.Revival;
import com.miladex.entities.UserProfile;
import com.miladex.interactors.AddContactInteractor;
import com.miladex.interactors.AddContactInteractorImpl;
import com.miladex.interactors.BlockContactInteractor;
import com.miladex.interactors.BlockContactInteractorImpl;
import com.miladex.interactors.GetUserProfileInteractor;
import com.miladex.interactors.GetUserProfileInteractorImpl;
import com.miladex.interactors.requests.AddContactRequest;
import com.miladex.interactors.requests.BlockContactRequest;
import com.miladex.interactors.requests.GetUserProfileRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.UserProfileView;

public class UserProfilePresenterImpl extends BasePresenter implements UserProfilePresenter {

    private GetUserProfileInteractor getUserProfileInteractor;
    private AddContactInteractor addContactInteractor;
    private BlockContactInteractor blockContactInteractor;

    private UserProfileView view;
    private SessionManager sessionManager;
    /**
     * Set only by the public constructor, after delegation, and passed to the revival screen for
     * its shared-element transition.
     */
    private Activity activity;

    public UserProfilePresenterImpl(UserProfileView view, Navigator navigator, Activity activity) {
        this(view, new GetUserProfileInteractorImpl(activity), new BlockContactInteractorImpl(activity), new AddContactInteractorImpl(activity),  navigator, activity);
        this.activity = activity;
    }

    /**
     * Takes the interactors as parameters so they can be replaced within the package. The
     * navigator goes into the field inherited from the base presenter.
     */
    UserProfilePresenterImpl(UserProfileView view, GetUserProfileInteractor getUserProfileInteractor, BlockContactInteractor blockContactInteractor, AddContactInteractor addContactInteractor ,  Navigator navigator, Context context) {
        super(navigator, view);
        this.view = view;
        this.blockContactInteractor = blockContactInteractor;
        this.addContactInteractor = addContactInteractor;
        this.navigator = navigator;
        this.getUserProfileInteractor = getUserProfileInteractor;
        sessionManager = new SessionManager(context);
    }

    @Override
    public void execute(String userId) {

        GetUserProfileRequest request = new GetUserProfileRequest();
        request.setToken(sessionManager.getToken());
        request.setUserId(userId);

        view.showLoading();
        getUserProfileInteractor.execute(request, new CallBack<ApiResponse<UserProfile>>() {
            @Override
            public void success(ApiResponse<UserProfile> result) {
                view.hideLoading();
                // When the response or its data is missing, the indicator is hidden but setResult
                // is not called, so the view keeps what it already showed.
                if(result != null && result.getData() != null) {
                    view.setResult(result.getData());
                }
            }

            @Override
            public void failure(Throwable error) {
                view.hideLoading();
                manageError(error);
            }
        });
    }

    @Override
    public void onClickItem(View view, Revival item, ImageView sharedElement) {

        // The routing matches the timeline: a "pending" state, in any letter case, opens the chat
        // screen, and any other state opens the revival screen with "user_profile" as the source
        // tag.
        if(item.getState().equalsIgnoreCase("pending")) {
            navigator.openRevivalChatRevivalScreen(item);
        } else {
            navigator.openRevivalScreen(activity, sharedElement, item, "user_profile");
        }
    }

    @Override
    public void blockOrUnblockUser(String userId) {

        BlockContactRequest request = new BlockContactRequest();
        request.setToken(sessionManager.getToken());
        request.setUserId(userId);

        blockContactInteractor.execute(request, new CallBack<ApiResponse<BlockUser>>() {
            @Override
            public void success(ApiResponse<BlockUser> result) {
                // The request names only the user and no direction. The view learns which action
                // was applied from the returned action, so a response without one counts as
                // failure.
                if(result != null && result.getData() != null && result.getData().getAction() != null) {
                    view.blockOrUnblockSuccess(result.getData());
                } else {
                    view.failure();
                }
            }

            @Override
            public void failure(Throwable error) {
                // No loading indicator was shown for this request, so neither failure path hides
                // one.
                Log.i("revival", "FAIL");
                manageError(error);
            }
        });

    }

    @Override
    public void addContact(String userId) {

        AddContactRequest request = new AddContactRequest();
        request.setToken(sessionManager.getToken());
        request.setUserId(userId);

        addContactInteractor.execute(request, new CallBack<ApiResponse<Boolean>>() {
            @Override
            public void success(ApiResponse<Boolean> result) {
                // Only a response whose data is true counts as added.
                if(result != null && Boolean.TRUE.equals(result.getData())) {
                    view.addContactSuccess();
                } else {
                    view.failure();
                }
            }

            @Override
            public void failure(Throwable error) {
                Log.i("revival", "FAIL");
                manageError(error);
            }
        });

    }

    @Override
    public void createRevival(ContactUserPhone contactUserPhone) {
        // No request is made here. The contact is only handed to the create-revival screen as its
        // participant.
        navigator.openCreateRevivalScreenWithParticipant(contactUserPhone);
    }


}
