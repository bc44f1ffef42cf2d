/*
 * Read-only bag of user profile and permission values, filled from the login reply, with no
 * setters.
 */
package com.zalsavel.sameeraestates.ResponseDAO.login;

/**
 * The logged-in user, as the login stores it in the preferences.
 */
public class LoginDetails {

    private String userid;
    private String userName;
    /**
     * admin, enablecalls and enablelocation are flags kept as strings, and no getter converts
     * them, so any check compares text.
     */
    private String admin;
    private String mobilePhone;
    private String session;
    private String enablecalls;
    private String enablelocation;
    private String rolename;
    private String email;
    private String roleid;
    private String imagename;

    public String getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAdmin() {
        return admin;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getSession() {
        return session;
    }

    public String getEnablecalls() {
        return enablecalls;
    }

    public String getEnablelocation() {
        return enablelocation;
    }

    public String getRolename() {
        return rolename;
    }

    public String getEmail() {
        return email;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getImagename() {
        return imagename;
    }
}
