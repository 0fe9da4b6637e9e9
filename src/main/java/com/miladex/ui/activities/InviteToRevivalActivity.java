/*
 * Shows the invite-to-revival screen: it reads the Revival passed as a parcelable extra and hands
 * it to the fragment declared in the layout. The inherited permission callbacks drive the rest: a
 * grant makes the fragment load phone contacts, and a denial closes the activity.
 * setupSearchContacts adds a search action to the toolbar, and its query listener returns false
 * for both submit and change, which leaves the default SearchView handling in place.
 */
package com.miladex.ui.activities;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.entities.Revival;
import com.miladex.ui.fragments.InviteToRevivalFragment;

public class InviteToRevivalActivity extends PermissionsActivity {
    private InviteToRevivalFragment fragment;
    private SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_to_revival);
        ButterKnife.bind(this);
        fragment = (InviteToRevivalFragment) getFragmentManager().findFragmentById(R.id.invite_to_revival_fragment_container);
        Revival revival = getRevival();
        fragment.setRevival(revival);
    }

    private Revival getRevival() {
        // Yields null when the launching intent has no such extra, and the fragment then receives
        // null.
        return getIntent().getParcelableExtra("com.miladex.EXTRA_REVIVAL");
    }

    @Override
    void onPermissionGrantedSuccess(String permissionName) {
        fragment.contactsPhone();
    }

    @Override
    void onPermissionGrantedDenied(String permissionName) {
        finish();
    }

    @Override
    protected void setToolbar() {

    }

    public void setupSearchContacts() {
        mToolbar.inflateMenu(R.menu.menu_search);
        MenuItem searchItem = mToolbar.getMenu().findItem(R.id.menu_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }
}
