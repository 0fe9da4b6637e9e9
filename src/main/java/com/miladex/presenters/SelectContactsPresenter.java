/*
 * Contract for the contact-selection screen: create, a view setter and a no-argument execute.
 */
package com.miladex.presenters;

import com.miladex.ui.views.SelectContactsView;

public interface SelectContactsPresenter extends Presenter {

	public void create();

	public void setView(SelectContactsView view);

	public void execute();
}
