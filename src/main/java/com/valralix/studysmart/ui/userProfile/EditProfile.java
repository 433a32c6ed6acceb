package com.valralix.studysmart.ui.userProfile;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

/**
 * Edits the stored name and mobile number that ViewProfile (on resume) and the home header show.
 * The service has no call to update a profile, so the values stay on the device until the next
 * sign-in loads them from the server again.
 */
public class EditProfile extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout rlback;
    AppCompatEditText et_firstname, et_lastname, et_phone;
    AppCompatButton btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editprofile);
        Shared.activity = this;
        rlback = findViewById(R.id.rlback);
        et_firstname = findViewById(R.id.et_firstname);
        et_lastname = findViewById(R.id.et_lastname);
        et_phone = findViewById(R.id.et_phone);
        btn_save = findViewById(R.id.btn_save);
        et_firstname.setText(Shared.getString("FirstName"));
        et_lastname.setText(Shared.getString("LastName"));
        et_phone.setText(Shared.getString("Phone"));
        rlback.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == rlback) {
            finish();
        } else if (view == btn_save) {
            if (et_firstname.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Enter first name", Toast.LENGTH_LONG).show();
            } else {
                Shared.setString("FirstName", et_firstname.getText().toString().trim());
                Shared.setString("LastName", et_lastname.getText().toString().trim());
                Shared.setString("Phone", et_phone.getText().toString().trim());
                finish();
            }
        }
    }
}
