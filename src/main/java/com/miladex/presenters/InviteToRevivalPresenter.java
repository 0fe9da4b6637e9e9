/*
 * Declares setup, contact loading and the sending of invitations to a revival, given its id, the
 * chosen contacts and a permalink.
 */
package com.miladex.presenters;

import com.miladex.entities.ContactUserPhone;

import java.util.List;

public interface InviteToRevivalPresenter extends Presenter {

    void create();
    void getContacts();
    void inviteToRevival(String revivalId, List<ContactUserPhone> contactUserPhoneList, String permalink);

}
