/*
 * Drives the sign-in flows through real activities against the stub server. It checks what they
 * leave in the Shared store: the role and profile fields written at sign-in, which of them
 * sign-out clears or keeps, the toasts shown on refusal, and the screen each button starts.
 * Screens are chained with follow, so each step depends on the previous activity having started
 * the next one.
 */
package com.valralix.studysmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.cydania.cr.valralix.ui.register.contactdetails;
import com.google.gson.JsonObject;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.ForgotPasswordActivity;
import com.valralix.studysmart.ui.LoginActivity;
import com.valralix.studysmart.ui.MainActivity;
import com.valralix.studysmart.ui.OTPVerifyActivity;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StoreAccess;

/** Sign in, sign up, password reset, OTP screen, sign out and restart, from the launcher. */
public class SignInTest extends AppTestBase {

    /** Signs out through the home screen's confirm dialog, to the main screen. */
    private static NewMainScreen signOut(AdminHomescreen home) {
        // The main screen is only started once logout has gone through the dialog, so it can be
        // followed only after that call.
        logout(home);
        return follow(home, NewMainScreen.class);
    }

    @Test
    public void studentAndTeacherSignInToTheirHomes() {
        // The sign-in starts at the launcher. The asserts pin the keys a student's sign-in writes,
        // with both rollname and rolename holding the role.
        AdminHomescreen home = signInFromStart("student1", "student123");
        assertTrue(Shared.getBoolean("userlogin"));
        assertEquals("Student", Shared.getString("rollname"));
        assertEquals("Student", Shared.getString("rolename"));
        assertEquals("Student", Shared.getString("logintype"));
        assertEquals("easytu_", Shared.getString("saveapploginpre"));
        assertEquals("student1", Shared.getString("username"));
        assertEquals(STUDENT1, Shared.getString("appuserId"));
        assertEquals(STUDENT1, Shared.getString("studentid"));
        // The class and section ids are stored as ints, not strings.
        assertEquals(5, Shared.getInt("classid"));
        assertEquals(1, Shared.getInt("sectionid"));
        assertEquals("Sam Student", Shared.getString("fullname"));
        assertEquals("RTC-0401", Shared.getString("StudentSchoolID"));
        assertEquals("student1@tutoring.example", Shared.getString("EmailAddress"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_home).getVisibility());
        // For a student, the header joins the full name, the grade and the centre name.
        assertEquals("Sam Student - Grade 5 - Riverside Tutoring Centre", text(home, R.id.tv_schoolname));

        // The teacher signs in on the main screen that sign-out returned, so the same store is
        // reused and the student's values must be overwritten; for example, studentid becomes
        // empty.
        home = signIn(signOut(home), "teacher1", "teacher123");
        assertEquals("Teacher", Shared.getString("rollname"));
        assertEquals("Teacher", Shared.getString("rolename"));
        assertEquals("", Shared.getString("studentid"));
        assertEquals("Tom", Shared.getString("FirstName"));
        // A teacher gets the admin row instead of the home row, and the header has no grade part.
        assertEquals(View.GONE, home.findViewById(R.id.rl_home).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_admin).getVisibility());
        assertEquals("Tom Teacher - Riverside Tutoring Centre", text(home, R.id.tv_schoolname));
    }

    @Test
    public void parentSignsInWithTheChildChosenLast() {
        AdminHomescreen home = signInFromStart("parent1", "parent123");
        assertEquals("Parent", Shared.getString("rollname"));
        assertEquals("no child chosen yet: the first one", STUDENT1, Shared.getString("studentid"));

        NewMainScreen main = signOut(home);
        // A child switch in the profile stores the chosen child under this key; logout keeps it.
        Shared.setString("currentloginstudent" + PARENT, STUDENT2);
        signIn(main, "parent1", "parent123");
        // Sign-in reads the key set above, so studentid, classid and fullname now all describe the
        // second child.
        assertEquals(STUDENT2, Shared.getString("studentid"));
        assertEquals(6, Shared.getInt("classid"));
        assertEquals("Sia Student", Shared.getString("fullname"));
    }

    @Test
    public void wrongPasswordIsRefusedOnTheSignInScreen() {
        LoginActivity login = openSignIn(launch(NewMainScreen.class));
        submit(login, "student1", "wrong");
        // A refused sign-in leaves the user on the sign-in screen with nothing stored: no next
        // activity, no login flag and an empty token.
        assertEquals("The user name or password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(Shared.getBoolean("userlogin"));
        assertEquals("", Shared.getString("access_token"));
    }

    @Test
    public void resetMailForKnownAndUnknownAddress() {
        LoginActivity login = openSignIn(launch(NewMainScreen.class));
        click(login, R.id.tv_forgotpassword);
        ForgotPasswordActivity forgot = follow(login, ForgotPasswordActivity.class);
        EditText email = forgot.findViewById(R.id.edtemailid);

        // An unknown address keeps the reset screen open so the user can correct it.
        email.setText("nobody@tutoring.example");
        click(forgot, R.id.btnsubmit);
        assertEquals("No user is registered with this email address.", ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());

        // The mixed-case address still finds the user, and the toast echoes it in lower case; only
        // this successful send closes the screen.
        email.setText("Parent1@tutoring.example");
        click(forgot, R.id.btnsubmit);
        assertEquals("A password reset link has been sent to parent1@tutoring.example.", ShadowToast.getTextOfLatestToast());
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void otpScreenFromSignIn() {
        LoginActivity login = openSignIn(launch(NewMainScreen.class));
        click(login, R.id.tv_otpverify);
        OTPVerifyActivity otp = follow(login, OTPVerifyActivity.class);
        // Submitting without a code is refused with a toast and the screen stays open; once a code
        // is entered, the screen finishes.
        click(otp, R.id.btnsubmit);
        assertEquals("Enter otp code", ShadowToast.getTextOfLatestToast());
        assertFalse(otp.isFinishing());
        ((EditText) otp.findViewById(R.id.edtotpcode)).setText("123456");
        click(otp, R.id.btnsubmit);
        assertTrue(otp.isFinishing());

        // Resending takes an address whose domain has several parts.
        click(login, R.id.tv_otpverify);
        OTPVerifyActivity resend = follow(login, OTPVerifyActivity.class);
        // The resend link opens a dialog with an email field, and sending from that dialog
        // finishes the OTP screen.
        click(resend, R.id.tvresendcode);
        Dialog dialog = dialogWith(R.id.edtemail);
        ((EditText) dialog.findViewById(R.id.edtemail)).setText("parent1@mail.tutoring.example");
        dialog.findViewById(R.id.btnsend).performClick();
        assertTrue(resend.isFinishing());
    }

    @Test
    public void signUpOpensTheSubscriptionSiteByCountry() {
        NewMainScreen main = launch(NewMainScreen.class);
        click(main, R.id.cv_signup);
        contactdetails signup = follow(main, contactdetails.class);
        // Without a network country, sign-up opens the general subscription link.
        assertEquals(Shared.other_subscription_weblink, webUrl(signup));

        // The country is read again on the next click, so the same main screen now switches to the
        // "in" link.
        shadowOf(main.getSystemService(TelephonyManager.class)).setNetworkCountryIso("in");
        click(main, R.id.cv_signup);
        signup = follow(main, contactdetails.class);
        assertEquals(Shared.in_subscription_weblink, webUrl(signup));

        // MainActivity (started by no screen) sends its register button to the browser.
        MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(old, R.id.btnregister);
        // The register button starts a view intent, which is read from the shadow instead of a
        // browser opening.
        Intent browser = shadowOf(old).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Shared.in_subscription_weblink, browser.getDataString());
    }

    @Test
    public void signOutForcedLogoutAndRestart() {
        // Plain sign-out clears the flag, token, role and password. It keeps the user name and the
        // per-user child key, which for a student holds the student's own id.
        NewMainScreen main = signOut(signInFromStart("student1", "student123"));
        assertFalse(Shared.getBoolean("userlogin"));
        assertEquals("", Shared.getString("access_token"));
        assertEquals("", Shared.getString("rollname"));
        assertEquals("student1", Shared.getString("username"));
        assertEquals("", Shared.getString("password"));
        assertEquals(STUDENT1, Shared.getString("currentloginstudent" + STUDENT1));

        // Remembered this time: the forced logout keeps the password for the sign-in screen.
        LoginActivity login = openSignIn(launch(NewMainScreen.class));
        // The checkbox is ticked before submit so that the choice is stored with this sign-in.
        click(login, R.id.chk_remember);
        submit(login, "student1", "student123");
        follow(login, AdminHomescreen.class);
        // A fresh home is launched on the stored sign-in, and the refresh below runs on it.
        AdminHomescreen home = launch(AdminHomescreen.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_home).getVisibility());

        // The password changed on the server: the home's token refresh is refused.
        for (int i = 0; i < StoreAccess.users(server).size(); i++) {
            JsonObject user = StoreAccess.users(server).get(i).getAsJsonObject();
            if (user.get("UserName").getAsString().equals("student1")) {
                user.addProperty("Password", "changed");
            }
        }
        // Refresh asks for a new token. The refused request raises the forced dialog, whose OK
        // signs out to the main screen.
        click(home, R.id.img_referesh);
        Dialog forced = dialog();
        assertTrue(text(forced, R.id.tv_msg).startsWith("It appears that your login information has changed."));
        tapInDialog(R.id.tv_ok);
        follow(home, NewMainScreen.class);
        // The forced logout clears the flag and the student id but keeps the remembered password.
        assertFalse(Shared.getBoolean("userlogin"));
        assertEquals("", Shared.getString("studentid"));
        assertEquals("student123", Shared.getString("password"));
        // The main screen must still launch after a forced logout.
        launch(NewMainScreen.class);
    }
}
