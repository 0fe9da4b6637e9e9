/*
 * Contract for fetching notifications as a paginated response, taking a token plus a nextUrl that
 * may select a later page.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponsePaginated;
import com.miladex.entities.Notification;

import java.util.ArrayList;

public interface NotificationsInteractor {
    void execute(String token,String nextUrl, CallBack<ApiResponsePaginated<ArrayList<Notification>>> callBack);
}
