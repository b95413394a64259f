// Part of the stand-in for the app's server (stubs/server, see StubServer.java): the paths of the start.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The stand-in server's paths that the start (MainActivity) calls. */
class CoreRoutes {

    static void register(final StubServer s) {
        s.on("login", p -> {
            JsonObject user = s.find("users", "phonenumber", p.get("PHONENUMBER"));
            if (user == null) {
                return StubServer.codeReply("1605");
            }
            if (!user.get("password").getAsString().equals(p.get("PASSWORD"))) {
                return StubServer.codeReply("1606");
            }
            return user;
        });
        // Users ranked by credit score (kept in gender), highest first; k is the first row, i the end.
        s.on("info/", p -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement e : s.table("users")) {
                JsonObject u = e.getAsJsonObject().deepCopy();
                u.remove("password");
                users.add(u);
            }
            users.sort((a, b) -> StubServer.toInt(StubServer.str(a, "gender"), 0)
                    - StubServer.toInt(StubServer.str(b, "gender"), 0));
            return StubServer.page(users, p.get("k"), p.get("i"));
        });
        s.on("car", p -> s.table("carTypes"));
        s.on("goods", p -> s.table("truckTypes"));
        s.on("transport", p -> s.table("transportTypes"));
        s.on("transportgood", p -> s.table("transportGoods"));
        s.on("usertype", p -> s.table("userTypes"));
        s.on("getRailGoods", p -> s.table("railGoods"));
        s.on("getStation", p -> s.table("stations"));
        s.on("getTender", p -> s.table("tenders"));
        s.on("getIndexPrice", p -> s.table("prices"));
        s.on("getcar", p -> s.listing("cars", "data_user_id", "type_car", p));
        s.on("gettruck", p -> s.listing("trucks", "data_user_id", "car_type", p));
        s.on("getexpert", p -> s.listing("experts", "user_id", null, p));
        // The user's counts of car and bidding views, kept per user id.
        s.on("getTenderCount", p -> lookNumber(s, p.get("id")));
        s.on("upCar", p -> {
            lookNumber(s, p.get("id")).addProperty("carnumber", p.get("bin"));
            return StubServer.ok(true);
        });
        s.on("upBing", p -> {
            lookNumber(s, p.get("id")).addProperty("licensenumber", p.get("bin"));
            return StubServer.ok(true);
        });
    }

    private static JsonObject lookNumber(StubServer s, String id) {
        JsonObject n = s.find("lookNumbers", "id", id);
        if (n == null) {
            n = new JsonObject();
            n.addProperty("id", id);
            n.addProperty("carnumber", "0");
            n.addProperty("licensenumber", "0");
            s.table("lookNumbers").add(n);
        }
        return n;
    }
}
