/*
 * Shows the user's blocked users in a RecyclerView, driven by a CommonListPresenter that calls
 * back through the UsersBlockedView methods. getUsersBlocked hides the list and asks the presenter
 * to load. setAllUsersBlocked turns each User into a ContactUserPhone, fills the adapter, and
 * toggles the empty view and the host activity's search. filterContacts narrows the stored list by
 * name. The presenter is parked in PresenterHolder when state is saved, reused by createPresenter,
 * and dropped when the activity finishes.
 */
package com.miladex.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.miladex.R;
import com.miladex.entities.ContactUserPhone;
import com.miladex.entities.User;
import com.miladex.presenters.CommonListPresenter;
import com.miladex.presenters.CommonListPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.ui.activities.UsersBlockedActivity;
import com.miladex.ui.recycler.ContactsMainAdapter;
import com.miladex.ui.views.UsersBlockedView;

import java.util.ArrayList;
import java.util.List;

public class UsersBlockedFragment extends BaseFragment implements UsersBlockedView, ContactsMainAdapter.InviteListener, ContactsMainAdapter.ContactsListener {

    @Bind(R.id.recycler_view) public RecyclerView recyclerView;
    @Bind(R.id.progress) public ProgressBar progressBar;
    @Bind(R.id.empty_user_blocked) RelativeLayout emptyView;

    /**
     * Set in onActivityCreated by a cast, so the host must be a UsersBlockedActivity.
     * setAllUsersBlocked uses it to add or remove the search.
     */
    private UsersBlockedActivity activity;
    private LinearLayoutManager layoutManager;
    private ContactsMainAdapter usersBlockedAdapter;
    private CommonListPresenter presenter;
    /**
     * Holds the last non-empty result from setAllUsersBlocked. filterContacts reads it, so
     * filtering must not run before at least one blocked user has arrived.
     */
    private List<ContactUserPhone> contacts;
    private  List<ContactUserPhone> contactUserPhoneListFilter;

    @Override protected int getContentView() {
        return R.layout.fragment_blocked_users;
    }


    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (UsersBlockedActivity)getActivity();
    }

    @Override protected void setupLayout() {
        initContactsRecycler();
        presenter = createPresenter();
    }

    /**
     * The list stays invisible until setAllUsersBlocked makes it visible again with the result.
     */
    public void getUsersBlocked(){
        recyclerView.setVisibility(View.INVISIBLE);
        presenter.getUsersBlocked();
    }

    public CommonListPresenter createPresenter() {
        // Reuses a presenter held by PresenterHolder under this fragment's class and re-points it
        // at this view. Otherwise it builds a new one.
        CommonListPresenter presenter = PresenterHolder.getInstance().getPresenter(UsersBlockedFragment.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new CommonListPresenterImpl(this, this.getActivity());
        }
        return presenter;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Removes the held presenter only when the activity is finishing. On a recreation, the
        // copy stored in onSaveInstanceState stays for createPresenter to pick up.
        if (getActivity().isFinishing()) {
            PresenterHolder.getInstance().remove(UsersBlockedFragment.class);
        }
    }

    @Override public void onSaveInstanceState(Bundle bundle) {
        // Stores the current presenter so a recreated fragment reuses it through createPresenter.
        PresenterHolder.getInstance().putPresenter(UsersBlockedFragment.class, presenter);
    }

    private void initContactsRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        usersBlockedAdapter = new ContactsMainAdapter(getActivity());
        usersBlockedAdapter.setType(ContactsMainAdapter.MANAGER);
        usersBlockedAdapter.setContactsListener(this);
        recyclerView.setAdapter(usersBlockedAdapter);
    }

    @Override public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {

    }

    /**
     * Builds a fresh list of stored contacts whose full name contains newText, ignoring case, and
     * shows it. contacts itself is untouched, so each query filters the full set again. For
     * example, "ann" matches "Joanne Smith", and empty text matches everyone.
     */
    public void filterContacts( String newText){
        contactUserPhoneListFilter = new ArrayList<>();

        for (ContactUserPhone contactUserPhone : contacts) {
            String name = contactUserPhone.getFullName().toLowerCase();
            if (name.contains(newText.toLowerCase())) {
                contactUserPhoneListFilter.add(contactUserPhone);
            }
        }
        usersBlockedAdapter.setItems(contactUserPhoneListFilter);
    }


    @Override
    public void clickInvite(String phone) {
        presenter.invite(phone);
    }

    @Override
    public void setAllUsersBlocked(ArrayList<User> blockedUsers) {
        // Shown again whatever the result, undoing the INVISIBLE set in getUsersBlocked.
        recyclerView.setVisibility(View.VISIBLE);
        if(blockedUsers.size() > 0) {
            List<ContactUserPhone> listUsers = new ArrayList<>();
            for (User user:blockedUsers) {
                ContactUserPhone contactUserPhone = new ContactUserPhone();
                // The numeric user id is stored as a String, the form clickAvatar later passes to
                // openUserProfile.
                contactUserPhone.setId(String.valueOf(user.getId()));
                contactUserPhone.setAvatar(user.getAvatar());
                contactUserPhone.setFullName(user.getDisplayName());
                contactUserPhone.setUserName(user.getUserName());
                listUsers.add(contactUserPhone);
            }
            contacts = listUsers;
            usersBlockedAdapter.setItems(contacts);
            // Search is offered only when there is at least one blocked user.
            activity.setupSearchContacts();
            setEmptyView(false);
        }else {
            // With no users, the adapter gets a new empty list, the empty view shows and search is
            // removed. contacts keeps its previous value.
            usersBlockedAdapter.setItems(new ArrayList<ContactUserPhone>());
            setEmptyView(true);
            activity.removeSearchContacts();
        }
    }

    @Override
    public void clickAvatar(String id) {
        presenter.openUserProfile(id);
    }

    private void setEmptyView(boolean empty){
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so the hidden empty view takes no layout space.
            emptyView.setVisibility(View.GONE);
        }
    }

}
