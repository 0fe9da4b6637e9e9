/*
 * Contract for saving an agenda from a SaveAgendaRequest; the outcome is reported through the
 * callback, wrapped in an ApiResponse of ArrayList<User>.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;
import com.miladex.interactors.requests.SaveAgendaRequest;

import java.util.ArrayList;

public interface SaveAgendaInteractor {
    /**
     * The result is a user list.
     */
    void execute(SaveAgendaRequest saveAgendaRequest, CallBack<ApiResponse<ArrayList<User>>> callBack);
}
