// Stand-in for the Facebook SDK's Profile: no profile is fetched on this host, so there is no current one.
package com.facebook;

public class Profile {
    public static Profile getCurrentProfile() {
        return null;
    }
}
