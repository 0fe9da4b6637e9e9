/*
 * Contract for the category picker: load categories and open revival creation for a chosen
 * category id.
 */
package com.miladex.presenters;

import com.miladex.ui.views.CategoryView;

/**
 * CategoriesPresenter interface.
 */
public interface CategoriesPresenter extends Presenter {

  void setView(CategoryView categoryView);

  void getCategories();

  void clickItem(int categoryId);
}
