/*
 * Supplies the contacts chosen as recipients and handles back navigation on the selection screen.
 */
package com.miladex.callbacks;

import com.miladex.entities.ContactUserPhone;

import java.util.List;

public interface OnSelectContactsCallback {
	
	List<ContactUserPhone> getRecipentsSelected();
	
	public void onBackPressed();

}
