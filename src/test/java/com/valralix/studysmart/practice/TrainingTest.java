/*
 * Reaches two practice screens through lists the home never shows by itself. The first is a
 * subject list built by hand from data the practice tab leaves in Shared. The second is the
 * training list fragment hosted in the home. Each path taps down through nested lists, subject to
 * group to assignment and training to assignment, and then checks the question screen that opens.
 */
package com.valralix.studysmart.practice;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valralix.studysmart.AppTestBase;
import com.valralix.studysmart.R;
import com.valralix.studysmart.model.subjectpractice.SubjectAssignment;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.homescreen.GroupPracticeActivity;
import com.valralix.studysmart.ui.homescreen.PraticeActivity;
import com.valralix.studysmart.ui.homescreen.adapter.AssignSubjectListAdapter;
import com.valralix.studysmart.ui.homescreen.fragment.frg_TraingList;

import org.junit.Test;

import java.util.Collections;

/** frg_TraingList and the subject/group lists have no host in the app; the test shows them in the home. */
public class TrainingTest extends AppTestBase {

    @Test
    public void aTrainingAndAGroupPracticeOpenTheirQuestions() {
        AdminHomescreen home = signInFromStart("student1", "student123");
        tab(home, R.id.rl_practice); // loads the student's open assignments into Shared

        // The SubjectAssignment is put together as JSON from the loaded metadata and assignments
        // plus one literal group, then converted with Gson, so the keys must match the model's
        // serialized names.
        Gson gson = new Gson();
        JsonObject maths = new JsonObject();
        maths.add("subject", gson.toJsonTree(Shared.appmetadata.getSubject().get(0)));
        maths.add("subject_group_list", new JsonParser().parse("[{\"group_id\":1,\"groupname\":\"Fraction basics\"}]"));
        maths.add("qad_assignments_list", gson.toJsonTree(Shared.assignmentdatadata.getQadAssignment()));
        // The subject list's data is set to the same assignments the practice tab loaded.
        Shared.subject_assignmentdata = Shared.assignmentdatadata;
        RecyclerView subjects = new RecyclerView(home);
        subjects.setLayoutManager(new LinearLayoutManager(home));
        subjects.setAdapter(new AssignSubjectListAdapter(home,
                Collections.singletonList(gson.fromJson(maths, SubjectAssignment.class)), (v, p) -> { }));
        View subject = row(subjects, 0);
        // Each header tap expands its level, so the nested list below it has rows before its first
        // row is read.
        subject.findViewById(R.id.rl_subject_header).performClick();
        View group = row(subject, R.id.rv_grouplist, 0);
        group.findViewById(R.id.rl_group_header).performClick();
        tapRow(group, R.id.rv_assignmentlist, 0, 0);
        View screen = follow(home, GroupPracticeActivity.class).getWindow().getDecorView();
        assertEquals("1 of 3", text(screen, R.id.tv_current_que));
        assertEquals("1.   What is 1/4 + 2/4?", text(screen, R.id.tv_que_text));

        // The fragment replaces the home content, and content(home) then returns it.
        host(home, new frg_TraingList());
        View training = content(home).getView();
        assertEquals("Parts of a plant", text(row(training, R.id.rv_trainglist, 1), R.id.tv_traningname));
        tapRow(training, R.id.rv_trainglist, 1, 0); // shows the concept's assignments
        // The training's assignments are in a list nested inside row 1; its first row starts the
        // practice screen.
        tapRow(row(training, R.id.rv_trainglist, 1), R.id.rv_subitem, 0, 0);
        screen = follow(home, PraticeActivity.class).getWindow().getDecorView();
        assertEquals("Plants assignment", text(screen, R.id.tv_assignmentname));
        assertEquals("1 of 2", text(screen, R.id.tv_current_que));
    }
}
