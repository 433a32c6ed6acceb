/*
 * Drives student1 from the home chart's Maths row into a submitted practice test and checks the
 * details screen against the stub server's store. pastAssignment() walks through the home chart,
 * the submitted-assignment list and the details screen, checking the list's single row on the way.
 * It leaves the details activity in the field that tapFilter reads, so it must run before any
 * filter tap. Notes and revision marks are made through the screen, then read back from the live
 * arrays StoreAccess returns, so each write is seen without refetching. Each action icon first
 * raises the subscription alert, which is cancelled before the test goes on.
 */
package com.valralix.studysmart.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.cydania.cr.gravitywealth.ui.webpage.WebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.submitassignmentdetails.SubmitAsssignmentDetails;
import com.valralix.studysmart.ui.submitassignmentlist.SubjectSubmitAssignmentList;

import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StoreAccess;

/** Past assignments from the home chart: answers and marks, notes, revision marks and filters. */
public class PastAssignmentsTest extends StudentTestBase {

    /**
     * Set by pastAssignment and by attachmentsAndDescriptiveAnswers; tapFilter reads it, so it
     * stays null until one of them has opened the details screen.
     */
    SubmitAsssignmentDetails details;

    /** Home chart, Maths row, "Practice tests attempted", the first past assignment. */
    View pastAssignment() {
        AdminHomescreen home = signIn();
        // Row 0 of the reward list is the Maths row; tapping its practice-tests count opens that
        // subject's list of submitted assignments.
        row(home.getWindow().getDecorView(), R.id.rv_reward, 0).findViewById(R.id.tv_practice_tests_attempted).performClick();
        SubjectSubmitAssignmentList list = follow(home, SubjectSubmitAssignmentList.class);
        // The list loads asynchronously, so the test waits for a first row before checking that
        // there is exactly one.
        await(() -> rows(list.getWindow().getDecorView(), R.id.rv_submitassignmentlist) > 0);
        View assignment = row(list.getWindow().getDecorView(), R.id.rv_submitassignmentlist, 0);
        assertEquals(1, rows(list.getWindow().getDecorView(), R.id.rv_submitassignmentlist));
        assertEquals("Fractions warm-up", text(assignment, R.id.tv_assignmentname));
        assertEquals("10/02/2024", text(assignment, R.id.tv_submitdate));
        // The score of 1/2 agrees with the details below, where one of the two questions is marked
        // Correct.
        assertEquals("1/2", text(assignment, R.id.tv_score));
        assignment.findViewById(R.id.row_main).performClick();
        details = follow(list, SubmitAsssignmentDetails.class);
        // Both question rows must be present before the screen is returned, because callers index
        // rows 0 and 1.
        await(() -> rows(details.getWindow().getDecorView(), R.id.rv_submitquesion) == 2);
        return details.getWindow().getDecorView();
    }

    /** Taps a row's note icon (through the subscription alert) and saves the text typed. */
    void writeNote(View screen, String note) {
        // Always uses row 0, the first question; tests that need a note on another row tap that
        // row's icon themselves.
        row(screen, R.id.rv_submitquesion, 0).findViewById(R.id.img_note).performClick();
        // The note icon first shows the subscription alert, and the note dialog appears only after
        // the alert is cancelled.
        cancelAlert();
        ((EditText) dialog().findViewById(R.id.et_note)).setText(note);
        tapInDialog(R.id.tv_add_update_note);
    }

    /**
     * Reads details, so pastAssignment must have run first; the filter icons also raise the
     * subscription alert.
     */
    void tapFilter(int icon) {
        details.findViewById(icon).performClick();
        cancelAlert();
    }

    @Test
    public void pastAssignmentShowsAnswersAndMarks() {
        View screen = pastAssignment();
        View first = row(screen, R.id.rv_submitquesion, 0);
        assertEquals("Fractions warm-up", text(first, R.id.tv_assignmentname));
        // The question text carries its number and a spacing prefix; only this first row shows the
        // assignment name, which the second row hides.
        assertEquals("1.   What is 1/5 + 1/5?", text(first, R.id.tv_que_text));
        assertEquals("2/5", text(first, R.id.tv_option2));
        assertEquals("B", text(first, R.id.tv_stud_ans));
        assertEquals("Correct", text(first, R.id.tv_result));
        assertEquals("2", text(first, R.id.tv_markobt));
        View second = row(screen, R.id.rv_submitquesion, 1);
        assertEquals("2.   Which is smaller: 2/3 or 3/5?", text(second, R.id.tv_que_text));
        assertEquals("A", text(second, R.id.tv_stud_ans));
        assertEquals("B", text(second, R.id.tv_correctans));
        assertEquals("Wrong", text(second, R.id.tv_result));
        assertEquals("2", text(second, R.id.tv_maxmark));
        assertEquals("0", text(second, R.id.tv_markobt));
        assertEquals(View.GONE, second.findViewById(R.id.tv_assignmentname).getVisibility());
    }

