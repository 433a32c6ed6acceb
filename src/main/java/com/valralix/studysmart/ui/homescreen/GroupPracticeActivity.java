package com.valralix.studysmart.ui.homescreen;

import android.os.Bundle;

import com.valralix.studysmart.shared.Shared;

/**
 * Practice of the one assignment SubjectGroupAssignmentListAdapter puts in
 * Shared.subject_assignmentdata. The question flow is RevisionPraticeActivity's, run over every
 * question of the assignment rather than only those marked for revision.
 */
public class GroupPracticeActivity extends RevisionPraticeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Shared.cur_assignmentdatadata = Shared.subject_assignmentdata.getQadAssignment().get(0);
        getIntent().putExtra("allquestions", true);
        super.onCreate(savedInstanceState);
    }
}
