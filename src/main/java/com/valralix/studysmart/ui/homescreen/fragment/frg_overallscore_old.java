/*
 * Shows a student's overall concept scores as pie chart slices and opens detail screens from them.
 * On creation it checks connectivity and fetches the concept list, then fetches the overall scores
 * whether or not the first request succeeded, and matches the second response against the first to
 * find concepts that have no score yet. Scored concepts are split by percentage into blue, green
 * and red bands, and the unscored share becomes an amber slice. Value, colour and concepts for
 * each slice are kept in three parallel lists. A slice or the previous-assignment card copies data
 * into Shared statics and starts another activity, and a subscription dialog can lead to either
 * screen or to a payment web page.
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
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallConceptQuestion;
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

public class frg_overallscore_old extends Fragment implements View.OnClickListener {

    /**
     * Root view from onCreateView; initview finds its children through it, so it must be inflated
     * before initview runs.
     */
    View mainview;
    /**
     * Slice percentages in drawing order; entry i here matches entry i of chartdatacolor and
     * chartConceptData, because countOverAllScore always appends to all three together.
     */
    List<Integer> chartdata;
    List<String> chartdatacolor;

    ApiInterface apiService;
    OverallScoreData overallScoreData;
    ConceptListResponse conceptListResponse;

    AppCompatTextView tv_nochart;
    CardView cv_prv_assignment;
    PieChart pieChart ;
    List<ConceptListData> conceptListData;
    ProgressDialog progressDialog;
    /**
     * Sum of every scored concept's percentage, used as the denominator when each band is scaled;
     * reset at the start of each countOverAllScore call.
     */
    float totalPercentage = 0;
    /**
     * Percent of the chart given to concepts with no score, set in the overall-score callback
     * before countOverAllScore reads it.
     */
    int amberper = 0;
    /**
     * Index of the amber slice in chartdata; stays -1 until a chart has been built.
     */
    int amberpos = -1;
    /**
     * Concepts behind each slice, looked up by slice position when a chart slice is passed to
     * setSelectConceptData.
     */
    List<List<OverallConcept>> chartConceptData;
    public int[] chart_COLORS = {
            Color.parseColor("#EE7A17") ,
            Color.parseColor("#CE0610") ,
            Color.parseColor("#0F88CD") ,
            Color.parseColor("#006401")
    };
    /**
     * Per-band percentages and the matching concepts, recreated on each overall-score response so
     * that repeated loads do not pile up entries.
     */
    List<Float> arrBlue;
    List<Float> arrGreen;
    List<Float> arrRed;
    List<Float> arrAmber;
    List<OverallConcept> arrBlueConcept;
    List<OverallConcept> arrGreenConcept;
    List<OverallConcept> arrRedConcept;
    List<OverallConcept> arrAmberConcept;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mainview = inflater.inflate(R.layout.frg_overallscore, container, false);
        initview();
        return mainview;
    }

    private void initview() {
        cv_prv_assignment = mainview.findViewById(R.id.cv_prv_assignment);
        tv_nochart=mainview.findViewById(R.id.tv_nochart);
        pieChart=mainview.findViewById(R.id.piechart);
        cv_prv_assignment.setOnClickListener(this);
        // Without a connection only a toast is shown and neither request runs, so the chart views
        // keep their layout defaults.
        if (Functions.checkInternetConenction(Shared.activity)) {
            call_ConceptsList();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void call_ConceptsList() {
        conceptListData = new ArrayList<>();
        String schoolid = Shared.getString("schoolId");
        String classname = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String studentId = Shared.getString("studentid");
        // One dialog covers both requests; when Call_OverAllScore calls startProDialog again, it
        // finds the dialog showing and leaves it as it is.
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<ConceptListResponse> call = apiService.get_qad_concepts("YOUR_API_KEY", "api/v1/study_assignment/get_qad_concepts", schoolid, classname, studentId);

        call.enqueue(new Callback<ConceptListResponse>() {
            @Override
            public void onResponse(Call<ConceptListResponse> call, Response<ConceptListResponse> response) {
                // A 200 with a null body keeps whatever conceptListResponse already held, which
                // may be null. A non-200 hides the dialog, but Call_OverAllScore opens it again
                // straight away.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        conceptListResponse = response.body();
                    }
                } else {
                    stopProDialog();
                }
                // The score request runs on every outcome, so scores can still show when the
                // concept list fails; in that case no concept counts as unscored.
                Call_OverAllScore();
            }

            @Override
            public void onFailure(Call<ConceptListResponse> call, Throwable t) {
                stopProDialog();
                Call_OverAllScore();
            }
        });
    }

    /**
     * Fills the Shared statics that OverAllScoreConceptList reads and then starts it. The statics
     * must be set before startActivity. conceptlit supplies the concept list. Each concept of
     * conceptlit is turned into its own question list.
     */
    private void setSelectConceptData(List<OverallConcept> conceptlit,int pos) {
        // overallScoreData must already hold an overall-score response, because its concept
        // contents are copied here.
        Shared.OverAllScoreconceptList = new ConceptListResponse();
        Shared.OverAllScoreconceptList.setConceptContents(overallScoreData.getConceptContents());
        Shared.overallscoresubmitAssignmentList = new ArrayList<>();
        List<SubmitAssignQuestion> submitAssignQuestions = new ArrayList<>();
        List<QadConcept> qadConcepts = new ArrayList<>();
        // Both loops walk conceptlit in the same order, so concept k in
        // Shared.OverAllScoreconceptList lines up with entry k of
        // Shared.overallscoresubmitAssignmentList.
        for (int k = 0; k < conceptlit.size(); k++) {
            QadConcept assignmentConcept = new QadConcept();
            assignmentConcept.setId(conceptlit.get(k).getId());
            assignmentConcept.setSchoolId(conceptlit.get(k).getSchoolId());
            assignmentConcept.setGroupId(conceptlit.get(k).getGroupId());
            assignmentConcept.setName(conceptlit.get(k).getName());
            assignmentConcept.setTrackId(conceptlit.get(k).getTrackId());
            assignmentConcept.setSyllabusId(conceptlit.get(k).getSyllabusId());
            assignmentConcept.setSubjectId(conceptlit.get(k).getSubjectId());
            assignmentConcept.setUnitId(conceptlit.get(k).getUnitId());
            assignmentConcept.setQuestionCount(conceptlit.get(k).getQuestionCount());
            assignmentConcept.setCreatedon(conceptlit.get(k).getCreatedon());
            assignmentConcept.setCreatedby(conceptlit.get(k).getCreatedby());
            assignmentConcept.setDeletedon(conceptlit.get(k).getDeletedon());
            qadConcepts.add(assignmentConcept);
        }

        // Each concept of the selected slice is turned into its own question list.
        for (OverallConcept overallConcept : conceptlit) {
        // A fresh list for each concept keeps its questions apart from those of the other entries.
        submitAssignQuestions = new ArrayList<>();

        SubmitAssignmentResponse submitAssignmentResponse = new SubmitAssignmentResponse();
        submitAssignmentResponse.setName(overallConcept.getName());
        submitAssignmentResponse.setTotalQuestions(overallConcept.getQuestions().size());
        for (int k = 0; k < overallConcept.getQuestions().size(); k++) {
            // Set once per question, so the response ends up with the assignment question id of
            // the concept's last question; with no questions the id is not set and the total is 0.
            submitAssignmentResponse.setId(overallConcept.getQuestions().get(k).getAssignmentQuestion().getId());
            SubmitAssignQuestion submitAssignQuestion = new SubmitAssignQuestion();
            submitAssignQuestion.setAssignmentId(overallConcept.getQuestions().get(k).getAssignmentQuestion().getAssignmentId());
            submitAssignQuestion.setAssignmentQuestionId(overallConcept.getQuestions().get(k).getAssignmentQuestion().getQuestionId());
            submitAssignQuestion.setQuestionId(overallConcept.getQuestions().get(k).getQuestion().getId());
            // Answered questions copy marks, MCQ answer and answer text unless the type is "des"
            // (any letter case); "des" questions copy only the descriptive answer text. Both kinds
            // copy the result.
            if (overallConcept.getQuestions().get(k).getStudentAnswer() != null) {
                if (!overallConcept.getQuestions().get(k).getQuestion().getQuestionType().equalsIgnoreCase("des")) {
                    submitAssignQuestion.setMarksObtained(overallConcept.getQuestions().get(k).getStudentAnswer().getMarksObtained());
                    submitAssignQuestion.setMcqAnswer( overallConcept.getQuestions().get(k).getMcqAns());
                    submitAssignQuestion.setStudentAnswer(overallConcept.getQuestions().get(k).getStudentAnswer().getAnswer());
                } else {
                    submitAssignQuestion.setDesAnswer(overallConcept.getQuestions().get(k).getStudentAnswer().getAnswer_text());
                }
                submitAssignQuestion.setResult(overallConcept.getQuestions().get(k).getStudentAnswer().getResult());
            } else {
                // Unanswered questions get zero marks, empty answer strings and result 0, so the
                // next screen finds the same fields filled as for answered ones.
                if (!overallConcept.getQuestions().get(k).getQuestion().getQuestionType().equalsIgnoreCase("des")) {
                    submitAssignQuestion.setMarksObtained(0);
                    submitAssignQuestion.setMcqAnswer("");
                    submitAssignQuestion.setStudentAnswer("");
                } else {
                    submitAssignQuestion.setDesAnswer("");
                }
                submitAssignQuestion.setResult(0);
            }
            submitAssignQuestion.setMaxMarks(overallConcept.getQuestions().get(k).getAssignmentQuestion().getMarks());
            submitAssignQuestion.setQuestionType(overallConcept.getQuestions().get(k).getQuestion().getQuestionType());
            submitAssignQuestion.setDifficultyLevel(overallConcept.getQuestions().get(k).getQuestion().getDifficultyLevel());
            submitAssignQuestion.setQuestionText(overallConcept.getQuestions().get(k).getQuestion().getQuestionText());
            submitAssignQuestion.setOptionA(overallConcept.getQuestions().get(k).getQuestion().getOptionA());
            submitAssignQuestion.setOptionB(overallConcept.getQuestions().get(k).getQuestion().getOptionB());
            submitAssignQuestion.setOptionC(overallConcept.getQuestions().get(k).getQuestion().getOptionC());
            submitAssignQuestion.setOptionD(overallConcept.getQuestions().get(k).getQuestion().getOptionD());
            submitAssignQuestion.setOptionE(overallConcept.getQuestions().get(k).getQuestion().getOptionE());
            submitAssignQuestion.setTrackId(overallConcept.getQuestions().get(k).getQuestion().getTrackId());
            submitAssignQuestion.setSyllabusId(overallConcept.getQuestions().get(k).getQuestion().getSyllabusId());
            submitAssignQuestion.setSubjectId(overallConcept.getQuestions().get(k).getQuestion().getSubjectId());
            submitAssignQuestion.setUnitId(overallConcept.getQuestions().get(k).getQuestion().getUnitId());
            submitAssignQuestion.setGroupId(overallConcept.getQuestions().get(k).getQuestion().getGroupId());
            // The concept id comes from the enclosing concept, not from the question record.
            submitAssignQuestion.setConceptId(overallConcept.getId());
            submitAssignQuestion.setQuestionAttachments(overallConcept.getQuestions().get(k).getQuestion().getAttachments());
            submitAssignQuestions.add(submitAssignQuestion);
        }
        submitAssignmentResponse.setQuestions(submitAssignQuestions);
        Shared.overallscoresubmitAssignmentList.add(submitAssignmentResponse);
        }
        Shared.OverAllScoreconceptList.setConcepts(qadConcepts);
        // Starts only after both Shared lists are complete, because the new activity reads them.
        startActivity(new Intent(getActivity(), OverAllScoreConceptList.class));

    }

    @Override
    public void onClick(View view) {
        // Only the previous-assignment card is registered with this listener, in initview.
        if (view == cv_prv_assignment) {
            CallShowAssignment();
        }

    }

    private void showOtherAlert(String where, String from,int pos) {
        String msg = "";
        // The message depends on the current subscription status; a status other than the four
        // checked here leaves the message empty.
        if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
            msg = Shared.not_booked_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
            String enddate = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
            msg = Shared.grace_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
            String enddate = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
            msg = Shared.expired_message;
        } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
            msg = Shared.active_message;
        }


        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_subcription);
        final AppCompatButton btncancel = dialog.findViewById(R.id.btncancel);
        btncancel.setVisibility(View.VISIBLE);
        AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
        tvmsg.setText(msg);
        AppCompatButton btn_go_to_website = dialog.findViewById(R.id.btn_go_to_website);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For "pr", a "Chart" source opens the concept screen for slice pos, and any other
                // source opens the assignment list. Other values of where only dismiss. pos must
                // be a valid index into chartConceptData.
                if (where.equalsIgnoreCase("pr")) {
                    if(from.equalsIgnoreCase("Chart")){
                        setSelectConceptData(chartConceptData.get(pos),pos);
                    }else{
                        CallShowAssignment();
                    }
                }
                dialog.dismiss();
            }
        });
        btn_go_to_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set in Shared before the subscription screen opens.
                Shared.callGoSubScription = true;
                String url = "";
                // For country "in" the country parameter is left out, and for every other country
                // it is appended. Token type and access token are joined into a single btoken
                // value.
                if (Shared.subscription_country.equalsIgnoreCase("in")) {
                    url = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=YOUR_SCHOOL_ID&studentId=" + Shared.getString("studentid") + "&is_new=0&is_upgrade=1";
                } else {
                    url = Shared.subscription_link + "/wv_et_payment.html?btoken=" + Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" + Shared.getString("appuserId") + "&schoolId=YOUR_SCHOOL_ID&studentId=" + Shared.getString("studentid") + "&country=" + Shared.subscription_country + "&is_new=0&is_upgrade=1";
                }
                // URL and title pass through Shared strings rather than intent extras, so
                // SubscriptionUpdateRenew has to read them from Shared.
                Shared.setString("webURL", url);
                Shared.setString("webtitle", "Upgrade your subscription");
                Intent intent = new Intent(getActivity(), SubscriptionUpdateRenew.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void CallShowAssignment() {
        startActivity(new Intent(getActivity(), SubmitAssignmentList.class));
    }

    private void Call_OverAllScore() {
        // New lists on each call, so a reload replaces the previous slices instead of adding to
        // them.
        chartdata=new ArrayList<>();
        chartdatacolor=new ArrayList<>();
        chartConceptData=new ArrayList<>();
        String schoolid = Shared.getString("schoolId");
        String studentid = Shared.getString("studentid");
        String classname = "" + SchoolData.getclassesname(Shared.getInt("classid"));
        String appuserid = Shared.getString("appuserId");
        startProDialog();
        apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<OverallScoreData> call = apiService.getoverallquestiondata("YOUR_API_KEY", "api/v1/study_assignment/get_qad_overall_score", schoolid, classname, studentid, appuserid);
        call.enqueue(new Callback<OverallScoreData>() {
            @Override
            public void onResponse(Call<OverallScoreData> call, Response<OverallScoreData> response) {
                Boolean boolean_ = false;
                int remainConcept = 0;
                List<QadConcept> remaining_concept = new ArrayList<>();
                // On a non-200 code or an empty body the dialog is hidden and nothing else
                // changes, so the earlier chart data remains.
                if (response.code() != 200 || response.body() == null) {
                    stopProDialog();
                    return;
                }
                // A missing concept list (first request failed) becomes an empty one, so the loop
                // below runs zero times and remainConcept stays 0.
                if (conceptListResponse == null) {
                    conceptListResponse = new ConceptListResponse();
                    conceptListResponse.setConcepts(new ArrayList<>());
                }

                // collect the concepts that have no overall score yet
                for (int i = 0; i < conceptListResponse.getConcepts().size(); i++) {
                    int conceptid = conceptListResponse.getConcepts().get(i).getId();
                    boolean_ = false;
                    for (int j = 0; j < response.body().getConcepts().size(); j++) {
                        int success_conceptid = response.body().getConcepts().get(j).getId();
                        if (conceptid == success_conceptid) {
                            boolean_ = true;
                            break;
                        }
                    }
                    if (!boolean_) {
                        remaining_concept.add(conceptListResponse.getConcepts().get(i));
                        remainConcept++;
                    }
                }

                Shared.overallconceptList = new ConceptListResponse();
                // This makes Shared.overallconceptList the same object as conceptListResponse, so
                // the setConcepts below also replaces that field's list with the remaining
                // concepts.
                Shared.overallconceptList = conceptListResponse;
                Shared.overallconceptList.setConcepts(remaining_concept);
                amberper = 0;
                int alltotalconcept = response.body().getConcepts().size() + remainConcept;
                // Division happens before the multiplication and in integers. With 3 concepts and
                // 1 unscored, (100/3)*1 = 33; with 7 concepts and 2 unscored, 14*2 = 28. A total
                // of zero gives 0 and avoids dividing by zero.
                amberper = alltotalconcept > 0 ? (100 / alltotalconcept) * remainConcept : 0;

                stopProDialog();
                overallScoreData = response.body();
                arrBlue=new ArrayList<>();
                arrGreen=new ArrayList<>();
                arrRed=new ArrayList<>();
                arrAmber=new ArrayList<>();
                arrBlueConcept=new ArrayList<>();
                arrGreenConcept=new ArrayList<>();
                arrRedConcept=new ArrayList<>();
                arrAmberConcept=new ArrayList<>();
                // The band lists are reset just above, because countOverAllScore appends to them;
                // a null concept list skips counting entirely.
                if (response.code() == 200) {
                    if (response.body().getConcepts() != null) {
                        countOverAllScore(response.body().getConcepts());
                    }
                }

            }

            @Override
            public void onFailure(Call<OverallScoreData> call, Throwable t) {
                stopProDialog();
            }
        });

    }

    /**
     * Sorts each scored concept into a band by its percentage, then scales each band's summed
     * percentages so that all bands together share the 100 - amberper that is left after the amber
     * slice.
     */
    private void countOverAllScore(List<OverallConcept> overallConcept) {
        float marksobtain=0;
        float percentage = 0;
        totalPercentage = 0;
        for (int i = 0; i < overallConcept.size(); i++) {
            percentage = getPercentageFromObtainedMarks(overallConcept.get(i).getMarksObtained(), overallConcept.get(i).getMaxMarks());
            totalPercentage = totalPercentage + percentage;
            // At 100 or more a concept goes to blue, above 90 to green, and otherwise to red, so
            // exactly 90 is red.
            if (percentage >= 100) {
                arrBlue.add(percentage);
                arrBlueConcept.add(overallConcept.get(i));
            } else if (percentage > 90) {
                arrGreen.add(percentage);
                arrGreenConcept.add(overallConcept.get(i));
            } else {
                arrRed.add(percentage);
                arrRedConcept.add(overallConcept.get(i));
            }
        }
        if (arrGreen.size() > 0) {
            marksobtain = 0;
            for (int j = 0; j < arrGreen.size(); j++) {
                marksobtain = marksobtain+arrGreen.get(j);
            }
            // Band share is band sum * (100 - amberper) / total, truncated. Example: concepts at
            // 100% and 50% plus one unscored give amberper 33 and total 150; blue is 100*67/150 =
            // 44 and red is 50*67/150 = 22, with 33 for amber.
            int percent = (int)(marksobtain*(100 - amberper) / totalPercentage);
            // A band whose share truncates to 0 is left out of all three lists, which keeps their
            // indexes in step.
            if (percent >0) {
                chartdata.add(percent);
                String colorcode = "#006401";
                chartdatacolor.add(colorcode);
                chartConceptData.add(arrGreenConcept);
            }
        }

        if (arrBlue.size() > 0) {
            marksobtain = 0;
            for (int j = 0; j < arrBlue.size(); j++) {
                marksobtain = marksobtain+arrBlue.get(j);
            }
            int percent = (int)(marksobtain*(100 - amberper) / totalPercentage);
            if (percent >0) {
                chartdata.add(percent);
                String colorcode = "#0F88CD";
                chartdatacolor.add(colorcode);
                chartConceptData.add(arrBlueConcept);
            }
        }
        if (arrRed.size() > 0) {
            marksobtain = 0;
            for (int j = 0; j < arrRed.size(); j++) {
                marksobtain = marksobtain+arrRed.get(j);
            }
            int percent = (int)(marksobtain*(100 - amberper) / totalPercentage);
            if (percent >0) {
                chartdata.add(percent);
                String colorcode = "#CE0610";
                chartdatacolor.add(colorcode);
                chartConceptData.add(arrRedConcept);
            }
        }
        // Amber goes last whatever its value. Its index is recorded, and a concept list is added
        // for it so chartConceptData stays aligned with chartdata.
        amberpos = chartdata.size();
        chartdata.add(amberper);
        chartdatacolor.add("#EE7A17");
        chartConceptData.add((arrAmberConcept));

        // The chart is shown and the no-chart text is hidden when there is at least one slice;
        // otherwise the text is shown and the chart is hidden but keeps its space.
        if(chartdata.size()>0){
            tv_nochart.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
            for(int i=0;i<chartdata.size();i++){

            }
            DrowChart();
        }else{
            tv_nochart.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.INVISIBLE);
        }

    }

    private void DrowChart() {
    }

    /**
     * Reuses one non-cancellable spinner dialog created on first use, so the user cannot close it;
     * only stopProDialog hides it.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);

            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public void stopProDialog() {
        // Does nothing when no dialog exists or it is already hidden, so the callbacks can call it
        // on any path without checking first.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * The product is cast to float before dividing, so 45 of 50 marks gives 90.0 rather than a
     * truncated integer. A zero maxMarks gives Infinity (which lands in blue) or NaN when marks
     * are also zero (NaN fails every comparison and lands in red) instead of throwing.
     */
    private float getPercentageFromObtainedMarks(int answerMarks, int maxMarks) {
        return (float) (answerMarks * 100) / maxMarks;
    }

    private String getchartcolor(int percentage) {
        String color = "";
        if (percentage >= 100) {
            color = "#0F88CD";
        } else if (percentage >= 60 && percentage < 90) {
            color = "#CE0610";
        } else if (percentage >= 90) {
            color = "#006401";
        } else {
            color = "#EE7A17";
        }
        return color;
    }
}
