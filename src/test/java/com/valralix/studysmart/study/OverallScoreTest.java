package com.valralix.studysmart.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valralix.studysmart.R;
import com.valralix.studysmart.ui.activity_conceptlist.ConceptList;
import com.valralix.studysmart.ui.conceptdetails.ConceptDetails;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.leadchat.QuestionChatActivity;
import com.valralix.studysmart.ui.overallscoreconceptlist.SubjectOverAllConceptList;
import com.valralix.studysmart.ui.submitassignmentdetails.SubmitAsssignmentDetails;
import com.valralix.studysmart.ui.submitassignmentlist.SubmitAssignmentList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StoreAccess;

/** The Overall score tab: bands per subject computed by the stub from the stored answers. */
public class OverallScoreTest extends StudentTestBase {

    /** Signs in and opens tab 3 through its subscription alert (pr, expired: Cancel opens it). */
    View overallScore(AdminHomescreen home) {
        click(home, R.id.rl_overallscore);
        cancelAlert();
        await(() -> rows(home.getWindow().getDecorView(), R.id.rv_chatlist) == 2);
        // The tab's own entry alert; its Cancel sends an expired student to the profile.
        cancelAlert();
        return home.getWindow().getDecorView();
    }

    /** Bar heights of a subject row: 100%, above 90%, 90% or less, not attempted. */
    static String bands(View row) {
        StringBuilder out = new StringBuilder();
        for (float bar : bars(row)) {
            out.append(out.length() == 0 ? "" : ",").append((int) bar);
        }
        return out.toString();
    }

    @Test
    public void bandsFollowTheStoredAnswers() {
        AdminHomescreen home = signIn();
        View tab = overallScore(home);
        // Seeded: "Fractions warm-up" submitted, 1/5 + 1/5 right (Adding fractions), 2/3 or 3/5 wrong.
        assertEquals("Maths", text(row(tab, R.id.rv_chatlist, 0), R.id.tv_subjectname));
        assertEquals("Maths  Total Concepts 2", text(row(tab, R.id.rv_chatlist, 0), R.id.tv_subject_concept));
        assertEquals("1,0,1,0", bands(row(tab, R.id.rv_chatlist, 0)));
        assertEquals("0,0,0,2", bands(row(tab, R.id.rv_chatlist, 1)));

        // Answers saved but not submitted do not count; once submitted they do.
        answerPlantsAssignment("saved");
        click(home, R.id.img_referesh);
        await(() -> rows(tab, R.id.rv_chatlist) == 2);
        assertEquals("0,0,0,2", bands(row(tab, R.id.rv_chatlist, 1)));

        answerPlantsAssignment("submitted");
        click(home, R.id.img_referesh);
        await(() -> rows(tab, R.id.rv_chatlist) == 2);
        // Parts of a plant 2/2 marks, Photosynthesis 3/4 marks.
        assertEquals("1,0,1,0", bands(row(tab, R.id.rv_chatlist, 1)));
        assertEquals("1,0,1,0", bands(row(tab, R.id.rv_chatlist, 0)));

        // The descriptive answer keeps its marks on the way to the question list.
        row(tab, R.id.rv_chatlist, 1).findViewById(R.id.tv_need_more_practice).performClick();
        cancelAlert();
        SubjectOverAllConceptList band = follow(home, SubjectOverAllConceptList.class);
        View list = band.getWindow().getDecorView();
        assertEquals("Photosynthesis", text(row(list, R.id.rv_conceptslist, 0), R.id.tv_concept));
        row(list, R.id.rv_conceptslist, 0).findViewById(R.id.tv_concept).performClick();
        SubmitAsssignmentDetails details = follow(band, SubmitAsssignmentDetails.class);
        View question = row(details.getWindow().getDecorView(), R.id.rv_submitquesion, 0);
        assertEquals("Sunlight and water", text(question, R.id.tv_dsc_ans));
        assertEquals("4", text(question, R.id.tv_maxmark));
        assertEquals("3", text(question, R.id.tv_markobt));
    }

