/*
 * Signs each role in against the stub server and checks the resulting AdminHomescreen: which tab
 * rows show, which fragment fills the content area, what the load chains store in Shared, and what
 * each tap starts. Several tests change stub store rows or Shared values before signing in,
 * because the home reads them while it loads. Values such as checkStudentSubscription and
 * assignmentstatus outlive a sign-in within a test, so they are reset by hand where a later step
 * needs it.
 */
package com.valralix.studysmart.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.cydania.cr.valralix.ui.dashboard.FrgCydaNiaHomeScreen;
import com.cydania.cr.valralix.ui.dashboard.client.FrgCydaNiaClientHomeScreen;
import com.google.gson.JsonObject;
import com.valralix.skoolappbusiness.gravitywealth.network.response.qadoverallscoreforperioddata.HomeChartData;
import com.valralix.studysmart.AppTestBase;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.LoginActivity;
import com.valralix.studysmart.ui.activity_conceptlist.StudentListOfConcept;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.homescreen.adapter.HomeChartAdapter;
import com.valralix.studysmart.ui.homescreen.fragment.adminasktoteacher;
import com.valralix.studysmart.ui.homescreen.fragment.frg_AllConceptList;
import com.valralix.studysmart.ui.homescreen.fragment.frg_Rewards;
import com.valralix.studysmart.ui.homescreen.fragment.frg_homechart;
import com.valralix.studysmart.ui.homescreen.fragment.frg_overallscoreBySubject;
import com.valralix.studysmart.ui.homescreen.fragment.frg_pratice;
import com.valralix.studysmart.ui.homescreen.fragment.frg_revisions_note;
import com.valralix.studysmart.ui.rewards.GiveRewards;
import com.valralix.studysmart.ui.submitassignmentlist.SubjectSubmitAssignmentList;
import com.valralix.studysmart.ui.userProfile.ViewProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import stubserver.StoreAccess;

/** The home screen of each role: its load chain, tabs, home chart, subscription alerts and booking tab. */
public class HomeScreenTest extends AppTestBase {

    /**
     * The student's tabs; rl_admin is absent here, so assertTabs also checks that it is hidden.
     */
    private static final int[] STUDENT_TABS = {R.id.rl_home, R.id.rl_practice, R.id.rl_concepts, R.id.rl_overallscore,
            R.id.rl_askteacher, R.id.rl_booktuition, R.id.rl_revisions_notes, R.id.rl_rewards};
    /**
     * Returns the next activity the given screen started, taken from the shadow's queue, so each
     * call consumes one entry.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The page the booking tab loaded, with the token it was built with shown as T. */
    private static String loaded(AdminHomescreen home) {
        // The token differs for each sign-in, so the hex digits after btoken= are replaced before
        // the exact compare; for example, ...&btoken=3fa9&mid=12 becomes ...&btoken=T&mid=12.
        return webUrl(home).replaceFirst("btoken=[0-9a-f]+", "btoken=T");
    }