    @Test
    public void noteAddedThenUpdated() {
        View screen = pastAssignment();
        // Before any note exists the row offers Add Note; after the save only this row switches to
        // Update Note.
        assertEquals("Add Note", text(row(screen, R.id.rv_submitquesion, 0), R.id.tv_add_note));
        writeNote(screen, "Same denominators: add the tops.");
        // A live view of the stub's note store, checked again after the update below.
        JsonArray notes = StoreAccess.notes(server);
        assertEquals(1, notes.size());
        JsonObject note = notes.get(0).getAsJsonObject();
        assertEquals("Same denominators: add the tops.", note.get("notes").getAsString());
        // The saved note carries question 6 and assignment 3, the ids the screen sends for its
        // first row.
        assertEquals(6, note.get("question_id").getAsInt());
        assertEquals(3, note.get("assignment_id").getAsInt());
        assertEquals("Update Note", text(row(screen, R.id.rv_submitquesion, 0), R.id.tv_add_note));
        assertEquals("Add Note", text(row(screen, R.id.rv_submitquesion, 1), R.id.tv_add_note));

        // The dialog opens on the stored note; saving updates that note.
        row(screen, R.id.rv_submitquesion, 0).findViewById(R.id.img_note).performClick();
        cancelAlert();
        Dialog dialog = dialog();
        assertEquals("Same denominators: add the tops.", text(dialog, R.id.et_note));
        assertEquals("Update Note", text(dialog, R.id.tv_add_update_note));
        // Cancel closes the dialog so that writeNote can open it afresh.
        dialog.findViewById(R.id.tv_cancel).performClick();
        writeNote(screen, "2/5: keep the 5, add the 1s.");
        // Still one note, and the object read before now holds the new text: the save replaced the
        // stored note rather than adding a second one.
        assertEquals(1, notes.size());
        assertEquals("2/5: keep the 5, add the 1s.", note.get("notes").getAsString());

        // A blank note is refused and nothing is sent.
        row(screen, R.id.rv_submitquesion, 1).findViewById(R.id.img_note).performClick();
        cancelAlert();
        dialog = dialog();
        // Save is tapped with the field left empty, on the second question.
        dialog.findViewById(R.id.tv_add_update_note).performClick();
        settle();
        // The dialog stays open and the store still holds only the first note.
        assertTrue(dialog.isShowing());
        assertEquals(1, notes.size());
    }

    @Test
    public void revisionMarkAddedThenRemoved() {
        View screen = pastAssignment();
        // A live list of revision marks; it grows and shrinks as the icon is tapped.
        JsonArray marks = StoreAccess.revisionMarks(server);
        assertEquals("Mark for Revision", text(row(screen, R.id.rv_submitquesion, 1), R.id.tv_mark_for_revision));
        // img_view toggles the mark: this first tap adds question 7's mark, and the tap further
        // down removes it.
        row(screen, R.id.rv_submitquesion, 1).findViewById(R.id.img_view).performClick();
        cancelAlert();
        assertEquals(1, marks.size());
        assertEquals(7, marks.get(0).getAsJsonObject().get("question_id").getAsInt());
        assertEquals("Unmark for Revision", text(row(screen, R.id.rv_submitquesion, 1), R.id.tv_mark_for_revision));
        assertEquals("Mark for Revision", text(row(screen, R.id.rv_submitquesion, 0), R.id.tv_mark_for_revision));

        row(screen, R.id.rv_submitquesion, 1).findViewById(R.id.img_view).performClick();
        cancelAlert();
        assertEquals(0, marks.size());
        assertEquals("Mark for Revision", text(row(screen, R.id.rv_submitquesion, 1), R.id.tv_mark_for_revision));
    }

