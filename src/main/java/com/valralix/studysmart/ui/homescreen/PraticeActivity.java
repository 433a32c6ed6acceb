package com.valralix.studysmart.ui.homescreen;

import android.os.Bundle;

/**
 * Practice of one assignment from the training list: TraingSubItemAdapter puts it in
 * Shared.cur_assignmentdatadata. The question flow is RevisionPraticeActivity's, run over every
 * question of the assignment rather than only those marked for revision.
 */
public class PraticeActivity extends RevisionPraticeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("allquestions", true);
        super.onCreate(savedInstanceState);
    }
}
