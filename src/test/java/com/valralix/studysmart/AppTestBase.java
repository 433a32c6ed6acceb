package com.valralix.studysmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.JsonObject;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.LoginActivity;
import com.valralix.studysmart.ui.SplashActivity;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StoreAccess;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric against a fresh stub server on a free loopback port, with the
 * helpers the tests share: signing a seeded user in through the app's screens, waiting for the
 * app, and reading and tapping its screens, lists and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Seeded users: the school, the parent and the parent's two children. */
    protected static final String SCHOOL = "e90a4a2d-3b81-4e68-8ddf-7aba710f2f68";
    protected static final String PARENT = "9b2d7a10-0000-4000-8000-000000000301";
    protected static final String STUDENT1 = "9b2d7a10-0000-4000-8000-000000000401";
    protected static final String STUDENT2 = "9b2d7a10-0000-4000-8000-000000000402";

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty(ApiClient.SERVER_SETTING, server.baseUrl());
    }

    @Before
    public void clearAppState() {
        // Robolectric keeps the app's statics from one test to the next.
        Shared.saveconceptListData = null;
        Shared.checkStudentSubscription = false;
        Shared.asknewquestion = false;
        Shared.saveusefullinfolist = null;
        Shared.selectcatalogResponse = null;
        Shared.logincatalogformmap = null;
        Shared.logincatalogformparts = null;
        Shared.coldrushalertattechfile = null;
        Shared.saveClientLeadList = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // ------------------------------------------------------------------ waiting

    /** Runs the main looper until no callback has arrived for a while (network replies included). */
    protected static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets the main looper's clock run forward, then settles. */
    protected static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /**
     * Keeps settling until the condition holds: replies, and the replies chained on them, arrive on
     * other threads and come slowly on a busy machine. Returns either way; the caller asserts.
     */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    // ------------------------------------------------------------------ screens

    /**
     * The intent of the activity started last, once it is of the expected class (waited for);
     * the starts before it are dropped.
     */
    protected static Intent started(Activity from, Class<? extends Activity> expected) {
        await(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && expected.getName().equals(next.getComponent().getClassName());
        });
        // Robolectric hands out the latest start first.
        Intent last = shadowOf(from).getNextStartedActivity();
        while (shadowOf(from).getNextStartedActivity() != null) {
            // earlier starts are dropped
        }
        assertNotNull("an activity started from " + from, last);
        assertEquals(expected.getName(), last.getComponent().getClassName());
        return last;
    }

    /** Starts the activity that the given one started last, and settles. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        T activity = Robolectric.buildActivity(expected, started(from, expected)).setup().get();
        settle();
        return activity;
    }

    /** The launcher, past its delay, to the screen it routes to. */
    protected static <T extends Activity> T launch(Class<T> expected) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(3000);
        return follow(splash, expected);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }

    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The shown texts under a view, in order. */
    protected static List<String> texts(View view) {
        return texts(view, new ArrayList<>());
    }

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

    /** The address the screen's web page loaded last. */
    protected static String webUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_page)).getLastLoadedUrl();
    }

    /** Types a message into a chat screen and sends it. */
    protected static void send(Activity chat, String text) {
        ((TextView) chat.findViewById(R.id.et_msg)).setText(text);
        click(chat, R.id.rl_sendmsg);
    }

    // ------------------------------------------------------------------ signing in

    /** Types the user name and password on the sign-in screen and taps Sign in. */
    protected static void submit(LoginActivity login, String user, String password) {
        ((TextView) login.findViewById(R.id.et_username)).setText(user);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.btn_signin);
    }

    /** The sign-in screen opened directly, with the user's name and password submitted. */
    protected static LoginActivity typeAndSignIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, user, password);
        return login;
    }

    /** Signs in on the sign-in screen opened directly and lands on the home screen. */
    protected static AdminHomescreen signIn(String user, String password) {
        return follow(typeAndSignIn(user, password), AdminHomescreen.class);
    }

    /** The logged-out main screen's "Sign in". */
    protected static LoginActivity openSignIn(NewMainScreen main) {
        click(main, R.id.cv_signin);
        return follow(main, LoginActivity.class);
    }

    /** Signs in from the logged-out main screen and lands on the home screen. */
    protected static AdminHomescreen signIn(NewMainScreen main, String user, String password) {
        LoginActivity login = openSignIn(main);
        submit(login, user, password);
        return follow(login, AdminHomescreen.class);
    }

    /** Signs in from the app's start: launcher, main screen, sign-in screen, home screen. */
    protected static AdminHomescreen signInFromStart(String user, String password) {
        return signIn(launch(NewMainScreen.class), user, password);
    }

    /** Taps the home screen's logout and confirms it; the main screen is started next. */
    protected static void logout(AdminHomescreen home) {
        click(home, R.id.img_logout);
        tapInDialog(R.id.btnlogout);
    }

    /** Writes the prefs a signed-in user has (as the sign-in writes them), without the screens. */
    protected static void storeSignedIn(String userId, String logintype) {
        RuntimeEnvironment.getApplication().getSharedPreferences(Shared.valraLix, 0).edit()
                .putBoolean("userlogin", true).putString("appuserId", userId).putString("schoolId", SCHOOL)
                .putString("logintype", logintype).putString("rollname", logintype).commit();
    }

    /**
     * Makes a student's seeded subscription paid (test code only: the seed holds unpaid ones) and
     * answers it, for the caller to change further.
     */
    protected JsonObject paySubscription(String studentId) {
        JsonObject paid = null;
        for (int i = 0; i < StoreAccess.subscriptions(server).size(); i++) {
            JsonObject row = StoreAccess.subscriptions(server).get(i).getAsJsonObject();
            if (row.get("student_id").getAsString().equals(studentId)) {
                row.addProperty("status", "active");
                row.addProperty("end_date", "2099-12-31 23:59:59");
                row.addProperty("grace_end_date", "2099-12-31 23:59:59");
                paid = row;
            }
        }
        assertNotNull("a seeded subscription of " + studentId, paid);
        return paid;
    }

    // ------------------------------------------------------------------ home screen

    /** The fragment the home screen shows. */
    protected static Fragment content(Activity home) {
        return home.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Opens a bottom tab and answers the view of the fragment it shows. */
    protected static View tab(AdminHomescreen home, int tabId) {
        click(home, tabId);
        return content(home).getView();
    }

    /** Shows a fragment in the home screen's content frame (for fragments no screen hosts). */
    protected static void host(Activity home, Fragment fragment) {
        home.getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        settle();
    }

    /** The bar heights of a row's subject chart. */
    protected static float[] bars(View row) {
        IBarDataSet set = ((BarChart) row.findViewById(R.id.subject_bar_chart)).getData().getDataSets().get(0);
        float[] out = new float[set.getEntryCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = set.getEntryForIndex(i).getY();
        }
        return out;
    }

    // ------------------------------------------------------------------ lists

    /** The list measured and laid out wide and as tall as its rows need, so that every row exists. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The item view at a position of a list, laid out so that its rows exist. */
    protected static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View row(View root, int listId, int position) {
        return row((RecyclerView) root.findViewById(listId), position);
    }

    protected static View row(Activity activity, int listId, int position) {
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    /** Taps a row of a list, or the view with targetId in it (0: the row itself), and settles. */
    protected static void tapRow(View root, int listId, int position, int targetId) {
        View row = row(root, listId, position);
        (targetId == 0 ? row : row.findViewById(targetId)).performClick();
        settle();
    }

    /** The number of rows the list's adapter holds (0 without an adapter). */
    protected static int rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text with textId of each row of a list, top to bottom. */
    protected static List<String> rowTexts(View root, int listId, int textId) {
        RecyclerView list = laidOut(root.findViewById(listId));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    // ------------------------------------------------------------------ dialogs

    /** The latest dialog, if it is still showing; else null. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The last dialog still showing that holds the given view, or null. */
    protected static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                found = d;
            }
        }
        return found;
    }

    /** Taps a view of the latest dialog still showing, and settles. */
    protected static void tapInDialog(int id) {
        dialog().findViewById(id).performClick();
        settle();
    }

    /** Chooses an entry of the list (lv_list) of the latest dialog still showing, and settles. */
    protected static void chooseInDialog(int position) {
        ListView options = dialog().findViewById(R.id.lv_list);
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
        settle();
    }

    /** Grants the storage and camera permissions that the attachment screens ask for. */
    protected static void grantFilePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Taps "Document" in the attachment dialog showing, ticks the first file in the file picker it
     * opens, taps the picker's "Done" and hands the picker's result back to the screen.
     */
    protected static void pickFirstDocument(Activity screen) {
        tapInDialog(R.id.btn_doc);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
        // The picker's own screen: the file list, its empty text and "Done".
        ViewGroup pickerRoot = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) pickerRoot.getChildAt(0)).setItemChecked(0, true);
        pickerRoot.getChildAt(2).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    /** The latest subscription alert still showing, or null. */
    protected static Dialog alert() {
        return dialogWith(R.id.btn_go_to_website);
    }

    /** Closes the subscription alert on top through its Cancel button. */
    protected static void cancelAlert() {
        assertNotNull("a subscription alert", alert());
        alert().findViewById(R.id.btncancel).performClick();
        settle();
    }
}
