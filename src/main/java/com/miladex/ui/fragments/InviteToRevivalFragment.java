/*
 * Screen for choosing phone contacts to invite into an existing revival. setRevival must supply
 * the revival first. The presenter's contact list then arrives through contactsList, which drops
 * current participants, stores the list, builds the search box, recycler and next button through
 * init, and shows the contacts. Tapping a contact adds it to the inherited horizontal selection
 * adapter and reveals the next button, which hands the selection to the presenter and closes the
 * activity. Search narrows the shown list, and onResume restores the full one.
 */
package com.miladex.ui.fragments;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.callbacks.OnItemContactClickListener;
import com.miladex.callbacks.OnSelectContactsCallback;
import com.miladex.entities.ContactUserPhone;
import com.miladex.entities.Revival;
import com.miladex.entities.User;
import com.miladex.events.InviteEvent;
import com.miladex.presenters.InviteToRevivalPresenter;
import com.miladex.presenters.InviteToRevivalPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.ui.activities.InviteToRevivalActivity;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.recycler.ContactsAdapter;
import com.miladex.ui.views.InviteToRevivalView;
import com.miladex.utils.AppUtils;
import com.miladex.utils.StringUtils;
import com.miladex.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InviteToRevivalFragment extends CreateRevivalCommonFragment implements InviteToRevivalView,
        OnItemContactClickListener, OnSelectContactsCallback {

    /**
     * Host activity, assigned in onActivityCreated; it is handed to the presenter and finished
     * after the invite is sent.
     */
    private InviteToRevivalActivity activity;

    @Bind(R.id.contact_list)
    RecyclerView recyclerView;

    @Bind(R.id.next)
    Button next;

    @Bind(R.id.next_background)
    View nextBackground;

    @Bind(R.id.progress)
    ProgressBar progressBar;

    /**
     * Contacts from the presenter with participants removed; search filters this list and
     * reloadData restores it.
     */
    private List<ContactUserPhone> contactUserPhoneList;

    private LinearLayoutManager layoutManager;
    private ContactsAdapter adapter;
    private SearchView searchView;
    /**
     * Latest search result, rebuilt from scratch on every query change.
     */
    private List<ContactUserPhone> contactUserPhoneListFilter;

    private InviteToRevivalPresenter presenter;
    private Revival revival;

    /**
     * Size of the horizontal selection as read after the last contact tap.
     */
    private int contactsCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();
        toolbar.setTitle(getResources().getString(R.string.invite_to_revival_title));
        setSelectContactsListener(this);
        // Fixes the info header at full width and 128dp tall, converted to pixels for the device
        // density.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(128));
        infoHeader.setLayoutParams(lp);
        headerContent.setVisibility(View.INVISIBLE);

        // The next button stays hidden until a contact is tapped.
        hideNextButton();
    }

    /**
     * Runs each time contactsList delivers contacts, so the bound views and the inherited
     * adapterHorizontal must already exist.
     */
    public void init() {
        setupSearchContacts();

        anonymousVisible = false;
        initContactsRecycler();

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> participants = new ArrayList<>();
                ArrayList<String> invitations = new ArrayList<>();

                for (ContactUserPhone contactUserPhone : adapterHorizontal.getItemsList()) {
                    if (StringUtils.isNullOrEmpty(contactUserPhone.getId())) {
                        invitations.add(contactUserPhone.getNumber());
                    } else {
                        participants.add(contactUserPhone.getId());
                    }
                }

                // Sends the revival ID as a string, the whole selection and the permalink, then
                // finishes the activity at once without waiting for success or fail.
                presenter.inviteToRevival(String.valueOf(revival.getId()), adapterHorizontal.getItemsList(), revival.getPermalink());
                activity.finish();
            }
        });

        // Removes the header content from layout entirely, going further than the INVISIBLE state
        // set in setupLayout.
        headerContent.setVisibility(View.GONE);
    }

    private void setupSearchContacts() {

        toolbar.inflateMenu(R.menu.menu_search);
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.menu_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, because filtering already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Case-insensitive substring match on full name: the query "AN" becomes "an" and
                // keeps every contact whose lower-cased full name contains "an", while an empty
                // query keeps all. Returning false leaves the SearchView's default handling in
                // place.
                contactUserPhoneListFilter = new ArrayList<>();
                for (ContactUserPhone contactUserPhone : contactUserPhoneList) {
                    if (contactUserPhone.getFullName().toLowerCase().contains(newText.toLowerCase())) {
                        contactUserPhoneListFilter.add(contactUserPhone);
                    }
                }
                adapter.setItems(contactUserPhoneListFilter);
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(getActivity());
        // activity must be set before createPresenter runs, because it is passed to the presenter
        // and its Navigator.
        activity = (InviteToRevivalActivity) getActivity();

        this.presenter = createPresenter();
        this.presenter.create();
        activity.contactsPermissions();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public int contentView() {
        return R.layout.fragment_select_contacts;
    }

    /**
     * Reuses a presenter held in PresenterHolder under the InviteToRevivalPresenter class;
     * otherwise builds one bound to this view, a Navigator and the activity.
     */
    public InviteToRevivalPresenter createPresenter(){
        InviteToRevivalPresenter inviteToRevivalPresenter = PresenterHolder.getInstance().getPresenter(InviteToRevivalPresenter.class);
        if(inviteToRevivalPresenter == null){
            inviteToRevivalPresenter = new InviteToRevivalPresenterImpl(this, new Navigator(activity), activity);
        }
        return inviteToRevivalPresenter;
    }

    /**
     * Vertical list of all contacts; taps on rows come back through onItemClick.
     */
    private void initContactsRecycler() {

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that changes in its contents do not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new ContactsAdapter(getActivity());
        adapter.setClickListener(this);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void contactsList(List<ContactUserPhone> contactUserPhoneList) {
        // Requires revival to be set already. Filtering mutates the given list in place, so the
        // stored list is the caller's own list minus the participants.
        filterContacts(contactUserPhoneList);
        this.contactUserPhoneList = contactUserPhoneList;
        init();
        adapter.setItems(contactUserPhoneList);
    }

    private void filterContacts(List<ContactUserPhone> contactUserPhoneList) {

        // For each participant, a probe contact carrying only the participant's hash is built.
        // Removal depends on ContactUserPhone equality matching that probe against the listed
        // contacts, and remove drops only the first match.
        for (User user : revival.getParticipants()) {
            ContactUserPhone contactUserPhone = new ContactUserPhone();
            contactUserPhone.setHash(user.getHash());
            if (contactUserPhoneList.contains(contactUserPhone)) {
                contactUserPhoneList.remove(contactUserPhone);
            }
        }
    }

    @Override
    public void success() {
        // The invite click has already finished the activity, so this result can arrive late. The
        // InviteEvent and the toast are only sent while the fragment is still attached.
        if (isAdded()) {
            EventBus.getDefault().post(new InviteEvent());
            ToastUtils.showToast(activity, getString(R.string.invite_to_revival_success));
        }
    }

    @Override
    public void fail() {

    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // INVISIBLE keeps the bar's space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onItemClick(ContactUserPhone viewModel) {
        adapterHorizontal.addItem(viewModel);
        // Visibility follows the selection size after the add: any selected contact shows the
        // button with the invite label, and a size of zero hides it.
        contactsCount = adapterHorizontal.getItemCount();
        if (contactsCount > 0) {
            next.setText(getActivity().getString(R.string.invite_to_revival_button));
            showNextButton();
        } else {
            hideNextButton();
        }
    }

    private void hideNextButton() {
        next.setVisibility(View.GONE);
        nextBackground.setVisibility(View.GONE);
    }

    private void showNextButton() {
        next.setVisibility(View.VISIBLE);
        nextBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the full contact list on return, which drops any active search filter.
        reloadData();
    }

    public void reloadData() {
        // Skipped until both the adapter and the contact list exist, that is, before the first
        // contactsList call.
        if (adapter != null && contactUserPhoneList != null) {
            adapter.setItems(contactUserPhoneList);
        }
    }

    /**
     * Asks the presenter for the phone contacts; the list comes back through contactsList.
     */
    public void contactsPhone() {
            presenter.getContacts();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public List<ContactUserPhone> getRecipentsSelected() {
        return contactUserPhoneList;
    }

    public void setRevival(Revival revival) {
        this.revival = revival;
        // Uses the large rendition of the first media item as the header image; a revival with
        // null or empty media leaves the image as it was.
        if (revival.getMedia() != null && revival.getMedia().size() > 0) {
            setImage(revival.getMedia().get(0).getRendition().getLarge());
        }
    }
}
