/*
 * Robolectric tests of giving and viewing rewards for student1. Stars set on the GiveRewards
 * rating bars are confirmed in a dialog and saved to the stub server. They are then read back from
 * the store, from the reward totals, from the Rewards tab and from a subject's history screen.
 * Helpers read or set a RecyclerView row's RatingBar and texts by position. today() sums the
 * stored points dated today, so the checks follow the real date set before each test.
 */
package com.valralix.studysmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valralix.studysmart.ui.RewardPerviousHistory;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.rewards.GiveRewards;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

import stubserver.StoreAccess;

/** The Rewards tab, a subject's reward history and giving rewards from the home chart. */
public class RewardsTest extends AppTestBase {

    /** The framework's "today" (DateUtils.isToday) follows the host's clock, as the app's dates do. */
    @Before
    public void today() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** The Maths row of the home chart: its "Give rewards" link. */
    private GiveRewards giveRewards(AdminHomescreen home) {
        // Row 0 of the chart is the Maths row.
        row(home, R.id.rv_reward, 0).findViewById(R.id.tv_give_rewards).performClick();
        return follow(home, GiveRewards.class);
    }

    private static String text(Activity activity, int list, int position, int id) {
        return text(row(activity, list, position), id);
    }

    private static float rating(Activity activity, int list, int position) {
        return ((RatingBar) row(activity, list, position).findViewById(R.id.rb_subject)).getRating();
    }

    /**
     * Sets the stars directly on the bar of the given subject row.
     */
    private static void rate(GiveRewards give, int position, int stars) {
        ((RatingBar) row(give, R.id.rv_subject_rating, position).findViewById(R.id.rb_subject)).setRating(stars);
    }

    /** Submits the ratings; returns the confirmation text, answering it with yes or cancel. */
    private static String submit(GiveRewards give, boolean yes) {
        click(give, R.id.cv_submit_ratting);
        String message = text(dialog(), R.id.tvmsg);
        tapInDialog(yes ? R.id.btn_yes : R.id.btn_cancel);
        return message;
    }

    /** Today's stored points of student1 for a subject id, or 0. */
    private int today(int subject) {
        // Sums every matching record rather than taking one, so repeated records for the same day
        // would show as a larger number. A record counts as today's when reward_date starts with
        // LocalDate.now() in yyyy-MM-dd form, and the result is 0 when there are none.
        int points = 0;
        for (int i = 0; i < StoreAccess.rewards(server).size(); i++) {
            JsonObject r = StoreAccess.rewards(server).get(i).getAsJsonObject();
            if (r.get("student_id").getAsString().equals(STUDENT1) && r.get("subject").getAsInt() == subject
                    && r.get("reward_date").getAsString().startsWith(LocalDate.now().toString())) {
                points += r.get("reward_point").getAsInt();
            }
        }
        return points;
    }