    @Test
    public void bandsOpenTheirConceptsAndQuestions() {
        StoreAccess.contents(server).remove(1); // Comparing fractions has no content yet
        AdminHomescreen home = signIn();
        View tab = overallScore(home);

        // Got 100% marks (Maths) -> the concept -> its questions with the student's answers.
        row(tab, R.id.rv_chatlist, 0).findViewById(R.id.tv_excellent).performClick();
        cancelAlert();
        SubjectOverAllConceptList band = follow(home, SubjectOverAllConceptList.class);
        View list = band.getWindow().getDecorView();
        assertEquals(1, rows(list, R.id.rv_conceptslist));
        assertEquals("Adding fractions", text(row(list, R.id.rv_conceptslist, 0), R.id.tv_concept));
        row(list, R.id.rv_conceptslist, 0).findViewById(R.id.tv_concept).performClick();
        SubmitAsssignmentDetails details = follow(band, SubmitAsssignmentDetails.class);
        View question = row(details.getWindow().getDecorView(), R.id.rv_submitquesion, 0);
        assertEquals("1.   What is 1/5 + 1/5?", text(question, R.id.tv_que_text));
        assertEquals("Correct", text(question, R.id.tv_result));
        assertEquals("2", text(question, R.id.tv_markobt));

        // Not attempted yet (Science) -> the subject's concepts -> a concept's content.
        row(tab, R.id.rv_chatlist, 1).findViewById(R.id.tv_yet_to_practice).performClick();
        cancelAlert();
        ConceptList concepts = follow(home, ConceptList.class);
        list = concepts.getWindow().getDecorView();
        assertEquals(2, rows(list, R.id.rv_conceptslist));
        assertEquals("Photosynthesis", text(row(list, R.id.rv_conceptslist, 1), R.id.tv_concept));
        row(list, R.id.rv_conceptslist, 1).findViewById(R.id.tv_concept).performClick();
        ConceptDetails concept = follow(concepts, ConceptDetails.class);
        assertEquals("Photosynthesis", text(concept.getWindow().getDecorView(), R.id.tv_conceptname));
        assertTrue(lesson(concept).contains("Leaves use sunlight"));

        // A concept without content says so instead of opening.
        row(tab, R.id.rv_chatlist, 0).findViewById(R.id.tv_need_more_practice).performClick();
        cancelAlert();
        band = follow(home, SubjectOverAllConceptList.class);
        list = band.getWindow().getDecorView();
        assertEquals("Comparing fractions", text(row(list, R.id.rv_conceptslist, 0), R.id.tv_concept));
        row(list, R.id.rv_conceptslist, 0).findViewById(R.id.tv_concept).performClick();
        assertEquals("No content available in this concept.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previousAssignmentsCardOpensThePastListAndQuestionChat() {
        AdminHomescreen home = signIn();
        View tab = overallScore(home);
        // Opening a "not attempted" list first must leave the concept names intact for the chat label.
        row(tab, R.id.rv_chatlist, 1).findViewById(R.id.tv_yet_to_practice).performClick();
        cancelAlert();
        follow(home, ConceptList.class);

        // Package "pr" opens the card whatever the status, without an alert.
        click(home, R.id.cv_prv_assignment);
        assertNull(alert());
        SubmitAssignmentList past = follow(home, SubmitAssignmentList.class);
        await(() -> rows(past.getWindow().getDecorView(), R.id.rv_submitassignmentlist) == 1);
        cancelAlert();
        View assignment = row(past.getWindow().getDecorView(), R.id.rv_submitassignmentlist, 0);
        assertEquals("Fractions warm-up", text(assignment, R.id.tv_assignmentname));
        assertEquals("1/2", text(assignment, R.id.tv_score));
        assignment.findViewById(R.id.row_main).performClick();
        SubmitAsssignmentDetails details = follow(past, SubmitAsssignmentDetails.class);
        row(details.getWindow().getDecorView(), R.id.rv_submitquesion, 0).findViewById(R.id.rl_message).performClick();
        cancelAlert();
        QuestionChatActivity chat = follow(details, QuestionChatActivity.class);
        assertEquals("Adding fractions\nMaths-Fraction basics", chat.getIntent().getStringExtra("chatlable"));
        assertEquals("0", chat.getIntent().getStringExtra("msgcount"));
    }

    @Test
    public void subscriptionGatesOnTheWay() {
        // "es": the tab's alert only closes.
        StoreAccess.subscriptions(server).get(0).getAsJsonObject().addProperty("package", "es");
        AdminHomescreen home = signIn();
        click(home, R.id.rl_overallscore);
        cancelAlert();
        assertEquals("Home", text(home.getWindow().getDecorView(), R.id.tv_title));

        // Paid "pr": the tab and a band open without any alert.
        paySubscription(STUDENT1).addProperty("package", "pr");
        home = signIn();
        click(home, R.id.rl_overallscore);
        assertNull(alert());
        AdminHomescreen paid = home;
        await(() -> rows(paid.getWindow().getDecorView(), R.id.rv_chatlist) == 2);
        assertNull(alert());
        row(home.getWindow().getDecorView(), R.id.rv_chatlist, 0).findViewById(R.id.tv_need_more_practice).performClick();
        assertNull(alert());
        SubjectOverAllConceptList band = follow(home, SubjectOverAllConceptList.class);
        assertEquals("Comparing fractions", text(row(band.getWindow().getDecorView(), R.id.rv_conceptslist, 0), R.id.tv_concept));
    }
}
