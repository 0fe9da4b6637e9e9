/*
 * Contract for a notification-read request, answered through the callback with a Boolean-wrapped
 * ApiResponse.
 */
package com.miladex.interactors;

import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.interactors.requests.NotificationReadRequest;

public interface NotificationReadInteractor {

    void execute(NotificationReadRequest notificationReadRequest , CallBack<ApiResponse<Boolean>> callBack);
}
