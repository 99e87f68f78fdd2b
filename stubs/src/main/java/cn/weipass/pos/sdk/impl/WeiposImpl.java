/*
 * Stand-in for the Weipos SDK's service (SUP APOS-006 device, not to be had here): its lattice printer
 * keeps the bytes of the last submitted print.
 */
package cn.weipass.pos.sdk.impl;

import android.content.Context;

import java.io.ByteArrayOutputStream;

import cn.weipass.pos.sdk.LatticePrinter;
import cn.weipass.pos.sdk.Weipos;

public class WeiposImpl implements Weipos {

    private static final WeiposImpl INSTANCE = new WeiposImpl();

    /** Bytes of the last print submitted to the lattice printer. */
    public static byte[] lastPrint = new byte[0];

    public static Weipos as() {
        return INSTANCE;
    }

    @Override
    public void init(Context context, OnInitListener listener) {
        listener.onInitOk();
    }

    @Override
    public Object getDeviceInfo() {
        return "SUP APOS-006 stand-in";
    }

    @Override
    public LatticePrinter openLatticePrinter() {
        return new LatticePrinter() {
            private final ByteArrayOutputStream data = new ByteArrayOutputStream();

            @Override
            public void setOnEventListener(OnEventListener listener) {
            }

            @Override
            public void writeData(byte[] bytes, int length) {
                data.write(bytes, 0, length);
            }

            @Override
            public void submitPrint() {
                lastPrint = data.toByteArray();
            }
        };
    }
}
