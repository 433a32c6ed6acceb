/*
 * Checks the profile screen the home's profile icon opens, for a student and for a parent, and the
 * web pages for buying, renewing and upgrading a subscription. The profile is built with
 * Robolectric from the intent the home started and then settled. Rows filled by network calls are
 * waited for with await. payMaths edits a subscription row on the stub so a child gains a running
 * premium plan, which the profile's refresh picks up. Payment addresses are compared with a prefix
 * assembled from the stored token and ids.
 */
package com.valralix.studysmart.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.google.gson.JsonObject;
import com.valralix.studysmart.AppTestBase;
import com.valralix.studysmart.R;
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.NewSubscriptionWebPage;
import com.valralix.studysmart.ui.SwitchChild;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.userProfile.ChangePsw;
import com.valralix.studysmart.ui.userProfile.EditProfile;
import com.valralix.studysmart.ui.userProfile.ViewProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The profile icon's screen, the child switch and the subscription pages. */
public class ProfileTest extends AppTestBase {

    /**
     * The stored token type and access token are appended straight after btoken= with no
     * separator.
     */
    private static final String PAYMENT = "https://tutoring.example/wv_et_payment.html?btoken=";

    /** The profile as the home screen's profile icon opens it. */
    private ActivityController<ViewProfile> openProfile(AdminHomescreen home) {
        click(home, R.id.img_userprofile);
        // Builds the profile from the intent the icon tap started, so it gets the extras the app
        // passed.
        ActivityController<ViewProfile> profile = Robolectric.buildActivity(ViewProfile.class, started(home, ViewProfile.class)).setup();
        // Lets queued loads run before the caller reads the lists.
        settle();
        return profile;
    }

    private static View childRow(ViewProfile profile, int position) {
        // Gives null while the row at that position is not laid out, which the await conditions
        // below rely on.
        return ((RecyclerView) profile.findViewById(R.id.rv_child)).getLayoutManager().findViewByPosition(position);
    }

    /** A paid premium Maths subscription, 2026 to 2027 (test code only: the seed holds unpaid ones). */
    private void payMaths(String studentId) {
        // The row is edited after paySubscription returns it. Package and subjects set the plan
        // named in the child row, and the start and end dates become its period text.
        JsonObject row = paySubscription(studentId);
        row.addProperty("package", "pr");
        row.addProperty("subjects", "ma");
        row.addProperty("start_date", "2026-01-01 00:00:00");
        row.addProperty("end_date", "2027-12-31 23:59:59");
        row.addProperty("grace_end_date", "2028-01-15 23:59:59");
    }

    @Test
    public void studentProfileShowsClassAndSectionFromTheServerAndOpensPasswordAndEdit() {
        // The profile fetches class and section over https on port 443, so the stub listens there
        // as well.
        server.listenHttps(443);
        ActivityController<ViewProfile> controller = openProfile(signIn("student1", "student123"));
        ViewProfile profile = controller.get();
        // Class and section come from the Volley calls to the https addresses written in the code.
        await(() -> texts(profile.findViewById(R.id.lv_stu_details)).size() == 8);
        // Eight texts are four label-value pairs; fewer means the class and section calls have not
        // returned yet.
        assertEquals(Arrays.asList("Name", "Sam Student", "Enrollment No.", "RTC-0401", "Class", "Grade 5", "Section", "A"),
                texts(profile.findViewById(R.id.lv_stu_details)));
        assertEquals(Arrays.asList("User Name", "student1", "Email", "student1@tutoring.example", "Role", "Student"),
                texts(profile.findViewById(R.id.lv_acc_details)));
        assertEquals("a student has no children", 0, ((RecyclerView) profile.findViewById(R.id.rv_child)).getChildCount());

        click(profile, R.id.tv_changepsw);
        ChangePsw password = follow(profile, ChangePsw.class);
        // Submitting sends the reset for the signed-in account. The screen finishes once the call
        // returns, and the toast names the account's email.
        click(password, R.id.btnsubmit);
        await(password::isFinishing);
        assertEquals("A password reset link has been sent to student1@tutoring.example.", ShadowToast.getTextOfLatestToast());

        click(profile, R.id.img_edit);
        EditProfile edit = follow(profile, EditProfile.class);
        // The profile is paused while the edit screen is in front and resumed after the save, so
        // its resume reloads the details with the new number.
        controller.pause();
        ((EditText) edit.findViewById(R.id.et_phone)).setText("5550999");
        click(edit, R.id.btn_save);
        assertTrue(edit.isFinishing());
        controller.resume();
        settle();
        // Entries 2 and 3 of the personal details are the mobile label and its value.
        assertEquals(Arrays.asList("Mobile No.", "5550999"), texts(profile.findViewById(R.id.lv_p_details)).subList(2, 4));
    }

