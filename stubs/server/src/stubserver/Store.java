package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-memory state of both backends. Each instance parses the seed file afresh, so every
 * server starts from the same data. Methods that change state are synchronized.
 */
public class Store {

    /** The app sends the user name with this prefix to the token call. */
    static final String LOGIN_PREFIX = "easytu_";
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JsonObject school;
    final JsonObject packageMaster;
    final JsonObject menus;
    final JsonArray classes, sections, roles, users, students, subscriptions, appVersions, catalog, settings, pages;
    final JsonArray subjects, syllabus, tracks, units, groups, concepts, contents, questions, assignments;
    final JsonArray submissions, mcqAnswers, desAnswers, rewards, board, notes, mfr;
    final JsonArray notifications = new JsonArray();
    /** Client requests (see {@link Leads}). */
    final JsonArray leads;
    /** Files uploaded with a client request, by their address under files/ (scm_pictures/<name>). */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> assignmentStatus = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private int nextId = 1000;

    /** A failed request: HTTP status and the JSON body to answer with. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final JsonElement body;

        Failure(int code, String message) {
            this(code, message(message));
        }

        Failure(int code, JsonElement body) {
            super(body.toString());
            this.code = code;
            this.body = body;
        }
    }

    private Store(JsonObject seed) {
        school = seed.getAsJsonObject("school");
        packageMaster = seed.getAsJsonObject("package_master");
        menus = seed.getAsJsonObject("menus");
        classes = seed.getAsJsonArray("classes");
        sections = seed.getAsJsonArray("sections");
        roles = seed.getAsJsonArray("roles");
        users = seed.getAsJsonArray("users");
        students = seed.getAsJsonArray("students");
        subscriptions = seed.getAsJsonArray("subscriptions");
        appVersions = seed.getAsJsonArray("app_versions");
        catalog = seed.getAsJsonArray("catalog");
        settings = seed.getAsJsonArray("school_settings");
        pages = seed.getAsJsonArray("pages");
        JsonObject study = seed.getAsJsonObject("study");
        subjects = study.getAsJsonArray("subject");
        syllabus = study.getAsJsonArray("syllabus");
        tracks = study.getAsJsonArray("track");
        units = study.getAsJsonArray("unit");
        groups = study.getAsJsonArray("group");
        concepts = study.getAsJsonArray("concept");
        contents = study.getAsJsonArray("concept_content");
        questions = study.getAsJsonArray("question");
        assignments = study.getAsJsonArray("assignment");
        submissions = seed.getAsJsonArray("submissions");
        mcqAnswers = seed.getAsJsonArray("mcq_answers");
        desAnswers = seed.getAsJsonArray("des_answers");
        rewards = seed.getAsJsonArray("rewards");
        board = seed.getAsJsonArray("question_board");
        notes = seed.getAsJsonArray("notes");
        mfr = seed.getAsJsonArray("mfr");
        leads = seed.getAsJsonArray("leads");
        // Seeded MCQ answers are marked like posted ones, and seeded submissions get their totals.
        for (JsonObject answer : list(mcqAnswers)) {
            JsonObject assignment = find(assignments, "id", str(answer, "assignment_id"));
            mark(answer, link(assignment, num(answer, "question_id")));
        }
        for (JsonObject submission : list(submissions)) {
            total(submission);
        }
    }

    static Store load(Path seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        return new Store(new JsonParser().parse(text).getAsJsonObject());
    }

    // ---------------------------------------------------------------- small helpers

    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("message", text);
        return o;
    }

    static JsonObject ok(String text, Object returnData) {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.addProperty("message", text);
        if (returnData instanceof Number) {
            o.addProperty("return_data", (Number) returnData);
        } else if (returnData instanceof JsonElement) {
            o.add("return_data", (JsonElement) returnData);
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        return toInt(str(o, key));
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The first object whose key equals value (ignoring case), or null. */
    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonObject o : list(array)) {
            if (!value.isEmpty() && str(o, key).equalsIgnoreCase(value)) {
                return o;
            }
        }
        return null;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    static long now() {
        return Instant.now().getEpochSecond();
    }

    private synchronized int newId() {
        return ++nextId;
    }

    private static boolean remove(JsonArray array, JsonObject item) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == item) {
                array.remove(i);
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- school, users, students

    /** True for the school's id and for the placeholder ids the app sends for its own school. */
    boolean isSchool(String id) {
        if (id.equalsIgnoreCase(str(school, "Id"))) {
            return true;
        }
        for (JsonElement alias : school.getAsJsonArray("Aliases")) {
            if (alias.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    String schoolId() {
        return str(school, "Id");
    }

    boolean isPage(String name) {
        for (JsonElement page : pages) {
            if (page.getAsString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    JsonObject user(String userId) {
        return find(users, "UserId", userId);
    }

    String roleName(String roleId) {
        return str(find(roles, "RoleId", roleId), "RoleName");
    }

    /** A student found by the student record id or by the student's own user id. */
    JsonObject student(String id) {
        JsonObject s = find(students, "Id", id);
        return s != null ? s : find(students, "UserId", id);
    }

    JsonObject requireStudent(String id) {
        JsonObject s = student(id);
        if (s == null) {
            throw new Failure(404, "Unknown student: " + id);
        }
        return s;
    }

    String className(JsonObject student) {
        return str(find(classes, "Id", str(student, "ClassId")), "ClassName");
    }

    /** Students whose parent is the given user, or the student whose user id it is. */
    List<JsonObject> studentsOfUser(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : list(students)) {
            if (str(s, "ParentUserId").equalsIgnoreCase(userId) || str(s, "UserId").equalsIgnoreCase(userId)) {
                out.add(s);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- token

    /** Checks name (with or without the app's prefix) and password; null when they do not match. */
    synchronized JsonObject token(String userName, String password, String clientId) {
        String name = userName.toLowerCase(Locale.ROOT).startsWith(LOGIN_PREFIX) ? userName.substring(LOGIN_PREFIX.length()) : userName;
        JsonObject user = find(users, "UserName", name);
        if (user == null || !str(user, "Password").equals(password)) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "UserId"));
        ZonedDateTime issued = ZonedDateTime.now(ZoneOffset.UTC);
        int lifetime = 1209599;
        JsonObject t = new JsonObject();
        t.addProperty("access_token", token);
        t.addProperty("token_type", "bearer");
        t.addProperty("expires_in", lifetime);
        t.addProperty("client_id", clientId);
        t.addProperty("userName", userName);
        t.addProperty("UserId", str(user, "UserId"));
        t.addProperty("RoleId", str(user, "RoleId"));
        t.addProperty("SchoolId", schoolId());
        t.addProperty(".issued", DateTimeFormatter.RFC_1123_DATE_TIME.format(issued));
        t.addProperty(".expires", DateTimeFormatter.RFC_1123_DATE_TIME.format(issued.plusSeconds(lifetime)));
        return t;
    }

    /** The user id of a "bearer <token>" header issued by {@link #token}, or null. */
    synchronized String userOfAuthorization(String header) {
        String[] parts = header.trim().split("\\s+");
        return parts.length == 2 && parts[0].equalsIgnoreCase("bearer") ? tokens.get(parts[1]) : null;
    }

    /** Stores one posted notification item; answers its new item id. */
    synchronized String addNotification(JsonObject item, String userId, boolean push, boolean sms) {
        JsonObject stored = item.deepCopy();
        String id = UUID.randomUUID().toString();
        stored.addProperty("ItemId", id);
        stored.addProperty("PostedBy", userId);
        stored.addProperty("PushNotified", push);
        stored.addProperty("SendSMS", sms);
        notifications.add(stored);
        return id;
    }

    /** The notifications posted so far (copies), oldest first. */
    public synchronized List<JsonObject> notifications() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : list(notifications)) {
            out.add(n.deepCopy());
        }
        return out;
    }

    // ---------------------------------------------------------------- subscription

    /** The student's current subscription; a student without one is "not_booked". */
    synchronized JsonObject subscription(String studentId) {
        JsonObject current = find(subscriptions, "student_id", str(requireStudent(studentId), "Id"));
        JsonObject out = new JsonObject();
        if (current == null) {
            current = new JsonObject();
            current.addProperty("status", "not_booked");
            for (String key : Arrays.asList("package", "subjects", "start_date", "end_date", "grace_end_date")) {
                current.addProperty(key, "");
            }
        } else {
            current = current.deepCopy();
            current.remove("student_id");
        }
        out.add("current_subscription", current);
        out.add("package_master", packageMaster.deepCopy());
        return out;
    }

    /** Running (active or grace) subscriptions of the user's children. None are seeded. */
    synchronized JsonObject allSubscriptions(String userId) {
        List<JsonObject> running = new ArrayList<>();
        for (JsonObject s : studentsOfUser(userId)) {
            JsonObject sub = find(subscriptions, "student_id", str(s, "Id"));
            String status = str(sub, "status");
            if (status.equals("active") || status.equals("grace")) {
                running.add(sub.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("all_active", array(running));
        out.add("subject_names", packageMaster.get("subject_names").deepCopy());
        return out;
    }

    // ---------------------------------------------------------------- study data

    JsonObject concept(int id) {
        return find(concepts, "id", String.valueOf(id));
    }

    JsonObject question(int id) {
        return find(questions, "id", String.valueOf(id));
    }

    /** The assignment's link to a question (id, question_id, marks), or null. */
    static JsonObject link(JsonObject assignment, int questionId) {
        if (assignment == null) {
            return null;
        }
        return find(assignment.getAsJsonArray("questions"), "question_id", String.valueOf(questionId));
    }

    /** A concept with the fields of a concept row (question_count, school_id added). */
    JsonObject conceptView(JsonObject concept) {
        JsonObject c = concept.deepCopy();
        int count = 0;
        for (JsonObject q : list(questions)) {
            count += num(q, "concept_id") == num(concept, "id") ? 1 : 0;
        }
        c.addProperty("question_count", count);
        c.addProperty("school_id", schoolId());
        return c;
    }

    /** A question as the app sees it while answering: no correct option, concept ids added. */
    JsonObject questionView(JsonObject question) {
        JsonObject q = question.deepCopy();
        q.remove("correct_option");
        JsonObject c = concept(num(question, "concept_id"));
        for (String key : Arrays.asList("subject_id", "unit_id", "group_id", "track_id", "syllabus_id")) {
            q.addProperty(key, num(c, key));
        }
        return q;
    }

    JsonObject metadata() {
        JsonObject m = new JsonObject();
        m.add("subject", subjects.deepCopy());
        m.add("unit", units.deepCopy());
        m.add("track", tracks.deepCopy());
        m.add("group", groups.deepCopy());
        m.add("syllabus", syllabus.deepCopy());
        List<JsonObject> cs = new ArrayList<>();
        list(concepts).forEach(c -> cs.add(conceptView(c)));
        m.add("concept", array(cs));
        m.add("concept_content", contents.deepCopy());
        return m;
    }

    JsonObject conceptList() {
        JsonObject out = new JsonObject();
        List<JsonObject> cs = new ArrayList<>();
        list(concepts).forEach(c -> cs.add(conceptView(c)));
        out.add("concepts", array(cs));
        out.add("concept_contents", contents.deepCopy());
        return out;
    }

    /** The class to use: the name sent, or the student's own class when none was sent. */
    String classFor(String className, JsonObject student) {
        String name = className.trim();
        return name.isEmpty() || name.equals("null") ? className(student) : name;
    }

    List<JsonObject> assignmentsOfClass(String className) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list(assignments)) {
            if (str(a, "class_name").equalsIgnoreCase(className)) {
                out.add(a);
            }
        }
        return out;
    }

    synchronized JsonArray allAssignments(String className, String studentId) {
        JsonObject student = requireStudent(studentId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : assignmentsOfClass(classFor(className, student))) {
            JsonObject row = new JsonObject();
            for (String key : Arrays.asList("id", "name", "assignment_type", "subject_id", "status")) {
                row.add(key, a.get(key));
            }
            out.add(row);
        }
        return array(out);
    }

    /** get_qad: the class's assignments with their questions, concepts and the student's submissions. */
    synchronized JsonObject qad(String className, String studentId) {
        JsonObject student = requireStudent(studentId);
        List<JsonObject> out = new ArrayList<>();
        Set<Integer> questionIds = new LinkedHashSet<>();
        for (JsonObject a : assignmentsOfClass(classFor(className, student))) {
            JsonObject copy = a.deepCopy();
            copy.remove("class_name");
            copy.addProperty("school_id", schoolId());
            copy.addProperty("total_questions", a.getAsJsonArray("questions").size());
            JsonArray links = new JsonArray();
            for (JsonObject l : list(a.getAsJsonArray("questions"))) {
                JsonObject row = l.deepCopy();
                row.addProperty("assignment_id", num(a, "id"));
                row.addProperty("answer", "");
                links.add(row);
                questionIds.add(num(l, "question_id"));
            }
            copy.add("questions", links);
            out.add(copy);
        }
        List<JsonObject> qs = new ArrayList<>();
        Set<Integer> conceptIds = new LinkedHashSet<>();
        for (int id : questionIds) {
            JsonObject q = question(id);
            if (q != null) {
                qs.add(questionView(q));
                conceptIds.add(num(q, "concept_id"));
            }
        }
        List<JsonObject> cs = new ArrayList<>();
        List<JsonObject> ccs = new ArrayList<>();
        for (int id : conceptIds) {
            cs.add(conceptView(concept(id)));
            for (JsonObject cc : list(contents)) {
                if (num(cc, "concept_id") == id) {
                    ccs.add(cc.deepCopy());
                }
            }
        }
        JsonArray subs = array(submissionsOf(str(student, "Id")));
        JsonObject all = new JsonObject();
        all.add("all_submission_details", subs);
        JsonObject data = new JsonObject();
        data.add("qad_assignment", array(out));
        data.add("qad_questions", array(qs));
        data.add("qad_concepts", array(cs));
        data.add("qad_concept_contents", array(ccs));
        data.add("studentallsubmissions", all);
        data.add("all_submission_details", subs.deepCopy());
        return data;
    }

    // ---------------------------------------------------------------- answers and submissions

    private List<JsonObject> submissionsOf(String studentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : list(submissions)) {
            if (str(s, "student_id").equalsIgnoreCase(studentId)) {
                out.add(s.deepCopy());
            }
        }
        return out;
    }

    private JsonObject submission(String studentId, int assignmentId) {
        for (JsonObject s : list(submissions)) {
            if (str(s, "student_id").equalsIgnoreCase(studentId) && num(s, "assignment_id") == assignmentId) {
                return s;
            }
        }
        return null;
    }

    private static boolean closed(JsonObject submission) {
        String status = str(submission, "status");
        return status.equals("submitted") || status.equals("checked");
    }

    private JsonObject answer(JsonArray answers, String studentId, int assignmentId, int questionId) {
        for (JsonObject a : list(answers)) {
            if (str(a, "student_id").equalsIgnoreCase(studentId) && num(a, "assignment_id") == assignmentId
                    && num(a, "question_id") == questionId) {
                return a;
            }
        }
        return null;
    }

    private List<JsonObject> answersOf(JsonArray answers, String studentId, int assignmentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list(answers)) {
            if (str(a, "student_id").equalsIgnoreCase(studentId) && num(a, "assignment_id") == assignmentId) {
                out.add(a);
            }
        }
        return out;
    }

    synchronized JsonObject studentAnswers(String studentId, int assignmentId) {
        String id = str(requireStudent(studentId), "Id");
        JsonObject out = new JsonObject();
        out.add("mcq_answers", array(answersOf(mcqAnswers, id, assignmentId)).deepCopy());
        out.add("des_answers", array(answersOf(desAnswers, id, assignmentId)).deepCopy());
        return out;
    }

    /** Letters of an MCQ answer, upper case, sorted, comma-joined: " c,a " becomes "A,C". */
    static String letters(String answer) {
        List<String> parts = new ArrayList<>();
        for (String part : answer.toUpperCase(Locale.ROOT).split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        parts.sort(null);
        return String.join(",", parts);
    }

    static String grade(int got, int max) {
        if (max <= 0) {
            return "";
        }
        int percent = got * 100 / max;
        return percent >= 90 ? "A" : percent >= 75 ? "B" : percent >= 60 ? "C" : percent >= 40 ? "D" : "E";
    }

    /** Marks an MCQ answer against the question's correct option and the assignment's marks. */
    private void mark(JsonObject answer, JsonObject link) {
        JsonObject question = question(num(answer, "question_id"));
        boolean right = question != null && !str(answer, "answer").isEmpty()
                && letters(str(answer, "answer")).equals(letters(str(question, "correct_option")));
        int max = num(link, "marks");
        int marks = right ? max : 0;
        answer.addProperty("result", right ? 1 : 0);
        answer.addProperty("marks_obtained", marks);
        answer.addProperty("grade_obtained", grade(marks, max));
    }

    /** Sets a submission's marks, maximum and grade from the stored answers. */
    private void total(JsonObject submission) {
        String studentId = str(submission, "student_id");
        int assignmentId = num(submission, "assignment_id");
        JsonObject assignment = find(assignments, "id", String.valueOf(assignmentId));
        int got = 0;
        int max = 0;
        for (JsonObject l : list(assignment.getAsJsonArray("questions"))) {
            max += num(l, "marks");
        }
        for (JsonObject a : answersOf(mcqAnswers, studentId, assignmentId)) {
            got += num(a, "marks_obtained");
        }
        for (JsonObject a : answersOf(desAnswers, studentId, assignmentId)) {
            got += num(a, "marks_obtained");
        }
        submission.addProperty("marks_obtained", got);
        submission.addProperty("max_marks", max);
        submission.addProperty("grade_obtained", grade(got, max));
    }

    /** save_qad_answers: stores the posted answers; status "submitted" closes the assignment. */
    synchronized JsonObject saveAnswers(JsonObject request) {
        JsonObject student = requireStudent(str(request, "currentStudentId"));
        String studentId = str(student, "Id");
        int assignmentId = num(request, "currentAssignmentId");
        JsonObject assignment = find(assignments, "id", String.valueOf(assignmentId));
        if (assignment == null || !str(assignment, "class_name").equalsIgnoreCase(className(student))) {
            throw new Failure(404, "Unknown assignment for this student: " + assignmentId);
        }
        String status = str(request, "status");
        if (!status.equals("saved") && !status.equals("submitted")) {
            throw new Failure(400, "status must be \"saved\" or \"submitted\".");
        }
        JsonObject submission = submission(studentId, assignmentId);
        if (submission != null && closed(submission)) {
            return message("This assignment has already been submitted.");
        }
        List<JsonObject> savedMcq = new ArrayList<>();
        for (JsonObject posted : list(arrayOrEmpty(request, "mcq_answers"))) {
            JsonObject stored = upsert(mcqAnswers, posted, studentId, assignment);
            stored.addProperty("answer", letters(str(posted, "answer")));
            mark(stored, link(assignment, num(stored, "question_id")));
            savedMcq.add(stored.deepCopy());
        }
        List<JsonObject> savedDes = new ArrayList<>();
        for (JsonObject posted : list(arrayOrEmpty(request, "des_answers"))) {
            JsonObject stored = upsert(desAnswers, posted, studentId, assignment);
            stored.addProperty("answer_text", str(posted, "answer_text"));
            stored.addProperty("result", num(posted, "result"));
            stored.addProperty("marks_obtained", num(posted, "marks_obtained"));
            stored.addProperty("grade_obtained", str(posted, "grade_obtained"));
            stored.addProperty("remarks", str(posted, "remarks"));
            savedDes.add(stored.deepCopy());
        }
        if (submission == null) {
            submission = new JsonObject();
            submission.addProperty("assignment_id", assignmentId);
            submission.addProperty("student_id", studentId);
            submissions.add(submission);
        }
        submission.addProperty("status", status);
        submission.addProperty("submission_date", status.equals("submitted") ? now() : 0);
        total(submission);
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        data.add("des_answers", array(savedDes));
        data.add("mcq_answers", array(savedMcq));
        data.addProperty("currentAssignmentId", assignmentId);
        data.addProperty("currentSchoolId", str(request, "currentSchoolId"));
        data.addProperty("currentStudentId", studentId);
        return ok(status.equals("submitted") ? "Assignment submitted successfully." : "Answer saved successfully.", data);
    }

    private static JsonArray arrayOrEmpty(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The stored answer the posted one updates (by id, else by question), or a new one. */
    private JsonObject upsert(JsonArray answers, JsonObject posted, String studentId, JsonObject assignment) {
        int assignmentId = num(assignment, "id");
        int questionId = num(posted, "question_id");
        if (link(assignment, questionId) == null) {
            throw new Failure(400, "Question " + questionId + " is not part of assignment " + assignmentId + ".");
        }
        JsonObject stored = find(answers, "id", str(posted, "id"));
        if (stored == null || !str(stored, "student_id").equalsIgnoreCase(studentId)) {
            stored = answer(answers, studentId, assignmentId, questionId);
        }
        if (stored == null) {
            stored = new JsonObject();
            stored.addProperty("id", newId());
            stored.addProperty("assignment_id", assignmentId);
            stored.addProperty("question_id", questionId);
            stored.addProperty("student_id", studentId);
            answers.add(stored);
        }
        stored.addProperty("answered_on", now());
        return stored;
    }

    /** retake_test: drops the student's answers and submission for the assignment. */
    synchronized JsonObject retake(String studentId, int assignmentId) {
        String id = str(requireStudent(studentId), "Id");
        if (find(assignments, "id", String.valueOf(assignmentId)) == null) {
            throw new Failure(404, "Unknown assignment: " + assignmentId);
        }
        answersOf(mcqAnswers, id, assignmentId).forEach(a -> remove(mcqAnswers, a));
        answersOf(desAnswers, id, assignmentId).forEach(a -> remove(desAnswers, a));
        JsonObject submission = submission(id, assignmentId);
        if (submission != null) {
            remove(submissions, submission);
        }
        return ok("The test can be taken again.", null);
    }

    synchronized JsonObject assignmentStatus(String studentId, String status) {
        if (!status.equals("started") && !status.equals("finished")) {
            throw new Failure(400, "status must be \"started\" or \"finished\".");
        }
        String id = str(requireStudent(studentId), "Id");
        assignmentStatus.put(id, status);
        JsonObject out = new JsonObject();
        out.addProperty("student_id", id);
        out.addProperty("status", status);
        return out;
    }

    // ---------------------------------------------------------------- scores

    /** One question of a submitted assignment with the student's answer (null when unanswered). */
    private record Row(JsonObject assignment, JsonObject link, JsonObject question, JsonObject answer) {
        boolean mcq() {
            return str(question, "question_type").equalsIgnoreCase("mcq");
        }
    }

    /** Scores count the questions of the assignments the student has submitted. */
    private List<Row> scoredRows(String studentId) {
        List<Row> rows = new ArrayList<>();
        for (JsonObject s : list(submissions)) {
            if (!str(s, "student_id").equalsIgnoreCase(studentId) || !closed(s)) {
                continue;
            }
            JsonObject a = find(assignments, "id", str(s, "assignment_id"));
            for (JsonObject l : list(a.getAsJsonArray("questions"))) {
                JsonObject q = question(num(l, "question_id"));
                boolean mcq = str(q, "question_type").equalsIgnoreCase("mcq");
                rows.add(new Row(a, l, q, answer(mcq ? mcqAnswers : desAnswers, studentId, num(a, "id"), num(q, "id"))));
            }
        }
        return rows;
    }

    /** Concepts with at least one scored question, with marks, maximum and the questions. */
    private List<JsonObject> overallConcepts(List<Row> rows, int subjectId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(concepts)) {
            if (subjectId != 0 && num(c, "subject_id") != subjectId) {
                continue;
            }
            int got = 0;
            int max = 0;
            boolean attempted = false;
            JsonArray qs = new JsonArray();
            for (Row r : rows) {
                if (num(r.question, "concept_id") != num(c, "id")) {
                    continue;
                }
                max += num(r.link, "marks");
                got += num(r.answer, "marks_obtained");
                attempted |= r.answer != null;
                JsonObject aq = new JsonObject();
                aq.add("id", r.link.get("id"));
                aq.addProperty("assignment_id", num(r.assignment, "id"));
                aq.addProperty("question_id", num(r.question, "id"));
                aq.addProperty("marks", num(r.link, "marks"));
                aq.addProperty("assignment_type", str(r.assignment, "assignment_type"));
                JsonObject item = new JsonObject();
                item.add("question", questionView(r.question));
                item.add("assignment_question", aq);
                if (r.answer == null) {
                    item.add("student_answer", JsonNull.INSTANCE);
                } else {
                    JsonObject sa = new JsonObject();
                    sa.add("id", r.answer.get("id"));
                    sa.addProperty("answer", str(r.answer, "answer"));
                    sa.addProperty("answer_text", str(r.answer, "answer_text"));
                    sa.addProperty("marks_obtained", num(r.answer, "marks_obtained"));
                    sa.addProperty("result", num(r.answer, "result"));
                    sa.addProperty("grade_obtained", str(r.answer, "grade_obtained"));
                    item.add("student_answer", sa);
                }
                item.addProperty("mcq_ans", r.mcq() ? str(r.question, "correct_option") : "");
                qs.add(item);
            }
            if (qs.size() > 0) {
                JsonObject oc = conceptView(c);
                oc.addProperty("marks_obtained", got);
                oc.addProperty("max_marks", max);
                oc.addProperty("attempted", attempted);
                oc.add("questions", qs);
                out.add(oc);
            }
        }
        return out;
    }

    synchronized JsonObject overallScore(String studentId) {
        JsonObject out = new JsonObject();
        out.add("concepts", array(overallConcepts(scoredRows(str(requireStudent(studentId), "Id")), 0)));
        out.add("concept_contents", contents.deepCopy());
        return out;
    }

    synchronized JsonObject overallScoreBySubject(String studentId) {
        List<Row> rows = scoredRows(str(requireStudent(studentId), "Id"));
        List<JsonObject> subs = new ArrayList<>();
        for (JsonObject s : list(subjects)) {
            JsonObject subject = new JsonObject();
            subject.add("id", s.get("id"));
            subject.add("name", s.get("name"));
            subject.add("concepts", array(overallConcepts(rows, num(s, "id"))));
            subs.add(subject);
        }
        JsonObject out = new JsonObject();
        out.add("subjects", array(subs));
        out.add("concept_contents", contents.deepCopy());
        return out;
    }

    /** One entry per month from start to end ("Jan-2024"), attempted/correct per subject. */
    synchronized JsonArray scoreForPeriod(String studentId, String start, String end) {
        List<Row> rows = scoredRows(str(requireStudent(studentId), "Id"));
        YearMonth from;
        YearMonth to;
        try {
            from = YearMonth.from(LocalDate.parse(start.trim().substring(0, 10)));
            to = YearMonth.from(LocalDate.parse(end.trim().substring(0, 10)));
        } catch (RuntimeException e) {
            throw new Failure(400, "start_date and end_date must be yyyy-MM-dd.");
        }
        JsonArray out = new JsonArray();
        for (YearMonth m = from; !m.isAfter(to); m = m.plusMonths(1)) {
            JsonArray scores = new JsonArray();
            for (JsonObject s : list(subjects)) {
                int attempted = 0;
                int correct = 0;
                for (Row r : rows) {
                    JsonObject c = concept(num(r.question, "concept_id"));
                    if (r.answer == null || num(c, "subject_id") != num(s, "id")) {
                        continue;
                    }
                    YearMonth answered = YearMonth.from(Instant.ofEpochSecond(num(r.answer, "answered_on")).atZone(ZoneOffset.UTC));
                    if (answered.equals(m)) {
                        attempted++;
                        correct += num(r.answer, "result") == 1 ? 1 : 0;
                    }
                }
                JsonObject score = new JsonObject();
                score.add("subject_id", s.get("id"));
                score.add("subject_name", s.get("name"));
                score.addProperty("attempted", attempted);
                score.addProperty("correct", correct);
                scores.add(score);
            }
            JsonObject period = new JsonObject();
            period.addProperty("name", m.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + "-" + m.getYear());
            period.addProperty("start_date", m.atDay(1).toString());
            period.addProperty("end_date", m.atEndOfMonth().toString());
            period.add("subject_scores", scores);
            out.add(period);
        }
        return out;
    }

    /** get_qad_past: the student's submitted assignments with every question and answer. */
    synchronized JsonArray past(String studentId) {
        String id = str(requireStudent(studentId), "Id");
        JsonArray out = new JsonArray();
        for (JsonObject s : list(submissions)) {
            if (!str(s, "student_id").equalsIgnoreCase(id) || !closed(s)) {
                continue;
            }
            JsonObject a = find(assignments, "id", str(s, "assignment_id"));
            JsonArray qs = new JsonArray();
            int correct = 0;
            for (Row r : scoredRows(id)) {
                if (r.assignment != a) {
                    continue;
                }
                JsonObject c = concept(num(r.question, "concept_id"));
                JsonObject q = new JsonObject();
                q.add("assignment_question_id", r.link.get("id"));
                q.addProperty("assignment_id", num(a, "id"));
                q.addProperty("question_id", num(r.question, "id"));
                q.addProperty("max_marks", num(r.link, "marks"));
                q.addProperty("marks_obtained", num(r.answer, "marks_obtained"));
                q.addProperty("result", num(r.answer, "result"));
                if (r.mcq() && r.answer != null) {
                    q.addProperty("student_answer", str(r.answer, "answer"));
                } else {
                    q.add("student_answer", JsonNull.INSTANCE);
                }
                for (String key : Arrays.asList("question_type", "difficulty_level", "question_text",
                        "option_a", "option_b", "option_c", "option_d", "option_e")) {
                    q.addProperty(key, str(r.question, key));
                }
                q.addProperty("des_answer", r.mcq() ? "" : str(r.answer, "answer_text"));
                q.addProperty("mcq_answer", r.mcq() ? str(r.question, "correct_option") : "");
                for (String key : Arrays.asList("track_id", "syllabus_id", "subject_id", "unit_id", "group_id")) {
                    q.addProperty(key, num(c, key));
                }
                q.addProperty("concept_id", num(c, "id"));
                q.add("question_attachments", r.question.get("attachments").deepCopy());
                q.addProperty("Createdby", str(a, "createdby"));
                correct += num(r.answer, "result") == 1 ? 1 : 0;
                qs.add(q);
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", num(a, "id"));
            row.addProperty("name", str(a, "name"));
            row.addProperty("assignment_status", str(a, "status"));
            row.addProperty("student_submission_status", str(s, "status"));
            row.addProperty("total_questions", qs.size());
            row.addProperty("correct_questions", String.valueOf(correct));
            row.add("questions", qs);
            row.add("attachments", a.get("attachments").deepCopy());
            row.addProperty("submission_date", num(s, "submission_date"));
            row.add("student_attachments", new JsonArray());
            row.addProperty("assignment_type", str(a, "assignment_type"));
            row.addProperty("subject_id", num(a, "subject_id"));
            row.addProperty("marks_obtained", num(s, "marks_obtained"));
            row.addProperty("max_marks", num(s, "max_marks"));
            row.addProperty("grade_obtained", str(s, "grade_obtained"));
            out.add(row);
        }
        return out;
    }

    // ---------------------------------------------------------------- revision marks and notes

    synchronized JsonObject revisionMarks(String studentId, String status) {
        String id = str(requireStudent(studentId), "Id");
        List<JsonObject> items = new ArrayList<>();
        Set<Integer> assignmentIds = new LinkedHashSet<>();
        Set<Integer> questionIds = new LinkedHashSet<>();
        for (JsonObject m : list(mfr)) {
            if (str(m, "student_id").equalsIgnoreCase(id) && (status.isEmpty() || str(m, "status").equals(status))) {
                items.add(m.deepCopy());
                if (num(m, "assignment_id") != 0) {
                    assignmentIds.add(num(m, "assignment_id"));
                }
                if (num(m, "question_id") != 0) {
                    questionIds.add(num(m, "question_id"));
                }
            }
        }
        List<JsonObject> linked = new ArrayList<>();
        for (int aid : assignmentIds) {
            JsonObject a = find(assignments, "id", String.valueOf(aid));
            if (a == null) {
                continue;
            }
            a = a.deepCopy();
            a.addProperty("total_questions", a.getAsJsonArray("questions").size());
            a.addProperty("school_id", schoolId());
            a.remove("questions");
            a.remove("class_name");
            a.remove("attachments");
            linked.add(a);
        }
        List<JsonObject> linkedQuestions = new ArrayList<>();
        List<JsonObject> correct = new ArrayList<>();
        for (int qid : questionIds) {
            JsonObject q = question(qid);
            if (q == null) {
                continue;
            }
            linkedQuestions.add(questionView(q));
            if (str(q, "question_type").equalsIgnoreCase("mcq")) {
                JsonObject c = new JsonObject();
                c.addProperty("question_id", qid);
                c.addProperty("correct_option", str(q, "correct_option"));
                correct.add(c);
            }
        }
        JsonObject out = new JsonObject();
        out.add("items", array(items));
        out.add("linked_assignments", array(linked));
        out.add("linked_questions", array(linkedQuestions));
        out.add("correct_answers", array(correct));
        return out;
    }

    /** Adds a revision mark; an existing mark for the same item is answered with its id. */
    synchronized JsonObject addRevisionMark(JsonObject posted) {
        String id = str(requireStudent(str(posted, "student_id")), "Id");
        for (JsonObject m : list(mfr)) {
            if (str(m, "student_id").equalsIgnoreCase(id) && num(m, "assignment_id") == num(posted, "assignment_id")
                    && num(m, "concept_id") == num(posted, "concept_id") && num(m, "question_id") == num(posted, "question_id")) {
                return ok("Already marked for revision.", num(m, "id"));
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", newId());
        m.addProperty("student_id", id);
        m.addProperty("assignment_id", num(posted, "assignment_id"));
        m.addProperty("concept_id", num(posted, "concept_id"));
        m.addProperty("question_id", num(posted, "question_id"));
        m.addProperty("status", str(posted, "status").isEmpty() ? "0" : str(posted, "status"));
        m.addProperty("createdon", now());
        mfr.add(m);
        return ok("Marked for revision.", num(m, "id"));
    }

    synchronized JsonObject deleteRevisionMark(String id) {
        JsonObject m = find(mfr, "id", id);
        if (m == null) {
            throw new Failure(404, "No revision mark " + id + ".");
        }
        remove(mfr, m);
        return ok("Revision mark removed.", null);
    }

    synchronized JsonObject notesOf(String studentId, String status) {
        String id = str(requireStudent(studentId), "Id");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject n : list(notes)) {
            if (str(n, "student_id").equalsIgnoreCase(id) && (status.isEmpty() || str(n, "status").equals(status))) {
                JsonObject item = n.deepCopy();
                item.addProperty("assignment_name", str(find(assignments, "id", str(n, "assignment_id")), "name"));
                item.addProperty("question_text", str(question(num(n, "question_id")), "question_text"));
                items.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("items", array(items));
        return out;
    }

    /** Adds a note, or updates the note named by a non-empty id. */
    synchronized JsonObject saveNote(JsonObject posted) {
        String studentId = str(requireStudent(str(posted, "student_id")), "Id");
        JsonObject note = str(posted, "id").isEmpty() ? null : find(notes, "id", str(posted, "id"));
        if (note == null) {
            if (!str(posted, "id").isEmpty()) {
                throw new Failure(404, "No note " + str(posted, "id") + ".");
            }
            note = new JsonObject();
            note.addProperty("id", newId());
            note.addProperty("student_id", studentId);
            note.addProperty("assignment_id", num(posted, "assignment_id"));
            note.addProperty("concept_id", num(posted, "concept_id"));
            note.addProperty("question_id", num(posted, "question_id"));
            notes.add(note);
        }
        note.addProperty("notes", str(posted, "notes"));
        note.addProperty("status", str(posted, "status").isEmpty() ? "0" : str(posted, "status"));
        long modified = toInt(str(posted, "lastmodifiedon"));
        note.addProperty("lastmodifiedon", modified > 0 ? modified : now());
        return ok("Note saved.", num(note, "id"));
    }

    synchronized JsonObject deleteNote(String id) {
        JsonObject note = find(notes, "id", id);
        if (note == null) {
            throw new Failure(404, "No note " + id + ".");
        }
        remove(notes, note);
        return ok("Note deleted.", null);
    }

    // ---------------------------------------------------------------- rewards

    synchronized JsonObject rewardsOf(String studentId) {
        String id = str(requireStudent(studentId), "Id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : list(rewards)) {
            if (str(r, "student_id").equalsIgnoreCase(id)) {
                mine.add(r.deepCopy());
            }
        }
        mine.sort((x, y) -> str(x, "reward_date").compareTo(str(y, "reward_date")));
        List<JsonObject> totals = new ArrayList<>();
        for (JsonObject s : list(subjects)) {
            int points = 0;
            int entries = 0;
            for (JsonObject r : mine) {
                if (num(r, "subject") == num(s, "id")) {
                    points += num(r, "reward_point");
                    entries++;
                }
            }
            JsonObject t = new JsonObject();
            t.add("subject_id", s.get("id"));
            t.add("subject_name", s.get("name"));
            t.addProperty("total_points", points);
            t.addProperty("total_entries", entries);
            totals.add(t);
        }
        JsonObject out = new JsonObject();
        out.add("subject_total", array(totals));
        out.add("all_rewards", array(mine));
        return out;
    }

    synchronized JsonObject saveReward(JsonObject posted) {
        String studentId = str(requireStudent(str(posted, "student_id")), "Id");
        if (find(subjects, "id", str(posted, "subject")) == null) {
            throw new Failure(400, "Unknown subject: " + str(posted, "subject"));
        }
        int points = num(posted, "reward_point");
        if (points <= 0) {
            throw new Failure(400, "reward_point must be a positive number.");
        }
        String date = str(posted, "reward_date").trim();
        try {
            date = date.length() == 10 ? LocalDate.parse(date) + " 00:00:00" : DATE_TIME.format(DATE_TIME.parse(date));
        } catch (RuntimeException e) {
            throw new Failure(400, "reward_date must be yyyy-MM-dd.");
        }
        // One reward per student, subject and day: the app sends today's points again with each
        // submission, so a later one for the same day replaces the earlier points.
        JsonObject r = null;
        for (JsonObject old : list(rewards)) {
            if (str(old, "student_id").equalsIgnoreCase(studentId) && num(old, "subject") == num(posted, "subject")
                    && str(old, "reward_date").equals(date)) {
                r = old;
            }
        }
        if (r == null) {
            r = new JsonObject();
            r.addProperty("id", newId());
            rewards.add(r);
        }
        r.addProperty("student_id", studentId);
        r.addProperty("user_id", str(posted, "user_id"));
        r.addProperty("subject", String.valueOf(num(posted, "subject")));
        r.addProperty("reward_point", points);
        r.addProperty("reward_date", date);
        r.addProperty("created_on", now());
        return ok("Reward saved successfully.", num(r, "id"));
    }

    // ---------------------------------------------------------------- question board

    /** Questions asked by the user, asked for the student with that id, or for the user's children. */
    synchronized JsonArray boardOfAsker(String userId) {
        Set<String> studentIds = new LinkedHashSet<>();
        studentsOfUser(userId).forEach(s -> studentIds.add(str(s, "Id").toLowerCase(Locale.ROOT)));
        JsonObject student = student(userId);
        if (student != null) {
            studentIds.add(str(student, "Id").toLowerCase(Locale.ROOT));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : list(board)) {
            if (str(q, "asked_by").equalsIgnoreCase(userId) || studentIds.contains(str(q, "student_id").toLowerCase(Locale.ROOT))) {
                out.add(q.deepCopy());
            }
        }
        return array(out);
    }

    synchronized JsonArray boardOfStudent(String studentId) {
        String id = str(requireStudent(studentId), "Id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : list(board)) {
            if (str(q, "student_id").equalsIgnoreCase(id)) {
                out.add(q.deepCopy());
            }
        }
        return array(out);
    }

    /**
     * The board of a non-student user: questions referred to the user, asked by the user or for
     * the user's children (every question for an admin), with what they link to.
     */
    synchronized JsonObject boardOfTeacher(String userId) {
        boolean admin = roleName(str(user(userId), "RoleId")).equalsIgnoreCase("Admin");
        Set<String> children = new LinkedHashSet<>();
        studentsOfUser(userId).forEach(s -> children.add(str(s, "Id").toLowerCase(Locale.ROOT)));
        List<JsonObject> items = new ArrayList<>();
        Set<Integer> questionIds = new LinkedHashSet<>();
        Set<Integer> conceptIds = new LinkedHashSet<>();
        Set<Integer> assignmentIds = new LinkedHashSet<>();
        for (JsonObject q : list(board)) {
            if (admin || str(q, "referred_to").equalsIgnoreCase(userId) || str(q, "asked_by").equalsIgnoreCase(userId)
                    || children.contains(str(q, "student_id").toLowerCase(Locale.ROOT))) {
                items.add(q.deepCopy());
                questionIds.add(num(q, "question_id"));
                conceptIds.add(num(q, "concept_id"));
                assignmentIds.add(num(q, "assignment_id"));
            }
        }
        List<JsonObject> lq = new ArrayList<>();
        questionIds.stream().map(this::question).filter(q -> q != null).forEach(q -> lq.add(questionView(q)));
        List<JsonObject> lc = new ArrayList<>();
        conceptIds.stream().map(this::concept).filter(c -> c != null).forEach(c -> lc.add(conceptView(c)));
        List<JsonObject> la = new ArrayList<>();
        for (int aid : assignmentIds) {
            JsonObject a = find(assignments, "id", String.valueOf(aid));
            if (a != null) {
                JsonObject row = new JsonObject();
                row.add("id", a.get("id"));
                row.add("name", a.get("name"));
                row.add("assignment_type", a.get("assignment_type"));
                la.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.add("qbitems", array(items));
        out.add("linked_questions", array(lq));
        out.add("linked_concepts", array(lc));
        out.add("linked_assignments", array(la));
        return out;
    }

    private JsonObject addReply(JsonObject question, String by, String text) {
        if (user(by) == null) {
            throw new Failure(400, "Unknown user: " + by);
        }
        if (text.trim().isEmpty()) {
            throw new Failure(400, "reply_text is empty.");
        }
        long at = now();
        JsonObject reply = new JsonObject();
        reply.addProperty("id", newId());
        reply.addProperty("question_id", num(question, "id"));
        reply.addProperty("reply_by", by);
        reply.addProperty("reply_text", text.trim());
        reply.addProperty("replied_on", at);
        question.getAsJsonArray("replies").add(reply);
        question.addProperty("last_replied_on", at);
        return ok("Reply posted successfully.", num(question, "id"));
    }

    /**
     * parent_post: a new question, or (with the id of an existing one) the asker's reply to it. A
     * new question's text is also its thread's first message, as the chats show and count it.
     */
    synchronized JsonObject parentPost(JsonObject posted) {
        JsonObject existing = num(posted, "id") > 0 ? find(board, "id", str(posted, "id")) : null;
        if (num(posted, "id") > 0) {
            if (existing == null) {
                throw new Failure(404, "No question " + str(posted, "id") + ".");
            }
            return addReply(existing, str(posted, "asked_by"), str(posted, "reply_text"));
        }
        String text = str(posted, "question_text").trim();
        if (text.isEmpty()) {
            throw new Failure(400, "question_text is empty.");
        }
        if (user(str(posted, "asked_by")) == null || user(str(posted, "referred_to")) == null) {
            throw new Failure(400, "asked_by and referred_to must be users of the school.");
        }
        JsonObject student = requireStudent(str(posted, "student_id"));
        JsonObject q = new JsonObject();
        q.addProperty("id", newId());
        q.addProperty("school_id", schoolId());
        q.addProperty("student_id", str(student, "Id"));
        q.addProperty("asked_by", str(posted, "asked_by"));
        q.addProperty("asked_on", now());
        q.addProperty("referred_to", str(posted, "referred_to"));
        q.addProperty("answer_status", 0);
        q.addProperty("question_text", text);
        q.addProperty("question_id", num(posted, "question_id"));
        q.addProperty("concept_id", num(posted, "concept_id"));
        q.addProperty("assignment_id", num(posted, "assignment_id"));
        q.addProperty("ack", 0);
        q.add("replies", new JsonArray());
        addReply(q, str(posted, "asked_by"), text);
        board.add(q);
        return ok("Question posted successfully.", num(q, "id"));
    }

    /** post_answer: a reply by a teacher (or anyone answering) to the question with the given id. */
    synchronized JsonObject postAnswer(JsonObject posted) {
        JsonObject question = find(board, "id", str(posted, "id"));
        if (question == null) {
            throw new Failure(404, "No question " + str(posted, "id") + ".");
        }
        JsonObject out = addReply(question, str(posted, "reply_by"), str(posted, "reply_text"));
        if (!str(posted, "reply_by").equalsIgnoreCase(str(question, "asked_by"))) {
            question.addProperty("answer_status", 1);
        }
        return out;
    }

    // ---------------------------------------------------------------- school menus and settings

    /**
     * The menus placed for the role sent (its role_type is the role's name) in the app type sent;
     * a menu without such a placement is left out.
     */
    JsonObject userMenus(String roleId, String appType) {
        String roleType = roleName(roleId);
        JsonArray menusOut = new JsonArray();
        for (JsonObject m : list(menus.getAsJsonArray("school_menus"))) {
            JsonObject copy = m.deepCopy();
            JsonArray placements = new JsonArray();
            for (JsonObject p : list(m.getAsJsonArray("placements"))) {
                if ((appType.isEmpty() || str(p, "app_type").equalsIgnoreCase(appType))
                        && str(p, "role_type").equalsIgnoreCase(roleType)) {
                    placements.add(p.deepCopy());
                }
            }
            copy.add("placements", placements);
            if (placements.size() > 0) {
                menusOut.add(copy);
            }
        }
        JsonArray tabs = new JsonArray();
        for (JsonObject t : list(menus.getAsJsonArray("school_tabs"))) {
            if (appType.isEmpty() || str(t, "app_type").equalsIgnoreCase(appType)) {
                tabs.add(t.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("notification_menu_id", menus.get("notification_menu_id"));
        out.add("school_menus", menusOut);
        out.add("school_tabs", tabs);
        return out;
    }

    JsonArray appVersions(String appType, String appId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : list(appVersions)) {
            if (str(v, "app_type").equalsIgnoreCase(appType) && str(v, "app_id").equals(appId)) {
                out.add(v.deepCopy());
            }
        }
        return array(out);
    }

}
