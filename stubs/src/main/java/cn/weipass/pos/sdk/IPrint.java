/*
 * Stand-in for the Weipos SDK's print interface (SUP APOS-006 device, not to be had here).
 */
package cn.weipass.pos.sdk;

public interface IPrint {

    interface OnEventListener {
        void onEvent(int what, String message);
    }

    void setOnEventListener(OnEventListener listener);
}
