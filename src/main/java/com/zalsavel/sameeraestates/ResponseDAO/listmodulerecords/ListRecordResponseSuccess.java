/*
 * Holds seven positional string columns plus two tracking fields. Nothing in this class maps a
 * position to a meaning, so the code that reads it and the server must agree on the order.
 */
package com.zalsavel.sameeraestates.ResponseDAO.listmodulerecords;

/**
 * One list row. What each value means depends on the module (see LazyAdapter).
 */
public class ListRecordResponseSuccess {

    private String value0;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;
    private String value6;
    /**
     * trackStatus and lastUpdate are kept as the strings that were sent, not parsed into a state
     * or a time.
     */
    private String trackStatus;
    private String lastUpdate;

    public String getValue0() {
        return value0;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue4() {
        return value4;
    }

    public String getValue5() {
        return value5;
    }

    public String getValue6() {
        return value6;
    }

    public String getTrackStatus() {
        return trackStatus;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }
}
