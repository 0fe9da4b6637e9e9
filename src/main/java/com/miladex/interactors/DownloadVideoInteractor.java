package com.miladex.interactors;

import com.miladex.callbacks.CallBack;

import okhttp3.ResponseBody;

public interface DownloadVideoInteractor {
    /**
     * Here context is the callback, and it gets the raw OkHttp ResponseBody.
     */
    public void execute(String link, CallBack<ResponseBody> context);
}
