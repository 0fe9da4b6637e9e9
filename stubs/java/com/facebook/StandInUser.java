// Part of the stand-in for the Facebook SDK (sign-in service not available here): the one Facebook
// user the stand-in signs in and whose profile the stand-in Graph /me request answers.
package com.facebook;

final class StandInUser {

    static final String ID = "100000000000001";
    static final String NAME = "Sam Rivera";
    static final String EMAIL = "sam.rivera@example.com";
    // Graph's birthday form: MM/dd/yyyy.
    static final String BIRTHDAY = "04/23/1990";

    private StandInUser() {
    }

    static String pictureUrl() {
        return "https://graph.facebook.com/" + ID + "/picture?type=large";
    }
}
