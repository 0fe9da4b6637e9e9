package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Category;

import java.util.ArrayList;

public interface CategoryInteractor {
    /**
     * The parameter named context is the result callback, not an Android Context.
     */
    public void execute(String token, CallBack<ApiResponse<ArrayList<Category>>> context);
}
