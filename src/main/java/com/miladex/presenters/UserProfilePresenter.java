/*
 * Declares what a user profile screen asks of its presenter: load a profile, open a revival, block
 * or unblock, add a contact, start a revival.
 */
package com.miladex.presenters;

import android.view.View;
import android.widget.ImageView;

import com.miladex.entities.ContactUserPhone;
import com.miladex.entities.Revival;

public interface UserProfilePresenter extends Presenter {

    void execute(String userId);
    void onClickItem(View view, Revival item, ImageView sharedElement);
    void blockOrUnblockUser(String userId);
    void addContact(String userId);
    void createRevival(ContactUserPhone contactUserPhone);

}
