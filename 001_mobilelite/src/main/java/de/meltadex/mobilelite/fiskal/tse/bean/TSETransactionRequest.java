/*
 * Holds the four values of one transaction request: process data, client id, a transaction id and
 * its date. They are set one by one through setters, read back through the getters, and toString
 * prints all four.
 */
package de.meltadex.mobilelite.fiskal.tse.bean;

/**
 * Data sent with one transaction call. ProcessData and ClientId start empty rather than null.
 * TransactionId and TransactionDate start at 0 until set.
 */
public class TSETransactionRequest {
    private String          ProcessData       = "";
    private String          ClientId          = "";

    private int             TransactionId;
    private long            TransactionDate;
    
    public String getProcessData() {
        return ProcessData;
    }

    /**
     * Stores the argument as given, so passing null replaces the empty default and toString then
     * prints "null".
     */
    public void setProcessData(String processData) {
        this.ProcessData = processData;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        this.ClientId = clientId;
    }

    public int getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(int transactionId) {
        TransactionId = transactionId;
    }

    public long getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(long transactionDate) {
        TransactionDate = transactionDate;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, so an unset request shows TransactionId=0 and
        // TransactionDate=0.
        return "TSETransactionRequest [ProcessData=" + ProcessData + ", ClientId=" + ClientId
                + ", TransactionId=" + TransactionId + ", TransactionDate=" + TransactionDate +"]";
    }
}
