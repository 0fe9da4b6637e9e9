/*
 * Screen for choosing a revival category, recording analytics when it opens. Its toolbar drops the
 * navigation icon and shows a Skip item. Skip records the choice, opens the create-revival screen
 * with CATEGORY_SKIP in place of a category, and closes this screen.
 */
package com.miladex.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;

/**
 * Select a category to register a revival
 */
public class SelectCategoriesActivity extends BaseActivity {

    /**
     * Passed to openCreateRevivalScreen in place of a chosen category id.
     */
    public static final int CATEGORY_SKIP = -100;
    private MenuItem skip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_categories);
        ButterKnife.bind(this);
        AnalyticsManager.categoryWindow();
        AnalyticsManager.categoryTimeEvent();
    }

    @Override
    protected void setToolbar() {
        mToolbar.setTitle(R.string.categories_title);
        // Setting the icon to null removes the navigation icon, so the toolbar offers Skip as its
        // only action.
        mToolbar.setNavigationIcon(null);
        mToolbar.inflateMenu(R.menu.menu_skip);
        skip = mToolbar.getMenu().findItem(R.id.menu_facebook_skip);
        skip.setVisible(true);
        skip.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                skip();
                return true;
            }
        });
    }

    private void skip() {
        AnalyticsManager.categoryOpen("Skip");
        new Navigator(this).openCreateRevivalScreen(CATEGORY_SKIP);
        finish();
    }
}
