/*
 * Loads its data through a fixed chain of three asynchronous Retrofit calls: assignments, then
 * revision marks, then notes. Each call starts from the previous one's response, and only the last
 * response rebuilds both lists and reapplies the selected tab. A failure at any step only closes
 * the progress dialog, so the chain stops and the lists keep their earlier contents. State is
 * shared with other screens through Shared: the tab choice, the revision marks, the current
 * assignment for RevisionPraticeActivity and a refresh flag. Note edits and deletes go to the
 * server first and change the local lists only after a 200 response.
 */
package com.valralix.studysmart.ui.homescreen.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.noteresponse.Item;
import com.cydania.cr.gravitywealth.network.response.noteresponse.NoteListResponse;
import com.cydania.cr.gravitywealth.network.response.successcall;
import com.google.gson.JsonObject;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.AdapterItemClickListner;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.model.QuestionNoteDetails;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadAssignment;
import com.valralix.studysmart.retrofit.response.Assignmentdata.assignmentdata;
import com.valralix.studysmart.retrofit.response.studystudentmfr.StudyStudentMfrResponse;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.homescreen.RevisionPraticeActivity;
import com.valralix.studysmart.ui.homescreen.adapter.QuestionNotDetailsAdapter;
import com.valralix.studysmart.ui.homescreen.adapter.RevisionAssignmentAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Revision and notes tab of the student home. "Revision" lists the assignments with questions the
 * student marked for revision (study_student_mfr); a row opens RevisionPraticeActivity on it.
 * "Notes" lists the student's notes (study_student_note) under their assignments, with edit and
 * delete. Assignment names and question texts come from the student's assignments (get_qad).
 */
