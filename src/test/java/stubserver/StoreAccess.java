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

    /** The stored submissions, MCQ answers, descriptive answers and revision marks. */
    public static JsonArray submissions(StubServer server) {
        return server.store().submissions;
    }

    public static JsonArray mcqAnswers(StubServer server) {
        return server.store().mcqAnswers;
    }

    public static JsonArray desAnswers(StubServer server) {
        return server.store().desAnswers;
    }

    public static JsonArray revisionMarks(StubServer server) {
        return server.store().mfr;
    }

    /** The concepts' contents (study.concept_content). */
    public static JsonArray contents(StubServer server) {
        return server.store().contents;
    }

    /** The question bank (study.question). */
    public static JsonArray questions(StubServer server) {
        return server.store().questions;
    }

    /** Marks a question of an assignment for revision, as a POST study_student_mfr does. */
    public static void markForRevision(StubServer server, String studentId, int assignmentId, int questionId) {
        com.google.gson.JsonObject mark = new com.google.gson.JsonObject();
        mark.addProperty("student_id", studentId);
        mark.addProperty("assignment_id", assignmentId);
        mark.addProperty("question_id", questionId);
        server.store().addRevisionMark(mark);
    }

    /** Adds a note on a question, as a POST study_student_note does. */
    public static void addNote(StubServer server, String studentId, int assignmentId, int questionId, String text) {
        com.google.gson.JsonObject note = new com.google.gson.JsonObject();
        note.addProperty("student_id", studentId);
        note.addProperty("assignment_id", assignmentId);
        note.addProperty("question_id", questionId);
        note.addProperty("notes", text);
        server.store().saveNote(note);
    }

    public static JsonArray notes(StubServer server) {
        return server.store().notes;
    }

    /** Saves answers as a POST save_qad_answers does (the request as JSON text). */
    public static void saveAnswers(StubServer server, String request) {
        server.store().saveAnswers(new com.google.gson.JsonParser().parse(request).getAsJsonObject());
    }
}
