/*
 * Stand-in for Huawei's players client: no game server is reached. It gives the signed-in
 * account's player and keeps the game sessions that GAMEBEGIN opens and GAMEEND closes.
 */
package com.huawei.hms.jos.games.player;

import com.huawei.b.a.f;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PlayersClientImpl {

    /** The status code for an unknown game session. */
    public static final int SESSION_NOT_FOUND = 7004;

    private static final Map<String, String> sessionPlayers = new HashMap<>();
    private static final Map<String, Long> sessionBegins = new HashMap<>();

    public f<Player> getCurrentPlayer() {
        AuthHuaweiId account = HuaweiIdAuthManager.account;
        if (account == null) {
            return failed(HuaweiIdAuthService.SIGN_IN_REQUIRED);
        }
        return new f<>(new Player(account), null);
    }

    public f<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        String transactionId = eventId;
        if ("GAMEBEGIN".equals(eventType)) {
            transactionId = UUID.randomUUID().toString();
            sessionPlayers.put(transactionId, playerId);
            sessionBegins.put(transactionId, System.currentTimeMillis());
        } else if (!"GAMEEND".equals(eventType) || sessionPlayers.remove(eventId) == null) {
            return failed(SESSION_NOT_FOUND);
        } else {
            sessionBegins.remove(eventId);
        }
        return new f<>("{\"transactionId\":\"" + transactionId + "\"}", null);
    }

    public f<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        String playerId = transactionId == null ? null : sessionPlayers.get(transactionId);
        if (playerId == null) {
            return failed(SESSION_NOT_FOUND);
        }
        long played = System.currentTimeMillis() - sessionBegins.get(transactionId);
        return new f<>(new PlayerExtraInfo(playerId, (int) TimeUnit.MILLISECONDS.toMinutes(played)), null);
    }

    private static <T> f<T> failed(int statusCode) {
        return new f<>(null, new ApiException(new Status(statusCode, null)));
    }
}
