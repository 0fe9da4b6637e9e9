/*
 * Receives the result of a contacts load: the ContactUserPhone list or an error message.
 */
package com.miladex.callbacks;

import com.miladex.entities.ContactUserPhone;

import java.util.ArrayList;

public interface ContactsCallback {
	
	public void onSuccessContacts(ArrayList<ContactUserPhone> contacts);

	public void onErrorContacts(String error);
	
	
}
