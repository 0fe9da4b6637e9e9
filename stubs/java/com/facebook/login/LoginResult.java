// Stand-in for the Facebook SDK's com.facebook.login.LoginResult (sign-in service not available here).
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LoginResult {

    private final AccessToken accessToken;
    private final Set<String> grantedPermissions;

    public LoginResult(AccessToken accessToken, Collection<String> grantedPermissions) {
        this.accessToken = accessToken;
        this.grantedPermissions = new HashSet<>(grantedPermissions);
    }
}
