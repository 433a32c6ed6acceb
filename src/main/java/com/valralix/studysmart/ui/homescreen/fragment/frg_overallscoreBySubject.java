/*
 * Shows a student's practice results per subscribed subject as a list of score cards, after
 * re-authenticating and loading the subscription. Control runs as a chain of asynchronous
 * callbacks: initview starts checkAuth, whose success calls call_student_subscription, then
 * strat_getdata, which fills the subscription messages and subject names before RefereshData
 * requests the concept catalogue and then the per-subject scores. The catalogue must arrive first,
 * because its size sets the percentage share of one concept and its entries supply the
 * not-yet-practised concepts. getChartData and countOverAllScore turn each subject into one
 * ChartListData, and setChartAdapter hands the list to the RecyclerView. Most results and session
 * values pass through static fields on Shared, which the subscription dialogs and the screens
 * launched from here read.
 */
package com.valralix.studysmart.ui.homescreen.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.studysmart.retrofit.response.authtokenresponse;
import com.valralix.studysmart.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.ChartListData;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.ExcellentData;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.GoodData;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.MorePracticeData;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallConcept;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallConceptQuestion;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallScoreData;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallScoreDataBySubject;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallScoreSubject;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.YetToPracticeData;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignQuestion;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignmentResponse;
import com.valralix.studysmart.retrofit.response.subscriptionresponse.SubscriptionData;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.valralix.studysmart.ui.homescreen.adapter.ConceptBarChartListAdapter;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;
import com.valralix.studysmart.ui.homescreen.model.ConceptListData;
import com.valralix.studysmart.ui.overallscoreconceptlist.OverAllScoreConceptList;
import com.valralix.studysmart.ui.submitassignmentlist.SubmitAssignmentList;
import com.valralix.studysmart.ui.userProfile.ViewProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles taps on the previous-assignments card itself; every network callback below updates these
 * fields and the views on the main thread.
 */
public class frg_overallscoreBySubject extends Fragment implements View.OnClickListener {
    View mainview;
    RecyclerView rv_chatlist;
    LinearLayoutManager linearLayoutManager;
    AppCompatTextView tv_noavailable;

    /**
     * Holds one ChartListData per subscribed subject and is rebuilt from scratch on each score
     * response.
     */
    List<ChartListData> chartListDataList;
    OverallScoreDataBySubject overallScoreDataBySubjectData;
    List<OverallScoreSubject> overallScoreSubjects;
    OverallScoreData overallScoreData;
    ConceptBarChartListAdapter conceptChartListAdapter;
    /**
     * Holds the number of concepts in the whole catalogue for the class, across all subjects, so
     * every slice percentage is a share of that total.
     */
    int totalConcept = 0;
    /**
     * Holds the percentage worth of one concept, 100 / totalConcept; with 40 catalogue concepts
     * each concept is worth 2.5.
     */
    double single_concept = 0.0;
    List<OverallConcept> conceptList;
    ConceptListResponse conceptListResponse;
    /**
     * Holds the catalogue concepts of the current subject that have no scored attempt;
     * getChartData gives it a new list for each subject.
     */
    List<QadConcept> yettopractice;
    /**
     * Together with the next three fields, these hold the concepts of the current subject sorted
     * into score bands; getChartData recreates all of them for each subject, so earlier cards keep
     * their own lists.
     */
    List<OverallConcept> arrGreenConcept;
    List<OverallConcept> arrBlueConcept;
    List<OverallConcept> arrRedConcept;
    List<OverallConcept> arrAmberConcept;
    /**
     * Holds slice sizes, parallel by index with chartdatacolor and chartConceptData, in the order
     * green, blue, red, amber.
     */
    List<Integer> chartdata;
    List<String> chartdatacolor;
    float totalPercentage = 0.0f;
    PieChart pieChart;
    /**
     * Holds the rounded percentage of the amber (yet to practice) slice for the subject being
     * processed.
     */
    int amberper = 0;

    CardView cv_prv_assignment;

    AppCompatTextView tv_nochart;
    ProgressDialog progressDialog;
    /**
     * These lists hold one percentage per concept in each band; countOverAllScore uses only their
     * sizes.
     */
    List<Float> arrGreen;
    List<Float> arrBlue;
    List<Float> arrRed;
    List<Float> arrAmber;
    ApiInterface apiService;
    List<ConceptListData> conceptListData;
    /**
     * Holds the concept list behind each slice, at the same index as chartdata; showOtherAlert
     * reads the entry at pos when opened for a chart.
     */
    List<List<OverallConcept>> chartConceptData;
    /**
     * Holds the index of the amber slice, which is always the last entry added to chartdata.
     */
    int amberpos = -1;

