/*
 * Declares the operations of an influencers screen: loading the list, following or unfollowing one
 * influencer, and opening a profile.
 */
package com.miladex.presenters;

import com.miladex.ui.views.InfluencersView;

public interface InfluencersPresenter extends Presenter {

    void setView(InfluencersView view);

    void follow(String influencerId);
    void unfollow(String influencerId);
    void openUserProfile(String userId);

    void execute();
}
