/*
 * Holds what one transaction call returned: a result code, the signature value and counter, the
 * serial number, log and sync expiry times, and the process data. Callers fill it through setters
 * and then ask isOK whether it carries a usable signature.
 */
package de.meltadex.mobilelite.fiskal.tse.bean;

/**
 * Result of one transaction call. All numeric fields start at 0 until a setter fills them.
 */
public class TSETransactionResult {
    /**
     * The accessors keep this field's spelling: getTransaktionId and setTransaktionId.
     */
    private int     TransaktionId;
    private int     Result;
    private int     SignatureCounter;
    private long    SyncExpirationDate;
    private long    LogTime;    
    
    private String  SerialNumber    = ""; 
    /**
     * Unlike SerialNumber, this is left null until set. Reading it earlier returns null, and
     * toString prints "null".
     */
    private String  SignatureValue;
    private String  ProcessData     = "";

    /**
     * Needs both a zero Result and a non-blank SignatureValue. A fresh object fails, because
     * Result starts at 0 but SignatureValue is null. Result 0 with SignatureValue "  " also fails
     * once it is trimmed.
     */
    public boolean isOK() {
        return Result == 0 && SignatureValue != null && !SignatureValue.trim().equals("");
    }

    /**
     * Reads the same field as getTransaktionId, so both names return the same value; only the
     * Transaktion spelling has a matching setter.
     */
    public int getTransactionId() {
        return TransaktionId;
    }

    public String getProcessData() {
        return ProcessData;
    }

    public void setProcessData(String processData) {
        this.ProcessData = processData;
    }

    public long getLogTime() {
        return LogTime;
    }

    public void setLogTime(long logTime) {
        this.LogTime = logTime;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.SerialNumber = serialNumber;
    }

    public int getSignatureCounter() {
        return SignatureCounter;
    }

    public void setSignatureCounter(int signatureCounter) {
        this.SignatureCounter = signatureCounter;
    }

    public String getSignatureValue() {
        return SignatureValue;
    }

    public void setSignatureValue(String signatureValue) {
        this.SignatureValue = signatureValue;
    }

    public int getTransaktionId() {
        return TransaktionId;
    }

    public void setTransaktionId(int transaktionId) {
        TransaktionId = transaktionId;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public long getSyncExpirationDate() {
        return SyncExpirationDate;
    }

    public void setSyncExpirationDate(long syncExpirationDate) {
        this.SyncExpirationDate = syncExpirationDate;
    }
    @Override
    public String toString() {
        // ProcessData is left out, so two results that differ only there print the same text.
        return "TSETransactionResult [LogTime=" + LogTime + ", SerialNumber=" + SerialNumber
                + ", SignatureCounter=" + SignatureCounter + ", SignatureValue=" + SignatureValue
                + ", TransaktionId=" + TransaktionId + ", Result=" + Result
                + ", SyncExpirationDate=" + SyncExpirationDate + "]";
    }
}
