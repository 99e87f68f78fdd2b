/*
 * Holds the settings a TSE is set up with: admin and time-admin PINs and PUKs as ASCII bytes, a
 * device path, a client id, a creation timestamp and a Swissbit flag. The default constructor
 * keeps the built-in defaults, and the string constructor replaces them from trimmed text. Getters
 * and setters pass the stored array references themselves, so a caller that edits a returned array
 * also changes this object.
 */
package de.meltadex.mobilelite.fiskal.tse.bean;

import de.meltadex.mobilelite.util.DateUtils;

import java.util.Arrays;

public class TSEInit {
    public byte[]  AdminPin       = new byte[]{'1','2','3','4','5','6','7','8'};
    public byte[]  AdminPuk       = new byte[]{'1','2','3','4','5','6','7','8','9','0'};
    public byte[]  TimeAdminPin    = new byte[]{'1','2','3','4','5','6','7','8'};
    public byte[]  TimeAdminPuk    = new byte[]{'1','2','3','4','5','6','7','8','9','0'};

    public String  DevicePath      = "/media/usb";
    public String  ClientId        = "MeltaDex";

    /**
     * Set from DateUtils.getNowTimeStamp() when the object is built, not when it is later used.
     */
    public long    Date            = DateUtils.getNowTimeStamp();
    public boolean SwissbitTSE             = false;

    public TSEInit(){};

    public TSEInit(String pAdminPin, String pAdminPuk, String pTimeAdminPin, String pTimeAdminPuk, String pClientId, boolean pSwissbitTSE ){
        // Fields are assigned in order, so a failure part-way keeps the ones already set. With a
        // null pTimeAdminPin, AdminPin and AdminPuk take the new values, while TimeAdminPin,
        // TimeAdminPuk, ClientId and SwissbitTSE stay at their defaults.
        try {
            this.AdminPin = pAdminPin.trim().getBytes("ASCII");
            this.AdminPuk = pAdminPuk.trim().getBytes("ASCII");
            this.TimeAdminPin = pTimeAdminPin.trim().getBytes("ASCII");
            this.TimeAdminPuk = pTimeAdminPuk.trim().getBytes("ASCII");
            this.ClientId = pClientId.trim();
            this.SwissbitTSE = pSwissbitTSE;
        } catch (Exception iExc) {
            // invalid input keeps the remaining defaults
        }
    }

    public byte[] getAdminPin() {
        return AdminPin;
    }

    public void setAdminPin(byte[] adminPin) {
        this.AdminPin = adminPin;
    }

    public byte[] getAdminPuk() {
        return AdminPuk;
    }

    public void setAdminPuk(byte[] adminPuk) {
        this.AdminPuk = adminPuk;
    }

    public byte[] getTimeAdminPin() {
        return TimeAdminPin;
    }

    public void setTimeAdminPin(byte[] timeAdminPin) {
        this.TimeAdminPin = timeAdminPin;
    }

    public byte[] getTimeAdminPuk() {
        return TimeAdminPuk;
    }

    public void setTimeAdminPuk(byte[] timeAdminPuk) {
        this.TimeAdminPuk = timeAdminPuk;
    }

    public String getDevicePath() {
        return DevicePath;
    }

    public void setDevicePath(String devicePath) {
        this.DevicePath = devicePath;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        this.ClientId = clientId;
    }

    public long getDate() {
        return Date;
    }

    public void setDate(long date) {
        this.Date = date;
    }

    public boolean isSwissbitTSE() {
        return SwissbitTSE;
    }

    public void setSwissbitTSE(boolean pSwissbitTSE) {
        this.SwissbitTSE = pSwissbitTSE;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each byte as a decimal number, so the digit '1' shows as 49.
        return "TSEInit [AdminPin=" + Arrays.toString(AdminPin) + ", AdminPuk="
                + Arrays.toString(AdminPuk) + ", TimeAdminPin=" + Arrays.toString(TimeAdminPin)
                + ", TimeAdminPuk=" + Arrays.toString(TimeAdminPuk) + ", DevicePath=" + DevicePath
                + ", ClientId=" + ClientId + ", Date=" + Date + ", SwissbitTSE="+SwissbitTSE+"]";
    }
}
