/*
 * Callbacks for creating a revival: success or failure, a contact list, a request for the Facebook
 * posting screen, creation start and finish, and loading toggles.
 */
package com.miladex.ui.views;

import com.miladex.entities.ContactUserPhone;

import java.util.List;

public interface CreateRevivalView extends LoadDataView {

    void success();

    void fail();

    void showPostOnFacebookScreen();

    void contactsList(List<ContactUserPhone> listPhone);

    void createRevival();

    void createRevivalfinish();

    void showLoading();

    void hideLoading();


}
