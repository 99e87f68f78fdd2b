/*
 * Stand-in for the Weipos SDK's service entry (SUP APOS-006 device, not to be had here).
 */
package cn.weipass.pos.sdk;

import android.content.Context;

public interface Weipos {

    interface OnInitListener {
        void onInitOk();

        void onError(String message);
    }

    void init(Context context, OnInitListener listener);

    Object getDeviceInfo();

    LatticePrinter openLatticePrinter();
}
