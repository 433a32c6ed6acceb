/*
 * Runs a practice screen that loads a student's assignments, filters them by mode, subject and
 * unit, steps through the current assignment's questions, saves each answer and submits the
 * assignment. Loading is a chain of Retrofit callbacks: the assignment list feeds
 * filterAssignment, which fetches the saved answers for the current assignment, and then
 * setAssignmentdata and setquestion render one question. Revision items are fetched separately,
 * both to count and to list assignments. Positions, the current assignment and the fetched answers
 * live in static fields of Shared, so the two indexes are reset before every reload and are read
 * by the navigation, rendering and submit code alike.
 */
package com.valralix.studysmart.ui.homescreen.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.cydania.cr.valralix.ui.invoice.adapter.ListItemAdapter;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
import com.valralix.studysmart.support.Functions;
import com.cydania.cr.gravitywealth.ui.webpage.WebActivity;
import com.valralix.skoolappbusiness.skoolappproject.viewattach.VideoPlayerActivity;
import com.valralix.skoolappbusiness.skoolappproject.viewattach.ViewAttachImage;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.modal.questionfile;
import com.valralix.studysmart.retrofit.modal.questionoption;
import com.valralix.studysmart.retrofit.request.DesAnswer;
import com.valralix.studysmart.retrofit.request.McqAnswer;
import com.valralix.studysmart.retrofit.request.SubmitAnswerRequest;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadAssignment;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConceptContent;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadQuestion;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadQuestionAttechment;
import com.valralix.studysmart.retrofit.response.Assignmentdata.Question;
import com.valralix.studysmart.retrofit.response.Assignmentdata.assignmentdata;
import com.valralix.studysmart.retrofit.response.assignmentaswerresponse.AssignmentAnswer;
import com.valralix.studysmart.retrofit.response.assignmentaswerresponse.AssignmentDesAnswer;
import com.valralix.studysmart.retrofit.response.assignmentaswerresponse.AssignmentMcqAnswer;
import com.valralix.studysmart.retrofit.response.metadata.Subject;
import com.valralix.studysmart.retrofit.response.metadata.Track;
import com.valralix.studysmart.retrofit.response.metadata.Unit;
import com.valralix.studysmart.retrofit.response.study_question_board.study_question_board;
import com.valralix.studysmart.retrofit.response.studystudentmfr.StudyStudentMfrResponse;
import com.valralix.studysmart.retrofit.response.submitanswer.submitanswerresponse;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.ui.assigentlist.AssignmentList;
import com.valralix.studysmart.ui.conceptdetails.ConceptDetails;
import com.valralix.studysmart.ui.homescreen.RevisionPraticeActivity;
import com.valralix.studysmart.ui.homescreen.adapter.RevisionAssignmentAdapter;
import com.valralix.studysmart.ui.homescreen.adapter.askteacherquestionadapter;
import com.valralix.studysmart.ui.homescreen.adapter.mcqadapter;
import com.valralix.studysmart.ui.homescreen.adapter.queattechadapter;
import com.valralix.studysmart.ui.homescreen.adapter.uploadqueattechadapter;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.leadchat.leadchat;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Holds view references and per-screen state in plain fields. The mode string assignmenttype ("A",
 * "R" or "P") decides which panel is shown and how the three mode cards are coloured. Clicks on
 * its own views go through onClick, and drags on the attachment viewer go through onTouch.
 */
public class frg_pratice extends Fragment implements View.OnClickListener, View.OnTouchListener {
    RelativeLayout rl_que_mainview, rl_que_inputview, rl_que_mcq, rl_assignmentdetails, rl_assignmentheader, rl_attachmentview, rl_viewattachmentfile;
    RecyclerView rv_que_mcq, rv_upload_attechment, rv_que_attechment;
    RecyclerView rv_revision;
    AppCompatTextView tv_que_text, tv_current_que, tv_assignmentcount, tv_selectunit, tv_selectsubject;
    AppCompatTextView tv_que_time, tv_assignmentname, tv_concept, tv_noassignment,tv_revision_nodata;
    AppCompatImageView img_preview, img_next, img_close, img_zoom_inout;
    AppCompatButton btn_prv_que, btn_next_que, btn_add;
    CardView cv_next_que, cv_prv_que, cv_subject, cv_unit, cv_a, cv_r, cv_p,cv_submit_assignment;
    /**
     * Index of the chosen single-choice option, 0 to 4 for A to E, or -1 when nothing is chosen.
     * setquestion resets it and maps a saved letter back into it, and Call_MCQ_SubmitAnswer turns
     * it back into a letter.
     */
    int user_que_answer = -1;
    CardView cv_submitans;
    View mainview;
    LinearLayoutManager linearLayoutManager, linearLayoutManager2, linearLayoutManager3,revision_ll_manager;
    List<Question> assignment_que_list;
    List<QadQuestion> qadQuestionslist, assignment_qadQuestionslist;
    List<questionoption> questionoptionslist;
    GridLayoutManager gl_manager_attachment;
    mcqadapter mcqadapterdata;
    uploadqueattechadapter uploadqueattechadapterdata;
    askteacherquestionadapter questionadapter;
    AppCompatEditText et_descanswer;
    List<QadConcept> qadConceptslist;
    QadConcept que_concepts;
    List<QadConceptContent> qadconceptcontentslist;
    QadConceptContent que_qadConceptContent;
    /**
     * True while the attachment viewer is stretched to fill its parent. img_zoom_inout toggles it
     * together with prv_params, which holds the layout to restore.
     */
    Boolean iszoommode = false;
    List<QadQuestionAttechment> qadQuestionAttechmentsist;
    VideoView videoView;
    WebView wv_file;
    AssignmentMcqAnswer assignmentMcqAnswer;
    AssignmentDesAnswer assignmentDesAnswer;
    /**
     * Comma-joined letters of the selected options for a multi-answer question, such as "A,C".
     * When it is non-empty it takes priority over user_que_answer on submit, and a tap on a
     * single-choice option clears it.
     */
    String multimcqans = "";
    ProgressDialog progressDialog;
    /**
     * The first field keeps filterAssignment's result. The second keeps the unfiltered server
     * response. The filtered container is rebuilt from the original's parts on every filter, with
     * its assignment list replaced by the pending assignments for the current subject and unit.
     */
    assignmentdata asignassignmentdatadata, orignalasignassignmentdatadata;
    List<QadAssignment> qadAssignmentsList;
    ApiInterface apiService;
    List<questionfile> questionfileslist;
    String loadurl = "";
    String strassignmentname = "";
    RelativeLayout.LayoutParams main_params, child_params, prv_params;
    /**
     * Size of the attachment container, captured once after the first layout pass by the runnable
     * posted in initview.
     */
    int mainheight, mainwidth;
    float dX, dY, viewcur_dX, viewcur_dY;
    /**
     * Request code shared by every file-picker launch, so onActivityResult handles photo, video,
     * audio and document picks in the same way.
     */
    private static final int FILE_REQUEST_CODE = 1;
    ArrayList<String> filePaths;
    public ArrayList<attechfiledetail> attechfiledetailsarr;
    /**
     * Files from the last picker result. onActivityResult replaces its contents, and the image,
     * video and document pickers receive it as their preselected files.
     */
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    /**
     * Backing list of the upload strip. Index 0 is the "Add Attachment" entry that starts the
     * permission check, and picked file names are appended after it.
     */
    List<questionfile> upload_questionfileslist;
    RevisionAssignmentAdapter revisionAssignmentAdapter;
    /**
     * Current mode: "P" at start and after a subject, unit or finish change, "A" once the server
     * reports the session as started, and "R" for the revision list.
     */
    String assignmenttype = "";
    String subjectname = "", unitname = "";
    /**
     * subjectpos indexes the metadata subject list. unitpos indexes the unit dialog rows, where
     * row 0 is "Select" and means every unit, so row n maps to unitList[n - 1]. filterAssignment
     * fills count_A and count_P, call_get_R_count fills count_R, and each count decides whether
     * its card is greyed.
     */
    int subjectpos = 0, unitpos = 0,count_R=0,count_P=0,count_A=0;
    LinearLayout ll_assignmentdetails, ll_conceptdetails,ll_revisionview;
    Dialog SubjectOptionDialog, UnitOptionDialog;
    /**
     * Response of the counting request in call_get_R_count. It is kept apart from
     * Shared.savestudyStudentMfrResponse, which call_study_student_mfr fills for the revision
     * list.
     */
    StudyStudentMfrResponse savestudyStudentMfrResponseCount;
    List<Unit> unitList;
    @Override
    public void onResume() {
        super.onResume();
        // When another screen has set Shared.callRevisionData while this fragment is in "R" mode,
        // clicking cv_r again reruns the revision request, so the list is fresh on return.
        if(Shared.callRevisionData&&assignmenttype.equalsIgnoreCase("R")){
            cv_r.performClick();
        }
    }


