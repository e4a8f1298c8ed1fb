/* Stand-in for Huawei ads' request parameters, and the ad error code used by the stand-ins. */
package com.huawei.hms.ads;

public class AdParam {

    /** The error code when there is no ad to give. */
    public static final int NO_AD = 3;

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
