/*
 * Holds the server base address, API path segment, login credentials and login path strings.
 */
package com.zalsavel.sameeraestates.web;

public class Urls {

    public static final String BASE_URL = "https://www.portal-host.example/estates/";
    public static final String BASE_URL_sub = "/api/mobileapp/index.php/";
    public static final String usename = "user@mail.example";
    public static final String password = "PASSWORD_PLACEHOLDER";
    public static  String LOGIN = "login/";
    /**
     * Login path with the username and password appended as path segments, matching usename and
     * password above.
     */
    public static final String getLOGIN_url = "login/user@mail.example/PASSWORD_PLACEHOLDER";

}
