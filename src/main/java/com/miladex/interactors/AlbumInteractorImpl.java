/*
 * Fetches album timeline pages from the app repository, choosing between two repository overloads
 * depending on whether a URL was given.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponsePaginated;
import com.miladex.entities.TimeLineResponse;
import com.miladex.repository.AppRepositoryImpl;

public class AlbumInteractorImpl implements AlbumInteractor {

    private AppRepositoryImpl appRepository;

    public AlbumInteractorImpl(Context context) {
        this(new AppRepositoryImpl(context));
    }

    AlbumInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(String token, String url, CallBack<ApiResponsePaginated<TimeLineResponse>> callBack) {
        // Only a null url picks the token-only overload; any non-null string, empty included, goes
        // to the URL overload.
        if(url!=null){
            appRepository.getAlbum(token, url, callBack);
        }else{
            appRepository.getAlbum(token, callBack);
        }
    }
}
