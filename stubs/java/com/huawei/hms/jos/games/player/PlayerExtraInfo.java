/* Stand-in for a player's anti-addiction info: a real-name adult, with the minutes played. */
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {

    private final String playerId;
    private final int playerDuration;

    public PlayerExtraInfo(String playerId, int playerDuration) {
        this.playerId = playerId;
        this.playerDuration = playerDuration;
    }

    /**
     * This is always true here, as is getIsAdult, whereas HMS reports the player's real status.
     */
    public boolean getIsRealName() {
        return true;
    }

    public boolean getIsAdult() {
        return true;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getPlayerDuration() {
        return playerDuration;
    }
}
