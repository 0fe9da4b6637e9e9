/*
 * Loads notifications page by page and marks them read on the backend. The nextPage field carries
 * the cursor between getData calls. A refresh clears it so loading starts from the first page, and
 * each successful response replaces it with the pagination's next page, where null tells the view
 * that everything is loaded. Marking one notification or all of them read goes through
 * executeReadnotifications, which ignores success and reports only failures. openUserProfile skips
 * navigation when the id is the signed-in user's.
 */
package com.miladex.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.ApiResponsePaginated;
import com.miladex.entities.Notification;
import com.miladex.interactors.NotificationReadInteractor;
import com.miladex.interactors.NotificationReadInteractorImpl;
import com.miladex.interactors.NotificationsInteractor;
import com.miladex.interactors.NotificationsInteractorImpl;
import com.miladex.interactors.requests.NotificationReadRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.NotificationsView;
import com.miladex.utils.StringUtils;

import java.util.ArrayList;

public class NotificationsPresenterImpl extends BasePresenter
        implements NotificationsPresenter {

    private NotificationsView view;
    private final Navigator navigator;
    private NotificationsInteractor notificationsInteractor;
    private NotificationReadInteractor notificationReadInteractor;
    private SessionManager sessionManager;
    /**
     * Null asks for the first page, and after a response null also means there are no more pages.
     */
    private String nextPage = null;
    private Activity activity;


    public NotificationsPresenterImpl(NotificationsView view, Navigator navigator, Activity activity) {
        this(view,
                new NotificationsInteractorImpl(activity),
                new NotificationReadInteractorImpl(activity),
                navigator,
                activity);
        // Only the public constructor sets activity; the package-private one leaves it null.
        this.activity = activity;
    }

    NotificationsPresenterImpl (NotificationsView view, NotificationsInteractor notificationsInteractor,
                               NotificationReadInteractor notificationReadInteractor,
                    Navigator navigator, Context context) {
        super(navigator,view);
        this.view = view;
        this.navigator = navigator;
        this.notificationsInteractor = notificationsInteractor;
        this.notificationReadInteractor = notificationReadInteractor;
        // The session manager is built from the context rather than injected.
        sessionManager = new SessionManager(context);
    }

    @Override
    public void getData(boolean showLoading, final boolean refresh) {

        String token = sessionManager.getToken();

        if (showLoading) {
            view.showLoading();
        }


        // The cursor is cleared before the request, so a refresh always fetches from the first
        // page.
        if (refresh) {
            nextPage = null;
        }

        notificationsInteractor.execute(token, nextPage, new CallBack<ApiResponsePaginated<ArrayList<Notification>>>() {

            @Override
            public void success(final ApiResponsePaginated<ArrayList<Notification>> response) {

                view.hideLoading();
                if (response != null) {
                    Log.i("revival", "RESPONSE: " + response.toString());
                }
                else {
                    Log.i("revival", "RESPONSE error server");
                }

                // When the response or its data is null, the view gets an empty list with the same
                // refresh flag and the cursor is left unchanged. For example, a refresh that
                // returns no data clears the displayed list.
                if (response != null && response.getData() != null) {

                    // The cursor is updated before the view is notified. For example, a null next
                    // page calls allDataLoaded(true) so the view can stop asking for more.
                    nextPage = response.getPagination().getNextPage();
                    if (nextPage == null) {
                        view.allDataLoaded(true);
                    } else {
                        view.allDataLoaded(false);
                    }
                    view.setAllNotifications(response.getData(),refresh);
                } else {
                    view.setAllNotifications(new ArrayList<Notification>(),refresh);
                }


            }

            @Override
            public void failure(Throwable exception) {
                view.hideLoading();
                manageError(exception);
            }
        });
    }

    @Override
    public void setView(NotificationsView view) {

    }

    @Override
    public void onClickItem(Intent intent) {
        navigator.openIntent(intent);
    }

    @Override
    public void executeReadNotification(Notification notification) {
        NotificationReadRequest readRequest = new NotificationReadRequest();
        readRequest.setToken(sessionManager.getToken());

        // Only the first id is sent. For example, ids [7, 9] produce the notification id "7".
        if(notification.getIds()!=null && notification.getIds().size()>0) {
            readRequest.setNotificationId(String.valueOf(notification.getIds().get(0)));
        }
        // The revival id is added only when the relation id is non-empty, so a request can carry
        // both ids, one of them, or neither.
        if(!StringUtils.isNullOrEmpty(notification.getRelationId())) {
            readRequest.setRevivalId(notification.getRelationId());
        }

        executeReadnotifications(readRequest);
    }

    @Override
    public void executeReadAll() {
        NotificationReadRequest readRequest = new NotificationReadRequest();
        readRequest.setToken(sessionManager.getToken());
        // Marking all read sets forceAll and sends no notification or revival id.
        readRequest.setForceAll(true);

        executeReadnotifications(readRequest);
    }

    @Override
    public void openUserProfile(String userId) {
        if (!String.valueOf(sessionManager.getUserData().getId()).equalsIgnoreCase(userId)) {
            navigator.openUserProfileScreen(userId);
        }
    }

    private void executeReadnotifications(NotificationReadRequest readRequest) {
        notificationReadInteractor.execute(readRequest, new CallBack<ApiResponse<Boolean>>() {
            @Override
            public void success(ApiResponse<Boolean> result) {

            }

            @Override
            public void failure(Throwable exception) {
                // A failure hides loading, even though the read requests never show it.
                view.hideLoading();
                manageError(exception);
            }
        });
    }
}
