/*
 * Carries a TSE storage status as public fields with getters and setters: two sizes, the
 * initialized, decommissioned, valid-time, self-test and ErsActive flags, an exception text,
 * signature algorithm and public key. Unlike TSEStatus it has no isOK. Its Exception starts as ""
 * rather than null, so a null test on a fresh object finds no error text.
 */
package de.meltadex.mobilelite.fiskal.tse.bean;

public class TSEWORMStatus {
    /**
     * These have no initializers, so Size and TarExportSize start at 0 and the three flags below
     * start at false by Java's defaults.
     */
    public int     Size;
    public long    TarExportSize;
    public boolean IsInitialized;
    public boolean IsDecommissioned;
    public boolean HasValidTime;

    public boolean PassedSelfTest  = false;
    public boolean ErsActive       = false;

    public String Exception        = "";
    public String SignatureAlgorithm  = "";
    public String PublicKey         = "";
    
    
    public int getSize() {
        return Size;
    }

    public void setSize(int size) {
        this.Size = size;
    }

    public long getTarExportSize() {
        return TarExportSize;
    }

    public void setTarExportSize(long tarExportSize) {
        this.TarExportSize = tarExportSize;
    }

    /**
     * The bean prefix is put before the field name IsInitialized, which gives isIsInitialized. The
     * same holds for isIsDecommissioned and isHasValidTime.
     */
    public boolean isIsInitialized() {
        return IsInitialized;
    }

    public void setIsInitialized(boolean isInitialized) {
        this.IsInitialized = isInitialized;
    }

    public boolean isIsDecommissioned() {
        return IsDecommissioned;
    }

    public void setIsDecommissioned(boolean isDecommissioned) {
        this.IsDecommissioned = isDecommissioned;
    }

    public boolean isHasValidTime() {
        return HasValidTime;
    }

    public void setHasValidTime(boolean hasValidTime) {
        this.HasValidTime = hasValidTime;
    }

    public boolean isPassedSelfTest() {
        return PassedSelfTest;
    }

    public void setPassedSelfTest(boolean passedSelfTest) {
        this.PassedSelfTest = passedSelfTest;
    }

    public boolean isErsActive() {
        return ErsActive;
    }

    public void setErsActive(boolean ersActive) {
        this.ErsActive = ersActive;
    }

    public String getException() {
        return Exception;
    }

    public void setException(String exception) {
        this.Exception = exception;
    }
   
    public String getSignatureAlgorithm() {
        return SignatureAlgorithm;
    }

    public void setSignatureAlgorithm(String signatureAlgorithm) {
        this.SignatureAlgorithm = signatureAlgorithm;
    }
    
    public String getPublicKey() {
        return PublicKey;
    }

    public void setPublicKey(String publicKey) {
        this.PublicKey = publicKey;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, including the public key and exception text.
        return "TSEWORMStatus [Size=" + Size + ", TarExportSize=" + TarExportSize + ", IsInitialized="
                + IsInitialized + ", IsDecommissioned=" + IsDecommissioned + ", HasValidTime="
                + HasValidTime + ", PassedSelfTest=" + PassedSelfTest + ", ErsActive=" + ErsActive
                + ", Exception=" + Exception + ", SignatureAlgorithm=" + SignatureAlgorithm
                + ", PublicKey=" + PublicKey + "]";
    }    
}
