/*
 * Callbacks for inviting contacts to a revival: success or failure, a contact phone list, and
 * loading toggles.
 */
package com.miladex.ui.views;

import com.miladex.entities.ContactUserPhone;

import java.util.List;

public interface InviteToRevivalView extends LoadDataView {

    void success();

    void fail();

    void showLoading();

    void hideLoading();

    void contactsList(List<ContactUserPhone> listPhone);

}