    @Test
    public void givenRewardsShowInTotalsAndHistory() {
        AdminHomescreen home = signInFromStart("student1", "student123");
        GiveRewards give = giveRewards(home);
        rate(give, 0, 3);
        rate(give, 1, 2);
        // The confirmation names only rated subjects, in row order.
        assertEquals("You are submitting 3 Star for Maths, 2 Star for Science to Sam Student.", submit(give, true));
        assertEquals("Reward saved successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, today(1));
        assertEquals(2, today(2));
        // The reload: seeded 4 and 3 plus today's points.
        assertEquals("7", text(give, R.id.rv_total_previous_rewards, 0, R.id.tv_subject_total_reward));
        assertEquals("5", text(give, R.id.rv_total_previous_rewards, 1, R.id.tv_subject_total_reward));
        // After the reload, the Maths bar still shows today's 3 stars.
        assertEquals(3f, rating(give, R.id.rv_subject_rating, 0), 0f);
        give.finish();

        click(home, R.id.rl_rewards);
        assertEquals("Maths", text(home, R.id.rv_subject_rating, 0, R.id.tv_subject_name));
        assertEquals(3f, rating(home, R.id.rv_subject_rating, 0), 0f);
        assertEquals("7", text(home, R.id.rv_total_previous_rewards, 0, R.id.tv_subject_total_reward));
        assertEquals("5", text(home, R.id.rv_total_previous_rewards, 1, R.id.tv_subject_total_reward));
        // The Maths history, newest first, each time it is opened.
        for (int opening = 0; opening < 2; opening++) {
            row(home, R.id.rv_total_previous_rewards, 0).findViewById(R.id.tv_subject_total_reward).performClick();
            RewardPerviousHistory history = follow(home, RewardPerviousHistory.class);
            assertEquals("Subject : Maths", text(history, R.id.tv_subject_name));
            // Two entries: today's 3 first, then the seeded 4, whose time is formatted as the row
            // prints it in the default time zone and locale.
            assertEquals(2, rows(history.getWindow().getDecorView(), R.id.rv_rewardhistory));
            assertEquals(3f, rating(history, R.id.rv_rewardhistory, 0), 0f);
            assertEquals(4f, rating(history, R.id.rv_rewardhistory, 1), 0f);
            assertEquals(new SimpleDateFormat("EEE dd MMM yyyy hh:mm a").format(new Date(1707730200000L)),
                    text(history, R.id.rv_rewardhistory, 1, R.id.tv_time));
            // Going back lets the next round open the history afresh.
            click(history, R.id.rlback);
        }
    }

    @Test
    public void subjectWithoutPointsIsSkippedAndTodaysPointsAreSentAgain() {
        GiveRewards give = giveRewards(signInFromStart("student1", "student123"));
        int stored = StoreAccess.rewards(server).size();
        // With no stars set, nothing is sent and the store keeps its size.
        click(give, R.id.cv_submit_ratting);
        assertEquals("select today's rewards", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, StoreAccess.rewards(server).size());

        rate(give, 0, 2);
        assertEquals("You are submitting 2 Star for Maths to Sam Student.", submit(give, true));
        assertEquals(2, today(1));
        assertEquals(0, today(2));
        assertEquals(2f, rating(give, R.id.rv_subject_rating, 0), 0f);

        // Maths is not touched: today's 2 goes again and replaces itself rather than adding up.
        rate(give, 1, 1);
        assertEquals("You are submitting 2 Star for Maths, 1 Star for Science to Sam Student.", submit(give, true));
        assertEquals(2, today(1));
        assertEquals(1, today(2));
        // Maths is 4 + 2 = 6, not 8, so the re-sent 2 replaced today's earlier record instead of
        // adding to it.
        assertEquals("6", text(give, R.id.rv_total_previous_rewards, 0, R.id.tv_subject_total_reward));

        // A bar set back to no stars is not sent; the untouched Science goes again.
        rate(give, 0, 0);
        // Cancelled, so this last choice is never saved.
        assertEquals("You are submitting 1 Star for Science to Sam Student.", submit(give, false));
    }

    @Test
    public void failedSaveStopsTheChain() {
        GiveRewards give = giveRewards(signInFromStart("student1", "student123"));
        JsonArray subjects = StoreAccess.subjects(server);
        // Removing the first stored subject is what makes the Maths save fail.
        subjects.remove(0);
        rate(give, 0, 3);
        rate(give, 1, 2);
        submit(give, true);
        // Maths is refused, so Science, valid, is never sent, and the wait ends with a message.
        assertEquals(0, today(1) + today(2));
        assertEquals("Rewards could not be saved, please try again", ShadowToast.getTextOfLatestToast());
        // No progress dialog may be left showing after the failure.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void onlySubscribedSubjectsAreListed() {
        // With the first subscription's subjects set to "sc", only Science is listed.
        StoreAccess.subscriptions(server).get(0).getAsJsonObject().addProperty("subjects", "sc");
        AdminHomescreen home = signInFromStart("student1", "student123");
        click(home, R.id.rl_rewards);
        assertEquals(1, rows(home.getWindow().getDecorView(), R.id.rv_total_previous_rewards));
        assertEquals("Science", text(home, R.id.rv_total_previous_rewards, 0, R.id.tv_subject_name));
    }
}
