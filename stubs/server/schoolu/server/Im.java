// Stand-in for the RongCloud IM service: connect by a user's ryToken, send, and poll a queue per user.
package schoolu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The protocol is the one described at the top of the RongIMClient stand-in (stubs/sdk/io/rong/imlib). */
class Im {
    /** Messages not yet polled, by receiver user id. */
    static final Map<String, JsonArray> queues = new HashMap<>();
    /** When each token was last connected, and when a token already connected was connected again by another client. */
    static final Map<String, Long> connects = new HashMap<>(), kicks = new HashMap<>();

    static void register(CampusServer s) {
        s.raw.put("/im/connect", ex -> {
            JsonObject user = byToken(s, form(ex, "token"));
            if (user == null) {
                CampusServer.send(ex, 401, "text/plain", new byte[0]);
                return;
            }
            synchronized (Im.class) {
                if (connects.put(user.get("ryToken").getAsString(), System.currentTimeMillis()) != null) kicks.put(user.get("ryToken").getAsString(), System.currentTimeMillis());
            }
            json(ex, 200, Account.obj("userId", new JsonPrimitive(user.get("userId").getAsString())).toString());
        });
        s.raw.put("/im/send", ex -> {
            JsonObject m = JsonParser.parseString(new String(CampusServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject sender = byToken(s, m.remove("token").getAsString());
            if (sender == null) {
                CampusServer.send(ex, 401, "text/plain", new byte[0]);
                return;
            }
            String from = sender.get("userId").getAsString(), target = m.get("targetId").getAsString();
            m.addProperty("senderUserId", from);
            if (m.get("conversationType").getAsString().equals("GROUP")) {
                JsonObject group = s.find("groups", "groupId", Long.parseLong(target));
                if (group == null || !members(group).contains(Long.parseLong(from))) {
                    CampusServer.send(ex, 403, "text/plain", "NOT_IN_GROUP".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                for (long member : members(group)) {
                    if (member != Long.parseLong(from)) push(String.valueOf(member), m);
                }
            } else {
                JsonObject copy = m.deepCopy();
                copy.addProperty("targetId", from);
                push(target, copy);
            }
            CampusServer.send(ex, 200, "text/plain", new byte[0]);
        });
        s.raw.put("/im/poll", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            JsonObject user = byToken(s, query == null ? null : URLDecoder.decode(query.substring(query.indexOf("token=") + 6), "UTF-8"));
            if (user == null) {
                CampusServer.send(ex, 401, "text/plain", new byte[0]);
                return;
            }
            if (kicked(user.get("ryToken").getAsString())) {
                CampusServer.send(ex, 409, "text/plain", new byte[0]);
                return;
            }
            json(ex, 200, take(user.get("userId").getAsString()).toString());
        });
    }

    static synchronized void reset() {
        queues.clear();
        connects.clear();
        kicks.clear();
    }

    /** Queues a message {senderUserId, conversationType, targetId, objectName, content} for a user. */
    static synchronized void push(String userId, JsonObject message) {
        queues.computeIfAbsent(userId, k -> new JsonArray()).add(message);
    }

    /**
     * A client waits a second after connecting before it polls, so a poll of a token within that second of its new
     * connection comes from the client connected before, which is told once that it was kicked off.
     */
    static synchronized boolean kicked(String token) {
        Long at = kicks.get(token);
        long since = at == null ? -1 : System.currentTimeMillis() - at;
        if (since < 100 || since >= 1000) return false;
        kicks.remove(token);
        return true;
    }

    static synchronized JsonArray take(String userId) {
        JsonArray queue = queues.remove(userId);
        return queue == null ? new JsonArray() : queue;
    }

    static List<Long> members(JsonObject group) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("groupUserList")) ids.add(e.getAsJsonObject().get("userId").getAsLong());
        return ids;
    }

    static JsonObject byToken(CampusServer s, String token) {
        for (JsonElement e : s.table("users")) {
            if (token != null && token.equals(Account.str(e.getAsJsonObject(), "ryToken"))) return e.getAsJsonObject();
        }
        return null;
    }

    static String form(HttpExchange ex, String key) throws IOException {
        for (String kv : new String(CampusServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            if (kv.startsWith(key + "=")) return URLDecoder.decode(kv.substring(key.length() + 1), "UTF-8");
        }
        return null;
    }

    static void json(HttpExchange ex, int status, String body) throws IOException {
        CampusServer.send(ex, status, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
