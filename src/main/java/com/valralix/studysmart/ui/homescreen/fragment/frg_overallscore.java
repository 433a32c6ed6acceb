/*
 * Loads a student's concept list and then their per-concept overall scores through two chained
 * Retrofit calls, and turns the results into pie slice values with matching colors. The first
 * call's callback, on success or failure, hands over to Call_OverAllScore, which stops early when
 * no concept list has ever arrived. The second callback finds the concepts with no score, gives
 * them a proportional amber share, sorts scored concepts into three bands by percentage and
 * appends index-aligned entries to chartdata, chartdatacolor and chartConceptData.
 * setSelectConceptData copies a concept's questions into static Shared lists before opening
 * another activity, and the prior-assignment card opens the submitted-assignment list.
 */
package com.valralix.studysmart.ui.homescreen.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.PieChart;
import com.valralix.studysmart.R;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.studysmart.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallConcept;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallScoreData;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignQuestion;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignmentResponse;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.support.SchoolData;
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.valralix.studysmart.ui.homescreen.model.ConceptListData;
import com.valralix.studysmart.ui.overallscoreconceptlist.OverAllScoreConceptList;
import com.valralix.studysmart.ui.submitassignmentlist.SubmitAssignmentList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own clicks; only the prior-assignment card is registered. The three chart lists must
 * stay index-aligned, because a slice position is used to look up its concepts in
 * chartConceptData.
 */
public class frg_overallscore extends Fragment implements View.OnClickListener {

    View mainview;
    CardView cv_prv_assignment;
    AppCompatTextView tv_nochart;
    List<Integer> chartdata;
    List<String> chartdatacolor;
    PieChart pieChart;
    ApiInterface apiService;
    ProgressDialog progressDialog;
    List<ConceptListData> conceptListData;
    OverallScoreData overallScoreData;
    /**
     * Sum of every scored concept's percentage, reset to 0 at the start of each countOverAllScore
     * pass.
     */
    float totalPercentage = 0;
    int amberper = 0;
    /**
     * Index of the amber entry in chartdata once countOverAllScore has run; it equals the number
     * of band slices placed before it, from 0 to 3.
     */
    int amberpos = -1;
    int totalConcept = 0;
    /**
     * Percentage each concept is worth, 100 divided by totalConcept, so amberper is this times the
     * count of unscored concepts.
     */
    double single_concept = 0;
    /**
     * One concept list per chart slice, in the same order as chartdata and chartdatacolor.
     */
    List<List<OverallConcept>> chartConceptData;
    ConceptListResponse conceptListResponse;

