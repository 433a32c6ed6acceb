/*
 * Runs a revision session over the assignment in Shared.cur_assignmentdatadata: only the questions
 * marked for revision are kept, and they are shown one at a time as multiple-choice or written
 * questions. Start-up fires asynchronous Retrofit calls that fill Shared.assignmentAnswer with
 * saved answers, studyStudentMfrResponse with marks and correct options, and
 * Shared.assignmentdatadata with QAD data. That data is narrowed to the current assignment before
 * setAssignmentdata pairs questions with their details and setquestion draws the one at
 * Shared.qad_assignment_que_pos. Multiple-choice answers are judged on the device, while
 * unmarking, retaking and submitting go back to the server and move through the shared position
 * fields.
 */
package com.valralix.studysmart.ui.homescreen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydania.cr.gravitywealth.network.response.successcall;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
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
import com.valralix.studysmart.retrofit.response.metadata.Track;
import com.valralix.studysmart.retrofit.response.study_question_board.study_question_board;
import com.valralix.studysmart.retrofit.response.studystudentmfr.StudyStudentMfrResponse;
import com.valralix.studysmart.retrofit.response.submitanswer.submitanswerresponse;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.ui.assigentlist.AssignmentList;
import com.valralix.studysmart.ui.conceptdetails.ConceptDetails;
import com.valralix.studysmart.ui.homescreen.adapter.RevisionMcqadapter;
import com.valralix.studysmart.ui.homescreen.adapter.askteacherquestionadapter;
import com.valralix.studysmart.ui.homescreen.adapter.queattechadapter;
import com.valralix.studysmart.ui.homescreen.adapter.uploadqueattechadapter;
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
 * Every click on the screen goes through onClick, which compares the clicked view with each stored
 * view field in turn; onTouch is attached only to the attachment viewer rl_viewattachmentfile.
 */
public class RevisionPraticeActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {


    /**
     * Managers for the lists: linearLayoutManager (vertical) drives rv_que_mcq,
     * linearLayoutManager2 (horizontal) the strip of files picked for upload, and
     * linearLayoutManager3 (vertical) the question's own attachments; gl_manager_attachment is
     * built in initview as a three-column vertical grid.
     */
    LinearLayoutManager linearLayoutManager, linearLayoutManager2, linearLayoutManager3;
    GridLayoutManager gl_manager_attachment;
    RecyclerView rv_que_mcq, rv_upload_attechment, rv_que_attechment;
    LinearLayout ll_assignmentdetails, ll_conceptdetails;
    AppCompatTextView tv_que_text, tv_assignmentname, tv_concept, tv_current_que, tv_que_time, tv_noassignment, tv_schoolname;
    AppCompatEditText et_descanswer;
    AppCompatImageView img_preview, img_next, img_referesh, img_mark_unmark_view;
    RelativeLayout rl_que_inputview, rl_que_mcq, rlback;

    RelativeLayout rl_que_mainview;
    CardView cv_prv_que, cv_next_que, cv_submitans, cv_submit_assignment, cv_retake;
    uploadqueattechadapter uploadqueattechadapterdata;
    AssignmentMcqAnswer assignmentMcqAnswer;
    AssignmentDesAnswer assignmentDesAnswer;
    RevisionMcqadapter mcqadapterdata;
    assignmentdata oldassignmentdatadata;
    askteacherquestionadapter questionadapter;
    VideoView videoView;
    WebView wv_file;
    AppCompatButton btn_prv_que, btn_next_que;
    AppCompatImageView img_close, img_zoom_inout;
    RelativeLayout rl_viewattachmentfile, rl_attachmentview;
    /**
     * assignment_que_list holds the questions being practised, taken from
     * Shared.cur_assignmentdatadata after filtering. getRevisionAssignment_que_list holds the
     * questions marked for revision, and getAssignment_que_list holds the rest, which a retake
     * saves again in order.
     */
    List<Question> assignment_que_list, getAssignment_que_list, getRevisionAssignment_que_list;
    List<QadConceptContent> qadconceptcontentslist;
    QadConceptContent que_qadConceptContent;
    QadConcept que_concepts;
    List<QadConcept> qadConceptslist;
    List<QadQuestion> qadQuestionslist;

    /**
     * Marked revision items and correct options for this student, filled by
     * call_study_student_mfr. It stays null until that call returns 200, and answer checking,
     * unmarking and the option adapter all read it.
     */
    StudyStudentMfrResponse studyStudentMfrResponse;
    /**
     * Details of each practised question, paired with assignment_que_list by question id in
     * assignment order. Shared.qad_assignment_que_pos indexes both lists, and unmarking removes
     * from both at the same index so they stay aligned.
     */
    List<QadQuestion> assignment_qadQuestionslist;
    List<QadAssignment> qadAssignmentsList;

    List<questionoption> questionoptionslist;
    List<questionoption> savequestionoptionslist;

    List<questionfile> questionfileslist;
    List<questionfile> upload_questionfileslist;
    /**
     * Records of the files picked in the latest picker result; rebuilt from scratch in
     * onActivityResult and reset in setAssignmentdata.
     */
    public ArrayList<attechfiledetail> attechfiledetailsarr;
    List<QadQuestionAttechment> qadQuestionAttechmentsist;

    String strassignmentname = "";
    String loadurl = "";

    ApiInterface apiService;
    ProgressDialog progressDialog;
    View mainview;
    int mainwidth, mainheight;
    float dX, dY, viewcur_dX, viewcur_dY;
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();

    /**
     * Request code used for every picker launch and matched in onActivityResult, so only picker
     * results are handled there.
     */
    private static final int FILE_REQUEST_CODE = 1;

