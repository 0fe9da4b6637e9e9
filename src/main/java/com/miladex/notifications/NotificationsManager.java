/*
 * Turns incoming push payloads into system notifications and drives the single notification that
 * tracks creating a revival. showNotification parses the JSON under "payload", reports it to
 * analytics, and goes on only when NotificationAction knows the push relation; a new comment for
 * the revival already on screen is posted on the event bus instead of being shown.
 * getIntentFromNotification picks the screen and extras a tap opens, falling back to HomeActivity.
 * The three progress methods share one fixed id so each replaces the last, and they and
 * deleteNotifications need the context given to the one-argument constructor.
 */
package com.miladex.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;
import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.entities.PushAndroidResponse;
import com.miladex.entities.PushResponse;
import com.miladex.events.CommentEvent;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.HomeActivity;
import com.miladex.utils.SupportVersion;

import de.greenrobot.event.EventBus;

import java.util.Random;

/**
 * This class create push notifications and show it on the screen of the phone
 * when are received by the application.
 */
public class NotificationsManager {

  /**
   * Bundle key under which the push carries its JSON body.
   */
  private static final String PAYLOAD = "payload";
  /**
   * One id shared by the progress, success and error notifications of revival creation, so each
   * call replaces the previous state; getRandomId keeps push notifications off this id.
   */
  private final int NOTIFICATION_ID_CREATE_REVIVAL = 1;
  /**
   * Set only by the one-argument constructor and read by the progress methods and
   * deleteNotifications; showNotification uses the context passed to it instead.
   */
  private Context context;
  /**
   * Created in showNotification only when a new-comment push arrives, to read which revival is
   * visible.
   */
  private SessionManager sessionManager;

  public NotificationsManager() {
  }

  public NotificationsManager(Context context) {
    this.context = context;
  }

  /**
   * This method transform the string push received into the PushAndroidResponse model
   *
   * @param gcmData Push data
   * @return a model with the data of the push
   */
  private PushAndroidResponse getResponseFromPush(Bundle gcmData) {
    // With no payload entry json is null, Gson returns null, and showNotification then shows
    // nothing.
    String json = gcmData.getString(PAYLOAD);
    Gson gson = new Gson();
    return gson.fromJson(json, PushAndroidResponse.class);
  }

