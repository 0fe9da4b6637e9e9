/*
 * Gathers what the create-revival screen collects into a CreateRevivalRequest and hands it, with
 * the image path and a result receiver, to navigator.openCreateRevivalService. Before that, it
 * sends the seconds spent on the media, invite, message and schedule steps to analytics. Contacts
 * come from a ContactsManager that reports back through the ContactsCallback methods. The three
 * notification methods show the in-progress, success and error states through one
 * NotificationsManager. The Facebook sharing choice goes to the session, and share reports go to
 * an interactor.
 */
package com.miladex.presenters;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.callbacks.CallBack;
import com.miladex.callbacks.ContactsCallback;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.ContactUserPhone;
import com.miladex.entities.Revival;
import com.miladex.interactors.CallbackShareInteractor;
import com.miladex.interactors.CallbackShareInteractorImpl;
import com.miladex.interactors.CategoryInteractor;
import com.miladex.interactors.CategoryInteractorImpl;
import com.miladex.interactors.CreateRevivalInteractor;
import com.miladex.interactors.CreateRevivalInteractorImpl;
import com.miladex.interactors.GetUserContactsInteractor;
import com.miladex.interactors.GetUserContactsInteractorImpl;
import com.miladex.interactors.SaveAgendaInteractor;
import com.miladex.interactors.SaveAgendaInteractorImpl;
import com.miladex.interactors.requests.CallbackShareRequest;
import com.miladex.interactors.requests.CreateRevivalRequest;
import com.miladex.notifications.NotificationsManager;
import com.miladex.services.CreateRevivalResultReceiver;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.activities.SelectCategoriesActivity;
import com.miladex.ui.views.CreateRevivalView;
import com.miladex.utils.ContactsManager;

import java.util.ArrayList;
import java.util.List;

