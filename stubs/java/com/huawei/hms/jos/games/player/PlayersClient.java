/*
 * Stand-in for Huawei's players client: no game server is reached. It gives the signed-in
 * account's player and keeps the game sessions that GAMEBEGIN opens and GAMEEND closes.
 */
package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PlayersClient {

    /** The status code for an unknown game session. */
    public static final int SESSION_NOT_FOUND = 7004;

    private static final Map<String, Session> sessions = new HashMap<>();

    private static final class Session {
        final String playerId;
        final long begin = System.currentTimeMillis();

        Session(String playerId) {
            this.playerId = playerId;
        }
    }

    public Task<Player> getCurrentPlayer() {
        AuthHuaweiId account = HuaweiIdAuthManager.account;
        if (account == null) {
            return failed(HuaweiIdAuthService.SIGN_IN_REQUIRED);
        }
        return new Task<>(new Player(account), null);
    }

    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        String transactionId = eventId;
        if ("GAMEBEGIN".equals(eventType)) {
            transactionId = UUID.randomUUID().toString();
            sessions.put(transactionId, new Session(playerId));
        } else if (!"GAMEEND".equals(eventType) || sessions.remove(eventId) == null) {
            return failed(SESSION_NOT_FOUND);
        }
        return new Task<>("{\"transactionId\":\"" + transactionId + "\"}", null);
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        Session session = sessions.get(transactionId);
        if (session == null) {
            return failed(SESSION_NOT_FOUND);
        }
        // The minutes are counted from this device's GAMEBEGIN, not fetched from HMS.
        long played = System.currentTimeMillis() - session.begin;
        return new Task<>(new PlayerExtraInfo(session.playerId, (int) TimeUnit.MILLISECONDS.toMinutes(played)), null);
    }

    private static <T> Task<T> failed(int statusCode) {
        return new Task<>(null, new ApiException(new Status(statusCode, null)));
    }
}
