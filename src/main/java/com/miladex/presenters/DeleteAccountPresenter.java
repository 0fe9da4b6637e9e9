/*
 * Declares the delete-account screen's actions, including deletion and logout before the
 * suggestion screen.
 */
package com.miladex.presenters;

import com.miladex.ui.views.DeleteAccountView;

public interface DeleteAccountPresenter extends Presenter {
    void create();

    void setView(DeleteAccountView view);

    void openSuggest();

    void execute();
}
