/*
 * Runs the app end to end under Robolectric against the stub server and records each screen it
 * reaches. start() launches the splash activity and advances the clock past its delay. It then
 * hands control to followAll, which keeps building whichever activity the previous one started.
 * Sign-in, tab clicks and scripted taps each end in another followAll or settle. After every step,
 * show prints the visible texts of the activity and of any showing dialog and writes a numbered
 * PNG, so the console order and the file names both follow the run.
 */
package com.valralix.studysmart.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valralix.studysmart.R;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.ui.LoginActivity;
import com.valralix.studysmart.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's start on this machine: Robolectric is its host. It starts the stub server, launches
 * the launcher activity, lets the splash delay pass and follows each activity the app starts,
 * printing each screen's visible texts and writing a PNG of it to target/start/. With
 * -Dstart.user and -Dstart.password it signs in from the logged-out screen; with -Dstart.tabs it
 * also opens each visible tab of the home screen; -Dstart.taps="Profile;New purchase" then taps, in
 * turn, the view showing each text (or content description) on the newest screen or its dialog.
 * The stub server also listens for HTTPS on port 443, which the https addresses written in the
 * app's code reach (see pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Clicked in this order when start.tabs is set; ids that are missing from or hidden on the
     * current screen are skipped.
     */
    private static final int[] TABS = {R.id.rl_home, R.id.rl_practice, R.id.rl_concepts, R.id.rl_overallscore,
            R.id.rl_askteacher, R.id.rl_booktuition, R.id.rl_admin, R.id.rl_revisions_notes, R.id.rl_rewards};
    /**
     * Counts the calls to show, which gives each PNG and console heading a two-digit order prefix,
     * such as 01 for the launch screen.
     */
    private int screens = 0;

    @Test
    public void start() {
        // A server already running (-Dstudysmart.server=...) keeps its state from one start to the next.
        StubServer server = null;
        // Starts its own stub only when no server address was given; otherwise server stays null
        // and nothing is stopped at the end.
        if (System.getProperty(ApiClient.SERVER_SETTING) == null) {
            server = StubServer.start(Integer.getInteger("start.port", 0));
            server.listenHttps(443);
            // Publishes the stub's address under the same setting checked above, before any
            // activity is built.
            System.setProperty(ApiClient.SERVER_SETTING, server.baseUrl());
        }
        System.out.println("stub server on " + System.getProperty(ApiClient.SERVER_SETTING));
        try {
            Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show(current, "launch");
            // Advances the paused main looper's clock by 3 s so that delayed tasks posted by the
            // splash screen run; followAll then picks up the activity they start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            current = followAll(current);
            String user = System.getProperty("start.user");
            // If the splash led to a screen other than sign-in, its sign-in card is tapped to
            // reach LoginActivity.
            if (user != null && !(current instanceof LoginActivity)) {
                current.findViewById(R.id.cv_signin).performClick();
                current = followAll(current);
            }
            // Checked again because the card tap may not have reached LoginActivity, in which case
            // nothing is typed.
            if (user != null && current instanceof LoginActivity) {
                ((EditText) current.findViewById(R.id.et_username)).setText(user);
                ((EditText) current.findViewById(R.id.et_password)).setText(System.getProperty("start.password", ""));
                show(current, "typed");
                current.findViewById(R.id.btn_signin).performClick();
                current = followAll(current);
            }
            // Boolean.getBoolean is true only when the property's text is true.
            if (Boolean.getBoolean("start.tabs")) {
                for (int tab : TABS) {
                    View view = current.findViewById(tab);
                    // isShown also requires every ancestor to be visible, so tabs hidden on this
                    // screen are not clicked.
                    if (view != null && view.isShown()) {
                        view.performClick();
                        settle();
                        // The tab's resource entry name, such as rl_home, becomes the step part of
                        // the file name.
                        show(current, current.getResources().getResourceEntryName(tab));
                    }
                }
            }
            String taps = System.getProperty("start.taps", "");
            // An empty property maps to no steps, because splitting an empty string would give one
            // empty step instead.
            for (String text : taps.isEmpty() ? new String[0] : taps.split(";")) {
                // An entry containing = is a typing step when the text before = is the hint of a
                // shown field; otherwise the whole entry is looked up as text to tap.
                if (text.contains("=")) {
                    // "hint=words" types the words into the field showing that hint
                    View field = find(ShadowDialog.getLatestDialog(), current, text.substring(0, text.indexOf('=')).trim());
                    if (field instanceof EditText) {
                        ((EditText) field).setText(text.substring(text.indexOf('=') + 1));
                        System.out.println("-> type \"" + text + "\"");
                        // Typing starts no activity, so the next entry runs at once.
                        continue;
                    }
                }
                View view = find(ShadowDialog.getLatestDialog(), current, text.trim());
                if (view == null) {
                    System.out.println("-> nothing to tap shows \"" + text + "\"");
                    // Later steps depend on this one, so the remaining steps are dropped.
                    break;
                }
                System.out.println("-> tap \"" + text + "\"");
                view.performClick();
                // Picks up any activity the tap started; current stays the same if none did.
                current = followAll(current);
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /** Starts each activity the current one starts, until none follows. */
    private Activity followAll(Activity current) {
        // Runs pending work first so the current screen is fully loaded before it is recorded.
        settle();
        show(current, "loaded");
        Intent next;
        // getNextStartedActivity removes each intent it returns, so the loop ends once the newest
        // activity has started nothing more.
        while ((next = shadowOf(current).getNextStartedActivity()) != null) {
            try {
                // An intent without a component throws NullPointerException here, and one naming a
                // class outside the app throws ClassNotFoundException; both end the walk at the
                // last activity in the app.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException | NullPointerException e) {
                System.out.println("-> leaves the app: " + next);
                break;
            }
            settle();
            show(current, "started");
        }
        return current;
    }

    /** The shown view with this text or description (the showing dialog first), or its clickable parent. */
    private static View find(Dialog dialog, Activity activity, String text) {
        View found = null;
        if (dialog != null && dialog.isShowing()) {
            found = find(dialog.getWindow().getDecorView(), text);
        }
        if (found == null) {
            found = find(activity.getWindow().getDecorView(), text);
        }
        // Climbs from a matched label to its nearest clickable ancestor, since text in a row often
        // sits inside the clickable container. An EditText is kept so it can be typed into, and
        // the climb stops at the window root, whose parent is not a View.
        while (found != null && !(found instanceof EditText) && !found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return null;
        }
        // Matches, ignoring case, a TextView's trimmed text, an EditText's hint, or any view's
        // content description.
        if ((view instanceof TextView && (text.equalsIgnoreCase(((TextView) view).getText().toString().trim())
                || (view instanceof EditText && text.equalsIgnoreCase(String.valueOf(((TextView) view).getHint())))))
                || text.equalsIgnoreCase(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Searches depth first in child order, and the first match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void settle() {
        // quietSince moves forward each time work runs, so the loop returns only after 500 ms with
        // an idle main looper, or after 15 s in all. For example, with work at 0 and 200 ms and
        // none after, it returns at about 700 ms.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                return;
            }
            try {
                // The short sleep gives other threads time to post work to the main looper before
                // it is checked again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early.
                return;
            }
        }
    }

    private void show(Activity activity, String step) {
        screens++;
        // For example, 03-LoginActivity-typed for the third screen recorded.
        String name = String.format("%02d-%s-%s", screens, activity.getClass().getSimpleName(), step);
        System.out.println("=== " + name + " ===");
        View root = activity.getWindow().getDecorView();
        for (String text : texts(root, new ArrayList<>())) {
            System.out.println("  " + text);
        }
        // Only the latest dialog is printed, and only while it is showing; its texts are indented
        // under a marker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            for (String text : texts(dialog.getWindow().getDecorView(), new ArrayList<>())) {
                System.out.println("    " + text);
            }
        }
        // The PNG draws only the activity's window, not the dialog.
        png(root, name);
    }

    private static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // An empty field falls back to its hint, so blank forms still list their labels.
            if (t == null || t.length() == 0) {
                t = ((TextView) view).getHint();
            }
            if (t != null && t.toString().trim().length() > 0) {
                // Newlines are flattened so that each view prints on one line.
                out.add(t.toString().trim().replace('\n', ' '));
            }
        } else if (view instanceof WebView) {
            out.add("[web page " + ((WebView) view).getUrl() + "]");
        } else if (view.getContentDescription() != null) {
            out.add("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    private static void png(View root, String name) {
        // Falls back to 480 by 800 pixels when the view has not been laid out.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        // The result of mkdirs is ignored; a missing folder shows up as the IOException below.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only printed, and the run continues.
            System.out.println("  (no PNG: " + e + ")");
        }
    }
}
