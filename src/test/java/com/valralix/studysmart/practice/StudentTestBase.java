package com.valralix.studysmart.practice;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.valralix.studysmart.AppTestBase;
import com.valralix.studysmart.R;
import com.valralix.studysmart.ui.LoginActivity;
import com.valralix.studysmart.ui.SplashActivity;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Signs in as the seeded student from the app's start and reaches into its screens. */
public abstract class StudentTestBase extends AppTestBase {

    protected static final String STUDENT1 = "9b2d7a10-0000-4000-8000-000000000401";

    protected static AdminHomescreen signIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(3000);
        NewMainScreen main = follow(splash, NewMainScreen.class);
        click(main, R.id.cv_signin);
        LoginActivity login = follow(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText("student1");
        ((EditText) login.findViewById(R.id.et_password)).setText("student123");
        click(login, R.id.btn_signin);
        return follow(login, AdminHomescreen.class);
    }

    /** Opens a bottom tab and answers the view of the fragment it shows. */
    protected static View tab(AdminHomescreen home, int tabId) {
        click(home, tabId);
        return home.getFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /** The item view at a position of a list, laid out so that its rows exist. */
    protected static View row(View root, int listId, int position) {
        return row((RecyclerView) root.findViewById(listId), position);
    }

    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void tapRow(View root, int listId, int position, int targetId) {
        View row = row(root, listId, position);
        (targetId == 0 ? row : row.findViewById(targetId)).performClick();
        settle();
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static void tapInDialog(int id) {
        dialog().findViewById(id).performClick();
        settle();
    }
}