    /**
     * initview has to bind the views before Call_AssignmentStatus runs, because that call
     * recolours the mode cards and resets the upload strip straight away. The assignment data
     * itself arrives later, through Retrofit callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        mainview = inflater.inflate(R.layout.frg_practice, container, false);
        initview();
        Call_AssignmentStatus(false);

        return mainview;
    }

    /**
     * Binds every view, sets the three layout managers, configures the attachment WebView,
     * registers this fragment as the click handler and builds the subject and unit dialogs. It
     * then hooks the host activity's refresh callback. That hook casts the host to
     * AdminHomescreen, so the fragment must be hosted by that activity.
     */
    private void initview() {
        rl_assignmentdetails = (RelativeLayout) mainview.findViewById(R.id.rl_assignmentdetails);
        rl_viewattachmentfile = (RelativeLayout) mainview.findViewById(R.id.rl_viewattachmentfile);
        rl_attachmentview = (RelativeLayout) mainview.findViewById(R.id.rl_attachmentview);
        img_zoom_inout = (AppCompatImageView) mainview.findViewById(R.id.img_zoom_inout);
        cv_a = (CardView) mainview.findViewById(R.id.cv_a);
        cv_r = (CardView) mainview.findViewById(R.id.cv_r);
        cv_p = (CardView) mainview.findViewById(R.id.cv_p);
        cv_subject = (CardView) mainview.findViewById(R.id.cv_subject);
        cv_unit = (CardView) mainview.findViewById(R.id.cv_unit);
        tv_selectunit = (AppCompatTextView) mainview.findViewById(R.id.tv_selectunit);
        tv_selectsubject = (AppCompatTextView) mainview.findViewById(R.id.tv_selectsubject);
        ll_revisionview=mainview.findViewById(R.id.ll_revisionview);
        rv_revision=mainview.findViewById(R.id.rv_revision);
        rl_assignmentheader=mainview.findViewById(R.id.rl_assignmentheader);
        tv_revision_nodata=mainview.findViewById(R.id.tv_revision_nodata);
        revision_ll_manager = new LinearLayoutManager(getActivity());
        revision_ll_manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_revision.setLayoutManager(revision_ll_manager);
        tv_assignmentcount = (AppCompatTextView) mainview.findViewById(R.id.tv_assignmentcount);
        img_close = (AppCompatImageView) mainview.findViewById(R.id.img_close);
        videoView = (VideoView) mainview.findViewById(R.id.video_view);
        wv_file = (WebView) mainview.findViewById(R.id.wv_file);
        // Links opened inside the WebView are routed through myWebClient, which keeps them in this
        // view and shows the progress dialog until the page has finished.
        wv_file.setWebViewClient(new myWebClient());
        WebSettings webSettings = wv_file.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        //allow pinch to zooom
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // This second call overrides the earlier false, so built-in pinch zoom is on while the
        // next line hides the on-screen zoom buttons.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // Posting defers the read until after the first layout pass, when the container has its
        // real size; reading the height and width straight away in onCreateView would give 0. The
        // null check makes the capture happen only once.
        rl_attachmentview.post(new Runnable() {
            @Override
            public void run() {
                if (main_params == null) {
                    mainheight = rl_attachmentview.getHeight();
                    mainwidth = rl_attachmentview.getWidth();
                    main_params = (RelativeLayout.LayoutParams) rl_attachmentview.getLayoutParams();
                }
            }
        });
        // Captures the viewer's original layout params once, after layout, for the same reason as
        // the container above.
        rl_viewattachmentfile.post(new Runnable() {
            @Override
            public void run() {
                if (child_params == null) {
                    child_params = (RelativeLayout.LayoutParams) rl_viewattachmentfile.getLayoutParams();
                }
            }
        });


        rl_que_mainview = (RelativeLayout) mainview.findViewById(R.id.rl_que_mainview);
        rv_que_mcq = (RecyclerView) mainview.findViewById(R.id.rv_que_mcq);
        rv_upload_attechment = (RecyclerView) mainview.findViewById(R.id.rv_upload_attechment);
        rv_que_attechment = (RecyclerView) mainview.findViewById(R.id.rv_que_attechment);
        ll_assignmentdetails = (LinearLayout) mainview.findViewById(R.id.ll_assignmentdetails);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        ll_conceptdetails = (LinearLayout) mainview.findViewById(R.id.ll_conceptdetails);

        rv_que_mcq.setLayoutManager(linearLayoutManager);
        rv_upload_attechment.setLayoutManager(linearLayoutManager2);
        rv_que_attechment.setLayoutManager(linearLayoutManager3);
        tv_que_text = (AppCompatTextView) mainview.findViewById(R.id.tv_que_text);
        tv_assignmentname = (AppCompatTextView) mainview.findViewById(R.id.tv_assignmentname);
        tv_concept = (AppCompatTextView) mainview.findViewById(R.id.tv_concept);
        tv_current_que = (AppCompatTextView) mainview.findViewById(R.id.tv_current_que);
        tv_que_time = (AppCompatTextView) mainview.findViewById(R.id.tv_que_time);
        tv_noassignment = (AppCompatTextView) mainview.findViewById(R.id.tv_noassignment);
        et_descanswer = (AppCompatEditText) mainview.findViewById(R.id.et_descanswer);
        img_preview = (AppCompatImageView) mainview.findViewById(R.id.img_preview);
        img_next = (AppCompatImageView) mainview.findViewById(R.id.img_next);
        rl_que_inputview = (RelativeLayout) mainview.findViewById(R.id.rl_que_inputview);
        rl_que_mcq = (RelativeLayout) mainview.findViewById(R.id.rl_que_mcq);
        btn_prv_que = (AppCompatButton) mainview.findViewById(R.id.btn_prv_que);
        btn_next_que = (AppCompatButton) mainview.findViewById(R.id.btn_next_que);
        cv_prv_que = (CardView) mainview.findViewById(R.id.cv_prv_que);
        cv_next_que = (CardView) mainview.findViewById(R.id.cv_next_que);
        cv_submitans = (CardView) mainview.findViewById(R.id.cv_submitans);
        cv_submit_assignment=(CardView) mainview.findViewById(R.id.cv_submit_assignment);

        // Both selector dialogs are built now. ShowSubjectOptionDialog also picks the default
        // subject index and fills the subject and unit labels, and filterAssignment later relies
        // on the resulting subjectpos and unitList.
        ShowSubjectOptionDialog();


        img_next.setOnClickListener(this);
        img_preview.setOnClickListener(this);
        btn_prv_que.setOnClickListener(this);
        btn_next_que.setOnClickListener(this);
        ll_assignmentdetails.setOnClickListener(this);
        cv_submitans.setOnClickListener(this);
        ll_conceptdetails.setOnClickListener(this);
        cv_submit_assignment.setOnClickListener(this);

        img_zoom_inout.setOnClickListener(this);
        cv_subject.setOnClickListener(this);
        cv_unit.setOnClickListener(this);
        cv_a.setOnClickListener(this);
        cv_r.setOnClickListener(this);
        cv_p.setOnClickListener(this);
        ll_revisionview.setOnClickListener(this);

        et_descanswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit card's alpha doubles as its enabled flag, and onClick refuses to
                // submit while it is exactly 0.6. An empty descriptive answer therefore keeps the
                // card at 0.6, and any text raises it to 1.0.
                if (!et_descanswer.getText().toString().equalsIgnoreCase("")) {
                    cv_submitans.setAlpha(1.0f);
                } else {
                    cv_submitans.setAlpha(0.6f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rl_viewattachmentfile.setOnTouchListener(this);
        img_close.setOnClickListener(this);

        ((AdminHomescreen) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                // Clearing the shared assignment data and rerunning Call_AssignmentStatus restarts
                // the screen in "P" mode with fresh server data whenever the host activity asks
                // for a refresh.
                Shared.assignmentdatadata = null;
                Call_AssignmentStatus(true);
            }

            @Override
            public void SortBy(String sortby) {

            }

            @Override
            public void favdata() {

            }
        });
    }

    /**
     * Paints all three mode cards in the theme colour and then highlights the one matching type;
     * any other value leaves none highlighted. setAssignmentCount repaints the cards later,
     * greying the modes whose count is zero.
     */
    private void SelectAssignmenttype(String type) {
        cv_a.setCardBackgroundColor(getResources().getColor(R.color.apptheamcolor));
        cv_r.setCardBackgroundColor(getResources().getColor(R.color.apptheamcolor));
        cv_p.setCardBackgroundColor(getResources().getColor(R.color.apptheamcolor));

        if (type.equalsIgnoreCase("A")) {
            cv_a.setCardBackgroundColor(getResources().getColor(R.color.c_submit_btn));
        } else if (type.equalsIgnoreCase("R")) {
            cv_r.setCardBackgroundColor(getResources().getColor(R.color.c_submit_btn));
        } else if (type.equalsIgnoreCase("P")) {
            cv_p.setCardBackgroundColor(getResources().getColor(R.color.c_submit_btn));
        }
    }

    /**
     * Both Shared indexes are reset before the fetch, so filterAssignment and setAssignmentdata
     * start at the first assignment and its first question.
     */
    private void SetData() {
        Shared.qad_assignment_que_pos = 0;
        Shared.qad_assignmentpos = 0;
        // Offline, no request is made and the panels keep whatever they showed before; only a
        // toast is raised.
        if (Functions.checkInternetConenction(Shared.activity)) {
            Call_AssignmentData();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Document extensions (.doc, .docx, .ppt, .pptx, .pdf and .txt, matched case-sensitively) are
     * wrapped in an embedded online viewer URL so the WebView can render them. Any other URL is
     * loaded as given: for example, image.png loads directly, while report.pdf goes through the
     * viewer.
     */
    private void LoadFileUrl(String loadurl) {
        String google_doc_url = loadurl;
        if (loadurl.endsWith(".doc") || loadurl.endsWith(".docx") || loadurl.endsWith(".ppt") || loadurl.endsWith(".pptx") || loadurl.endsWith(".pdf") || loadurl.endsWith(".txt")) {
            google_doc_url = "https://docs.google.com/gview?embedded=true&url=" + loadurl;
        }
        wv_file.loadUrl(google_doc_url);
    }


    /**
     * Starts the upload strip with one placeholder entry named "Add Attachment". A tap on position
     * 0 runs the permission check and then the file chooser; taps on later positions do nothing
     * here.
     */
    private void set_upload_attechment() {
        upload_questionfileslist = new ArrayList<>();
        questionfile questionfiledata = new questionfile();
        questionfiledata.setFilename("Add Attachment");
        upload_questionfileslist.add(questionfiledata);

        uploadqueattechadapterdata = new uploadqueattechadapter(getActivity(), upload_questionfileslist, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only the placeholder reacts; entries appended by onActivityResult have no action
                // in this listener.
                if (position == 0) {
                    Permissions();
                }
            }
        });
        rv_upload_attechment.setAdapter(uploadqueattechadapterdata);
    }

