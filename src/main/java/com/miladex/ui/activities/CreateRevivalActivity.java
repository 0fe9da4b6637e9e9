/*
 * Drives the multi-step creation of a revival inside one fragment container. The media comes
 * either from an ACTION_SEND share or from the camera the presenter opens. A message screen
 * follows, then a date screen, and the revival is created through the presenter. A ResultReceiver
 * reports the outcome and opens the share screen. Step data such as title, message, image path,
 * anonymity, date and recipients lives in this activity's fields and is pushed into each fragment
 * as it is built. The screen switches are only reached through navigateToFragment, and every
 * switch is added to the back stack.
 */
package com.miladex.ui.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.callbacks.OnSelectContactsCallback;
import com.miladex.camera.Utils;
import com.miladex.entities.ContactUserPhone;
import com.miladex.entities.Revival;
import com.miladex.events.CreateRevivalEvent;
import com.miladex.events.InviteEvent;
import com.miladex.presenters.CreateRevivalPresenter;
import com.miladex.presenters.CreateRevivalPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.services.CreateRevivalResultReceiver;
import com.miladex.ui.fragments.CreateRevivalDateFragment;
import com.miladex.ui.fragments.CreateRevivalMessageFragment;
import com.miladex.ui.fragments.CreateRevivalShareFragment;
import com.miladex.ui.fragments.PostOnFacebookFragment;
import com.miladex.ui.fragments.SelectContactsFragment;
import com.miladex.ui.views.CreateRevivalView;
import com.miladex.utils.DateUtils;
import com.miladex.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CreateRevivalActivity extends SocialActivity
        implements CreateRevivalView, OnSelectContactsCallback {

    private SelectContactsFragment selectContactsFragment;
    private CreateRevivalDateFragment createRevivalDateFragment;
    private CreateRevivalShareFragment createRevivalShareFragment;
    /**
     * Passed to the presenter on each createRevival call; its callback decides whether the share
     * screen appears.
     */
    private CreateRevivalResultReceiver createRevivalResultReceiver;
    private CreateRevivalPresenter presenter;
    private String title;
    private String message;
    private String imagePath;
    private String categoryId;
    private boolean isAnonymous;
    private Calendar finalDate;

    /**
     * The recipients the contacts or message steps hand back; getRecipentsSelected exposes them to
     * the presenter.
     */
    private List<ContactUserPhone> itemsList;
    private String tokenFacebook;
    private List<ContactUserPhone> contactUserPhoneList;
    /**
     * The screen ids from here to REVIVAL_SHARE are only the cases navigateToFragment switches on.
     */
    private final int CONTACTS_SCREEN = 0;
    private final int CONTACTS_MESSAGE_SCREEN = 1;
    private final int CONTACTS_TIME_SCREEN = 2;
    private final int POST_ON_FACEBOOK = 3;
    private final int REVIVAL_SHARE = 4;
    private Revival resultRevival;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_revival);
        ButterKnife.bind(this);
        // The receiver is built before the presenter exists, so the object is ready before any
        // createRevival call can use it.
        setupServiceReceiver();
        this.presenter = createRevivalPresenter();
        this.presenter.create();
        this.categoryId = getCategoryId();

        // A shared image or video skips the camera and goes straight to the message screen;
        // otherwise the camera result arrives later in onActivityResult.
        if (!getImageOrVideoFromGallery()) {
            presenter.openCamera();
        }

    }

    private boolean getImageOrVideoFromGallery() {

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Both the ACTION_SEND action and a non-null MIME type are required; for example, a
        // "text/plain" share records no analytics and returns false, so the camera opens.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                AnalyticsManager.createMedia("share", "photo", "");
            } else if (type.startsWith("video/")) {
                AnalyticsManager.createMedia("share", "video", "");
            }
            if (type.startsWith("image/") || type.startsWith("video/")) {
                handleSendImage(intent); // Handle single image being sent
                navigateToFragment(CONTACTS_MESSAGE_SCREEN);
                return true;
            }
        }
        return false;
    }

    void handleSendImage(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // A share with no EXTRA_STREAM leaves imagePath unset, yet the message screen still opens.
        if (imageUri != null) {
            imagePath = Utils.getRealPathFromURI(this, imageUri);
        }
    }

    @Override
    protected void setToolbar() {

    }

    @Override
    void onPermissionGrantedSuccess(String permissionName) {
        // The fragment shows its own spinner until contactsList delivers the contacts and hides
        // it.
        selectContactsFragment.showLoading();
        presenter.getContacts();
    }

    @Override
    void onPermissionGrantedDenied(String permissionName) {
        // A denied permission still goes through contactsList, with an empty list, so the fragment
        // leaves its loading state and shows no contacts.
        contactsList(new ArrayList<ContactUserPhone>());
    }

    public void setPermissionsContacts() {
        contactsPermissions();
    }

    public CreateRevivalPresenter createRevivalPresenter() {
        CreateRevivalPresenter presenter = PresenterHolder.getInstance().getPresenter(CreateRevivalPresenter.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new CreateRevivalPresenterImpl(this, new Navigator(this), this);
        }
        return presenter;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.v("revival", "resultCode " + resultCode + " requestCode " + requestCode);

        // For the camera request, a missing file or any non-OK result closes the whole activity,
        // because no media exists to continue with.
        if (requestCode == Navigator.MEDIA_REQUEST) {
            if (resultCode == RESULT_OK) {
                File file = (File) data.getSerializableExtra("media");
                if (file != null) {
                    // Only the file's path is kept; every later fragment and the createRevival
                    // call receive this string.
                    imagePath = Uri.fromFile(file).getPath();
                    navigateToFragment(CONTACTS_MESSAGE_SCREEN);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        // Results for request code 100 reach the share fragment as a plain true/false on
        // RESULT_OK; this branch calls the fragment without the null check used on the next line.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                createRevivalShareFragment.setCallbackTwResult(true);
            }else{
                createRevivalShareFragment.setCallbackTwResult(false);
            }
        }
        // Every result, whatever its request code, is also offered to the share fragment once that
        // fragment exists.
        if(createRevivalShareFragment!=null)createRevivalShareFragment.setCallbackFbResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void responseFacebook(String token) {
        // A null token means the Facebook connection did not happen, so the date screen's checkbox
        // is cleared and the presenter records false.
        if (token != null) {
            this.tokenFacebook = token;
            presenter.saveShareFacebook(true);
        } else {
            createRevivalDateFragment.unCheckFacebook();
            presenter.saveShareFacebook(false);
            this.tokenFacebook = null;
        }
    }

    private String getCategoryId() {
        return getIntent().getStringExtra("com.miladex.EXTRA_CATEGORY_ID");
    }

    private ContactUserPhone getParticipant() {
        return getIntent().getParcelableExtra("com.miladex.EXTRA_CREATE_REVIVAL_PARTICIPANT");
    }

    private void navigateToFragment(int fragmentNumber) {

        // Every case replaces the single fragments_container and the transaction is pushed under
        // the "create_revival" name, so onBackPressed can step back one screen at a time.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

        switch (fragmentNumber) {
            case CONTACTS_SCREEN:

                // A fresh fragment is built on every visit and primed with the cached contacts,
                // which are null until contactsList has run once.
                selectContactsFragment = new SelectContactsFragment();
                selectContactsFragment.setImage(imagePath);
                selectContactsFragment.contactPhoneList(contactUserPhoneList);
                selectContactsFragment.setSelectContactsListener(this);
                selectContactsFragment.setParticipant(getParticipant());
                fragmentTransaction.replace(R.id.fragments_container, selectContactsFragment);
                break;
            case CONTACTS_MESSAGE_SCREEN:

                CreateRevivalMessageFragment createRevivalMessageFragment = new CreateRevivalMessageFragment();
                createRevivalMessageFragment.setImage(imagePath);
                createRevivalMessageFragment.setAnonymous(isAnonymous);
                createRevivalMessageFragment.setSelectContactsListener(this);
                fragmentTransaction.replace(R.id.fragments_container, createRevivalMessageFragment);
                break;
            case CONTACTS_TIME_SCREEN:

                // Kept in a field because responseFacebook later unchecks its Facebook option.
                this.createRevivalDateFragment = new CreateRevivalDateFragment();
                this.createRevivalDateFragment.setImage(imagePath);
                this.createRevivalDateFragment.setAnonymous(isAnonymous);
                this.createRevivalDateFragment.setSelectContactsListener(this);
                fragmentTransaction.replace(R.id.fragments_container, this.createRevivalDateFragment);
                break;
            case POST_ON_FACEBOOK:
                PostOnFacebookFragment postOnFacebookFragment = new PostOnFacebookFragment();
                fragmentTransaction.replace(R.id.fragments_container, postOnFacebookFragment);
                break;

            case REVIVAL_SHARE:

                // The whole back stack is popped first, so the share screen becomes the only
                // entry; for example, after three stacked screens the count drops to 0 and then 1
                // after this commit, and back then finishes the activity.
                removeAllFragments();
                createRevivalShareFragment = new CreateRevivalShareFragment();
                createRevivalShareFragment.setImage(imagePath);
                createRevivalShareFragment.setDate(finalDate);
                createRevivalShareFragment.setRevival(resultRevival);
                fragmentTransaction.replace(R.id.fragments_container, this.createRevivalShareFragment);
                break;
        }
        fragmentTransaction.addToBackStack("create_revival");
        fragmentTransaction.commit();
    }

    private void removeAllFragments(){
        FragmentManager fm = getFragmentManager();
        if(fm.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = fm.getBackStackEntryAt(0);
            fm.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void success() {
        // The event is posted before the notification and toast, so subscribers learn of the new
        // revival first.
        EventBus.getDefault().post(new CreateRevivalEvent());
        presenter.showCreateRevivalNotificationSuccess();
        ToastUtils.showToast(this, getString(R.string.create_revival_success));
    }

    @Override
    public void fail() {
        presenter.showErrorCreateRevivalNotification();
        ToastUtils.showToast(this, getString(R.string.common_error_default_message));
    }

    @Override
    public void createRevivalfinish() {
        finish();
    }

    @Override
    public void showLoading() {
        if (loader != null) {
            loader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loader != null) {
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public void successLogin(String username) {

    }

    @Override
    public void contactsList(List<ContactUserPhone> contactPhoneList) {
        this.contactUserPhoneList = contactPhoneList;
        selectContactsFragment.hideLoading();
        selectContactsFragment.contactPhoneList(contactPhoneList);
        // The fragment is updated in a fixed order: spinner hidden, list set, then init and
        // reloadData so it redraws with the new data.
        selectContactsFragment.init();
        selectContactsFragment.reloadData();
    }

    @Override
    public void showPostOnFacebookScreen() {
        goToPostOnFacebookScreen();
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public List<ContactUserPhone> getRecipentsSelected() {
        return itemsList;
    }

    @Override
    public void onBackPressed() {
        // Back pops one step while more than one is stacked; at one entry or fewer the screen
        // closes.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void setShareRevivalDate(Calendar finalDate) {
        this.finalDate = finalDate;
    }

    /**
     * The loader is shown before the presenter is asked to finish; it is hidden again only in the
     * result receiver's callback.
     */
    public void finishRevival(Calendar finalDate) {
        showLoading();
        this.finalDate = finalDate;
        presenter.finishRevival();
    }

    @Override
    public void createRevival() {
        String date = "";
        boolean surprise = false;

        // With a date, the calendar is formatted by DateUtils, then that string is parsed back
        // with the "yyyy-MM-dd HH:mm:ss" pattern to rebuild finalDate. If parsing fails, newDate
        // keeps the current time, so finalDate becomes now. Without a date, the date stays empty
        // and surprise is set to true.
        if (finalDate != null) {
            date = DateUtils.formatDateDDMMYYYYAndTime(finalDate.getTime());
            surprise = false;
            Date newDate = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                newDate = formatter.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            finalDate = DateUtils.getCalendar(newDate);
        } else {
            surprise = true;
        }

        // The participant list holds at most one id, the participant from the launching intent; it
        // is empty when the intent carried none.
        ContactUserPhone participant = getParticipant();
        ArrayList<String> participants = new ArrayList<>();
        if (participant != null) {
            participants.add(participant.getId());
        }

        // The outcome arrives asynchronously through createRevivalResultReceiver rather than as a
        // return value.
        presenter.createRevival(title, message, date, categoryId, imagePath, surprise, participants, createRevivalResultReceiver);
    }

    public void goToPostOnFacebookScreen() {
        navigateToFragment(POST_ON_FACEBOOK);
    }

    public void goToSelectContactsScreen(List<ContactUserPhone> itemsList) {
        this.itemsList = itemsList;
        navigateToFragment(CONTACTS_SCREEN);
    }

    public void goToSelectContactsScreen() {
        navigateToFragment(CONTACTS_SCREEN);
    }


    /**
     * The revival is stored before navigating because the share case reads resultRevival while it
     * builds its fragment.
     */
    public void goToRevivalShareScreen(Revival returnValue) {
        this.resultRevival = returnValue;
        navigateToFragment(REVIVAL_SHARE);
    }


    public void setDataFromMessage(String title, String message) {
        this.title = title;
        this.message = message;
        navigateToFragment(CONTACTS_TIME_SCREEN);
    }

    /**
     * The recipients and anonymity flag are cached before the date screen is built, since that
     * case reads isAnonymous.
     */
    public void setDataFromSelectContacts(List<ContactUserPhone> itemsList, boolean isAnonymous) {
        this.itemsList = itemsList;
        this.isAnonymous = isAnonymous;
        navigateToFragment(CONTACTS_TIME_SCREEN);
    }

    public void setupServiceReceiver() {
        // A no-argument Handler is bound to the thread running onCreate, the main thread, so
        // onReceiveResult can touch views directly.
        createRevivalResultReceiver = new CreateRevivalResultReceiver(new Handler());
        createRevivalResultReceiver.setReceiver(new CreateRevivalResultReceiver.Receiver() {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                // The loader is hidden for every result code, but only RESULT_OK moves on to the
                // share screen; other codes leave the user on the current step.
                hideLoading();
                if (resultCode == RESULT_OK) {
                        goToRevivalShareScreen(resultData.getParcelable("com.miladex.EXTRA_REVIVAL"));
                }
            }
        });
    }

    public void goToInviteContactsScreen(Revival returnValue) {
        presenter.goToInviteContacts(returnValue);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits InviteEvent delivery to the
        // time the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(InviteEvent event) {
        // Assumes the share screen has already been built, because the fragment is dereferenced
        // without a check.
        createRevivalShareFragment.setCallbackRevivalResult(true);
    }

    public void sendCallBackShareParams(String result,int revivalId){
        presenter.sendCallBackShareParams(result,revivalId);
    }
}
