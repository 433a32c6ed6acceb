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

    /** The stored rewards (et_reward). */
    public static JsonArray rewards(StubServer server) {
        return server.store().rewards;
    }

    /** The subjects (study_master). */
    public static JsonArray subjects(StubServer server) {
        return server.store().subjects;
    }

    /** The subscriptions (get_subscription). */
    public static JsonArray subscriptions(StubServer server) {
        return server.store().subscriptions;
    }

    /** The seeded users (user name, password, e-mail address, role). */
    public static JsonArray users(StubServer server) {
        return server.store().users;
    }

    /** The app version rows (skap_app_version). */
    public static JsonArray appVersions(StubServer server) {
        return server.store().appVersions;
    }

    /** The question board: each question with its replies. */
    public static JsonArray board(StubServer server) {
        return server.store().board;
    }

    /** The client requests (leads). */
    public static JsonArray leads(StubServer server) {
        return server.store().leads;
    }
}
