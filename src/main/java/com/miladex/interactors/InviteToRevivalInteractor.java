/*
 * Contract for inviting to a revival via an InviteToRevivalRequest, answered with a
 * Boolean-wrapped ApiResponse.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.InviteToRevivalRequest;

public interface InviteToRevivalInteractor {
    void execute(InviteToRevivalRequest inviteToRevival, CallBack<ApiResponse<Boolean>> callBack);
}
