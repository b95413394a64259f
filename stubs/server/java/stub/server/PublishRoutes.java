// Part of the stand-in for the app's server (stubs/server, see StubServer.java): the paths of the publish forms and my rail goods.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stand-in server's paths for one part of the app (see StubServer): the publish forms and my rail goods. */
class PublishRoutes {

    static void register(final StubServer s) {
        // code "-1" adds the row (owned by the user id inside it), code "1" replaces the row with its id.
        s.on("sendcar", p -> s.save("cars", p.get("carsource"), p.get("code")));
        s.on("sendtruck", p -> s.save("trucks", p.get("sendTruck"), p.get("code")));
        s.on("sendexpert", p -> s.save("experts", p.get("expertline"), p.get("code")));
        s.on("getSendTender", p -> s.save("tenders", p.get("tender"), p.get("code")));
        // A new rail entry gets today as its publish time (addtime), as the detail screens show it.
        s.on("getSendRailGoods", p -> {
            JsonObject rail = StubServer.parse(p.get("railgoods"));
            if (rail != null && "-1".equals(p.get("code"))) {
                rail.addProperty("addtime", StubServer.today());
            }
            return s.save("railGoods", rail == null ? null : rail.toString(), p.get("code"));
        });
        s.on("getmycars", p -> owned(s, "myCars", "data_user_id", p.get("id")));
        s.on("getMyRailGoods", p -> owned(s, "railGoods", "user_id", p.get("id")));
        s.on("delRailGoods", p -> StubServer.ok(s.remove("railGoods", "id", p.get("id"))));
    }

    /** The rows of the table whose owner field is the user id. */
    private static JsonArray owned(StubServer s, String table, String ownerField, String id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table)) {
            if (id != null && id.equals(StubServer.str(e.getAsJsonObject(), ownerField))) {
                out.add(e);
            }
        }
        return out;
    }
}