    /**
     * Turns the filtered attachments into display entries whose name is the original file name and
     * whose URL is a fixed base path plus the stored file name, then reorders them with
     * ArrangeAttachment. A tap copies the URL into Shared under "webURL" and "webtitle" and opens
     * the viewer that matches the URL's extension.
     */
    private void setquestionfile(List<QadQuestionAttechment> qadQuestionAttechmentsist) {
        questionfileslist = new ArrayList<>();

        for (int i = 0; i < qadQuestionAttechmentsist.size(); i++) {
            questionfile questionfiledata = new questionfile();
            questionfiledata.setFilename(qadQuestionAttechmentsist.get(i).getOriginalFileName());
            questionfiledata.setFileurl("https://files.example/files/study_question_attachments/" + qadQuestionAttechmentsist.get(i).getFileName());
            questionfileslist.add(questionfiledata);
        }
        if (questionfileslist != null) {
            if (questionfileslist.size() > 0) {

                List<questionfile> arrageattachlist = new ArrayList<>();
                // The grouped result replaces questionfileslist, so the positions passed to the
                // click listener refer to the reordered list that the adapter shows.
                arrageattachlist = ArrangeAttachment(questionfileslist);
                questionfileslist = new ArrayList<>();
                if (arrageattachlist != null) {
                    questionfileslist.addAll(arrageattachlist);
                    if (questionfileslist.size() > 0) {
                        queattechadapter questionattechmentadapter = new queattechadapter(getActivity(), questionfileslist, new customitemclicklistener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                String loadurl = "" + questionfileslist.get(position).getFileurl();
                                Shared.setString("webURL", loadurl);
                                Shared.setString("webtitle", "Question Attachment");


                                // Extensions are compared in lower case here. Video types,
                                // including .m4a, and .mp3 both open the video player. Images open
                                // the image viewer with sharing enabled. Every other extension
                                // opens the web page screen, which is reached through the URL and
                                // title stored in Shared.
                                if (loadurl.toString().toLowerCase().endsWith(".mp4") || loadurl.toString().toLowerCase().endsWith(".mov") || loadurl.toString().toLowerCase().endsWith(".3gp") || loadurl.toString().toLowerCase().endsWith(".m4v") || loadurl.toString().toLowerCase().endsWith(".m4a")) {
                                    Functions.setNextActivity(Shared.activity, VideoPlayerActivity.class);
                                } else if (loadurl.toString().toLowerCase().endsWith(".mp3")) {
                                    Functions.setNextActivity(Shared.activity, VideoPlayerActivity.class);
                                } else if (loadurl.toString().toLowerCase().endsWith(".jpeg") || loadurl.toString().toLowerCase().endsWith(".jpg") || loadurl.toString().toLowerCase().endsWith(".png")) {
                                    Shared.setBoolean("showshareimageview", true);
                                    Functions.setNextActivity(Shared.activity, ViewAttachImage.class);
                                } else {
                                    Intent wbintent = new Intent(getActivity(), WebActivity.class);
                                    startActivity(wbintent);
                                }
                            }
                        });
                        rv_que_attechment.setAdapter(questionattechmentadapter);
                    } else {
                        rv_que_attechment.setVisibility(View.GONE);
                    }
                } else {
                    rv_que_attechment.setVisibility(View.GONE);
                }
            } else {
                rv_que_attechment.setVisibility(View.GONE);
            }
        } else {
            rv_que_attechment.setVisibility(View.GONE);
        }
    }

    /**
     * Stable grouping by file name extension: video types first, then .mp3, then images, then
     * everything else, each group keeping its input order. Example: [notes.pdf, a.png, clip.mp4,
     * b.jpg] becomes [clip.mp4, a.png, b.jpg, notes.pdf]. The extension sets are the same ones the
     * click handler in setquestionfile uses.
     */
    private List<questionfile> ArrangeAttachment(List<questionfile> questionfileslines) {
        List<questionfile> arrageattachlist = new ArrayList<>();
        List<questionfile> videofiles = new ArrayList<>();
        List<questionfile> audiofiles = new ArrayList<>();
        List<questionfile> imagefiles = new ArrayList<>();
        List<questionfile> docfiles = new ArrayList<>();

        for (int i = 0; i < questionfileslines.size(); i++) {
            String filename = questionfileslines.get(i).getFilename();
            if (filename.toString().toLowerCase().endsWith(".mp4") || filename.toString().toLowerCase().endsWith(".mov") || filename.toString().toLowerCase().endsWith(".3gp") || filename.toString().toLowerCase().endsWith(".m4v") || filename.toString().toLowerCase().endsWith(".m4a")) {
                videofiles.add(questionfileslines.get(i));
            } else if (filename.toString().toLowerCase().endsWith(".mp3")) {
                audiofiles.add(questionfileslines.get(i));
            } else if (filename.toString().toLowerCase().endsWith(".jpeg") || filename.toString().toLowerCase().endsWith(".jpg") || filename.toString().toLowerCase().endsWith(".png")) {
                imagefiles.add(questionfileslines.get(i));
            } else {
                docfiles.add(questionfileslines.get(i));
            }
        }

        arrageattachlist.addAll(videofiles);
        arrageattachlist.addAll(audiofiles);
        arrageattachlist.addAll(imagefiles);
        arrageattachlist.addAll(docfiles);
        return arrageattachlist;
    }

    /**
     * Plays a URL in the embedded video view, keeping landscape when it goes full screen; the
     * player is started right after the path is set.
     */
    private void PlayAttachVideo(String loadurl) {
        videoView.getVideoInfo().setPortraitWhenFullScreen(false);
        videoView.setVideoPath(loadurl);
        videoView.getPlayer().start();
    }

    /**
     * Asks for storage read, storage write and camera permissions through Dexter. chooseFile runs
     * once the check completes, without reading the report. When a rationale is due, the request
     * simply continues.
     */
    public void Permissions() {
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        filePaths = new ArrayList<>();
                        chooseFile();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }


    /**
     * Shows a non-cancelable dialog with one button per file kind; each button launches the
     * matching picker and then closes the dialog. mediaFiles is replaced with an empty list first,
     * so no earlier pick is passed to the picker as preselected.
     */
    public void chooseFile() {
        mediaFiles = new ArrayList<>();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_filetype);
        AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        AppCompatButton btn_photo = (AppCompatButton) dialog.findViewById(R.id.btn_photo);
        AppCompatButton btn_video = (AppCompatButton) dialog.findViewById(R.id.btn_video);
        AppCompatButton btn_audio = (AppCompatButton) dialog.findViewById(R.id.btn_audio);
        AppCompatButton btn_doc = (AppCompatButton) dialog.findViewById(R.id.btn_doc);
        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showimage();
                dialog.dismiss();
            }
        });
        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showvideo();
                dialog.dismiss();
            }
        });
        btn_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showaudio();
                dialog.dismiss();
            }
        });
        btn_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdoc();
                dialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Document-only picker: images and videos are hidden, files are shown, and up to 30 can be
     * selected.
     */
    private void showdoc() {
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setSelectedMediaFiles(mediaFiles)
                .setShowFiles(true)
                .setShowImages(false)
                .setShowVideos(false)
                .setMaxSelection(30)
                .build());
        startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    /**
     * Single-choice audio picker. It preselects the last entry in mediaFiles whose media type is
     * 2. Because chooseFile empties that list just before, the loop finds nothing on that path and
     * cur_file stays null.
     */
    private void showaudio() {
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        MediaFile cur_file = null;
        for (int i = 0; i < mediaFiles.size(); i++) {
            if (mediaFiles.get(i).getMediaType() == 2) {
                cur_file = mediaFiles.get(i);
            }
        }
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setShowImages(false)
                .setShowVideos(false)
                .setShowAudios(true)
                .setSingleChoiceMode(true)
                .setSelectedMediaFile(cur_file)
                .build());
        startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    /**
     * Picker with images hidden and camera video capture enabled, allowing up to 30 files.
     */
    private void showvideo() {
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setSelectedMediaFiles(mediaFiles)
                .enableVideoCapture(true)
                .setShowImages(false)
                .setMaxSelection(30)
                .build());
        startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    /**
     * Picker with videos hidden, camera photo capture enabled and zero-byte files skipped,
     * allowing up to 30 files.
     */
    private void showimage() {
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setSelectedMediaFiles(mediaFiles)
                .enableImageCapture(true)
                .setShowVideos(false)
                .setSkipZeroSizeFiles(true)
                .setMaxSelection(30)
                .build());
        startActivityForResult(intent, FILE_REQUEST_CODE);
    }


    /**
     * Shows question-board entries in the same RecyclerView used for MCQ options, replacing any
     * option adapter there. A tap opens the chat screen with the tapped index passed as
     * "questionpos".
     */
    private void setquestiondata(List<study_question_board> study_question_boardarr) {
        questionadapter = new askteacherquestionadapter(getActivity(), study_question_boardarr, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent chatintent = new Intent(getActivity(), leadchat.class);
                chatintent.putExtra("questionpos", position);
                startActivity(chatintent);
            }
        });
        rv_que_mcq.setAdapter(questionadapter);
    }


    /**
     * A single ProgressDialog is created lazily and then reused; calling this while it is already
     * showing does nothing. Every request shares it, so whichever response arrives first dismisses
     * it, even while another request is still running.
     */
    public void startProDialog() {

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

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Fetches every assignment for the stored school, class, student and app user. On any response
     * it also starts call_get_R_count. On 200 it keeps the body as the unfiltered original and
     * filters it for the current mode; on any other code it shows the empty header state with both
     * navigation cards dimmed.
     */
    private void Call_AssignmentData() {
        qadAssignmentsList = new ArrayList<>();
        String schoolid = Shared.getString("schoolId");
        String studentid = Shared.getString("studentid");
        // The class name is resolved from the stored class id through SchoolData; the "" prefix
        // turns a null result into the text "null".
        String classname = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String app_user_id = Shared.getString("appuserId");
        startProDialog();

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<assignmentdata> call_assignment_data = apiService.getassignmentdata("YOUR_API_KEY", "api/v1/study_assignment/get_qad", schoolid, classname, studentid, app_user_id);
        call_assignment_data.enqueue(new Callback<assignmentdata>() {
            @Override
            public void onResponse(Call<assignmentdata> call, Response<assignmentdata> response) {
                // This runs before the status code is checked, so the revision count is requested
                // even when the assignment request returns a non-200 code. It runs in parallel and
                // can dismiss the shared dialog.
                call_get_R_count();
                if (response.code() == 200) {
                    stopProDialog();
                    orignalasignassignmentdatadata = response.body();
                    filterAssignment(assignmenttype);
                } else {
                    stopProDialog();
                    tv_noassignment.setVisibility(View.VISIBLE);
                    rl_assignmentheader.setVisibility(View.VISIBLE);
                    rl_que_mainview.setVisibility(View.GONE);
                    rl_assignmentdetails.setVisibility(View.GONE);
                    cv_prv_que.setAlpha(0.6f);
                    cv_next_que.setAlpha(0.6f);

                    if (response.errorBody() != null) {
                        geterrormsg(response);
                    }


                }
            }

            // On a network failure the question and details panels are hidden, but no message is
            // shown and the counts keep their earlier values.
            @Override
            public void onFailure(Call<assignmentdata> call, Throwable t) {
                rl_que_mainview.setVisibility(View.GONE);
                rl_assignmentdetails.setVisibility(View.GONE);
                stopProDialog();
            }
        });
    }

    /**
     * Recomputes the visible assignments from the unfiltered response. It resets the indexes,
     * colours the mode card, locks the selectors in "A" mode and switches between the question
     * panel and the revision list. It then keeps the assignments that match subjectpos and
     * unitpos, counts the pending ones of each kind and keeps only the pending ones. Finally it
     * publishes the result in Shared and loads the answers for the first assignment.
     */
    private void filterAssignment(String assignmenttype) {
        Shared.qad_assignment_que_pos = 0;
        Shared.qad_assignmentpos = 0;
        SelectAssignmenttype(assignmenttype);
        // In "A" mode the selectors are dimmed to 0.4 and made unclickable, so the subject and
        // unit chosen before the session started stay fixed.
        if (assignmenttype.equalsIgnoreCase("A")) {
            cv_subject.setClickable(false);
            cv_unit.setClickable(false);
            cv_subject.setAlpha(0.4f);
            cv_unit.setAlpha(0.4f);
        } else {
            cv_subject.setClickable(true);
            cv_unit.setClickable(true);
            cv_subject.setAlpha(1.0f);
            cv_unit.setAlpha(1.0f);
        }

        // "R" shows only the revision list; every other mode shows the question panel and the
        // assignment details.
        if (assignmenttype.equalsIgnoreCase("R")) {
            rl_assignmentdetails.setVisibility(View.GONE);
            rl_que_mainview.setVisibility(View.GONE);
            rl_assignmentdetails.setVisibility(View.GONE);
            ll_revisionview.setVisibility(View.VISIBLE);
        }else{
            rl_assignmentdetails.setVisibility(View.VISIBLE);
            rl_que_mainview.setVisibility(View.VISIBLE);
            rl_assignmentdetails.setVisibility(View.VISIBLE);
            ll_revisionview.setVisibility(View.GONE);
        }
        qadAssignmentsList = new ArrayList<>();
        // Until a successful response has arrived there is nothing to filter, although the mode
        // card and panels have already been switched above.
        if (orignalasignassignmentdatadata == null) {
            return;
        }
        // A fresh container is built each time, so the original's own assignment list is left
        // intact; only the assignment list differs between the two.
        asignassignmentdatadata = new assignmentdata();
        asignassignmentdatadata.setAll_submission_details(orignalasignassignmentdatadata.getAll_submission_details());
        asignassignmentdatadata.setQadConceptContents(orignalasignassignmentdatadata.getQadConceptContents());
        asignassignmentdatadata.setQadQuestions(orignalasignassignmentdatadata.getQadQuestions());
        asignassignmentdatadata.setStudentallsubmissions(orignalasignassignmentdatadata.getStudentallsubmissions());
        asignassignmentdatadata.setQadConcepts(orignalasignassignmentdatadata.getQadConcepts());

        List<QadAssignment> filtered_qadAssignmentsList = new ArrayList<>();
        // count_A and count_P restart at zero here. count_R is kept, since only call_get_R_count
        // sets it.
        count_A = count_P = 0;
        if(orignalasignassignmentdatadata.getQadAssignment()!=null) {
            for (int i = 0; i < orignalasignassignmentdatadata.getQadAssignment().size(); i++) {
                // Without app metadata, every assignment passes the subject and unit filter.
                // Otherwise the subject id must equal the one at subjectpos, and when unitpos is
                // above 0 the unit id must also equal unitList[unitpos - 1]; for example, unitpos
                // 2 matches the second unit listed for that subject.
                if (Shared.appmetadata != null) {

                    if (orignalasignassignmentdatadata.getQadAssignment().get(i).getSubjectId() == Shared.appmetadata.getSubject().get(subjectpos).getId()) {
                        if (unitpos != 0) {
                            if (orignalasignassignmentdatadata.getQadAssignment().get(i).getUnitId() == unitList.get(unitpos - 1).getId()) {
                                filtered_qadAssignmentsList.add(orignalasignassignmentdatadata.getQadAssignment().get(i));
                            }
                        } else {
                            filtered_qadAssignmentsList.add(orignalasignassignmentdatadata.getQadAssignment().get(i));
                        }
                    }
                } else {
                    filtered_qadAssignmentsList.add(orignalasignassignmentdatadata.getQadAssignment().get(i));
                }
                // Counting runs on every assignment in the response, not only the filtered ones,
                // so the A and P cards reflect pending work across all subjects and units.
                countAssignmentType(orignalasignassignmentdatadata.getQadAssignment().get(i));
            }
        }
        if(filtered_qadAssignmentsList.size()>0) {
            // In "R" mode the question panels stay hidden, although the first pending assignment
            // is still loaded into them below.
            if (!assignmenttype.equalsIgnoreCase("R")) {
                rl_que_mainview.setVisibility(View.VISIBLE);
                rl_assignmentdetails.setVisibility(View.VISIBLE);
            }
            tv_noassignment.setVisibility(View.GONE);
            if (asignassignmentdatadata != null) {
                for (int k = 0; k < filtered_qadAssignmentsList.size(); k++) {
                    // An assignment stays only if its status is "assigned" and no submission
                    // record with its id has the status "submitted" or "checked"; records with any
                    // other status do not remove it. When the submission list is null, every
                    // assigned assignment stays.
                    if (filtered_qadAssignmentsList.get(k).getStatus().equalsIgnoreCase("assigned")) {
                        if (asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails() != null) {
                            Boolean is_Geted = false;
                            for (int j = 0; j < asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().size(); j++) {
                                if (asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().get(j).getAssignmentId() == filtered_qadAssignmentsList.get(k).getId() && (asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().get(j).getStatus().equalsIgnoreCase("submitted") || asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().get(j).getStatus().equalsIgnoreCase("checked"))) {
                                    is_Geted = true;
                                    break;
                                }
                            }
                            if (!is_Geted) {
                                qadAssignmentsList.add(filtered_qadAssignmentsList.get(k));
                            }
                        } else {
                            qadAssignmentsList.add(filtered_qadAssignmentsList.get(k));
                        }
                    }
                }
            }
        }else{
            rl_assignmentheader.setVisibility(View.VISIBLE);
        }
        // The filtered list is published through Shared.assignmentdatadata. Navigation, answer
        // lookup and the submit code all index it with Shared.qad_assignmentpos.
        asignassignmentdatadata.setQadAssignment(qadAssignmentsList);
        Shared.assignmentdatadata = asignassignmentdatadata;
        // With at least one pending assignment, the answers of the first one are fetched and its
        // first question is rendered when they arrive. Otherwise the empty-state texts are shown,
        // and setAssignmentCount below then clears the counter text because the list is empty.
        if (Shared.assignmentdatadata.getQadAssignment().size() > 0) {
            Call_Assignment_Que_Ans();
        } else {
            stopProDialog();
            rl_que_mainview.setVisibility(View.GONE);
            rl_assignmentdetails.setVisibility(View.GONE);
            tv_noassignment.setVisibility(View.VISIBLE);
            rl_assignmentheader.setVisibility(View.VISIBLE);
            tv_assignmentcount.setText("0 of 0");
            tv_assignmentname.setText("No Practice Data Available");
            tv_noassignment.setText("No more practice data available");
        }
        setAssignmentCount();
    }

    /**
     * Adds one to count_P for a pending assignment whose type is "practicetest", and to count_A
     * for one of any other type. Pending follows the rule filterAssignment uses: status "assigned"
     * and no submitted or checked record. Example: two pending assignments of another type and one
     * pending practicetest give count_A 2 and count_P 1.
     */
    private void countAssignmentType(QadAssignment qadAssignment) {
        if(asignassignmentdatadata!=null){
            if(qadAssignment.getStatus().equalsIgnoreCase("assigned")){
                if (asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails() != null) {
                    Boolean is_Geted = false;
                    for (int j = 0; j < asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().size(); j++) {
                        if (asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().get(j).getAssignmentId() == qadAssignment.getId() && (asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().get(j).getStatus().equalsIgnoreCase("submitted") || asignassignmentdatadata.getStudentallsubmissions().getAllSubmissionDetails().get(j).getStatus().equalsIgnoreCase("checked"))) {
                            is_Geted = true;
                            break;
                        }
                    }
                    if (!is_Geted) {
                        if(!qadAssignment.getAssignmentType().equalsIgnoreCase("practicetest")){
                            count_A++;
                        }else{
                            count_P++;
                        }
                    }
                }else{
                    if(!qadAssignment.getAssignmentType().equalsIgnoreCase("practicetest")){
                        count_A++;
                    }else{
                        count_P++;
                    }
                }
            }


        }
    }

    /**
     * Writes the "current of total" counter from Shared.qad_assignmentpos; for example, position 1
     * among three pending assignments shows "2 of 3". The counter is emptied when there are none.
     * The mode cards are then recoloured.
     */
    private void setAssignmentCount() {
        if (asignassignmentdatadata.getQadAssignment() != null) {
            if (asignassignmentdatadata.getQadAssignment().size() > 0) {
                String asignmentcount = "" + asignassignmentdatadata.getQadAssignment().size();
                String curassignment = "" + (Shared.qad_assignmentpos + 1);
                if (asignmentcount.toString().length() == 1) {
                    asignmentcount = "" + asignmentcount;
                }
                if (curassignment.toString().length() == 1) {
                    curassignment = "" + curassignment;
                }
                tv_assignmentcount.setText("" + curassignment + " of " + asignmentcount);
            } else {
                tv_assignmentcount.setText("");
            }
        } else {
            tv_assignmentcount.setText("");
        }

        // Each card is greyed when its count is zero and gets the theme colour otherwise. The card
        // for the current mode is painted last, so its highlight wins even when its count is zero.
        if(count_A>0){
            cv_a.setCardBackgroundColor(getResources().getColor(R.color.apptheamcolor));
        }else {
            cv_a.setCardBackgroundColor(getResources().getColor(R.color.c_graya1a1a1));
        }
        if(count_R>0){
            cv_r.setCardBackgroundColor(getResources().getColor(R.color.apptheamcolor));
        }else {
            cv_r.setCardBackgroundColor(getResources().getColor(R.color.c_graya1a1a1));
        }
        if(count_P>0){
            cv_p.setCardBackgroundColor(getResources().getColor(R.color.apptheamcolor));
        }else {
            cv_p.setCardBackgroundColor(getResources().getColor(R.color.c_graya1a1a1));
        }

        if (assignmenttype.equalsIgnoreCase("A")) {
            cv_a.setCardBackgroundColor(getResources().getColor(R.color.c_submit_btn));
        } else if (assignmenttype.equalsIgnoreCase("R")) {
            cv_r.setCardBackgroundColor(getResources().getColor(R.color.c_submit_btn));
        } else if (assignmenttype.equalsIgnoreCase("P")) {
            cv_p.setCardBackgroundColor(getResources().getColor(R.color.c_submit_btn));
        }

    }

    /**
     * Fetches the student's saved answers for the assignment at Shared.qad_assignmentpos. On 200
     * it stores them in Shared.assignmentAnswer and then renders through setAssignmentdata.
     * setquestion reads the answers from that object, so rendering has to follow this response.
     */
    private void Call_Assignment_Que_Ans() {
        if (Shared.assignmentdatadata != null) {
            if (Shared.assignmentdatadata.getQadAssignment().size() > 0) {
                String studentid = Shared.getString("studentid");
                String assignmentid = "" + Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
                startProDialog();
                apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
                Call<AssignmentAnswer> call_assignment_ans = apiService.getassignmentanswer("YOUR_API_KEY", "api/v1/study_assignment/student_qad_answers", studentid, assignmentid);
                call_assignment_ans.enqueue(new Callback<AssignmentAnswer>() {
                    @Override
                    public void onResponse(Call<AssignmentAnswer> call, Response<AssignmentAnswer> response) {
                        stopProDialog();
                        // A non-200 reply leaves the previous question on screen.
                        if (response.code() == 200) {
                            Shared.assignmentAnswer = response.body();
                            setAssignmentdata();
                        }

                    }

                    @Override
                    public void onFailure(Call<AssignmentAnswer> call, Throwable t) {
                        stopProDialog();
                    }
                });

            }
        }
    }

    /**
     * Refetches the saved answers after an answer has been saved, so the stored answers include
     * it, and then clicks the next-question button. That moves to the next question, or on the
     * last one opens the submit confirmation, whose attempt count reads the refreshed answers. The
     * current question is not re-rendered.
     */
    private void Call_Submit_Assignment_Que_Ans() {
        String studentid = Shared.getString("studentid");
        String assignmentid = "" + Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<AssignmentAnswer> call_assignment_ans = apiService.getassignmentanswer("YOUR_API_KEY", "api/v1/study_assignment/student_qad_answers", studentid, assignmentid);
        call_assignment_ans.enqueue(new Callback<AssignmentAnswer>() {
            @Override
            public void onResponse(Call<AssignmentAnswer> call, Response<AssignmentAnswer> response) {
                if (response.code() == 200) {
                    Shared.assignmentAnswer = response.body();
                    btn_next_que.performClick();
                }

            }

            @Override
            public void onFailure(Call<AssignmentAnswer> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Renders the assignment at Shared.qad_assignmentpos. Its questions hold only question ids, so
     * each id is matched against the shared QadQuestion list to build assignment_qadQuestionslist
     * in the assignment's order. An id with no match is dropped, and an id matching several
     * entries adds each of them.
     */
    private void setAssignmentdata() {
        attechfiledetailsarr = new ArrayList<>();
        Shared.cur_assignmentdatadata = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos);
        strassignmentname = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getName();
        tv_assignmentname.setText(strassignmentname);
        // Estimated effort is shown as the raw value followed by " hour"; for example, 2 gives "2
        // hour".
        String estimatedEfforts = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getEstimatedEfforts() + " hour";
        tv_que_time.setText(estimatedEfforts);
        assignment_que_list = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions();
        qadQuestionslist = Shared.assignmentdatadata.getQadQuestions();
        qadConceptslist = Shared.assignmentdatadata.getQadConcepts();
        qadconceptcontentslist = Shared.assignmentdatadata.getQadConceptContents();
        assignment_qadQuestionslist = new ArrayList<>();
        if (assignment_que_list.size() > 0) {
            for (int i = 0; i < assignment_que_list.size(); i++) {
                int questionid = assignment_que_list.get(i).getQuestionId();
                for (int j = 0; j < qadQuestionslist.size(); j++) {
                    if (questionid == qadQuestionslist.get(j).getId()) {
                        assignment_qadQuestionslist.add(qadQuestionslist.get(j));
                    }
                }

            }
            // If none of the ids resolved, or the assignment has no questions, only a toast is
            // shown and the previous question view stays.
            if (assignment_qadQuestionslist.size() > 0) {
                setquestion(Shared.qad_assignment_que_pos);
            } else {
                Toast.makeText(getActivity(), "Question Not Avialable", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "Question Not Avialable", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Renders the question at cur_que_pos of assignment_qadQuestionslist. It sets the navigation
     * card dimming, the concept track label, the "n of total" counter and the numbered question
     * text. It then shows either the option list or the text input, restoring any saved answer,
     * and finally the question's attachments. Callers pass Shared.qad_assignment_que_pos, which
     * the MCQ branch also uses to write the saved answer back.
     */
    private void setquestion(int cur_que_pos) {
        // Per-question state is cleared first, so the concept details screen and the submit logic
        // do not see the previous question's concept or choice.
        user_que_answer = -1;
        Shared.cur_que_concepts = null;
        Shared.cur_que_qadConceptContent = null;
        // An alpha of 0.6 dims the previous card on the first question and the next card on the
        // last one. The buttons still receive clicks: onClick checks the bounds itself, and next
        // on the last question opens the submit confirmation instead.
        if (cur_que_pos == 0) {
            cv_prv_que.setAlpha(0.6f);
        } else {
            cv_prv_que.setAlpha(1.0f);
        }

        if (cur_que_pos == assignment_qadQuestionslist.size() - 1) {
            cv_next_que.setAlpha(0.6f);
        } else {
            cv_next_que.setAlpha(1.0f);
        }


        // The concept and its first content entry are also copied into Shared for the concept
        // details screen opened from ll_conceptdetails. When the concept id is unknown, both stay
        // null and the concept label keeps its old text.
        que_concepts = getConcepts_name(assignment_qadQuestionslist.get(cur_que_pos).getConceptId());
        if (que_concepts != null) {
            que_qadConceptContent = get_que_qadconceptcontents(que_concepts.getId());
            Shared.cur_que_concepts = que_concepts;
            Shared.cur_que_qadConceptContent = que_qadConceptContent;
            String concept_track = getConcepttrack(que_concepts.getTrackId());
            tv_concept.setText(concept_track);
        }
        // Counter example: cur_que_pos 2 in a five-question list shows "3 of 5".
        String cur_que = "" + (cur_que_pos + 1);
        String que_count = "" + assignment_qadQuestionslist.size();

        if (cur_que.toString().length() == 1) {
            cur_que = "" + cur_que;
        }
        if (que_count.toString().length() == 1) {
            que_count = "" + que_count;
        }
        tv_current_que.setText("" + cur_que + " of " + que_count);


        // From API 24 the compact HTML mode is used, and older versions use the single-argument
        // form. Concatenating the Spanned result with a String flattens it to plain text, so only
        // the HTML's text reaches the view, without its styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_que_text.setText("" + (cur_que_pos + 1) + ".   " + Html.fromHtml(assignment_qadQuestionslist.get(cur_que_pos).getQuestionText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv_que_text.setText("" + (cur_que_pos + 1) + ".   " + Html.fromHtml(assignment_qadQuestionslist.get(cur_que_pos).getQuestionText()));
        }

        // Only the exact type "mcq" gets the option list; every other type is treated as a
        // descriptive question with a text input.
        if (assignment_qadQuestionslist.get(cur_que_pos).getQuestionType().equals("mcq")) {
            rl_que_mcq.setVisibility(View.VISIBLE);
            rl_que_inputview.setVisibility(View.GONE);
            questionoptionslist = new ArrayList<>();

            // The saved answer is upper-cased and written into the assignment's question entry at
            // Shared.qad_assignment_que_pos, then read back as strqueanswer. When there is no
            // saved answer, the entry gets an empty string.
            assignmentMcqAnswer = get_Assignment_Que_ans(assignment_qadQuestionslist.get(cur_que_pos).getId());
            String mcqanswer = "";
            if (assignmentMcqAnswer != null) {
                mcqanswer = assignmentMcqAnswer.getAnswer().toUpperCase();
            }
            Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).setAnswer(mcqanswer);

            // Options A to E are added only when their text is non-empty. Each carries its own
            // stored selection flag and the question's answer_length, which marks a multi-answer
            // question when it is above 1.
            if (!assignment_qadQuestionslist.get(cur_que_pos).getOptionA().equals("")) {
                questionoption questionoption = new questionoption();
                questionoption.setQue_index("A");
                questionoption.setQue_text(assignment_qadQuestionslist.get(cur_que_pos).getOptionA());
                questionoption.setQue_select(assignment_qadQuestionslist.get(cur_que_pos).getSetOption_A_Select());
                questionoption.setAnswer_length(assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length());

                questionoptionslist.add(questionoption);
            }

            if (!assignment_qadQuestionslist.get(cur_que_pos).getOptionB().equals("")) {
                questionoption questionoption = new questionoption();
                questionoption.setQue_index("B");
                questionoption.setQue_text(assignment_qadQuestionslist.get(cur_que_pos).getOptionB());
                questionoption.setQue_select(assignment_qadQuestionslist.get(cur_que_pos).getSetOption_B_Select());
                questionoption.setAnswer_length(assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length());
                questionoptionslist.add(questionoption);
            }

            if (!assignment_qadQuestionslist.get(cur_que_pos).getOptionC().equals("")) {
                questionoption questionoption = new questionoption();
                questionoption.setQue_index("C");
                questionoption.setQue_text(assignment_qadQuestionslist.get(cur_que_pos).getOptionC());
                questionoption.setQue_select(assignment_qadQuestionslist.get(cur_que_pos).getSetOption_C_Select());
                questionoption.setAnswer_length(assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length());
                questionoptionslist.add(questionoption);
            }

            if (!assignment_qadQuestionslist.get(cur_que_pos).getOptionD().equals("")) {
                questionoption questionoption = new questionoption();
                questionoption.setQue_index("D");
                questionoption.setQue_text(assignment_qadQuestionslist.get(cur_que_pos).getOptionD());
                questionoption.setQue_select(assignment_qadQuestionslist.get(cur_que_pos).getSetOption_D_Select());
                questionoption.setAnswer_length(assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length());
                questionoptionslist.add(questionoption);
            }

            if (!assignment_qadQuestionslist.get(cur_que_pos).getOptionE().equals("")) {
                questionoption questionoption = new questionoption();
                questionoption.setQue_index("E");
                questionoption.setQue_text(assignment_qadQuestionslist.get(cur_que_pos).getOptionE());
                questionoption.setQue_select(assignment_qadQuestionslist.get(cur_que_pos).getSetOption_E_Select());
                questionoption.setAnswer_length(assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length());
                questionoptionslist.add(questionoption);
            }

            if (questionoptionslist.size() > 0) {

                String strqueanswer = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).getAnswer();

                // A single saved letter maps to its index; for example, "C" gives 2. A
                // multi-answer value such as "A,C" matches none of them and leaves user_que_answer
                // at -1.
                if (strqueanswer.equalsIgnoreCase("A")) {
                    user_que_answer = 0;
                } else if (strqueanswer.equalsIgnoreCase("B")) {
                    user_que_answer = 1;
                } else if (strqueanswer.equalsIgnoreCase("C")) {
                    user_que_answer = 2;
                } else if (strqueanswer.equalsIgnoreCase("D")) {
                    user_que_answer = 3;
                } else if (strqueanswer.equalsIgnoreCase("E")) {
                    user_que_answer = 4;
                }


                if (assignment_qadQuestionslist.get(cur_que_pos).getQuestionType().equals("mcq")) {
                    // The submit card is shown only for multi-answer questions, because
                    // single-answer questions save as soon as an option is tapped.
                    if (assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length() > 1) {
                        cv_submitans.setVisibility(View.VISIBLE);
                    } else {
                        cv_submitans.setVisibility(View.GONE);
                    }
                } else {
                    cv_submitans.setVisibility(View.VISIBLE);
                }

                // With no saved single letter the card starts dimmed, which onClick treats as
                // disabled.
                if (user_que_answer == -1) {
                    cv_submitans.setAlpha(0.6f);
                }

                mcqadapterdata = new mcqadapter(getActivity(), strqueanswer, questionoptionslist, new customitemclicklistener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // For multi-answer questions, every tap rebuilds multimcqans from the
                        // options' selection flags in A to E order; for example, B and D selected
                        // gives "B,D". The submit card is enabled only while at least one option
                        // is selected.
                        if (assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length() > 1) {
                            Boolean is_enable = false;
                            multimcqans = "";
                            for (int i = 0; i < questionoptionslist.size(); i++) {
                                if (questionoptionslist.get(i).getQue_select()) {
                                    if (multimcqans.equalsIgnoreCase("")) {
                                        multimcqans = questionoptionslist.get(i).getQue_index();
                                    } else {
                                        multimcqans = multimcqans + "," + questionoptionslist.get(i).getQue_index();
                                    }
                                    is_enable = true;
                                }
                            }

                            if (is_enable) {
                                cv_submitans.setAlpha(1.0f);
                            } else {
                                cv_submitans.setAlpha(0.6f);
                            }

                        } else {
                            // Single-answer taps toggle. Tapping the current choice clears it and
                            // disables the card. Tapping another option records it and submits at
                            // once: performClick runs the listener even though the card is hidden,
                            // and the alpha set just before lets it pass the enabled check.
                            multimcqans = "";
                            if (position == user_que_answer) {
                                user_que_answer = -1;
                                cv_submitans.setAlpha(0.6f);
                            } else {
                                user_que_answer = position;
                                cv_submitans.setAlpha(1.0f);
                                cv_submitans.performClick();

                            }

                        }
                    }
                });
                rv_que_mcq.setAdapter(mcqadapterdata);
            }
        } else {
            // Descriptive questions always show the submit card; its alpha depends on whether a
            // saved non-empty answer exists.
            cv_submitans.setVisibility(View.VISIBLE);
            rl_que_mcq.setVisibility(View.GONE);
            rl_que_inputview.setVisibility(View.VISIBLE);

            // Descriptive answers are stored as HTML. The saved text is parsed back into spans so
            // formatted content appears in the editor, and the cursor is moved to the end. A saved
            // answer whose text is null leaves the card's alpha unchanged.
            assignmentDesAnswer = get_Assignment_Que_ans_Desc(assignment_qadQuestionslist.get(cur_que_pos).getId());
            if (assignmentDesAnswer != null) {
                String desc_ans = assignmentDesAnswer.getAnswerText();
                if (desc_ans != null) {
                    if (!desc_ans.equalsIgnoreCase("")) {
                        Spanned annotatedText=Html.fromHtml(desc_ans);
                        et_descanswer.setText(annotatedText, TextView.BufferType.SPANNABLE);

                        et_descanswer.setSelection(et_descanswer.getText().length());
                        cv_submitans.setAlpha(1.0f);
                    } else {
                        cv_submitans.setAlpha(0.6f);
                    }
                }
            } else {
                cv_submitans.setAlpha(0.6f);
            }

        }
        // set attachment
        rv_que_attechment.setAdapter(null);
        // The adapter is cleared first, so a question without attachments does not keep showing
        // the previous question's files.
        if (assignment_qadQuestionslist.get(cur_que_pos).getAttachments() != null) {
            qadQuestionAttechmentsist = new ArrayList<>();
            for (int i = 0; i < assignment_qadQuestionslist.get(cur_que_pos).getAttachments().size(); i++) {
                // Attachments with an empty stored name or an empty original name are skipped. If
                // none remain, the attachment list stays empty.
                if (!assignment_qadQuestionslist.get(cur_que_pos).getAttachments().get(i).getFileName().equals("")) {
                    if (!assignment_qadQuestionslist.get(cur_que_pos).getAttachments().get(i).getOriginalFileName().equals("")) {
                        qadQuestionAttechmentsist.add(assignment_qadQuestionslist.get(cur_que_pos).getAttachments().get(i));
                    }
                }
            }
            if (qadQuestionAttechmentsist.size() > 0) {
                setquestionfile(qadQuestionAttechmentsist);
            }
        }

    }

    /**
     * Linear search of the stored MCQ answers for the first one with this question id. It returns
     * null when none match or when the list is null or empty; Shared.assignmentAnswer itself must
     * already be loaded.
     */
    private AssignmentMcqAnswer get_Assignment_Que_ans(int quetionid) {
        AssignmentMcqAnswer assignmentMcqAnswer = null;
        if (Shared.assignmentAnswer.getMcqAnswers() != null) {
            if (Shared.assignmentAnswer.getMcqAnswers().size() > 0) {
                for (int i = 0; i < Shared.assignmentAnswer.getMcqAnswers().size(); i++) {
                    if (Shared.assignmentAnswer.getMcqAnswers().get(i).getQuestionId() == quetionid) {
                        assignmentMcqAnswer = Shared.assignmentAnswer.getMcqAnswers().get(i);
                        break;
                    }
                }
            }
        }

        return assignmentMcqAnswer;
    }

    /**
     * Same search over the stored descriptive answers, with the same null result when nothing
     * matches.
     */
    private AssignmentDesAnswer get_Assignment_Que_ans_Desc(int quetionid) {
        AssignmentDesAnswer assignmentDesAnswer = null;
        if (Shared.assignmentAnswer.getDesAnswers() != null) {
            if (Shared.assignmentAnswer.getDesAnswers().size() > 0) {
                for (int i = 0; i < Shared.assignmentAnswer.getDesAnswers().size(); i++) {
                    if (Shared.assignmentAnswer.getDesAnswers().get(i).getQuestionId() == quetionid) {
                        assignmentDesAnswer = Shared.assignmentAnswer.getDesAnswers().get(i);
                        break;
                    }
                }
            }
        }

        return assignmentDesAnswer;
    }

    /**
     * Returns the first concept content whose concept id matches, or null. It expects
     * qadconceptcontentslist to be non-null, as set by setAssignmentdata.
     */
    private QadConceptContent get_que_qadconceptcontents(int id) {
        QadConceptContent qadConceptContents = null;
        for (int i = 0; i < qadconceptcontentslist.size(); i++) {
            if (qadconceptcontentslist.get(i).getConceptId() == id) {
                qadConceptContents = qadconceptcontentslist.get(i);
                break;
            }
        }
        return qadConceptContents;
    }

    /**
     * Returns the first concept with the given id, or null when the list is null, empty or has no
     * match.
     */
    private QadConcept getConcepts_name(int conceptid) {
        QadConcept que_concept = null;
        if (qadConceptslist != null) {
            if (qadConceptslist.size() > 0) {
                for (int i = 0; i < qadConceptslist.size(); i++) {
                    if (conceptid == qadConceptslist.get(i).getId()) {
                        que_concept = qadConceptslist.get(i);
                        break;
                    }
                }
            }
        }


        return que_concept;
    }

    /**
     * Reads the error body as JSON and takes its "error_desc" field. The body stream can be read
     * only once. Malformed JSON or a missing field ends in the printed JSONException, and a failed
     * read ends in the printed IOException.
     */
    private void geterrormsg(Response<assignmentdata> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.errorBody().string());
            String message = jsonObject.getString("error_desc");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single dispatcher for every view registered in initview, comparing the clicked view by
     * identity.
     */
    @Override
    public void onClick(View v) {
        // Moving to another assignment resets the question index to 0 and refetches that
        // assignment's answers before its first question is rendered. The counter is updated at
        // once, ahead of the response. At either end of the list the click does nothing.
        if (v == img_preview) {
            Shared.qad_assignment_que_pos = 0;
            if (Shared.qad_assignmentpos != 0) {
                Shared.qad_assignmentpos = Shared.qad_assignmentpos - 1;
                Call_Assignment_Que_Ans();
                setAssignmentCount();
            }
        } else if (v == img_close) {
            // Closing the viewer also stops any playing video.
            rl_attachmentview.setVisibility(View.GONE);
            if (videoView.getPlayer() != null) {
                if (videoView.getPlayer().isPlaying()) {
                    videoView.getPlayer().stop();
                }
            }
        } else if (v == img_next) {
            Shared.qad_assignment_que_pos = 0;
            if (Shared.qad_assignmentpos < Shared.assignmentdatadata.getQadAssignment().size() - 1) {
                Shared.qad_assignmentpos = Shared.qad_assignmentpos + 1;
                Call_Assignment_Que_Ans();
                setAssignmentCount();
            }
        } else if (v == btn_prv_que) {
            // The answer field is cleared before either move, so text typed on one question is not
            // carried to the next; setquestion refills it only from saved answers. Navigation does
            // nothing until setAssignmentdata has set Shared.cur_assignmentdatadata.
            et_descanswer.setText("");
            if (Shared.cur_assignmentdatadata != null) {
                if (Shared.qad_assignment_que_pos != 0) {
                    Shared.qad_assignment_que_pos = Shared.qad_assignment_que_pos - 1;
                    setquestion(Shared.qad_assignment_que_pos);
                }
            }

        } else if (v == btn_next_que) {
            et_descanswer.setText("");
            if (Shared.cur_assignmentdatadata != null) {
                // Before the last question this advances by one; on the last one, next opens the
                // submit confirmation when the device is online.
                if (Shared.qad_assignment_que_pos < assignment_qadQuestionslist.size() - 1) {
                    Shared.qad_assignment_que_pos = Shared.qad_assignment_que_pos + 1;
                    setquestion(Shared.qad_assignment_que_pos);
                } else {
                    if (Functions.checkInternetConenction(Shared.activity)) {
                        showSubmitAssignment();
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }


        } else if (v == ll_assignmentdetails) {
            Intent intent = new Intent(getActivity(), AssignmentList.class);
            startActivity(intent);
        } else if (v == cv_submit_assignment) {
            // Opens the submit confirmation without a connectivity check here; its yes button
            // performs that check.
            showSubmitAssignment();
        } else if (v == cv_a) {
            // Switching to "A" goes through the start confirmation, and the mode changes only
            // after the server replies with "started".
            if (!assignmenttype.equalsIgnoreCase("A")) {
                show_Start_AssignmentAlert();
            }
        } else if (v == cv_r) {
            // While the stored session status is "started", the R and P cards show an info message
            // instead of switching, which keeps the user in "A" mode until the session is
            // finished.
            if (Shared.getString(Shared.assignmentstatus).equalsIgnoreCase("started")) {
                Shared.show_AssignmentStratedInfo();
            } else {
                if (!assignmenttype.equalsIgnoreCase("R")) {
                    assignmenttype = "R";
                    filterAssignment(assignmenttype);
                }
                // The revision request runs on every allowed click, including repeated clicks
                // while already in "R" mode, which is how onResume refreshes the list.
                call_study_student_mfr();
            }

        } else if (v == cv_p) {

            if (Shared.getString(Shared.assignmentstatus).equalsIgnoreCase("started")) {
                Shared.show_AssignmentStratedInfo();
            } else {
                if (!assignmenttype.equalsIgnoreCase("P")) {
                    assignmenttype = "P";
                    filterAssignment(assignmenttype);
                }
            }
        }else if (v ==ll_revisionview) {
            // no action for the revision view itself
        } else if (v == cv_subject) {
            // The dialogs are built in initview and rebuilt on subject changes; a dialog that is
            // already showing is not shown again.
            if (SubjectOptionDialog != null) {
                if (!SubjectOptionDialog.isShowing()) {
                    SubjectOptionDialog.show();
                }
            }
        } else if (v == cv_unit) {
            if (UnitOptionDialog != null) {
                if (!UnitOptionDialog.isShowing()) {
                    UnitOptionDialog.show();
                }
            }
        } else if (v == img_zoom_inout) {
            // Zooming in saves the viewer's current params and replaces them with match-parent
            // ones; zooming out restores the saved params.
            if (iszoommode) {
                rl_viewattachmentfile.setLayoutParams(prv_params);
                iszoommode = false;
            } else {
                prv_params = (RelativeLayout.LayoutParams) rl_viewattachmentfile.getLayoutParams();
                iszoommode = true;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rl_viewattachmentfile.setLayoutParams(params);
            }
        } else if (v == cv_submitans) {
            if (Functions.checkInternetConenction(Shared.activity)) {
                // An alpha of exactly 0.6 means disabled, following the convention set by
                // setquestion, the text watcher and the option listener. The visible panel decides
                // which kind of answer is sent.
                if (cv_submitans.getAlpha() != 0.6f) {
                    if (rl_que_mcq.getVisibility() == View.VISIBLE) {
                        Call_MCQ_SubmitAnswer();
                    } else {
                        Call_DESC_SubmitAnswer();
                    }
                } else {
                    Toast.makeText(getActivity(), "Select Answer", Toast.LENGTH_LONG).show();

                }
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else if (v == ll_conceptdetails) {
            Intent intent = new Intent(getActivity(), ConceptDetails.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Saves one MCQ answer with the status "saved". When a saved answer already exists, its id,
     * marks, result and grade are sent back with the new value; otherwise the id is empty and the
     * numbers are 0. The descriptive list is sent empty.
     */
    private void Call_MCQ_SubmitAnswer() {
        String schoolid = Shared.getString("schoolId");
        String useranswer = "";
        // The answer is multimcqans when it is set, otherwise the letter for user_que_answer (0
        // gives "A"), and it stays empty when neither is set.
        if (!multimcqans.equalsIgnoreCase("")) {
            useranswer = multimcqans;
        } else {
            if (user_que_answer == 0) {
                useranswer = "A";
            } else if (user_que_answer == 1) {
                useranswer = "B";
            } else if (user_que_answer == 2) {
                useranswer = "C";
            } else if (user_que_answer == 3) {
                useranswer = "D";
            } else if (user_que_answer == 4) {
                useranswer = "E";
            }
        }

        String grade_obtained = "";
        String Id = "";
        int marks_obtained = 0, result = 0;

        int assignmentid = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
        int questionid = assignment_qadQuestionslist.get(Shared.qad_assignment_que_pos).getId();
        String studentid = Shared.getString("studentid");

        // assignmentMcqAnswer was set by setquestion for the question on screen, so these fields
        // belong to that question's earlier answer.
        if (assignmentMcqAnswer != null) {
            Id = "" + assignmentMcqAnswer.getId();
            marks_obtained = assignmentMcqAnswer.getMarksObtained();
            result = assignmentMcqAnswer.getResult();
            grade_obtained = assignmentMcqAnswer.getGradeObtained();
        }


        SubmitAnswerRequest submitAnswerRequest = new SubmitAnswerRequest();
        submitAnswerRequest.setCurrentAssignmentId(assignmentid);
        submitAnswerRequest.setCurrentSchoolId(schoolid);
        submitAnswerRequest.setCurrentStudentId(studentid);
        submitAnswerRequest.setStatus("saved");

        List<McqAnswer> McqAnswer = new ArrayList<>() ;
        McqAnswer mcqAnswer = new McqAnswer();
        mcqAnswer.setAnswer(useranswer);
        mcqAnswer.setAssignmentId(assignmentid);
        mcqAnswer.setGradeObtained(grade_obtained);
        mcqAnswer.setId(Id);
        mcqAnswer.setMarksObtained(marks_obtained);
        mcqAnswer.setResult(result);
        mcqAnswer.setQuestionId(questionid);
        mcqAnswer.setStudentId(studentid);

        McqAnswer.add(mcqAnswer);

        submitAnswerRequest.setMcqAnswers(McqAnswer);
        // Only one answer is sent per request; the other answer list is sent as an empty list
        // rather than null.
        submitAnswerRequest.setDesAnswers(new ArrayList<>());
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<submitanswerresponse> call_submit_ans = apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers", submitAnswerRequest);
        call_submit_ans.enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {
                stopProDialog();
                // On 200 with an earlier saved answer, answers are refreshed and the screen
                // advances without reading the error flag. A first-time answer advances only when
                // the body reports no error; otherwise the body's message is shown.
                if (response.code() == 200) {
                    if (assignmentMcqAnswer != null) {
                        Call_Submit_Assignment_Que_Ans();
                    } else {
                        if (!response.body().getError()) {
                            Call_Submit_Assignment_Que_Ans();
                        } else {
                            String msg = response.body().getMessage();
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<submitanswerresponse> call, Throwable t) {
                stopProDialog();
            }
        });


    }

    /**
     * Saves the descriptive answer with the status "saved". When a saved answer was loaded, its
     * id, grading fields and remarks are carried along.
     */
    private void Call_DESC_SubmitAnswer() {
        String schoolid = Shared.getString("schoolId");

        int assignmentid = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
        int questionid = assignment_qadQuestionslist.get(Shared.qad_assignment_que_pos).getId();
        String studentid = Shared.getString("studentid");


        String Id = "", grade_obtained = "", remarks = "",desc_ans="";
        int marks_obtained = 0, result = 0;
        // The trimmed text decides only whether the answer is empty. A non-empty answer is sent as
        // HTML built from the editor's untrimmed spans, so its formatting is encoded in the HTML
        // that setquestion parses back.
        desc_ans = et_descanswer.getText().toString().trim();
        if (desc_ans.equals("")) {
            desc_ans="";
        }else{
            //html text for image
            desc_ans=Html.toHtml(et_descanswer.getText());
        }

        // assignmentDesAnswer comes from setquestion for the question on screen; without it, Id
        // and remarks stay empty and the numbers stay 0.
        if (assignmentDesAnswer != null) {
            Id = "" + assignmentDesAnswer.getId();
            marks_obtained = assignmentDesAnswer.getMarksObtained();
            result = assignmentDesAnswer.getResult();
            grade_obtained = assignmentDesAnswer.getGradeObtained();
            remarks = assignmentDesAnswer.getRemarks();
        }


        SubmitAnswerRequest submitAnswerRequest = new SubmitAnswerRequest();
        submitAnswerRequest.setCurrentAssignmentId(assignmentid);
        submitAnswerRequest.setCurrentSchoolId(schoolid);
        submitAnswerRequest.setCurrentStudentId(studentid);
        submitAnswerRequest.setStatus("saved");

        List<DesAnswer> DesAnswer = new ArrayList<>();
        DesAnswer descAnswer = new DesAnswer();
        descAnswer.setId(Id);
        descAnswer.setAssignmentId(assignmentid);
        descAnswer.setStudentId(studentid);
        descAnswer.setQuestionId(questionid);
        descAnswer.setAnswerText(desc_ans);
        descAnswer.setResult(result);
        descAnswer.setRemarks(remarks);
        descAnswer.setGradeObtained(grade_obtained);
        descAnswer.setMarksObtained(marks_obtained);

        DesAnswer.add(descAnswer);

        submitAnswerRequest.setDesAnswers(DesAnswer);
        submitAnswerRequest.setMcqAnswers(new ArrayList<>());
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<submitanswerresponse> call_submit_ans = apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers", submitAnswerRequest);
        call_submit_ans.enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {
                stopProDialog();
                // The response follows the same rule as the MCQ save: an earlier answer always
                // refreshes and advances, and a first answer does so only when the body reports no
                // error.
                if (response.code() == 200) {
                    if (assignmentDesAnswer != null) {
                        Call_Submit_Assignment_Que_Ans();
                    } else {
                        if (!response.body().getError()) {
                            Call_Submit_Assignment_Que_Ans();
                        } else {
                            String msg = response.body().getMessage();
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<submitanswerresponse> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Marks the whole current assignment as "submitted" by sending the same save request with both
     * answer lists empty.
     */
    private void Call_SubmitAssignment() {
        String schoolid = Shared.getString("schoolId");

        int assignmentid = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getId();
        String studentid = Shared.getString("studentid");


        SubmitAnswerRequest submitAnswerRequest = new SubmitAnswerRequest();
        submitAnswerRequest.setCurrentAssignmentId(assignmentid);
        submitAnswerRequest.setCurrentSchoolId(schoolid);
        submitAnswerRequest.setCurrentStudentId(studentid);
        submitAnswerRequest.setStatus("submitted");

        submitAnswerRequest.setMcqAnswers(new ArrayList<>());
        submitAnswerRequest.setDesAnswers(new ArrayList<>());
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<submitanswerresponse> call_submit_ans = apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers", submitAnswerRequest);
        call_submit_ans.enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {
                stopProDialog();
                if (response.code() == 200) {
                    String msg = response.body().getMessage();
                    // After a successful submit in "A" mode, submitting the last pending
                    // assignment finishes the session. In every other case the message is shown
                    // and everything reloads from index 0, and the reload's filterAssignment
                    // leaves out assignments that now have a submitted or checked record.
                    if (!response.body().getError()) {
                        if (assignmenttype.equalsIgnoreCase("A")) {
                            if (Shared.qad_assignmentpos == Shared.assignmentdatadata.getQadAssignment().size() - 1) {
                                FinishAssignment();
                            } else {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                                Shared.qad_assignment_que_pos = 0;
                                Shared.qad_assignmentpos = 0;
                                Call_AssignmentData();
                            }

                        } else {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                            Shared.qad_assignment_que_pos = 0;
                            Shared.qad_assignmentpos = 0;
                            Call_AssignmentData();
                        }

                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<submitanswerresponse> call, Throwable t) {
                stopProDialog();
            }
        });


    }

    /**
     * Resets both indexes and reports the session as finished; the status reply then switches the
     * screen to "P" mode.
     */
    private void FinishAssignment() {
        Shared.qad_assignment_que_pos = 0;
        Shared.qad_assignmentpos = 0;
        Finish_et_assignment_status();

    }

    /**
     * Handles every picker result through the shared request code. The picked files replace
     * mediaFiles, and each gets a detail record with its name, modified time and readable size.
     * Each name is then appended to the upload strip after the placeholder. Earlier picks stay in
     * the strip, while attechfiledetailsarr holds only the latest pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            mediaFiles.clear();
            mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));
            attechfiledetailsarr = new ArrayList<>();
            if (attechfiledetailsarr == null) {
                attechfiledetailsarr = new ArrayList<attechfiledetail>();
            }
            for (int i = 0; i < mediaFiles.size(); i++) {
                attechfiledetail attechFileDetail = new attechfiledetail();
                String path = mediaFiles.get(i).getPath();
                attechFileDetail.setFilespath(path);
                File file = new File(path);
                // The name is the part after the last '/'; a path without '/' gives the whole
                // path, because lastIndexOf returns -1.
                String filename = path.substring(path.lastIndexOf("/") + 1);
                attechFileDetail.setAttechid("");
                attechFileDetail.setFilename(filename);
                // File.lastModified gives 0 for a path that does not exist, so such an entry
                // records "0".
                attechFileDetail.setFilecreate("" + file.lastModified());
                attechFileDetail.setFilesize("" + getFileSize(file));

                attechfiledetailsarr.add(attechFileDetail);
            }
            if (attechfiledetailsarr != null) {
                if (attechfiledetailsarr.size() > 0) {
                    for (int i = 0; i < attechfiledetailsarr.size(); i++) {
                        questionfile questionfiledata = new questionfile();
                        questionfiledata.setFilename(attechfiledetailsarr.get(i).getFilename());
                        upload_questionfileslist.add(questionfiledata);
                        // The strip is notified only once, after the last name has been appended.
                        if (i == attechfiledetailsarr.size() - 1) {
                            uploadqueattechadapterdata.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the unit from the base-2 logarithm of the size in steps of 10, because each unit is
     * 1024 times the previous one, and formats the value with up to two decimals in the default
     * locale. Example: 1536 bytes gives a logarithm of about 10.58, truncated to 10, so index 1
     * and 1536 / 1024 = 1.5, which prints "1.5 KB".
     */
    public static String getFileSize(File file) {
        // The length is kept as a long.
        long filesize = file.length();
        // an empty file has no logarithm; report it directly
        if (filesize <= 0) {
            return "0 B";
        }
        // Truncation keeps values just below a boundary in the lower unit: 1048575 bytes gives
        // 19.99..., truncated to 19, so index 1, and 1023.999 rounds to "1024 KB".
        long log = (long) log2(filesize);

        String[] type = {" B", " KB", " MB", " GB", " TB", " PB", " EB", " ZB", " YB"};
        // every unit step is 2^10
        int index = (int) (log / 10L);
        return new DecimalFormat("#.##").format(filesize / Math.pow(2.0, index * 10)) + type[index];
    }

    /**
     * Base-2 logarithm by change of base from natural logarithms; 1024 gives 10, up to
     * floating-point rounding.
     */
    public static double log2(long x) {
        return Math.log(x) / Math.log(2.0);
    }

    /**
     * Confirms submission with an attempt summary. Attempts are the saved MCQ answers plus the
     * saved descriptive answers in Shared.assignmentAnswer; for example, 2 and 1 out of 5
     * questions reads "You have attempted 3 of 5 questions." Yes submits when online, and the
     * dialog closes either way.
     */
    private void showSubmitAssignment() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_submitdata);

        AppCompatButton btn_no = (AppCompatButton) dialog.findViewById(R.id.btn_no);
        AppCompatButton btn_yes = (AppCompatButton) dialog.findViewById(R.id.btn_yes);
        AppCompatTextView tvmsg = (AppCompatTextView) dialog.findViewById(R.id.tvmsg);

        int submitcount = Shared.assignmentAnswer.getMcqAnswers().size() + Shared.assignmentAnswer.getDesAnswers().size();
        String strsubmitcount = "" + submitcount;
        String strtotal = "" + assignment_qadQuestionslist.size();
        // A count of zero is written as "00"; every other count is written as it is.
        if (submitcount == 0) {
            strsubmitcount = "00";
        }
        if (strtotal.toString().length() == 1) {
            strtotal = "" + strtotal;
        }
        String msg = "You have attempted " + strsubmitcount + " of " + strtotal + " questions.\nDo you want to submit assignment now?";
        tvmsg.setText(msg);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connectivity check happens at tap time, and the dialog is dismissed whether
                // or not the request was sent.
                if (Functions.checkInternetConenction(getActivity())) {
                    Call_SubmitAssignment();
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Returns the name of the first track in the app metadata with this id, or an empty string
     * when the metadata, its track list or a match is missing.
     */
    public static String getConcepttrack(int id) {
        String pubname = "";
        if (Shared.appmetadata != null) {
            if (Shared.appmetadata.getTrack() != null) {
                List<Track> trackdata = Shared.appmetadata.getTrack();
                for (int i = 0; i < trackdata.size(); i++) {
                    if (id == trackdata.get(i).getId()) {
                        pubname = trackdata.get(i).getName();
                        break;
                    }
                }
            }
        }
        return pubname;
    }

    /**
     * Keeps link navigation inside wv_file and brackets each followed link with the shared
     * progress dialog: it is shown when a link is intercepted and dismissed in onPageFinished.
     * Loads started by the app through loadUrl do not pass through shouldOverrideUrlLoading, so
     * they show no dialog.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Reloading the intercepted URL in the same view and returning true stops the system from
         * handing the link to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            startProDialog();
            view.loadUrl(url);
            // keep navigation inside this WebView
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            stopProDialog();
        }
    }

    /**
     * Registered on the attachment viewer. Returning true for down and move consumes those events
     * so they do not reach the views underneath; up and every other action return false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
        }
        return false;
    }

    /**
     * Non-cancelable confirmation on a transparent window. Starting calls
     * Start_et_assignment_status, and going back just closes the dialog; both version branches set
     * a fully transparent background.
     */
    private void show_Start_AssignmentAlert() {
        final Dialog dialog = new Dialog(getActivity());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_startassignment);
        AppCompatTextView tv_start_assignment = (AppCompatTextView) dialog.findViewById(R.id.tv_start_assignment);
        AppCompatTextView tv_goback = (AppCompatTextView) dialog.findViewById(R.id.tv_goback);
        tv_start_assignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Start_et_assignment_status();
                dialog.cancel();
            }
        });
        tv_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Reports the status "started" for the student and app user under a fixed identifier, then
     * reads "status" from the JSON reply and stores it under Shared.assignmentstatus. Only a
     * returned "started" switches the screen to "A" mode.
     */
    private void Start_et_assignment_status() {
        String app_user_id = Shared.getString("appuserId");
        String studentid = Shared.getString("studentid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> call_start_et_assignment_status = apiService.start_et_assignment_status("YOUR_API_KEY", "api/v1/et_assignment_status/save", app_user_id, "e90a4a2d-3b81-4e68-8ddf-7aba710f2f68", studentid, "started");
        call_start_et_assignment_status.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopProDialog();
                String responsedata = response.body();
                String status = "";
                try {
                    // The HTTP code is not checked here. A null body becomes "", which fails to
                    // parse like any malformed reply, so an empty status is stored, replacing any
                    // earlier one.
                    JSONObject jsonObject = new JSONObject(responsedata != null ? responsedata : "");
                    status = jsonObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Shared.setString(Shared.assignmentstatus, status);
                // The stored "started" is what later makes the R and P cards show the info message
                // instead of switching.
                if (status.equalsIgnoreCase("started")) {
                    assignmenttype = "A";
                    filterAssignment(assignmenttype);
                }

            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                rl_que_mainview.setVisibility(View.GONE);
                rl_assignmentdetails.setVisibility(View.GONE);
                stopProDialog();
            }
        });
    }

    /**
     * Reports the status "finished" with the same identifier and parameters as the start call, and
     * stores the returned status the same way.
     */
    private void Finish_et_assignment_status() {
        String app_user_id = Shared.getString("appuserId");
        String studentid = Shared.getString("studentid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> call_start_et_assignment_status = apiService.start_et_assignment_status("YOUR_API_KEY", "api/v1/et_assignment_status/save", app_user_id, "e90a4a2d-3b81-4e68-8ddf-7aba710f2f68", studentid, "finished");
        call_start_et_assignment_status.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopProDialog();
                String responsedata = response.body();
                String status = "";
                try {
                    JSONObject jsonObject = new JSONObject(responsedata != null ? responsedata : "");
                    status = jsonObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Shared.setString(Shared.assignmentstatus, status);
                // Any returned status other than "started", including the empty one left by a
                // failed parse, switches the screen to "P" mode and lifts the lock on the R and P
                // cards.
                if (!status.equalsIgnoreCase("started")) {
                    assignmenttype = "P";
                    filterAssignment(assignmenttype);
                }

            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {
                rl_que_mainview.setVisibility(View.GONE);
                rl_assignmentdetails.setVisibility(View.GONE);
                stopProDialog();
            }
        });
    }

    /**
     * Rebuilds the unit dialog for the subject at subjectpos. Row 0 is "Select", meaning every
     * unit, and each later row n is unitList[n - 1]; with two matching units, row 2 is the second
     * unit. The label shows the row at unitpos, which callers reset to 0 when the subject changes.
     * Choosing a different row forces "P" mode and refilters.
     */
    private void ShowUnitOptionDialog() {
        unitList = new ArrayList<>();
        List<String> itemlist = new ArrayList<>();
        itemlist.add("Select");
        if (Shared.appmetadata != null) {
            if (Shared.appmetadata.getUnit() != null) {
                for (int i = 0; i < Shared.appmetadata.getUnit().size(); i++) {
                    if (Shared.appmetadata.getSubject().get(subjectpos).getId() == Shared.appmetadata.getUnit().get(i).getSubjectId()) {
                        itemlist.add(Shared.appmetadata.getUnit().get(i).getName());
                        unitList.add(Shared.appmetadata.getUnit().get(i));
                    }
                }
            }
        }
        if (itemlist.size() > 0) {
            unitname = itemlist.get(unitpos);
            tv_selectunit.setText(unitname);
        }


        UnitOptionDialog = new Dialog(getActivity());
        UnitOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        UnitOptionDialog.setCancelable(false);
        UnitOptionDialog.setContentView(R.layout.listalert);
        TextView tv_title = (TextView) UnitOptionDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView lv_items = (ListView) UnitOptionDialog.findViewById(R.id.lv_list);
        ListItemAdapter listItemAdapter = new ListItemAdapter(getActivity(), itemlist);
        lv_items.setAdapter(listItemAdapter);
        lv_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the row that is already selected only closes the dialog.
                if (unitpos != position) {
                    unitpos = position;
                    unitname = itemlist.get(unitpos);
                    tv_selectunit.setText(unitname);
                    assignmenttype = "P";
                    filterAssignment(assignmenttype);
                }

                UnitOptionDialog.cancel();
            }
        });
        Button btncancel = (Button) UnitOptionDialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnitOptionDialog.dismiss();
            }
        });
    }

    /**
     * Lists every subject name from the app metadata. The default subjectpos becomes the index of
     * the last subject named "math", ignoring case, and otherwise keeps its current value. Picking
     * a different subject resets unitpos to 0, rebuilds the unit dialog for it, updates the label,
     * forces "P" mode and refilters.
     */
    private void ShowSubjectOptionDialog() {
        List<String> itemlist = new ArrayList<>();
        if (Shared.appmetadata != null) {
            if (Shared.appmetadata.getSubject() != null) {
                List<Subject> subjectdata = Shared.appmetadata.getSubject();
                for (int i = 0; i < subjectdata.size(); i++) {
                    itemlist.add(subjectdata.get(i).getName());
                    if (subjectdata.get(i).getName().equalsIgnoreCase("math")) {
                        subjectpos = i;
                    }
                }
            }
        }
        if(itemlist.size()>0){
            String name = Shared.appmetadata.getSubject().get(subjectpos).getName();
            tv_selectsubject.setText(name);
        }

        SubjectOptionDialog = new Dialog(getActivity());
        SubjectOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SubjectOptionDialog.setCancelable(false);
        SubjectOptionDialog.setContentView(R.layout.listalert);
        TextView tv_title = (TextView) SubjectOptionDialog.findViewById(R.id.tv_title);
        tv_title.setText("Select");
        ListView lv_items = (ListView) SubjectOptionDialog.findViewById(R.id.lv_list);
        ListItemAdapter listItemAdapter = new ListItemAdapter(getActivity(), itemlist);
        lv_items.setAdapter(listItemAdapter);
        lv_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // unitpos is reset before ShowUnitOptionDialog runs, because that method labels
                // the row at unitpos from the new subject's list.
                if (subjectpos != position) {
                    subjectpos = position;
                    unitpos = 0;
                    ShowUnitOptionDialog();
                    String name = Shared.appmetadata.getSubject().get(subjectpos).getName();
                    tv_selectsubject.setText(name);
                    assignmenttype = "P";
                    filterAssignment(assignmenttype);
                }

                SubjectOptionDialog.cancel();
            }
        });
        Button btncancel = (Button) SubjectOptionDialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectOptionDialog.dismiss();
            }
        });
        // The unit dialog is built here as well, since filterAssignment reads unitList and the
        // unit label needs the default subject.
        ShowUnitOptionDialog();
    }

    /**
     * Starts in "P" mode. SetData starts the asynchronous fetch, the P card is highlighted right
     * away and the upload strip is reset to its placeholder, all before any response arrives.
     */
    private void Call_AssignmentStatus(Boolean is_Refresh) {
        assignmenttype = "P";
        SetData();
        SelectAssignmenttype(assignmenttype);
        set_upload_attechment();
    }

    /**
     * Requests the student's study_student_mfr items with the parameters "1" and "0" and keeps the
     * response in savestudyStudentMfrResponseCount. Each assignment in the unfiltered response
     * that has questions is checked with CheckQuestionView. The callback also dismisses the shared
     * progress dialog, and a failure leaves count_R unchanged.
     */
    private void call_get_R_count(){
        savestudyStudentMfrResponseCount = new StudyStudentMfrResponse();
        String student_id = Shared.getString("studentid");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<StudyStudentMfrResponse> call_get_study_student_mfr = apiService.getstudy_student_mfr("YOUR_API_KEY", "api/v1/study_student_mfr", student_id, "1", "0");
        call_get_study_student_mfr.enqueue(new Callback<StudyStudentMfrResponse>() {
            @Override
            public void onResponse(Call<StudyStudentMfrResponse> call, Response<StudyStudentMfrResponse> response) {
                stopProDialog();
                if (response.code() == 200) {
                    savestudyStudentMfrResponseCount = response.body();
                    List<QadAssignment> filter_qadAssignments = new ArrayList<>();
                    // This request is sent from Call_AssignmentData's callback before the original
                    // is stored, but its response is handled later; the original is still null
                    // when that call returned a non-200 code.
                    if(orignalasignassignmentdatadata!=null){
                        if(orignalasignassignmentdatadata.getQadAssignment()!=null){
                            for (int i = 0; i < orignalasignassignmentdatadata.getQadAssignment().size(); i++) {
                                Boolean is_AnsView = false;
                                if (orignalasignassignmentdatadata.getQadAssignment().get(i).getQuestions().size() > 0) {
                                    is_AnsView = CheckQuestionView(orignalasignassignmentdatadata.getQadAssignment().get(i).getQuestions(), savestudyStudentMfrResponseCount);
                                }
                                if (is_AnsView) {
                                    filter_qadAssignments.add(orignalasignassignmentdatadata.getQadAssignment().get(i));
                                }
                            }
                        }
                    }
                    // count_R is the number of assignments with at least one question that appears
                    // in the study_student_mfr items. The cards are recoloured here, because
                    // setAssignmentCount may already have run.
                    count_R=filter_qadAssignments.size();
                    if (asignassignmentdatadata != null) {
                        setAssignmentCount();
                    }
                }

            }

            @Override
            public void onFailure(Call<StudyStudentMfrResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the revision list with the same request as call_get_R_count, storing the reply in
     * Shared.savestudyStudentMfrResponse. Every assignment with a matching item is listed; when
     * none match, the no-data text is shown. On failure only the header is shown.
     */
    private void call_study_student_mfr() {
        Shared.savestudyStudentMfrResponse = new StudyStudentMfrResponse();
        String student_id = Shared.getString("studentid");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<StudyStudentMfrResponse> call_get_study_student_mfr = apiService.getstudy_student_mfr("YOUR_API_KEY", "api/v1/study_student_mfr", student_id, "1", "0");
        call_get_study_student_mfr.enqueue(new Callback<StudyStudentMfrResponse>() {
            @Override
            public void onResponse(Call<StudyStudentMfrResponse> call, Response<StudyStudentMfrResponse> response) {
                stopProDialog();
                if (response.code() == 200) {
                    Shared.savestudyStudentMfrResponse = response.body();
                    List<QadAssignment> filter_qadAssignments = new ArrayList<>();
                    // Uses the unfiltered response, so the list ignores the subject and unit
                    // selection and also includes assignments that were already submitted.
                    for(int i=0;i<orignalasignassignmentdatadata.getQadAssignment().size();i++){
                        Boolean is_AnsView=false;
                        if(orignalasignassignmentdatadata.getQadAssignment().get(i).getQuestions().size()>0) {
                             is_AnsView = CheckQuestionView(orignalasignassignmentdatadata.getQadAssignment().get(i).getQuestions(),Shared.savestudyStudentMfrResponse);
                        }
                        if(is_AnsView){
                            filter_qadAssignments.add(orignalasignassignmentdatadata.getQadAssignment().get(i));
                        }
                    }
                    if(filter_qadAssignments.size()>0) {
                        tv_revision_nodata.setVisibility(View.GONE);
                        rv_revision.setVisibility(View.VISIBLE);
                        revisionAssignmentAdapter = new RevisionAssignmentAdapter(getActivity(), filter_qadAssignments, new customitemclicklistener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // The tapped assignment is handed over through
                                // Shared.cur_assignmentdatadata before the revision screen starts.
                                Shared.cur_assignmentdatadata=filter_qadAssignments.get(position);
                                Intent intent=new Intent(getActivity(), RevisionPraticeActivity.class);
                                startActivity(intent);
                            }
                        });
                        rv_revision.setAdapter(revisionAssignmentAdapter);
                    }else{
                        rl_assignmentheader.setVisibility(View.VISIBLE);
                        tv_revision_nodata.setVisibility(View.VISIBLE);
                        rv_revision.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(Call<StudyStudentMfrResponse> call, Throwable t) {
                rl_assignmentheader.setVisibility(View.VISIBLE);
                stopProDialog();
            }
        });
    }

    /**
     * Returns true when any question's assignment id and question id both equal those of an item
     * in the response; for example, question 7 of assignment 3 matches an item with assignment 3
     * and question 7. Every pair is compared without an early exit, so the cost is questions times
     * items, and an empty question list returns false.
     */
    private Boolean CheckQuestionView(List<Question> questionslist, StudyStudentMfrResponse savestudyStudentMfrResponse) {
        Boolean is_AnsView=false;
        for(int i=0;i<questionslist.size();i++){
            for(int j=0;j<savestudyStudentMfrResponse.getItems().size();j++){
                if(savestudyStudentMfrResponse.getItems().get(j).getAssignmentId()==questionslist.get(i).getAssignmentId()&&savestudyStudentMfrResponse.getItems().get(j).getQuestionId()==questionslist.get(i).getQuestionId()){
                    is_AnsView=true;
                }
            }
        }
        return is_AnsView;
    }
}
