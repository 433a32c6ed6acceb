package com.valralix.studysmart.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valralix.studysmart.AppTestBase;
import com.valralix.studysmart.R;
import com.valralix.studysmart.ui.conceptdetails.ConceptDetails;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * student1 on the home chart, with the study screens' answers saved from test code.
 * The screen is tall so that every list row is laid out.
 */
@Config(qualifiers = "w480dp-h3000dp")
public abstract class StudentTestBase extends AppTestBase {

    /** student1 through the sign-in screen, on the home chart; its subscription alert closed. */
    AdminHomescreen signIn() {
        AdminHomescreen home = signIn("student1", "student123");
        await(() -> home.findViewById(R.id.rv_reward) != null && rows(home.getWindow().getDecorView(), R.id.rv_reward) > 0);
        if (alert() != null) {
            cancelAlert();
        }
        return home;
    }

    /** The lesson a concept's screen shows. */
    static String lesson(ConceptDetails details) {
        return shadowOf((WebView) details.findViewById(R.id.wv_conceptcontent)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Saves student1's answers to "Plants assignment" as the practice screen does: the root
     * question right (2 of 2 marks) and a descriptive answer given 3 of 4 marks.
     */
    void answerPlantsAssignment(String status) {
        JsonObject request = new JsonObject();
        request.addProperty("currentStudentId", STUDENT1);
        request.addProperty("currentAssignmentId", 2);
        request.addProperty("status", status);
        JsonArray mcq = new JsonArray();
        JsonObject root = new JsonObject();
        root.addProperty("question_id", 4);
        root.addProperty("answer", "C");
        mcq.add(root);
        request.add("mcq_answers", mcq);
        JsonArray des = new JsonArray();
        JsonObject leaf = new JsonObject();
        leaf.addProperty("question_id", 5);
        leaf.addProperty("answer_text", "Sunlight and water");
        leaf.addProperty("marks_obtained", 3);
        des.add(leaf);
        request.add("des_answers", des);
        submitAnswers(request);
    }

    /** Posts answers to the stub (save_qad_answers). */
    void submitAnswers(JsonObject request) {
        try {
            URL url = new URL(server.baseUrl() + "index.php?apikey=k&abr=api/v1/study_assignment/save_qad_answers");
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
