// Part of the stand-in for the app's server (stubs/server, see StubServer.java): the paths of the 发现 and 物流 pages.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stand-in server's paths for the 发现 and 物流 pages and the update check (see StubServer). */
class FindRoutes {

    static void register(StubServer s) {
        // The logistics companies.
        s.on("country", p -> s.table("enterprises"));
        // The newest version the server holds (largest VersionCode), as an UpdateInfo.
        s.on("appversion", p -> {
            JsonObject newest = new JsonObject();
            for (JsonElement e : s.table("appVersions")) {
                JsonObject v = e.getAsJsonObject();
                if (StubServer.toInt(StubServer.str(v, "VersionCode"), 0)
                        >= StubServer.toInt(StubServer.str(newest, "VersionCode"), 0)) {
                    newest = v;
                }
            }
            return newest;
        });
    }
}
