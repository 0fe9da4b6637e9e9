package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Category;

import java.util.ArrayList;

/**
 * Single-method contract whose execute needs only a token; results come wrapped as ApiResponse of
 * an ArrayList of Category.
 */
public interface CategoryInteractor {
    /**
     * callBack receives the category list.
     */
    public void execute(String token, CallBack<ApiResponse<ArrayList<Category>>> callBack);
}
