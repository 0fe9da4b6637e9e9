/*
 * Hosts the home screen: it inflates the layout, binds views and finds the HomeFragment declared
 * in the layout. It wires the floating button to open category selection, and a toolbar menu item
 * to the influencers screen when the session enables it. Contact access runs through the inherited
 * permission callbacks. onCreate asks for it only when the session has not recorded acceptance,
 * and each grant or denial is passed on to the fragment. A grant then loads contacts from the
 * session's stored JSON, or has ContactsManager fetch them when nothing is stored.
 */
package com.miladex.ui.activities;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miladex.R;
import com.miladex.callbacks.ContactsCallback;
import com.miladex.entities.ContactUserPhone;
import com.miladex.session.SessionManager;
import com.miladex.ui.fragments.HomeFragment;
import com.miladex.utils.ContactsManager;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends NavDrawerActivity implements ContactsCallback {
    @Bind(R.id.fab)
    FloatingActionButton fab;

    private HomeFragment fragment;
    private SessionManager sessionManager;
    private ContactsManager contactsManager;
    private Navigator navigator;
    private boolean contactsAccept;
    private MenuItem influencers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // The fragment comes from the layout, so it can only be found after setContentView; the
        // permission callbacks below dereference it.
        fragment = (HomeFragment) getFragmentManager().findFragmentById(R.id.home_fragment);
        sessionManager = new SessionManager(this);
        navigator = new Navigator(this);
        contactsManager = new ContactsManager(navigator, this, this);
        initNavDrawer();

        setupMenuToolbar();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRevival();
            }
        });

        if (!sessionManager.isPermissionsContactsAccepted()) {
            contactsPermissions();
        }
    }

    @Override
    void onPermissionGrantedSuccess(String permissionName) {
        fragment.setContactsAccept(true);
        getContacts();
    }

    @Override
    void onPermissionGrantedDenied(String permissionName) {
        contactsAccept = false;
        fragment.setContactsAccept(false);
    }

    public void getContacts() {
        Gson gson = new Gson();
        // Gson returns null for a null stored string, and only that case asks ContactsManager to
        // load contacts; a stored list, even an empty "[]", skips the fetch.
        List<ContactUserPhone> contactPhoneList = gson.fromJson(sessionManager.getAllContacts(), new TypeToken<List<ContactUserPhone>>() {
        }.getType());
        if (contactPhoneList == null) {
            contactsManager.manageContacts();
        }
    }

    private void setupMenuToolbar() {
        mToolbar.inflateMenu(R.menu.menu_home);
        influencers = mToolbar.getMenu().findItem(R.id.menu_influencers);
        // The item is always inflated from the menu; the session flag only decides whether it is
        // shown and whether it gets a click listener.
        if (sessionManager.isEnabledInfluencers()) {
            influencers.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Navigator navigator = new Navigator(HomeActivity.this);
                    navigator.openInfluencersScreen();
                    return true;
                }
            });
            influencers.setVisible(true);
        } else {
            influencers.setVisible(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fab.setEnabled(true);
    }

    private void createRevival() {
        // Disabled before navigating so a second tap cannot open the screen twice; onResume
        // enables it again when the user comes back.
        fab.setEnabled(false);
        navigator.openSelectCategories();
    }

    @Override
    public void onSuccessContacts(ArrayList<ContactUserPhone> newList) {
    }

    @Override
    public void onErrorContacts(String message) {

    }
}
