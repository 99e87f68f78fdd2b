/*
 * Stand-in for the Sunmi K2 external printer service (a device service that can't be had here):
 * the service bound through Stub.asInterface keeps the bytes it was sent.
 */
package com.sunmi.extprinterservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;

public interface ExtPrinterService extends IInterface {

    void printerInit() throws RemoteException;

    void sendRawData(byte[] data) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ExtPrinterService {

        public static ExtPrinterService asInterface(IBinder binder) {
            return binder instanceof ExtPrinterService ? (ExtPrinterService) binder : new Printer();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** The printer: keeps every byte it was sent since its last init. */
    class Printer extends Stub {
        public final ByteArrayOutputStream received = new ByteArrayOutputStream();

        @Override
        public void printerInit() {
            received.reset();
        }

        @Override
        public void sendRawData(byte[] data) {
            received.write(data, 0, data.length);
        }
    }
}
