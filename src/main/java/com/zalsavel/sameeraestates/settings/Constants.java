/*
 * Location update intervals shared as static constants; the fastest interval is half the regular
 * one.
 */
package com.zalsavel.sameeraestates.settings;

public class Constants {

    public static final int LOCATION_INTERVAL = 10000;
    public static final int FASTEST_LOCATION_INTERVAL = 5000;

}
