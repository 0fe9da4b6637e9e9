/*
 * Declares the create-revival screen's actions: submitting a revival with its participants,
 * showing progress, success and error notifications, reading contacts, inviting to a revival,
 * opening the camera and reporting shares.
 */
package com.miladex.presenters;

import com.miladex.entities.Revival;
import com.miladex.services.CreateRevivalResultReceiver;
import com.miladex.ui.views.CreateRevivalView;

import java.util.ArrayList;

public interface CreateRevivalPresenter extends Presenter {

    void setView(CreateRevivalView view);

    void showCreateRevivalNotification();

    void showCreateRevivalNotificationSuccess();

    void showErrorCreateRevivalNotification();

    void create();

    /**
     * The result receiver is handed on together with the request built from these values.
     */
    void createRevival(String title, String description, String timeStamp, String categoryRevival, String path, boolean switchSurprise, ArrayList<String> participants, CreateRevivalResultReceiver createRevivalResultReceiver);

    void finishRevival();

    void saveShareFacebook(boolean checked);

    void getContacts();

    void goToInviteContacts(Revival revival);

    void sendCallBackShareParams(String social, int id);

    void openCamera();
}
