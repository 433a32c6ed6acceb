package com.valralix.studysmart.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valralix.studysmart.AppTestBase;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.LoginActivity;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StoreAccess;

/**
 * Signs the seeded student in through the app's own screens and walks from screen to screen.
 * The screen is tall so that every list row is laid out.
 */
@Config(qualifiers = "w480dp-h3000dp")
public abstract class StudentTestBase extends AppTestBase {

    static final String STUDENT1 = "9b2d7a10-0000-4000-8000-000000000401";

    @Before
    public void clearAppState() {
        // Robolectric keeps the app's statics from one test to the next.
        Shared.saveconceptListData = null;
        Shared.checkStudentSubscription = false;
        Shared.asknewquestion = false;
    }

    /** Keeps settling until the condition holds (network replies arrive on other threads). */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    /** student1 through the sign-in screen, on the home chart; its subscription alert closed. */
    AdminHomescreen signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("student1");
        ((EditText) login.findViewById(R.id.et_password)).setText("student123");
        click(login, R.id.btn_signin);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        AdminHomescreen home = open(login, AdminHomescreen.class);
        await(() -> home.findViewById(R.id.rv_reward) != null && rows(home.getWindow().getDecorView(), R.id.rv_reward) > 0);
        if (alert() != null) {
            cancelAlert();
        }
        return home;
    }

    /** The latest subscription alert still showing, or null. */
    static Dialog alert() {
        Dialog alert = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btn_go_to_website) != null) {
                alert = d;
            }
        }
        return alert;
    }

    /** Closes the subscription alert on top through its Cancel button. */
    static void cancelAlert() {
        assertNotNull("a subscription alert", alert());
        alert().findViewById(R.id.btncancel).performClick();
        settle();
    }

    /** Starts the activity the given one started last (earlier ones are dropped). */
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        // Robolectric hands out the latest start first.
        Intent last = shadowOf(from).getNextStartedActivity();
        while (shadowOf(from).getNextStartedActivity() != null) {
            // earlier starts are dropped
        }
        assertNotNull("an activity started from " + from, last);
        assertEquals(expected.getName(), last.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, last).setup().get();
        settle();
        return activity;
    }

    static View row(View root, int list, int position) {
        RecyclerView rv = root.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(View root, int list) {
        RecyclerView rv = root.findViewById(list);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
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

    /** Makes student1's subscription paid (test code only). */
    void paidSubscription() {
        JsonObject sub = StoreAccess.subscriptions(server).get(0).getAsJsonObject();
        sub.addProperty("status", "active");
        sub.addProperty("end_date", "2099-12-31 23:59:59");
        sub.addProperty("grace_end_date", "2099-12-31 23:59:59");
    }
}