  /**
   * This method show a system notification
   *
   * @param gcmData Push data
   * @param context current context
   */
  public void showNotification(Bundle gcmData, Context context) {
    PushAndroidResponse pushAndroidResponse = getResponseFromPush(gcmData);
    // Both the wrapper and its inner response must be present, otherwise the push is dropped
    // without analytics or UI.
    if (pushAndroidResponse != null && pushAndroidResponse.getPushResponse() != null) {
      PushResponse response = pushAndroidResponse.getPushResponse();
      AnalyticsManager.notificationReceived(response);

      // A fresh random id per push lets several pushes stack in the tray instead of replacing each
      // other.
      int notificationID = getRandomId();
      // Relations other than revival, timeline and user are counted by analytics above but never
      // shown.
      if (NotificationAction.getNotificationAction(response.getRelation()) != null) {

        // Only new-comment pushes can be diverted in-app; the type is matched case-insensitively.
        if (response.getType().equalsIgnoreCase(NotificationAction.TYPE_NEW_COMMENT)) {
          sessionManager = new SessionManager(context);
          String revivalId = sessionManager.getRevivalIdVisible();
          // When the user is already viewing the revival the comment belongs to (uid equal to the
          // stored visible id, ignoring case), the alert goes to that screen as a CommentEvent and
          // no system notification is made.
          if (revivalId != null && response.getUid().equalsIgnoreCase(revivalId)) {
            EventBus eventBus = EventBus.getDefault();
            eventBus.post(new CommentEvent(revivalId, response.getAlert()));
            return;
          }
        }
        // The referer "push" ends up in the extras only for the revival relation.
        Intent intent =
            getIntentFromNotification(context, response.getUid(), response.getRelation(), "push");
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any matching pending intent for the same
        // destination and makes a new one, so the tap carries this push's extras.
        PendingIntent contentIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // BigTextStyle shows the whole alert when expanded while the content text is the collapsed
        // line; auto-cancel removes the notification once tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(
            R.mipmap.ic_notification)
            .setContentTitle(context.getResources().getString(R.string.app_name))
            .setStyle(
                new NotificationCompat.BigTextStyle().bigText(response.getAlert()))
            .setAutoCancel(true)
            .setVibrate(new long[] { 1000, 1000 })
            .setContentText(response.getAlert());
        // The accent color is set only when SupportVersion.lollipop() reports a new enough
        // platform.
        if (SupportVersion.lollipop()) {
          mBuilder.setColor(context.getResources().getColor(R.color.blue_dark));
        }

        mBuilder.setContentIntent(contentIntent);
        NotificationManager mNotificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Build the notification and issues it with notification manager.
        mNotificationManager.notify(notificationID, mBuilder.build());
      }
    }
  }

  /**
   * Draws any int, negatives included, and recurses on the reserved id, so the result never equals
   * NOTIFICATION_ID_CREATE_REVIVAL; a hit has odds of one in 2^32 per draw, so recursion stays
   * shallow.
   */
  private int getRandomId() {
    int notificationID = new Random().nextInt();
    // Avoid colliding with the id reserved for the create revival progress notification
    if (notificationID == NOTIFICATION_ID_CREATE_REVIVAL) {
      notificationID = getRandomId();
    }

    return notificationID;
  }

  /**
   * Indeterminate bar (max 0, progress 0, indeterminate true) with no tap intent and no
   * auto-cancel, so it stays until the OK or error variant replaces it under the same id.
   */
  public void showNotificationProgress() {
    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(
        R.mipmap.ic_notification)
        .setContentTitle(context.getResources().getString(R.string.app_name))
        .setContentText(context.getResources().getString(R.string.create_revival_notification))
        .setStyle(new NotificationCompat.BigTextStyle().bigText(
            context.getResources().getString(R.string.create_revival_notification)));
    mBuilder.setProgress(0, 0, true);

    NotificationManager mNotificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Build the notification and issues it with notification manager.
    mNotificationManager.notify(NOTIFICATION_ID_CREATE_REVIVAL, mBuilder.build());
  }

  /**
   * Replaces the progress notification with a success message that opens HomeActivity and
   * dismisses itself when tapped.
   */
  public void showNotificationProgressOK() {
    // Create Pending Intents.
    Intent intent = new Intent(context, HomeActivity.class);
    PendingIntent pendingIntent =
        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(
        R.mipmap.ic_notification)
        .setContentTitle(context.getResources().getString(R.string.app_name))
        .setContentText(context.getResources().getString(R.string.create_revival_success))
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(
            context.getResources().getString(R.string.create_revival_success)));

    NotificationManager mNotificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Build the notification and issues it with notification manager.
    mNotificationManager.notify(NOTIFICATION_ID_CREATE_REVIVAL, mBuilder.build());
  }

  /**
   * Replaces the progress notification with the generic error text; it has no tap intent and no
   * auto-cancel.
   */
  public void showNotificationProgressError() {
    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(
        R.mipmap.ic_notification)
        .setContentTitle(context.getResources().getString(R.string.app_name))
        .setContentText(context.getResources().getString(R.string.common_error_default_message))
        .setStyle(new NotificationCompat.BigTextStyle().bigText(
            context.getResources().getString(R.string.common_error_default_message)));
    // setProgress(0, 0, false) removes the bar left by showNotificationProgress.
    mBuilder.setProgress(0, 0, false);

    NotificationManager mNotificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Build the notification and issues it with notification manager.
    mNotificationManager.notify(NOTIFICATION_ID_CREATE_REVIVAL, mBuilder.build());
  }

  /**
   * Starts from a bare HomeActivity intent and replaces it only when the relation maps to a
   * destination, so a null or unknown relation opens home with no extras.
   */
  public Intent getIntentFromNotification(Context context, String id, String relation,
      String referer) {
    Class<?> destinationActivity = NotificationAction.getDestinationActivity(relation);
    Intent intent = new Intent(context, HomeActivity.class);
    if (destinationActivity != null) {
      // Revival pushes open the revival screen with both the revival id and the referer.
      if (NotificationAction.RELATION_REVIVAL.equals(relation)) {

        intent = new Intent(context, destinationActivity);
        intent.putExtra("com.miladex.EXTRA_REVIVAL_ID", id);
        intent.putExtra("com.miladex.EXTRA_REVIVAL_REFERER", referer);
      }

      // Timeline maps to HomeActivity as well, but this branch adds the id under the revival-id
      // key.
      if (NotificationAction.RELATION_TIMELINE.equals(relation)) {
        intent = new Intent(context, destinationActivity);
        intent.putExtra("com.miladex.EXTRA_REVIVAL_ID", id);
      }

      // User pushes open the profile screen, carrying the id as the profile id.
      if (NotificationAction.RELATION_USER.equals(relation)) {
        intent = new Intent(context, destinationActivity);
        intent.putExtra("com.miladex.EXTRA_USER_PROFILE_ID", id);
      }
    }

    return intent;
  }

  /**
   * Cancels every notification of the app, including the revival-creation progress one.
   */
  public void deleteNotifications() {
    NotificationManager mNotificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Cancel all notifications show by the app
    mNotificationManager.cancelAll();
  }
}
