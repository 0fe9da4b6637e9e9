/*
 * Callbacks that deliver a list of categories and toggle the loading state, plus inherited error
 * display.
 */
package com.miladex.ui.views;

import com.miladex.entities.Category;

import java.util.ArrayList;

public interface CategoryView extends LoadDataView {

    void showLoading();

    void hideLoading();

    void showCategories(ArrayList<Category> categories);

}
