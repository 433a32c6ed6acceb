package com.valralix.studysmart.ui;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;

/**
 * Opened by ViewProfile after it cleared the session for a child switch, keeping the user name,
 * password, user id and the chosen child under "currentloginstudent" plus the user id. It signs
 * in again with those, so the chosen child becomes the current student, and opens the home
 * screen.
 */
public class SwitchChild extends LoginActivity {
    AppCompatTextView tv_switchmsg;

    @Override
    protected void initview() {
        setContentView(R.layout.activity_switchchild);
        tv_switchmsg = findViewById(R.id.tv_switchmsg);
        String appuserId = Shared.getString("appuserId");
        tv_switchmsg.setText("Switching to " + Shared.getString("currentloginstudentname" + appuserId) + " ...");
        if (Functions.checkInternetConenction(this)) {
            signIn(Shared.getString("username"), Shared.getString("password"));
        } else {
            showLoginError("No Internet Connection");
        }
    }

    /**
     * The session is already cleared, so a failed sign-in leaves the user signed out on the start
     * screen.
     */
    @Override
    protected void showLoginError(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        Intent intent = new Intent(this, NewMainScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
