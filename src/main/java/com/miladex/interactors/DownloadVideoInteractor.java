package com.miladex.interactors;

import com.miladex.callbacks.CallBack;

import okhttp3.ResponseBody;

public interface DownloadVideoInteractor {
    /**
     * The callback gets the raw OkHttp ResponseBody.
     */
    public void execute(String link, CallBack<ResponseBody> callBack);
}
