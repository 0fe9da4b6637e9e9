/*
 * Contract for the timeline screen: loading revivals with or without a loading indicator, handling
 * item clicks with a shared-element image, opening a profile and fetching or refreshing tokens.
 */
package com.miladex.presenters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.miladex.entities.Revival;
import com.miladex.ui.views.TimeLineView;

public interface TimeLinePresenter extends Presenter {

    void setView(TimeLineView view);

    void onClickItem(View view, Revival revival, ImageView sharedElement);

    void getData(boolean showLoading);

    void getGCMToken(Context context);

    void refreshAllTokens(Context context);

    void openProfile(String userId);

}
