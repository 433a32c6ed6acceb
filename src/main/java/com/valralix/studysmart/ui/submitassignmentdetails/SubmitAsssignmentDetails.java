/*
 * Shows the questions of the assignment held in Shared.selectSubmitAssignment as a filterable
 * list. Each question is tagged with the student's notes, revision marks and question-board
 * threads fetched from the server. On create and on refresh, asynchronous calls run in a fixed
 * order: assignment list, then notes, then question boards, then revision marks. The last step
 * calls setadapterdata, which merges those results into each question, applies the current filter
 * and rebuilds the adapter. Row and filter taps act at once only for an active "pr" plan and
 * otherwise open a subscription dialog first; note and mark edits post to the server, patch the
 * row, then reload.
 */
package com.valralix.studysmart.ui.submitassignmentdetails;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.ListOfAssignment;
import com.cydania.cr.gravitywealth.network.response.noteresponse.Item;
import com.cydania.cr.gravitywealth.network.response.noteresponse.NoteListResponse;
import com.google.gson.JsonObject;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.AdapterItemClickListner;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.study_question_board.study_question_board;
import com.valralix.studysmart.retrofit.response.studystudentmfr.StudyStudentMfrResponse;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignQuestion;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.valralix.studysmart.ui.leadchat.QuestionChatActivity;
import com.valralix.studysmart.ui.submitassignmentdetails.adapter.AssignmentSubmitQuestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for one selected assignment; it handles its own clicks through the View.OnClickListener
 * it implements, and onClick dispatches by comparing the clicked view with the stored references.
 */
