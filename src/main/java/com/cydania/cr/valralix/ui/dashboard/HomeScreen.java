package com.cydania.cr.valralix.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

/**
 * Home of a logged-in user whose logintype is not "student". AdminHomescreen is that home (its tabs
 * are chosen by role), so this screen hands over to it and closes.
 */
public class HomeScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Shared.activity = this;
        startActivity(new Intent(this, AdminHomescreen.class));
        finish();
    }
}
