/*
 * Passes a video URL and callback straight to the repository's download call; the result comes
 * back as an OkHttp ResponseBody, not an ApiResponse.
 */
package com.miladex.interactors;

import android.content.Context;

import com.miladex.callbacks.CallBack;
import com.miladex.repository.AppRepositoryImpl;

import okhttp3.ResponseBody;

public class DownloadVideoInteractorImpl implements DownloadVideoInteractor {

    private AppRepositoryImpl appRepository;

    public DownloadVideoInteractorImpl(Context context) {
        // Uses the two-argument repository constructor with an empty string, unlike the other
        // interactors here.
        this(new AppRepositoryImpl(context , ""));
    }
    DownloadVideoInteractorImpl(AppRepositoryImpl appRepository) {
        this.appRepository = appRepository;
    }

    @Override
    public void execute(String videoUrl, CallBack<ResponseBody> callBack) {
        appRepository.downloadVideo(videoUrl , callBack);
    }
}
