/*
 * A module entry for the home screen: its id, name and display label, all strings.
 */
package com.zalsavel.sameeraestates.ResponseDAO.home;

public class ModulesListResponse {

    private String id;
    private String name;
    private String label;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }
}
