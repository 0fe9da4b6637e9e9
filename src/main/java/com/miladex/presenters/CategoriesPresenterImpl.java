/*
 * Fetches the category list with the session token, shows it in the CategoryView, and opens
 * revival creation for a tapped category id. Loading is shown before the request and hidden in
 * both callbacks, with failures sent through manageError. The public constructor builds the
 * interactor from the activity, while the package-private one takes an injected interactor.
 */
package com.miladex.presenters;

import android.app.Activity;
import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Category;
import com.miladex.interactors.CategoryInteractor;
import com.miladex.interactors.CategoryInteractorImpl;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.CategoryView;

import java.util.ArrayList;

/**
 * CategoriesPresenter implementation.
 */
public class CategoriesPresenterImpl extends BasePresenter implements CategoriesPresenter {

  private Activity activity;
  private CategoryView view;
  private CategoryInteractor categoryInteractor;
  private SessionManager sessionManager;
  private String nextPage = null;
  private boolean firstLoad = true;

  CategoriesPresenterImpl(CategoryView view, CategoryInteractor categoryInteractor,
      Navigator navigator, Context context) {
    super(navigator, view);
    this.view = view;
    this.navigator = navigator;
    this.categoryInteractor = categoryInteractor;
    sessionManager = new SessionManager(context);
  }

  public CategoriesPresenterImpl(CategoryView view, Navigator navigator,
      Activity activity) {
    this(view, new CategoryInteractorImpl(activity), navigator, activity);
    this.activity = activity;
  }

  /**
   * Empty: the view is fixed at construction.
   */
  @Override public void setView(CategoryView categoryView) {

  }

  @Override public void getCategories() {
    view.showLoading();
    categoryInteractor.execute(sessionManager.getToken(), new CallBack<ApiResponse<ArrayList<Category>>>() {
      @Override public void success(ApiResponse<ArrayList<Category>> response) {
        view.hideLoading();
        // The list inside the response data goes to the view as is.
        view.showCategories(response.getData());
      }

      @Override public void failure(Throwable exception) {
        view.hideLoading();
        manageError(exception);
      }
    });
  }

  @Override public void clickItem(int categoryId) {
    // The id is passed on unchanged, without checking it against the loaded list.
    navigator.openCreateRevivalScreen(categoryId);
  }
}
