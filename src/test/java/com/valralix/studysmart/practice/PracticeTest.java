/*
 * Drives a signed-in student's practice tab through the stub server: answering multiple-choice and
 * descriptive questions, moving between questions, submitting, and opening or adding attachments.
 * Each test checks both the screen and the stub store rows left afterwards; the practice test's
 * submission row is read at index 1. A started assignment is tracked in Shared.assignmentstatus
 * and blocks other tabs until it is submitted.
 */
package com.valralix.studysmart.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import com.cydania.cr.gravitywealth.ui.webpage.WebActivity;
import com.google.gson.JsonObject;
import com.karumi.dexter.DexterActivity;
import com.valralix.skoolappbusiness.skoolappproject.viewattach.ViewAttachImage;
import com.valralix.studysmart.AppTestBase;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.assigentlist.AssignmentList;
import com.valralix.studysmart.ui.conceptdetails.ConceptDetails;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.homescreen.assignmentDetailsView.AssignmentDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import stubserver.StoreAccess;

public class PracticeTest extends AppTestBase {

    @Test
    public void answerAndSubmitAnAssignmentStoresItsMarks() {
        AdminHomescreen home = signInFromStart("student1", "student123");
        // Opens the practice tab and keeps its view for the later taps and reads.
        View practice = tab(home, R.id.rl_practice);
        assertEquals("Fractions practice test", text(practice, R.id.tv_assignmentname));
        assertEquals("1 of 3", text(practice, R.id.tv_current_que));

        tapRow(practice, R.id.rv_que_mcq, 1, R.id.row_main); // B: a single answer saves on tap
        assertEquals("2 of 3", text(practice, R.id.tv_current_que));
        // The second question takes two choices and is saved with the submit card, which then
        // moves on to question 3.
        tapRow(practice, R.id.rv_que_mcq, 0, R.id.row_main);
        tapRow(practice, R.id.rv_que_mcq, 2, R.id.row_main);
        tap(practice, R.id.cv_submitans);
        assertEquals("3 of 3", text(practice, R.id.tv_current_que));
        ((EditText) practice.findViewById(R.id.et_descanswer)).setText("Make sixths: 2/6 + 1/6 = 3/6");
        tap(practice, R.id.cv_submitans);

        // On the last question, submit asks whether to send the whole assignment and gives the
        // count of attempted questions.
        assertEquals("You have attempted 3 of 3 questions.\nDo you want to submit assignment now?",
                text(dialog(), R.id.tvmsg));
        tapInDialog(R.id.btn_yes);

        // The stub row shows what the final submit stored: the status, marks and grade.
        JsonObject submission = StoreAccess.submissions(server).get(1).getAsJsonObject();
        assertEquals("submitted", submission.get("status").getAsString());
        assertEquals(4, submission.get("marks_obtained").getAsInt());
        assertEquals("D", submission.get("grade_obtained").getAsString());
        // Once submitted, the practice tab has no assignment left to show.
        assertEquals("No Practice Data Available", text(practice, R.id.tv_assignmentname));
    }

