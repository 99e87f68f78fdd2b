/*
 * Stand-in for the Sunmi woyou printer service's AIDL callback (a device service that can't be had here).
 */
package woyou.aidlservice.jiuiv5;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICallback extends IInterface {

    void onRunResult(boolean isSuccess, int code, String msg) throws RemoteException;

    abstract class Stub extends android.os.Binder implements ICallback {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