    /**
     * Checks each of the nine tab rows. A row must be VISIBLE exactly when it is listed, and any
     * other visibility counts as hidden. The resource entry name labels a failure.
     */
    private static void assertTabs(AdminHomescreen home, int... visible) {
        int[] all = {R.id.rl_home, R.id.rl_practice, R.id.rl_concepts, R.id.rl_overallscore, R.id.rl_askteacher,
                R.id.rl_booktuition, R.id.rl_admin, R.id.rl_revisions_notes, R.id.rl_rewards};
        for (int id : all) {
            boolean shown = false;
            for (int v : visible) {
                shown |= v == id;
            }
            assertEquals(home.getResources().getResourceEntryName(id), shown, home.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void studentHomeChartsMonthlyScoresFromStubAndOpensItsLinks() {
        AdminHomescreen home = signIn("student1", "student123");
        assertTabs(home, STUDENT_TABS);
        assertTrue(content(home) instanceof frg_homechart);
        assertEquals("Sam Student - Grade 5 - Riverside Tutoring Centre", text(home, R.id.tv_schoolname));
        assertNull("the seeded version is not newer", dialogWith(R.id.btnupdate));
        // What the load chains stored: the menus' notification id and non-dashboard tabs, and
        // the bookable staff (the setting leaves out students and parents).
        assertEquals("13", Shared.getString("notificationid"));
        assertEquals(2, Shared.appschooltabarr.size());
        assertEquals(2, Shared.BookStaffList.size());

        // One card per subscribed subject; bars for the subscription's first three months, from
        // the seeded answers (February: one of two Maths answers right).
        RecyclerView cards = home.findViewById(R.id.rv_reward);
        // Two subscribed subjects give two cards, and row 0 is Maths.
        assertEquals(2, cards.getAdapter().getItemCount());
        View maths = row(cards, 0);
        assertEquals("Maths Monthly Progress", text(maths, R.id.tv_subject_concept));
        // Each bar is a monthly percentage: one right out of two gives 50.0, and a month without
        // answers gives 0.0.
        assertEquals("[0.0, 50.0, 0.0]", Arrays.toString(bars(maths)));

        maths.findViewById(R.id.tv_practice_tests_attempted).performClick();
        // Each card link passes the subject id: as an int extra to the assignment list, and as a
        // string extra to the concept list below.
        Intent assignments = started(home, SubjectSubmitAssignmentList.class);
        assertEquals(1, assignments.getIntExtra("subjectid", 0));
        maths.findViewById(R.id.tv_give_rewards).performClick();
        started(home, GiveRewards.class);
        maths.findViewById(R.id.tv_list_of_concepts).performClick();
        Intent concepts = started(home, StudentListOfConcept.class);
        assertEquals("1", concepts.getStringExtra("subjectid"));

        // Refresh reloads the chart from the server.
        RecyclerView.Adapter<?> before = cards.getAdapter();
        click(home, R.id.img_referesh);
        // A new adapter object shows that the chart was rebuilt, not only redrawn.
        assertTrue(cards.getAdapter() != before && cards.getAdapter().getItemCount() == 2);

        // Fewer than three periods (frg_homechart hands over an empty list when the request
        // fails) still draws the card, without bars.
        HomeChartData failed = new HomeChartData();
        failed.setSubjectname("Maths");
        failed.setQadOverallScoreforPerioddata(new ArrayList<>());
        cards.setAdapter(new HomeChartAdapter(home, Collections.singletonList(failed), null));
        settle();
        assertEquals(0, bars(row(cards, 0)).length);

        // The student's book tab shows the page built from the student's "Coaching" placement,
        // with the sort dialog of that tab.
        click(home, R.id.rl_booktuition);
        assertTrue(content(home) instanceof FrgCydaNiaClientHomeScreen);
        // The URL carries the school and user ids, the session token and the placement's menu ids,
        // with the title URL-encoded so that a space becomes %20.
        assertEquals("https://portal.example/wv_et_coaching.html?schoolId=YOUR_SCHOOL_ID&userId=" + STUDENT1 + "&btoken=T"
                        + "&mid=12&menuId=7&menuTypeId=3&menuTitle=Book%20Tuition", loaded(home));
        click(home, R.id.img_filter);
        Dialog sort = dialogWith(R.id.lv_list);
        // The sort dialog offers four options, and cancel dismisses it without choosing one.
        assertEquals(4, ((ListView) sort.findViewById(R.id.lv_list)).getAdapter().getCount());
        sort.findViewById(R.id.btncancel).performClick();
        assertFalse(sort.isShowing());

        click(home, R.id.imgshare);
        // Share goes through the system chooser rather than a fixed app.
        assertEquals(Intent.ACTION_CHOOSER, next(home).getAction());
        click(home, R.id.img_userprofile);
        started(home, ViewProfile.class);
    }

    @Test
    public void parentAndTeacherSeeQuestionAndBookTabs() {
        AdminHomescreen home = signIn("parent1", "parent123");
        // Parents see only the question and book tabs, with the ask tab relabelled, and that tab
        // opens first.
        assertTabs(home, R.id.rl_askteacher, R.id.rl_admin);
        assertEquals("Question", text(home, R.id.tv_askteacher));
        assertTrue(content(home) instanceof adminasktoteacher);
        click(home, R.id.rl_admin);
        assertTrue(content(home) instanceof FrgCydaNiaHomeScreen);
        assertEquals("Book", text(home, R.id.tv_title));
        assertEquals("https://portal.example/wv_et_coaching.html?schoolId=YOUR_SCHOOL_ID&userId=" + PARENT + "&btoken=T"
                        + "&mid=12&menuId=7&menuTypeId=3&menuTitle=Book%20Tuition", loaded(home));

        logout(home);
        started(home, NewMainScreen.class);
        assertFalse(Shared.getBoolean("userlogin"));

        // The school has no "Coaching" menu placed for teachers: the book tab says so.
        home = signIn("teacher1", "teacher123");
        assertTabs(home, R.id.rl_askteacher, R.id.rl_admin);
        assertTrue(content(home) instanceof adminasktoteacher);
        click(home, R.id.rl_admin);
        assertTrue(content(home) instanceof FrgCydaNiaHomeScreen);
        // The teacher's load leaves the stored book URL empty, and that switches the tab to the
        // no-data text in place of the web page.
        assertEquals("", Shared.getString(Shared.booktuitionurl));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvnodata).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.web_page).getVisibility());
    }

