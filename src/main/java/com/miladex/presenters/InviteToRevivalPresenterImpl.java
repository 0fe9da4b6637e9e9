/*
 * Loads the device contacts through ContactsManager and invites the selected ones to a revival.
 * The presenter is also the ContactsCallback: getContacts shows loading, and the manager later
 * reports through onSuccessContacts or onErrorContacts, which hide it. create replaces the
 * constructor's manager with one built from the navigator, the activity and this callback, and
 * getContacts uses whichever manager is current. When inviting, contacts without an id are texted
 * a share link, and contacts with an id are sent to the backend as participants.
 */
package com.miladex.presenters;

import android.app.Activity;
import android.util.Log;

import com.miladex.R;
import com.miladex.callbacks.CallBack;
import com.miladex.callbacks.ContactsCallback;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.ContactUserPhone;
import com.miladex.interactors.InviteToRevivalInteractor;
import com.miladex.interactors.InviteToRevivalInteractorImpl;
import com.miladex.interactors.requests.InviteToRevivalRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.InviteToRevivalView;
import com.miladex.utils.ContactsManager;
import com.miladex.utils.ShareUtil;
import com.miladex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteToRevivalPresenterImpl extends BasePresenter implements InviteToRevivalPresenter, ContactsCallback {


    private InviteToRevivalView view;
    private InviteToRevivalInteractor inviteToRevivalInteractor;
    private SessionManager sessionManager;
    private ContactsManager contactsManager;
    private final Navigator navigator;
    private Activity activity;

    public InviteToRevivalPresenterImpl(InviteToRevivalView view, Navigator navigator, Activity activity) {
        // The constructor's ContactsManager gets only the application context, without this
        // presenter as callback.
        this(view, new InviteToRevivalInteractorImpl(activity), new SessionManager(activity), new ContactsManager(activity.getApplicationContext()), navigator, activity);
    }

    InviteToRevivalPresenterImpl(InviteToRevivalView view, InviteToRevivalInteractor inviteToRevivalInteractor, SessionManager sessionManager, ContactsManager contactsManager, Navigator navigator, Activity activity) {
        super(navigator, view);
        this.view = view;
        this.inviteToRevivalInteractor = inviteToRevivalInteractor;
        this.sessionManager = sessionManager;
        this.contactsManager = contactsManager;
        this.navigator = navigator;
        this.activity = activity;
    }

    @Override
    public void create() {
        // Builds a manager that holds this presenter, so the contact results reach
        // onSuccessContacts or onErrorContacts.
        contactsManager = new ContactsManager(navigator, activity, this);
    }

    @Override
    public void getContacts() {
        view.showLoading();
        contactsManager.manageContacts();
    }

    @Override
    public void onErrorContacts(String txt) {
        view.hideLoading();
        view.showError(txt);
    }

    @Override
    public void onSuccessContacts(ArrayList<ContactUserPhone> newList) {
        view.hideLoading();
        view.contactsList(newList);
    }

    @Override
    public void inviteToRevival(String revivalId, List<ContactUserPhone> contactUserPhoneList,String permalink) {

        InviteToRevivalRequest inviteToRevivalRequest = new InviteToRevivalRequest();
        inviteToRevivalRequest.setToken(sessionManager.getToken());
        inviteToRevivalRequest.setRevivalId(revivalId);
        ArrayList<String> participants = new ArrayList<>();
        ArrayList<String> invitations = new ArrayList<>();
        for (ContactUserPhone contactUserPhone : contactUserPhoneList) {
            // A contact whose id is null or empty is treated as a phone number to text. For
            // example, contacts with ids "u1", "" and null give participants ["u1"] and two
            // numbers to text.
            if (StringUtils.isNullOrEmpty(contactUserPhone.getId())) {
                invitations.add(contactUserPhone.getNumber());
            } else {
                participants.add(contactUserPhone.getId());
            }
        }

        if (invitations.size() > 0) {
            // The SMS text comes from a string resource filled with the permalink that ShareUtil
            // builds, and it is sent only when there is at least one number.
            ShareUtil.sendSMS(invitations, activity, this.activity.getString(R.string.share_revival_text, ShareUtil.buildPermalink(permalink,activity)));
        }
        // The request always carries an empty invitations list, so the texted numbers are not sent
        // to the backend.
        inviteToRevivalRequest.setInvitations(new ArrayList<String>());
        inviteToRevivalRequest.setParticipants(participants);
        // The backend is called only when at least one contact has an id. If only numbers were
        // selected, neither view.success nor view.fail runs.
        if(participants.size()>0) {
            inviteToRevivalInteractor.execute(inviteToRevivalRequest, new CallBack<ApiResponse<Boolean>>() {

                @Override
                public void success(ApiResponse<Boolean> result) {
                    Log.i("revival", "SUCCESS");
                    view.success();
                }

                @Override
                public void failure(Throwable exception) {
                    Log.i("revival", "FAIL");
                    // A failure goes to view.fail rather than to manageError.
                    view.fail();
                }
            });
        }
    }


}
