/*
 * A module entry from login, with its name and display label, both strings.
 */
package com.zalsavel.sameeraestates.ResponseDAO.login;

public class ModullistResponseSuccess {

    private String name;
    private String label;

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }
}
