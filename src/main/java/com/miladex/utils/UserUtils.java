/*
 * Assembles a new UserApp from sign-up fields, filling language and country from the device
 * through AppUtils and wrapping the avatar URL as the Avatar's large image while its other fields
 * stay unset.
 */
package com.miladex.utils;

import com.miladex.entities.Avatar;
import com.miladex.entities.UserApp;

public class UserUtils {

    public static UserApp buildNewUser(String userName, String name, String password, String birthday, String avatarUrl) {
        String language = AppUtils.getLanguageFromDevice();
        String country = AppUtils.getCountryFromDevice();
        UserApp userApp = new UserApp();
        userApp.setUserName(userName);
        userApp.setDisplayName(name);
        userApp.setPassword(password);
        userApp.setBirthday(birthday);
        userApp.setLanguage(language);
        userApp.setCountry(country);
        Avatar avatar = new Avatar();
        avatar.setLarge(avatarUrl);
        userApp.setAvatar(avatar);
        return userApp;
    }
}
