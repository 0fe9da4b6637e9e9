/*
 * Callbacks for a user profile screen: the loaded profile, a contact added, a block or unblock
 * result, a revival to show as will-be-revealed, failure, and loading toggles.
 */
package com.miladex.ui.views;

import com.miladex.entities.BlockUser;
import com.miladex.entities.Revival;
import com.miladex.entities.UserProfile;

public interface UserProfileView extends LoadDataView {

    void setResult(UserProfile userProfile);

    void addContactSuccess();

    void blockOrUnblockSuccess(BlockUser blockUser);

    void showWillbeRevealed(Revival revival);

    void failure();

    void showLoading();

    void hideLoading();

}
