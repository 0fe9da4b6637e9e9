package com.miladex.interactors;

import com.miladex.callbacks.CallBack;

/**
 * Contract delivering an invitation as a plain String through the callback.
 */
public interface AppInvitationInteractor {
    void execute(String token, CallBack<String> callBack);
}
