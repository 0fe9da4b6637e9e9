package com.miladex.callbacks;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Bridge between the repository's Retrofit calls and a presenter. The repository reports a
 * successful answer through onResponse, which hands the body to success, and an error through
 * either onFailure, which hand it to failure.
 */
public abstract class CallBack<T> {

    public abstract void success(T result);

    public abstract void failure(Throwable error);

    public void onResponse(Response<T> response) {
        success(response.body());
    }

    public void onFailure(Call<T> call, Throwable error) {
        failure(error);
    }

    public void onFailure(Throwable error) {
        failure(error);
    }
}
