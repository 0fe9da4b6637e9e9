/*
 * Shows the phone contacts in a vertical list that can be filtered by name from a toolbar search
 * box, and adds each tapped contact to the inherited adapterHorizontal of selections. The
 * presenter delivers the contacts through contactPhoneList. reloadData, run on every resume, puts
 * them into the list and resets the selections to the matching preselected participant, if there
 * is one. The next button's label and the mode sent to analytics depend on how many contacts are
 * selected. Tapping next splits the selections into registered participants and phone-only
 * invitations and hands them to the hosting CreateRevivalActivity.
 */
package com.miladex.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.callbacks.OnItemContactClickListener;
import com.miladex.entities.ContactUserPhone;
import com.miladex.presenters.PresenterHolder;
import com.miladex.presenters.SelectContactsPresenter;
import com.miladex.presenters.SelectContactsPresenterImpl;
import com.miladex.ui.activities.CreateRevivalActivity;
import com.miladex.ui.recycler.ContactsAdapter;
import com.miladex.ui.views.SelectContactsView;
import com.miladex.utils.StringUtils;
import com.miladex.utils.dialogs.DialogCallback;
import com.miladex.utils.dialogs.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectContactsFragment extends CreateRevivalCommonFragment implements SelectContactsView, OnItemContactClickListener {
    @Bind(R.id.contact_list) RecyclerView recyclerView;
    @Bind(R.id.next) Button next;
    @Bind(R.id.progress) ProgressBar progressBar;

    private LinearLayoutManager layoutManager;
    private ContactsAdapter adapter;
    private SearchView searchView;

    /**
     * Item count of adapterHorizontal, refreshed after each tap and on reload. Zero selects the
     * "send to yourself" label and the "alone" mode.
     */
    private int contactsCount = 0;
    /**
     * Analytics label, "friends" or "alone", set by the next button just before
     * buildDataAndNextScreen reads it.
     */
    private String mode;
    /**
     * Preselected contact from setParticipant. It must be set before initContactsRecycler runs for
     * the adapter and the selections to see it. reloadData reads it again on every resume.
     */
    private ContactUserPhone participant;
    /**
     * Full contact list from the presenter. It stays null until contactPhoneList is called, and
     * the search filter walks this list, not the filtered one.
     */
    private List<ContactUserPhone> contactUserPhoneList;

    private List<ContactUserPhone> contactUserPhoneListFilter;

    private CreateRevivalActivity activity;

    /**
     * Once true, the "alone" dialog is not shown again for this fragment instance. A later tap
     * with nothing selected goes straight on, even if the first dialog was cancelled.
     */
    private boolean showAlert;

    @Override
    protected void setupLayout() {
        super.setupLayout();
        toolbar.setTitle(getResources().getString(R.string.create_revival_title));
    }

    /**
     * Wires the search box, the anonymous option, the contact list and the next button in that
     * order. The click handler uses activity, which onActivityCreated sets.
     */
    public void init() {
        setupSearchContacts();
        setAnonymousVisible();
        initContactsRecycler();

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactsCount > 0) {
                    mode = "friends";
                    buildDataAndNextScreen();
                } else {
                    mode = "alone";
                    // Only the first empty-selection tap asks for confirmation. Positive
                    // continues, and cancel only logs an analytics event and leaves the user on
                    // this screen.
                    if(!showAlert) {
                        showAlert = true;
                        AnalyticsManager.inviteAlertOpen();
                        DialogUtils.showWithPositiveAndNegativeCustomActions(activity,
                                getString(R.string.create_revival_dialog_alone_title),
                                getString(R.string.create_revival_dialog_alone_content),
                                R.string.create_revival_dialog_cancel, R.string.create_revival_dialog_ok, new DialogCallback() {
                                    @Override
                                    public void onPositive(DialogInterface dialog, int which, String text) {
                                        buildDataAndNextScreen();
                                    }

                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        AnalyticsManager.inviteAlertCancel();
                                    }
                                });
                    } else {
                        buildDataAndNextScreen();
                    }
                }
            }
        });
    }

    /**
     * Sorts each selection by whether it has an id. For example, contact A with id "u1" and
     * contact B with an empty id go to participants ["u1"] and invitations [B's number], and
     * analytics gets createInvite(mode, 1, 1). The split lists only feed the counts. The activity
     * receives the full selection list.
     */
    private void buildDataAndNextScreen() {
        ArrayList<String> participants = new ArrayList<>();
        ArrayList<String> invitations = new ArrayList<>();

        for (ContactUserPhone contactUserPhone : adapterHorizontal.getItemsList()) {
            if (StringUtils.isNullOrEmpty(contactUserPhone.getId())) {
                invitations.add(contactUserPhone.getNumber());
            } else {
                participants.add(contactUserPhone.getId());
            }
        }

        AnalyticsManager.createInvite(mode, participants.size(), invitations.size());
        // Records the seconds spent on this screen under the "invite" key before leaving.
        sessionManager.storeTimerForAnalytic("invite", timerManager.getSecondsInScreen());
        activity.setDataFromSelectContacts(adapterHorizontal.getItemsList(), false);
    }

    /**
     * Adds the search action to the toolbar. Each text change rebuilds the list from the full
     * contacts with a case-insensitive substring test on the full name. For example, "ann" matches
     * "Joanne". Empty text matches everyone, which restores the whole list.
     */
    private void setupSearchContacts() {
        toolbar.inflateMenu(R.menu.menu_search);
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.menu_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setIconifiedByDefault(true);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false lets SearchView run its default submit handling, since filtering
                // already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {

                contactUserPhoneListFilter = new ArrayList<>();

                for(ContactUserPhone contactUserPhone : contactUserPhoneList){
                    if(contactUserPhone.getFullName().toLowerCase().contains(text.toLowerCase())){
                        contactUserPhoneListFilter.add(contactUserPhone);
                    }
                }
                adapter.setItems(contactUserPhoneListFilter);
                return false;
            }
        });
    }

    /**
     * The host must be a CreateRevivalActivity, or the cast throws ClassCastException. The
     * activity is asked for contacts permissions, and the analytics start and timed events fire
     * once per activity creation.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(getActivity());
        activity = (CreateRevivalActivity) getActivity();
        activity.setPermissionsContacts();
        AnalyticsManager.inviteContactsStart();
        AnalyticsManager.createInviteTimeEvent();
    }

    @Override
    public int contentView() {
        return R.layout.fragment_select_contacts;
    }

    /**
     * Reuses the presenter stored in PresenterHolder under SelectContactsPresenter.class and
     * re-attaches this view to it. Otherwise it builds a new one bound to this view and the
     * activity.
     */
    public SelectContactsPresenter createPresenter() {

        SelectContactsPresenter presenter = PresenterHolder.getInstance().getPresenter(SelectContactsPresenter.class);

        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new SelectContactsPresenterImpl(this, getActivity());
        }
        return presenter;
    }

    /**
     * Sets up the vertical contact list with this fragment as click listener. If there is a
     * participant, it is added to the selections here, and contactsCount catches up on the next
     * reloadData.
     */
    private void initContactsRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ContactsAdapter(getActivity());
        adapter.setClickListener(this);
        adapter.setParticipant(participant);
        recyclerView.setAdapter(adapter);

        if (participant != null) {
            adapterHorizontal.addItem(participant);
        }
    }

    @Override
    public void contactPhoneList(List<ContactUserPhone> contactUserPhoneList) {
        this.contactUserPhoneList = contactUserPhoneList;
    }

    @Override
    public void success() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // INVISIBLE keeps the bar's layout space, so the list does not shift when loading ends.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemClick(ContactUserPhone viewModel) {
        adapterHorizontal.addItem(viewModel);
        contactsCount = adapterHorizontal.getItemCount();
        setbuttonText();
    }

    /**
     * For example, with 3 selections the label is create_revival_button_send_to formatted with 3.
     * With 0 it falls back to the send-to-yourself text.
     */
    private void setbuttonText(){
        if (contactsCount > 0) {
            next.setText(activity.getString(R.string.create_revival_button_send_to, contactsCount));
        } else {
            next.setText(activity.getString(R.string.create_revival_button_send_yourself));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }

    /**
     * Drops selections made by earlier taps and keeps at most one contact whose user name equals
     * the participant's, ignoring case. The second block fills the list and refreshes
     * contactsCount only once the presenter's contacts have arrived, so the label set first may
     * still show the previous count.
     */
    public void reloadData() {
        ArrayList<ContactUserPhone> selected = new ArrayList<>();
        if(adapterHorizontal!=null) {
            // Keep only the first contact matching the preselected participant
            if (participant != null && contactUserPhoneList != null) {
                for (ContactUserPhone contactPhone : contactUserPhoneList) {
                    if(contactPhone.getUserName() != null
                            && contactPhone.getUserName().equalsIgnoreCase(participant.getUserName())) {
                        selected.add(contactPhone);
                        break;
                    }
                }
            }
            // An empty list here clears every earlier selection.
            adapterHorizontal.setItems(selected);
            setbuttonText();
        }
        if(adapter!=null && contactUserPhoneList!=null) {
            adapter.setItems(contactUserPhoneList);
            contactsCount = adapterHorizontal.getItemCount();
            setbuttonText();
        }
    }

    /**
     * Must be called before init so the adapter and selections are created with it. Later calls
     * take effect on the next reloadData.
     */
    public void setParticipant(ContactUserPhone participant) {
        this.participant = participant;
    }
}
