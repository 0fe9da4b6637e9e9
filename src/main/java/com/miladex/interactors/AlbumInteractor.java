package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponsePaginated;
import com.miladex.entities.TimeLineResponse;

/**
 * Contract for loading album data as a paginated timeline response, given a token and a URL.
 */
public interface AlbumInteractor {
    public void execute(String token, String url, CallBack<ApiResponsePaginated<TimeLineResponse>> callBack);
}
