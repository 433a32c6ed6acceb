package com.valralix.studysmart.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.google.gson.JsonObject;
import com.valralix.studysmart.AppTestBase;
import com.valralix.studysmart.R;
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.LoginActivity;
import com.valralix.studysmart.ui.NewSubscriptionWebPage;
import com.valralix.studysmart.ui.SwitchChild;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.userProfile.ChangePsw;
import com.valralix.studysmart.ui.userProfile.EditProfile;
import com.valralix.studysmart.ui.userProfile.ViewProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StoreAccess;

/** The profile icon's screen, the child switch and the subscription pages. */
public class ProfileTest extends AppTestBase {

    private static final String PARENT = "9b2d7a10-0000-4000-8000-000000000301";
    private static final String SAM = "9b2d7a10-0000-4000-8000-000000000401";
    private static final String SIA = "9b2d7a10-0000-4000-8000-000000000402";
    private static final String PAYMENT = "https://tutoring.example/wv_et_payment.html?btoken=";

    /** Settles until the condition holds: chained replies can come slowly on a busy machine. */
    private static void settleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        settleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    private AdminHomescreen signIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.btn_signin);
        return next(login, AdminHomescreen.class);
    }

    /** The profile as the home screen's profile icon opens it. */
    private ActivityController<ViewProfile> openProfile(AdminHomescreen home) {
        click(home, R.id.img_userprofile);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewProfile.class.getName(), intent.getComponent().getClassName());
        ActivityController<ViewProfile> profile = Robolectric.buildActivity(ViewProfile.class, intent).setup();
        settle();
        return profile;
    }

    /** The shown texts under a view, in order. */
    private static List<String> texts(View view, List<String> out) {
        if (view != null && view.isShown() && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view != null && view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<String> texts(View view) {
        return texts(view, new ArrayList<>());
    }

    private static View childRow(ViewProfile profile, int position) {
        return ((RecyclerView) profile.findViewById(R.id.rv_child)).getLayoutManager().findViewByPosition(position);
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void tapInDialog(int id) {
        shownDialog().findViewById(id).performClick();
        settle();
    }

    /** Test code only: the seed holds unpaid subscriptions. */
    private void paySubscription(String studentId) {
        for (int i = 0; i < StoreAccess.subscriptions(server).size(); i++) {
            JsonObject row = StoreAccess.subscriptions(server).get(i).getAsJsonObject();
            if (row.get("student_id").getAsString().equals(studentId)) {
                row.addProperty("status", "active");
                row.addProperty("package", "pr");
                row.addProperty("subjects", "ma");
                row.addProperty("start_date", "2026-01-01 00:00:00");
                row.addProperty("end_date", "2027-12-31 23:59:59");
                row.addProperty("grace_end_date", "2028-01-15 23:59:59");
            }
        }
    }

    private static String webUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_page)).getLastLoadedUrl();
    }

    @Test
    public void studentProfileShowsClassAndSectionFromTheServerAndOpensPasswordAndEdit() {
        server.listenHttps(443);
        ActivityController<ViewProfile> controller = openProfile(signIn("student1", "student123"));
        ViewProfile profile = controller.get();
        // Class and section come from the Volley calls to the https addresses written in the code.
        settleUntil(() -> texts(profile.findViewById(R.id.lv_stu_details)).size() == 8);
        assertEquals(Arrays.asList("Name", "Sam Student", "Enrollment No.", "RTC-0401", "Class", "Grade 5", "Section", "A"),
                texts(profile.findViewById(R.id.lv_stu_details)));
        assertEquals(Arrays.asList("User Name", "student1", "Email", "student1@tutoring.example", "Role", "Student"),
                texts(profile.findViewById(R.id.lv_acc_details)));
        assertEquals("a student has no children", 0, ((RecyclerView) profile.findViewById(R.id.rv_child)).getChildCount());

        click(profile, R.id.tv_changepsw);
        ChangePsw password = follow(profile, ChangePsw.class);
        click(password, R.id.btnsubmit);
        settleUntil(password::isFinishing);
        assertEquals("A password reset link has been sent to student1@tutoring.example.", ShadowToast.getTextOfLatestToast());

        click(profile, R.id.img_edit);
        EditProfile edit = follow(profile, EditProfile.class);
        controller.pause();
        ((EditText) edit.findViewById(R.id.et_phone)).setText("5550999");
        click(edit, R.id.btn_save);
        assertTrue(edit.isFinishing());
        controller.resume();
        settle();
        assertEquals(Arrays.asList("Mobile No.", "5550999"), texts(profile.findViewById(R.id.lv_p_details)).subList(2, 4));
    }

    @Test
    public void parentSeesChildrenAndSwitchesOnlyToAChildWithARunningSubscription() {
        ViewProfile profile = openProfile(signIn("parent1", "parent123")).get();
        settleUntil(() -> childRow(profile, 1) != null);
        assertEquals(Arrays.asList("Sam Student - Class Grade 5", "PURCHASE", "New purchase"), texts(childRow(profile, 0)));
        assertEquals(Arrays.asList("Sia Student - Class Grade 6", "PURCHASE", "New purchase"), texts(childRow(profile, 1)));
        childRow(profile, 1).performClick();
        assertNull("no running subscription, no switch", shownDialog());

        paySubscription(SIA);
        click(profile, R.id.img_refersh);
        settleUntil(() -> texts(childRow(profile, 1)).contains("RENEW"));
        assertEquals(Arrays.asList("Sia Student - Class Grade 6", "Premium Subscription", "RENEW", "Maths",
                "01 Jan 2026 to 31 Dec 2027", "Current child", "Renew", "Upgrade"), texts(childRow(profile, 1)));
        childRow(profile, 1).performClick();
        assertEquals(Arrays.asList("Child Switch?"), texts(shownDialog().findViewById(R.id.tvtitle)));
        tapInDialog(R.id.btnok);
        SwitchChild switching = follow(profile, SwitchChild.class);
        AdminHomescreen home = next(switching, AdminHomescreen.class);
        assertEquals(SIA, Shared.getString("studentid"));
        assertEquals(SIA, Shared.getString("currentloginstudent" + PARENT));
        assertTrue(Shared.getBoolean("userlogin"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("Paula Parent - Riverside Tutoring Centre"));
    }

    @Test
    public void profilePagesLoadThePaymentAddressBuiltFromTheStoredTokenAndIds() throws Exception {
        server.listenHttps(443);
        paySubscription(SIA);
        ViewProfile profile = openProfile(signIn("parent1", "parent123")).get();
        settleUntil(() -> childRow(profile, 1) != null);
        String start = PAYMENT + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + PARENT
                + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68";
        assertFalse(Shared.getString("access_token").isEmpty());

        childRow(profile, 0).findViewById(R.id.cv_new_purchase).performClick();
        SubscriptionUpdateRenew page = follow(profile, SubscriptionUpdateRenew.class);
        assertEquals(start + "&studentId=" + SAM + "&country=&is_new=0&is_upgrade=0", webUrl(page));
        assertEquals("Renew your subscription", ((TextView) page.findViewById(R.id.tvwebtitle)).getText().toString());
        try (InputStream in = new URL(webUrl(page)).openStream()) {
            // the address written in the code reaches the stub server's plain payment page
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Student: " + SAM + ", new: 0"));
        }

        click(profile, R.id.cv_addchilde);
        assertEquals(start + "&country=&is_new=1&is_upgrade=0", webUrl(follow(profile, SubscriptionUpdateRenew.class)));

        childRow(profile, 1).findViewById(R.id.cv_upgrade).performClick();
        tapInDialog(R.id.btnok);
        assertEquals(start + "&studentId=" + SIA + "&country=&is_new=0&is_upgrade=1",
                webUrl(follow(profile, SubscriptionUpdateRenew.class)));
    }

    @Test
    public void scoreAlertOpensTheNewSubscriptionPageWhoseBackSignsOut() {
        AdminHomescreen home = signIn("student1", "student123");
        click(home, R.id.rl_overallscore);
        tapInDialog(R.id.btncancel); // expired "pr": cancel still opens the tab
        settleUntil(() -> home.findViewById(R.id.tv_excellent) != null);
        home.findViewById(R.id.tv_excellent).performClick();
        tapInDialog(R.id.btn_go_to_website);
        NewSubscriptionWebPage page = follow(home, NewSubscriptionWebPage.class);
        // the token the tab's own check stored last
        String token = Shared.getString("token_type") + Shared.getString("access_token");
        assertEquals(PAYMENT + token + "&userId=" + SAM + "&schoolId=00000000-0000-0000-0000-000000000000&studentId="
                + SAM + "&country=", webUrl(page));

        click(page, R.id.rlback);
        follow(page, NewMainScreen.class);
        assertFalse(Shared.getBoolean("userlogin"));
        assertEquals("", Shared.getString("studentid"));
        assertEquals("student1", Shared.getString("username"));
    }
}
