/*
 * Pairs the logged-in user's LoginDetails with the list of modules that arrives with the login.
 */
package com.zalsavel.sameeraestates.ResponseDAO.login;

import java.util.List;

public class LoginResult {

    private LoginDetails login;
    private List<ModullistResponseSuccess> modules;

    public LoginDetails getLogin() {
        return login;
    }

    public List<ModullistResponseSuccess> getModules() {
        return modules;
    }
}