    /**
     * Inflates the layout, wires the views and starts the authentication chain; data appears
     * later, when the callbacks complete.
     */
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_overallscore, container, false);
        initview();
        return mainview;
    }

    private void initview() {
        rv_chatlist = (RecyclerView) mainview.findViewById(R.id.rv_chatlist);
        tv_noavailable = (AppCompatTextView) mainview.findViewById(R.id.tv_noavailable);
        // Uses a vertical linear layout, so each subject card is stacked below the previous one.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_chatlist.setLayoutManager(linearLayoutManager);

        cv_prv_assignment = (CardView) mainview.findViewById(R.id.cv_prv_assignment);

        tv_nochart = (AppCompatTextView) mainview.findViewById(R.id.tv_nochart);
        pieChart = (PieChart) mainview.findViewById(R.id.piechart);

        cv_prv_assignment.setOnClickListener(this);
        // Starts the whole load; concepts and scores are requested only after the token and
        // subscription calls succeed.
        checkAuth();
        ((AdminHomescreen) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                RefereshData();
            }

            @Override
            public void SortBy(String sortby) {
                checkAuth();
            }

            @Override
            public void favdata() {
            }
        });
    }

    /**
     * Loads the catalogue only when a connection is available; when offline, it closes any open
     * spinner and shows a toast, so the previous list stays in place.
     */
    private void RefereshData() {
        if (Functions.checkInternetConenction(getActivity())) {
            call_ConceptsList();
        } else {
            stopProDialog();
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does no reloading on resume; data loads again only through initview or the host's refresh
     * callbacks.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Requests the full concept catalogue for the stored school, class and student, then always
     * continues to the score request, whether the call succeeds, returns an error or fails.
     */
    private void call_ConceptsList() {
        // Creates a fresh list for the conceptListData field.
        conceptListData = new ArrayList<>();
        String schoolid = Shared.getString("schoolId");
        // Concatenating with an empty string turns a null class name into the text "null" instead
        // of passing null.
        String className = SchoolData.getclassesname(Shared.getInt("classid")) + "";
        String studentId = Shared.getString("studentid");

        // Keeps the spinner up across both requests; Call_OverAllScoreBySubject closes it when the
        // scores arrive.
        startProDialog();

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.get_qad_concepts("YOUR_API_KEY", "api/v1/study_assignment/get_qad_concepts", schoolid, className, studentId).enqueue(new Callback<ConceptListResponse>() {
            @Override
            public void onResponse(Call<ConceptListResponse> call, Response<ConceptListResponse> response) {
                // Only a 200 response with a body replaces the catalogue and totalConcept;
                // otherwise the previous values stay, which on a first load means
                // conceptListResponse is still null and getChartData uses an empty catalogue.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        conceptListResponse = response.body();
                        // Also publishes the catalogue on Shared so other screens can read the
                        // full concept list.
                        Shared.allconceptListResponse = response.body();
                        totalConcept = conceptListResponse.getConcepts().size();
                    }
                } else {
                    stopProDialog();
                }
                // Runs in every response branch, so the cards still load when the catalogue
                // request returns an error.
                Call_OverAllScoreBySubject();
            }

            @Override
            public void onFailure(Call<ConceptListResponse> call, Throwable t) {
                stopProDialog();
                // Continues to the score request even after a network failure, using whatever
                // catalogue was loaded before.
                Call_OverAllScoreBySubject();
            }
        });
    }

    /**
     * Prepares the data for OverAllScoreConceptList and then starts it. The chosen band's concepts
     * are copied into QadConcept objects, and the concept at pos in overallScoreData, which holds
     * the concepts of the last subject passed to getChartData, is converted into one
     * SubmitAssignmentResponse. Both results are stored on Shared before the activity starts.
     */
    private void setSelectConceptData(List<OverallConcept> conceptList, int pos) {
        // Fresh Shared objects replace whatever an earlier selection left there.
        Shared.OverAllScoreconceptList = new ConceptListResponse();
        Shared.OverAllScoreconceptList.setConceptContents(overallScoreData.getConceptContents());
        Shared.overallscoresubmitAssignmentList = new ArrayList<>();

        List<SubmitAssignQuestion> questionList = new ArrayList<>();
        List<QadConcept> OverAllScoreconcepts = new ArrayList<>();

        // Copies each OverallConcept field by field, because the next screen works with QadConcept
        // objects.
        for (int a = 0; a < conceptList.size(); a++) {
            QadConcept conceptTempModel = new QadConcept();
            conceptTempModel.setId(conceptList.get(a).getId());
            conceptTempModel.setSchoolId(conceptList.get(a).getSchoolId());
            conceptTempModel.setGroupId(conceptList.get(a).getGroupId());
            conceptTempModel.setName(conceptList.get(a).getName());
            conceptTempModel.setTrackId(conceptList.get(a).getTrackId());
            conceptTempModel.setSyllabusId(conceptList.get(a).getSyllabusId());
            conceptTempModel.setSubjectId(conceptList.get(a).getSubjectId());
            conceptTempModel.setUnitId(conceptList.get(a).getUnitId());
            conceptTempModel.setQuestionCount(conceptList.get(a).getQuestionCount());
            conceptTempModel.setCreatedon(conceptList.get(a).getCreatedon());
            conceptTempModel.setCreatedby(conceptList.get(a).getCreatedby());
            conceptTempModel.setDeletedon(conceptList.get(a).getDeletedon());

            OverAllScoreconcepts.add(conceptTempModel);
        }

        // pos must be a valid index into overallScoreData's concepts, or get throws
        // IndexOutOfBoundsException.
        OverallConcept concepts = overallScoreData.getConcepts().get(pos);
        SubmitAssignmentResponse submitAssignment = new SubmitAssignmentResponse();
        submitAssignment.setName(concepts.getName());
        submitAssignment.setTotalQuestions(concepts.getQuestions().size());

        // The assignment id is set again on every pass, so the one kept comes from the last
        // question; with no questions, the total is 0 and no id is set.
        for (int i = 0; i < concepts.getQuestions().size(); i++) {
            submitAssignment.setId(concepts.getQuestions().get(i).getAssignmentQuestion().getId());
            SubmitAssignQuestion question = new SubmitAssignQuestion();
            question.setAssignmentId(concepts.getQuestions().get(i).getAssignmentQuestion().getAssignmentId());
            question.setAssignmentQuestionId(concepts.getQuestions().get(i).getAssignmentQuestion().getQuestionId());
            question.setQuestionId(concepts.getQuestions().get(i).getQuestion().getId());

            // Answered questions copy the student's answer. A type other than "des", compared
            // ignoring case, gets marks, the MCQ answer and the chosen answer, while "des" gets
            // only the written text.
            if (concepts.getQuestions().get(i).getStudentAnswer() != null) {

                if (!concepts.getQuestions().get(i).getQuestion().getQuestionType().equalsIgnoreCase("des")) {
                    question.setMarksObtained(concepts.getQuestions().get(i).getStudentAnswer().getMarksObtained());
                    question.setMcqAnswer(concepts.getQuestions().get(i).getMcqAns());
                    question.setStudentAnswer(concepts.getQuestions().get(i).getStudentAnswer().getAnswer());
                } else {
                    question.setDesAnswer(concepts.getQuestions().get(i).getStudentAnswer().getAnswer_text());
                }
                question.setResult(concepts.getQuestions().get(i).getStudentAnswer().getResult());
            } else {
                if (!concepts.getQuestions().get(i).getQuestion().getQuestionType().equalsIgnoreCase("des")) {
                    question.setMarksObtained(0);
                    question.setMcqAnswer("");
                    question.setStudentAnswer("");
                } else {
                    question.setDesAnswer("");
                }
                question.setResult(0);
            }

            // Maximum marks and assignment type come from the assignment question; text, options
            // and syllabus ids come from the question itself.
            question.setMaxMarks(concepts.getQuestions().get(i).getAssignmentQuestion().getMarks());
            question.setQuestionType(concepts.getQuestions().get(i).getQuestion().getQuestionType());
            question.setDifficultyLevel(concepts.getQuestions().get(i).getQuestion().getDifficultyLevel());
            question.setQuestionText(concepts.getQuestions().get(i).getQuestion().getQuestionText());
            question.setOptionA(concepts.getQuestions().get(i).getQuestion().getOptionA());
            question.setAssignmenttype(concepts.getQuestions().get(i).getAssignmentQuestion().getAssignment_type());
            question.setOptionB(concepts.getQuestions().get(i).getQuestion().getOptionB());
            question.setOptionC(concepts.getQuestions().get(i).getQuestion().getOptionC());
            question.setOptionD(concepts.getQuestions().get(i).getQuestion().getOptionD());
            question.setOptionE(concepts.getQuestions().get(i).getQuestion().getOptionE());
            question.setTrackId(concepts.getQuestions().get(i).getQuestion().getTrackId());
            question.setSyllabusId(concepts.getQuestions().get(i).getQuestion().getSyllabusId());
            question.setSubjectId(concepts.getQuestions().get(i).getQuestion().getSubjectId());
            question.setUnitId(concepts.getQuestions().get(i).getQuestion().getUnitId());
            question.setGroupId(concepts.getQuestions().get(i).getQuestion().getGroupId());
            question.setConceptId(concepts.getId());
            question.setQuestionAttachments(concepts.getQuestions().get(i).getQuestion().getAttachments());

            // As with the id, the assignment type kept is the one from the last question.
            submitAssignment.setAssignment_type(concepts.getQuestions().get(i).getAssignmentQuestion().getAssignment_type());
            questionList.add(question);
        }
        submitAssignment.setQuestions(questionList);
        Shared.overallscoresubmitAssignmentList.add(submitAssignment);

        Shared.OverAllScoreconceptList.setConcepts(OverAllScoreconcepts);
        startActivity(new Intent(getActivity(), OverAllScoreConceptList.class));
    }

    /**
     * Gates the previous-assignments card by package. "es" always shows the alert, and "pr" opens
     * the assignment list whatever its status, since both "pr" branches do the same. Any other
     * package, including an empty one, shows the alert with type "pr".
     */
    @Override
    public void onClick(View view) {
        if (view == cv_prv_assignment) {
            if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
                showOtherAlert("es", "prvassignment", 0);
            } else if (Shared.SubscriptionPackage.equalsIgnoreCase("pr") && Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
                CallShowAssignment();
            } else if (Shared.SubscriptionPackage.equalsIgnoreCase("pr")) {
                CallShowAssignment();
            } else {
                showOtherAlert("pr", "prvassignment", 0);
            }
        }
    }

    /**
     * Shows the non-cancellable subscription dialog for a tapped feature, using the message that
     * CheckStudentSubscriptionStatus built for the current status. Shared.appsubscriptiondata and
     * its current subscription must be set; a status other than the four known ones leaves the
     * message empty.
     */
    private void showOtherAlert(String type, String Screentype, int pos) {
        String message = "";
        if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
            message = Shared.not_booked_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
            String GraceEndDate = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate() + "";
            Shared.changedateformat(GraceEndDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
            message = Shared.grace_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
            Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
            message = Shared.expired_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
            message = Shared.active_message;
        }

        // The dialog is not cancellable, so it closes only through one of its two buttons.
        Dialog dd = new Dialog(getActivity());
        dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dd.setCancelable(false);
        dd.setContentView(R.layout.alert_subcription);
        AppCompatButton btncancel = (AppCompatButton) dd.findViewById(R.id.btncancel);
        btncancel.setVisibility(View.VISIBLE);
        AppCompatTextView tv_message = (AppCompatTextView) dd.findViewById(R.id.tvmsg);
        tv_message.setText(message);

        AppCompatButton btn_go_to_website = (AppCompatButton) dd.findViewById(R.id.btn_go_to_website);

        // For an active subscription, the buttons are relabelled as upgrade choices instead of
        // renewal choices.
        if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
            btncancel.setText("Upgrade Later");
            btn_go_to_website.setText("Upgrade Now");
        }
        // Cancel on an expired subscription opens the profile with checkStudentSubscription set.
        // Otherwise, only type "pr" continues to the feature: the concept screen for slice pos
        // when opened from a chart, or else the assignment list. Type "es" just closes the dialog.
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                    Shared.checkStudentSubscription = true;
                    Intent intent = new Intent(getActivity(), ViewProfile.class);
                    startActivity(intent);
                } else if (type.equalsIgnoreCase("pr")) {
                    if (Screentype.equalsIgnoreCase("Chart")) {
                        setSelectConceptData(chartConceptData.get(pos), pos);
                    } else {
                        CallShowAssignment();
                    }
                }
                dd.dismiss();
            }
        });

        // Builds the payment page address and title, stores them under webURL and webtitle, sets
        // callGoSubScription, and opens SubscriptionUpdateRenew. is_upgrade is "1" only for an
        // active subscription. btoken is the token type followed directly by the access token, and
        // a country other than "in" adds a country parameter.
        btn_go_to_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String isUpgrade = "0";
                if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                    isUpgrade = "1";
                    Shared.setString("webtitle", "Upgrade your subscription");
                } else {
                    isUpgrade = "0";
                    Shared.setString("webtitle", "Renew your subscription");
                }
                Shared.callGoSubScription = true;
                if (Shared.subscription_country.equalsIgnoreCase("in")) {
                    Shared.setString("webURL",
                            Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + Shared.getString("studentid") + "&is_new=0&is_upgrade=" + isUpgrade);
                } else {
                    Shared.setString("webURL",
                            Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + Shared.getString("studentid") + "&country=" + Shared.subscription_country + "&is_new=0&is_upgrade=" + isUpgrade);
                }
                Intent intent = new Intent(getActivity(), SubscriptionUpdateRenew.class);
                startActivity(intent);
                dd.dismiss();
            }

        });
        dd.show();
    }


    /**
     * Opens the submitted-assignment list with no extras.
     */
    private void CallShowAssignment() {
        startActivity(new Intent(getActivity(), SubmitAssignmentList.class));
    }

    /**
     * Requests scores for every subject for the student and app user, then builds one card per
     * subscribed subject. It passes a fixed school id literal rather than the stored schoolId that
     * the catalogue request uses.
     */
    private void Call_OverAllScoreBySubject() {
        // Resets the chart lists; countOverAllScore resets them again for each subject it
        // processes.
        chartdata = new ArrayList<>();
        chartdatacolor = new ArrayList<>();
        chartConceptData = new ArrayList<>();

        String student_id = Shared.getString("studentid");
        String className = SchoolData.getclassesname(Shared.getInt("classid")) + "";
        String appuserId = Shared.getString("appuserId");
        startProDialog();

        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getoverallquestiondatabysubject("YOUR_API_KEY", "api/v1/study_assignment/get_qad_overall_score_by_subject", "e90a4a2d-3b81-4e68-8ddf-7aba710f2f68", className, student_id, appuserId).enqueue(new Callback<OverallScoreDataBySubject>() {
            @Override
            public void onResponse(Call<OverallScoreDataBySubject> call, Response<OverallScoreDataBySubject> response) {
                // Closes the spinner before handling any response, so it also ends the spinner
                // left up by the earlier requests.
                stopProDialog();
                if (response.code() == 200) {
                    overallScoreDataBySubjectData = response.body();
                    overallScoreSubjects = new ArrayList<>();
                    // A response without a subjects array becomes an empty list, which produces no
                    // cards.
                    if (response.body().getSubjects() != null) {
                        overallScoreSubjects = response.body().getSubjects();
                    } else{
                        overallScoreSubjects = new ArrayList<>();
                        List<OverallConceptQuestion> questionsList = new ArrayList<>();
                        OverallScoreSubject scoreSubjects = new OverallScoreSubject();
                        if (Shared.SubjectNameLIst != null) {
                            for (int i = 0; i < Shared.SubjectNameLIst.size(); i++) {
                            }
                        }
                    }
                    conceptList = new ArrayList<>();
                    chartListDataList = new ArrayList<>();
                    // Keeps only subjects whose name matches an entry in Shared.SubjectNameLIst,
                    // compared ignoring case; that list comes from the subscription in
                    // CheckStudentSubscriptionStatus. If it is null, no subject matches and the
                    // list shows the empty text.
                    for (int i = 0; i < overallScoreSubjects.size(); i++) {
                        Boolean subjectContains = false;
                        if (Shared.SubjectNameLIst != null) {
                            for (int l = 0; l < Shared.SubjectNameLIst.size(); l++) {

                                if (Shared.SubjectNameLIst.get(l).equalsIgnoreCase(overallScoreSubjects.get(i).getName())) {
                                    subjectContains = true;
                                    break;
                                }
                            }
                        }
                        if (subjectContains) {
                            // conceptList is overwritten for each kept subject, so afterwards it
                            // holds the last kept subject's concepts.
                            conceptList = overallScoreSubjects.get(i).getConcepts();
                            getChartData(conceptList, overallScoreSubjects.get(i).getName(), overallScoreSubjects.get(i).getId());
                        }
                    }
                    // Publishes a copy of the card list, plus references to the raw response and
                    // the catalogue, on Shared for other screens.
                    Shared.savechartListDataList = new ArrayList<>();
                    Shared.savechartListDataList.addAll(chartListDataList);

                    Shared.saveoverallScoreDataBySubjectData = new OverallScoreDataBySubject();
                    Shared.saveoverallScoreDataBySubjectData = overallScoreDataBySubjectData;

                    Shared.saveconceptListResponse = new ConceptListResponse();
                    Shared.saveconceptListResponse = conceptListResponse;

                    setChartAdapter(chartListDataList);
                    tv_noavailable.setVisibility(View.GONE);
                } else {
                    // On a non-200 response the subject list is empty, so the loop does nothing.
                    // Shared receives an empty card list and an empty response object, and the
                    // adapter shows the no-data text.
                    overallScoreDataBySubjectData = new OverallScoreDataBySubject();
                    overallScoreSubjects = new ArrayList<>();

                    conceptList = new ArrayList<>();
                    chartListDataList = new ArrayList<>();

                    for (int i = 0; i < overallScoreSubjects.size(); i++) {

                        Boolean subjectContains = false;
                        if (Shared.SubjectNameLIst != null) {
                            for (int l = 0; l < Shared.SubjectNameLIst.size(); l++) {

                                if (Shared.SubjectNameLIst.get(l).equalsIgnoreCase(overallScoreSubjects.get(i).getName())) {
                                    subjectContains = true;
                                    break;
                                }
                            }
                        }
                        if (subjectContains) {
                            conceptList = overallScoreSubjects.get(i).getConcepts();
                            getChartData(conceptList, overallScoreSubjects.get(i).getName(), overallScoreSubjects.get(i).getId());
                        }
                    }
                    Shared.savechartListDataList = new ArrayList<>();
                    Shared.savechartListDataList.addAll(chartListDataList);

                    Shared.saveoverallScoreDataBySubjectData = new OverallScoreDataBySubject();
                    Shared.saveoverallScoreDataBySubjectData = overallScoreDataBySubjectData;

                    Shared.saveconceptListResponse = new ConceptListResponse();
                    Shared.saveconceptListResponse = conceptListResponse;

                    setChartAdapter(chartListDataList);
                }
            }

            // A failed request only closes the spinner; the adapter from the previous load stays
            // on screen.
            @Override
            public void onFailure(Call<OverallScoreDataBySubject> call, Throwable t) {
                stopProDialog();
            }
        });
    }

    /**
     * Shows the empty-state text when there are no cards and attaches a new adapter. The adapter
     * also receives the catalogue and the raw score response, and it ignores item clicks.
     */
    private void setChartAdapter(List<ChartListData> overallConcepts) {
        for (int i = 0; i < overallConcepts.size(); i++) {
        }
        if (overallConcepts.size() > 0) {
            tv_noavailable.setVisibility(View.GONE);
        } else {
            tv_noavailable.setVisibility(View.VISIBLE);
        }
        conceptChartListAdapter = new ConceptBarChartListAdapter(getActivity(), overallConcepts, conceptListResponse, overallScoreDataBySubjectData, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int pos) {
            }
        });

        rv_chatlist.setAdapter(conceptChartListAdapter);
    }

    /**
     * Finds the subject's concepts that have never been scored, then fills the band lists through
     * countOverAllScore. For example, catalogue ids 1, 2, 3 and 4 for the subject, with scored ids
     * 2 and 4, leave 1 and 3 in yettopractice. A null or empty concepts list puts every catalogue
     * concept of the subject there.
     */
    private void getChartData(List<OverallConcept> concepts, String subjectname, Integer subjectId) {
        Boolean isContain = false;
        yettopractice = new ArrayList<>();
        List<QadConcept> qadConceptList = new ArrayList<>();

        // A null catalogue is treated as empty, so only the unattempted concepts found later can
        // count as yet to practice.
        qadConceptList = getSubjectQadConcept(conceptListResponse != null ? conceptListResponse.getConcepts() : new ArrayList<>(), subjectId);

        if (concepts != null) {
            if (concepts.size() > 0) {
                for (int i = 0; i < qadConceptList.size(); i++) {
                    int qadId = qadConceptList.get(i).getId();
                    isContain = false;
                    if (concepts != null) {
                        for (int j = 0; j < concepts.size(); j++) {
                            if (qadId == concepts.get(j).getId()) {
                                isContain = true;
                                break;
                            }
                        }
                    }
                    if (!isContain) {
                        yettopractice.add(qadConceptList.get(i));
                    }
                }
            } else {
                yettopractice.addAll(qadConceptList);
            }
        } else {
            yettopractice.addAll(qadConceptList);
        }

        // With 40 catalogue concepts and 3 unpractised, single_concept is 2.5 and amberper is
        // round(7.5), which is 8. countOverAllScore recomputes amberper after adding unattempted
        // concepts.
        amberper = 0;
        single_concept = (double) 100 / totalConcept;
        amberper = Math.round((float) (single_concept * (double) yettopractice.size()));

        // Replaced for each subject, so after the loop it describes the last kept subject;
        // setSelectConceptData reads it.
        overallScoreData = new OverallScoreData();
        overallScoreData.setConcepts(concepts);
        overallScoreData.setConceptContents(overallScoreDataBySubjectData.getConceptContents());
        // blue: 100%, green: above 90%, red: the rest

        arrBlue = new ArrayList<>();
        // All band lists are recreated here because countOverAllScore only appends to them.
        arrGreen = new ArrayList<>();
        arrRed = new ArrayList<>();
        arrAmber = new ArrayList<>();

        arrBlueConcept = new ArrayList<>();
        arrGreenConcept = new ArrayList<>();
        arrRedConcept = new ArrayList<>();
        arrAmberConcept = new ArrayList<>();

        // A null concepts list is passed as an empty list, so the result is a card with only the
        // amber slice.
        if (concepts != null) {
            countOverAllScore(concepts, subjectname, subjectId);
        } else {
            countOverAllScore(new ArrayList<>(), subjectname, subjectId);
        }
    }

    /**
     * Returns catalogue concepts whose subject id equals subjectId, in catalogue order; an empty
     * catalogue gives an empty list, and a null subjectId throws at intValue.
     */
    private List<QadConcept> getSubjectQadConcept(List<QadConcept> concepts, Integer subjectId) {
        List<QadConcept> qadConceptList = new ArrayList<>();
        for (int k = 0; k < concepts.size(); k++) {
            if (concepts.get(k).getSubjectId() == subjectId.intValue()) {
                qadConceptList.add(concepts.get(k));
            }
        }
        return qadConceptList;
    }

    /**
     * Sorts the subject's concepts into bands, turns band sizes into slice percentages, and
     * appends one ChartListData to chartListDataList. It relies on getChartData having already
     * recreated the band lists, yettopractice and single_concept.
     */
    private void countOverAllScore(List<OverallConcept> concepts, String subjectname, Integer subjectId) {

        // Resets the slice lists so they describe only this subject, with totalPercentage starting
        // again from zero.
        chartdata = new ArrayList<>();
        chartdatacolor = new ArrayList<>();
        chartConceptData = new ArrayList<>();
        totalPercentage = 0.0f;

        // These four holders become the card's excellent, good, more-practice and yet-to-practice
        // sections.
        GoodData goodData = new GoodData();
        ExcellentData excellentData = new ExcellentData();
        MorePracticeData morePracticeData = new MorePracticeData();
        YetToPracticeData yetToPracticeData = new YetToPracticeData();

        if (concepts != null) {
            for (int i = 0; i < concepts.size(); i++) {
                Boolean finalDate = true;
                // A concept counts as scored unless it has zero marks and is not attempted, so an
                // attempt with zero marks scores 0% and lands in red.
                if (concepts.get(i).getMarksObtained() == 0 && !concepts.get(i).getAttempted()) {
                    finalDate = false;
                } else {
                    finalDate = true;
                }
                if (finalDate) {
                    // With 20 maximum marks: 20 gives 100 (blue), 19 gives 95 (green), and 18
                    // gives 90 (red, since green needs more than 90).
                    float percentage = getPercentageFromObtainedMarks(concepts.get(i).getMarksObtained(), concepts.get(i).getMaxMarks());
                    totalPercentage = totalPercentage + percentage;
                    if (percentage >= 100) {
                        arrBlue.add(percentage);
                        arrBlueConcept.add(concepts.get(i));
                    } else if (percentage > 90.0) {
                        arrGreen.add(percentage);
                        arrGreenConcept.add(concepts.get(i));
                    } else {
                        arrRed.add(percentage);
                        arrRedConcept.add(concepts.get(i));
                    }
                } else if (conceptListResponse != null) {
                    QadConcept qadConceptList = getyetSubjectQadConcept(conceptListResponse.getConcepts(), concepts.get(i).getId(), subjectId);
                    if (qadConceptList != null) {
                        yettopractice.add(qadConceptList);
                    }
                }
            }
        }

        // The slice size is the number of green concepts times single_concept, rounded; 3 concepts
        // at 2.5 each give 7.5, which rounds to 8.
        if (arrGreen.size() > 0) {
            int acount = 0;
            for (int l = 0; l < arrGreen.size(); l++) {
                acount = acount + 1;
            }

            double value_concept = (double) acount * single_concept;
            int greenper = (int) Math.round(value_concept);
            // A slice is added only when it rounds above zero; with 250 catalogue concepts, one
            // concept is worth 0.4, which rounds to 0, so the band gets a 0 percentage and no
            // slice.
            if (greenper > 0) {
                chartdata.add(greenper);
                String color = "#006401";
                chartdatacolor.add(color);
                chartConceptData.add(arrGreenConcept);
                goodData.setColorcode(color);
                goodData.setConcept(arrGreenConcept);
                goodData.setPer(greenper);
            } else {
                goodData.setConcept(arrGreenConcept);
                goodData.setPer(0);
            }
        } else {
            goodData.setConcept(arrGreenConcept);
            goodData.setPer(0);
        }
        // The blue band follows the same count times single_concept rule as green and is added
        // after it.
        if (arrBlue.size() > 0) {
            int acount = 0;
            for (int l = 0; l < arrBlue.size(); l++) {
                acount = acount + 1;
            }

            double value_concept = (double) acount * single_concept;
            int percentage = (int) Math.round(value_concept);
            if (percentage > 0) {
                chartdata.add(percentage);
                String color = "#0F88CD";
                chartdatacolor.add(color);
                chartConceptData.add(arrBlueConcept);
                excellentData.setColorcode(color);
                excellentData.setConcept(arrBlueConcept);
                excellentData.setPer(percentage);
            } else {
                excellentData.setConcept(arrBlueConcept);
                excellentData.setPer(0);
            }
        } else {
            excellentData.setConcept(arrBlueConcept);
            excellentData.setPer(0);
        }

        // The red band uses a float counter, with the same result as counting concepts; it follows
        // blue in the slice order.
        if (arrRed.size() > 0) {
            float redQ = 0.0f;
            for (int l = 0; l < arrRed.size(); l++) {
                redQ = redQ + 1;
            }
            double value = (double) redQ * single_concept;
            int percentage = (int) Math.round(value);
            if (percentage > 0) {
                chartdata.add(percentage);
                String color = "#CE0610";
                chartdatacolor.add(color);
                chartConceptData.add(arrRedConcept);
                morePracticeData.setColorcode(color);
                morePracticeData.setConcept(arrRedConcept);
                morePracticeData.setPer(percentage);
            } else {
                morePracticeData.setConcept(arrRedConcept);
                morePracticeData.setPer(0);
            }
        } else {
            morePracticeData.setConcept(arrRedConcept);
            morePracticeData.setPer(0);
        }
        //amberper
        amberper = Math.round((float) (single_concept * (double) yettopractice.size()));
        // The amber slice is always added, even at 0, so chartdata always has at least one entry
        // and amber is always last.
        amberpos = chartdata.size();
        chartdata.add(amberper);
        chartdatacolor.add("#EE7A17");
        // The amber slice's entry in chartConceptData is arrAmberConcept; the unpractised concepts
        // themselves are kept in yetToPracticeData.
        chartConceptData.add(arrAmberConcept);

        yetToPracticeData.setColorcode("#EE7A17");
        // Stores a reference to this subject's yettopractice list, which stays distinct because
        // getChartData creates a new list for the next subject.
        yetToPracticeData.setConcept(yettopractice);
        yetToPracticeData.setPer(amberper);

        // Each call adds exactly one card, so the number of cards equals the number of kept
        // subjects.
        ChartListData chartListData = new ChartListData();
        chartListData.setGoodData(goodData);
        chartListData.setExcellentData(excellentData);
        chartListData.setMorePracticeData(morePracticeData);
        chartListData.setYetToPracticeData(yetToPracticeData);
        chartListData.setSubjectName(subjectname);
        chartListData.setSubjectId(subjectId+"");
        chartListDataList.add(chartListData);
        // Because the amber slice is always added, this branch always runs, and the pie chart and
        // no-chart text stay hidden; the cards in the list carry the charts.
        if (this.chartdata.size() > 0) {
            tv_nochart.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
            for (int k = 0; k < this.chartdata.size(); k++) {
            }
        } else {
            tv_nochart.setVisibility(View.GONE);
            pieChart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scans the whole catalogue and returns the last entry matching both concept id and subject
     * id, or null when none matches; the caller skips null.
     */
    private QadConcept getyetSubjectQadConcept(List<QadConcept> concepts, Integer conceptId, Integer subjectId) {
        QadConcept qadConceptt = null;
        for (int a = 0; a < concepts.size(); a++) {
            if (concepts.get(a).getId() == conceptId.intValue() && concepts.get(a).getSubjectId() == subjectId.intValue()) {
                qadConceptt = concepts.get(a);
            }
        }
        return qadConceptt;
    }


    /**
     * The four category colours, in amber, red, blue and green order, are the same hex values
     * countOverAllScore assigns to those bands.
     */
    public int[] chart_COLORS = new int[]{
            Color.parseColor("#EE7A17"), //Amber
            Color.parseColor("#CE0610"), //Red
            Color.parseColor("#0F88CD"), //Blue
            Color.parseColor("#006401")}; // Green

    /**
     * Creates a single non-cancellable spinner on first use and reuses it afterwards. Showing it
     * only when hidden means the chained requests, which each call this, never stack dialogs. An
     * activity must be attached, because getActivity supplies its context.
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
     * Does nothing when no dialog exists or it is already hidden, so any callback can call it
     * without checking first.
     */
    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Requests a fresh token with the password grant, using the stored username prefixed by
     * saveapploginpre and the stored password. This call uses ApiClient.getClient, unlike the data
     * requests. Success stores the token fields and moves on to the subscription, while any other
     * status or a failure calls FoceLogout with true.
     */
    void checkAuth() {
        String txtusername = Shared.getString("username");
        String txtpassword = Shared.getString("password");
        startProDialog();

        apiService = ApiClient.getClient().create(ApiInterface.class);
        String username = Shared.getString("saveapploginpre") + txtusername;
        String grant_type = "password";
        String client_id = "nativeApp";
        String client_secret = "YOUR_CLIENT_SECRET";

        apiService.authtoken(username, txtpassword, grant_type, client_id, client_secret).enqueue(new Callback<authtokenresponse>() {
            @Override
            public void onResponse(Call<authtokenresponse> call, Response<authtokenresponse> response) {
                if (response.code() == 200) {
                    // These stored values feed later steps: token_type and access_token go into
                    // the payment address, appuserId into the score request, and schoolId into the
                    // catalogue and subscription requests.
                    Shared.setString("access_token", response.body().getAccessToken());
                    Shared.setString("token_type", response.body().getTokenType());
                    Shared.setString("expires_in", response.body().getExpiresIn() + "");
                    Shared.setString("client_id", response.body().getClientId());
                    Shared.setString("appuserName", response.body().getUserName());
                    Shared.setString("appuserId", response.body().getUserId());
                    Shared.setString("approleId", response.body().getRoleId());
                    Shared.setString("schoolId", response.body().getSchoolId());
                    Shared.setString("expires", response.body().getExpires());
                    call_student_subscription();
                } else {
                    Shared.FoceLogout(getActivity(), true);
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<authtokenresponse> call, Throwable t) {
                Shared.FoceLogout(getActivity(), true);
                stopProDialog();
            }
        });
    }

    /**
     * Loads the student's subscription into Shared.appsubscriptiondata, replacing a null body with
     * an empty SubscriptionData. A "not_booked" status, an error status or a failure calls
     * FoceLogout with false; any other status continues to strat_getdata.
     */
    private void call_student_subscription() {
        startProDialog();
        String schoolid = Shared.getString("schoolId");
        String studentid = Shared.getString("studentid");
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        apiService.getsubscription("YOUR_API_KEY", "api/v1/et_main/get_subscription", schoolid, studentid).enqueue(new Callback<SubscriptionData>() {

            @Override
            public void onResponse(Call<SubscriptionData> call, Response<SubscriptionData> response) {
                if (response.code() == 200) {
                    Shared.appsubscriptiondata = response.body();
                    if (Shared.appsubscriptiondata == null) {
                        Shared.appsubscriptiondata = new SubscriptionData();
                    }
                    if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                        Shared.FoceLogout(getActivity(), false);
                        stopProDialog();
                    } else {
                        strat_getdata();
                    }
                } else {
                    Shared.FoceLogout(getActivity(), false);
                    stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<SubscriptionData> call, Throwable t) {
                Shared.FoceLogout(getActivity(), false);
                stopProDialog();
            }
        });
    }

    /**
     * The status check runs first because it fills Shared.SubjectNameLIst and the package fields,
     * which the score filter and the card tap gate read later.
     */
    private void strat_getdata() {
        CheckStudentSubscriptionStatus();
        RefereshData();
    }

    /**
     * Sets the subscription state on Shared for the current status. It takes the country from the
     * network ISO code, chooses the "in" or the other subscription link, and builds the dialog
     * message for that status. It also sets the status, package and subscribed subject names, and
     * the HTML welcome text. Both country branches build the same messages and differ only in the
     * link.
     */
    private void CheckStudentSubscriptionStatus() {
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String countryCodeValue = tm.getNetworkCountryIso();

        Shared.subscription_country = countryCodeValue;

        // Every Shared subscription field is cleared first, so nothing from an earlier run
        // survives a status that sets fewer fields.
        Shared.not_booked_message = "";
        Shared.grace_message = "";
        Shared.expired_message = "";
        Shared.active_message = "";
        Shared.subscription_link = "";

        Shared.SubscriptionStatus = "";
        Shared.SubscriptionPackage = "";

        if (countryCodeValue.equalsIgnoreCase("in")) {
            Shared.subscription_link = Shared.in_subscription_weblink;
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                Shared.not_booked_message = "It appears that information  of  \"" + Shared.getString("fullname") + "\" is not available anymore. Please contact support to discuss this issue or Add a subscription";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String GraceEndDate = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate() + "";
                String GraceEndDateConverted = Shared.changedateformat(GraceEndDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");

                Shared.grace_message = "Current subscription for \"" + Shared.getString("fullname") + "\" will expire on " + GraceEndDateConverted + ". Please renew the subscription at our website.";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String GraceEndDate = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate() + "";
                String GraceEndDateConverted = Shared.changedateformat(GraceEndDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.expired_message = "Current subscription for \"" + Shared.getString("fullname") + "\" has expired on " + GraceEndDateConverted + ". Please renew the subscription at our website.";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                Shared.active_message = "This is a premium feature. Please upgrade your subscription to use it.";
            }
        } else {
            Shared.subscription_link = Shared.other_subscription_weblink;
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                Shared.not_booked_message = "It appears that information  of  \"" + Shared.getString("fullname") + "\" is not available anymore. Please contact support to discuss this issue or Add a subscription";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String GraceEndDate = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate() + "";
                String GraceEndDateConverted = Shared.changedateformat(GraceEndDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.grace_message = "Current subscription for \"" + Shared.getString("fullname") + "\" will expire on " + GraceEndDateConverted + ". Please renew the subscription at our website.";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String GraceEndDate = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate() + "";
                String GraceEndDateConverted = Shared.changedateformat(GraceEndDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                Shared.expired_message = "Current subscription for \"" + Shared.getString("fullname") + "\" has expired on " + GraceEndDateConverted + ". Please renew the subscription at our website.";
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                Shared.active_message = "This is a premium feature. Please upgrade your subscription to use it.";
            }
        }

        String subscriptionMessage = "";
        // "not_booked" forces a logout and leaves status, package and subject list empty; every
        // other status fills them in the else branch.
        if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
            Shared.FoceLogout(getActivity(), false);
        } else {
            Shared.SubscriptionStatus = Shared.appsubscriptiondata.getCurrentSubscription().getStatus();
            Shared.SubscriptionPackage = Shared.appsubscriptiondata.getCurrentSubscription().getPackage();

            // The current subscription's subjects are a comma-separated id list, looked up in the
            // package master's subject-name JSON. For example, "3,7" with
            // {"3":{"name":"Maths"},"7":{"name":"Physics"}} gives the list [Maths, Physics] and
            // the text "Maths, Physics".
            String SubscriptionId = Shared.appsubscriptiondata.getCurrentSubscription().getSubjects();
            String dd = Shared.appsubscriptiondata.getPackageMaster().getSubjectNames().toString();
            JSONObject obj = null;
            try {
                obj = new JSONObject(dd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // New lists replace the old ones, so subject names from an earlier subscription do not
            // carry over.
            Shared.SubjectNameLIst = new ArrayList<>();
            Shared.SubjectIDLIst = new ArrayList<>();
            String SubjectName = "";
            if (SubscriptionId.contains(",")) {
                String subject[] = SubscriptionId.split(",");
                if (subject.length > 0) {
                    for (int i = 0; i < subject.length; i++) {
                        String subjectId = subject[i].toString();
                        // Ids missing from the JSON are skipped, and a JSON error while reading a
                        // name skips only that subject.
                        if (obj.has(subjectId)) {
                            try {
                                if (SubjectName.equalsIgnoreCase("")) {
                                    Shared.SubjectNameLIst.add(obj.getJSONObject(subjectId).getString("name"));
                                    SubjectName = obj.getJSONObject(subjectId).getString("name") + "";
                                } else {
                                    Shared.SubjectNameLIst.add(obj.getJSONObject(subjectId).getString("name"));
                                    SubjectName = SubjectName + ", " + obj.getJSONObject(subjectId).getString("name") + "";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            } else {
                // A single id without a comma is looked up directly, and an empty id string leaves
                // the list empty, so the score screen keeps no subjects.
                if (!SubscriptionId.equalsIgnoreCase("")) {
                    if (obj.has(SubscriptionId)) {
                        try {
                            Shared.SubjectNameLIst.add(obj.getJSONObject(SubscriptionId).getString("name"));
                            SubjectName = obj.getJSONObject(SubscriptionId).getString("name") + "";
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            String packageName = "";
            // Looks up the package code in the package-name JSON; a missing code throws, which is
            // caught, and packageName stays empty.
            String package1 = Shared.appsubscriptiondata.getPackageMaster().getPackageNames().toString();
            try {
                JSONObject obj2 = new JSONObject(package1);
                packageName = " - " + obj2.getString(Shared.SubscriptionPackage);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String StartDate = Shared.appsubscriptiondata.getCurrentSubscription().getStartDate();
            // The shown period runs from the start date to the grace end date, both formatted as
            // "dd MMM yyyy".
            String EndDate = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
            String fromDate = Shared.changedateformat(StartDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
            String toDate = Shared.changedateformat(EndDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");

            String start_message = "Welcome to<br />";
            String message = "<font color='#136400'><b>" + SubjectName + packageName + "</b></font>";
            String date = "<font color='#136400'><b>\"" + fromDate + " - " + toDate + "\".</b></font>";

            // The message mixes HTML line breaks and font tags with plain newlines and is stored
            // in Shared.SubscriptionMessage.
            String msg = message + " subscription<br />for a period of<br />" + date + "<br /><br />Please view/read below information\nfor a great experience. Once\ncompleted, click on any of the\nbottom menu and start learning.";
            subscriptionMessage = start_message + msg;
        }

        Shared.SubscriptionMessage = subscriptionMessage;

        // Package "es" shows an alert only when not active, and "pr" active shows nothing. Every
        // other combination, including an empty package, shows the "pr" alert.
        if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
            if (!Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                showSubscriptionAlert("es");
            }
        } else if (Shared.SubscriptionPackage.equalsIgnoreCase("pr") && Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
        } else {
            showSubscriptionAlert("pr");
        }
    }

    /**
     * Shows the same non-cancellable subscription dialog as showOtherAlert, but cancel only opens
     * the profile for an expired subscription and otherwise just closes. Nothing is shown when no
     * subscription data is loaded.
     */
    private void showSubscriptionAlert(String type) {
        if (Shared.appsubscriptiondata != null) {
            String message = "";
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                message = Shared.not_booked_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String GraceEndDate = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate() + "";
                Shared.changedateformat(GraceEndDate, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                message = Shared.grace_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
                message = Shared.expired_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                message = Shared.active_message;
            }

            Dialog dd = new Dialog(getActivity());
            dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dd.setCancelable(false);
            dd.setContentView(R.layout.alert_subcription);
            AppCompatButton btncancel = (AppCompatButton) dd.findViewById(R.id.btncancel);
            btncancel.setVisibility(View.VISIBLE);
            AppCompatTextView tv_message = (AppCompatTextView) dd.findViewById(R.id.tvmsg);
            tv_message.setText(message);

            AppCompatButton btn_go_to_website = (AppCompatButton) dd.findViewById(R.id.btn_go_to_website);

            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                btncancel.setText("Upgrade Later");
                btn_go_to_website.setText("Upgrade Now");
            }
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                        Shared.checkStudentSubscription = true;
                        Intent intent = new Intent(getActivity(), ViewProfile.class);
                        startActivity(intent);
                    }
                    dd.dismiss();
                }
            });

            btn_go_to_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same address construction as the tapped-feature dialog: is_upgrade is "1"
                    // only when active, and the country parameter is added outside "in".
                    String isUpgrade = "0";
                    if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                        isUpgrade = "1";
                        Shared.setString("webtitle", "Upgrade your subscription");
                    } else {
                        isUpgrade = "0";
                        Shared.setString("webtitle", "Renew your subscription");
                    }

                    Shared.callGoSubScription = true;
                    if (Shared.subscription_country.equalsIgnoreCase("in")) {
                        Shared.setString("webURL",
                                Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + Shared.getString("studentid") + "&is_new=0&is_upgrade=" + isUpgrade);
                    } else {
                        Shared.setString("webURL",
                                Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId=" + Shared.getString("studentid") + "&country=" + Shared.subscription_country + "&is_new=0&is_upgrade=" + isUpgrade);
                    }
                    Intent intent = new Intent(getActivity(), SubscriptionUpdateRenew.class);
                    startActivity(intent);
                    dd.dismiss();
                }

            });
            dd.show();
        }
    }

    /**
     * Zero marks give 0 without dividing, and marks above the maximum are capped at 100. Otherwise
     * the result is marks times 100 divided by the maximum in float, so 7 of 8 gives 87.5. A
     * maximum of 0 with positive marks takes the cap branch instead of dividing.
     */
    private float getPercentageFromObtainedMarks(int obtainedMarks, int maxMarks) {
        if (obtainedMarks != 0) {
            if (obtainedMarks > maxMarks) {
                return (float) 100;
            } else {
                return (float) (obtainedMarks * 100) / maxMarks;
            }
        } else {
            return (float) 0;
        }
    }

    /**
     * Maps a whole percentage to the band colours used in countOverAllScore: 100 or more is blue,
     * 91 to 99 is green, and 90 or less is red.
     */
    private String getchartcolor(int percentage) {
        double percent = (double) percentage;
        if (percent >= 100.0) {
            return "#0F88CD"; //blue
        } else if (percent > 90.0) {
            return "#006401";//green
        } else {
            return "#CE0610";
        }
    }
}
