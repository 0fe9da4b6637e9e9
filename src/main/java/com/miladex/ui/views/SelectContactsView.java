/*
 * Callbacks that deliver a contact phone list for selection, confirm success, and toggle the
 * loading state.
 */
package com.miladex.ui.views;

import com.miladex.entities.ContactUserPhone;

import java.util.List;

public interface SelectContactsView extends LoadDataView {

    void contactPhoneList(List<ContactUserPhone> listPhone);

    void success();

    void showLoading();

    void hideLoading();

}
