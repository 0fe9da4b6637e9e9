/*
 * Shared error routing for presenters: a network connection failure opens the network problem
 * screen, a forbidden response sends the user to the main screen as a logout, and any other error
 * shows its message on the view when one was supplied.
 */
package com.miladex.presenters;

import com.miladex.exceptions.ForbiddenException;
import com.miladex.exceptions.NetworkConnectionException;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.LoadDataView;

/**
 * Base {@link LoadDataView} class presenters
 */
public abstract class BasePresenter {
  public Navigator navigator;
  private LoadDataView view;

  public BasePresenter(Navigator navigator, LoadDataView view) {
    this.navigator = navigator;
    this.view = view;
  }

  public void manageError(Throwable exception) {
    if (exception instanceof NetworkConnectionException) {
      navigator.openNetworkProblem();
    } else if (exception instanceof ForbiddenException) {
      navigator.openMainScreenFromLogout();
    } else {
      if (view != null) view.showError(exception.getMessage());
    }
  }
}
