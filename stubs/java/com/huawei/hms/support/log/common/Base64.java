/* Stand-in for Huawei Mobile Services' Base64: plain Base64, handed on to the platform's decoder. */
package com.huawei.hms.support.log.common;

public final class Base64 {

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
