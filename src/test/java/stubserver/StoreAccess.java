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

    /** The stored subscription rows (get_subscription, get_all_subscription), seeded unpaid. */
    public static JsonArray subscriptions(StubServer server) {
        return server.store().subscriptions;
    }
}
