/*
 * Carries a TSE's state as public fields with matching getters and setters: an exception text,
 * client and transaction limits and current counts, sync settings, WearIndicator, serial number,
 * expiry date, public key, ErsMappings, signature algorithm, counters, OpenTransactions and memory
 * figures. isOK looks only at the exception text, so no other field affects it. Numbers start at
 * 0, strings at "" and the two arrays at null until a setter or a direct assignment fills them.
 */
package de.meltadex.mobilelite.fiskal.tse.bean;

import java.util.Arrays;

public class TSEStatus {
    /**
     * Null by default, which isOK reads as no error, so a freshly built TSEStatus counts as OK.
     */
    public String  Exception       = null;
    /**
     * All limits, counts and sizes default to 0 and isOK never checks them, so an OK status can
     * still carry only zeros.
     */
    public int     MaxClients      = 0; 
    public int     MaxConcurrentTransactions   = 0;
    public int     UpdateVariants              = 0; 
    public long    SyncExpirationDate          = 0;
    public int     CurrentClients              = 0;
    public int     CurrentTransactions         = 0;
    public int     SyncVariants                = 0; 
    public int     SyncInterval                = 0;
    public int     WearIndicator               = 0;

    /**
     * SerialNumber, PublicKey and SignatureAlgorithm start as empty strings rather than null,
     * unlike Exception.
     */
    public String  SerialNumber        = ""; 
    public long    ExpiryDate          = 0;
    public String  PublicKey           = ""; 
    /**
     * Stays null until set, so callers must check for null before reading its length or indexing
     * it.
     */
    public String[]  ErsMappings       = null;
    public String  SignatureAlgorithm  = "";
    
    public int     TransactionCounter  = 0;
    public int     SignatureCounter    = 0;
    /**
     * Null by default, like ErsMappings, so the same null check is needed before use.
     */
    public int[]   OpenTransactions    = null;

    public long    TotalMemory         = 0;
    public long    AvailableMemory     = 0;
    
    
    /**
     * Counts as no error when the exception text is null or, after trimming, exactly "null".
     * Examples: null gives true, " null " gives true, "" gives false, and "Null" gives false
     * because equals is case-sensitive.
     */
    public boolean isOK() {
        
        if (Exception == null)
            return true;

        // Because of the trim, spaces or a line break around "null" still count as no error.
        if (Exception.trim().equals("null")) {
            return true;
        }
        
        return false;
    }    

    public String getException() {
        return Exception;
    }

    public void setException(String exception) {
        this.Exception = exception;
    }

    public int getMaxClients() {
        return MaxClients;
    }

    public void setMaxClients(int maxClients) {
        this.MaxClients = maxClients;
    }

    public int getMaxConcurrentTransactions() {
        return MaxConcurrentTransactions;
    }

    public void setMaxConcurrentTransactions(int maxConcurrentTransactions) {
        this.MaxConcurrentTransactions = maxConcurrentTransactions;
    }

    public int getUpdateVariants() {
        return UpdateVariants;
    }

    public void setUpdateVariants(int updateVariants) {
        this.UpdateVariants = updateVariants;
    }

    public long getSyncExpirationDate() {
        return SyncExpirationDate;
    }

    public void setSyncExpirationDate(long syncExpirationDate) {
        this.SyncExpirationDate = syncExpirationDate;
    }

    public int getCurrentClients() {
        return CurrentClients;
    }

    public void setCurrentClients(int currentClients) {
        this.CurrentClients = currentClients;
    }

    public int getCurrentTransactions() {
        return CurrentTransactions;
    }

    public void setCurrentTransactions(int currentTransactions) {
        this.CurrentTransactions = currentTransactions;
    }

    public int getSyncVariants() {
        return SyncVariants;
    }

    public void setSyncVariants(int syncVariants) {
        this.SyncVariants = syncVariants;
    }

    public int getSyncInterval() {
        return SyncInterval;
    }

    public void setSyncInterval(int syncInterval) {
        this.SyncInterval = syncInterval;
    }

    public int getWearIndicator() {
        return WearIndicator;
    }

    public void setWearIndicator(int wearIndicator) {
        this.WearIndicator = wearIndicator;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.SerialNumber = serialNumber;
    }

    public long getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(long expiryDate) {
        this.ExpiryDate = expiryDate;
    }

    public String getPublicKey() {
        return PublicKey;
    }

    public void setPublicKey(String publicKey) {
        this.PublicKey = publicKey;
    }

    public String[] getErsMappings() {
        return ErsMappings;
    }

    public void setErsMappings(String[] ersMappings) {
        this.ErsMappings = ersMappings;
    }

    public String getSignatureAlgorithm() {
        return SignatureAlgorithm;
    }

    public void setSignatureAlgorithm(String signatureAlgorithm) {
        this.SignatureAlgorithm = signatureAlgorithm;
    }

    public int getTransactionCounter() {
        return TransactionCounter;
    }

    public void setTransactionCounter(int transactionCounter) {
        this.TransactionCounter = transactionCounter;
    }

    public int getSignatureCounter() {
        return SignatureCounter;
    }

    public void setSignatureCounter(int signatureCounter) {
        this.SignatureCounter = signatureCounter;
    }

    public int[] getOpenTransactions() {
        return OpenTransactions;
    }

    public void setOpenTransactions(int[] openTransactions) {
        this.OpenTransactions = openTransactions;
    }

    public long getTotalMemory() {
        return TotalMemory;
    }

    public void setTotalMemory(long totalMemory) {
        this.TotalMemory = totalMemory;
    }

    public long getAvailableMemory() {
        return AvailableMemory;
    }

    public void setAvailableMemory(long availableMemory) {
        this.AvailableMemory = availableMemory;
    }

    @Override
    public String toString() {
        // Both arrays go through Arrays.toString, so their contents appear instead of identity
        // hashes, and a null array prints as "null".
        return "TSEStatus [Exception=" + Exception + ", MaxClients=" + MaxClients
                + ", MaxConcurrentTransactions=" + MaxConcurrentTransactions + ", UpdateVariants="
                + UpdateVariants + ", SyncExpirationDate=" + SyncExpirationDate + ", CurrentClients="
                + CurrentClients + ", CurrentTransactions=" + CurrentTransactions + ", SyncVariants="
                + SyncVariants + ", SyncInterval=" + SyncInterval + ", WearIndicator=" + WearIndicator
                + ", SerialNumber=" + SerialNumber + ", ExpiryDate=" + ExpiryDate + ", PublicKey="
                + PublicKey + ", ErsMappings=" + Arrays.toString(ErsMappings)
                + ", SignatureAlgorithm=" + SignatureAlgorithm + ", TransactionCounter="
                + TransactionCounter + ", SignatureCounter=" + SignatureCounter + ", OpenTransactions="
                + Arrays.toString(OpenTransactions) + ", TotalMemory=" + TotalMemory
                + ", AvailableMemory=" + AvailableMemory + "]";
    }
}
