/*
 * Contract for adding a contact: execute takes the request and reports a Boolean ApiResponse
 * through the callback.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.AddContactRequest;

public interface AddContactInteractor {
    public void execute(AddContactRequest addContactRequest, CallBack<ApiResponse<Boolean>> callBack);
}
