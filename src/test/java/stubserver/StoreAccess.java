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

    /** The client requests (leads). */
    public static JsonArray leads(StubServer server) {
        return server.store().leads;
    }
}
