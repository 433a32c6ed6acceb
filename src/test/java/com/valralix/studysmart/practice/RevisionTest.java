/*
 * Drives the student's revision flows against the stub server. Revision marks and notes are seeded
 * through StoreAccess before signing in as student1. The screens are reached by tapping through
 * the home. Each test checks both what the screens show and what the stub store holds after an
 * action. The two helpers share one path: revisionNotes gets past the expiry alert and returns the
 * hosted tab's view, and revise opens a row of that same view as a RevisionPraticeActivity.
 */
package com.valralix.studysmart.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.gson.JsonObject;
import com.valralix.studysmart.AppTestBase;
import com.valralix.studysmart.R;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.homescreen.RevisionPraticeActivity;

import org.junit.Test;

import stubserver.StoreAccess;

public class RevisionTest extends AppTestBase {

    /** Opens the Revision notes tab through the subscription alert (student1's premium has expired). */
    private static View revisionNotes(AdminHomescreen home) {
        // The alert must be answered before the tab's view is read; cancel still opens the tab for
        // an expired plan, so content(home) afterwards is the notes tab.
        click(home, R.id.rl_revisions_notes);
        assertTrue(text(dialog(), R.id.tvmsg).contains("has expired"));
        tapInDialog(R.id.btncancel);
        return content(home).getView();
    }

    private static RevisionPraticeActivity revise(AdminHomescreen home, View notes, int row) {
        // The notes view must come from revisionNotes on the same home, since follow looks for the
        // activity this home started.
        tapRow(notes, R.id.rv_revision, row, 0);
        return follow(home, RevisionPraticeActivity.class);
    }

    @Test
    public void markedQuestionsAreRevisedCheckedAndUnmarked() {
        // Two marks are seeded before sign-in so both lists load them on first display; the later
        // store count of 1 shows that one of them is removed.
        StoreAccess.markForRevision(server, STUDENT1, 3, 7);
        StoreAccess.markForRevision(server, STUDENT1, 1, 2);
        AdminHomescreen home = signInFromStart("student1", "student123");
        View practice = tab(home, R.id.rl_practice);
        // The R card takes its colour once its count arrives, and its list shows without the questions.
        assertEquals(practice.getResources().getColor(R.color.apptheamcolor),
                ((CardView) practice.findViewById(R.id.cv_r)).getCardBackgroundColor().getDefaultColor());
        tap(practice, R.id.cv_r); // the practice tab's own revision list
        // One row for each of the two seeded marks.
        assertEquals(2, rows(practice, R.id.rv_revision));
        assertEquals(View.GONE, practice.findViewById(R.id.rl_que_mainview).getVisibility());
        View notes = revisionNotes(home);
        assertEquals("Fractions practice test", text(row(notes, R.id.rv_revision, 0), R.id.tv_assignmentname));

        View screen = revise(home, notes, 0).getWindow().getDecorView();
        assertEquals("1 of 1", text(screen, R.id.tv_current_que)); // only the marked question
        // Options 0 and 2 are both selected before submitting, and the result dialog judges this
        // pair correct.
        tapRow(screen, R.id.rv_que_mcq, 0, R.id.row_main);
        tapRow(screen, R.id.rv_que_mcq, 2, R.id.row_main);
        tap(screen, R.id.cv_submitans);
        assertEquals("Correct Answer", text(dialog(), R.id.tvtitle));
        tapInDialog(R.id.btn_yes);

        RevisionPraticeActivity warmup = revise(home, notes, 1);
        screen = warmup.getWindow().getDecorView();
        assertEquals("1.   Which is smaller: 2/3 or 3/5?", text(screen, R.id.tv_que_text));
        // A single option 0 on the warm-up question is judged wrong.
        tapRow(screen, R.id.rv_que_mcq, 0, R.id.row_main);
        tap(screen, R.id.cv_submitans);
        assertEquals("Wrong Answer", text(dialog(), R.id.tvtitle));
        tapInDialog(R.id.btn_yes);
        // Unmarking goes through a confirm dialog. It deletes one of the two stored marks and
        // closes the revision screen.
        tap(screen, R.id.img_mark_unmark_view);
        tapInDialog(R.id.btnyes);
        assertEquals(1, StoreAccess.revisionMarks(server).size());
        assertTrue(warmup.isFinishing());

        // The notes list only shrinks after the home refresh reloads it from the store.
        tap(home.getWindow().getDecorView(), R.id.img_referesh);
        assertEquals(1, rows(notes, R.id.rv_revision));
    }

    @Test
    public void retakeClearsTheMarkedAnswersAndReopensTheAssignment() {
        // Question 1 was skipped, 2 and 3 answered, then the test submitted; 3 is marked.
        StoreAccess.saveAnswers(server, "{currentStudentId:'" + STUDENT1 + "', currentAssignmentId:1, status:'submitted',"
                + " mcq_answers:[{question_id:2, answer:'A,C'}], des_answers:[{question_id:3, answer_text:'Sixths'}]}");
        // The mark uses assignment 1, the same assignment the saved answers above belong to.
        StoreAccess.markForRevision(server, STUDENT1, 1, 3);
        AdminHomescreen home = signInFromStart("student1", "student123");
        View screen = revise(home, revisionNotes(home), 0).getWindow().getDecorView();
        // Retake acts on the stored submission: it empties the descriptive answers and sets the
        // status back from submitted to saved, as the store reads below show.
        tap(screen, R.id.cv_retake);

        assertEquals(0, StoreAccess.desAnswers(server).size());
        assertEquals("the skipped question's answer is kept", 3, StoreAccess.mcqAnswers(server).size());
        // Index 2 of the three stored MCQ entries is question 2's answer, unchanged.
        JsonObject kept = StoreAccess.mcqAnswers(server).get(2).getAsJsonObject();
        assertEquals(2, kept.get("question_id").getAsInt());
        assertEquals("A,C", kept.get("answer").getAsString());
        // The saved status, together with the practice tab listing the assignment again, shows
        // that it is reopened.
        assertEquals("saved", StoreAccess.submissions(server).get(1).getAsJsonObject().get("status").getAsString());
        assertEquals("Fractions practice test", text(tab(home, R.id.rl_practice), R.id.tv_assignmentname));
    }

    @Test
    public void notesAreListedUnderTheirAssignmentAndDeleted() {
        // One note is seeded for student1 before sign-in so the notes list has it on first load.
        StoreAccess.addNote(server, STUDENT1, 1, 1, "Same denominators: add the tops");
        AdminHomescreen home = signInFromStart("student1", "student123");
        View notes = revisionNotes(home);
        // Notes sit behind their own tab in the same view; rv_notes is only read after this tap.
        tap(notes, R.id.tv_notes);
        View note = row(notes, R.id.rv_notes, 0);
        assertEquals("Fractions practice test", text(note, R.id.tv_header));
        assertEquals("Q. What is 1/4 + 2/4?", text(note, R.id.tv_question));
        assertEquals("Same denominators: add the tops", text(note, R.id.tv_que_note));

        // Delete needs the confirm dialog. After it the store is empty and the list falls back to
        // its no-data text.
        note.findViewById(R.id.rl_delete).performClick();
        tapInDialog(R.id.btndelete);
        assertEquals(0, StoreAccess.notes(server).size());
        assertEquals("No notes available", text(notes, R.id.tv_nodata));
    }
}
