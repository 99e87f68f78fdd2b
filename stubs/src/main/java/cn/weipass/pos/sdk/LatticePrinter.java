/*
 * Stand-in for the Weipos SDK's lattice (matrix) printer of the SUP APOS-006 device.
 */
package cn.weipass.pos.sdk;

public interface LatticePrinter extends IPrint {

    void writeData(byte[] data, int length);

    void submitPrint();
}
