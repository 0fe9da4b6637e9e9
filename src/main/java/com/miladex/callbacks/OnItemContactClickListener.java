/*
 * Reports a tap on a contact, passing the selected ContactUserPhone.
 */
package com.miladex.callbacks;

import com.miladex.entities.ContactUserPhone;

public interface OnItemContactClickListener {

    public void onItemClick(ContactUserPhone contactUserPhone);
}
