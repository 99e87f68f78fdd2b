/*
 * Stand-in for the Sunmi woyou printer service (the T1 mini's built-in printer, a device that can't be had
 * here): the service bound through Stub.asInterface keeps the bytes it was sent.
 */
package woyou.aidlservice.jiuiv5;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;

public interface IWoyouService extends IInterface {

    void printerInit(ICallback callback) throws RemoteException;

    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IWoyouService {

        public static IWoyouService asInterface(IBinder binder) {
            return binder instanceof IWoyouService ? (IWoyouService) binder : new Printer();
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
        public void printerInit(ICallback callback) {
            received.reset();
        }

        @Override
        public void sendRAWData(byte[] data, ICallback callback) {
            received.write(data, 0, data.length);
        }
    }
}
