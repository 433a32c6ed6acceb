/*
 * Binds one RecyclerView row per subject, showing the subject name, a total concept count, four
 * category labels and a four-bar chart of concept counts per category (excellent, good, needs more
 * practice, not attempted). Tapping a label goes through a gate that reads the package and status
 * held on Shared, then either opens that category at once or shows a subscription dialog. Opening
 * a category writes the chosen concepts into static lists on Shared and only then starts an
 * activity: ConceptList for not-attempted concepts, SubjectOverAllConceptList for the other three.
 * Category codes "1" to "4" tie the labels, the bar x positions, the bar colors and the chart
 * index list together, so their order must stay matched.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.studysmart.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.ChartListData;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallConcept;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallConceptQuestion;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallScoreDataBySubject;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignQuestion;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignmentResponse;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.NewSubscriptionWebPage;
import com.valralix.studysmart.SubscriptionUpdateRenew;
import com.valralix.studysmart.ui.activity_conceptlist.ConceptList;
import com.valralix.studysmart.ui.overallscoreconceptlist.SubjectOverAllConceptList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's list by reference with no copy, so changes to that list show only after the
 * caller notifies the adapter.
 */
public class ConceptBarChartListAdapter extends RecyclerView.Adapter<ConceptBarChartListAdapter.ViewHolder> {
    private List<ChartListData> data;
    private Context mContext;
    private customitemclicklistener listener;
    /**
     * Supplies the concept contents for the not-attempted path, while
     * overallScoreDataBySubjectData supplies them for the other three categories.
     */
    ConceptListResponse conceptListResponse;
    OverallScoreDataBySubject overallScoreDataBySubjectData;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_conceptbarchart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_subjectname.setText(data.get(position).getSubjectName());

        // Sums the four category sizes, so 3 excellent, 5 good, 2 more practice and 4 not
        // attempted give 14.
        int total_concpet_count = data.get(position).getGoodData().getConcept().size() + data.get(position).getYetToPracticeData().getConcept().size() + data.get(position).getExcellentData().getConcept().size() + data.get(position).getMorePracticeData().getConcept().size();

        // Two spaces sit before "Total", so a subject named Maths with 14 concepts reads "Maths
        // Total Concepts 14".
        String subject_concept_text = data.get(position).getSubjectName().toString().trim() + "  Total Concepts " + total_concpet_count;
        holder.tv_subject_concept.setText(subject_concept_text);

        // A category with concepts gets a blue underlined label, and an empty one gets its layout
        // color back and plain text. The else branch is needed because rows are recycled: without
        // it a row that once had concepts would keep the blue underline.
        if (data.get(position).getExcellentData().getConcept().size() > 0) {
            setUnderLine(holder.tv_excellent, mContext.getResources().getString(R.string.got_100_marks));
        } else {
            holder.tv_excellent.setTextColor(holder.excellentColors);
            holder.tv_excellent.setText(mContext.getResources().getString(R.string.got_100_marks));
        }

        if (data.get(position).getGoodData().getConcept().size() > 0) {
            setUnderLine(holder.tv_good, mContext.getResources().getString(R.string.got_more_then_90_marks));
        } else {
            holder.tv_good.setTextColor(holder.goodColors);
            holder.tv_good.setText(mContext.getResources().getString(R.string.got_more_then_90_marks));
        }

        if (data.get(position).getMorePracticeData().getConcept().size() > 0) {
            setUnderLine(holder.tv_need_more_practice, mContext.getResources().getString(R.string.got_90_or_less_marks));
        } else {
            holder.tv_need_more_practice.setTextColor(holder.needMoreColors);
            holder.tv_need_more_practice.setText(mContext.getResources().getString(R.string.got_90_or_less_marks));
        }

        if (data.get(position).getYetToPracticeData().getConcept().size() > 0) {
            setUnderLine(holder.tv_yet_to_practice, mContext.getResources().getString(R.string.not_attempted_yet));
        } else {
            holder.tv_yet_to_practice.setTextColor(holder.yetToColors);
            holder.tv_yet_to_practice.setText(mContext.getResources().getString(R.string.not_attempted_yet));
        }

