/*
 * Login reply, with a boxed success flag, an error string and, in result, the user and the module
 * list.
 */
package com.zalsavel.sameeraestates.ResponseDAO.login;

public class LoginResponseDAO {

    private Boolean success;
    private String error;
    private LoginResult result;

    public Boolean getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public LoginResult getResult() {
        return result;
    }
}