    @Test
    public void eachFilter() {
        // A teacher's reply on the second question's thread.
        JsonObject thread = StoreAccess.board(server).get(0).getAsJsonObject();
        // The first board thread is moved onto assignment 3, question 7 before the screen opens,
        // so the second row loads with one message.
        thread.addProperty("assignment_id", 3);
        thread.addProperty("question_id", 7);
        View screen = pastAssignment();
        // A note on the first question and a revision mark on the second, so each filter below
        // keeps a different row.
        writeNote(screen, "Common denominator first.");
        row(screen, R.id.rv_submitquesion, 1).findViewById(R.id.img_view).performClick();
        cancelAlert();
        assertEquals("1", text(row(screen, R.id.rv_submitquesion, 1), R.id.tv_msgcount));

        // The notes filter keeps only the noted first question.
        tapFilter(R.id.img_check_note);
        assertEquals(1, rows(screen, R.id.rv_submitquesion));
        assertTrue(text(row(screen, R.id.rv_submitquesion, 0), R.id.tv_que_text).contains("1/5 + 1/5"));
        tapFilter(R.id.img_check_rivision);
        assertEquals(1, rows(screen, R.id.rv_submitquesion));
        assertTrue(text(row(screen, R.id.rv_submitquesion, 0), R.id.tv_que_text).contains("2/3 or 3/5"));
        // The question filter keeps the second question, the one that has a thread.
        tapFilter(R.id.img_check_question);
        assertEquals(1, rows(screen, R.id.rv_submitquesion));
        assertTrue(text(row(screen, R.id.rv_submitquesion, 0), R.id.tv_que_text).contains("2/3 or 3/5"));
        // A non-empty filter result leaves the no-data message hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_nodata).getVisibility());
        // All restores both rows.
        tapFilter(R.id.img_check_all);
        assertEquals(2, rows(screen, R.id.rv_submitquesion));

        // Removing the only mark leaves the revision filter empty.
        row(screen, R.id.rv_submitquesion, 1).findViewById(R.id.img_view).performClick();
        cancelAlert();
        // Reapplying the revision filter after the unmark rebuilds the list from the new state,
        // which leaves it empty.
        tapFilter(R.id.img_check_rivision);
        assertEquals(0, rows(screen, R.id.rv_submitquesion));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_nodata).getVisibility());
    }

    @Test
    public void attachmentsAndDescriptiveAnswers() throws IOException {
        AdminHomescreen home = signIn();
        // Row 1 of the reward list has no submission yet, so its list shows only the no-data
        // message.
        row(home.getWindow().getDecorView(), R.id.rv_reward, 1).findViewById(R.id.tv_practice_tests_attempted).performClick();
        SubjectSubmitAssignmentList list = follow(home, SubjectSubmitAssignmentList.class);
        View screen = list.getWindow().getDecorView();
        await(() -> screen.findViewById(R.id.tvnodata).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(screen, R.id.rv_submitassignmentlist));

        // Once the Science assignment is submitted, the list's refresh shows it.
        answerPlantsAssignment("submitted");
        // The refresh button refetches the list so that the submission posted above shows up.
        click(list, R.id.rlreferesh);
        await(() -> rows(screen, R.id.rv_submitassignmentlist) == 1);
        assertEquals("1/2", text(row(screen, R.id.rv_submitassignmentlist, 0), R.id.tv_score));
        row(screen, R.id.rv_submitassignmentlist, 0).findViewById(R.id.row_main).performClick();
        details = follow(list, SubmitAsssignmentDetails.class);
        View questions = details.getWindow().getDecorView();
        await(() -> rows(questions, R.id.rv_submitquesion) == 2);
        View des = row(questions, R.id.rv_submitquesion, 1);
        assertEquals("Sunlight and water", text(des, R.id.tv_dsc_ans));
        // A descriptive answer shows "-" as its result, together with the 3 of 4 marks that
        // answerPlantsAssignment stored.
        assertEquals("-", text(des, R.id.tv_result));
        assertEquals("3", text(des, R.id.tv_markobt));
        assertEquals("4", text(des, R.id.tv_maxmark));
        // Not a practice test: no revision mark.
        assertEquals(View.GONE, des.findViewById(R.id.img_view).getVisibility());

        // The attachment list is nested inside the first question's row.
        View file = row(row(questions, R.id.rv_submitquesion, 0), R.id.rv_que_attechment, 0);
        assertEquals("Plant parts.png", text(file, R.id.tv_filename));
        file.findViewById(R.id.row_main).performClick();
        follow(details, WebActivity.class);
        // The tap stores the file's address under webURL for WebActivity; the test checks its
        // path, then fetches the same path from the stub to confirm the file is served.
        String url = Shared.getString("webURL");
        assertTrue(url.endsWith("/files/study_question_attachments/plant-parts.png"));
        HttpURLConnection served = (HttpURLConnection) new URL(server.baseUrl() + "files/study_question_attachments/plant-parts.png").openConnection();
        assertEquals(200, served.getResponseCode());
    }
}