public class frg_revisions_note extends Fragment implements View.OnClickListener {
    View mainview;
    AppCompatTextView tv_revision, tv_notes, tv_nodata;
    RecyclerView rv_revision, rv_notes;
    ProgressDialog progressDialog;
    ApiInterface apiService;
    /**
     * Response of get_qad, or null after a non-200 answer. It is used both to find marked
     * assignments and to name the assignments and questions of notes.
     */
    assignmentdata revisionassignmentdata;
    /**
     * Null after a non-200 answer, which leaves the notes tab empty.
     */
    NoteListResponse noteListResponse;
    /**
     * Rebuilt by setRevisionData; a tapped row's position indexes this list.
     */
    List<QadAssignment> revisionAssignments;
    /**
     * The notes in the order shown; noteitems holds the server item of each row at the same index.
     */
    List<QuestionNoteDetails> notelist;
    /**
     * Sorted in place by setNoteData; edits and deletes read the note id and fields from here by
     * row position.
     */
    List<Item> noteitems;
    /**
     * Kept so that note updates and deletes can change single rows without rebuilding the list.
     */
    QuestionNotDetailsAdapter questionNotDetailsAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // RevisionPraticeActivity raises the flag when it unmarked the last question of an
        // assignment.
        if (Shared.callReferesh_revision_note) {
            // Cleared before reloading, so the next resume fetches again only if the flag is
            // raised anew.
            Shared.callReferesh_revision_note = false;
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_revisionsnote, container, false);
        initview();
        return mainview;
    }

    private void initview() {
        tv_revision = mainview.findViewById(R.id.tv_revision);
        tv_notes = mainview.findViewById(R.id.tv_notes);
        tv_nodata = mainview.findViewById(R.id.tv_nodata);
        rv_revision = mainview.findViewById(R.id.rv_revision);
        rv_notes = mainview.findViewById(R.id.rv_notes);
        LinearLayoutManager revisionmanager = new LinearLayoutManager(getActivity());
        revisionmanager.setOrientation(RecyclerView.VERTICAL);
        rv_revision.setLayoutManager(revisionmanager);
        LinearLayoutManager notesmanager = new LinearLayoutManager(getActivity());
        notesmanager.setOrientation(RecyclerView.VERTICAL);
        rv_notes.setLayoutManager(notesmanager);
        tv_revision.setOnClickListener(this);
        tv_notes.setOnClickListener(this);
        revisionAssignments = new ArrayList<>();
        notelist = new ArrayList<>();
        noteitems = new ArrayList<>();
        // Applied before any data arrives, so the chosen tab first shows its no-data message until
        // the chain finishes.
        selectTab(Shared.selectrevisiontab);
        loadData();

        ((AdminHomescreen) getActivity()).refereshdata(new refereshdata() {
            // AdminHomescreen calls this to force a reload. The sort and favourite callbacks below
            // are left empty, so those requests have no effect on this tab.
            @Override
            public void refereshschooldata() {
                loadData();
            }

            @Override
            public void SortBy(String sortby) {

            }

            @Override
            public void favdata() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == tv_revision) {
            selectTab(0);
        } else if (v == tv_notes) {
            selectTab(1);
        }
    }

    /**
     * 0 shows the revision list, 1 the notes. The choice is kept in Shared for the next visit.
     */
    private void selectTab(int tab) {
        Shared.selectrevisiontab = tab;
        int sel = getResources().getColor(R.color.c_submit_btn);
        int unsel = getResources().getColor(R.color.apptheamcolor);
        tv_revision.setBackgroundColor(tab == 0 ? sel : unsel);
        tv_notes.setBackgroundColor(tab == 1 ? sel : unsel);
        // showList decides only the chosen list's visibility; the other list is hidden here.
        if (tab == 0) {
            rv_notes.setVisibility(View.GONE);
            showList(rv_revision, revisionAssignments.size(), "No question marked for revision");
        } else {
            rv_revision.setVisibility(View.GONE);
            showList(rv_notes, notelist.size(), "No notes available");
        }
    }

    /**
     * tv_nodata is shared by both tabs, so its text is set each time it is shown.
     */
    private void showList(RecyclerView list, int count, String nodatamsg) {
        if (count > 0) {
            list.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText(nodatamsg);
        }
    }

    /**
     * The assignments, then the revision marks, then the notes; the lists are rebuilt once all
     * three have answered.
     */
    private void loadData() {
        // Without a connection nothing is requested and the current lists stay as they are.
        if (Functions.checkInternetConenction(getActivity())) {
            Call_AssignmentData();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void Call_AssignmentData() {
        String school_id = Shared.getString("schoolId");
        String student_id = Shared.getString("studentid");
        // The class is sent by name, looked up from the stored class id.
        String class_name = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String appuserid = Shared.getString("appuserId");
        // One dialog stays up across all three requests; it is closed by Call_StudyStudentNote's
        // response or by any failure.
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<assignmentdata> call = apiService.getassignmentdata("YOUR_API_KEY", "api/v1/study_assignment/get_qad", school_id, class_name, student_id, appuserid);
        call.enqueue(new Callback<assignmentdata>() {
            @Override
            public void onResponse(Call<assignmentdata> call, Response<assignmentdata> response) {
                // Reset first so that a non-200 answer cannot leave a stale response behind; the
                // chain continues either way.
                revisionassignmentdata = null;
                if (response.code() == 200) {
                    revisionassignmentdata = response.body();
                }
                // The next request starts only once this one has answered, which fixes the order
                // of the three calls.
                call_study_student_mfr();
            }

            @Override
            public void onFailure(Call<assignmentdata> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * RevisionPraticeActivity narrows its assignment to the marked questions it finds in
     * Shared.savestudyStudentMfrResponse, so the marks are kept there.
     */
    private void call_study_student_mfr() {
        String student_id = Shared.getString("studentid");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<StudyStudentMfrResponse> call = apiService.getstudy_student_mfr("YOUR_API_KEY", "api/v1/study_student_mfr", student_id, "1", "0");
        call.enqueue(new Callback<StudyStudentMfrResponse>() {
            @Override
            public void onResponse(Call<StudyStudentMfrResponse> call, Response<StudyStudentMfrResponse> response) {
                // Cleared on a non-200 answer, which empties the revision list and also clears the
                // marks RevisionPraticeActivity reads.
                Shared.savestudyStudentMfrResponse = null;
                if (response.code() == 200) {
                    Shared.savestudyStudentMfrResponse = response.body();
                }
                Call_StudyStudentNote();
            }

            @Override
            public void onFailure(Call<StudyStudentMfrResponse> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    private void Call_StudyStudentNote() {
        String student_id = Shared.getString("studentid");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<NoteListResponse> call = apiService.getstudystudentnote("YOUR_API_KEY", "api/v1/study_student_note", student_id, "1", "0");
        call.enqueue(new Callback<NoteListResponse>() {
            @Override
            public void onResponse(Call<NoteListResponse> call, Response<NoteListResponse> response) {
                // Closes the dialog opened in Call_AssignmentData, since this is the last step of
                // the chain.
                stopProDialog();
                noteListResponse = null;
                if (response.code() == 200) {
                    noteListResponse = response.body();
                }
                // Both lists are rebuilt from whatever the three responses left; selectTab then
                // refreshes list and empty-state visibility.
                setRevisionData();
                setNoteData();
                selectTab(Shared.selectrevisiontab);
            }

            @Override
            public void onFailure(Call<NoteListResponse> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * An assignment is listed when any of its questions has a revision mark with the same
     * assignment id and question id.
     */
    private void setRevisionData() {
        revisionAssignments = new ArrayList<>();
        // If either response is missing, the list stays empty and the revision tab shows its
        // no-data message.
        if (revisionassignmentdata != null && revisionassignmentdata.getQadAssignment() != null && Shared.savestudyStudentMfrResponse != null && Shared.savestudyStudentMfrResponse.getItems() != null) {
            for (int i = 0; i < revisionassignmentdata.getQadAssignment().size(); i++) {
                QadAssignment assignment = revisionassignmentdata.getQadAssignment().get(i);
                boolean ismarked = false;
                // The question loop stops at the first marked question and the break ends the mark
                // loop, so each assignment is added at most once. For example, an assignment whose
                // questions 2 and 5 are both marked is listed once.
                for (int q = 0; q < assignment.getQuestions().size() && !ismarked; q++) {
                    for (int k = 0; k < Shared.savestudyStudentMfrResponse.getItems().size(); k++) {
                        // A match needs both ids, so a mark on the same question id under another
                        // assignment does not count.
                        if (Shared.savestudyStudentMfrResponse.getItems().get(k).getAssignmentId() == assignment.getQuestions().get(q).getAssignmentId()
                                && Shared.savestudyStudentMfrResponse.getItems().get(k).getQuestionId() == assignment.getQuestions().get(q).getQuestionId()) {
                            ismarked = true;
                            break;
                        }
                    }
                }
                if (ismarked) {
                    revisionAssignments.add(assignment);
                }
            }
        }
        // A new adapter over the freshly built list is set each time, so tap positions index the
        // list just built.
        RevisionAssignmentAdapter revisionAssignmentAdapter = new RevisionAssignmentAdapter(getActivity(), revisionAssignments, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                // The revision screen reads its assignment from Shared.
                Shared.cur_assignmentdatadata = revisionAssignments.get(position);
                startActivity(new Intent(getActivity(), RevisionPraticeActivity.class));
            }
        });
        rv_revision.setAdapter(revisionAssignmentAdapter);
    }

    /**
     * Notes are sorted by assignment id, because the adapter puts an assignment header above the
     * first note of each run of the same assignment.
     */
    private void setNoteData() {
        notelist = new ArrayList<>();
        noteitems = new ArrayList<>();
        if (noteListResponse != null && noteListResponse.getItems() != null) {
            noteitems.addAll(noteListResponse.getItems());
        }
        // Collections.sort is stable, so notes of one assignment keep the server's order. For
        // example, assignment ids 7, 3, 7 become 3, 7, 7.
        Collections.sort(noteitems, new Comparator<Item>() {
            @Override
            public int compare(Item t1, Item t2) {
                return Integer.compare(t1.getAssignmentId(), t2.getAssignmentId());
            }
        });
        // Each row is built from noteitems at the same index, which keeps the two lists aligned
        // for edits and deletes.
        for (int i = 0; i < noteitems.size(); i++) {
            Item item = noteitems.get(i);
            QuestionNoteDetails notedetails = new QuestionNoteDetails();
            notedetails.setAssignment_id(item.getAssignmentId());
            // Names and question texts come from the get_qad response; an id not found there gives
            // an empty string.
            notedetails.setAssignment_name(getAssignmentName(item.getAssignmentId()));
            notedetails.setQuestion_text(getQuestionText(item.getQuestionId()));
            // lastmodifiedon is saved in seconds (see SubmitAsssignmentDetails)
            String modified = "" + item.getLastmodifiedon();
            // Only an all-digit value is parsed. Anything else, such as a missing value rendered
            // as "null", shows no date instead of making Long.parseLong throw.
            notedetails.setLastmodifiedon(modified.matches("\\d+") ? Shared.get_timestamp_to_date(Long.parseLong(modified)) : "");
            notedetails.setNotes(item.getNotes());
            notelist.add(notedetails);
        }
        questionNotDetailsAdapter = new QuestionNotDetailsAdapter(getActivity(), notelist, new AdapterItemClickListner() {
            @Override
            public void onItemClick(View v, int position, String action) {
                // Actions are matched ignoring case; any other action does nothing.
                if (action.equalsIgnoreCase("updatenote")) {
                    ShowNoteAlert(position);
                } else if (action.equalsIgnoreCase("delete")) {
                    Call_DeleteNote(position);
                }
            }
        });
        rv_notes.setAdapter(questionNotDetailsAdapter);
    }

    private String getAssignmentName(int assignmentid) {
        // Linear search over the assignments; the first matching id wins.
        if (revisionassignmentdata != null && revisionassignmentdata.getQadAssignment() != null) {
            for (int i = 0; i < revisionassignmentdata.getQadAssignment().size(); i++) {
                if (revisionassignmentdata.getQadAssignment().get(i).getId() == assignmentid) {
                    return revisionassignmentdata.getQadAssignment().get(i).getName();
                }
            }
        }
        return "";
    }

    private String getQuestionText(int questionid) {
        // Searches the flat question list of get_qad by question id alone, not the questions under
        // a particular assignment.
        if (revisionassignmentdata != null && revisionassignmentdata.getQadQuestions() != null) {
            for (int i = 0; i < revisionassignmentdata.getQadQuestions().size(); i++) {
                if (revisionassignmentdata.getQadQuestions().get(i).getId() == questionid) {
                    return revisionassignmentdata.getQadQuestions().get(i).getQuestionText();
                }
            }
        }
        return "";
    }

    private void ShowNoteAlert(final int position) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through Cancel or through Update with
        // non-empty text.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_submitquestionnote);
        AppCompatTextView tv_add_update_note = dialog.findViewById(R.id.tv_add_update_note);
        AppCompatTextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        final AppCompatEditText et_note = dialog.findViewById(R.id.et_note);
        tv_add_update_note.setText("Update Note");
        // Prefilled from the server item at the row position, not from the displayed row.
        et_note.setText(noteitems.get(position).getNotes());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        tv_add_update_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only text is rejected; the trimmed text is what gets sent.
                if (et_note.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Please enter notes", Toast.LENGTH_LONG).show();
                } else {
                    dialog.cancel();
                    Call_UpdateNote(position, et_note.getText().toString().trim());
                }
            }
        });
        dialog.show();
    }

    /**
     * Same request as SubmitAsssignmentDetails' note update: the note id marks an update.
     */
    private void Call_UpdateNote(final int position, final String notes) {
        Item item = noteitems.get(position);
        JsonObject postdata = new JsonObject();
        // All values are sent as strings. The assignment, concept and question ids are copied from
        // the existing item, so only the text and time differ from it.
        postdata.addProperty("assignment_id", "" + item.getAssignmentId());
        postdata.addProperty("concept_id", "" + item.getConceptId());
        postdata.addProperty("id", "" + item.getId());
        // Seconds since the epoch, the unit setNoteData expects when formatting lastmodifiedon.
        postdata.addProperty("lastmodifiedon", "" + System.currentTimeMillis() / 1000);
        postdata.addProperty("notes", notes);
        postdata.addProperty("question_id", "" + item.getQuestionId());
        postdata.addProperty("status", "0");
        postdata.addProperty("student_id", Shared.getString("studentid"));
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> call = apiService.add_update_note("YOUR_API_KEY", "api/v1/study_student_note", postdata);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopProDialog();
                if (response.code() == 200) {
                    // On success both noteitems and the adapter are changed in place with no
                    // reload, so the next edit dialog starts from the new text.
                    noteitems.get(position).setNotes(notes);
                    questionNotDetailsAdapter.changeItemData(notes, position);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    private void Call_DeleteNote(final int position) {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // Only the note id is sent.
        Call<successcall> call = apiService.deleteNote("YOUR_API_KEY", "api/v1/study_student_note", "" + noteitems.get(position).getId());
        call.enqueue(new Callback<successcall>() {
            @Override
            public void onResponse(Call<successcall> call, Response<successcall> response) {
                stopProDialog();
                if (response.code() == 200) {
                    // noteitems is shortened at the same position as the adapter's row, keeping
                    // the two aligned for later taps.
                    noteitems.remove(position);
                    questionNotDetailsAdapter.deleteitem(position);
                    questionNotDetailsAdapter.notifyDataSetChanged();
                    // Reapplies the tab's visibility and empty-state check now that the row count
                    // has changed.
                    selectTab(Shared.selectrevisiontab);
                }
            }

            @Override
            public void onFailure(Call<successcall> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    public void startProDialog() {
        // One dialog is created lazily and reused, and a show request is skipped while it is
        // already up, so chained requests do not stack dialogs.
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        // Does nothing if the dialog was never created or is already closed, so every failure path
        // can call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
