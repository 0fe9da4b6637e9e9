/*
 * Abstract base for screens with a background image, a header, a toolbar and a horizontal list of
 * selected contacts; subclasses supply the layout through contentView. setupLayout builds the
 * timer, session manager, toolbar and list, then starts the timer. onActivityCreated draws the
 * background from imagePath and fills the list from the contacts callback. setImage and
 * setSelectContactsListener must be called before these steps run if the image and contacts are to
 * appear.
 */
package com.miladex.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.miladex.R;
import com.miladex.callbacks.OnSelectContactsCallback;
import com.miladex.camera.Utils;
import com.miladex.entities.User;
import com.miladex.session.SessionManager;
import com.miladex.ui.recycler.ContactsSelectedAdapter;
import com.miladex.utils.SupportVersion;
import com.miladex.utils.TimerManager;

import java.io.File;

public abstract class CreateRevivalCommonFragment extends BaseFragment {

    @Bind(R.id.image_background)
    ImageView background;
    @Bind(R.id.header_content)
    RelativeLayout headerContent;
    @Bind(R.id.info_header)
    RelativeLayout infoHeader;
    @Bind(R.id.title_info)
    TextView titleInfo;
    @Bind(R.id.subtitle_info)
    TextView subtitleInfo;
    @Bind(R.id.recycler_view_contacts_selected)
    RecyclerView recyclerViewHorizontal;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    protected boolean anonymousVisible;
    protected boolean isAnonymous;
    private User userData;

    protected String imagePath;

    protected TimerManager timerManager;

    private LinearLayoutManager layoutManagerHorizontal;
    protected ContactsSelectedAdapter adapterHorizontal;

    private OnSelectContactsCallback selectContactsCallback;

    protected SessionManager sessionManager;

    /**
     * The toolbar's back button calls this callback with no null check, so it must be set before
     * the user can tap back.
     */
    public void setSelectContactsListener(OnSelectContactsCallback onSelectContactsCallback) {
        selectContactsCallback = onSelectContactsCallback;
    }

    @Override
    protected int getContentView() {
        return contentView();
    }

    @Override
    protected void setupLayout() {
        timerManager = new TimerManager();
        sessionManager = new SessionManager(getActivity());
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);

        // On Lollipop and later the toolbar gets top padding equal to the status bar height, which
        // moves its content down by that amount.
        if (SupportVersion.lollipop()) {
            toolbar.setPadding(0, getResources().getDimensionPixelSize(R.dimen.status_bar_size), 0, 0);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectContactsCallback.onBackPressed();
            }
        });

        initHorizontalRecycler();

        timerManager.initTimer();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setImageBackground();
        loadUserData();
    }

    public abstract int contentView();

    public void loadUserData() {
        SessionManager sessionManager = new SessionManager(getActivity());
        userData = sessionManager.getUserData();

        // The list is replaced only when the callback exists and returns at least one recipient; a
        // null or empty result leaves the adapter's items as they are. adapterHorizontal must
        // already have been created by initHorizontalRecycler.
        if (selectContactsCallback != null && selectContactsCallback.getRecipentsSelected() != null
                && selectContactsCallback.getRecipentsSelected().size() > 0) {
            adapterHorizontal.setItems(selectContactsCallback.getRecipentsSelected());
        }
    }

    private void initHorizontalRecycler() {
        layoutManagerHorizontal = new LinearLayoutManager(getActivity());
        layoutManagerHorizontal.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewHorizontal.setLayoutManager(layoutManagerHorizontal);
        // Tells RecyclerView that its own size does not depend on its items, so it can skip
        // relayout when they change.
        recyclerViewHorizontal.setHasFixedSize(true);
        recyclerViewHorizontal.setItemAnimator(new DefaultItemAnimator());

        adapterHorizontal = new ContactsSelectedAdapter(getActivity());
        recyclerViewHorizontal.setAdapter(adapterHorizontal);
    }

    private void setImageBackground() {
        // With no path set, the background keeps whatever the layout gives it.
        if (imagePath != null) {
            File f = new File(imagePath);
            Bitmap bitmap = Utils.getThumbnail(f);
            background.setImageBitmap(bitmap);
        }
    }

    public void setImage(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setAnonymousVisible() {
        anonymousVisible = true;
    }
}
