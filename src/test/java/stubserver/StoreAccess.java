package stubserver;

import com.google.gson.JsonArray;

/** Lets tests change the stub server's seeded state. */
public final class StoreAccess {

    private StoreAccess() {
    }

    /** The school settings rows (skap_school_setting). */
    public static JsonArray settings(StubServer server) {
        return server.store().settings;
    }

    /** The subscription rows (get_subscription), one per student. */
    public static JsonArray subscriptions(StubServer server) {
        return server.store().subscriptions;
    }

    /** The app version rows (skap_app_version). */
    public static JsonArray appVersions(StubServer server) {
        return server.store().appVersions;
    }
}