    @Test
    public void parentSeesChildrenAndSwitchesOnlyToAChildWithARunningSubscription() {
        ViewProfile profile = openProfile(signIn("parent1", "parent123")).get();
        // The second child row only appears after the children list loads.
        await(() -> childRow(profile, 1) != null);
        assertEquals(Arrays.asList("Sam Student - Class Grade 5", "PURCHASE", "New purchase"), texts(childRow(profile, 0)));
        assertEquals(Arrays.asList("Sia Student - Class Grade 6", "PURCHASE", "New purchase"), texts(childRow(profile, 1)));
        // Without a running subscription, tapping a child opens no dialog, so no switch starts.
        childRow(profile, 1).performClick();
        assertNull("no running subscription, no switch", dialog());

        payMaths(STUDENT2);
        // The refresh reloads the children, so the paid plan replaces the purchase entries with
        // renew and upgrade.
        click(profile, R.id.img_refersh);
        await(() -> texts(childRow(profile, 1)).contains("RENEW"));
        assertEquals(Arrays.asList("Sia Student - Class Grade 6", "Premium Subscription", "RENEW", "Maths",
                "01 Jan 2026 to 31 Dec 2027", "Current child", "Renew", "Upgrade"), texts(childRow(profile, 1)));
        childRow(profile, 1).performClick();
        assertEquals(Arrays.asList("Child Switch?"), texts(dialog().findViewById(R.id.tvtitle)));
        // Confirming starts SwitchChild, which then opens a new home for the chosen child.
        tapInDialog(R.id.btnok);
        SwitchChild switching = follow(profile, SwitchChild.class);
        AdminHomescreen home = follow(switching, AdminHomescreen.class);
        // The switch stores the child's id both as the current student and under the parent's key,
        // and keeps the session signed in.
        assertEquals(STUDENT2, Shared.getString("studentid"));
        assertEquals(STUDENT2, Shared.getString("currentloginstudent" + PARENT));
        assertTrue(Shared.getBoolean("userlogin"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("Paula Parent - Riverside Tutoring Centre"));
    }

    @Test
    public void profilePagesLoadThePaymentAddressBuiltFromTheStoredTokenAndIds() throws Exception {
        server.listenHttps(443);
        payMaths(STUDENT2);
        ViewProfile profile = openProfile(signIn("parent1", "parent123")).get();
        await(() -> childRow(profile, 1) != null);
        // Shared prefix for the three addresses below: token type and token, then the parent's
        // user id and the school id. studentId, country and the flags are added per button.
        String start = PAYMENT + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + PARENT
                + "&schoolId=" + SCHOOL;
        // A non-empty token shows that the prefix really carries the stored token.
        assertFalse(Shared.getString("access_token").isEmpty());

        // New purchase on the first child still sends is_new=0 with that child's id. Only adding a
        // child sets is_new=1 and leaves studentId out.
        childRow(profile, 0).findViewById(R.id.cv_new_purchase).performClick();
        SubscriptionUpdateRenew page = follow(profile, SubscriptionUpdateRenew.class);
        assertEquals(start + "&studentId=" + STUDENT1 + "&country=&is_new=0&is_upgrade=0", webUrl(page));
        assertEquals("Renew your subscription", text(page, R.id.tvwebtitle));
        // Fetching the page checks that the built address reaches the stub, which echoes the
        // student id and the new flag.
        try (InputStream in = new URL(webUrl(page)).openStream()) {
            // the address written in the code reaches the stub server's plain payment page
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Student: " + STUDENT1 + ", new: 0"));
        }

        click(profile, R.id.cv_addchilde);
        assertEquals(start + "&country=&is_new=1&is_upgrade=0", webUrl(follow(profile, SubscriptionUpdateRenew.class)));

        // Upgrade asks for confirmation first; its address sets is_upgrade=1 for the second child.
        childRow(profile, 1).findViewById(R.id.cv_upgrade).performClick();
        tapInDialog(R.id.btnok);
        assertEquals(start + "&studentId=" + STUDENT2 + "&country=&is_new=0&is_upgrade=1",
                webUrl(follow(profile, SubscriptionUpdateRenew.class)));
    }

    @Test
    public void scoreAlertOpensTheNewSubscriptionPageWhoseBackSignsOut() {
        AdminHomescreen home = signIn("student1", "student123");
        click(home, R.id.rl_overallscore);
        tapInDialog(R.id.btncancel); // expired "pr": cancel still opens the tab
        // The band views only exist after the tab's data loads.
        await(() -> home.findViewById(R.id.tv_excellent) != null);
        home.findViewById(R.id.tv_excellent).performClick();
        // The band's alert offers the website, which opens the new subscription page.
        tapInDialog(R.id.btn_go_to_website);
        NewSubscriptionWebPage page = follow(home, NewSubscriptionWebPage.class);
        // the token the tab's own check stored last
        String token = Shared.getString("token_type") + Shared.getString("access_token");
        // Unlike the profile pages, this address uses the student's id as userId as well as
        // studentId, and carries no is_new or is_upgrade flags.
        assertEquals(PAYMENT + token + "&userId=" + STUDENT1 + "&schoolId=00000000-0000-0000-0000-000000000000&studentId="
                + STUDENT1 + "&country=", webUrl(page));

        // Back from this page signs out and opens the start screen. The login flag and student id
        // are cleared, while the username stays stored.
        click(page, R.id.rlback);
        follow(page, NewMainScreen.class);
        assertFalse(Shared.getBoolean("userlogin"));
        assertEquals("", Shared.getString("studentid"));
        assertEquals("student1", Shared.getString("username"));
    }
}
