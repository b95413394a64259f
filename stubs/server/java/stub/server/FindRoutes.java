package stub.server;

/** The stand-in server's paths for one part of the app (see StubServer). */
class FindRoutes {

    static void register(StubServer s) {
    }
}