public class SubmitAsssignmentDetails extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rv_submitquesion;
    RelativeLayout rlback,rlreferesh;
    LinearLayoutManager linearLayoutManager;
    AppCompatCheckBox chk_all,chk_rivision,chk_question,chk_note;
    AppCompatImageView img_check_all,img_check_rivision,img_check_question,img_check_note;
    AppCompatTextView tv_title_filterby,tv_nodata;
    /**
     * The rows currently shown after filtering; every position the adapter reports back indexes
     * into this list, not into the full question list of the shared assignment.
     */
    List<SubmitAssignQuestion> filterQuestion;
    AssignmentSubmitQuestion assignmentSubmitQuestionadapter;
    /**
     * Taken from the launching intent; when it is empty it is computed from the first question
     * whose chat is opened and then kept for every later chat tap on this screen.
     */
    String chatlable="";
    Boolean isrivision=false;
    /**
     * Survives refreshes, so a reload started from the refresh button or onResume keeps the filter
     * the user last picked.
     */
    String filtertype="all";
    ApiInterface apiService;
    ProgressDialog progressDialog;
    /**
     * Starts empty for each load and is replaced only by a 200 response body, so the name lookup
     * falls back to "NA" when the request fails.
     */
    List<ListOfAssignment> listOfAssignments;
    /**
     * Stays null until the first 200 note response; later non-200 responses keep the previous
     * value, and checkAddNote treats null as "no notes".
     */
    NoteListResponse noteListResponse;
    /**
     * Revision-mark data for the student; like the note response, it is kept from an earlier load
     * when a later request does not return 200.
     */
    StudyStudentMfrResponse studyStudentMfrResponse;
    Boolean pr_active=false;
    @Override
    protected void onResume() {
        super.onResume();
        if(Shared.asknewquestion) {
            // The flag is cleared before the reload starts, so later resumes do not reload again
            // unless the flag is set anew.
            Shared.asknewquestion=false;
            rlreferesh.performClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_asssignment_details);
        // Publishes this activity through the Shared holder before any view setup runs.
        Shared.activity=this;
        chatlable=getIntent().getStringExtra("chatlable");
        // View binding must happen before any load, because the load callbacks write to tv_nodata
        // and rv_submitquesion.
        initview();
    }
    // filtertype: "all", "R" (marked for revision), "Q" (questions with replies), "N" (with notes)
    private void setadapterdata(){
        // Every load chain ends here, so the spinner started by the earlier requests is closed
        // first, whether or not any rows result.
        stopProDialog();
        // Rebuilt from nothing on each call, so switching filters or reloading never piles up
        // duplicate rows.
        filterQuestion=new ArrayList<>();
        for (int i=0;i<Shared.selectSubmitAssignment.getQuestions().size();i++){
            String assignname=Shared.selectSubmitAssignment.getName();
            SubmitAssignQuestion submitAssignQuestion=Shared.selectSubmitAssignment.getQuestions().get(i);
            // Index of the matching note in noteListResponse, or -1; the index is reused below
            // both to attach the note and to apply the "N" filter.
            int isshownote=checkAddNote(submitAssignQuestion);
            if(isshownote!=-1){
                submitAssignQuestion.setIsaddnote(true);
                submitAssignQuestion.setNoteitem(noteListResponse.getItems().get(isshownote));
            }else {
                submitAssignQuestion.setIsaddnote(false);
            }
            // A question counts as marked for revision when a revision item exists with the same
            // question id and assignment id.
            Boolean isviews=getCounceptView(Shared.selectSubmitAssignment.getQuestions().get(i).getQuestionId(), Shared.selectSubmitAssignment.getQuestions().get(i).getAssignmentId());
            submitAssignQuestion.setIsview(isviews);
            if(isviews){
                // The revision item's id is kept on the question because Call_SetViewDelete needs
                // it to remove the mark.
                submitAssignQuestion.setItemviewid(getCounceptViewID(Shared.selectSubmitAssignment.getQuestions().get(i).getQuestionId(), Shared.selectSubmitAssignment.getQuestions().get(i).getAssignmentId()));
            }
            // Null when no question-board entry matches; the chat button and the "Q" filter both
            // read this value.
            study_question_board study_question_board=getChatData(Shared.selectSubmitAssignment.getQuestions().get(i).getQuestionId(), Shared.selectSubmitAssignment.getQuestions().get(i).getAssignmentId());
            submitAssignQuestion.setStudy_question_board(study_question_board);
            // Writes the tagged question back into the shared assignment, so the shared list and
            // the rows both carry the same flags.
            Shared.selectSubmitAssignment.getQuestions().set(i,submitAssignQuestion);
            // Example with filtertype "Q": a question whose board exists but has null replies is
            // not added, while one with a board and a reply list (even an empty one) is added.
            if(filtertype.equalsIgnoreCase("all")) {
                filterQuestion.add(Shared.selectSubmitAssignment.getQuestions().get(i));
            }else   if(filtertype.equalsIgnoreCase("R")) {
                if(isviews)
                    filterQuestion.add(Shared.selectSubmitAssignment.getQuestions().get(i));
            }
            else   if(filtertype.equalsIgnoreCase("Q")) {
                if(study_question_board!=null&&study_question_board.getReplies()!=null)
                    filterQuestion.add(Shared.selectSubmitAssignment.getQuestions().get(i));
            }
            else   if(filtertype.equalsIgnoreCase("N")) {
                if(isshownote!=-1)
                    filterQuestion.add(Shared.selectSubmitAssignment.getQuestions().get(i));
            }
        }
        // The no-data text reflects the filtered list, so a filter that matches nothing shows it
        // even when the assignment has questions.
        if(filterQuestion.size()>0){
            tv_nodata.setVisibility(View.GONE);
        }else{
            tv_nodata.setVisibility(View.VISIBLE);
        }
        // Names are resolved only for the rows that passed the filter; an id not in
        // listOfAssignments gets "NA".
        for (int i=0;i<filterQuestion.size();i++){
            String assingname=getAssignmentName(filterQuestion.get(i).getAssignmentId());
            filterQuestion.get(i).setAssignmentname(assingname);
        }
        // Rows are ordered by assignment id ascending, e.g. ids 12, 5, 9 become 5, 9, 12;
        // Collections.sort is stable, so questions of one assignment keep their original order.
        Collections.sort(filterQuestion, new Comparator<SubmitAssignQuestion>() {
            @Override
            public int compare(SubmitAssignQuestion p1, SubmitAssignQuestion p2) {
                return Integer.valueOf(p1.getAssignmentId()).compareTo(Integer.valueOf(p2.getAssignmentId())); // Ascending
            }

        });
        // A fresh adapter is built on each rebuild; the listener gets the tapped row position and
        // an action string such as "addnote", "deleteview" or "chat".
        assignmentSubmitQuestionadapter=new AssignmentSubmitQuestion(this,filterQuestion,Shared.selectSubmitAssignment.getAssignment_type(), new AdapterItemClickListner() {
            @Override
            public void onItemClick(View view, int position, String type) {
                // For the "es" package the subscription dialog is shown, and its cancel button
                // only closes it without running the action.
                if(Shared.SubscriptionPackage.equalsIgnoreCase("es")){
                    showAdapterButtonClickAlert("es",type,position);
                }else if(Shared.SubscriptionPackage.equalsIgnoreCase("pr")&&Shared.SubscriptionStatus.equalsIgnoreCase("active")){
                    if(type.equalsIgnoreCase("updatenote")) {
                        ShowNoteAlert(position,type);
                    }
                    else  if(type.equalsIgnoreCase("addnote")) {
                        ShowNoteAlert(position,type);
                    }
                    else  if(type.equalsIgnoreCase("deleteview")) {
                        Call_SetViewDelete(filterQuestion.get(position),position);
                    }
                    else  if(type.equalsIgnoreCase("addview")) {
                        Call_SetView(filterQuestion.get(position),position);
                    }
                    else  if(type.equalsIgnoreCase("chat")) {
                        // The label is computed once from the first tapped question and reused
                        // afterwards, even for questions from other concepts.
                        if(chatlable.equalsIgnoreCase("")) {
                            chatlable = getchatlable(filterQuestion.get(position));
                        }
                        // The tapped question is handed to the chat screen through Shared; the
                        // intent carries only the label and the reply count.
                        Shared.selectSubmitAssignQuestion=filterQuestion.get(position);
                        Intent iai=new Intent(SubmitAsssignmentDetails.this, QuestionChatActivity.class);
                        iai.putExtra("chatlable",chatlable);
                        // msgcount is the reply count as text, e.g. 3 replies give "3"; a missing
                        // board, null replies or an empty list all give "0".
                        if(Shared.selectSubmitAssignQuestion.getStudy_question_board()!=null){
                            if(Shared.selectSubmitAssignQuestion.getStudy_question_board().getReplies()!=null){
                                if(Shared.selectSubmitAssignQuestion.getStudy_question_board().getReplies().size()>0){
                                    String msgcount= Shared.selectSubmitAssignQuestion.getStudy_question_board().getReplies().size()+"";
                                    iai.putExtra("msgcount",msgcount);
                                }else{
                                    iai.putExtra("msgcount","0");
                                }
                            }
                            else{
                                iai.putExtra("msgcount","0");
                            }
                        }else{
                            iai.putExtra("msgcount","0");
                        }
                        startActivity(iai);
                    }
                }else{
                    showAdapterButtonClickAlert("pr",type,position);
                }
            }
        });
        rv_submitquesion.setAdapter(assignmentSubmitQuestionadapter);
    }
    /**
     * Linear scan of the loaded assignments comparing ids with equals; the first match wins and
     * "NA" is returned when none matches or the list is empty.
     */
    private String getAssignmentName(Integer assignmentId) {
        String AssignName = "NA";
        for (int i = 0; i < listOfAssignments.size(); i++) {
            if (listOfAssignments.get(i).getId().equals(assignmentId)) {
                AssignName = listOfAssignments.get(i).getName();
                break;
            }
        }
        return AssignName;
    }
    /**
     * Opens a note editor for the row at postion: "updatenote" prefills the existing note text and
     * relabels the confirm button, while "addnote" starts with an empty field.
     */
    private void ShowNoteAlert(int postion,String type) {
        final Dialog dialog = new Dialog(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps cannot close the dialog; only the Cancel button or a non-empty
        // save does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_submitquestionnote);
        AppCompatTextView tv_add_update_note=dialog.findViewById(R.id.tv_add_update_note);
        AppCompatTextView tv_cancel=dialog.findViewById(R.id.tv_cancel);
        String note="";
        // Only the update case reads getNoteitem, which is set when setadapterdata found a
        // matching note for this row.
        if(type.equalsIgnoreCase("updatenote")){
            note=""+filterQuestion.get(postion).getNoteitem().getNotes();
            tv_add_update_note.setText("Update");
            String title="Update Note";
            tv_add_update_note.setText(title);
        }
        AppCompatEditText et_note=dialog.findViewById(R.id.et_note);
        et_note.setText(note);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        tv_add_update_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input that is blank after trimming is rejected with a toast and the dialog stays
                // open for another try.
                if(et_note.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(getApplicationContext(),"Please enter notes", Toast.LENGTH_LONG).show();
                }else {
                    dialog.cancel();
                    String et_note1 = et_note.getText().toString().trim();
                    if(type.equalsIgnoreCase("updatenote")){
                        // An update sends the existing note id so the server targets that note; an
                        // add sends an empty id.
                        String noteid=filterQuestion.get(postion).getNoteitem().getId()+"";
                        Call_add_updatenote(filterQuestion.get(postion),postion,noteid,et_note1);
                    }else  if(type.equalsIgnoreCase("addnote")){
                        String noteid="";
                        Call_add_updatenote(filterQuestion.get(postion),postion,noteid,et_note1);
                    }
                }
            }
        });
        dialog.show();
    }
    /**
     * Returns the index of the first note whose concept id, assignment id and question id all
     * equal those of the question, or -1 when notes are not loaded or none match.
     */
    private int checkAddNote(SubmitAssignQuestion conceptListData){
        int isnote=-1;
        if(noteListResponse!=null){
            for (int i=0;i<noteListResponse.getItems().size();i++){
                if(conceptListData.getConceptId().equals(noteListResponse.getItems().get(i).getConceptId())
                        &&conceptListData.getAssignmentId().equals(noteListResponse.getItems().get(i).getAssignmentId())
                        &&conceptListData.getQuestionId().equals(noteListResponse.getItems().get(i).getQuestionId())){
                    return i;
                }
            }
        }
        return isnote;
    }
    /**
     * Builds a two-line label "concept\nsubject-group", e.g. concept "Fractions", subject "Maths",
     * group "A" gives "Fractions\nMaths-A"; an unknown concept shows as "NA".
     */
    private String getchatlable(SubmitAssignQuestion conceptListData){
        String conceptname=getConceptname(conceptListData.getConceptId());
        if(conceptname.equalsIgnoreCase("")){
            conceptname="NA";
        }
        String subjectname=SchoolData.getConceptSubject(conceptListData.getSubjectId());
        String groupname=SchoolData.getConceptGroup(conceptListData.getGroupId());
        return conceptname+"\n"+subjectname+"-"+groupname;
    }
    /**
     * Looks up the concept name in the shared concept list; returns an empty string when that list
     * is absent or no concept matches, which getchatlable turns into "NA".
     */
    private String getConceptname(Integer conceptId) {
        String AssignName = "";
        if(Shared.allconceptListResponse!=null){
            for (int i=0;i<Shared.allconceptListResponse.getConcepts().size();i++){
                if(Shared.allconceptListResponse.getConcepts().get(i).getId()==conceptId){
                    AssignName=Shared.allconceptListResponse.getConcepts().get(i).getName();
                    break;
                }
            }
        }
        return AssignName;
    }
    /**
     * Binds every view before starting the first load, because the load callbacks use tv_nodata
     * and the recycler view.
     */
    private void initview(){
        tv_title_filterby=findViewById(R.id.tv_title_filterby);
        rlreferesh=findViewById(R.id.rlreferesh);
        // The refresh button is made visible here, and its tap reruns the whole load chain.
        rlreferesh.setVisibility(View.VISIBLE);
        tv_nodata=findViewById(R.id.tv_nodata);
        chk_all=findViewById(R.id.chk_all);
        chk_rivision=findViewById(R.id.chk_rivision);
        chk_question=findViewById(R.id.chk_question);
        chk_note=findViewById(R.id.chk_note);
        img_check_all=findViewById(R.id.img_check_all);
        img_check_rivision=findViewById(R.id.img_check_rivision);
        img_check_question=findViewById(R.id.img_check_question);
        img_check_note=findViewById(R.id.img_check_note);
        rlback=findViewById(R.id.rlback);
        rv_submitquesion=findViewById(R.id.rv_submitquesion);
        linearLayoutManager=new LinearLayoutManager(this);
        // The list needs a layout manager before an adapter is set in setadapterdata.
        rv_submitquesion.setLayoutManager(linearLayoutManager);
        // Offline, only a toast is shown and the list stays empty until the user taps refresh.
        if (Functions.checkInternetConenction(this)) {
            Call_AssignmentList();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // All buttons share this activity's onClick, which tells them apart by view identity.
        rlback.setOnClickListener(this::onClick);
        rlreferesh.setOnClickListener(this::onClick);
        img_check_all.setOnClickListener(this::onClick);
        img_check_rivision.setOnClickListener(this::onClick);
        img_check_question.setOnClickListener(this::onClick);
        img_check_note.setOnClickListener(this::onClick);
        setUnderLine(tv_title_filterby,"Filter By");
    }
    /**
     * The message comes from the current subscription status ("not_booked", "grace", "expired",
     * "active"); any other status leaves it empty. For type "pr" the cancel button still performs
     * the tapped row action before closing.
     */
    private void showAdapterButtonClickAlert(String type,String btnType,int postion) {
        String msg="";
        if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")){
            msg=Shared.not_booked_message;
        }else if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")){
            String endgrace= Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
            msg=Shared.grace_message;
        }else if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")){
            String expireddate= Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
            msg=Shared.expired_message;
        }else if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")){
            msg=Shared.active_message;
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_subcription);
        AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        btncancel.setVisibility(View.VISIBLE);
        AppCompatTextView tvmsg = (AppCompatTextView) dialog.findViewById(R.id.tvmsg);
        tvmsg.setText(msg);
        AppCompatButton btn_go_to_website = (AppCompatButton) dialog.findViewById(R.id.btn_go_to_website);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With type "es" nothing runs here, so an "es" user cannot add notes, set marks or
                // open chats from this list.
                if (type.equalsIgnoreCase("pr")) {
                    if(btnType.equalsIgnoreCase("updatenote")) {
                        ShowNoteAlert(postion,btnType);
                    }else   if(btnType.equalsIgnoreCase("addnote")) {
                        ShowNoteAlert(postion,btnType);
                    }else   if(btnType.equalsIgnoreCase("deleteview")) {
                        Call_SetViewDelete(filterQuestion.get(postion),postion);
                    } else   if(btnType.equalsIgnoreCase("addview")) {
                        Call_SetView(filterQuestion.get(postion),postion);
                    }else   if(btnType.equalsIgnoreCase("chat")) {
                        if(chatlable.equalsIgnoreCase("")) {
                            chatlable = getchatlable(filterQuestion.get(postion));
                        }
                        Shared.selectSubmitAssignQuestion=filterQuestion.get(postion);
                        Intent iai=new Intent(SubmitAsssignmentDetails.this, QuestionChatActivity.class);
                        iai.putExtra("chatlable",chatlable);
                        if(Shared.selectSubmitAssignQuestion.getStudy_question_board()!=null){
                            if(Shared.selectSubmitAssignQuestion.getStudy_question_board().getReplies()!=null){
                                if(Shared.selectSubmitAssignQuestion.getStudy_question_board().getReplies().size()>0){
                                    String msgcount= Shared.selectSubmitAssignQuestion.getStudy_question_board().getReplies().size()+"";
                                    iai.putExtra("msgcount",msgcount);
                                }else{
                                    iai.putExtra("msgcount","0");
                                }
                            }
                            else{
                                iai.putExtra("msgcount","0");
                            }
                        }else{
                            iai.putExtra("msgcount","0");
                        }
                        startActivity(iai);
                    }
                }
                dialog.dismiss();
            }
        });
        btn_go_to_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared callGoSubScription flag before the upgrade screen is opened.
                Shared.callGoSubScription=true;
                String webURL = "";
                // For country "in" the payment page address has no country parameter; for every
                // other country it is appended.
                if (Shared.subscription_country.equalsIgnoreCase("in")) {
                    webURL = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=YOUR_SCHOOL_ID&studentId=" + Shared.getString("studentid") + "&is_new=0&is_upgrade=1";
                } else {
                    webURL = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=YOUR_SCHOOL_ID&studentId=" + Shared.getString("studentid") + "&country=" + Shared.subscription_country + "&is_new=0&is_upgrade=1";
                }
                // The page address and title are passed through Shared storage under these keys
                // rather than as intent extras.
                Shared.setString("webURL", webURL);
                Shared.setString("webtitle", "Upgrade your subscription");
                Intent go_to_website = new Intent(getApplicationContext(), SubscriptionUpdateRenew.class);
                startActivity(go_to_website);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Same subscription dialog as for row taps, but for type "pr" its cancel button applies the
     * chosen filter; for "es" it only closes.
     */
    private void showFilterAlert(String type,String btnType) {
        String msg="";
        if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")){
            msg=Shared.not_booked_message;
        }else if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")){
            String endgrace= Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
            msg=Shared.grace_message;
        }else if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")){
            String expireddate= Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
            msg=Shared.expired_message;
        }else if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")){
            msg=Shared.active_message;
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_subcription);
        AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        btncancel.setVisibility(View.VISIBLE);
        AppCompatTextView tvmsg = (AppCompatTextView) dialog.findViewById(R.id.tvmsg);
        tvmsg.setText(msg);
        AppCompatButton btn_go_to_website = (AppCompatButton) dialog.findViewById(R.id.btn_go_to_website);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equalsIgnoreCase("pr")) {
                    if(btnType.equalsIgnoreCase("filterall")) {
                        clickOnFilterAll();
                    }else   if(btnType.equalsIgnoreCase("filterrivision")) {
                        clickOnFilterRivision();
                    }else   if(btnType.equalsIgnoreCase("filterquestion")) {
                        clickOnFilterQuestion();
                    } else   if(btnType.equalsIgnoreCase("filternote")) {
                        clickOnFilterNote();
                    }
                }
                dialog.dismiss();
            }
        });
        btn_go_to_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Shared.callGoSubScription=true;
                String webURL = "";
                if (Shared.subscription_country.equalsIgnoreCase("in")) {
                    webURL = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=YOUR_SCHOOL_ID&studentId=" + Shared.getString("studentid") + "&is_new=0&is_upgrade=1";
                } else {
                    webURL = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=YOUR_SCHOOL_ID&studentId=" + Shared.getString("studentid") + "&country=" + Shared.subscription_country + "&is_new=0&is_upgrade=1";
                }
                Shared.setString("webURL", webURL);
                Shared.setString("webtitle", "Upgrade your subscription");
                Intent go_to_website = new Intent(getApplicationContext(), SubscriptionUpdateRenew.class);
                startActivity(go_to_website);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Turns the text black and underlines it from index 0 to its full length.
     */
    private void setUnderLine(AppCompatTextView tvunderline,String msg){
        tvunderline.setTextColor(getResources().getColor(R.color.c_black));
        SpannableString spanString = new SpannableString(msg);
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        tvunderline.setText(spanString);
    }
    /**
     * Clears all four filter boxes and then checks the given one, so only one box ends checked.
     */
    private void selectCheckBox(AppCompatCheckBox checkBox){
        chk_all.setChecked(false);
        chk_rivision.setChecked(false);
        chk_note.setChecked(false);
        chk_question.setChecked(false);
        checkBox.setChecked(true);
    }
    // Loads assignments, then notes, chat data and revision views in sequence before filling the list
    private void Call_AssignmentList() {
        // Reset before the request, so a failed or non-200 call leaves the list empty and names
        // show as "NA".
        listOfAssignments = new ArrayList<>();
        String schoolId = Shared.getString("schoolId");
        String classname = SchoolData.getclassesname(Shared.getInt("classid"))+"";
        String studentId = Shared.getString("studentid");
        String appuserid = Shared.getString("appuserId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        // The class id from Shared is turned into a class name through SchoolData before it is
        // sent with the school, student and user ids.
        Call<List<ListOfAssignment>> call = apiService.getassignmentlist("YOUR_API_KEY", "api/v1/study_assignment/get_qad_all_assignments", schoolId, classname, studentId, appuserid);
        call.enqueue(new Callback<List<ListOfAssignment>>() {
            @Override
            public void onResponse(Call<List<ListOfAssignment>> call, Response<List<ListOfAssignment>> response) {
                // On success and on failure the chain always moves to the note request, so one
                // failing step never stops the later ones.
                if (response.code() == 200) {
                    listOfAssignments = response.body();
                }
                Call_StudyStudentNote();
            }
            @Override
            public void onFailure(Call<List<ListOfAssignment>> call, Throwable t) {
                Call_StudyStudentNote();
            }
        });
    }
    /**
     * Second step of the load chain; it fetches the student's notes and always continues with the
     * question-board request.
     */
    private void Call_StudyStudentNote(){
        String studentid = Shared.getString("studentid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        String limit = "1";
        String offset = "0";
        // limit "1" and offset "0" are sent as strings exactly as given.
        Call<NoteListResponse> call1 = apiService.getstudystudentnote("YOUR_API_KEY", "api/v1/study_student_note", studentid, limit, offset);
        call1.enqueue(new Callback<NoteListResponse>() {
            @Override
            public void onResponse(Call<NoteListResponse> call1, Response<NoteListResponse> response1) {
                if (response1.code() == 200) {
                    noteListResponse = response1.body();
                }
                Call_ChatData();
            }
            @Override
            public void onFailure(Call<NoteListResponse> call, Throwable t) {
                Call_ChatData();
            }
        });
    }
    /**
     * Same note request as the load chain, but used after a note save: success rebuilds the list
     * at once, and failure only closes the spinner, leaving the patched row as is.
     */
    private void Call_StudyStudentUpdateNote(){
        String studentid = Shared.getString("studentid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        String limit = "1";
        String offset = "0";
        Call<NoteListResponse> call1 = apiService.getstudystudentnote("YOUR_API_KEY", "api/v1/study_student_note", studentid, limit, offset);
        call1.enqueue(new Callback<NoteListResponse>() {
            @Override
            public void onResponse(Call<NoteListResponse> call1, Response<NoteListResponse> response1) {
                if (response1.code() == 200) {
                    noteListResponse = response1.body();
                }
                setadapterdata();
            }
            @Override
            public void onFailure(Call<NoteListResponse> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Third step of the load chain; it fetches question-board entries for the user and school and
     * always continues with the revision-mark step.
     */
    private void Call_ChatData(){
        String userId = Shared.getString("appuserId");
        String schoolId = Shared.getString("schoolId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<List<study_question_board>> call = apiService.gestudy_question_board("YOUR_API_KEY", "api/v1/study_question_board/parent_list", userId, schoolId);
        call.enqueue(new Callback<List<study_question_board>>() {
            @Override
            public void onResponse(Call<List<study_question_board>> call, Response<List<study_question_board>> response) {
                // Any response resets the shared list before the status check, so a non-200 clears
                // old boards; a network failure keeps the previous list.
                Shared.study_question_board_list=new ArrayList<>();
                if(response.code()==200){
                    Shared.study_question_board_list=response.body();
                }
                GetStudy_student_mfr();
            }
            @Override
            public void onFailure(Call<List<study_question_board>> call, Throwable t) {
                GetStudy_student_mfr();
            }
        });
    }

    /**
     * One ProgressDialog is created lazily and then reused; it is shown only when not already
     * showing, so the chained calls never stack spinners.
     */
    public void startProDialog(){
        if(progressDialog != null){
            if(!progressDialog.isShowing()){
                progressDialog.show();
            }
        }
        else{
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so it can be called
     * from any callback.
     */
    public void stopProDialog(){
        if(progressDialog != null){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }
    /**
     * Checks connectivity again because this step is also reached after mark edits; offline it
     * stops the spinner and shows a toast without rebuilding the list.
     */
    private void GetStudy_student_mfr() {
        if (Functions.checkInternetConenction(this)) {
            call_study_student_mfr();
        }
        else{
            stopProDialog();
            Toast.makeText(this,"No Internet Connection",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Last network step; it fetches the student's revision marks and then rebuilds the list from
     * all loaded data.
     */
    private void call_study_student_mfr() {
        String studentId= Shared.getString("studentid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        String limit = "1";
        String offset = "0";
        Call<StudyStudentMfrResponse> call1 = apiService.getstudy_student_mfr("YOUR_API_KEY", "api/v1/study_student_mfr", studentId, limit, offset);
        call1.enqueue(new Callback<StudyStudentMfrResponse>() {
            @Override
            public void onResponse(Call<StudyStudentMfrResponse> call1, Response<StudyStudentMfrResponse> response1) {
                if (response1.code() == 200) {
                    studyStudentMfrResponse = response1.body();
                }
                // With no questions at all the adapter is not rebuilt and the no-data text is
                // shown; otherwise setadapterdata decides the text from the filtered rows.
                if(Shared.selectSubmitAssignment.getQuestions().size()>0) {
                    tv_nodata.setVisibility(View.GONE);
                    setadapterdata();
                }else{
                    stopProDialog();
                    tv_nodata.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<StudyStudentMfrResponse> call, Throwable t) {
                // On failure the list is still rebuilt, using whatever mark data an earlier load
                // left in studyStudentMfrResponse.
                if(Shared.selectSubmitAssignment.getQuestions().size()>0) {
                    setadapterdata();
                }else{
                    stopProDialog();
                    tv_nodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * True when any revision item has the same question id (compared with equals) and assignment
     * id; the loop breaks on the first match, so the reset in the else branch cannot undo it.
     */
    private Boolean getCounceptView(Integer questionId, int assignmentId) {
        boolean flag = false;
        if(studyStudentMfrResponse!=null&&studyStudentMfrResponse.getItems()!=null&&studyStudentMfrResponse.getItems().size()>0) {
            for (int i = 0; i < studyStudentMfrResponse.getItems().size(); i++) {
                if (questionId.equals(studyStudentMfrResponse.getItems().get(i).getQuestionId())&&assignmentId==studyStudentMfrResponse.getItems().get(i).getAssignmentId()) {
                    flag = true;
                    break;
                } else {
                    flag = false;
                }
            }
        }
        return flag;
    }
    /**
     * No break is used, so when several entries match the last one in the shared list is returned;
     * null when none matches or the list is null.
     */
    private study_question_board getChatData(Integer questionId, int assignmentId) {
        study_question_board study_question_board=null;
        if (Shared.study_question_board_list!= null) {
            for (int i = 0; i < Shared.study_question_board_list.size(); i++) {
                if (Shared.study_question_board_list.get(i).getQuestionId() == questionId&&Shared.study_question_board_list.get(i).getAssignmentId() == assignmentId){
                    study_question_board=Shared.study_question_board_list.get(i);
                }
            }
        }
        return study_question_board;
    }
    /**
     * Returns the id of the first matching revision item as text, e.g. item id 42 gives "42"; an
     * empty string when nothing matches or no marks are loaded.
     */
    private String getCounceptViewID(Integer questionId, int assignmentId) {
        String id = "";
        if(studyStudentMfrResponse!=null&&studyStudentMfrResponse.getItems()!=null&&studyStudentMfrResponse.getItems().size()>0) {
            for (int i = 0; i < studyStudentMfrResponse.getItems().size(); i++) {
                if (questionId.equals(studyStudentMfrResponse.getItems().get(i).getQuestionId())&&assignmentId==studyStudentMfrResponse.getItems().get(i).getAssignmentId()) {
                    id = studyStudentMfrResponse.getItems().get(i).getId()+"";
                    break;
                } else {
                    id = "";
                }
            }
        }
        return id;
    }
    /**
     * Saves a note for the question: an empty id adds it, an existing id updates it. All JSON
     * fields are sent as strings, with status "0" and the current time in seconds, e.g. 12,345 ms
     * gives "12".
     */
    private void Call_add_updatenote(SubmitAssignQuestion conceptListData,int postion,String id,String notes) {
        Item itemdata=new Item();
        Long systemtimestamp= System.currentTimeMillis()/1000;
        String assignment_id=""+conceptListData.getAssignmentId();
        String concept_id=""+conceptListData.getConceptId();
        String lastmodifiedon=""+systemtimestamp.toString();
        String question_id=""+conceptListData.getQuestionId();
        String student_id= Shared.getString("studentid");

        // This local Item holds only the assignment id, student id and text, plus the server id
        // once the reply arrives; it is what the row shows until the note reload replaces it.
        itemdata.setAssignmentId(conceptListData.getAssignmentId());
        itemdata.setStudentId(student_id);
        itemdata.setNotes(notes);
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        JsonObject postdata = new JsonObject();
        postdata.addProperty("assignment_id", assignment_id);
        postdata.addProperty("concept_id",concept_id);
        postdata.addProperty("id",id);
        postdata.addProperty("lastmodifiedon",lastmodifiedon);
        postdata.addProperty("notes",notes);
        postdata.addProperty("question_id",question_id);
        postdata.addProperty("status","0");
        postdata.addProperty("student_id",student_id);
        Call<String> call = apiService.add_update_note("YOUR_API_KEY", "api/v1/study_student_note", postdata);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopProDialog();
                if (response.code() == 200) {
                    try {
                        // The reply body is parsed as JSON and its return_data value is used as
                        // the note id.
                        JSONObject object=new JSONObject(response.body());
                        String inserted_id=object.getString("return_data");
                        if(inserted_id!=null){
                            itemdata.setId(Integer.valueOf(inserted_id));
                            conceptListData.setNoteitem(itemdata);
                            conceptListData.setIsaddnote(true);
                            // The row is patched in place for immediate feedback, then the notes
                            // are fetched again and the whole list is rebuilt from server data.
                            assignmentSubmitQuestionadapter.changeItemData(conceptListData,postion);
                            Call_StudyStudentUpdateNote();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stopProDialog();
            }
        });
    }
    /**
     * Removes a revision mark by the id stored on the question; only when the reply's "error" flag
     * is false is the row cleared and the marks reloaded.
     */
    private void Call_SetViewDelete(SubmitAssignQuestion conceptListData,int pos) {
        String itemviewid=conceptListData.getItemviewid();
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> call1 = apiService.deleteConceptVIew("YOUR_API_KEY", "api/v1/study_student_mfr", itemviewid);
        call1.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call1, Response<String> response1) {
                stopProDialog();
                if (response1.code() == 200) {
                    try {
                        JSONObject object=new JSONObject(response1.body());
                        boolean status=object.getBoolean("error");
                        if(status==false){
                            conceptListData.setItemviewid("");
                            conceptListData.setIsview(false);
                            assignmentSubmitQuestionadapter.changeItemData(conceptListData,pos);
                            // Clears the flag on the matching question in the shared assignment as
                            // well, so a rebuild before the reload does not bring the old state
                            // back.
                            set_add_delete_view(conceptListData.getQuestionId(),conceptListData.getAssignmentId(),false);
                            GetStudy_student_mfr();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stopProDialog();
            }
        });
    }
    /**
     * Adds a revision mark for the question, sending concept_id "0" and an empty id; the returned
     * id is stored so the mark can be deleted later.
     */
    private void Call_SetView(SubmitAssignQuestion conceptListData,int postion) {

        String assignment_id=""+conceptListData.getAssignmentId();
        String concept_id="0";
        String question_id=""+conceptListData.getQuestionId();
        String student_id= Shared.getString("studentid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        JsonObject postdata = new JsonObject();
        postdata.addProperty("assignment_id", assignment_id);
        postdata.addProperty("concept_id",concept_id);
        postdata.addProperty("id","");
        postdata.addProperty("question_id",question_id);
        postdata.addProperty("status","0");
        postdata.addProperty("student_id",student_id);
        Call<String> call = apiService.addConceptVIew("YOUR_API_KEY", "api/v1/study_student_mfr", postdata);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopProDialog();
                if (response.code() == 200) {
                    try {
                        JSONObject object=new JSONObject(response.body());
                        String inserted_id=object.getString("return_data");
                        if(inserted_id!=null){
                            conceptListData.setItemviewid(inserted_id);
                            conceptListData.setIsview(true);
                            assignmentSubmitQuestionadapter.changeItemData(conceptListData,postion);
                            set_add_delete_view(conceptListData.getQuestionId(),conceptListData.getAssignmentId(),true);
                            // Reloading the marks rebuilds the whole list, which also applies the
                            // current filter to the changed row.
                            GetStudy_student_mfr();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stopProDialog();
            }
        });
    }
    /**
     * Only the question id is compared here; the first question in the shared assignment with that
     * id gets the flag, and the assignment id argument is not used.
     */
    private void set_add_delete_view(Integer questionId,Integer assignmentId,boolean isvview){
        for (int j=0;j<Shared.selectSubmitAssignment.getQuestions().size();j++){
            if(Shared.selectSubmitAssignment.getQuestions().get(j).getQuestionId().equals(questionId)){
                Shared.selectSubmitAssignment.getQuestions().get(j).setIsview(isvview);
                break;
            }
        }
    }
    /**
     * Each filter button is gated like the row actions: "es" opens the dialog with no action,
     * active "pr" applies the filter, and anything else opens the dialog whose cancel applies it.
     */
    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        }
        else if (v == img_check_all) {
            if(Shared.SubscriptionPackage.equalsIgnoreCase("es")){
                showFilterAlert("es","filterall");
            }else if(Shared.SubscriptionPackage.equalsIgnoreCase("pr")&&Shared.SubscriptionStatus.equalsIgnoreCase("active")){
                clickOnFilterAll();
            }else{
                showFilterAlert("pr","filterall");
            }
        }
        else if (v == img_check_rivision) {
            if(Shared.SubscriptionPackage.equalsIgnoreCase("es")){
                showFilterAlert("es","filterrivision");
            }else if(Shared.SubscriptionPackage.equalsIgnoreCase("pr")&&Shared.SubscriptionStatus.equalsIgnoreCase("active")){
                clickOnFilterRivision();
            }else{
                showFilterAlert("pr","filterrivision");
            }
        }
        else if (v == img_check_question) {
            if(Shared.SubscriptionPackage.equalsIgnoreCase("es")){
                showFilterAlert("es","filterquestion");
            }else if(Shared.SubscriptionPackage.equalsIgnoreCase("pr")&&Shared.SubscriptionStatus.equalsIgnoreCase("active")){
                clickOnFilterQuestion();
            }else{
                showFilterAlert("pr","filterquestion");
            }
        }
        else if (v == img_check_note) {
            if(Shared.SubscriptionPackage.equalsIgnoreCase("es")){
                showFilterAlert("es","filternote");
            }else if(Shared.SubscriptionPackage.equalsIgnoreCase("pr")&&Shared.SubscriptionStatus.equalsIgnoreCase("active")){
                clickOnFilterNote();
            }else{
                showFilterAlert("pr","filternote");
            }
        }
        else if (v == rlreferesh) {
            if (Functions.checkInternetConenction(this)) {
                Call_AssignmentList();
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each filter method checks its box, sets filtertype and rebuilds the rows from data already
     * loaded, without any network request.
     */
    private void clickOnFilterNote() {
        selectCheckBox(chk_note);
        filtertype="N";
        setadapterdata();
    }

    private void clickOnFilterQuestion() {
        selectCheckBox(chk_question);
        filtertype="Q";
        setadapterdata();
    }

    private void clickOnFilterRivision() {
        selectCheckBox(chk_rivision);
        filtertype="R";
        setadapterdata();
    }

    /**
     * Brings back every question; "all" is also the value filtertype starts with before any filter
     * is picked.
     */
    private void clickOnFilterAll() {
        selectCheckBox(chk_all);
        filtertype="all";
        setadapterdata();
    }
}
