/*
 * Shows phone contacts that can be invited, narrows them by name as the user searches, and sends
 * invites by SMS or through a Facebook app invite dialog. A CommonListPresenter loads the contacts
 * and reports through success, fail and the loading methods. It is kept in PresenterHolder across
 * saved state and dropped when the activity finishes. The host must be an InviteActivity: success
 * asks it to set up search, whose queries come back through filterContacts. When nothing matches,
 * a ViewStub is inflated once into an empty view that later calls show or hide.
 */
package com.miladex.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.entities.ContactUserPhone;
import com.miladex.presenters.CommonListPresenter;
import com.miladex.presenters.CommonListPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.ui.activities.InviteActivity;
import com.miladex.ui.recycler.ContactsMainAdapter;
import com.miladex.ui.views.CommonContactsListView;
import com.miladex.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteContactsFragment extends BaseFragment implements CommonContactsListView, ContactsMainAdapter.InviteListener {


    @Bind(R.id.recycler_view)
    public RecyclerView recyclerView;

    @Bind(R.id.progress)
    public ProgressBar progressBar;

    @Bind(R.id.button_facebook)
    public Button facebook;

    @Bind(R.id.stub_results)
    ViewStub emptyChat;

    private LinearLayoutManager layoutManager;

    private ContactsMainAdapter inviteContactsAdapter;

    private CommonListPresenter presenter;

    /**
     * The hosting activity, cast once in onActivityCreated, and needed by success, the Facebook
     * dialog and the SMS invite.
     */
    private InviteActivity activity;

    /**
     * Invitable contacts from the last success, which filterContacts searches.
     */
    private List<ContactUserPhone> contacts;

    private List<ContactUserPhone> contactUserPhoneListFilter;

    private View emptyView = null;

    private TextView txtempty;

    private ImageView imgEmpty;

    @Override
    protected int getContentView() {
        return R.layout.fragment_invite_contact;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // InviteActivity.
        activity = (InviteActivity)getActivity();
        AnalyticsManager.inviteContacts();
    }

    @Override
    protected void setupLayout() {
        initFacebook();
        initContactsRecycler();
        // No contacts are loaded here; loading starts only when contactsPhone asks the presenter.
        presenter = createPresenter();
    }


    @OnClick({R.id.button_facebook})
    public void click() {

        // The current user's ID is formatted into the link string resource.
        String appLinkUrl = getResources().getString(R.string.invite_revival_facebook_url, presenter.getUser().getId());
        String previewImageUrl = getResources().getString(R.string.invite_revival_facebook_img_url);
        // When the invite dialog cannot be shown, the tap does nothing.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(appLinkUrl)
                    .setPreviewImageUrl(previewImageUrl)
                    .build();
            AppInviteDialog.show(activity, content);
        }
    }

    public void initFacebook() {
        facebook.setText(getResources().getText(R.string.invite_revival_facebook));
    }

    public void contactsPhone() {
        presenter.getRevivalContacts();
    }

    public CommonListPresenter createPresenter() {
        // The key is InviteContactsFragment.class, the same key that onSaveInstanceState and
        // onDestroy use.
        CommonListPresenter presenter = PresenterHolder.getInstance().getPresenter(InviteContactsFragment.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new CommonListPresenterImpl(this, getActivity());
        }
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity().isFinishing()) {
            PresenterHolder.getInstance().remove(InviteContactsFragment.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        PresenterHolder.getInstance().putPresenter(InviteContactsFragment.class, presenter);
    }

    private void initContactsRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        inviteContactsAdapter = new ContactsMainAdapter(getActivity());
        inviteContactsAdapter.setType(ContactsMainAdapter.INVITE);
        inviteContactsAdapter.setInviteListener(this);

        recyclerView.setAdapter(inviteContactsAdapter);
    }

    @Override
    public void success(List<ContactUserPhone> contacts) {
        // Only contacts without a user name can be invited
        List<ContactUserPhone> newList = new ArrayList<>();
        for(ContactUserPhone contactUserPhone: contacts){
            // Only contacts with a null user name are kept, so a contact whose user name is an
            // empty string still counts as having one.
            if(contactUserPhone.getUserName() == null){
                newList.add(contactUserPhone);
            }
        }
        this.contacts = newList;
        inviteContactsAdapter.setItems(newList);
        // Search is set up only after the list is in place, so its queries have contacts to
        // filter.
        activity.setupSearchContacts();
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
    public void fail() {
        progressBar.setVisibility(View.GONE);
        loadEmptyView();
    }

    @Override
    public void showError(String message) {

    }


    public void filterContacts(String newText) {
        // A new list is built on each call, so results never stack across searches.
        contactUserPhoneListFilter = new ArrayList<>();
        // Requires success to have run first, because contacts is set only there.
        for (ContactUserPhone contactUserPhone : contacts) {
            // Case-insensitive substring match: "ana" matches "Mariana", and empty text matches
            // every contact.
            if (contactUserPhone.getFullName().toLowerCase().contains(newText.toLowerCase())) {
                contactUserPhoneListFilter.add(contactUserPhone);
            }
        }
        // Runs against the new filter result before the adapter is updated, so the empty view and
        // list visibility match what is about to be shown.
        loadEmptyView();
        inviteContactsAdapter.setItems(contactUserPhoneListFilter);
    }

    private void loadEmptyView(){
        // A null filter list counts as empty, so fail shows the empty view even before any search.
        if(contactUserPhoneListFilter == null || contactUserPhoneListFilter.size() == 0){
            // A ViewStub has a parent only until it is inflated, so inflation happens on the first
            // call and later calls only make it visible again.
            if(emptyChat.getParent() != null) {
                emptyView = emptyChat.inflate();
            }else{
                emptyChat.setVisibility(View.VISIBLE);
            }
            // emptyView holds the view from the first inflation and is reused on later calls.
            txtempty = emptyView.findViewById(R.id.txt);
            imgEmpty = emptyView.findViewById(R.id.img);
            imgEmpty.setImageResource(R.drawable.img_fail_search);
            txtempty.setText(R.string.invite_text_empty);
            recyclerView.setVisibility(View.GONE);
        }else{
            // After inflation, setting the stub's visibility is applied to the inflated view,
            // which hides the empty view.
            emptyChat.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void clickInvite(String phone) {
        // The phone goes in a one-item list, so each tap sends to a single recipient.
        ArrayList<String> phones = new ArrayList<>();
        phones.add(phone);
        ShareUtil.sendSMS(phones, activity, getString(R.string.invite_sms_message));
    }
}
