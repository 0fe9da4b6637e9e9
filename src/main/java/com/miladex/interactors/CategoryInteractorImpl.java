/*
 * Obtains the category list by calling the repository's revivalCategories with the token,
 * forwarding the callback untouched; the interactor adds no filtering or caching.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Category;
import com.miladex.repository.AppRepositoryImpl;

import java.util.ArrayList;

public class CategoryInteractorImpl implements CategoryInteractor {

    private AppRepositoryImpl appRepository;

    public CategoryInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    /**
     * Package-private so a repository can be supplied directly within this package.
     */
    CategoryInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }


    @Override
    public void execute(String token, CallBack<ApiResponse<ArrayList<Category>>> callBack) {
        appRepository.revivalCategories(token, callBack);
    }
}
