/*
 * Reports follow, unfollow and profile-open actions on an influencer, each by username.
 */
package com.miladex.callbacks;

public interface OnItemInfluencerClickListener {
    public void onFollow(String username);

    public void onUnfollow(String username);

    public void openUserProfile(String username);
}
