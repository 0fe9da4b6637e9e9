/*
 * Contract for sending an app invitation from an InviteAppRequest; the callback receives an
 * ApiResponse holding an Invite.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Invite;
import com.miladex.interactors.requests.InviteAppRequest;

public interface InviteAppInteractor {
    void execute(InviteAppRequest inviteApp, CallBack<ApiResponse<Invite>> callBack);
}