    /**
     * The four values are the same hex strings countOverAllScore uses for the amber, red, blue and
     * green slices.
     */
    public int[] chart_COLORS = {Color.parseColor("#EE7A17"),Color.parseColor("#CE0610"),Color.parseColor("#0F88CD"),Color.parseColor("#006401")};
    List<Float> arrRed,arrGreen,arrBlue,arrAmber;
    List<OverallConcept> arrRedConcept,arrGreenConcept,arrBlueConcept,arrAmberConcept;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        mainview = inflater.inflate(R.layout.frg_overallscore,container,false);
        initview();
        return mainview;
    }

    private void initview() {
        cv_prv_assignment = mainview.findViewById(R.id.cv_prv_assignment);
        tv_nochart = mainview.findViewById(R.id.tv_nochart);
        pieChart = mainview.findViewById(R.id.piechart);

        cv_prv_assignment.setOnClickListener(this);
        // Both network calls depend on this check; without a connection only a toast is shown and
        // the chart views keep their layout defaults.
        if(Functions.checkInternetConenction(Shared.activity)) {
            call_ConceptsList();
        }else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the concept list for the stored school, class and student, then chains into
     * Call_OverAllScore from either callback path.
     */
    private void call_ConceptsList() {
        conceptListData = new ArrayList<>();
        String schoolid = Shared.getString("schoolId");
        // Concatenating with an empty string turns the class name into a String, and a null result
        // into the text "null".
        String studentenr = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String studentid = Shared.getString("studentid");
        // The spinner shown here stays up on a successful response until Call_OverAllScore's own
        // callback dismisses it.
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<ConceptListResponse> call = apiService.get_qad_concepts("YOUR_API_KEY","api/v1/study_assignment/get_qad_concepts",schoolid,studentenr,studentid);
        call.enqueue(new Callback<ConceptListResponse>() {
            @Override
            public void onResponse(Call<ConceptListResponse> call, Response<ConceptListResponse> response) {
                // Only a 200 with a body replaces conceptListResponse; otherwise a response from
                // an earlier load, if any, is kept and reused by Call_OverAllScore.
                if(response.code() == 200) {
                    if (response.body() != null) {
                        conceptListResponse = response.body();
                        // totalConcept becomes the divisor for the amber share, so it must reflect
                        // the full list before Call_OverAllScore runs.
                        totalConcept = conceptListResponse.getConcepts().size();
                    }
                }else {
                    stopProDialog();
                }
                Call_OverAllScore();
            }

            @Override
            public void onFailure(Call<ConceptListResponse> call, Throwable t) {
                // On failure the spinner closes and the score call is still attempted, using
                // whatever concept list is already held.
                stopProDialog();
                Call_OverAllScore();
            }
        });
    }

    /**
     * Fills Shared.OverAllScoreconceptList with the concept contents of overallScoreData and a
     * QadConcept copy of each entry in getConcept, then builds one assignment record from the
     * concept at pos in overallScoreData.getConcepts(). overallScoreData must be non-null and pos
     * must be in range for that list.
     */
    private void setSelectConceptData(List<OverallConcept> getConcept,int pos) {

        Shared.OverAllScoreconceptList = new ConceptListResponse();
        Shared.OverAllScoreconceptList.setConceptContents(overallScoreData.getConceptContents());
        // Replaced with a fresh list on each call and given exactly one entry below.
        Shared.overallscoresubmitAssignmentList = new ArrayList<>();

        List<SubmitAssignQuestion> assignQuestionList = new ArrayList<>();
        List<QadConcept> conceptlist = new ArrayList<>();
        // Zero used as both the marks and the result for questions with no student answer.
        Integer ResulWrong = 0;

        // Field-by-field copy turning each OverallConcept into the QadConcept type the concept
        // list response holds.
        for(int i=0;i<getConcept.size();i++) {
            QadConcept QADconcept = new QadConcept();
            QADconcept.setId(getConcept.get(i).getId());
            QADconcept.setSchoolId(getConcept.get(i).getSchoolId());
            QADconcept.setGroupId(getConcept.get(i).getGroupId());
            QADconcept.setName(getConcept.get(i).getName());
            QADconcept.setTrackId(getConcept.get(i).getTrackId());
            QADconcept.setSyllabusId(getConcept.get(i).getSyllabusId());
            QADconcept.setSubjectId(getConcept.get(i).getSubjectId());
            QADconcept.setUnitId(getConcept.get(i).getUnitId());
            QADconcept.setQuestionCount(getConcept.get(i).getQuestionCount());
            QADconcept.setCreatedon(getConcept.get(i).getCreatedon());
            QADconcept.setCreatedby(getConcept.get(i).getCreatedby());
            QADconcept.setDeletedon(getConcept.get(i).getDeletedon());
            conceptlist.add(QADconcept);
        }

        OverallConcept selectedConcept = overallScoreData.getConcepts().get(pos);
        SubmitAssignmentResponse itemsubmitassigndata = new SubmitAssignmentResponse();
        itemsubmitassigndata.setName(selectedConcept.getName());
        itemsubmitassigndata.setTotalQuestions(selectedConcept.getQuestions().size());

        // One SubmitAssignQuestion per question of the selected concept. setId runs on every pass,
        // so the record keeps the assignment question id of the last question.
        for (int i = 0; i < selectedConcept.getQuestions().size(); i++) {
            itemsubmitassigndata.setId(selectedConcept.getQuestions().get(i).getAssignmentQuestion().getId());
            SubmitAssignQuestion Assignquestion = new SubmitAssignQuestion();
            Assignquestion.setAssignmentId(selectedConcept.getQuestions().get(i).getAssignmentQuestion().getAssignmentId());
            Assignquestion.setAssignmentQuestionId(selectedConcept.getQuestions().get(i).getAssignmentQuestion().getQuestionId());
            Assignquestion.setQuestionId(selectedConcept.getQuestions().get(i).getQuestion().getId());
            // Answered: any type other than "des" (case-insensitive) takes marks, MCQ answer and
            // answer; a "des" question takes only the answer text. The result is copied in both
            // cases.
            if(selectedConcept.getQuestions().get(i).getStudentAnswer() != null) {
                if(!selectedConcept.getQuestions().get(i).getQuestion().getQuestionType().equalsIgnoreCase("des")) {
                    Assignquestion.setMarksObtained(selectedConcept.getQuestions().get(i).getStudentAnswer().getMarksObtained());
                    Assignquestion.setMcqAnswer(selectedConcept.getQuestions().get(i).getMcqAns());
                    Assignquestion.setStudentAnswer(selectedConcept.getQuestions().get(i).getStudentAnswer().getAnswer());
                }else {
                    Assignquestion.setDesAnswer(selectedConcept.getQuestions().get(i).getStudentAnswer().getAnswer_text());
                }
                Assignquestion.setResult(selectedConcept.getQuestions().get(i).getStudentAnswer().getResult());
            }else {
                // Unanswered: zero marks and result, with empty strings in place of the answer
                // fields for the question's type.
                if(!selectedConcept.getQuestions().get(i).getQuestion().getQuestionType().equalsIgnoreCase("des")) {
                    Assignquestion.setMarksObtained(ResulWrong);
                    Assignquestion.setMcqAnswer("");
                    Assignquestion.setStudentAnswer("");
                }else {
                    Assignquestion.setDesAnswer("");
                }
                Assignquestion.setResult(ResulWrong);
            }
            // Marks, type and question content are copied whether or not the student answered.
            Assignquestion.setMaxMarks(selectedConcept.getQuestions().get(i).getAssignmentQuestion().getMarks());
            Assignquestion.setQuestionType(selectedConcept.getQuestions().get(i).getQuestion().getQuestionType());
            Assignquestion.setDifficultyLevel(selectedConcept.getQuestions().get(i).getQuestion().getDifficultyLevel());
            Assignquestion.setQuestionText(selectedConcept.getQuestions().get(i).getQuestion().getQuestionText());
            Assignquestion.setOptionA(selectedConcept.getQuestions().get(i).getQuestion().getOptionA());
            Assignquestion.setOptionB(selectedConcept.getQuestions().get(i).getQuestion().getOptionB());
            Assignquestion.setOptionC(selectedConcept.getQuestions().get(i).getQuestion().getOptionC());
            Assignquestion.setOptionD(selectedConcept.getQuestions().get(i).getQuestion().getOptionD());
            Assignquestion.setOptionE(selectedConcept.getQuestions().get(i).getQuestion().getOptionE());
            Assignquestion.setTrackId(selectedConcept.getQuestions().get(i).getQuestion().getTrackId());
            Assignquestion.setSyllabusId(selectedConcept.getQuestions().get(i).getQuestion().getSyllabusId());
            Assignquestion.setSubjectId(selectedConcept.getQuestions().get(i).getQuestion().getSubjectId());
            Assignquestion.setUnitId(selectedConcept.getQuestions().get(i).getQuestion().getUnitId());
            Assignquestion.setGroupId(selectedConcept.getQuestions().get(i).getQuestion().getGroupId());
            Assignquestion.setConceptId(selectedConcept.getId());
            Assignquestion.setQuestionAttachments(selectedConcept.getQuestions().get(i).getQuestion().getAttachments());
            assignQuestionList.add(Assignquestion);
        }
        itemsubmitassigndata.setQuestions(assignQuestionList);
        Shared.overallscoresubmitAssignmentList.add(itemsubmitassigndata);


        Shared.OverAllScoreconceptList.setConcepts(conceptlist);
        // Shared statics are filled before the activity is started.
        startActivity(new Intent(getActivity(), OverAllScoreConceptList.class));
    }

    @Override
    public void onClick(View view) {
        if(view == cv_prv_assignment) {
            CallShowAssignment();
        }
    }

    private void showOtherAlert(String msgType,String screenType,int pos) {
        String message = "";
        // Shared.appsubscriptiondata and its current subscription must be non-null here. The
        // status is matched case-insensitively, and a status matching none of the four leaves the
        // message empty.
        if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
            message = Shared.not_booked_message;
        }else if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
            String date = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
            message = Shared.grace_message;
        }else if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
            String date = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
            message = Shared.expired_message;
        }else if(Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
            message = Shared.active_message;
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two buttons can close the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_subcription);
        AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        btncancel.setVisibility(View.VISIBLE);
        AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
        tvmsg.setText(message);
        AppCompatButton btngotowebsite = dialog.findViewById(R.id.btn_go_to_website);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only msgType "pr" triggers navigation: screenType "Chart" opens the concept data
                // for slice pos, anything else opens the assignment list. Any other msgType just
                // dismisses.
                if(msgType.equalsIgnoreCase("pr")) {
                    if(screenType.equalsIgnoreCase("Chart")) {
                        setSelectConceptData(chartConceptData.get(pos),pos);
                    }else {
                        CallShowAssignment();
                    }
                }
                dialog.dismiss();
            }
        });
        btngotowebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag set before leaving for the subscription screen; its readers are elsewhere.
                Shared.callGoSubScription = true;
                String countryLink = "";
                // Country "in" leaves out the country parameter; every other country adds it. The
                // token type and access token are joined with no separator.
                if(Shared.subscription_country.equalsIgnoreCase("in")) {
                    countryLink = Shared.subscription_link+"/wv_et_payment.html?btoken="+Shared.getString("token_type")+Shared.getString("access_token")+"&userId="+Shared.getString("appuserId")+"&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId="+Shared.getString("studentid")+"&is_new=0&is_upgrade=1";
                }else {
                    countryLink = Shared.subscription_link+"/wv_et_payment.html?btoken="+Shared.getString("token_type")+Shared.getString("access_token")+"&userId="+Shared.getString("appuserId")+"&schoolId=e90a4a2d-3b81-4e68-8ddf-7aba710f2f68&studentId="+Shared.getString("studentid")+"&country="+Shared.subscription_country+"&is_new=0&is_upgrade=1";
                }
                // The URL and title are handed to SubscriptionUpdateRenew through Shared storage,
                // not intent extras.
                Shared.setString("webURL",countryLink);
                Shared.setString("webtitle","Upgrade your subscription");
                Intent intent1 = new Intent(getActivity(), SubscriptionUpdateRenew.class);
                startActivity(intent1);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    private void CallShowAssignment() {
        Intent intent = new Intent(getActivity(), SubmitAssignmentList.class);
        startActivity(intent);
    }


    /**
     * Requests per-concept scores and builds the chart lists. It needs conceptListResponse, so
     * with no concept list it only closes the spinner.
     */
    private void Call_OverAllScore() {
        if (conceptListResponse == null) {
            stopProDialog();
            return;
        }
        // The three chart lists are recreated on each load, so slices from an earlier load never
        // carry over.
        chartdata = new ArrayList<>();
        chartdatacolor = new ArrayList<>();
        chartConceptData = new ArrayList<>();
        String schoolid = Shared.getString("schoolId");
        String studentid = Shared.getString("studentid");
        String intent_classesid = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String appuserId = Shared.getString("appuserId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<OverallScoreData> call = apiService.getoverallquestiondata("YOUR_API_KEY", "api/v1/study_assignment/get_qad_overall_score", schoolid, intent_classesid, studentid,appuserId);
        call.enqueue(new Callback<OverallScoreData>() {
            @Override
            public void onResponse(Call<OverallScoreData> call, Response<OverallScoreData> response) {
                // The status code is not checked here; any response without a body counts as
                // having no scores.
                Boolean isMatch = false;
                List<QadConcept> missingConceptsList = new ArrayList<>();
                if(response.body() != null) {
                    // collect the concepts that have no overall score yet
                    for (int concept = 0; concept < conceptListResponse.getConcepts().size(); concept++) {
                        int conceptId = conceptListResponse.getConcepts().get(concept).getId();
                        isMatch = false;
                        if (response.body().getConcepts() != null) {
                            // Linear search by concept id. A concept is missing only if no score
                            // entry has the same id, and a null score list makes every concept
                            // missing.
                            for (int concept1 = 0; concept1 < response.body().getConcepts().size(); concept1++) {
                                if (conceptId == response.body().getConcepts().get(concept1).getId()) {
                                    isMatch = true;
                                    break;
                                }
                            }
                        }
                        if (!isMatch) {
                            missingConceptsList.add(conceptListResponse.getConcepts().get(concept));
                        }
                    }
                }else {
                    // With no body every concept in the list counts as missing, so the chart
                    // becomes all amber.
                    isMatch = false;
                    int conceptsize = conceptListResponse.getConcepts().size();
                    missingConceptsList.addAll(conceptListResponse.getConcepts());
                }

                // The new object is immediately replaced, so Shared.overallconceptList points to
                // conceptListResponse itself and setConcepts also narrows the fragment's own
                // concept list to the missing ones.
                Shared.overallconceptList = new ConceptListResponse();
                Shared.overallconceptList = conceptListResponse;
                Shared.overallconceptList.setConcepts(missingConceptsList);

                amberper = 0;
                // Example: 8 concepts give 12.5 each; 3 missing give 37.5, cut to amberper 37.
                // With totalConcept 0 the list is empty, 100 / 0.0 is Infinity, Infinity * 0 is
                // NaN, and the int cast of NaN yields 0.
                single_concept = (100/(double)totalConcept);
                amberper = (int) (single_concept * missingConceptsList.size());

                stopProDialog();
                // May be null here; countOverAllScore still runs with an empty list in that case.
                overallScoreData = response.body();

                arrBlue = new ArrayList<>();
                arrGreen = new ArrayList<>();
                arrRed = new ArrayList<>();
                arrAmber = new ArrayList<>();

                arrBlueConcept = new ArrayList<>();
                arrGreenConcept = new ArrayList<>();
                arrRedConcept = new ArrayList<>();
                arrAmberConcept = new ArrayList<>();
                // A null body or a null concept list both become an empty list, so the amber slice
                // is still added and the chart still updates.
                if(response.body() != null) {
                    if(response.body().getConcepts() != null) {
                        countOverAllScore(response.body().getConcepts());
                    }else {
                        List<OverallConcept> conceptlist = new ArrayList<>();
                        countOverAllScore(conceptlist);
                    }
                }else {
                    List<OverallConcept> conceptlist = new ArrayList<>();
                    countOverAllScore(conceptlist);
                }
            }

            @Override
            public void onFailure(Call<OverallScoreData> call, Throwable t) {
                // On failure the chart lists stay empty and the views keep their current state.
                stopProDialog();
            }
        });
    }

    /**
     * Sorts each scored concept into a band (100 or more blue, above 90 green, otherwise red),
     * turns each band into a slice, then adds the amber slice last. For example 95 goes to green
     * and exactly 90 to red.
     */
    private void countOverAllScore(List<OverallConcept> conceptList) {
        totalPercentage = 0;
        if(conceptList != null) {
            for (int i = 0; i < conceptList.size(); i++) {
                // With max marks 0 the float division gives Infinity for positive marks, so blue,
                // and NaN for 0 marks; NaN fails both comparisons and lands in red.
                float percentagemarks = getPercentageFromObtainedMarks(conceptList.get(i).getMarksObtained(), conceptList.get(i).getMaxMarks());
                totalPercentage += percentagemarks;
                if (((double) percentagemarks) >= 100) {
                    arrBlue.add(percentagemarks);
                    arrBlueConcept.add(conceptList.get(i));
                } else if (((double) percentagemarks) > 90) {
                    arrGreen.add(percentagemarks);
                    arrGreenConcept.add(conceptList.get(i));
                } else {
                    arrRed.add(percentagemarks);
                    arrRedConcept.add(conceptList.get(i));

                }
            }
        }

        // Unscored concepts are not counted here, so scored slices share only the part left after
        // amber. If this is 0 no band block runs.
        int scoredconcepts = arrGreen.size() + arrBlue.size() + arrRed.size();
        if(arrGreen.size() > 0) {
            float greenper = 0;
            // Counts up to the band size, so greenper ends equal to arrGreen.size() as a float.
            for(int i=0;i<arrGreen.size();i++) {
                greenper = greenper + 1;
            }
            // Each bucket takes the non-amber remainder in proportion to its share of the scored
            // concepts. For example, with amber 37 and 2 green of 3 scored concepts the slice is
            // 63 * 2 / 3 = 42.
            float innerper = (100-amberper)*greenper/scoredconcepts;
            int addperper = (int) innerper;
            // A slice that truncates to 0 is left out, and its concepts with it. For example, 1
            // red concept among 60 scored under amber 50 gives 50 * 1 / 60 = 0.83, cut to 0.
            if(addperper > 0) {
                chartdata.add(addperper);
                String colors = "#006401";
                chartdatacolor.add(colors);
                chartConceptData.add(arrGreenConcept);
            }
        }

        if(arrBlue.size() > 0) {
            float blueper = 0;
            for(int i=0;i<arrBlue.size();i++) {
                blueper = blueper + 1;
            }
            // Same proportional share as green. Slices are truncated, so the total can fall below
            // 100: amber 37 and 1 green and 1 blue of 2 scored give 31 each, 99 in all.
            float innerper = (100-amberper)*blueper/scoredconcepts;
            int addperper = (int) innerper;
            if(addperper > 0) {
                chartdata.add(addperper);
                String colors = "#0F88CD";
                chartdatacolor.add(colors);
                chartConceptData.add(arrBlueConcept);
            }
        }
        if(arrRed.size() > 0) {
            float redper = 0;
            for(int i=0;i<arrRed.size();i++) {
                redper = redper + 1;
            }
            float innerper = (100-amberper)*redper/scoredconcepts;
            int addperper = (int) innerper;
            if(addperper > 0) {
                chartdata.add(addperper);
                String colors = "#CE0610";
                chartdatacolor.add(colors);
                chartConceptData.add(arrRedConcept);
            }
        }
        // The amber entry is added even when amberper is 0, after whatever band slices passed the
        // nonzero test.
        amberpos = chartdata.size();
        chartdata.add(amberper);
        chartdatacolor.add("#EE7A17");
        // The amber concept list is always empty; the unscored concepts are held in
        // Shared.overallconceptList instead.
        chartConceptData.add(arrAmberConcept);

        if(chartdata.size() > 0) {
            tv_nochart.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
            for(int i=0;i<chartdata.size();i++) {
            }
            DrowChart();
        }else {
            tv_nochart.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creates the dialog once on first use and reuses it, showing it again on later calls; it
     * cannot be dismissed by the user.
     */
    public void startProDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }

    /**
     * Null-checked and only dismisses a visible dialog, so it can be called on any path, including
     * repeatedly or before the first start.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void DrowChart() {
    }

    /**
     * Marks times 100 is computed in int, then divided as float. Example: 7 of 10 gives 70.0, and
     * a total of 0 gives Infinity or NaN instead of throwing.
     */
    private float getPercentageFromObtainedMarks(int obtainMarks, int totalMarks) {

        return ((float) (obtainMarks * 100) / totalMarks);
    }

    /**
     * Maps a percentage to the same hex strings and thresholds as the bands in countOverAllScore.
     * For example 100 gives blue, 95 green and 90 red.
     */
    private String getchartcolor(int data) {
        String colors = "";
        if(((double) data) >= 100) {
            colors = "#0F88CD";
        }else if(((double) data) > 90) {
            colors = "#006401";
        }else {
            colors = "#CE0610";
        }
        return colors;
    }

}
