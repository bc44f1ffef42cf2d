/*
 * Bean that the location receiver fills with a one-element track type and the coordinates as
 * decimal strings. The receiver never sets modulename or recordid, so they stay null.
 */
package com.zalsavel.sameeraestates.RequestDAO;

/**
 * A location track, posted to SaveRecords/TrackLocation/{userid}.
 */
public class LocationUpdateRequestDAO {

    /**
     * An array, so one track can carry several types; the receiver always sends exactly one.
     */
    private String[] tracktype;
    /**
     * The coordinates are strings. The receiver writes Double.toString output, such as "12.9716".
     */
    private String latitude;
    private String longitude;
    private String modulename;
    private String recordid;

    public String[] getTracktype() {
        return tracktype;
    }

    public void setTracktype(String[] tracktype) {
        this.tracktype = tracktype;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }
}