        // Besides drawing, this stores the chart index list on the item, and clickonchart reads
        // that list later.
        DrowChart(holder.subject_bar_chart, position);

        // The same three-way gate guards each label. The "es" check comes first, so an "es"
        // package always shows the dialog with key "es", whatever its status. "pr" with status
        // "active" opens the category at once, and every other case shows the dialog with key
        // "pr".
        holder.tv_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
                   showOtherAlert("es","goodclick",v,position);
                } else if (Shared.SubscriptionPackage.equalsIgnoreCase("pr") && Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
                    clickongood(v, position);
                } else {
                    showOtherAlert("pr","goodclick",v,position);
                }
            }
        });

        // Same gate as the good label, routed to the excellent category, code "1".
        holder.tv_excellent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
                   showOtherAlert("es","excellentclick",v,position);
                } else if (Shared.SubscriptionPackage.equalsIgnoreCase("pr") && Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
                    clickonexcellent(v, position);
                } else {
                    showOtherAlert("pr","excellentclick",v,position);
                }
            }
        });

        // Same gate, routed to the needs-more-practice category, code "3".
        holder.tv_need_more_practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
                    showOtherAlert("es","onneedmoreclick",v,position);
                } else if (Shared.SubscriptionPackage.equalsIgnoreCase("pr") && Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
                    clickonneedmore(v, position);
                } else {
                    showOtherAlert("pr","onneedmoreclick",v,position);
                }
            }
        });

        // Same gate, routed to the not-attempted category, code "4".
        holder.tv_yet_to_practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Shared.SubscriptionPackage.equalsIgnoreCase("es")) {
                    showOtherAlert("es","yettoclick",v,position);
                } else if (Shared.SubscriptionPackage.equalsIgnoreCase("pr") && Shared.SubscriptionStatus.equalsIgnoreCase("active")) {
                    clickonyetto(v, position);
                } else {
                    showOtherAlert("pr","yettoclick",v,position);
                }
            }
        });


    }

    /**
     * Maps a bar index to a category code through the item's chart index list, so index 0 gives
     * "1" (excellent) and index 3 gives "4" (not attempted). It depends on DrowChart having stored
     * that list when the row was bound. An index outside 0 to 3 throws from the list lookup.
     */
    private void clickonchart(int selectsection, int position) {
        // Code "4" builds a fresh ConceptListResponse on Shared from conceptListResponse's
        // contents and this item's not-attempted concepts, then starts ConceptList. The other
        // codes go through setSelectConceptData.
        if (data.get(position).getChartIndex().get(selectsection).equalsIgnoreCase("4")) {
            Shared.overallconceptList = new ConceptListResponse();
            Shared.overallconceptList.setConceptContents(conceptListResponse.getConceptContents());
            Shared.overallconceptList.setConcepts(data.get(position).getYetToPracticeData().getConcept());
            Intent intent = new Intent(mContext, ConceptList.class);
            // Concatenating with "" turns the id into a string, so a null id is sent as "null".
            intent.putExtra("subjectid", "" + data.get(position).getSubjectId());
            mContext.startActivity(intent);
        } else if (data.get(position).getChartIndex().get(selectsection).equalsIgnoreCase("1")) {
            setSelectConceptData(data.get(position).getExcellentData().getConcept(), position);
        } else if (data.get(position).getChartIndex().get(selectsection).equalsIgnoreCase("2")) {
            setSelectConceptData(data.get(position).getGoodData().getConcept(), position);
        } else if (data.get(position).getChartIndex().get(selectsection).equalsIgnoreCase("3")) {
            setSelectConceptData(data.get(position).getMorePracticeData().getConcept(), position);
        }
    }

    /**
     * Each clickon method opens its category only when the category holds at least one concept, so
     * a tap on an empty category does nothing.
     */
    private void clickonyetto(View v, int position) {
        if (data.get(position).getYetToPracticeData().getConcept().size() > 0) {
            ShowSubjectConcep(position, "4");
        }
    }

    /**
     * Code "3" is the needs-more-practice category, matching bar x 2.
     */
    private void clickonneedmore(View v, int position) {
        if (data.get(position).getMorePracticeData().getConcept().size() > 0) {
            ShowSubjectConcep(position, "3");
        }
    }

    /**
     * Code "1" is the excellent category, matching bar x 0.
     */
    private void clickonexcellent(View v, int position) {
        if (data.get(position).getExcellentData().getConcept().size() > 0) {
            ShowSubjectConcep(position, "1");
        }
    }

    /**
     * Code "2" is the good category, matching bar x 1.
     */
    private void clickongood(View v, int position) {
        if (data.get(position).getGoodData().getConcept().size() > 0) {
            ShowSubjectConcep(position, "2");
        }
    }

    /**
     * Routes exactly as clickonchart does, but it takes the category code directly instead of a
     * bar index, so it does not need the chart index list. An unknown code does nothing.
     */
    private void ShowSubjectConcep(int position, String conceptsection) {
        if (conceptsection.equalsIgnoreCase("4")) {
            Shared.overallconceptList = new ConceptListResponse();
            Shared.overallconceptList.setConceptContents(conceptListResponse.getConceptContents());
            Shared.overallconceptList.setConcepts(data.get(position).getYetToPracticeData().getConcept());
            Intent intent = new Intent(mContext, ConceptList.class);
            intent.putExtra("subjectid", "" + data.get(position).getSubjectId());
            mContext.startActivity(intent);
        } else if (conceptsection.equalsIgnoreCase("1")) {
            setSelectConceptData(data.get(position).getExcellentData().getConcept(), position);
        } else if (conceptsection.equalsIgnoreCase("2")) {
            setSelectConceptData(data.get(position).getGoodData().getConcept(), position);
        } else if (conceptsection.equalsIgnoreCase("3")) {
            setSelectConceptData(data.get(position).getMorePracticeData().getConcept(), position);
        }
    }


    @Override
    public int getItemCount() {
        // One row per ChartListData entry, so data must not be null.
        return data.size();
    }

    public ConceptBarChartListAdapter(Context mContext, List<ChartListData> data, ConceptListResponse conceptListResponse, OverallScoreDataBySubject overallScoreDataBySubjectData, customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
        this.conceptListResponse = conceptListResponse;
        this.overallScoreDataBySubjectData = overallScoreDataBySubjectData;
    }

    /**
     * Looks up the row's views once per holder and saves each label's starting text colors, which
     * onBindViewHolder puts back when a category is empty.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        PieChart conceptchart;
        AppCompatTextView tv_good, tv_excellent, tv_need_more_practice, tv_yet_to_practice, tv_subjectname, tv_subject_concept;
        ColorStateList goodColors, excellentColors, needMoreColors, yetToColors;

        BarChart subject_bar_chart;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            conceptchart = itemView.findViewById(R.id.conceptchart);
            tv_good = itemView.findViewById(R.id.tv_good);
            tv_excellent = itemView.findViewById(R.id.tv_excellent);
            tv_need_more_practice = itemView.findViewById(R.id.tv_need_more_practice);
            tv_yet_to_practice = itemView.findViewById(R.id.tv_yet_to_practice);
            tv_subjectname = itemView.findViewById(R.id.tv_subjectname);
            tv_subject_concept = itemView.findViewById(R.id.tv_subject_concept);
            subject_bar_chart = itemView.findViewById(R.id.subject_bar_chart);
            // These are read in the constructor, before any bind changes them, so they hold the
            // layout's own colors. Read later from a recycled view, they could return the blue
            // that setUnderLine sets.
            goodColors = tv_good.getTextColors();
            excellentColors = tv_excellent.getTextColors();
            needMoreColors = tv_need_more_practice.getTextColors();
            yetToColors = tv_yet_to_practice.getTextColors();
        }
    }

    /**
     * Builds one data set of four bars at x 0 to 3, in the order excellent, good, more practice,
     * not attempted, each as tall as that category's concept count. This order matches the chart
     * index codes "1" to "4" and the color array below, so changing one means changing all three.
     */
    private void DrowChart(BarChart subject_bar_chart, int position) {
        List<BarEntry> entries = new ArrayList<>();
        // Rebuilt and stored on the item on every bind, and a code's place in this list is its
        // bar's x index.
        List<String> chartindex = new ArrayList<>();
        chartindex.add("1");
        chartindex.add("2");
        chartindex.add("3");
        chartindex.add("4");
        data.get(position).setChartIndex(chartindex);

        // An empty category still gets a zero-height entry, so every bar keeps its x slot. For
        // example, 3 excellent concepts give a bar of height 3 at x 0.
        if (data.get(position).getExcellentData().getConcept().size() > 0) {
            entries.add(new BarEntry(0f, data.get(position).getExcellentData().getConcept().size()));
        } else {
            entries.add(new BarEntry(0f, 0));
        }

        if (data.get(position).getGoodData().getConcept().size() > 0) {
            entries.add(new BarEntry(1f, data.get(position).getGoodData().getConcept().size()));
        } else {
            entries.add(new BarEntry(1f, 0));
        }

        if (data.get(position).getMorePracticeData().getConcept().size() > 0) {
            entries.add(new BarEntry(2f, data.get(position).getMorePracticeData().getConcept().size()));
        } else {
            entries.add(new BarEntry(2f, 0));
        }

        if (data.get(position).getYetToPracticeData().getConcept().size() > 0) {
            entries.add(new BarEntry(3f, data.get(position).getYetToPracticeData().getConcept().size()));
        } else {
            entries.add(new BarEntry(3f, 0));
        }

        BarDataSet bardataset = new BarDataSet(entries, "BarDataSet");

        // Floors each bar's value label, so a count of 3 prints as "3" with no decimals.
        ValueFormatter vf = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = (int) Math.floor(value);
                return String.valueOf(i);
            }
        };
        bardataset.setValueFormatter(vf);

        // The color resource ids are resolved through the context and handed out to the bars in
        // entry order, one per bar.
        bardataset.setColors(new int[]{R.color.c_excellent, R.color.c_good, R.color.c_morepractice, R.color.c_yettopractice}, mContext);

        BarData barData = new BarData(bardataset);
        // Bars sit one x unit apart, so a width of 0.9 leaves a 0.1 gap between neighbours.
        barData.setBarWidth(.9f);
        barData.setValueTextSize(15);

        subject_bar_chart.setData(barData);
        subject_bar_chart.getXAxis().setEnabled(false);
        subject_bar_chart.getXAxis().setDrawLabels(false);
        subject_bar_chart.getXAxis().setDrawGridLines(false);
        subject_bar_chart.getLegend().setEnabled(false); // Hide the legend
        subject_bar_chart.getDescription().setEnabled(false);

        subject_bar_chart.getAxisLeft().setDrawAxisLine(false);
        subject_bar_chart.getAxisRight().setDrawAxisLine(false);
        subject_bar_chart.getAxisLeft().setDrawLabels(false);
        subject_bar_chart.getAxisRight().setDrawLabels(false);
        // Turns off pinch and double-tap zoom on both axes, so the row's chart stays fixed as it
        // scrolls.
        subject_bar_chart.setScaleEnabled(false);

        YAxis yAxis = subject_bar_chart.getAxisLeft();
        // Starts the left axis at zero, so bar heights are measured from zero.
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawGridLines(false);

        // Pads the plot by 50 on the left and right and 30 on the top and bottom.
        subject_bar_chart.setExtraOffsets(50, 30, 50, 30); // Adjust the offset values as per your requirement


        // Sets each data set's border width to 0 if it is exactly 1 and to 1 otherwise. The data
        // set is new on every call, so the result depends only on its starting width.
        for (IBarDataSet set : subject_bar_chart.getData().getDataSets())
            ((BarDataSet) set).setBarBorderWidth(set.getBarBorderWidth() == 1.f ? 0.f : 1.f);

        // Makes the chart redraw with the new data, which matters when a recycled row already
        // showed another subject.
        subject_bar_chart.invalidate(); // Refresh the chart
    }

    /**
     * Formats axis values as whole numbers with thousands grouping, and the axis argument is not
     * read. DecimalFormat rounds half to even by default, so 1234.6 gives "1,235" and 2.5 gives
     * "2".
     */
    public class IntegerFormatter extends ValueFormatter implements IAxisValueFormatter {
        private DecimalFormat mFormat;

        public IntegerFormatter() {
            // Initialize the decimal formatter to display numbers without decimal places
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Format the value using the decimal formatter
            return mFormat.format(value);
        }
    }

    /**
     * Formats a value label from its value alone, and the entry, index and viewport arguments are
     * not read. The cast truncates toward zero, so 2.9 gives "2" and -2.9 gives "-2".
     */
    public static class MyValueFormatter extends ValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
            // Truncate to an integer and convert to a string
            int roundedValue = (int) value;
            return String.valueOf(roundedValue);
        }
    }

    /**
     * Turns one category's concepts into two static results on Shared, a concept list and one
     * SubmitAssignmentResponse per concept, then opens SubjectOverAllConceptList for the subject.
     * Both Shared lists are replaced at the start, so each call drops the earlier results. The
     * parameter named data hides the adapter's field, which is why the subject id is read through
     * this.data.
     */
    private void setSelectConceptData(List<OverallConcept> data, int position) {
        Shared.overallscoresubmitAssignmentList = new ArrayList<>();
        Shared.OverAllScoreconceptList = new ConceptListResponse();

        // Contents come from overallScoreDataBySubjectData here, while the not-attempted path
        // takes them from conceptListResponse.
        Shared.OverAllScoreconceptList.setConceptContents(overallScoreDataBySubjectData.getConceptContents());


        List<QadConcept> tmpquadconcept = new ArrayList<>();
        // Copies each OverallConcept field by field into a new QadConcept, keeping the order of
        // the input list.
        for (int i = 0; i < data.size(); i++) {
            QadConcept conceptobj = new QadConcept();
            conceptobj.setId(data.get(i).getId());
            conceptobj.setSchoolId(data.get(i).getSchoolId());
            conceptobj.setGroupId(data.get(i).getGroupId());
            conceptobj.setName(data.get(i).getName());
            conceptobj.setTrackId(data.get(i).getTrackId());
            conceptobj.setSyllabusId(data.get(i).getSyllabusId());
            conceptobj.setSubjectId(data.get(i).getSubjectId());
            conceptobj.setUnitId(data.get(i).getUnitId());
            conceptobj.setQuestionCount(data.get(i).getQuestionCount());
            conceptobj.setCreatedon(data.get(i).getCreatedon());
            conceptobj.setCreatedby(data.get(i).getCreatedby());
            conceptobj.setDeletedon(data.get(i).getDeletedon());
            tmpquadconcept.add(conceptobj);
        }

        Shared.OverAllScoreconceptList.setConcepts(tmpquadconcept);

        for (int i = 0; i < data.size(); i++) {//// concept loop start

            // Each concept becomes one assignment holding its questions in order, with
            // totalQuestions as their count. A concept with no questions gives an empty assignment
            // whose id and type stay unset.
            List<SubmitAssignQuestion> tmpsubmitAssignQuestion = new ArrayList<>();
            OverallConcept conceptsubject = data.get(i);
            SubmitAssignmentResponse submitassignmentobj = new SubmitAssignmentResponse();
            submitassignmentobj.setName(conceptsubject.getName());
            submitassignmentobj.setTotalQuestions(conceptsubject.getQuestions().size());
            for (int q = 0; q < conceptsubject.getQuestions().size(); q++) {//// question loop start
                // Reassigned for every question, so the assignment ends with the id of its last
                // question's assignment question. The assignment type set at the end of this loop
                // works the same way.
                submitassignmentobj.setId(conceptsubject.getQuestions().get(q).getAssignmentQuestion().getId());
                SubmitAssignQuestion submitassignobj = new SubmitAssignQuestion();
                submitassignobj.setAssignmentId(conceptsubject.getQuestions().get(q).getAssignmentQuestion().getAssignmentId());
                submitassignobj.setAssignmentQuestionId(conceptsubject.getQuestions().get(q).getAssignmentQuestion().getQuestionId());
                submitassignobj.setQuestionId(conceptsubject.getQuestions().get(q).getQuestion().getId());

                if (conceptsubject.getQuestions().get(q).getStudentAnswer() != null) {

                    // The "des" type is matched ignoring case. Only other types carry the MCQ
                    // answer and chosen answer, and "des" carries the answer text. The marks and
                    // the result are set for both.
                    submitassignobj.setMarksObtained(conceptsubject.getQuestions().get(q).getStudentAnswer().getMarksObtained());
                    if (!conceptsubject.getQuestions().get(q).getQuestion().getQuestionType().equalsIgnoreCase("des")) {
                        submitassignobj.setMcqAnswer(conceptsubject.getQuestions().get(q).getMcqAns());
                        submitassignobj.setStudentAnswer(conceptsubject.getQuestions().get(q).getStudentAnswer().getAnswer());
                    } else {
                        submitassignobj.setDesAnswer(conceptsubject.getQuestions().get(q).getStudentAnswer().getAnswer_text());
                    }
                    submitassignobj.setResult(conceptsubject.getQuestions().get(q).getStudentAnswer().getResult());
                } else {// question not attempted

                    // Gives an unattempted question zero marks, a zero result and empty answer
                    // strings, so none of these fields is left null. The type split matches the
                    // answered branch.
                    submitassignobj.setMarksObtained(0);
                    if (!conceptsubject.getQuestions().get(q).getQuestion().getQuestionType().equalsIgnoreCase("des")) {
                        submitassignobj.setMcqAnswer("");
                        submitassignobj.setStudentAnswer("");
                    } else {
                        submitassignobj.setDesAnswer("");
                    }
                    submitassignobj.setResult(0);
                }

                // Max marks and assignment type come from the assignment question, while type,
                // difficulty, text, options and syllabus ids come from the question itself.
                submitassignobj.setMaxMarks(conceptsubject.getQuestions().get(q).getAssignmentQuestion().getMarks());
                submitassignobj.setQuestionType(conceptsubject.getQuestions().get(q).getQuestion().getQuestionType());
                submitassignobj.setDifficultyLevel(conceptsubject.getQuestions().get(q).getQuestion().getDifficultyLevel());

                submitassignobj.setQuestionText(conceptsubject.getQuestions().get(q).getQuestion().getQuestionText());
                submitassignobj.setOptionA(conceptsubject.getQuestions().get(q).getQuestion().getOptionA());
                submitassignobj.setOptionB(conceptsubject.getQuestions().get(q).getQuestion().getOptionB());
                submitassignobj.setOptionC(conceptsubject.getQuestions().get(q).getQuestion().getOptionC());
                submitassignobj.setOptionD(conceptsubject.getQuestions().get(q).getQuestion().getOptionD());
                submitassignobj.setOptionE(conceptsubject.getQuestions().get(q).getQuestion().getOptionE());
                submitassignobj.setAssignmenttype(conceptsubject.getQuestions().get(q).getAssignmentQuestion().getAssignment_type());

                submitassignobj.setTrackId(conceptsubject.getQuestions().get(q).getQuestion().getTrackId());
                submitassignobj.setSyllabusId(conceptsubject.getQuestions().get(q).getQuestion().getSyllabusId());
                submitassignobj.setSubjectId(conceptsubject.getQuestions().get(q).getQuestion().getSubjectId());
                submitassignobj.setUnitId(conceptsubject.getQuestions().get(q).getQuestion().getUnitId());
                submitassignobj.setGroupId(conceptsubject.getQuestions().get(q).getQuestion().getGroupId());
                // Links each question to its concept by the concept's id, not by an id taken from
                // the question.
                submitassignobj.setConceptId(conceptsubject.getId());
                submitassignobj.setQuestionAttachments(conceptsubject.getQuestions().get(q).getQuestion().getAttachments());
                submitassignmentobj.setAssignment_type(conceptsubject.getQuestions().get(q).getAssignmentQuestion().getAssignment_type());
                tmpsubmitAssignQuestion.add(submitassignobj);

            }/////////////////// question loop end

            submitassignmentobj.setQuestions(tmpsubmitAssignQuestion);

            // Added in concept order, so entry i here matches entry i of the concept list built
            // above.
            Shared.overallscoresubmitAssignmentList.add(submitassignmentobj);
        }//////////////////concepts loop end


        // Started only after both Shared lists are filled.
        Intent intent = new Intent(mContext, SubjectOverAllConceptList.class);
        intent.putExtra("subjectid", "" + this.data.get(position).getSubjectId());
        mContext.startActivity(intent);

    }

    /**
     * Colors the text blue and underlines every character. A later plain setText call drops the
     * underline, but the color stays until it is set again.
     */
    private void setUnderLine(AppCompatTextView textView, String name) {
        textView.setTextColor(mContext.getResources().getColor(R.color.c_title_blue));
        SpannableString spannableString = new SpannableString(name);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);

        textView.setText(spannableString);

    }


    /**
     * Gate for a chart bar tap. With no subscription data on Shared it opens the bar's category at
     * once through clickonchart. Otherwise it shows a dialog whose message follows the current
     * subscription status.
     */
    private void showOtherAlert(String key, int pos, int position) {
String msg="";
        if (Shared.appsubscriptiondata == null) {
            clickonchart(pos, position);
        }else {

            // A status other than these four leaves msg empty, so the dialog shows no text.
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                msg = Shared.not_booked_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String endDateTimeString = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
                msg = Shared.grace_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String endDateTimeString = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
                msg = Shared.expired_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                msg = Shared.active_message;
            }


            Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back presses and outside taps leave it open, and only its two
            // buttons close it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alert_subcription);
            AppCompatButton btndialogcancel = dialog.findViewById(R.id.btncancel);
            btndialogcancel.setVisibility(View.VISIBLE);
            AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
            tvmsg.setText(msg);
            AppCompatButton btngotowebsite = dialog.findViewById(R.id.btn_go_to_website);


            btndialogcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only key "pr" goes on to the category, before the dialog closes. For "es"
                    // this button just dismisses.
                    if (key.equalsIgnoreCase("pr")){
                        clickonchart(pos, position);
                    }
                    dialog.dismiss();
                }
            });

            btngotowebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Shared.callGoSubScription = true;
                    String Url = "";

                    // Country "in" leaves out the country parameter and any other value adds it.
                    // Both forms ask for an upgrade with is_new=0 and is_upgrade=1, and both join
                    // the token type and access token with no separator.
                    if (Shared.subscription_country.equalsIgnoreCase("in")){
                        Url = Shared.subscription_link + "/wv_et_payment.html?btoken=" +
                                Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" +
                                Shared.getString("appuserId") + "&" + "schoolId=00000000-0000-0000-0000-000000000000&studentId="
                                + Shared.getString("studentid") + "&is_new=0&is_upgrade=1";
                    }else
                    {
                        Url = Shared.subscription_link + "/wv_et_payment.html?btoken=" +
                                Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" +
                                Shared.getString("appuserId") + "&" + "schoolId=00000000-0000-0000-0000-000000000000&studentId="
                                + Shared.getString("studentid") + "&country=" + Shared.subscription_country + "&is_new=0&is_upgrade=1";
                    }
                    // The URL and title go through Shared's string store, not intent extras, and
                    // are written before SubscriptionUpdateRenew starts.
                    Shared.setString("webURL", Url);
                    Shared.setString("webtitle", "Upgrade your subscription");

                    Intent intent = new Intent(mContext, SubscriptionUpdateRenew.class);
                    mContext.startActivity(intent);
                    dialog.dismiss();
                }
            });


            // Shown last, once the message and both button listeners are in place.
            dialog.show();
        }
    }

    /**
     * Same gate as the chart overload, but keyed by click name. With no subscription data on
     * Shared it runs the matching clickon method, and an unknown click name does nothing.
     */
    private void showOtherAlert(String key, String clickname, View v, int position) {
        String msg = "";
        if (Shared.appsubscriptiondata == null) {
            if (clickname.equalsIgnoreCase("goodclick")) {
                clickongood(v, position);
            } else if (clickname.equalsIgnoreCase("excellentclick")) {
                clickonexcellent(v, position);
            } else if (clickname.equalsIgnoreCase("onneedmoreclick")) {
                clickonneedmore(v, position);
            } else if (clickname.equalsIgnoreCase("yettoclick")) {
                clickonyetto(v, position);
            }
        } else {

            // Same status-to-message mapping as the chart overload, and an unmatched status leaves
            // the message empty.
            if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("not_booked")) {
                msg = Shared.not_booked_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("grace")) {
                String endDateTimeString = Shared.appsubscriptiondata.getCurrentSubscription().getGraceEndDate();
                msg = Shared.grace_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("expired")) {
                String endDateTimeString = Shared.appsubscriptiondata.getCurrentSubscription().getEndDate();
                msg = Shared.expired_message;
            } else if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase("active")) {
                msg = Shared.active_message;
            }


            Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alert_subcription);
            AppCompatButton btndialogcancel = dialog.findViewById(R.id.btncancel);
            btndialogcancel.setVisibility(View.VISIBLE);
            AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
            tvmsg.setText(msg);
            AppCompatButton btngotowebsite = dialog.findViewById(R.id.btn_go_to_website);


            btndialogcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    // For "pr" the cancel button still opens the tapped category after the message
                    // is read, and the clickon methods still skip empty categories. An unknown
                    // click name only dismisses.
                    if (key.equalsIgnoreCase("pr")) {
                        if (clickname.equalsIgnoreCase("goodclick")) {
                            clickongood(v1, position);
                        } else if (clickname.equalsIgnoreCase("excellentclick")) {
                            clickonexcellent(v1, position);
                        } else if (clickname.equalsIgnoreCase("onneedmoreclick")) {
                            clickonneedmore(v1, position);
                        } else if (clickname.equalsIgnoreCase("yettoclick")) {
                            clickonyetto(v1, position);
                        }
                    }
                    dialog.dismiss();
                }
            });

            btngotowebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    Shared.callGoSubScription = true;
                    String Url = "";
                    // Unlike the chart overload, this URL always carries the country and no is_new
                    // or is_upgrade flags, and it opens NewSubscriptionWebPage.
                    Url = Shared.subscription_link + "/wv_et_payment.html?btoken=" +
                            Shared.getString("token_type") + Shared.getString("access_token") + "&userId=" +
                            Shared.getString("appuserId") + "&" + "schoolId=00000000-0000-0000-0000-000000000000&studentId="
                            + Shared.getString("studentid") + "&country=" + Shared.subscription_country;

                    // The title here offers a new subscription, where the chart overload offers an
                    // upgrade.
                    Shared.setString("webURL", Url);
                    Shared.setString("webtitle", "Get a subscription");


                    Intent intent = new Intent(mContext, NewSubscriptionWebPage.class);
                    mContext.startActivity(intent);
                    dialog.dismiss();
                }
            });


            // Shown last, once the message and both button listeners are set.
            dialog.show();
        }
    }

}
