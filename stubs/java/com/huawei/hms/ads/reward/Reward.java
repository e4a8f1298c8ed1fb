/* Stand-in for Huawei ads' reward. */
package com.huawei.hms.ads.reward;

public class Reward {

    private final String name;

    public Reward(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
