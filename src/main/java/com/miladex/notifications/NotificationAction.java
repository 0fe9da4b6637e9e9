package com.miladex.notifications;

import com.miladex.ui.activities.HomeActivity;
import com.miladex.ui.activities.RevivalActivity;
import com.miladex.ui.activities.UserProfileActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * This class relate the push relation with the data needed to open the correspond screen
 * when the push is clicked.
 */

public class NotificationAction {

  public static final String RELATION_REVIVAL = "revival";
  public static final String RELATION_TIMELINE = "timeline";
  public static final String RELATION_USER = "user";

  public static final String ACTION_TIMELINE = "com.miladex.app.gcm.ACTION_TIMELINE";

  public static final String TYPE_BIRTHDAY = "birthday";

  public static final String TYPE_AUTOMATIC_REVIVAL = "automatic_revival";
  public static final String TYPE_AUTOMATIC_FIRST_REVIVALS = "automatic_first_revivals";
  public static final String TYPE_REVEAL_REVIVAL = "reveal_revival";
  public static final String TYPE_CREATE_REVIVAL = "create_revival";
  public static final String TYPE_WEEKLY_REVIVALS = "weekly_revivals";
  public static final String TYPE_OPEN_REVIVAL = "open_revival";

  public static final String TYPE_NEW_THANKS = "new_thanks";
  public static final String TYPE_NEW_COMMENT = "new_comment";
  public static final String TYPE_NEW_LIKE = "new_like";
  public static final String TYPE_ADD_CONTACT = "add_contact";
  public static final String TYPE_PEOPLE_MIGHT_KNOW = "people_might_know";

  public static final String TYPE_ADD_PARTICIPANT = "add_participant";

  public static final String TYPE_ADD_IMAGE = "add_image";
  public static final String TYPE_ADD_VIDEO = "add_video";

  /**
   * Keyed by push relation. It is only written in the static block below, so after class
   * initialisation it is only read.
   */
  private static final Map<String, NotificationAction> pushActionsMap = new HashMap<>();

  private String mAction;
  private Class<?> mDestinationActivity;

  static {
    // Only these three relations have an entry, and any other relation, null included, finds
    // nothing. The stored action string is the relation name itself.
    pushActionsMap.put(RELATION_REVIVAL, new NotificationAction(RELATION_REVIVAL, RevivalActivity.class));
    pushActionsMap.put(RELATION_TIMELINE, new NotificationAction(RELATION_TIMELINE, HomeActivity.class));
    pushActionsMap.put(RELATION_USER, new NotificationAction(RELATION_USER, UserProfileActivity.class));
  }

  private NotificationAction(String action, Class<?> destinationActivity) {
    mAction = action;
    mDestinationActivity = destinationActivity;
  }

  /**
   * Return the {@link NotificationAction} related with the relation.
   *
   * @param notificationRelation relation parameter
   * @return the {@link NotificationAction} if it is related to the relation or null in other cases
   */
  public static NotificationAction getNotificationAction(String notificationRelation) {
    // Returns null for an unknown or null relation. showNotification then posts nothing, and
    // getIntentFromNotification falls back to HomeActivity.
    return pushActionsMap.get(notificationRelation);
  }

  /**
   * Return the action related with the notification relation.
   *
   * @param notificationType type of the notification
   * @return the action that corresponds with the notification relation
   */
  public static String getAction(String notificationType) {
    // Looks up the same relation map, so only "revival", "timeline" or "user" give a non-null
    // result.
    NotificationAction notificationAction = getNotificationAction(notificationType);
    return notificationAction != null ? notificationAction.mAction : null;
  }

  /**
   * Return the destination activity related with the notification relation.
   *
   * @param notificationRelation type of the notification
   * @return the activity where the notification will open
   */
  public static Class<?> getDestinationActivity(String notificationRelation) {
    // Null when the relation has no entry.
    NotificationAction notificationAction = getNotificationAction(notificationRelation);
    return notificationAction != null ? notificationAction.mDestinationActivity : null;
  }
}
