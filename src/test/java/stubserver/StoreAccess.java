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

    /** The students' subscription rows (get_subscription). */
    public static JsonArray subscriptions(StubServer server) {
        return server.store().subscriptions;
    }

    /** The stored notes (study_student_note). */
    public static JsonArray notes(StubServer server) {
        return server.store().notes;
    }

    /** The stored revision marks (study_student_mfr). */
    public static JsonArray revisionMarks(StubServer server) {
        return server.store().mfr;
    }

    /** The question board threads (study_question_board). */
    public static JsonArray board(StubServer server) {
        return server.store().board;
    }
}
