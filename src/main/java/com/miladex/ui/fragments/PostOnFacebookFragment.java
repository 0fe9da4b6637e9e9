/*
 * Handles one step of creating a revival. The continue button asks the hosting
 * CreateRevivalActivity to create it. Each click on the switch flips a local flag and saves it in
 * the session as the register-from-Facebook setting. onActivityCreated must run before any click,
 * since it sets the activity and session manager the handlers use.
 */
package com.miladex.ui.fragments;

import android.os.Bundle;
import android.widget.Button;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miladex.R;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.CreateRevivalActivity;

public class PostOnFacebookFragment extends BaseFragment {

    /**************************************************************************
    * CONTENT VIEW
    ***************************************************************************/
    @Bind(R.id.button_facebook) Button btn_facebok;
    @Bind(R.id.btn_continue) Button btn_continue;
    @Bind(R.id.post_on_facebook_switch) Switch postOnFacebook;

    private CreateRevivalActivity activity;
    private SessionManager sessionManager;
    /**
     * Starts false and is flipped on each switch click; the switch's own checked state is never
     * read.
     */
    private boolean showPostOnFacebook;

    /**************************************************************************
     * LIFECYCLE
     ***************************************************************************/
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(getActivity());
        // This cast throws ClassCastException if the host activity is not a CreateRevivalActivity.
        activity = (CreateRevivalActivity)getActivity();
        sessionManager = new SessionManager(activity);
    }
    /**************************************************************************
     * INIT VIEW METHODS
     ***************************************************************************/
    @Override
    protected int getContentView() {
        return R.layout.fragment_post_on_facebook;
    }
    @Override
    protected void setupLayout() {
    }

    @OnClick(R.id.btn_continue)
    public void clickContinue(){
        activity.createRevival();
    }

    @OnClick(R.id.button_facebook)
    public void clickFacebook(){
    }

    @OnClick(R.id.post_on_facebook_switch)
    void clickShowScreen(){

        // Flips the flag: the first click makes it true, the second makes it false again.
        if(showPostOnFacebook) {
            showPostOnFacebook = false;
        } else  {
            showPostOnFacebook = true;
        }

        // The flag is saved on every click, so the session holds its latest value.
        sessionManager.setRegisterFromFacebook(showPostOnFacebook);
    }



}