public class CreateRevivalPresenterImpl extends BasePresenter
        implements CreateRevivalPresenter, ContactsCallback {

    private Context context;
    private CreateRevivalView view;
    private CreateRevivalInteractor createRevivalInteractor;
    /**
     * Replaced in create() with a manager that reports to this presenter.
     */
    private ContactsManager contactsManager;
    private NotificationsManager notificationsManager;
    private CallbackShareInteractor callbackShareInteractor;
    private GetUserContactsInteractor userContactsInteractor;
    private SaveAgendaInteractor saveAgendaInteractor;
    private CategoryInteractor categoryInteractor;
    private SessionManager sessionManager;
    private final Navigator navigator;

    /**
     * Builds every collaborator from the context and forwards them to the package-private
     * constructor.
     */
    public CreateRevivalPresenterImpl(CreateRevivalView view, Navigator navigator, Context context) {
        this(view,
                new GetUserContactsInteractorImpl(context),
                new SaveAgendaInteractorImpl(context),
                new CategoryInteractorImpl(context),
                new CreateRevivalInteractorImpl(context),
                new SessionManager(context),
                new ContactsManager(context),
                new CallbackShareInteractorImpl(context),
                new NotificationsManager(context),
                navigator,
                context);
    }

    CreateRevivalPresenterImpl(CreateRevivalView view,
                               GetUserContactsInteractor userContactsInteractor,
                               SaveAgendaInteractor saveAgendaInteractor,
                               CategoryInteractor categoryInteractor,
                               CreateRevivalInteractor createRevivalInteractor,
                               SessionManager sessionManager,
                               ContactsManager contactsManager,
                               CallbackShareInteractor callbackShareInteractor,
                               NotificationsManager notificationsManager,
                               Navigator navigator,
                               Context context) {
        super(navigator, view);
        this.view = view;
        this.userContactsInteractor = userContactsInteractor;
        this.saveAgendaInteractor = saveAgendaInteractor;
        this.categoryInteractor = categoryInteractor;
        this.createRevivalInteractor = createRevivalInteractor;
        this.sessionManager = sessionManager;
        this.contactsManager = contactsManager;
        this.callbackShareInteractor = callbackShareInteractor;
        this.notificationsManager = notificationsManager;
        this.navigator = navigator;
        this.context = context;
    }

    @Override
    public void create() {
        // create must run before getContacts. It replaces the constructor's ContactsManager with
        // one that has this presenter as its callback, so manageContacts results reach
        // onSuccessContacts and onErrorContacts.
        contactsManager = new ContactsManager(navigator, context, this);
    }

    @Override
    public void setView(CreateRevivalView view) {

    }


    @Override
    public void createRevival(String title, String description, String timeStamp, String categoryRevival, String pathImage, boolean switchSurprise, ArrayList<String> participants, CreateRevivalResultReceiver createRevivalResultReceiver) {
        CreateRevivalRequest createRevivalRequest = new CreateRevivalRequest();
        createRevivalRequest.setTitle(title);
        createRevivalRequest.setMessage(description);
        // timeStamp is passed through as text; it is not parsed or checked here.
        createRevivalRequest.setDeliveryAt(timeStamp);
        createRevivalRequest.setSurprise(switchSurprise);
        createRevivalRequest.setParticipants(participants);

        // -100 marks "no category selected"
        if(categoryRevival != null && !categoryRevival.equalsIgnoreCase(String.valueOf(SelectCategoriesActivity.CATEGORY_SKIP))){
            // For example, a categoryRevival of "3" is sent, while null or the skip value leaves
            // the category unset.
            createRevivalRequest.setCategoryId(categoryRevival);
        }

        // Step durations are read from session timers keyed by step name, and they are sent once
        // per call, before the request is handed on.
        int videoTimer = sessionManager.getSecondsTimerForAnalytic("media");
        int inviteTimer = sessionManager.getSecondsTimerForAnalytic("invite");
        int messageTimer = sessionManager.getSecondsTimerForAnalytic("message");
        int deliverTimer = sessionManager.getSecondsTimerForAnalytic("schedule");
        AnalyticsManager.sendRevival(videoTimer, inviteTimer, messageTimer, deliverTimer);

        // No callback into this presenter is registered. The request, image path and receiver are
        // all passed on here.
        navigator.openCreateRevivalService(context, pathImage, createRevivalRequest, createRevivalResultReceiver);
    }

    @Override
    public void finishRevival() {
        // Only forwards to the view; no request is built here.
        view.createRevival();
    }

    @Override
    public void saveShareFacebook(boolean check) {
        // Stores the checkbox state as the session's show-post-on-Facebook setting.
        sessionManager.setShowPostOnFacebook(check);
    }

    @Override
    public void goToInviteContacts(Revival revival) {
        navigator.openInviteToRevival(revival);
    }


    @SuppressWarnings("rawtypes")
    @Override
    public void sendCallBackShareParams(String social, int id) {
        CallbackShareRequest request = new CallbackShareRequest();
        request.setSocial(social);
        // The id is sent as its decimal text, so 17 becomes "17".
        request.setId(String.valueOf(id));
        // Both callbacks are empty, so neither result of the report changes anything here.
        callbackShareInteractor.execute(request, new CallBack<ApiResponse<Boolean>>() {
            @Override
            public void success(ApiResponse<Boolean> response) {

            }

            @Override
            public void failure(Throwable error) {

            }
        });
    }

    @Override
    public void openCamera() {
        navigator.openCamera();
    }

    @Override
    public void getContacts() {
        Gson gson = new Gson();
        List<ContactUserPhone> contactUserPhones = gson.fromJson(sessionManager.getAllContacts(), new TypeToken<List<ContactUserPhone>>() {
        }.getType());
        // The list arrives through onSuccessContacts or onErrorContacts of the callback set in
        // create().
        contactsManager.manageContacts();
    }

    @Override
    public void showCreateRevivalNotification() {
        // Shows the in-progress state. The success and error methods below show the final states
        // through the same NotificationsManager.
        notificationsManager.showNotificationProgress();
    }

    @Override
    public void showCreateRevivalNotificationSuccess() {
        notificationsManager.showNotificationProgressOK();
    }

    @Override
    public void showErrorCreateRevivalNotification() {
        notificationsManager.showNotificationProgressError();
    }


    @Override
    public void onErrorContacts(String message) {
        // The message from ContactsManager goes to the view unchanged.
        view.showError(message);
    }

    @Override
    public void onSuccessContacts(ArrayList<ContactUserPhone> newList) {
        view.contactsList(newList);
    }
}
