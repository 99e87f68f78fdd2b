/*
 * Stand-in for the Sunmi woyou printer service (the T1 mini's built-in printer and customer display, a device
 * that can't be had here): the service bound through Stub.asInterface keeps the bytes and the display text it
 * was sent.
 */
package woyou.aidlservice.jiuiv5;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;

public interface IWoyouService extends IInterface {

    void printerInit(ICallback callback) throws RemoteException;

    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    void sendLCDString(String string, ICallback callback) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IWoyouService {

        public static IWoyouService asInterface(IBinder binder) {
            return binder instanceof IWoyouService ? (IWoyouService) binder : new Printer();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** The printer: keeps every byte it was sent since its last init, and the display's last text. */
    class Printer extends Stub {
        public final ByteArrayOutputStream received = new ByteArrayOutputStream();
        public String display = "";

        @Override
        public void printerInit(ICallback callback) {
            received.reset();
        }

        @Override
        public void sendRAWData(byte[] data, ICallback callback) {
            received.write(data, 0, data.length);
        }

        @Override
        public void sendLCDString(String string, ICallback callback) {
            display = string;
        }
    }
}
