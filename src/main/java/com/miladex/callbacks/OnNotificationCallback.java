/*
 * Reports a tap on a notification with its Intent, or a request to open a user profile.
 */
package com.miladex.callbacks;

import android.content.Intent;

import com.miladex.entities.Notification;

public interface OnNotificationCallback {
    public void openUserProfile(String username);

    public void onClick(Intent intent, Notification notification);
	
	
}
