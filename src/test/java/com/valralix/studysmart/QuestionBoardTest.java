/*
 * Robolectric tests that sign in as a student, a teacher or a parent and drive the question board
 * end to end. They cover asking from a concept, from an assignment question or from the
 * new-question screen, answering in the chat screens, and what each user's board lists. After the
 * steps they read the stub server's board threads and sent notifications, so screens and stored
 * data are checked against each other. Native graphics and a tall screen let every RecyclerView
 * row lay out, since rowWithText and bubbles only see laid-out child views. Helpers find a row by
 * any text it contains, read chat bubbles by which side is visible, pick a thread by predicate and
 * check a notification's sender and recipients.
 */
package com.valralix.studysmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.homescreen.fragment.asktoteacher;
import com.valralix.studysmart.ui.homescreen.fragment.parentasktoteacher;
import com.valralix.studysmart.ui.leadchat.AskQuestionChat;
import com.valralix.studysmart.ui.leadchat.ConceptChatActivity;
import com.valralix.studysmart.ui.leadchat.QuestionChatActivity;
import com.valralix.studysmart.ui.leadchat.frgleadchat;
import com.valralix.studysmart.ui.leadchat.leadchat;
import com.valralix.studysmart.ui.sendquestion;
import com.valralix.studysmart.ui.submitassignmentdetails.SubmitAsssignmentDetails;
import com.valralix.studysmart.ui.submitassignmentlist.SubjectSubmitAssignmentList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StoreAccess;

