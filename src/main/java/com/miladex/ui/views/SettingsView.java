/*
 * Callbacks for settings: the updated avatar user, a flag for posting on Facebook, and about-us
 * HTML.
 */
package com.miladex.ui.views;

import com.miladex.entities.User;

public interface SettingsView extends LoadDataView {

    void updateAvatarSuccess(User result);

    void showPostOnFacebook(boolean showPostOnFacebook);

    void setHtml(String aboutUsHTML);

}
