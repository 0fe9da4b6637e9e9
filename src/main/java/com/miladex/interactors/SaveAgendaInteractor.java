package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.User;
import com.miladex.interactors.requests.SaveAgendaRequest;

import java.util.ArrayList;

public interface SaveAgendaInteractor {
    /**
     * The parameter is named users but holds a SaveAgendaRequest, and the result is a user list.
     */
    void execute(SaveAgendaRequest users, CallBack<ApiResponse<ArrayList<User>>> callBack);
}
