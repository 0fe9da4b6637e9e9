/*
 * Hosts the ChatRevivalFragment from the layout, gives it the revival from the intent and
 * initializes it. Activity results are passed to the fragment: request 100 becomes a boolean
 * result, and every result also goes to its Fb callback. While the activity is started it listens
 * on EventBus for InviteEvent and reports a revival result to the fragment.
 */
package com.miladex.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.entities.Revival;
import com.miladex.events.InviteEvent;
import com.miladex.ui.fragments.ChatRevivalFragment;

import de.greenrobot.event.EventBus;

public class ChatRevivalActivity extends BaseActivity {

    private Revival revival;

    private ChatRevivalFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_revival);
        ButterKnife.bind(this);


        revival = getIntent().getExtras().getParcelable("com.miladex.EXTRA_REVIVAL");
        fragment = (ChatRevivalFragment) getFragmentManager().findFragmentById(
                R.id.chat_revival_fragment_container);
        fragment.setRevival(revival);
        fragment.init();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("revival", "resultCode " + resultCode + " requestCode " + requestCode);
        // For request 100, RESULT_OK is reported as true and any other result code as false.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                fragment.setCallbackTwResult(true);
            } else  {
                fragment.setCallbackTwResult(false);
            }
        }
        // Every result, including request 100, is also passed to the fragment's Fb callback.
        if (fragment != null) {
            fragment.setCallbackFbResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setToolbar() {
        mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps delivery to the visible period;
        // the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus finds this method by its onEvent name and InviteEvent parameter; any InviteEvent
     * received reports true.
     */
    public void onEvent(InviteEvent event) {
        fragment.setCallbackRevivalResult(true);
    }
}
