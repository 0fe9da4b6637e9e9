/*
 * Lists the user's contacts that have a user name, through a presenter that survives recreation
 * via PresenterHolder. setupLayout builds the recycler and obtains the presenter. contactsPhone
 * asks the presenter for contacts, which arrive in success or fail and decide whether the empty
 * view shows. The host activity's search calls filterContacts on the loaded list, and avatar taps
 * open a profile through the presenter.
 */
package com.miladex.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.entities.ContactUserPhone;
import com.miladex.presenters.CommonListPresenter;
import com.miladex.presenters.CommonListPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.ui.activities.ManageContactsActivity;
import com.miladex.ui.recycler.ContactsMainAdapter;
import com.miladex.ui.views.CommonContactsListView;

import java.util.ArrayList;
import java.util.List;

public class ManageContactsFragment extends BaseFragment
        implements CommonContactsListView, ContactsMainAdapter.ContactsListener {

    @Bind(R.id.recycler_view)
    public RecyclerView recyclerView;

    @Bind(R.id.progress)
    public ProgressBar progressBar;

    @Bind(R.id.empty_manager_contacts)
    public RelativeLayout emptyView;

    @Bind(R.id.invite)
    public Button invite;

    private LinearLayoutManager layoutManager;
    private ContactsMainAdapter manageContactsAdapter;

    /**
     * Contacts with a user name from the last success call; filterContacts searches this list.
     */
    private ArrayList<ContactUserPhone> newList;
    private List<ContactUserPhone> contactUserPhoneListFilter;

    private CommonListPresenter presenter;

    private ManageContactsActivity activity;

    @Override
    protected int getContentView() {
        return R.layout.fragment_manage_contacts;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (ManageContactsActivity) getActivity();
        AnalyticsManager.revivalContacts();
    }

    @Override
    protected void setupLayout() {
        initContactsRecycler();
        presenter = createPresenter();
    }

    public CommonListPresenter createPresenter() {
        // Presenters are stored under this fragment's class. An existing one is pointed at this
        // new view with setView; otherwise a fresh one is made.
        CommonListPresenter commonListPresenter = PresenterHolder.getInstance().getPresenter(ManageContactsFragment.class);
        if (commonListPresenter != null) {
            commonListPresenter.setView(this);
        } else {
            commonListPresenter = new CommonListPresenterImpl(this, getActivity());
        }
        return commonListPresenter;
    }

    @Override
    public void onDestroy() {
        // Drops the stored presenter only when the activity is finishing, so that on recreation
        // the presenter is still held for the next fragment.
        super.onDestroy();
        if (getActivity().isFinishing()) {
            PresenterHolder.getInstance().remove(ManageContactsFragment.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Stores the presenter so that createPresenter in the next instance can pick it up.
        PresenterHolder.getInstance().putPresenter(ManageContactsFragment.class, presenter);
    }

    private void initContactsRecycler() {

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        manageContactsAdapter = new ContactsMainAdapter(getActivity());
        // Sets the adapter to its MANAGER type; avatar taps come back through clickAvatar.
        manageContactsAdapter.setType(ContactsMainAdapter.MANAGER);
        manageContactsAdapter.setContactsListener(this);
        recyclerView.setAdapter(manageContactsAdapter);
    }

    /**
     * Keeps only the contacts that have a user name.
     */
    @Override
    public void success(List<ContactUserPhone> contacts) {
        // An empty result shows the empty view and leaves the adapter untouched. Otherwise, for
        // example, three contacts of which one has a user name give a one-item list, and the empty
        // view shows only when none qualify. Search is set up on the activity once a non-empty
        // result arrives.
        if (contacts.size() > 0) {
            newList = new ArrayList<>();
            for (ContactUserPhone contactUserPhone : contacts) {
                if (contactUserPhone.getUserName() != null) {
                    newList.add(contactUserPhone);
                }
            }

            manageContactsAdapter.setItems(newList);

            activity.setupSearchContacts();
            if (newList.size() > 0) {
                setEmptyView(false);
            } else {
                setEmptyView(true);
            }
        } else {
            setEmptyView(true);
        }
    }

    @Override
    public void fail() {
        setEmptyView(true);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void hideLoading() {
        // GONE removes the bar's space from the layout, unlike INVISIBLE.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {

    }

    public void contactsPhone() {
        // Hides the empty view while the request runs; success or fail sets it again.
        setEmptyView(false);
        presenter.getRevivalContacts();
    }

    public void filterContacts(String newText) {
        // Must run only after success has filled newList. The match is a case-insensitive
        // substring test on full name, so "JO" keeps every contact whose lower-cased full name
        // contains "jo", and an empty query restores all loaded contacts.
        contactUserPhoneListFilter = new ArrayList<ContactUserPhone>();
        for (ContactUserPhone contactUserPhone : newList) {
            if (contactUserPhone.getFullName().toLowerCase().contains(newText.toLowerCase())) {
                contactUserPhoneListFilter.add(contactUserPhone);
            }
        }
        manageContactsAdapter.setItems(contactUserPhoneListFilter);
    }

    @Override
    public void clickAvatar(String userId) {
        presenter.openUserProfile(userId);
    }

    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // The invite click listener is attached here, so it is replaced on every call; a click
        // asks the presenter to open the invite screen.
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openInvite();
            }
        });
    }
}