    @Test
    public void descriptiveAnswerIsSavedAndReadBackAndARefusedSaveIsShown() {
        View practice = tab(signInFromStart("student1", "student123"), R.id.rl_practice);
        tapRow(practice, R.id.rv_que_mcq, 1, R.id.row_main);
        tapRow(practice, R.id.rv_que_mcq, 0, R.id.row_main);
        tap(practice, R.id.cv_submitans);
        tap(practice, R.id.btn_prv_que); // back over the answered MCQ to the descriptive one
        tap(practice, R.id.btn_next_que);
        EditText answer = practice.findViewById(R.id.et_descanswer);

        JsonObject submission = StoreAccess.submissions(server).get(1).getAsJsonObject();
        submission.addProperty("status", "submitted"); // closed meanwhile, e.g. on another device
        answer.setText("Make sixths");
        tap(practice, R.id.cv_submitans);
        // The refused save shows a toast, offers no submit dialog and stores no descriptive
        // answer.
        assertEquals("This assignment has already been submitted.", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
        assertEquals(0, StoreAccess.desAnswers(server).size());

        submission.addProperty("status", "saved");
        // With the row reopened, the same submit saves the text and, being on the last question,
        // asks about submitting.
        tap(practice, R.id.cv_submitans);
        tapInDialog(R.id.btn_no); // the last question offers to submit
        assertTrue(StoreAccess.desAnswers(server).get(0).getAsJsonObject().get("answer_text").getAsString().contains("Make sixths"));
        tap(practice, R.id.btn_prv_que);
        tap(practice, R.id.btn_next_que);
        // Going away and coming back refills the field with the saved answer.
        assertEquals("Make sixths", answer.getText().toString().trim());
    }

    @Test
    public void aStartedAssignmentBlocksTheOtherTabsUntilItIsFinished() {
        AdminHomescreen home = signInFromStart("student1", "student123");
        View practice = tab(home, R.id.rl_practice);
        // Tapping the A card and confirming the start marks the assignment as started in Shared.
        tap(practice, R.id.cv_a);
        tapInDialog(R.id.tv_start_assignment);
        assertEquals("started", Shared.getString(Shared.assignmentstatus));

        // The tab row sits in the home's window rather than in the fragment view, so it is tapped
        // through the decor view.
        tap(home.getWindow().getDecorView(), R.id.rl_concepts);
        assertTrue(dialog().findViewById(R.id.tv_ok) != null);
        tapInDialog(R.id.tv_ok);
        // The P card is blocked as well, and the content stays the same practice view.
        tap(practice, R.id.cv_p);
        tapInDialog(R.id.tv_ok);
        assertTrue(content(home).getView() == practice);

        tap(practice, R.id.cv_submit_assignment); // the last assignment of the session
        tapInDialog(R.id.btn_yes);
        assertEquals("finished", Shared.getString(Shared.assignmentstatus));

        // Science's open assignment is the last of type A: submitted, the A card goes grey.
        chooseScience(practice);
        assertEquals("Plants assignment", text(practice, R.id.tv_assignmentname));
        tap(practice, R.id.cv_submit_assignment);
        tapInDialog(R.id.btn_yes);
        // The card's default background colour is compared with the grey resource.
        assertEquals(home.getResources().getColor(R.color.c_graya1a1a1),
                ((CardView) practice.findViewById(R.id.cv_a)).getCardBackgroundColor().getDefaultColor());

        // Once finished, other tabs open again and replace the practice view.
        tap(home.getWindow().getDecorView(), R.id.rl_concepts);
        assertTrue(content(home).getView() != practice);
    }

    /** Chooses the second subject (Science) in the subject dialog. */
    private static void chooseScience(View practice) {
        tap(practice, R.id.cv_subject);
        chooseInDialog(1);
    }

    @Test
    public void attachmentsOfTheAssignmentAndQuestionOpenAndTheStudentAttachesAFile() throws IOException {
        // A one-byte leaf.pdf in external storage gives the document picker a file to return.
        Files.write(new File(Environment.getExternalStorageDirectory(), "leaf.pdf").toPath(), new byte[]{1});
        AdminHomescreen home = signInFromStart("student1", "student123");
        View practice = tab(home, R.id.rl_practice);

        tap(practice, R.id.ll_assignmentdetails);
        AssignmentList list = follow(home, AssignmentList.class);
        tapRow(list.getWindow().getDecorView(), R.id.rv_assignmentlist, 0, 0);
        AssignmentDetails details = follow(list, AssignmentDetails.class);
        assertEquals("05 Jan 2024", text(details.getWindow().getDecorView(), R.id.tv_startdate));
        tapRow(details.getWindow().getDecorView(), R.id.rv_attechment, 0, R.id.row_main);
        follow(details, WebActivity.class);
        // The attachment opens in the web screen, with its URL stored under webURL.
        assertTrue(Shared.getString("webURL").endsWith("/study_assignment_attachments/fractions-worksheet.txt"));
        tap(practice, R.id.ll_conceptdetails);
        assertEquals("Adding fractions", text(follow(home, ConceptDetails.class).getWindow().getDecorView(), R.id.tv_conceptname));

        chooseScience(practice);
        tapRow(practice, R.id.rv_que_mcq, 2, R.id.row_main); // root: saved, on to the descriptive question
        tapRow(practice, R.id.rv_upload_attechment, 0, R.id.row_main); // "Add Attachment"
        // Adding an attachment first asks for file permissions through Dexter's own activity.
        DexterActivity permissions = follow(home, DexterActivity.class);
        grantFilePermissions();
        String[] asked = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        int[] granted = new int[asked.length]; // all PERMISSION_GRANTED (0)
        // The result is fed back with the same request code so that Dexter can carry on to the
        // file picker.
        permissions.onRequestPermissionsResult(shadowOf(permissions).getLastRequestedPermission().requestCode, asked, granted);
        settle();
        pickFirstDocument(home);
        // Row 1 holds the picked file, after the Add Attachment row at 0.
        assertEquals("leaf.pdf", text(row(practice, R.id.rv_upload_attechment, 1), R.id.tv_filename));

        chooseScience(practice); // the descriptive question again, without the root question's picture
        assertEquals(0, rows(practice, R.id.rv_que_attechment));
        tap(practice, R.id.btn_prv_que); // back to the root question and its picture
        tapRow(practice, R.id.rv_que_attechment, 0, R.id.row_main);
        follow(home, ViewAttachImage.class);
        assertTrue(Shared.getString("webURL").endsWith("/study_question_attachments/plant-parts.png"));
    }

    @Test
    public void aQuestionMissingFromTheBankLeavesTheOthersAnsweredRightly() {
        StoreAccess.questions(server).remove(0); // question 1 of the practice test is gone
        View practice = tab(signInFromStart("student1", "student123"), R.id.rl_practice);
        // Only the two remaining questions are counted, and their saves must keep their own ids.
        assertEquals("1 of 2", text(practice, R.id.tv_current_que));
        tapRow(practice, R.id.rv_que_mcq, 0, R.id.row_main);
        tapRow(practice, R.id.rv_que_mcq, 2, R.id.row_main);
        tap(practice, R.id.cv_submitans);
        // Question 2's saved answer is marked right (result 1), so removing question 1 did not
        // move answers onto the wrong question.
        JsonObject saved = StoreAccess.mcqAnswers(server).get(2).getAsJsonObject();
        assertEquals(2, saved.get("question_id").getAsInt());
        assertEquals(1, saved.get("result").getAsInt());
    }
}