    @Test
    public void offlineHomeClosesItsLoadingDialog() {
        signIn("student1", "student123");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device report no connection to the home built next.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(AdminHomescreen.class).setup();
        settle();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // The loading dialog the home opened must not be left showing once the offline toast
        // appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unpaidSubscriptionsShowTheirAlerts() {
        AdminHomescreen home = signIn("student1", "student123");
        // The expired alert comes up during the home's load after sign-in, naming the student and
        // the end date.
        Dialog expired = alert();
        assertEquals("Current subscription for \"Sam Student\" has expired on 31-Dec-2024. Please renew the subscription at our website.",
                text(expired, R.id.tvmsg));
        // Cancel on this alert still opens the profile and sets checkStudentSubscription.
        expired.findViewById(R.id.btncancel).performClick();
        started(home, ViewProfile.class);
        assertTrue(Shared.checkStudentSubscription);

        // A "pr" package that is not active: the overall score tab alerts, and its cancel still
        // opens the screen.
        click(home, R.id.rl_overallscore);
        assertTrue(content(home) instanceof frg_homechart);
        cancelAlert();
        assertTrue(content(home) instanceof frg_overallscoreBySubject);

        // Not booked: the forced dialog sends the user to the profile.
        Shared.checkStudentSubscription = false;
        home = signIn("student2", "student456");
        Dialog notBooked = dialogWith(R.id.tv_ok);
        assertEquals("It appears that information  of  \"Sia Student\" is not available anymore. Please contact support to discuss this issue or Add a subscription",
                text(notBooked, R.id.tv_msg));
        notBooked.findViewById(R.id.tv_ok).performClick();
        started(home, ViewProfile.class);
        assertTrue(Shared.checkStudentSubscription);
    }

    @Test
    public void updateDialogWhenServerVersionIsNewer() {
        // Raising the first version row's code makes the home offer an update, and 23 appears in
        // its message.
        StoreAccess.appVersions(server).get(0).getAsJsonObject().addProperty("version_code", 23);
        AdminHomescreen home = signIn("teacher1", "teacher123");
        Dialog update = dialogWith(R.id.btnupdate);
        assertEquals("A new version of Easy Tuition is available. Please update to version 23 now.", text(update, R.id.tvmsg));
        update.findViewById(R.id.btnupdate).performClick();
        // The update button opens the store page for this package through a market URI.
        assertEquals("market://details?id=com.valralix.studysmart", next(home).getDataString());
    }

    @Test
    public void startedAssignmentBlocksTabsAndFirstHomeTapOpensHome() {
        // An assignment in progress: the home opens on practice, and the blocked tabs show the
        // assignment notice instead of their screen.
        LoginActivity login = typeAndSignIn("student1", "student123");
        // The status is set after the sign-in is submitted but before the home is built, so the
        // home reads it when it is created.
        Shared.setString(Shared.assignmentstatus, "started");
        AdminHomescreen home = follow(login, AdminHomescreen.class);
        assertTrue(content(home) instanceof frg_pratice);
        for (int tab : new int[]{R.id.rl_home, R.id.rl_concepts, R.id.rl_overallscore, R.id.rl_askteacher, R.id.rl_booktuition}) {
            // Cleared before each tap, so the assert proves that this tap created the notice.
            Shared.AssignmentStratedInfo = null;
            click(home, tab);
            assertTrue(Shared.AssignmentStratedInfo.isShowing());
            Shared.AssignmentStratedInfo.findViewById(R.id.tv_ok).performClick();
            assertTrue(content(home) instanceof frg_pratice);
        }
        // Rewards is the one tab here that stays open during a started assignment.
        click(home, R.id.rl_rewards);
        assertTrue(content(home) instanceof frg_Rewards);

        // A tap on Home before any screen has opened opens the home chart.
        Shared.setString(Shared.assignmentstatus, "finished");
        login = typeAndSignIn("student1", "student123");
        // The home is built from the intent the sign-in started.
        home = Robolectric.buildActivity(AdminHomescreen.class, next(login)).setup().get();
        home.findViewById(R.id.rl_home).performClick();
        // Commits the fragment transaction the tap queued, so content reads the new screen.
        home.getFragmentManager().executePendingTransactions();
        assertTrue(content(home) instanceof frg_homechart);
        settle();
    }

    @Test
    public void everyStudentTabOpensItsScreenAndPackageGates() {
        // Paid premium (set here only): every tab opens its screen, the gated ones directly.
        JsonObject sub = paySubscription(STUDENT1);
        AdminHomescreen home = signIn("student1", "student123");
        assertNull("an active subscription shows no alert", alert());
        Object[][] tabs = {{R.id.rl_practice, frg_pratice.class}, {R.id.rl_concepts, frg_AllConceptList.class},
                {R.id.rl_overallscore, frg_overallscoreBySubject.class}, {R.id.rl_askteacher, adminasktoteacher.class},
                {R.id.rl_booktuition, FrgCydaNiaClientHomeScreen.class}, {R.id.rl_revisions_notes, frg_revisions_note.class},
                {R.id.rl_rewards, frg_Rewards.class}, {R.id.rl_home, frg_homechart.class}};
        // Tabs are tapped in this order with Home last, and each check compares the exact class of
        // the shown fragment.
        for (Object[] tab : tabs) {
            click(home, (Integer) tab[0]);
            assertEquals(tab[1], content(home).getClass());
        }

        // The essential package: both tabs alert, and cancel opens nothing.
        sub.addProperty("package", "es");
        home = signIn("student1", "student123");
        click(home, R.id.rl_overallscore);
        assertEquals("This is a premium feature. Please upgrade your subscription to use it.", text(alert(), R.id.tvmsg));
        cancelAlert();
        // After cancel, the content is still the home chart that the sign-in opened.
        assertTrue(content(home) instanceof frg_homechart);
    }
}
