/*
 * Holds the single fcmReg string that login sends.
 */
package com.zalsavel.sameeraestates.RequestDAO;

public class LoginRequestDAO {

    private String fcmReg;

    public String getFcmReg() {
        return fcmReg;
    }

    public void setFcmReg(String fcmReg) {
        this.fcmReg = fcmReg;
    }
}
