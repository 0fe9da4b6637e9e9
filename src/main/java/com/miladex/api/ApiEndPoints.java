/*
 * Holds the relative request paths that the ApiServices annotations reference; they are
 * compile-time constants because Java annotation values must be. None starts with a slash, so
 * Retrofit appends each one to the path of ApiClient.BASE_URL instead of replacing that path, and
 * every request lands under the base URL's directory.
 */
package com.miladex.api;

public class ApiEndPoints {

    public static final String TRACK_INSTALL = "track/trackInstall";
    public static final String CHECK_DATA = "user/check";
    public static final String REGISTER_USER = "user/register";
    public static final String GENERATE_CODE = "user/generateCode";
    public static final String RECOVER = "user/recover";
    public static final String LOGIN = "user/login";
    public static final String AUTH_SOCIAL = "auth/social";
    public static final String VINCULATE_AUTH_FACEBOOK = "auth/vinculate/facebook";
    public static final String SAVE_AGENDA = "user/saveAgenda";
    public static final String GET_USER_CONTACTS = "user/contacts";
    public static final String ADD_CONTACT = "user/addContact";
    public static final String ADD_DEVICE = "user/addDevice";
    public static final String GET_USER = "user/me";
    public static final String VINCULATE_FACEBOOK = "user/vinculate/facebook";
    public static final String DESVINCULATE_FACEBOOK = "user/desvinculate/facebook";
    public static final String UPDATE_USER = "user/update";
    public static final String DELETE_ACCOUNT = "user/rip";
    public static final String BLOCK_CONTACT = "user/blockContact";
    public static final String USER_BLOCKED = "user/blocked";
    /**
     * The trailing 1 is a fixed part of the path; paginatedAlbum reads the same
     * ApiResponsePaginated type from a URL the caller passes in instead.
     */
    public static final String GET_ALBUM = "user/album/1";
    public static final String GET_TIMELINE = "user/timeline";
    public static final String NOTIFICATIONS_READ = "notification/read";
    /**
     * Fixed path like GET_ALBUM; paginatedNotification is the URL-driven counterpart with the same
     * response type.
     */
    public static final String USER_NOTIFICATIONS = "user/notifications/1";
    public static final String INVITE_APP = "invite/app";

    public static final String CREATE_REVIVAL = "revival/create";
    public static final String DELETE_REVIVAL = "revival/delete";
    public static final String ADD_CONTENT = "revival/addContent";
    public static final String UPDATE_REVIVAL = "revival/update";
    public static final String INVITE_TO_REVIVAL = "revival/invite";
    public static final String REPORT_REVIVAL = "revival/report";
    public static final String GET_REVIVAL = "revival/get";

    public static final String COMMENT = "revival/comment";
    public static final String THANKS = "revival/thanks";

    public static final String REVIVAL_CATEGORIES = "revival/categories";
    public static final String APP_INVITATION = "static/html/app_invitation";
    public static final String INFLUENCERS = "user/influencers";
    public static final String INFLUENCERS_UNFOLLOW = "user/unfollow/{user_id}";
    public static final String INFLUENCERS_FOLLOW = "user/follow/{user_id}";
    public static final String SUGGEST = "suggest";
    public static final String USER_PROFILE = "user/profile";
    public static final String CALLBACK_SHARE = "callback/share/{social}/{id}";
    public static final String FEEDBACK = "feedback";
    public static final String USER_CONFIG = "user/config";


}
