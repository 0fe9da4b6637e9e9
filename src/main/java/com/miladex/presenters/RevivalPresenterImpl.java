/*
 * Backs the revival screen. Each server action builds a request holding the session token from
 * SessionManager and a revival or user id. It passes that request to its own interactor and
 * answers the RevivalView from the callback. Every failure callback logs and hands the throwable
 * to the base presenter's manageError. Navigation actions go straight to the Navigator. create
 * shows an info dialog once, guarded by a flag kept in the session. The public constructor builds
 * every collaborator from one Activity, and the package-private one takes them ready-made.
 */
package com.miladex.presenters;

import android.app.Activity;
import android.util.Log;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.BlockUser;
import com.miladex.entities.Revival;
import com.miladex.entities.RevivalResponse;
import com.miladex.interactors.BlockContactInteractor;
import com.miladex.interactors.BlockContactInteractorImpl;
import com.miladex.interactors.DeleteRevivalInteractor;
import com.miladex.interactors.DeleteRevivalInteractorImpl;
import com.miladex.interactors.DownloadVideoInteractor;
import com.miladex.interactors.DownloadVideoInteractorImpl;
import com.miladex.interactors.ReportRevivalInteractor;
import com.miladex.interactors.ReportRevivalInteractorImpl;
import com.miladex.interactors.RevivalInteractor;
import com.miladex.interactors.RevivalInteractorImpl;
import com.miladex.interactors.ThanksInteractor;
import com.miladex.interactors.ThanksInteractorImpl;
import com.miladex.interactors.UpdateRevivalInteractor;
import com.miladex.interactors.UpdateRevivalInteractorImpl;
import com.miladex.interactors.requests.BlockContactRequest;
import com.miladex.interactors.requests.ReportRevivalRequest;
import com.miladex.interactors.requests.RevivalRequest;
import com.miladex.interactors.requests.ThanksRequest;
import com.miladex.interactors.requests.UpdateRevivalRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.RevivalView;
import com.miladex.utils.FileUtils;

public class RevivalPresenterImpl extends BasePresenter implements RevivalPresenter {

    /**
     * useCase fetches the revival itself; each of the other interactors serves exactly one action
     * below.
     */
    private RevivalInteractor useCase;
    private ThanksInteractor thanksInteractor;
    private DeleteRevivalInteractor deleteRevivalInteractor;
    private UpdateRevivalInteractor updateRevivalInteractor;
    private ReportRevivalInteractor reportRevivalInteractor;
    private BlockContactInteractor blockContactInteractor;
    private DownloadVideoInteractor downloadVideoInteractor;
    private RevivalView view;
    private SessionManager sessionManager;
    private Navigator navigator;

    /**
     * Builds the interactors, the session manager and a new Navigator from the same Activity, then
     * delegates to the injecting constructor.
     */
    public RevivalPresenterImpl(RevivalView view, Activity context) {
        this(view, new RevivalInteractorImpl(context),
                new ThanksInteractorImpl(context), new DeleteRevivalInteractorImpl(context),
                new UpdateRevivalInteractorImpl(context), new ReportRevivalInteractorImpl(context),
                new BlockContactInteractorImpl(context), new DownloadVideoInteractorImpl(context), new SessionManager(context), new Navigator(context));
    }

    RevivalPresenterImpl(RevivalView view, RevivalInteractor revivalInteractor,
                         ThanksInteractor thanksInteractor, DeleteRevivalInteractor deleteRevivalInteractor,
                         UpdateRevivalInteractor updateRevivalInteractor,
                         ReportRevivalInteractor reportRevivalInteractor,
                         BlockContactInteractor blockContactInteractor,
                         DownloadVideoInteractor downloadVideoInteractor, SessionManager sessionManager, Navigator navigator) {
        super(navigator, view);
        this.view = view;
        this.useCase = revivalInteractor;
        this.thanksInteractor = thanksInteractor;
        this.deleteRevivalInteractor = deleteRevivalInteractor;
        this.updateRevivalInteractor = updateRevivalInteractor;
        this.reportRevivalInteractor = reportRevivalInteractor;
        this.blockContactInteractor = blockContactInteractor;
        this.downloadVideoInteractor = downloadVideoInteractor;
        this.sessionManager = sessionManager;
        this.navigator = navigator;
    }

    @Override
    public void create() {
        // The dialog appears only while the session flag is unset. Storing the flag right after
        // showing it means every later call to create skips the dialog.
        if (!sessionManager.isShowRevivalInfo()) {
            view.showInfoDialog();
            sessionManager.storeShowRevivalInfo();
        }
    }

    @Override
    public void setView(RevivalView view) {

    }

    @Override
    public void thanks(String revivalId, String thanksNumber) {
        // thanksNumber is sent as the string given. The Integer in a successful response is not
        // read, so the view gets no call on success.
        ThanksRequest request = new ThanksRequest();
        request.setToken(sessionManager.getToken());
        request.setRevivalId(revivalId);
        request.setThanks(thanksNumber);
        thanksInteractor.execute(request,
                new CallBack<ApiResponse<Integer>>() {
                    @Override
                    public void success(ApiResponse<Integer> result) {

                    }

                    @Override
                    public void failure(Throwable e) {
                        Log.i("revival", "FAIL");
                        manageError(e);
                    }

                });
    }

