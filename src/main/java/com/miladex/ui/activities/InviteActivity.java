/*
 * Looks up the contacts fragment declared in the layout, then asks for the contacts permission. A
 * grant makes the fragment read the phone contacts, and a denial closes the screen.
 * setupSearchContacts adds a search item to the toolbar and passes each change of the query text
 * to the fragment's filter.
 */
package com.miladex.ui.activities;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.ui.fragments.InviteContactsFragment;

/**
 * Hosts the phone contacts without an account, to invite them by SMS or Facebook. Contacts load
 * once the contacts permission is granted; a toolbar search filters the list after it has loaded.
 */
public class InviteActivity extends PermissionsActivity {

    private InviteContactsFragment fragment;
    private SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        // Must be set before contactsPermissions, because a permission granted already is reported
        // at once, inside that call, and onPermissionGrantedSuccess uses fragment.
        fragment = (InviteContactsFragment) getFragmentManager().findFragmentById(R.id.invite_fragment);
        contactsPermissions();
    }

    @Override
    void onPermissionGrantedSuccess(String permissionName) {
        fragment.contactsPhone();
    }

    @Override
    void onPermissionGrantedDenied(String permissionName) {
        // READ_CONTACTS is the only permission this screen asks for, so any denial ends the
        // screen.
        finish();
    }

    @Override
    protected void setToolbar() {
        mToolbar.setTitle(R.string.invite_title);
    }

    public void setupSearchContacts() {
        // Repeat calls add nothing: the menu is inflated and the listener set only the first time.
        if (mToolbar.getMenu().findItem(R.id.menu_search) == null) {
            mToolbar.inflateMenu(R.menu.menu_search);

            MenuItem menuItem = mToolbar.getMenu().findItem(R.id.menu_search);
            searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
            searchView.setIconifiedByDefault(true);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Filters on every keystroke, an emptied query included; returning false
                    // leaves the SearchView's own handling in place.
                    fragment.filterContacts(newText);
                    return false;
                }
            });
        }
    }
}
