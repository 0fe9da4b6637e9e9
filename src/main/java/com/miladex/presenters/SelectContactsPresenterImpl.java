/*
 * Presenter for the contact-selection screen. It holds its view, a session manager, a contacts
 * manager and a navigator, and passes the navigator and view on to BasePresenter as well.
 */
package com.miladex.presenters;

import android.app.Activity;

import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.SelectContactsView;
import com.miladex.utils.ContactsManager;

public class SelectContactsPresenterImpl extends BasePresenter implements SelectContactsPresenter {

	private SelectContactsView view;
	private Navigator navigator;
	private SessionManager sessionManager;
	private ContactsManager contactsManager;

	public SelectContactsPresenterImpl(SelectContactsView view, Activity context) {
		// The contacts manager gets the application context, while the session manager and
		// navigator are built from the Activity itself.
		this(view, new SessionManager(context), new ContactsManager(context.getApplicationContext()), new Navigator(context));
	}

	SelectContactsPresenterImpl(SelectContactsView view, SessionManager sessionManager,
			ContactsManager contactsManager, Navigator navigator) {
		super(navigator, view);
		this.view = view;
		this.sessionManager = sessionManager;
		this.contactsManager = contactsManager;
		this.navigator = navigator;
	}

	@Override
	public void create() {

	}

	@Override
	public void setView(SelectContactsView view) {

	}

	@Override
	public void execute() {

	}
}
