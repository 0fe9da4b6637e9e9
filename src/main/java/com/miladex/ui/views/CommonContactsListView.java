/*
 * Callbacks that return a list of contact phone entries on success or signal failure, with loading
 * toggles.
 */
package com.miladex.ui.views;

import com.miladex.entities.ContactUserPhone;

import java.util.List;

public interface CommonContactsListView extends LoadDataView {

    void success(List<ContactUserPhone> listPhone);

    void fail();

    void showLoading();

    void hideLoading();

}
