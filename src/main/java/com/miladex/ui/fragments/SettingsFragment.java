/*
 * Settings screen. It shows the user's name, birthday, app version and Facebook-link switch, and
 * forwards each action to a SettingsPresenter. The presenter is parked in PresenterHolder when
 * state is saved and removed when the activity finishes, so it survives re-creation. Screens
 * opened through the presenter report back in onActivityResult, keyed by Navigator request codes.
 * Their results go back to the presenter. A new birthday is picked from a date picker and kept
 * only if it makes the user at least 14 years old.
 */
package com.miladex.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.miladex.R;
import com.miladex.entities.User;
import com.miladex.events.ProfileEvent;
import com.miladex.presenters.PresenterHolder;
import com.miladex.presenters.SettingsPresenter;
import com.miladex.presenters.SettingsPresenterImpl;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.activities.SocialActivity;
import com.miladex.ui.views.SettingsView;
import com.miladex.utils.AppUtils;
import com.miladex.utils.DateUtils;
import com.miladex.utils.ShareManager;
import com.miladex.utils.StringUtils;
import com.miladex.utils.dialogs.DialogShareCallback;
import com.miladex.utils.dialogs.DialogUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SettingsFragment extends BaseFragment implements SettingsView, DatePickerDialog.OnDateSetListener {

    @Bind(R.id.revival_version)
    TextView revivalVersion;
    @Bind(R.id.change_name_value)
    TextView nameValue;
    @Bind(R.id.change_birth_value)
    TextView birthValue;
    @Bind(R.id.automatic_revial_switch)
    Switch automaticRevivalSwitch;

    /**
     * Minimum age checked in onDateSet. Younger birthdays are dropped without any message.
     */
    private final int MINIUM_AGE_YEARS = 14;

    private SettingsPresenter presenter;

    /**
     * Host activity, set in onActivityCreated. The Facebook connect and the share dialog use it.
     */
    private SocialActivity activity;

    /**
     * Tracks whether Facebook is linked. It starts from the user, is cleared in automaticRevial
     * and is set again only by setVinculateFacebook.
     */
    private boolean vinculateFacebook = false;

    private User user;

    /**
     * Value the presenter reports through showPostOnFacebook.
     */
    private boolean showPostOnFacebook;

    /**
     * HTML body delivered by the presenter through setHtml. While it is null, email sharing sends
     * the plain text message.
     */
    private String htmlForEmail;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (SocialActivity) getActivity();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_settings;
    }

    /**
     * The presenter is created and prepared before the user is read. With a null user, the name,
     * birthday and switch keep their layout defaults, and only the version is filled.
     */
    @Override
    protected void setupLayout() {
        presenter = createPresenter();
        presenter.create();
        presenter.setUpPostOnFacebook();
        user = presenter.getUser();
        if (user != null) {
            if (user.getDisplayName() != null && !StringUtils.isNullOrEmpty(user.getDisplayName())) {
                nameValue.setText(user.getDisplayName());
            }
            if (user.getBirthday() != null && !StringUtils.isNullOrEmpty(user.getBirthday())) {
                // The stored birthday is reversed around "-" for display. showDatePicker later
                // parses this same text back into a date.
                birthValue.setText(DateUtils.reverseDate(user.getBirthday(),"-"));
            }
            vinculateFacebook = user.isVinculateFacebook();
            automaticRevivalSwitch.setChecked(vinculateFacebook);
        }
        revivalVersion.setText(AppUtils.getVersionInfo(getActivity()));
    }

    @OnClick(R.id.change_photo)
    void changePhoto() {
        presenter.changePicture(this);
    }

    @OnClick(R.id.change_name_container)
    void changeName() {
        // A null display name is passed as "".
        presenter.changeName(this, user.getDisplayName() == null ? "" : user.getDisplayName());
    }

    @OnClick(R.id.change_password)
    void changePassword() {
        presenter.changePassword(this);
    }

    @OnClick(R.id.change_birth_container)
    void changeBirth() {
        showDatePicker();
    }

    @OnClick(R.id.automatic_revial_switch)
    void automaticRevial() {
        // Unlinking unchecks the switch and updates the presenter at once. Linking only starts the
        // Facebook connect and checks the switch; the presenter is told later through
        // setVinculateFacebook. The flag follows the link, so the next tap does the opposite.
        if (vinculateFacebook) {
            vinculateFacebook = false;
            automaticRevivalSwitch.setChecked(false);
            presenter.vinculateFacebook(false);
        } else {
            activity.connectWithFacebook("");
            automaticRevivalSwitch.setChecked(true);
        }
    }

    @OnClick(R.id.feedback)
    void feedback() {
        presenter.openFeedback();
    }

    @OnClick(R.id.privacy_policy)
    void privacyPolicy() {
        presenter.openPrivacy();
    }

    @OnClick(R.id.terms)
    void terms() {
        presenter.openTerms();
    }

    @OnClick(R.id.sharing_app)
    void sharingApp() {

        final ShareManager shareManager = new ShareManager(activity);
        presenter.getHtmlForEmail();

        DialogUtils.showShareApp(activity, new DialogShareCallback() {
            @Override
            public void onPositive(DialogInterface dialog, int which, String text) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(DialogInterface dialog) {

            }

            @Override
            public void shareFb() {
                shareManager.shareAppWithFacebook(getString(R.string.url_share_revival));
            }

            @Override
            public void shareTw() {
                // The social text is url_share_revival_social formatted with the share URL.
                // WhatsApp and the plain email use the same text.
                shareManager.shareAppWithTwitter(getString(R.string.url_share_revival_social
                        , getString(R.string.url_share_revival)));
            }

            @Override
            public void shareWu() {
                shareManager.shareAppWithWhatsapp(getString(R.string.url_share_revival_social
                        , getString(R.string.url_share_revival)));
            }

            @Override
            public void shareEmail() {
                if (htmlForEmail == null) {
                    shareManager.shareAppWithEmail(getString(R.string.url_share_revival_social
                            , getString(R.string.url_share_revival)), false);
                } else {
                    // The second argument is true only when the presenter's HTML is passed.
                    shareManager.shareAppWithEmail(htmlForEmail, true);
                }
            }
        });
    }

    @OnClick(R.id.blocked_users)
    void blockedUSers() {
        presenter.openBlockedUsers();
    }

    @OnClick(R.id.logout)
    void logoutApp() {
        presenter.logout();
    }

    @OnClick(R.id.delete_account)
    void deleteAccount() {
        presenter.deleteAccount(this);
    }

    /**
     * Reuses the presenter stored under SettingsFragment.class, the same key onSaveInstanceState
     * and onDestroy use, and points it at this view. Otherwise it builds a new one with a
     * Navigator for the activity.
     */
    public SettingsPresenter createPresenter() {

        SettingsPresenter presenter = PresenterHolder.getInstance().getPresenter(SettingsFragment.class);

        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new SettingsPresenterImpl(this, new Navigator(getActivity()), getActivity());
        }

        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing only when the activity is finishing keeps the presenter for re-creation, such
        // as a rotation, and frees it when the screen is really left.
        if (getActivity().isFinishing()) {
            PresenterHolder.getInstance().remove(SettingsFragment.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Stores the presenter so createPresenter finds it on re-creation.
        PresenterHolder.getInstance().putPresenter(SettingsFragment.class, presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("revival", "resultCode "+resultCode+" requestCode "+requestCode);
        // Each result is acted on only when it is RESULT_OK. Other result codes, and unknown
        // request codes, fall through to the superclass.
        switch (requestCode) {
            case Navigator.MEDIA_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    File mediaFile = (File) data.getSerializableExtra("media");
                    if (mediaFile != null) {
                        presenter.updateAvatar(RequestBody.create(MediaType.parse("image/*"), mediaFile));
                    } else {
                        getActivity().finish();
                    }
                }
                break;
            case Navigator.SETTINGS_CHANGE_PASSWORD:
                if (resultCode == Activity.RESULT_OK) {
                    String password = data.getStringExtra("com.miladex.EXTRA_SETTINGS_NEW_PASSWORD");
                    presenter.updatePassword(password);
                }
                break;
            case Navigator.SETTINGS_CHANGE_NAME:
                if (resultCode == Activity.RESULT_OK) {
                    String name = data.getStringExtra("com.miladex.EXTRA_SETTINGS_NEW_NAME");
                    // The label and the cached user are updated locally before the presenter is
                    // called, so a later changeName starts from the new name.
                    nameValue.setText(name);
                    user.setDisplayName(name);
                    presenter.updateDisplayName(name);
                }
                break;
            case Navigator.SETTINGS_DELETE_ACCOUNT:
                if (resultCode == Activity.RESULT_OK) {
                    // If the extra is missing it defaults to false, which means no logout.
                    boolean deleted = data.getBooleanExtra("com.miladex.EXTRA_SETTINGS_DELETE_ACCOUNT", false);
                    if (deleted) {
                        presenter.logout();
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The picker opens on the date shown in birthValue. setMaxDate with the current time stops
     * future dates.
     */
    private void showDatePicker() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtils.formatDateDDMMYYYFromString(birthValue.getText().toString()));
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), // Initial month selection
                cal.get(Calendar.DAY_OF_MONTH) // Initial day selection
        );

        dpd.setMaxDate(Calendar.getInstance());

        dpd.vibrate(true);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        int monthN = monthOfYear + 1;
        String month = monthN < 10 ? "0"+monthN: ""+monthN;
        String day = dayOfMonth < 10 ? "0"+dayOfMonth: ""+dayOfMonth;
        String dateString = year + "-" + month + "-" + day;

        Date birthday = DateUtils.formatDateFromString(dateString);
        int years =  DateUtils.getDiffYears(birthday);
        if (years >= MINIUM_AGE_YEARS) {
            presenter.updateBirthday(dateString);
            birthValue.setText(DateUtils.reverseDate(dateString,"-"));
        }
    }

    @Override
    public void updateAvatarSuccess(User user) {
        Log.i("revival", "sending bus for updating profile...");
        // Posts a ProfileEvent with the updated user on the default EventBus, so any subscriber
        // can refresh the profile.
        EventBus.getDefault().post(new ProfileEvent(user));
    }

    @Override
    public void showPostOnFacebook(boolean showPostOnFacebook) {
        this.showPostOnFacebook = showPostOnFacebook;
    }

    @Override
    public void setHtml(String htmlForEmail) {
        this.htmlForEmail = htmlForEmail;
    }

    /**
     * Completes the linking that automaticRevial starts. The flag and the presenter are updated
     * here, while the switch was already checked at the time of the tap.
     */
    public void setVinculateFacebook(){
        vinculateFacebook = true;
        presenter.vinculateFacebook(true);
    }

}
