package com.valralix.studysmart.ui.userProfile;

import android.os.Bundle;
import android.widget.EditText;

import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.ForgotPasswordActivity;

/**
 * Password change for the signed-in user. The service has no call that sets a new password
 * directly; it mails a reset link, so this is the reset screen filled with the account's stored
 * e-mail address (without the app prefix of the login name).
 */
public class ChangePsw extends ForgotPasswordActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((EditText) findViewById(R.id.edtemailid)).setText(Shared.getString("EmailAddress").replace(Shared.apploginpre, ""));
    }
}