/** The question board, its chats and their notifications, as a student and a teacher use them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // lays the lists out, as on a device
@Config(qualifiers = "h2000dp") // tall enough to show every row
public class QuestionBoardTest extends AppTestBase {

    /**
     * Account id of teacher1, compared with referred_to, with CreatedBy on the teacher's
     * notifications and with recipient lists.
     */
    static final String TEACHER = "9b2d7a10-0000-4000-8000-000000000201";

    @Test
    public void studentAsksTeacherAnswersStudentSeesTheAnswer() {
        // The student asks about a concept of the library (Concepts tab, message icon).
        AdminHomescreen home = signIn("student1", "student123");
        click(home, R.id.rl_concepts);
        clickInRow(home, R.id.rv_conceptslist, "Comparing fractions", R.id.rl_message);
        // The message icon brings up a dialog first; the test dismisses it with btncancel, and the
        // concept chat is then the started screen.
        tapInDialog(R.id.btncancel);
        ConceptChatActivity concept = follow(home, ConceptChatActivity.class);
        send(concept, "Which is bigger, 2/3 or 3/5?");
        // The new thread is found on the server by its question text; it is referred to the
        // teacher and tied to concept 2, the "Comparing fractions" row.
        JsonObject asked = thread(q -> "Which is bigger, 2/3 or 3/5?".equals(q.get("question_text").getAsString()));
        assertEquals(TEACHER, asked.get("referred_to").getAsString());
        assertEquals(2, asked.get("concept_id").getAsInt());

        // The teacher sees it on the Question tab, opens it and answers.
        home = switchUser(home, "teacher1", "teacher123");
        // For the teacher the board is found straight after sign-in, without clicking the question
        // tab first.
        View row = rowWithText(home, R.id.rv_askquestionlist, "Which is bigger, 2/3 or 3/5?");
        assertTrue(texts(row).contains("Asked to Tom Teacher"));
        row.performClick();
        settle();
        AskQuestionChat chat = follow(home, AskQuestionChat.class);
        // The question itself is the first bubble, with replies below it.
        assertEquals(List.of("Which is bigger, 2/3 or 3/5?"), bubbles(chat));
        send(chat, "2/3: compare 10/15 with 9/15.");
        assertEquals(List.of("Which is bigger, 2/3 or 3/5?", "2/3: compare 10/15 with 9/15."), bubbles(chat));

        // The student sees the answer as the thread's latest message, and in the thread.
        home = switchUser(home, "student1", "student123");
        click(home, R.id.rl_askteacher);
        // The student's row is found by the answer's text, so the row shows the thread's latest
        // message rather than the question.
        row = rowWithText(home, R.id.rv_askquestionlist, "2/3: compare 10/15 with 9/15.");
        // texts(row) must contain an exact "2", not merely a text containing it.
        assertTrue(texts(row).contains("2"));
        row.performClick();
        settle();
        chat = follow(home, AskQuestionChat.class);
        assertEquals(List.of("Which is bigger, 2/3 or 3/5?", "2/3: compare 10/15 with 9/15."), bubbles(chat));

        // Each message notified the other side, sent by its writer.
        List<JsonObject> sent = server.store().notifications();
        // One notification per message. The answer's recipient list holds STUDENT1 twice, and the
        // whole list is compared in order.
        assertEquals(2, sent.size());
        assertNotification(sent.get(0), STUDENT1, "student1", TEACHER);
        assertNotification(sent.get(1), TEACHER, "teacher1", STUDENT1, STUDENT1);
        assertEquals("New replay submitted by teacher1", sent.get(1).get("Title").getAsString());
    }

    @Test
    public void assignmentQuestionChatAndConceptChatKeepTheirOwnThreads() {
        // From the home chart's practice tests: the submitted warm-up, its question on concept 1.
        AdminHomescreen home = signIn("student1", "student123");
        // The Maths chart row's practice-tests count leads to the list of submitted assignments.
        clickInRow(home, R.id.rv_reward, "Maths", R.id.tv_practice_tests_attempted);
        SubjectSubmitAssignmentList list = follow(home, SubjectSubmitAssignmentList.class);
        clickInRow(list, R.id.rv_submitassignmentlist, "Fractions warm-up", R.id.row_main);
        SubmitAsssignmentDetails details = follow(list, SubmitAsssignmentDetails.class);
        clickInRow(details, R.id.rv_submitquesion, "What is 1/5 + 1/5?", R.id.rl_message);
        tapInDialog(R.id.btncancel);
        QuestionChatActivity questionChat = follow(details, QuestionChatActivity.class);
        send(questionChat, "Why is it not 2/10?");
        send(questionChat, "Is it because the fifths stay fifths?");
        assertEquals(List.of("Why is it not 2/10?", "Is it because the fifths stay fifths?"), bubbles(questionChat));
        // The thread is picked by assignment 3; it carries the question and concept the row
        // belongs to.
        JsonObject asked = thread(q -> q.get("assignment_id").getAsInt() == 3);
        assertEquals(6, asked.get("question_id").getAsInt());
        assertEquals(1, asked.get("concept_id").getAsInt());
        assertEquals(TEACHER, asked.get("referred_to").getAsString());
        // Both sends land as replies of one thread, so the second send does not open another
        // thread.
        assertEquals(2, asked.getAsJsonArray("replies").size());

        // The concept chat on the same concept opens the concept's own thread and replies there.
        questionChat.finish();
        click(home, R.id.rl_concepts);
        clickInRow(home, R.id.rv_conceptslist, "Adding fractions", R.id.rl_message);
        tapInDialog(R.id.btncancel);
        ConceptChatActivity conceptChat = follow(home, ConceptChatActivity.class);
        // Concept 1 already has a seeded thread with the teacher's answer, and the concept chat
        // opens that thread, not the assignment's.
        assertEquals(List.of("Find a common denominator first, then add the numerators."), bubbles(conceptChat));
        send(conceptChat, "Thanks!");
        JsonObject conceptThread = thread(q -> q.get("id").getAsInt() == 1);
        // The concept thread grows to two replies while the assignment thread stays at two, and
        // the board still holds just these two threads. The three sends made three notifications,
        // all from the student to the teacher.
        assertEquals(2, conceptThread.getAsJsonArray("replies").size());
        assertEquals(2, asked.getAsJsonArray("replies").size());
        assertEquals(2, StoreAccess.board(server).size());
        for (JsonObject n : server.store().notifications()) {
            assertNotification(n, STUDENT1, "student1", TEACHER);
        }
        assertEquals(3, server.store().notifications().size());

        // A reply written meanwhile shows after the refresh.
        JsonObject answer = new JsonObject();
        answer.addProperty("id", 9);
        answer.addProperty("question_id", 1);
        answer.addProperty("reply_by", TEACHER);
        answer.addProperty("reply_text", "You're welcome.");
        answer.addProperty("replied_on", 1707800000);
        conceptThread.getAsJsonArray("replies").add(answer);
        click(conceptChat, R.id.img_referesh);
        // The refreshed chat shows the added reply after "Thanks!", in stored order.
        assertEquals(List.of("Find a common denominator first, then add the numerators.", "Thanks!", "You're welcome."),
                bubbles(conceptChat));
    }

    @Test
    public void newQuestionGoesToTheChosenTeacherAndEmptyTextIsNotSent() {
        // parentasktoteacher (hosted here in the home screen) shows a student its add button.
        AdminHomescreen home = signIn("student1", "student123");
        host(home, new parentasktoteacher());
        click(home, R.id.btn_add);
        sendquestion ask = follow(home, sendquestion.class);

        // Submitting before a teacher is chosen is refused with a toast.
        click(ask, R.id.btnsubmit);
        assertEquals("Select Referred To", ShadowToast.getTextOfLatestToast());
        click(ask, R.id.btn_referred);
        ListView teachers = dialog().findViewById(R.id.lv_list);
        for (int i = 0; i < teachers.getAdapter().getCount(); i++) {
            if (teachers.getAdapter().getItem(i).equals("Tom Teacher")) {
                // The dialog's teacher list is clicked by position with a null view; the choice
                // then shows as the button's text.
                teachers.performItemClick(null, i, i);
            }
        }
        assertEquals("Tom Teacher", text(ask, R.id.btn_referred));
        ((EditText) ask.findViewById(R.id.et_question)).setText("   ");
        click(ask, R.id.btnsubmit);
        assertEquals("Enter Question", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StoreAccess.board(server).size());

        ((EditText) ask.findViewById(R.id.et_question)).setText("Can we go over long division?");
        click(ask, R.id.btnsubmit);
        // A successful post finishes the screen.
        assertTrue(ask.isFinishing());
        assertEquals("Question posted successfully.", ShadowToast.getTextOfLatestToast());
        JsonObject asked = thread(q -> q.get("question_text").getAsString().equals("Can we go over long division?"));
        assertEquals(TEACHER, asked.get("referred_to").getAsString());
        // Both asked_by and student_id are the signed-in student.
        assertEquals(STUDENT1, asked.get("asked_by").getAsString());
        assertEquals(STUDENT1, asked.get("student_id").getAsString());
        assertNotification(server.store().notifications().get(0), STUDENT1, "student1", TEACHER);

        // In its chat (Question tab), a blank message is not sent; a real one is.
        click(home, R.id.rl_askteacher);
        clickInRow(home, R.id.rv_askquestionlist, "Can we go over long division?", R.id.row_main);
        AskQuestionChat chat = follow(home, AskQuestionChat.class);
        // The blank send leaves the reply count at 1 and the notification count at 1; only the
        // real message adds to them.
        send(chat, "  ");
        assertEquals(1, asked.getAsJsonArray("replies").size());
        assertEquals(1, server.store().notifications().size());
        send(chat, "Page 12 please.");
        assertEquals(List.of("Can we go over long division?", "Page 12 please."), bubbles(chat));
        assertNotification(server.store().notifications().get(1), STUDENT1, "student1", TEACHER);
    }

    @Test
    public void boardsShowEachUserTheirOwnQuestions() {
        // The seeded thread is student1's, asked of teacher1: the parent of both sees it, the
        // other child does not.
        AdminHomescreen home = signIn("parent1", "parent123");
        // The parent sees the child's thread, and the row's first text names the child it belongs
        // to.
        View row = rowWithText(home, R.id.rv_askquestionlist, "Find a common denominator");
        assertEquals("Sam Student - Grade 5 - A", texts(row).get(0));
        home = switchUser(home, "student2", "student456");
        click(home, R.id.rl_askteacher);
        // With nothing to list, the board has no rows and shows tv_nodata instead.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rv_askquestionlist)).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_nodata).getVisibility());
    }

    @Test
    public void hostedBoardAndChatsReplyInTheirThread() {
        AdminHomescreen home = signIn("student1", "student123");
        // asktoteacher (hosted here) lists the student's questions through student_list.
        host(home, new asktoteacher());
        clickInRow(home, R.id.rv_askquestionlist, "Find a common denominator", R.id.row_main);
        AskQuestionChat chat = follow(home, AskQuestionChat.class);
        assertEquals(List.of("Find a common denominator first, then add the numerators."), bubbles(chat));

        // leadchat opens the thread at the tapped position, as the practice screens start it.
        Intent open = new Intent(home, leadchat.class).putExtra("questionpos", 0);
        leadchat lead = Robolectric.buildActivity(leadchat.class, open).setup().get();
        send(lead, "From the practice screen.");
        // Two bubbles: the seeded answer and the message just sent.
        assertEquals(2, bubbles(lead).size());

        // frgleadchat shows the first thread of the list in whichever screen hosts it.
        host(home, new frgleadchat());
        // The message goes through the hosted fragment's own send controls.
        send(home, "From the chat fragment.");
        JsonArray replies = thread(q -> q.get("id").getAsInt() == 1).getAsJsonArray("replies");
        // Thread 1 now holds three replies: the seeded one, leadchat's, and the fragment's last,
        // so all three chats wrote to the same thread.
        assertEquals(3, replies.size());
        assertEquals("From the chat fragment.", replies.get(2).getAsJsonObject().get("reply_text").getAsString());
        assertNotification(server.store().notifications().get(0), STUDENT1, "student1", TEACHER);
        assertNotification(server.store().notifications().get(1), STUDENT1, "student1", TEACHER);
    }

    // ------------------------------------------------------------------ helpers

    /** Logs out through the home screen's confirm dialog and signs in as another user. */
    private AdminHomescreen switchUser(AdminHomescreen home, String user, String password) {
        logout(home);
        // The logout must have reached the main screen before the next sign-in.
        started(home, NewMainScreen.class);
        return signIn(user, password);
    }

    private static void clickInRow(Activity activity, int list, String text, int id) {
        rowWithText(activity, list, text).findViewById(id).performClick();
        settle();
    }

    /**
     * Returns the first laid-out row with any text containing the given text as a substring, so a
     * message's opening words are enough. Rows that are not laid out are never searched, and a
     * miss fails with every row's texts in the message.
     */
    private static View rowWithText(Activity activity, int list, String text) {
        waitFor(50); // a frame, so the list lays out its rows
        RecyclerView rv = activity.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            for (String t : texts(rv.getChildAt(i))) {
                if (t.contains(text)) {
                    return rv.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row with " + text + " in " + rowTexts(rv));
    }

    private static List<List<String>> rowTexts(RecyclerView rv) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(texts(rv.getChildAt(i)));
        }
        return out;
    }

    /** The message of each bubble of a chat screen's thread, top to bottom. */
    static List<String> bubbles(Activity chat) {
        waitFor(50);
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Each row shows either its send layout or its receive layout; reading the visible one
            // gives bubbles from both sides in display order.
            TextView msg = row.findViewById(R.id.ll_send).getVisibility() == View.VISIBLE
                    ? row.findViewById(R.id.tv_send_msg) : row.findViewById(R.id.tv_receive_msg);
            out.add(msg.getText().toString());
        }
        return out;
    }

    /**
     * Returns the first board thread the predicate accepts, in board order, and fails with the
     * whole board when none does.
     */
    private JsonObject thread(Predicate<JsonObject> which) {
        for (JsonElement e : StoreAccess.board(server)) {
            if (which.test(e.getAsJsonObject())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no such thread in " + StoreAccess.board(server));
    }

    /**
     * Checks the sender's id and name and PostedBy, then that Level4Selection lists exactly the
     * given recipients in that order. The varargs let one recipient appear more than once.
     */
    private static void assertNotification(JsonObject n, String by, String byName, String... to) {
        assertEquals(by, n.get("CreatedBy").getAsString());
        assertEquals(byName, n.get("CreatedByName").getAsString());
        assertEquals(by, n.get("PostedBy").getAsString());
        JsonArray level4 = n.getAsJsonArray("Level4Selection");
        List<String> recipients = new ArrayList<>();
        level4.forEach(e -> recipients.add(e.getAsString()));
        assertEquals(List.of(to), recipients);
    }
}
