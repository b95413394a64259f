package stub.server;

/** The stand-in server's paths for one part of the app (see StubServer). */
class BrowseRoutes {

    static void register(StubServer s) {
    }
}
