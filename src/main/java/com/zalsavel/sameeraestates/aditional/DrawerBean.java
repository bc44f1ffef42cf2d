/*
 * Holds a single name, set at construction and only read afterwards.
 */
package com.zalsavel.sameeraestates.aditional;

/**
 * One row of DrawerAdapter.
 */
public class DrawerBean {

    private final String name;

    public DrawerBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
