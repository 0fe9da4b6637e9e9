/*
 * Lets the user pick a category from a two-column grid filled by a presenter. setupLayout builds
 * the grid and adapter, gets the presenter and asks it for categories. The presenter then drives
 * the view through showLoading, hideLoading and showCategories. A tap on a category reports its id
 * to the presenter and closes the hosting activity.
 */
package com.miladex.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.miladex.R;
import com.miladex.callbacks.OnCategoryClickListener;
import com.miladex.entities.Category;
import com.miladex.presenters.CategoriesPresenter;
import com.miladex.presenters.CategoriesPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.recycler.CategoriesAdapter;
import com.miladex.ui.recycler.decoration.GridSpacingItemDecoration;
import com.miladex.ui.views.CategoryView;

import java.util.ArrayList;

public class SelectCategoriesFragment extends BaseFragment implements CategoryView, OnCategoryClickListener {


    @Bind(R.id.recycler_grid)
    RecyclerView recyclerGrid;
    @Bind(R.id.progress)
    ProgressBar progressBar;

    private CategoriesPresenter presenter;
    private GridLayoutManager layoutManager;
    private CategoriesAdapter adapter;

    /**************************************************************************
     * LIFECYCLE
     ***************************************************************************/
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setupLayout() {
        // The adapter is set before getCategories, since showCategories writes into it.
        initRecycler();
        presenter = createPresenter();
        presenter.getCategories();
    }

    private void initRecycler() {
        // The span count of 2 here must match the spanCount given to the spacing decoration below,
        // or spacing would be computed for the wrong number of columns.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGrid.setLayoutManager(layoutManager);

        int spanCount = 2; // 2 columns
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        boolean includeEdge = true;
        recyclerGrid.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        adapter = new CategoriesAdapter(getActivity());
        adapter.setClickListener(this);
        recyclerGrid.setAdapter(adapter);
        recyclerGrid.scheduleLayoutAnimation();
    }

    /**
     * Reuses a presenter stored in PresenterHolder, if there is one, by pointing it at this
     * fragment. Otherwise it builds a new one with this fragment, a Navigator and the activity.
     */
    public CategoriesPresenter createPresenter() {
        CategoriesPresenter presenter = PresenterHolder.getInstance().getPresenter(CategoriesPresenter.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new CategoriesPresenterImpl(this, new Navigator(getActivity()), getActivity());
        }
        return presenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_select_categories;
    }


    @Override
    public void onItemClick(int categoryId) {
        // The presenter is told first and the activity is finished after, so the choice is passed
        // on before the screen closes.
        presenter.clickItem(categoryId);
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showCategories(ArrayList<Category> categories) {
        adapter.setItems(categories);
    }

    @Override
    public void showError(String message) {

    }
}