    ArrayList<String> filePaths;
    /**
     * Chosen option of a single-answer question as an index, 0 to 4 for A to E, or -1 when nothing
     * is chosen; setquestion resets it for each question.
     */
    int user_que_answer = -1;
    /**
     * True while the attachment viewer fills its parent; prv_params then holds the layout to
     * restore.
     */
    Boolean iszoommode = false;
    /**
     * main_params and child_params are captured once, after the first layout pass; prv_params
     * keeps the viewer's layout from just before zooming in.
     */
    RelativeLayout.LayoutParams main_params, child_params, prv_params;
    /**
     * Letters picked in a question that takes more than one answer, joined by commas in option
     * order, for example "A,C"; emptied when the question takes a single answer.
     */
    String multimcqans = "";
    /**
     * Index into getAssignment_que_list of the answer the retake chain is currently saving again.
     */
    int resubmitanswerpos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loads the layout and then starts the calls; call_study_student_mfr runs alongside the
        // assignment request started inside initview, so either reply can arrive first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revisionpracticeactivity);
        initview();
        call_study_student_mfr();
    }

    /**
     * Binds the views, resets the shared question position and requests the assignment data. The
     * first question is drawn only when that request returns, so until then the layout shows its
     * default state.
     */
    private void initview() {

        // Runs first because it narrows the question list of Shared.cur_assignmentdatadata, which
        // setAssignmentdata and the navigation bounds read later; it needs that object to be set
        // by the screen that opened this one.
        getRevisionQuestion();

        rlback = (RelativeLayout) findViewById(R.id.rlback);
        rl_viewattachmentfile = (RelativeLayout) findViewById(R.id.rl_viewattachmentfile);
        rl_attachmentview = (RelativeLayout) findViewById(R.id.rl_attachmentview);
        img_zoom_inout = (AppCompatImageView) findViewById(R.id.img_zoom_inout);
        img_mark_unmark_view = (AppCompatImageView) findViewById(R.id.img_mark_unmark_view);
        img_referesh = (AppCompatImageView) findViewById(R.id.img_referesh);

        tv_schoolname = (AppCompatTextView) findViewById(R.id.tv_schoolname);
        // The app title stays here until setAssignmentdata replaces it with the assignment name.
        tv_schoolname.setText("" + Shared.getString("AppTitle"));
        img_close = (AppCompatImageView) findViewById(R.id.img_close);
        videoView = (VideoView) findViewById(R.id.video_view);

        wv_file = (WebView) findViewById(R.id.wv_file);
        // myWebClient keeps links inside this WebView and drives the progress dialog while a page
        // loads.
        wv_file.setWebViewClient(new myWebClient());
        wv_file.getSettings().setJavaScriptEnabled(true);


        // Pinch zoom is on through the later setBuiltInZoomControls(true), which overrides the
        // false set first, while setDisplayZoomControls(false) hides the on-screen zoom buttons.
        wv_file.getSettings().setBuiltInZoomControls(false);
        wv_file.getSettings().setSupportZoom(true);  //allow zoom
        wv_file.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_file.getSettings().setBuiltInZoomControls(true);
        wv_file.getSettings().setDisplayZoomControls(false);


        // Posted so it runs after the first layout pass, when getHeight and getWidth return
        // measured sizes rather than zero; the null check keeps only the first capture.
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

        // The same deferral for the inner viewer, so child_params holds its layout params after
        // layout.
        rl_viewattachmentfile.post(new Runnable() {
            @Override
            public void run() {
                if (child_params == null) {
                    child_params = (RelativeLayout.LayoutParams) rl_viewattachmentfile.getLayoutParams();
                }
            }
        });

        rl_que_mainview = (RelativeLayout) findViewById(R.id.rl_que_mainview);

        rv_que_mcq = (RecyclerView) findViewById(R.id.rv_que_mcq);
        rv_upload_attechment = (RecyclerView) findViewById(R.id.rv_upload_attechment);
        rv_que_attechment = (RecyclerView) findViewById(R.id.rv_que_attechment);
        ll_assignmentdetails = (LinearLayout) findViewById(R.id.ll_assignmentdetails);

        linearLayoutManager = new LinearLayoutManager(RevisionPraticeActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        linearLayoutManager2 = new LinearLayoutManager(RevisionPraticeActivity.this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        linearLayoutManager3 = new LinearLayoutManager(RevisionPraticeActivity.this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);

        gl_manager_attachment = new GridLayoutManager(this, 3);
        gl_manager_attachment.setOrientation(LinearLayoutManager.VERTICAL);


        ll_conceptdetails = (LinearLayout) findViewById(R.id.ll_conceptdetails);

        rv_que_mcq.setLayoutManager(linearLayoutManager);
        rv_upload_attechment.setLayoutManager(linearLayoutManager2);
        rv_que_attechment.setLayoutManager(linearLayoutManager3);

        tv_que_text = (AppCompatTextView) findViewById(R.id.tv_que_text);
        tv_assignmentname = (AppCompatTextView) findViewById(R.id.tv_assignmentname);
        tv_concept = (AppCompatTextView) findViewById(R.id.tv_concept);
        tv_current_que = (AppCompatTextView) findViewById(R.id.tv_current_que);
        tv_que_time = (AppCompatTextView) findViewById(R.id.tv_que_time);
        tv_noassignment = (AppCompatTextView) findViewById(R.id.tv_noassignment);

        et_descanswer = (AppCompatEditText) findViewById(R.id.et_descanswer);
        img_preview = (AppCompatImageView) findViewById(R.id.img_preview);
        img_next = (AppCompatImageView) findViewById(R.id.img_next);
        rl_que_inputview = (RelativeLayout) findViewById(R.id.rl_que_inputview);
        rl_que_mcq = (RelativeLayout) findViewById(R.id.rl_que_mcq);
        btn_prv_que = (AppCompatButton) findViewById(R.id.btn_prv_que);
        btn_next_que = (AppCompatButton) findViewById(R.id.btn_next_que);
        cv_prv_que = (CardView) findViewById(R.id.cv_prv_que);
        cv_next_que = (CardView) findViewById(R.id.cv_next_que);
        cv_submitans = (CardView) findViewById(R.id.cv_submitans);
        cv_submit_assignment = (CardView) findViewById(R.id.cv_submit_assignment);
        cv_retake = (CardView) findViewById(R.id.cv_retake);


        // Starts at the first question of the first assignment entry and drops assignment data
        // left by an earlier screen, so nothing reads stale data before the new response arrives.
        Shared.qad_assignment_que_pos = 0;
        Shared.qad_assignmentpos = 0;
        Shared.assignmentdatadata = null;

        // Without a connection no assignment data is requested, and the screen has no question
        // until img_referesh is tapped while online.
        if (Functions.checkInternetConenction(Shared.activity)) {
            Call_AssignmentData();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }


        img_next.setOnClickListener(this);
        img_preview.setOnClickListener(this);
        btn_prv_que.setOnClickListener(this);
        btn_next_que.setOnClickListener(this);
        ll_assignmentdetails.setOnClickListener(this);
        cv_submitans.setOnClickListener(this);
        ll_conceptdetails.setOnClickListener(this);
        cv_submit_assignment.setOnClickListener(this);
        cv_retake.setOnClickListener(this);
        img_zoom_inout.setOnClickListener(this);
        rlback.setOnClickListener(this);
        img_referesh.setOnClickListener(this);
        img_mark_unmark_view.setOnClickListener(this);

        // Must run after rv_upload_attechment is bound, because it sets that list's adapter.
        set_upload_attechment();

        // Alpha doubles as the enabled state of cv_submitans: 1 when the written answer has text
        // and 0.6 when it is empty. onClick compares the alpha against 0.6 to decide what a tap
        // does.
        et_descanswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!et_descanswer.getText().toString().toString().equalsIgnoreCase("")) {
                    cv_submitans.setAlpha(1);
                } else {
                    cv_submitans.setAlpha((float) 0.6);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The viewer consumes down and move events through onTouch, and img_close hides it.
        rl_viewattachmentfile.setOnTouchListener(this);
        img_close.setOnClickListener(this);
    }


    /**
     * Splits the assignment's questions using CheckRevisionQuestion and replaces the shared list
     * with only the marked ones. Example: questions 11, 12 and 13 with only 12 marked leave [12]
     * in Shared.cur_assignmentdatadata and [11, 13] in getAssignment_que_list. It then requests
     * the saved answers, which the retake chain needs.
     */
    private void getRevisionQuestion() {
        getRevisionAssignment_que_list = new ArrayList<>();
        getAssignment_que_list = new ArrayList<>();
        Boolean isRevision = false;

        // With no questions both lists stay empty and the shared list is set to an empty list, so
        // setAssignmentdata later shows the no-question toast.
        if (Shared.cur_assignmentdatadata.getQuestions().size() > 0) {
            for (int i = 0; i < Shared.cur_assignmentdatadata.getQuestions().size(); i++) {
                isRevision = CheckRevisionQuestion(Shared.cur_assignmentdatadata.getQuestions().get(i).getAssignmentId(), Shared.cur_assignmentdatadata.getQuestions().get(i).getQuestionId());
                if (isRevision) {
                    getRevisionAssignment_que_list.add(Shared.cur_assignmentdatadata.getQuestions().get(i));
                } else {
                    getAssignment_que_list.add(Shared.cur_assignmentdatadata.getQuestions().get(i));
                }
            }
        }

        // The shared object itself is changed, so any screen that reads
        // Shared.cur_assignmentdatadata afterwards sees only the marked questions.
        Shared.cur_assignmentdatadata.setQuestions(getRevisionAssignment_que_list);
        getSubmitAnswer();

    }

    /**
     * Fetches the student's saved answers for the current assignment into Shared.assignmentAnswer.
     * A non-200 reply or a failure leaves that field as it was, and get_Assignment_Que_ans and
     * get_Assignment_Que_ans_Desc read it later.
     */
    private void getSubmitAnswer() {
        String student_id = Shared.getString("studentid");
        String assignmentid = "" + Shared.cur_assignmentdatadata.getId();

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<AssignmentAnswer> call = apiService.getassignmentanswer("YOUR_API_KEY",
                "api/v1/study_assignment/student_qad_answers", student_id, assignmentid);
        call.enqueue(new Callback<AssignmentAnswer>() {
            @Override
            public void onResponse(Call<AssignmentAnswer> call, Response<AssignmentAnswer> response) {
                if (response.code() == 200) {
                    AssignmentAnswer assignmentAnswer = response.body();
                    Shared.assignmentAnswer = assignmentAnswer;
                }

            }

            @Override
            public void onFailure(Call<AssignmentAnswer> call, Throwable t) {

            }
        });

    }

    /**
     * Shows a file in the in-page WebView. Addresses ending in .doc, .docx, .ppt, .pptx, .pdf or
     * .txt are wrapped in the Google Docs viewer address so the WebView can render them, and any
     * other address is loaded as it is. The check is case-sensitive, so "notes.pdf" is wrapped
     * while "NOTES.PDF" is loaded directly.
     */
    private void LoadFileUrl(String url) {
        String loadurl = url;


        if (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".ppt") || url.endsWith(".pptx") || url.endsWith(".pdf") || url.endsWith(".txt")) {
            loadurl = "http://docs.google.com/gview?embedded=true&url=" + url;
        } else {
            loadurl = url;
        }
        wv_file.loadUrl(loadurl);

    }

    /**
     * Seeds the upload strip with one "Add Attachment" entry at position 0. A tap there asks for
     * permissions and then opens the file-type chooser, taps at other positions do nothing, and
     * onActivityResult appends picked files after this entry.
     */
    private void set_upload_attechment() {
        upload_questionfileslist = new ArrayList<>();
        //Add Attachment table layout

        questionfile questionfile = null;

        questionfile = new questionfile();
        questionfile.setFilename("Add Attachment");
        upload_questionfileslist.add(questionfile);

        uploadqueattechadapterdata = new uploadqueattechadapter(this, upload_questionfileslist, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (pos == 0) {
                    Permissions();
                }
            }
        });
        rv_upload_attechment.setAdapter(uploadqueattechadapterdata);


    }

    /**
     * Turns the question's attachments into list entries: the display name comes from the original
     * file name, and the address is the fixed files base plus the stored file name.
     * ArrangeAttachment regroups the entries before the adapter is set, and a tap opens the
     * matching viewer screen.
     */
    private void setquestionfile(List<QadQuestionAttechment> readfilelist) {
        questionfileslist = new ArrayList<>();

        for (int i = 0; i < readfilelist.size(); i++) {
            questionfile questionfile = null;
            questionfile = new questionfile();
            questionfile.setFilename(readfilelist.get(i).getOriginalFileName());
            // The stored file name, not the original one, forms the download address, so the name
            // shown and the address can differ.
            String url = "http://files.learning.example/files/study_question_attachments/" + readfilelist.get(i).getFileName();

            questionfile.setFileurl(url);
            questionfileslist.add(questionfile);
        }

        // setquestion calls this only with at least one attachment, so the hide branches are
        // reached only if the regrouped list comes back empty.
        if (questionfileslist != null) {
            if (questionfileslist.size() > 0) {

                List<questionfile> arranged_questionfileslist = new ArrayList<>();
                arranged_questionfileslist = ArrangeAttachment(questionfileslist);
                questionfileslist = new ArrayList<>();
                if (arranged_questionfileslist != null) {
                    questionfileslist.addAll(arranged_questionfileslist);

                    if (questionfileslist.size() > 0) {

                        queattechadapter attachmentAdapter = new queattechadapter(this, questionfileslist, new customitemclicklistener() {
                            @Override
                            public void onItemClick(View view, int pos) {

                                // pos refers to the regrouped list, which has the same order the
                                // adapter shows. The address and title go into Shared under
                                // "webURL" and "webtitle" before any viewer starts.
                                String url = "" + questionfileslist.get(pos).getFileurl();
                                Shared.setString("webURL", url);
                                Shared.setString("webtitle", "Question Attachment");

                                // The extension test is on the lowercased address, so ".MP4"
                                // matches. Files ending in .m4a go to VideoPlayerActivity with the
                                // videos, and .mp3 files go there as well. Sorting in
                                // ArrangeAttachment uses the display name, while this routing uses
                                // the address.
                                if (url.toString().toLowerCase().endsWith(".mp4") ||
                                        url.toString().toLowerCase().endsWith(".mov") ||
                                        url.toString().toLowerCase().endsWith(".3gp") ||
                                        url.toString().toLowerCase().endsWith(".m4v") ||
                                        url.toString().toLowerCase().endsWith(".m4a")) {

                                    Functions.setNextActivity(Shared.activity, VideoPlayerActivity.class);

                                } else if (url.toString().toLowerCase().endsWith(".mp3")) {
                                    Functions.setNextActivity(Shared.activity, VideoPlayerActivity.class);

                                } else if (url.toString().toLowerCase().endsWith(".jpeg") ||
                                        url.toString().toLowerCase().endsWith(".jpg") ||
                                        url.toString().toLowerCase().endsWith(".png")) {
                                    Shared.setBoolean("showshareimageview", true);
                                    Functions.setNextActivity(Shared.activity, ViewAttachImage.class);
                                } else {
                                    // Every other extension, documents included, opens in
                                    // WebActivity.
                                    Intent intent = new Intent(RevisionPraticeActivity.this, WebActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        rv_que_attechment.setAdapter(attachmentAdapter);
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
     * Plays a video inline in videoView; full-screen playback is not forced into portrait, and
     * playback starts as soon as the path is set.
     */
    private void PlayAttachVideo(String url) {
        videoView.getVideoInfo().setPortraitWhenFullScreen(false);
        videoView.setVideoPath(url);
        videoView.getPlayer().start();
    }


    /**
     * Asks Dexter for storage and camera permissions. onPermissionsChecked opens the chooser
     * without reading the report, and each picker is also configured with
     * setCheckPermission(true). onPermissionRationaleShouldBeShown continues the request, so the
     * system dialog still appears.
     */
    public void Permissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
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
     * Clears mediaFiles so a new pick starts with nothing preselected, then shows a non-cancelable
     * dialog. Each type button starts one picker and dismisses the dialog, so only the buttons can
     * close it.
     */
    public void chooseFile() {
        mediaFiles = new ArrayList<>();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_filetype);
        AppCompatButton btn_cancel, btnphoto, btnvideo, btnaudio, btndoc;
        btn_cancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        btnphoto = (AppCompatButton) dialog.findViewById(R.id.btn_photo);
        btnvideo = (AppCompatButton) dialog.findViewById(R.id.btn_video);
        btnaudio = (AppCompatButton) dialog.findViewById(R.id.btn_audio);
        btndoc = (AppCompatButton) dialog.findViewById(R.id.btn_doc);
        btnphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showimage();
                dialog.dismiss();
            }
        });
        btnvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showvideo();
                dialog.dismiss();
            }
        });
        btnaudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showaudio();
                dialog.dismiss();
            }
        });
        btndoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdoc();
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Document picker: files only, with images and videos hidden, up to 30 selections, and
     * mediaFiles passed as the current selection.
     */
    private void showdoc() {
        Intent intent = new Intent(this, FilePickerActivity.class);
        intent.putExtra("CONFIGS", new Configurations.Builder()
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
     * Single-choice picker for audio. The last entry of mediaFiles with media type 2 is passed as
     * the preselected file, or null when there is none.
     */
    private void showaudio() {
        Intent intent = new Intent(this, FilePickerActivity.class);
        MediaFile lastSelectedMedia = null;
        for (int i = 0; i < mediaFiles.size(); i++) {
            if (mediaFiles.get(i).getMediaType() == 2) {
                lastSelectedMedia = mediaFiles.get(i);
            }
        }
        intent.putExtra("CONFIGS", new Configurations.Builder()
                .setCheckPermission(true)
                .setShowImages(false)
                .setShowVideos(false)
                .setShowAudios(true)
                .setSingleChoiceMode(true)
                .setSelectedMediaFile(lastSelectedMedia)
                .build());
        startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    /**
     * Video picker that allows capture, with images hidden and up to 30 selections.
     */
    private void showvideo() {
        Intent intent = new Intent(this, FilePickerActivity.class);
        intent.putExtra("CONFIGS", new Configurations.Builder()
                .setCheckPermission(true)
                .setSelectedMediaFiles(mediaFiles)
                // Available video capture mode.
                .enableVideoCapture(true)
                // show or hide image files
                .setShowImages(false)
                // max selection
                .setMaxSelection(30)
                .build());
        startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    /**
     * Image picker that allows capture, with videos hidden, zero-size files skipped and up to 30
     * selections.
     */
    private void showimage() {
        Intent intent = new Intent(this, FilePickerActivity.class);
        intent.putExtra("CONFIGS", new Configurations.Builder()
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
     * Puts a question-board list into rv_que_mcq, replacing whatever adapter it held; a tap opens
     * leadchat with the tapped position as the "questionpos" extra.
     */
    private void setquestiondata(List<study_question_board> questionboardlist) {

        questionadapter = new askteacherquestionadapter(this, questionboardlist, new customitemclicklistener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(RevisionPraticeActivity.this, leadchat.class);
                intent.putExtra("questionpos", pos);
                startActivity(intent);
            }
        });
        rv_que_mcq.setAdapter(questionadapter);
    }


    /**
     * Creates the single progress dialog on first use and reuses it afterwards, so overlapping
     * calls show the same dialog and one stopProDialog hides it for all of them.
     */
    public void startProDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so a repeated call, or one made before
     * any start, does nothing.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Requests all QAD assignments for the stored school, class and student. On a 200 reply with a
     * non-empty list it stores the body in Shared.assignmentdatadata and calls getAssignmentPos,
     * which draws the question and closes the dialog. Any other reply hides the question area and
     * shows tv_noassignment.
     */
    private void Call_AssignmentData() {
        qadAssignmentsList = new ArrayList<>();
        String school_id = Shared.getString("schoolId");
        String student_id = Shared.getString("studentid");
        // The class is sent by name, looked up from the stored class id through
        // SchoolData.getclassesname.
        String class_id = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String appuserid = Shared.getString("appuserId");

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<assignmentdata> call = apiService.getassignmentdata("YOUR_API_KEY",
                "api/v1/study_assignment/get_qad", school_id, class_id, student_id, appuserid);
        call.enqueue(new Callback<assignmentdata>() {
            @Override
            public void onResponse(Call<assignmentdata> call, Response<assignmentdata> response) {
                if (response.code() == 200) {
                    if (response.body().getQadAssignment() != null) {
                        if (response.body().getQadAssignment().size() > 0) {
                            rl_que_mainview.setVisibility(View.VISIBLE);
                            tv_noassignment.setVisibility(View.GONE);
                            Shared.assignmentdatadata = response.body();

                            if (Shared.assignmentdatadata.getQadAssignment().size() > 0) {
                                // Narrows the list to the assignment this screen opened with,
                                // matched by its id.
                                getAssignmentPos(Shared.cur_assignmentdatadata.getId());
                            } else {
                                stopProDialog();
                                rl_que_mainview.setVisibility(View.GONE);
                                tv_noassignment.setVisibility(View.VISIBLE);
                            }

                        } else {
                            stopProDialog();
                            rl_que_mainview.setVisibility(View.GONE);
                            tv_noassignment.setVisibility(View.VISIBLE);
                        }
                    } else {
                        stopProDialog();
                        rl_que_mainview.setVisibility(View.GONE);
                        tv_noassignment.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A non-200 reply also dims both navigation cards, and the error body is read
                    // only when there is one.
                    stopProDialog();
                    tv_noassignment.setVisibility(View.VISIBLE);
                    rl_que_mainview.setVisibility(View.GONE);
                    cv_prv_que.setAlpha((float) 0.6);
                    cv_next_que.setAlpha((float) 0.6);
                    if (response.errorBody() != null) {
                        geterrormsg(response);
                    }
                }
            }

            @Override
            public void onFailure(Call<assignmentdata> call, Throwable t) {
                // On a transport failure the question area is hidden and the dialog closed, with
                // no message shown.
                rl_que_mainview.setVisibility(View.GONE);
                stopProDialog();
            }
        });

    }

    /**
     * Keeps only the first QAD assignment whose id equals assignmentid and writes that one-element
     * list back to the shared data, so index 0, where Shared.qad_assignmentpos was reset, is the
     * current assignment. Example: ids 5, 9 and 14 with assignmentid 9 leave [9]; with no match
     * the list becomes empty.
     */
    private void getAssignmentPos(int assignmentid) {
        List<QadAssignment> cur_qadAssignmentList;
        cur_qadAssignmentList = new ArrayList<>();

        for (int i = 0; i < Shared.assignmentdatadata.getQadAssignment().size(); i++) {
            if (Shared.assignmentdatadata.getQadAssignment().get(i).getId() == assignmentid) {
                cur_qadAssignmentList.add(Shared.assignmentdatadata.getQadAssignment().get(i));
                break;
            }
        }

        Shared.assignmentdatadata.setQadAssignment(cur_qadAssignmentList);
        Call_Assignment_Que_Ans();

    }

    /**
     * Closes the dialog before drawing the assignment; setAssignmentdata makes no network call of
     * its own.
     */
    private void Call_Assignment_Que_Ans() {
        stopProDialog();
        setAssignmentdata();

    }

    /**
     * Moves on after a written answer is saved: it shows the next question if one is left,
     * otherwise it opens the submit dialog, which needs a connection.
     */
    private void Call_Submit_Assignment_Que_Ans() {
        stopProDialog();
        if (Shared.cur_assignmentdatadata != null) {
            // Example: with 4 questions, positions 0 to 2 move to the next question, and at
            // position 3 the submit dialog opens instead.
            if (Shared.qad_assignment_que_pos < assignment_que_list.size() - 1) {
                Shared.qad_assignment_que_pos = Shared.qad_assignment_que_pos + 1;
                setquestion(Shared.qad_assignment_que_pos);
            } else {
                if (Functions.checkInternetConenction(RevisionPraticeActivity.this)) {
                    showSubmitAssignment();
                } else {
                    Toast.makeText(RevisionPraticeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Fills the header and builds assignment_qadQuestionslist by matching each practised
     * question's id against the QAD questions, keeping assignment order. Example: practised ids
     * [12, 30] against details [30, 12, 44] give the details for 12 and then 30, and 44 is left
     * out. The question at Shared.qad_assignment_que_pos is then drawn, or a toast appears when
     * nothing matched.
     */
    private void setAssignmentdata() {
        attechfiledetailsarr = new ArrayList<>();
        // The assignment name also replaces the app title written into tv_schoolname during
        // initview.
        strassignmentname = Shared.cur_assignmentdatadata.getName();
        tv_assignmentname.setText(strassignmentname);
        tv_schoolname.setText(strassignmentname);
        // The effort estimate is shown as returned, with " hour" appended.
        String efforttime = Shared.cur_assignmentdatadata.getEstimatedEfforts() + " hour";
        tv_que_time.setText(efforttime);

        assignment_que_list = Shared.cur_assignmentdatadata.getQuestions();

        qadQuestionslist = Shared.assignmentdatadata.getQadQuestions();
        qadConceptslist = Shared.assignmentdatadata.getQadConcepts();
        qadconceptcontentslist = Shared.assignmentdatadata.getQadConceptContents();

        assignment_qadQuestionslist = new ArrayList<>();

        if (assignment_que_list.size() > 0) {

            for (int i = 0; i < assignment_que_list.size(); i++) {

                int que_id = assignment_que_list.get(i).getQuestionId();
                // Every detail entry with a matching id is added, one entry per match.
                for (int k = 0; k < qadQuestionslist.size(); k++) {
                    if (que_id == qadQuestionslist.get(k).getId()) {
                        assignment_qadQuestionslist.add(qadQuestionslist.get(k));
                    }
                }
            }

            if (assignment_qadQuestionslist.size() > 0) {
                setquestion(Shared.qad_assignment_que_pos);
            } else {
                Toast.makeText(this, "Question Not Avialable", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Question Not Avialable", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Draws the question at cur_que_pos: navigation dimming, concept and track, counter, plain
     * question text, the options or the text input, and the attachments. The index must be valid
     * in both assignment_que_list and assignment_qadQuestionslist, and callers pass
     * Shared.qad_assignment_que_pos.
     */
    private void setquestion(int cur_que_pos) {

        user_que_answer = -1;
        // Cleared so that a question with no matching concept leaves them null instead of holding
        // the previous question's concept.
        Shared.cur_que_concepts = null;
        Shared.cur_que_qadConceptContent = null;

        // Dimming only marks the ends of the list, and the click handlers check the bounds
        // themselves. Example: with 5 questions, position 0 dims the previous card and position 4
        // dims the next card.
        if (cur_que_pos == 0) {
            cv_prv_que.setAlpha((float) 0.6);
        } else {
            cv_prv_que.setAlpha((float) 1);
        }
        if (cur_que_pos == assignment_que_list.size() - 1) {
            cv_next_que.setAlpha((float) 0.6);
        } else {
            cv_next_que.setAlpha((float) 1);
        }

        // tv_concept shows the track name of the question's concept, resolved through
        // getConcepttrack, not the concept's own name.
        que_concepts = getConcepts_name(assignment_qadQuestionslist.get(cur_que_pos).getConceptId());
        if (que_concepts != null) {
            que_qadConceptContent = get_que_qadconceptcontents(que_concepts.getId());
            Shared.cur_que_concepts = que_concepts;
            Shared.cur_que_qadConceptContent = que_qadConceptContent;
            String trackname = getConcepttrack(que_concepts.getTrackId());
            tv_concept.setText(trackname);
        }

        // The counter is 1-based: index 1 of 5 questions shows "2 of 5".
        int display_pos = cur_que_pos + 1;
        String curpos = "" + display_pos;
        String totalque = "" + assignment_qadQuestionslist.size();
        if (curpos.length() == 1) {
            curpos = "" + curpos;
        }
        if (totalque.length() == 1) {
            totalque = "" + totalque;
        }
        tv_current_que.setText(curpos + " of " + totalque);

        // From API 24 the Html.fromHtml overload that takes a flag is used, and the older one
        // below that. In both cases toString drops the markup, and the text is trimmed and
        // prefixed with the number and three spaces.
        if (Build.VERSION.SDK_INT >= 24) {
            tv_que_text.setText(display_pos + ".   " + Html.fromHtml(assignment_qadQuestionslist.get(cur_que_pos).getQuestionText(), Html.FROM_HTML_MODE_COMPACT).toString().trim());
        } else {
            tv_que_text.setText(display_pos + ".   " + Html.fromHtml(assignment_qadQuestionslist.get(cur_que_pos).getQuestionText()).toString().trim());
        }

        // Only the exact type "mcq" takes this branch; any other value is treated as a written
        // question.
        if (assignment_qadQuestionslist.get(cur_que_pos).getQuestionType().equals("mcq")) {

            rl_que_mcq.setVisibility(View.VISIBLE);
            rl_que_inputview.setVisibility(View.GONE);
            questionoptionslist = new ArrayList<>();
            savequestionoptionslist = new ArrayList<>();
            // assignmentMcqAnswer is reset here, so optionselect stays empty and the next line
            // writes an empty answer into the shared assignment's question; each visit to a
            // question therefore starts with no saved letter.
            assignmentMcqAnswer = null;
            String optionselect = "";
            if (assignmentMcqAnswer != null) {
                optionselect = assignmentMcqAnswer.getAnswer().toUpperCase();
            }

            // The index is Shared.qad_assignment_que_pos, into the question list of the narrowed
            // QAD assignment at Shared.qad_assignmentpos.
            Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).setAnswer(optionselect);

            // Each option with non-empty text becomes one entry with its letter, its text, the
            // selected flag from the question and the question's answer length. Empty options are
            // skipped, so the list holds zero to five entries in letter order, and both lists
            // receive the same objects.
            if (!assignment_qadQuestionslist.get(cur_que_pos).getOptionA().equals("")) {
                questionoption optiondata_A = null;
                optiondata_A = new questionoption();
                optiondata_A.setQue_index("A");
                optiondata_A.setQue_text(assignment_qadQuestionslist.get(cur_que_pos).getOptionA());
                optiondata_A.setQue_select(assignment_qadQuestionslist.get(cur_que_pos).getSetOption_A_Select());
                optiondata_A.setAnswer_length(assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length());
                questionoptionslist.add(optiondata_A);
                savequestionoptionslist.add(optiondata_A);
            }
            if (!assignment_qadQuestionslist.get(cur_que_pos).getOptionB().equals("")) {
                questionoption optiondata_B = null;
                optiondata_B = new questionoption();
                optiondata_B.setQue_index("B");
                optiondata_B.setQue_text(assignment_qadQuestionslist.get(cur_que_pos).getOptionB());
                optiondata_B.setQue_select(assignment_qadQuestionslist.get(cur_que_pos).getSetOption_B_Select());
                optiondata_B.setAnswer_length(assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length());
                questionoptionslist.add(optiondata_B);
                savequestionoptionslist.add(optiondata_B);
            }
            if (!assignment_qadQuestionslist.get(cur_que_pos).getOptionC().equals("")) {
                questionoption optiondata_C = null;
                optiondata_C = new questionoption();
                optiondata_C.setQue_index("C");
                optiondata_C.setQue_text(assignment_qadQuestionslist.get(cur_que_pos).getOptionC());
                optiondata_C.setQue_select(assignment_qadQuestionslist.get(cur_que_pos).getSetOption_C_Select());
                optiondata_C.setAnswer_length(assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length());
                questionoptionslist.add(optiondata_C);
                savequestionoptionslist.add(optiondata_C);
            }
            if (!assignment_qadQuestionslist.get(cur_que_pos).getOptionD().equals("")) {
                questionoption optiondata_D = null;
                optiondata_D = new questionoption();
                optiondata_D.setQue_index("D");
                optiondata_D.setQue_text(assignment_qadQuestionslist.get(cur_que_pos).getOptionD());
                optiondata_D.setQue_select(assignment_qadQuestionslist.get(cur_que_pos).getSetOption_D_Select());
                optiondata_D.setAnswer_length(assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length());
                questionoptionslist.add(optiondata_D);
                savequestionoptionslist.add(optiondata_D);
            }
            if (!assignment_qadQuestionslist.get(cur_que_pos).getOptionE().equals("")) {
                questionoption optiondata_E = null;
                optiondata_E = new questionoption();
                optiondata_E.setQue_index("E");
                optiondata_E.setQue_text(assignment_qadQuestionslist.get(cur_que_pos).getOptionE());
                optiondata_E.setQue_select(assignment_qadQuestionslist.get(cur_que_pos).getSetOption_E_Select());
                optiondata_E.setAnswer_length(assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length());
                questionoptionslist.add(optiondata_E);
                savequestionoptionslist.add(optiondata_E);
            }


            if (questionoptionslist.size() > 0) {
                //MCQ adapter
                String get_ans_option = Shared.assignmentdatadata.getQadAssignment().get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).getAnswer();
                // The saved letter becomes an index, A to 0 up to E to 4, compared
                // case-insensitively; any other value leaves user_que_answer at -1 and the submit
                // card dimmed.
                if (get_ans_option.equalsIgnoreCase("A")) {
                    user_que_answer = 0;
                } else if (get_ans_option.equalsIgnoreCase("B")) {
                    user_que_answer = 1;
                } else if (get_ans_option.equalsIgnoreCase("C")) {
                    user_que_answer = 2;
                } else if (get_ans_option.equalsIgnoreCase("D")) {
                    user_que_answer = 3;
                } else if (get_ans_option.equalsIgnoreCase("E")) {
                    user_que_answer = 4;
                }

                if (user_que_answer == -1) {
                    cv_submitans.setAlpha((float) 0.6);
                } else {
                    cv_submitans.setAlpha((float) 1);
                }


                // The adapter receives the saved letter and studyStudentMfrResponse along with the
                // options. The listener below keeps the answer state for submission, and that
                // state depends on whether the question takes more than one answer.
                mcqadapterdata = new RevisionMcqadapter(this, get_ans_option, questionoptionslist,
                        studyStudentMfrResponse,
                        new customitemclicklistener() {
                            @Override
                            public void onItemClick(View view, int pos) {
                                // For more than one answer, the selection is rebuilt on each tap
                                // from every option's selected flag, using the cur_que_pos
                                // captured when the question was drawn. Example: A and C flagged
                                // give "A,C" and enable submit; none flagged give an empty string
                                // and dim it.
                                if (assignment_qadQuestionslist.get(cur_que_pos).getAnswer_length() > 1) {
                                    boolean is_anyoptionselect = false;
                                    multimcqans = "";
                                    for (int k = 0; k < questionoptionslist.size(); k++) {
                                        if (questionoptionslist.get(k).getQue_select()) {
                                            is_anyoptionselect = true;

                                            if (multimcqans.equalsIgnoreCase("")) {
                                                multimcqans = questionoptionslist.get(k).getQue_index();
                                            } else {
                                                multimcqans = multimcqans + "," + questionoptionslist.get(k).getQue_index();
                                            }
                                        }
                                    }
                                    if (is_anyoptionselect) {
                                        cv_submitans.setAlpha((float) 1);
                                    } else {
                                        cv_submitans.setAlpha((float) 0.6);
                                    }
                                } else {
                                    // For a single answer, tapping the chosen index again clears
                                    // it, and any other tap selects that index; multimcqans is
                                    // emptied so Call_MCQ_SubmitAnswer takes the single-letter
                                    // path.
                                    multimcqans = "";
                                    if (pos == user_que_answer) {
                                        user_que_answer = -1;
                                        cv_submitans.setAlpha((float) 0.6);
                                    } else {
                                        user_que_answer = pos;
                                        cv_submitans.setAlpha((float) 1);
                                    }
                                }

                            }
                        });
                rv_que_mcq.setAdapter(mcqadapterdata);

            }
        } else { // Des Question Type
            // Written question: the input replaces the options. With assignmentDesAnswer reset, no
            // earlier text is filled in, so the submit card starts dimmed.
            rl_que_mcq.setVisibility(View.GONE);
            rl_que_inputview.setVisibility(View.VISIBLE);
            assignmentDesAnswer = null;
            if (assignmentDesAnswer != null) {
                String desanswer_str = assignmentDesAnswer.getAnswerText();
                if (desanswer_str != null) {
                    if (!desanswer_str.equalsIgnoreCase("")) {
                        Spanned sp = Html.fromHtml(desanswer_str);
                        et_descanswer.setText(sp, TextView.BufferType.SPANNABLE);
                        et_descanswer.setSelection(et_descanswer.getText().length());
                        cv_submitans.setAlpha(1);
                    } else {
                        cv_submitans.setAlpha((float) 0.6);
                    }
                }
            } else {
                cv_submitans.setAlpha((float) 0.6);
            }
        }


        // Clearing the adapter first keeps the previous question's files from showing when this
        // question has none.
        rv_que_attechment.setAdapter(null);
        if (assignment_qadQuestionslist.get(cur_que_pos).getAttachments() != null) {
            qadQuestionAttechmentsist = new ArrayList<>();

            //Add Attachment
            for (int k = 0; k < assignment_qadQuestionslist.get(cur_que_pos).getAttachments().size(); k++) {
                // Only attachments with both a stored and an original file name are listed, and
                // setquestionfile runs only when at least one remains.
                if (!assignment_qadQuestionslist.get(cur_que_pos).getAttachments().get(k).getFileName().equals("") &&
                        !assignment_qadQuestionslist.get(cur_que_pos).getAttachments().get(k).getOriginalFileName().equals("")) {
                    qadQuestionAttechmentsist.add(assignment_qadQuestionslist.get(cur_que_pos).getAttachments().get(k));
                }
            }


            if (qadQuestionAttechmentsist.size() > 0) {
                setquestionfile(qadQuestionAttechmentsist);
            }
        }
    }


    //Show Checking Que Ans
    private void check_multi_Que_Ans_Correct(Question ques, String user_ansoption) {
        // Finds the first correct-answer entry for the question's id in studyStudentMfrResponse
        // and compares it, case-insensitively, with the joined letters as whole strings, so letter
        // order matters; multimcqans lists letters in option order. Example: stored "a,c" against
        // "A,C" is correct, and against "A" is wrong. No alert appears when the question has no
        // entry.
        boolean isfind = false;
        String correctoption = "";
        for (int p = 0; p < studyStudentMfrResponse.getCorrectAnswers().size(); p++) {
            if (studyStudentMfrResponse.getCorrectAnswers().get(p).getQuestionId() == ques.getQuestionId()) {
                isfind = true;
                correctoption = studyStudentMfrResponse.getCorrectAnswers().get(p).getCorrectOption();
                break;
            }
        }

        if (isfind) {
            if (correctoption.equalsIgnoreCase(user_ansoption)) {
                showAnswerCheckAlert("Correct");
            } else {
                showAnswerCheckAlert("Wrong");
            }
        }


    }

    //Show Checking Que Ans
    private void check_Que_Ans_Correct(Question ques, String user_ansoption) {
        // Same lookup and comparison as check_multi_Que_Ans_Correct, here for a single letter such
        // as "B"; a question without an entry gets no alert.
        boolean isfind = false;
        String correctoption = "";
        for (int p = 0; p < studyStudentMfrResponse.getCorrectAnswers().size(); p++) {
            if (studyStudentMfrResponse.getCorrectAnswers().get(p).getQuestionId() == ques.getQuestionId()) {
                isfind = true;
                correctoption = studyStudentMfrResponse.getCorrectAnswers().get(p).getCorrectOption();
                break;
            }
        }

        if (isfind) {
            if (correctoption.equalsIgnoreCase(user_ansoption)) {
                showAnswerCheckAlert("Correct");
            } else {
                showAnswerCheckAlert("Wrong");
            }
        }


    }


    /**
     * Returns the first saved multiple-choice answer in Shared.assignmentAnswer for que_id, or
     * null when the list is null, empty or has no match. Shared.assignmentAnswer must already have
     * been set by getSubmitAnswer.
     */
    private AssignmentMcqAnswer get_Assignment_Que_ans(int que_id) {
        AssignmentMcqAnswer mcqAnswer = null;
        if (Shared.assignmentAnswer.getMcqAnswers() != null) {
            if (Shared.assignmentAnswer.getMcqAnswers().size() > 0) {
                for (int k = 0; k < Shared.assignmentAnswer.getMcqAnswers().size(); k++) {
                    if (Shared.assignmentAnswer.getMcqAnswers().get(k).getQuestionId() == que_id) {
                        mcqAnswer = Shared.assignmentAnswer.getMcqAnswers().get(k);
                        break;
                    }
                }
            }
        }

        return mcqAnswer;
    }

    /**
     * Written-answer counterpart of get_Assignment_Que_ans: it searches the saved written answers
     * by question id and returns null in the same cases.
     */
    private AssignmentDesAnswer get_Assignment_Que_ans_Desc(int que_id) {
        AssignmentDesAnswer mcqAnswer = null;
        if (Shared.assignmentAnswer.getDesAnswers() != null) {
            if (Shared.assignmentAnswer.getDesAnswers().size() > 0) {
                for (int k = 0; k < Shared.assignmentAnswer.getDesAnswers().size(); k++) {
                    if (Shared.assignmentAnswer.getDesAnswers().get(k).getQuestionId() == que_id) {
                        mcqAnswer = Shared.assignmentAnswer.getDesAnswers().get(k);
                        break;
                    }
                }
            }
        }

        return mcqAnswer;
    }

    /**
     * Returns the first concept content whose concept id equals id, or null when none does.
     */
    private QadConceptContent get_que_qadconceptcontents(int id) {
        QadConceptContent qadConceptContent = null;
        for (int k = 0; k < qadconceptcontentslist.size(); k++) {
            if (qadconceptcontentslist.get(k).getConceptId() == id) {
                qadConceptContent = qadconceptcontentslist.get(k);
                break;
            }
        }
        return qadConceptContent;
    }

    /**
     * Returns the first concept with the given id, or null when the list is null, empty or has no
     * match.
     */
    private QadConcept getConcepts_name(int concept_id) {
        QadConcept concepts = null;
        if (qadConceptslist != null) {
            if (qadConceptslist.size() > 0) {
                for (int k = 0; k < qadConceptslist.size(); k++) {
                    if (concept_id == qadConceptslist.get(k).getId()) {
                        concepts = qadConceptslist.get(k);
                        return concepts;
                    }
                }
            }
        }
        return concepts;
    }

    /**
     * Reads the "error_desc" field from the JSON error body; a body that is not JSON or cannot be
     * read is only logged. The error body can be read once, through string().
     */
    private void geterrormsg(Response<assignmentdata> response) {
        JSONObject jObjError;
        try {
            jObjError = new JSONObject(response.errorBody().string());
            String errormsg = jObjError.getString("error_desc");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Dispatches by comparing the clicked view with the stored views. Several branches change
     * Shared.qad_assignment_que_pos or Shared.qad_assignmentpos, which setquestion and the submit
     * calls read.
     */
    @Override
    public void onClick(View v) {
        if (v == rlback) {
            finish();
        } else if (v == img_mark_unmark_view) {
            // Unmarking needs the revision item id for this question and assignment.
            // getCounceptViewID returns an empty string when studyStudentMfrResponse is not loaded
            // or has no matching item, and the confirm dialog is shown in either case.
            que_concepts = getConcepts_name(assignment_qadQuestionslist.get(Shared.qad_assignment_que_pos).getConceptId());

            int que_id = assignment_qadQuestionslist.get(Shared.qad_assignment_que_pos).getId();
            int assignment_id = Shared.cur_assignmentdatadata.getId();
            String view_revision_id = getCounceptViewID(que_id, assignment_id);

            showUnmarkQuestionalert(view_revision_id);


        } else if (v == img_referesh) {
            // Requests the assignment data again. The question position is not reset, so the
            // current question is drawn again when the reply arrives.
            if (Functions.checkInternetConenction(Shared.activity)) {
                Call_AssignmentData();
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else if (v == img_preview) {
            // Goes back to the first question of the previous assignment entry; at entry 0 it only
            // resets the position.
            Shared.qad_assignment_que_pos = 0;
            if (Shared.qad_assignmentpos != 0) {
                Shared.qad_assignmentpos = Shared.qad_assignmentpos - 1;
                Call_Assignment_Que_Ans();
            }
        } else if (v == img_close) {
            rl_attachmentview.setVisibility(View.GONE);

            // Playback is stopped only when a player exists and is playing, so closing the viewer
            // without a video does nothing else.
            if (videoView.getPlayer() != null) {
                if (videoView.getPlayer().isPlaying()) {
                    videoView.getPlayer().stop();
                }
            }

        } else if (v == img_next) {
            // Resets to the first question and closes the screen only while
            // Shared.qad_assignmentpos is below the last assignment index.
            Shared.qad_assignment_que_pos = 0;
            if (Shared.qad_assignmentpos < Shared.assignmentdatadata.getQadAssignment().size() - 1) {
                finish();
            }
        } else if (v == btn_prv_que) {

            // The written answer is cleared before moving, so text typed for one question does not
            // carry over to another.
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
                // The upper bound comes from the shared question list, the list that
                // assignment_que_list was set from.
                if (Shared.qad_assignment_que_pos < Shared.cur_assignmentdatadata.getQuestions().size() - 1) {
                    Shared.qad_assignment_que_pos = Shared.qad_assignment_que_pos + 1;
                    setquestion(Shared.qad_assignment_que_pos);
                }
            }
        } else if (v == ll_assignmentdetails) {
            Intent intent = new Intent(this, AssignmentList.class);
            startActivity(intent);
        } else if (v == cv_submit_assignment) {
            // Opens the same confirm dialog that appears after the last written answer is saved.
            showSubmitAssignment();
        } else if (v == cv_retake) {
            // The server clears the assignment's answers; those of the questions not marked for
            // revision are then saved again, so only the marked ones are taken anew.
            Call_RetakeTraing();
        } else if (v == img_zoom_inout) {
            // Zoom toggles between the saved layout and MATCH_PARENT. prv_params is taken just
            // before enlarging, so restoring puts back whatever layout the viewer had at that
            // moment.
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
            // The flag is set before the connection check, so even a tap while offline sets it.
            Shared.callRevisionData = true;


            if (Functions.checkInternetConenction(Shared.activity)) {
                // The alpha comparison works because both sides are the same float constant that
                // the other code sets. An enabled tap checks a multiple-choice answer or shows the
                // tutor notice for a written one. A dimmed tap asks for a selection on a
                // multiple-choice question but still shows the notice for a written question.
                if (cv_submitans.getAlpha() != (float) 0.6) {
                    if (rl_que_mcq.getVisibility() == View.VISIBLE) {
                        Call_MCQ_SubmitAnswer();
                    } else {
                        showAnswerCheckAlert("Desc");
                    }
                } else {
                    if (rl_que_mcq.getVisibility() == View.VISIBLE) {
                        Toast.makeText(this, "Select Answer", Toast.LENGTH_LONG).show();
                    } else {
                        showAnswerCheckAlert("Desc");
                    }
                }
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }

        } else if (v == ll_conceptdetails) {
            // Concept details open without extras; setquestion has stored the current concept and
            // its content in Shared beforehand.
            Intent intent = new Intent(this, ConceptDetails.class);
            startActivity(intent);
        }

    }

    /**
     * Checks the chosen answer on the device only, and nothing is sent to the server here. Without
     * studyStudentMfrResponse it requests that data again and asks the student to retry, since the
     * correct options come from it.
     */
    private void Call_MCQ_SubmitAnswer() {
        if (studyStudentMfrResponse == null) {
            call_study_student_mfr();
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        String school_id = Shared.getString("schoolId");

        String user_ans = "";

        // A non-empty multimcqans means a question that takes several answers; otherwise the index
        // maps to a letter, 0 to A through 4 to E.
        if (!multimcqans.equalsIgnoreCase("")) {
            user_ans = multimcqans;
            check_multi_Que_Ans_Correct(
                    Shared.cur_assignmentdatadata.getQuestions().get(Shared.qad_assignment_que_pos), user_ans);
        } else {
            if (user_que_answer == 0) {
                user_ans = "A";
            } else if (user_que_answer == 1) {
                user_ans = "B";
            } else if (user_que_answer == 2) {
                user_ans = "C";
            } else if (user_que_answer == 3) {
                user_ans = "D";
            } else if (user_que_answer == 4) {
                user_ans = "E";
            }
            check_Que_Ans_Correct(
                    Shared.cur_assignmentdatadata.getQuestions().get(Shared.qad_assignment_que_pos), user_ans);
        }
    }

    /**
     * Saves one written answer with status "saved": the editor text as HTML, plus the grade,
     * marks, result and remarks of assignmentDesAnswer when that field is set. On a 200 reply it
     * moves on through Call_Submit_Assignment_Que_Ans, or shows the server message when the reply
     * flags an error.
     */
    private void Call_DESC_SubmitAnswer() {
        String school_id = Shared.getString("schoolId");

        // The assignment and question ids come from the narrowed QAD assignment, indexed by the
        // shared positions.
        int assignment_id = Shared.assignmentdatadata.
                getQadAssignment().get(Shared.qad_assignmentpos).getId();
        int que_id = Shared.assignmentdatadata.getQadAssignment().
                get(Shared.qad_assignmentpos).getQuestions().get(Shared.qad_assignment_que_pos).getQuestionId();
        String student_id = Shared.getString("studentid");

        String answerText = "";

        // Html.toHtml keeps the editor's formatting spans as markup; text that is blank after
        // trimming is sent as an empty string.
        if (!et_descanswer.getText().toString().trim().equals("")) {
            answerText = Html.toHtml(et_descanswer.getText());
        } else {
            answerText = "";
        }

        String id = "";
        String grade_obtain = "";
        int mark_obtain = 0;
        int result = 0;
        String remarks = "";

        if (assignmentDesAnswer != null) {
            id = "" + assignmentDesAnswer.getId();
            grade_obtain = assignmentDesAnswer.getGradeObtained();
            mark_obtain = assignmentDesAnswer.getMarksObtained();
            result = assignmentDesAnswer.getResult();
            remarks = assignmentDesAnswer.getRemarks();
        }


        SubmitAnswerRequest submitAnswerRequest = new SubmitAnswerRequest();
        submitAnswerRequest.setCurrentAssignmentId(assignment_id);
        submitAnswerRequest.setCurrentSchoolId(school_id);
        submitAnswerRequest.setCurrentStudentId(student_id);
        submitAnswerRequest.setStatus("saved");
        List<DesAnswer> desAnswerslist = new ArrayList<>();

        DesAnswer desAnswer = new DesAnswer();
        desAnswer.setId("");
        desAnswer.setAssignmentId(assignment_id);
        desAnswer.setStudentId(student_id);
        desAnswer.setQuestionId(que_id);
        desAnswer.setAnswerText(answerText);
        desAnswer.setResult(result);
        desAnswer.setRemarks(remarks);
        desAnswer.setGradeObtained(grade_obtain);
        desAnswer.setMarksObtained(mark_obtain);

        desAnswerslist.add(desAnswer);

        submitAnswerRequest.setDesAnswers(desAnswerslist);
        submitAnswerRequest.setMcqAnswers(new ArrayList<McqAnswer>());

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<submitanswerresponse> call = apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers", submitAnswerRequest);
        call.enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {
                stopProDialog();
                if (response.code() == 200) {
                    // When assignmentMcqAnswer is set, the reply moves on without its error flag
                    // being read.
                    if (assignmentMcqAnswer != null) {
                        Call_Submit_Assignment_Que_Ans();
                    } else {
                        if (!response.body().getError()) {
                            Call_Submit_Assignment_Que_Ans();
                        } else {
                            String errormsg = response.body().getMessage();
                            Toast.makeText(RevisionPraticeActivity.this, errormsg, Toast.LENGTH_LONG).show();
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
     * Marks the whole assignment as submitted, sending status "submitted" with empty answer lists
     * since the answers were saved earlier. On success both shared positions go back to 0 and the
     * success alert appears, whose button closes the screen; an error reply shows its message
     * instead.
     */
    private void Call_SubmitAssignment() {
        String school_id = Shared.getString("schoolId");

        int assignment_id = Shared.assignmentdatadata.
                getQadAssignment().get(Shared.qad_assignmentpos).getId();
        String student_id = Shared.getString("studentid");

        SubmitAnswerRequest submitAnswerRequest = new SubmitAnswerRequest();
        submitAnswerRequest.setCurrentAssignmentId(assignment_id);
        submitAnswerRequest.setCurrentSchoolId(school_id);
        submitAnswerRequest.setCurrentStudentId(student_id);
        submitAnswerRequest.setStatus("submitted");
        submitAnswerRequest.setMcqAnswers(new ArrayList<McqAnswer>());
        submitAnswerRequest.setDesAnswers(new ArrayList<DesAnswer>());

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<submitanswerresponse> call = apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers", submitAnswerRequest);
        call.enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {
                stopProDialog();
                if (response.code() == 200) {
                    String errormsg = response.body().getMessage();
                    if (!response.body().getError()) {
                        Shared.qad_assignment_que_pos = 0;
                        Shared.qad_assignmentpos = 0;
                        showSuccessAlert();
                    } else {
                        Toast.makeText(RevisionPraticeActivity.this, errormsg, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<submitanswerresponse> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    //Select Image Video Audio
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles picker results only: the request code must match, the result must be OK, and the
        // intent must not be null.
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK && intent != null) {
            // mediaFiles is replaced by the returned selection, and the next picker opens with it
            // as the preselection.
            mediaFiles.clear();
            mediaFiles.addAll(intent.<MediaFile>getParcelableArrayListExtra("MEDIA_FILES"));

            attechfiledetailsarr = new ArrayList<>();
            if (attechfiledetailsarr == null) {
                attechfiledetailsarr = new ArrayList<>();
            }
            // Each picked path becomes a file record with the name after the last '/', the
            // last-modified time and a readable size from getFileSize. Example:
            // "/storage/x/clip.mp4" gives the name "clip.mp4".
            for (int i = 0; i < mediaFiles.size(); i++) {
                attechfiledetail pojo = new attechfiledetail();
                String filesPath = mediaFiles.get(i).getPath();
                pojo.setFilespath(filesPath);
                File f = new File(filesPath);
                String subString = filesPath.substring(filesPath.lastIndexOf("/") + 1);
                pojo.setAttechid("");
                pojo.setFilename(subString);
                pojo.setFilecreate("" + f.lastModified());
                pojo.setFilesize("" + getFileSize(f));
                attechfiledetailsarr.add(pojo);
            }

            // Each record is appended to the upload strip after the existing entries, so files
            // from earlier picks stay listed; the adapter is notified once, after the last record.
            if (attechfiledetailsarr != null) {
                if (attechfiledetailsarr.size() > 0) {
                    for (int i = 0; i < attechfiledetailsarr.size(); i++) {
                        questionfile questionfile = new questionfile();
                        questionfile.setFilename(attechfiledetailsarr.get(i).getFilename());
                        upload_questionfileslist.add(questionfile);
                        if (i == attechfiledetailsarr.size() - 1) {
                            uploadqueattechadapterdata.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }


    /**
     * Formats a file size in powers of 1024 with up to two decimals, picking the unit from the
     * base-2 logarithm of the length.
     */
    public static String getFileSize(File file) {
        // log2 of zero is undefined, so empty files are reported directly
        if (file.length() <= 0) {
            return "0 B";
        }
        String size;
        // "#.##" keeps up to two decimals and drops trailing zeros, so 1.50 prints as 1.5.
        DecimalFormat df = new DecimalFormat("#.##");
        String[] units = {" B", " KB", " MB", " GB", " TB", " PB", " EB", " ZB", " YB"};
        // The length is used as a long, so files of 2 GiB or more are sized as well.
        int digitGroups = (int) (log2(file.length()) / 10);
        // Example: 1536 bytes give a log2 of about 10.58, so digitGroups is 1 and 1536 / 1024
        // prints as "1.5 KB"; 1000 bytes give about 9.97, so digitGroups is 0 and the result is
        // "1000 B". A long stays below 2^63, so digitGroups is at most 6 and the unit index stays
        // in range.
        size = df.format(file.length() / Math.pow(2, 10 * digitGroups)) + units[digitGroups];
        return size;
    }


    /**
     * Base-2 logarithm computed as the ratio of natural logarithms; getFileSize passes only
     * positive lengths.
     */
    public static double log2(long N) {
        return (Math.log(N) / Math.log(2));
    }


    /**
     * Confirms submission. The attempted and total counts both come from the size of the shared
     * question list, so they are equal: 4 questions give "4 of 4", and no questions give "00 of
     * 0", because only the attempted count is padded for zero.
     */
    private void showSubmitAssignment() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_submitdata);
        AppCompatButton btnno = (AppCompatButton) dialog.findViewById(R.id.btn_no);
        AppCompatButton btnyes = (AppCompatButton) dialog.findViewById(R.id.btn_yes);
        AppCompatTextView tvmsg = (AppCompatTextView) dialog.findViewById(R.id.tvmsg);


        int attmptque = Shared.cur_assignmentdatadata.getQuestions().size();
        String attemptque = "" + attmptque;
        String totalque = "" + Shared.cur_assignmentdatadata.getQuestions().size();

        if (attmptque == 0) {
            attemptque = "00";
        }

        if (attemptque.length() == 1) {
            attemptque = "" + attemptque;
        }
        if (totalque.length() == 1) {
            totalque = "" + totalque;
        }

        tvmsg.setText("You have attempted " + attemptque + " of " + totalque + " questions.\nDo you want to submit assignment now?");


        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Yes submits when online and shows a toast otherwise. The dialog is dismissed in both
        // cases, so after an offline tap the dialog has to be opened again.
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Functions.checkInternetConenction(RevisionPraticeActivity.this)) {
                    Call_SubmitAssignment();
                } else {
                    Toast.makeText(RevisionPraticeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Returns the name of the first track in Shared.appmetadata with the given id, or an empty
     * string when the metadata or its track list is null or nothing matches; it reads only shared
     * data, so it can be static.
     */
    public static String getConcepttrack(int countrackid) {
        String concepttrack = "";
        if (Shared.appmetadata != null) {
            List<Track> tracklist = Shared.appmetadata.getTrack();
            if (tracklist != null) {
                for (int k = 0; k < tracklist.size(); k++) {
                    if (countrackid == tracklist.get(k).getId()) {
                        concepttrack = tracklist.get(k).getName();
                        break;
                    }
                }
            }
        }
        return concepttrack;
    }


    /**
     * Pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Down and move events are consumed by the viewer, so they are not passed on; every other
     * action returns false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                return true;
            default:
                return false;
        }
    }


    /**
     * Scans every item without stopping early and returns true if any item matches both ids.
     * Requires Shared.savestudyStudentMfrResponse to be loaded before this screen opens, except
     * for a practice run (extra "allquestions"), which takes every question.
     */
    private Boolean CheckRevisionQuestion(int cur_assignment_id, int cur_que_id) {
        // Example for the scan below: items (assignment 7, question 3) and (7, 5) make (7, 5) a
        // revision question, but not (8, 5), because both ids must match in the same item.
        if (getIntent().getBooleanExtra("allquestions", false)) return true;
        Boolean isRevision = false;

        for (int k = 0; k < Shared.savestudyStudentMfrResponse.getItems().size(); k++) {
            if (Shared.savestudyStudentMfrResponse.getItems().get(k).getAssignmentId() == cur_assignment_id) {
                if (Shared.savestudyStudentMfrResponse.getItems().get(k).getQuestionId() == cur_que_id) {
                    isRevision = true;
                }
            }
        }

        return isRevision;
    }

    /**
     * Asks the server to reset the assignment for this student. On a 200 reply it starts the
     * resave chain at index 0 of getAssignment_que_list. The progress dialog is closed before the
     * chain starts, so the resaves run without it, and a failure only closes the dialog.
     */
    private void Call_RetakeTraing() {
        String student_id = Shared.getString("studentid");
        String assignment_id = "" + Shared.cur_assignmentdatadata.getId();

        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);

        Call<successcall> call = apiService.retaketest("YOUR_API_KEY",
                "api/v1/study_assignment/retake_test",
                "YOUR_SCHOOL_ID",
                student_id,
                assignment_id
        );
        call.enqueue(new Callback<successcall>() {
            @Override
            public void onResponse(Call<successcall> call, Response<successcall> response) {
                stopProDialog();
                if (response.code() == 200) {
                    resubmitanswerpos = 0;
                    // An assignment whose questions are all marked has nothing to resave, so the
                    // chain does not start.
                    if (getAssignment_que_list.size() > 0) {
                        SubMitNoneRevisionAnswer(getAssignment_que_list.get(0));
                    }
                }

            }

            @Override
            public void onFailure(Call<successcall> call, Throwable t) {
                stopProDialog();
            }
        });

    }

    /**
     * One step of the resave chain: it decides the question's type, looks up the student's saved
     * answer of that type and sends it. The send's callback starts the next step, so only one
     * request is open at a time. Example: unmarked [q1 answered, q2 unanswered, q3 answered] sends
     * q1; its reply moves to q2, which has nothing and passes straight to q3; q3's reply ends the
     * chain at index 3.
     */
    private void SubMitNoneRevisionAnswer(Question question) {

        Boolean isMCQ = false;

        isMCQ = getQuestionType(question);

        if (isMCQ) {

            // These lookups overwrite the same fields that setquestion resets and that
            // Call_DESC_SubmitAnswer and its callback read.
            assignmentMcqAnswer = get_Assignment_Que_ans(question.getQuestionId());

            if (assignmentMcqAnswer != null) {
                Call_Resubmit_MCQ_SubmitAnswer(assignmentMcqAnswer);
            }
        } else {
            assignmentDesAnswer = get_Assignment_Que_ans_Desc(question.getQuestionId());
            if (assignmentDesAnswer != null) {
                Call_Resubmit_DESC_SubmitAnswer(assignmentDesAnswer);
            }
        }
        // A question left unanswered has nothing to save again, so the next one follows at once.
        if ((isMCQ ? assignmentMcqAnswer : assignmentDesAnswer) == null && ++resubmitanswerpos < getAssignment_que_list.size()) {
            SubMitNoneRevisionAnswer(getAssignment_que_list.get(resubmitanswerpos));
        }

    }

    /**
     * Returns true when the first QAD question with the same id has type "mcq" in any letter case;
     * an id with no detail entry counts as a written question.
     */
    private Boolean getQuestionType(Question question) {
        Boolean isMCQ = false;

        for (int i = 0; i < Shared.assignmentdatadata.getQadQuestions().size(); i++) {
            if (Shared.assignmentdatadata.getQadQuestions().get(i).getId() == question.getQuestionId()) {
                if (Shared.assignmentdatadata.getQadQuestions().get(i).getQuestionType().equalsIgnoreCase("mcq")) {
                    isMCQ = true;
                }
                break;
            }

        }

        return isMCQ;
    }

    /**
     * Resends one saved multiple-choice answer with status "saved", copying its letter, grade,
     * marks and result and sending an empty id. A 200 reply moves the chain on, and any other
     * status code ends the chain with no message. A transport failure shows a toast and still
     * moves on, so later answers are not held up.
     */
    private void Call_Resubmit_MCQ_SubmitAnswer(AssignmentMcqAnswer cur_mcqans) {

        String answer = cur_mcqans.getAnswer();
        int assignmentId = cur_mcqans.getAssignmentId();
        String gradeObtained = "" + cur_mcqans.getGradeObtained();
        int marksObtained = cur_mcqans.getMarksObtained();
        int questionId = cur_mcqans.getQuestionId();
        int result = cur_mcqans.getResult();
        String student_id = Shared.getString("studentid");


        SubmitAnswerRequest submitAnswerRequest = new SubmitAnswerRequest();
        submitAnswerRequest.setCurrentAssignmentId(assignmentId);
        submitAnswerRequest.setCurrentSchoolId("YOUR_SCHOOL_ID");
        submitAnswerRequest.setCurrentStudentId(student_id);
        submitAnswerRequest.setStatus("saved");
        List<McqAnswer> mcqAnswerslist = new ArrayList<>();


        McqAnswer mcqAnswer = new McqAnswer();
        mcqAnswer.setAnswer(answer);
        mcqAnswer.setAssignmentId(assignmentId);
        mcqAnswer.setGradeObtained(gradeObtained);
        mcqAnswer.setId("");
        mcqAnswer.setMarksObtained(marksObtained);
        mcqAnswer.setResult(result);
        mcqAnswer.setQuestionId(questionId);
        mcqAnswer.setStudentId(student_id);
        mcqAnswerslist.add(mcqAnswer);

        submitAnswerRequest.setMcqAnswers(mcqAnswerslist);
        submitAnswerRequest.setDesAnswers(new ArrayList<DesAnswer>());

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<submitanswerresponse> call = apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers", submitAnswerRequest);
        call.enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {


                if (response.code() == 200) {

                    // Resubmit the next non-revision answer in sequence
                    resubmitanswerpos += 1;
                    if (resubmitanswerpos < getAssignment_que_list.size()) {
                        SubMitNoneRevisionAnswer(getAssignment_que_list.get(resubmitanswerpos));
                    }
                }
            }


            @Override
            public void onFailure(Call<submitanswerresponse> call, Throwable t) {
                Toast.makeText(RevisionPraticeActivity.this, "An earlier answer could not be saved again", Toast.LENGTH_SHORT).show();
                resubmitanswerpos += 1;
                if (resubmitanswerpos < getAssignment_que_list.size()) {
                    SubMitNoneRevisionAnswer(getAssignment_que_list.get(resubmitanswerpos));
                }
            }
        });
    }

    /**
     * Resends one saved written answer the same way as Call_Resubmit_MCQ_SubmitAnswer, copying the
     * text, remarks, grade, marks and result, with the same handling of 200, other codes and
     * failures.
     */
    private void Call_Resubmit_DESC_SubmitAnswer(AssignmentDesAnswer cur_des_answer) {


        int assignmentId = cur_des_answer.getAssignmentId();
        String gradeObtained = "" + cur_des_answer.getGradeObtained();
        int marksObtained = cur_des_answer.getMarksObtained();
        int questionId = cur_des_answer.getQuestionId();
        int result = cur_des_answer.getResult();
        String student_id = Shared.getString("studentid");
        String remarks = cur_des_answer.getRemarks();
        String answerText = cur_des_answer.getAnswerText();


        SubmitAnswerRequest submitAnswerRequest = new SubmitAnswerRequest();
        submitAnswerRequest.setCurrentAssignmentId(assignmentId);
        submitAnswerRequest.setCurrentSchoolId("YOUR_SCHOOL_ID");
        submitAnswerRequest.setCurrentStudentId(student_id);
        submitAnswerRequest.setStatus("saved");
        List<DesAnswer> desAnswerslist = new ArrayList<>();


        DesAnswer desAnswer = new DesAnswer();
        desAnswer.setId("");
        desAnswer.setAssignmentId(assignmentId);
        desAnswer.setStudentId(student_id);
        desAnswer.setQuestionId(questionId);
        desAnswer.setAnswerText(answerText);
        desAnswer.setResult(result);
        desAnswer.setRemarks(remarks);
        desAnswer.setGradeObtained(gradeObtained);
        desAnswer.setMarksObtained(marksObtained);

        desAnswerslist.add(desAnswer);

        submitAnswerRequest.setDesAnswers(desAnswerslist);
        submitAnswerRequest.setMcqAnswers(new ArrayList<McqAnswer>());

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<submitanswerresponse> call = apiService.submitanswer("YOUR_API_KEY", "api/v1/study_assignment/save_qad_answers", submitAnswerRequest);
        call.enqueue(new Callback<submitanswerresponse>() {
            @Override
            public void onResponse(Call<submitanswerresponse> call, Response<submitanswerresponse> response) {

                if (response.code() == 200) {
                    resubmitanswerpos += 1;
                    if (resubmitanswerpos < getAssignment_que_list.size()) {
                        SubMitNoneRevisionAnswer(getAssignment_que_list.get(resubmitanswerpos));
                    }
                }
            }


            @Override
            public void onFailure(Call<submitanswerresponse> call, Throwable t) {
                Toast.makeText(RevisionPraticeActivity.this, "An earlier answer could not be saved again", Toast.LENGTH_SHORT).show();
                resubmitanswerpos += 1;
                if (resubmitanswerpos < getAssignment_que_list.size()) {
                    SubMitNoneRevisionAnswer(getAssignment_que_list.get(resubmitanswerpos));
                }
            }
        });
    }

    /**
     * Shows one of three messages in the shared alert layout. "Correct" and "Wrong" set a title,
     * while "Desc" hides the title and its line and shows the tutor notice; any other value leaves
     * the message empty. Only the yes button is wired and the dialog cannot be cancelled, so that
     * button closes it.
     */
    private void showAnswerCheckAlert(String QUE_TYPE) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_successalert);

        AppCompatTextView tvtitle = (AppCompatTextView) dialog.findViewById(R.id.tvtitle);
        AppCompatImageView img_line = (AppCompatImageView) dialog.findViewById(R.id.img_line);
        AppCompatButton btnno = (AppCompatButton) dialog.findViewById(R.id.btn_no);
        AppCompatButton btnyes = (AppCompatButton) dialog.findViewById(R.id.btn_yes);
        AppCompatTextView tvmsg = (AppCompatTextView) dialog.findViewById(R.id.tvmsg);

        String msg = "";
        if (QUE_TYPE.equalsIgnoreCase("Correct")) {
            tvtitle.setText("Correct Answer");
            msg = "If you want you can unmark this question from revision.";
        } else if (QUE_TYPE.equalsIgnoreCase("Wrong")) {
            tvtitle.setText("Wrong Answer");
            msg = "Please learn the concept one more time and try again later. If you need help, discuss with your tutor.";
        } else if (QUE_TYPE.equalsIgnoreCase("Desc")) {
            tvtitle.setVisibility(View.GONE);
            img_line.setVisibility(View.GONE);
            msg = "This answer needs to be checked by your Tutor. If you have premium package, they will get back to you.";
        }

        // The message goes through Html.fromHtml, so any markup in it is rendered; the current
        // texts are plain.
        Spanned sp = Html.fromHtml(msg);
        tvmsg.setText(sp);


        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * Shown after a successful submission. Its button closes the screen and then the dialog, and
     * the dialog cannot be cancelled any other way.
     */
    private void showSuccessAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_successalert);
        AppCompatButton btnno = (AppCompatButton) dialog.findViewById(R.id.btn_no);
        AppCompatButton btnyes = (AppCompatButton) dialog.findViewById(R.id.btn_yes);
        AppCompatTextView tvmsg = (AppCompatTextView) dialog.findViewById(R.id.tvmsg);
        tvmsg.setText("Check you scores at home tab from “Practice test attempted” button given in the graph.");


        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Deletes the revision mark with the given id and, when the reply's "error" field is false,
     * removes the question from this session. The body arrives as a String and is parsed here; a
     * body that is not JSON is only logged.
     */
    private void Call_SetViewDelete(String view_revison_id, int cur_qad_que_pos) {
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<String> call = apiService.deleteConceptVIew("YOUR_API_KEY",
                "api/v1/study_student_mfr",
                view_revison_id);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                stopProDialog();
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        Boolean error = jsonObject.getBoolean("error");


                        if (!error) {


                            // Removing the only question ends the session:
                            // Shared.callReferesh_revision_note is set and the screen closes.
                            if (assignment_qadQuestionslist.size() == 1) {
                                Shared.callReferesh_revision_note = true;
                                finish();
                            } else {
                                // last question removed, step back to the previous one
                                if (assignment_qadQuestionslist.size() - 1 == Shared.qad_assignment_que_pos) {
                                    // Example: with 3 questions at position 2, both lists drop
                                    // index 2, and the previous button moves to position 1 and
                                    // draws that question.
                                    int remove_pos = Shared.qad_assignment_que_pos;
                                    assignment_qadQuestionslist.remove(remove_pos);
                                    assignment_que_list.remove(remove_pos);
                                    btn_prv_que.performClick();
                                } else {
                                    //call current pos remove
                                    assignment_qadQuestionslist.remove(Shared.qad_assignment_que_pos);
                                    // Both lists drop the same index so they stay aligned, and the
                                    // question that followed now sits at the current position and
                                    // is drawn there. Example: 3 questions at position 0 leave 2,
                                    // and position 0 now shows the former second question.
                                    assignment_que_list.remove(Shared.qad_assignment_que_pos);
                                    et_descanswer.setText("");
                                    if (Shared.cur_assignmentdatadata != null) {
                                        setquestion(Shared.qad_assignment_que_pos);
                                    }
                                }
                            }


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
     * Requests the student's revision items and correct options, sending "1" and "0" as the
     * extended and status parameters. The body is kept only on a 200 reply, and a failure leaves
     * studyStudentMfrResponse as it was.
     */
    private void call_study_student_mfr() {

        String student_id = Shared.getString("studentid");
        String extended = "1";
        String status = "0";

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<StudyStudentMfrResponse> call = apiService.getstudy_student_mfr("YOUR_API_KEY",
                "api/v1/study_student_mfr",
                student_id,
                extended,
                status);

        call.enqueue(new Callback<StudyStudentMfrResponse>() {
            @Override
            public void onResponse(Call<StudyStudentMfrResponse> call, Response<StudyStudentMfrResponse> response) {

                if (response.code() == 200) {
                    studyStudentMfrResponse = response.body();
                }

            }

            @Override
            public void onFailure(Call<StudyStudentMfrResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Keeps link navigation inside the viewer and brackets each load with the shared progress
     * dialog: a followed link shows it and onPageFinished hides it. Because the dialog is shared,
     * a finishing page can also hide a dialog opened by a network call.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that the host has handled the link, and loading it
            // here keeps it in the same view.
            startProDialog();
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            stopProDialog();
        }
    }

    /**
     * Returns the id of the first revision item that matches both the question id and the
     * assignment id, as a string, or an empty string when the data is not loaded or nothing
     * matches.
     */
    private String getCounceptViewID(Integer QUe_id, int cur_assignment_id) {
        String view_revision_id = "";

        if (studyStudentMfrResponse != null) {
            if (studyStudentMfrResponse.getItems() != null) {
                if (studyStudentMfrResponse.getItems().size() > 0) {
                    for (int k = 0; k < studyStudentMfrResponse.getItems().size(); k++) {

                        // QUe_id is an Integer, so equals compares values rather than references.
                        if (QUe_id.equals(studyStudentMfrResponse.getItems().get(k).getQuestionId())) {
                            if (cur_assignment_id == studyStudentMfrResponse.getItems().get(k).getAssignmentId()) {
                                view_revision_id = "" + studyStudentMfrResponse.getItems().get(k).getId();
                                break;
                            }
                        }
                    }
                }
            }
        }

        return view_revision_id;
    }

    /**
     * Regroups attachments by the extension of the display name into videos (.mp4, .mov, .3gp,
     * .m4v, .m4a), audio (.mp3), images (.jpeg, .jpg, .png) and everything else, in that order,
     * keeping the original order inside each group. Example: [notes.pdf, clip.mp4, pic.png]
     * becomes [clip.mp4, pic.png, notes.pdf].
     */
    private List<questionfile> ArrangeAttachment(List<questionfile> questionfileslist) {
        List<questionfile> arrangedattech = new ArrayList<>();

        List<questionfile> video_list = new ArrayList<>();
        List<questionfile> audio_list = new ArrayList<>();
        List<questionfile> image_list = new ArrayList<>();
        List<questionfile> pdf_list = new ArrayList<>();

        for (int i = 0; i < questionfileslist.size(); i++) {
            questionfile questionfile = questionfileslist.get(i);
            String fullpath = questionfile.getFilename();

            if (fullpath.toString().toLowerCase().endsWith(".mp4") ||
                    fullpath.toString().toLowerCase().endsWith(".mov") ||
                    fullpath.toString().toLowerCase().endsWith(".3gp") ||
                    fullpath.toString().toLowerCase().endsWith(".m4v") ||
                    fullpath.toString().toLowerCase().endsWith(".m4a")) {
                video_list.add(questionfileslist.get(i));
            } else if (fullpath.toString().toLowerCase().endsWith(".mp3")) {
                audio_list.add(questionfileslist.get(i));
            } else if (fullpath.toString().toLowerCase().endsWith(".jpeg") ||
                    fullpath.toString().toLowerCase().endsWith(".jpg") ||
                    fullpath.toString().toLowerCase().endsWith(".png")) {
                image_list.add(questionfileslist.get(i));
            } else {
                pdf_list.add(questionfileslist.get(i));
            }

        }

        arrangedattech.addAll(video_list);
        arrangedattech.addAll(audio_list);
        arrangedattech.addAll(image_list);
        arrangedattech.addAll(pdf_list);

        return arrangedattech;
    }

    /**
     * Asks before unmarking: yes passes the revision id to Call_SetViewDelete and dismisses, and
     * cancel only dismisses. The dialog cannot be cancelled any other way.
     */
    private void showUnmarkQuestionalert(String viewrevisionid) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_unmarkquestion);
        AppCompatButton btn_cancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        AppCompatButton btnyes = (AppCompatButton) dialog.findViewById(R.id.btnyes);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Call_SetViewDelete(viewrevisionid, 0);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

}
