/*
 * Shows one tutorial page: a title, image, short and long text given as resource ids, and optional
 * buttons to continue without Facebook or to connect with Facebook. newInstance packs the ids and
 * two flags into the arguments bundle, and onCreate reads them back into fields. onCreateView
 * inflates the layout, binds the views and fills them in setupLayout. The Facebook button calls
 * the hosting TutorialActivity, stored in onActivityCreated. The other button records in
 * SessionManager that registration is not from Facebook, then opens the home screen.
 */
package com.miladex.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.activities.TutorialActivity;

public class TutorialFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same key for a value to
     * come back.
     */
    private final static String EXTRA_BACKGROUND = "background";
    private final static String EXTRA_TITLE = "title";
    private final static String EXTRA_IMG = "img";
    private final static String EXTRA_TEXT_SHORT = "short";
    private final static String EXTRA_TEXT_LONG = "long";
    private final static String EXTRA_SHOW_BUTTON = "showButton";
    private final static String EXTRA_SHOW_FACEBOOK = "showFacebook";

    private TutorialActivity activity;

    private int background;
    private int title;
    private int img;
    private int txtShort;
    private int txtLong;
    @Bind(R.id.title)
    TextView titleTxt;

    @Bind(R.id.icon)
    ImageView imageView;

    @Bind(R.id.info_text_short)
    TextView titleShort;

    @Bind(R.id.infor_text_long)
    TextView titleLong;

    @Bind(R.id.button_facebook)
    Button facebook;

    @Bind(R.id.button)
    Button button;

    private boolean showButton;
    private boolean showFacebook;

    /**
     * Putting the values in the arguments bundle lets the system recreate the fragment with the
     * same content, since it uses the no-argument constructor and restores the arguments.
     */
    public static TutorialFragment newInstance(int background, int resIdTitle, int resIdImg, int resIdTextShort, int resIdTextLong, boolean showButton, boolean showFacebook) {
        TutorialFragment tutorialFragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_BACKGROUND, background);
        args.putInt(EXTRA_TITLE, resIdTitle);
        args.putInt(EXTRA_IMG, resIdImg);
        args.putInt(EXTRA_TEXT_SHORT, resIdTextShort);
        args.putInt(EXTRA_TEXT_LONG, resIdTextLong);
        args.putBoolean(EXTRA_SHOW_BUTTON, showButton);
        args.putBoolean(EXTRA_SHOW_FACEBOOK, showFacebook);
        tutorialFragment.setArguments(args);
        return tutorialFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (TutorialActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Missing keys fall back to 0 and false, so a page built without these arguments shows
        // neither button.
        background = getArguments().getInt(EXTRA_BACKGROUND, 0);
        title = getArguments().getInt(EXTRA_TITLE, 0);
        img = getArguments().getInt(EXTRA_IMG, 0);
        txtShort = getArguments().getInt(EXTRA_TEXT_SHORT, 0);
        txtLong = getArguments().getInt(EXTRA_TEXT_LONG, 0);
        showButton = getArguments().getBoolean(EXTRA_SHOW_BUTTON, false);
        showFacebook = getArguments().getBoolean(EXTRA_SHOW_FACEBOOK, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        // Binding must come before setupLayout, which dereferences every bound field.
        ButterKnife.bind(this, view);
        setupLayout();
        return view;
    }

    private void setupLayout() {
        // These fields hold resource ids, so setText(int) shows the string resource rather than
        // the number.
        titleTxt.setText(title);
        imageView.setImageResource(img);
        titleShort.setText(txtShort);
        titleLong.setText(txtLong);

        // GONE, unlike INVISIBLE, frees the hidden button's space so the remaining content closes
        // up.
        if (showButton) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Facebook-registration flag is set to false before the home screen opens,
                    // marking this path as not via Facebook.
                    SessionManager sessionManager =
                            new SessionManager(getActivity());
                    sessionManager.setRegisterFromFacebook(false);
                    Navigator navigator = new Navigator(getActivity());
                    navigator.openHomeScreen();
                }
            });
        } else
            button.setVisibility(View.GONE);
        if (showFacebook) {
            facebook.setVisibility(View.VISIBLE);
            facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // activity is assigned in onActivityCreated, which runs before the page can
                    // receive a tap.
                    activity.connectWithFacebook("");
                }
            });
        } else facebook.setVisibility(View.GONE);

    }
}
