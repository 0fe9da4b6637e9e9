/*
 * Contract for adding content; the callback receives an ApiResponse wrapping the resulting
 * Revival.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Revival;
import com.miladex.interactors.requests.AddContentRequest;

public interface AddContentInteractor {
    public void execute(AddContentRequest addContentRequest, CallBack<ApiResponse<Revival>> callBack);
}
