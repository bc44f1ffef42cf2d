/*
 * Holds a single city string, set before the object is sent.
 */
package com.zalsavel.sameeraestates.RequestDAO;

public class CityRequestDAO {

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
