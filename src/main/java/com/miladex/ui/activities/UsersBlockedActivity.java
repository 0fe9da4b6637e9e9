/*
 * Hosts the blocked-users fragment, reloads its list on every resume, and lets a toolbar search
 * filter it. The fragment is found from the layout in onCreate. setupSearchContacts and
 * removeSearchContacts add or remove the search menu item, and each change to the query text is
 * passed to the fragment's filterContacts.
 */
package com.miladex.ui.activities;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.ui.fragments.UsersBlockedFragment;

public class UsersBlockedActivity extends BaseActivity {

    private UsersBlockedFragment fragment;
    private SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_blocked);
        ButterKnife.bind(this);
        // The fragment is taken from the layout; onResume and the search listener both call it
        // without a null check.
        fragment = (UsersBlockedFragment) getFragmentManager().findFragmentById(R.id.users_blocked_fragment);
    }

    @Override
    protected void setToolbar() {
        mToolbar.setTitle(R.string.users_blocked_title);
    }

    public void setupSearchContacts() {
        // This guard keeps repeated calls from inflating a second search item.
        if (mToolbar.getMenu().findItem(R.id.menu_search) == null) {
            mToolbar.inflateMenu(R.menu.menu_search);

            MenuItem menuItem = mToolbar.getMenu().findItem(R.id.menu_search);
            searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
            searchView.setIconifiedByDefault(true);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to SearchView's default handling; filtering
                    // happens as the text changes.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    fragment.filterContacts(newText);
                    return false;
                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the list is
        // refreshed on each return to this screen.
        fragment.getUsersBlocked();
    }

    public void removeSearchContacts() {
        // When no search item is present, calling this does nothing.
        if (mToolbar.getMenu().findItem(R.id.menu_search) != null) {
            mToolbar.getMenu().removeItem(R.id.menu_search);
        }
    }

}
