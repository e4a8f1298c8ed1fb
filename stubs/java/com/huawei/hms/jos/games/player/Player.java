/* Stand-in for a Huawei game player: the signed-in account, at level 1. */
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class Player {

    private final AuthHuaweiId account;
    private final String signTs = String.valueOf(System.currentTimeMillis());

    public Player(AuthHuaweiId account) {
        this.account = account;
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    public String getPlayerId() {
        return account.getOpenId();
    }

    public String getOpenId() {
        return account.getOpenId();
    }

    public int getLevel() {
        return 1;
    }

    public String getSignTs() {
        return signTs;
    }

    /**
     * This is a fixed value here, whereas HMS returns the player's signature.
     */
    public String getPlayerSign() {
        return "";
    }
}