    @Override
    public void deleteRevival(String revivalId) {
        RevivalRequest request = new RevivalRequest();
        request.setToken(sessionManager.getToken());
        request.setRevivalId(revivalId);
        deleteRevivalInteractor.execute(request,
                new CallBack<ApiResponse<Boolean>>() {
                    @Override
                    public void success(ApiResponse<Boolean> result) {
                        // The view hears of the deletion only when the response data is true; a
                        // false result leaves the screen unchanged and raises no error.
                        if (result.getData()) view.deleteRevivalSuccess();
                    }

                    @Override
                    public void failure(Throwable e) {
                        Log.i("revival", "FAIL");
                        manageError(e);
                    }

                });
    }

    @Override
    public void updateRevival(String revivalId) {
        UpdateRevivalRequest request = new UpdateRevivalRequest();
        request.setToken(sessionManager.getToken());
        request.setRevivalId(revivalId);
        // Hiding goes through the update endpoint with the hidden flag set to true, and
        // hideRevivalSuccess fires only on a true result.
        request.setHiddenAt(true);
        updateRevivalInteractor.execute(request,
                new CallBack<ApiResponse<Boolean>>() {
                    @Override
                    public void success(ApiResponse<Boolean> result) {
                        if (result.getData()) view.hideRevivalSuccess();
                    }

                    @Override
                    public void failure(Throwable e) {
                        Log.i("revival", "FAIL");
                        manageError(e);
                    }

                });
    }

    @Override
    public void reportRevival(String revivalId, String reason) {
        // Reporting sends the reason typed by the user; the server also hides the revival for them.
        ReportRevivalRequest request = new ReportRevivalRequest();
        request.setToken(sessionManager.getToken());
        request.setRevivalId(revivalId);
        request.setMessage(reason);
        reportRevivalInteractor.execute(request,
                new CallBack<ApiResponse<Boolean>>() {
                    @Override
                    public void success(ApiResponse<Boolean> result) {
                        // Unlike delete and hide, any successful response counts here; the
                        // response data is not checked.
                        view.denounceRevivalSuceess();
                    }

                    @Override
                    public void failure(Throwable e) {
                        Log.i("revival", "FAIL");
                        manageError(e);
                    }

                });
    }

    @Override
    public void blockContact(String contactId) {
        BlockContactRequest request = new BlockContactRequest();
        request.setToken(sessionManager.getToken());
        // The block targets a user id, not a revival id. The returned BlockUser is not read, and
        // the view is told on any successful response.
        request.setUserId(contactId);
        blockContactInteractor.execute(request, new CallBack<ApiResponse<BlockUser>>() {
            @Override
            public void success(ApiResponse<BlockUser> result) {
                view.blockUserRevivalSuccess();
            }

            @Override
            public void failure(Throwable e) {
                Log.i("revival", "FAIL");
                manageError(e);
            }
        });
    }

    @Override
    public void inviteToRevival(Revival revival) {
        navigator.openInviteToRevival(revival);
    }

    @Override
    public void goToChatScreen(Revival revival, int drawingStartLocation, boolean showKeyboard, String type, String referer) {
        // All five values pass to the navigator unchanged.
        navigator.openRevivalChatScreen(revival, drawingStartLocation, showKeyboard, type, referer);
    }

    @Override
    public void openUserPofile(String userId) {
        // The session user's numeric id is turned into a string and compared ignoring case, so
        // tapping one's own name does nothing. For example, id 42 and "42" match, and no screen
        // opens; any other id opens that profile.
        if (!String.valueOf(sessionManager.getUserData().getId()).equalsIgnoreCase(userId)) {
            navigator.openUserProfileScreen(userId);
        }
    }

    @Override
    public void downloadVideo(String url) {
        // The value returned by FileUtils.saveVideoFileToSDCard goes straight to the view, with no
        // interactor callback in between.
        view.saveVideoSuccess(FileUtils.saveVideoFileToSDCard(url));
    }

    @Override
    public void execute(String revivalId) {
        RevivalRequest request = new RevivalRequest();
        request.setToken(sessionManager.getToken());
        request.setRevivalId(revivalId);
        // Every fetch from this screen sends the self flag as false.
        request.setSelf(false);
        useCase.execute(request,
                new CallBack<ApiResponse<RevivalResponse>>() {
                    @Override
                    public void success(ApiResponse<RevivalResponse> result) {
                        Log.i("revival", "SUCCESS");
                        // Each level of the response is checked for null, so a missing revival
                        // produces neither a view call nor an error.
                        if (result != null && result.getData() != null && result.getData().getRevival() != null) {
                            view.success(result.getData().getRevival());
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        Log.i("revival", "FAIL");
                        manageError(e);
                    }

                });
    }
}
