/*
 * Renders one card per HomeChartData entry: a bar chart of the subject's correct-answer percentage
 * for each period, plus three text actions. Two of the actions find a subject id by matching the
 * row's subject name, ignoring case, against the first period's score list. They use 0 when
 * nothing matches, then start an activity with that id. setChartData turns the periods into bar
 * entries and writes month labels into the static DayAxisValueFormatter.msubjectMonths array. It
 * then styles the chart with a hidden left axis fixed from 0 to 100.
 */
package com.valralix.studysmart.ui.homescreen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.valralix.skoolappbusiness.coustomui.DayAxisValueFormatter;
import com.valralix.skoolappbusiness.gravitywealth.network.response.qadoverallscoreforperioddata.HomeChartData;
import com.valralix.skoolappbusiness.gravitywealth.network.response.qadoverallscoreforperioddata.SubjectScore;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.activity_conceptlist.StudentListOfConcept;
import com.valralix.studysmart.ui.rewards.GiveRewards;
import com.valralix.studysmart.ui.submitassignmentlist.SubjectSubmitAssignmentList;

import java.util.ArrayList;
import java.util.List;

public class HomeChartAdapter extends RecyclerView.Adapter<HomeChartAdapter.ViewHolder> {
    private List<HomeChartData> data;
    private Context mContext;
    private customitemclicklistener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private BarChart subject_bar_chart;
        private AppCompatTextView tv_subject_concept, tv_practice_tests_attempted,
                tv_give_rewards, tv_list_of_concepts;

        View row_main;

        ViewHolder(View view) {
            super(view);
            subject_bar_chart = view.findViewById(R.id.subject_bar_chart);

            tv_subject_concept = view.findViewById(R.id.tv_subject_concept);
            tv_practice_tests_attempted = view.findViewById(R.id.tv_practice_tests_attempted);
            tv_give_rewards = view.findViewById(R.id.tv_give_rewards);
            tv_list_of_concepts = view.findViewById(R.id.tv_list_of_concepts);
            row_main = view;
        }
    }

    public HomeChartAdapter(Context mContext, List<HomeChartData> data, customitemclicklistener listener) {
        this.data = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_homechart, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // For a subject name "Maths" the heading reads "Maths Monthly Progress".
        String subject_concept = data.get(position).getSubjectname() + " Monthly Progress";
        holder.tv_subject_concept.setText(subject_concept);

        holder.tv_practice_tests_attempted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays 0 when the row has no periods, the first period's score list is null, or
                // no subject name matches.
                int subjectid = 0;
                if (data.get(position).getQadOverallScoreforPerioddata() != null
                        && data.get(position).getQadOverallScoreforPerioddata().size() > 0 && data.get(position).getQadOverallScoreforPerioddata().get(0).getSubjectScores() != null) {
                    List<SubjectScore> subjectScoreList = data.get(position).getQadOverallScoreforPerioddata().get(0).getSubjectScores();
                    for (int j = 0; j < subjectScoreList.size(); j++) {
                        // The match ignores case and only the first matching score is used,
                        // because of the break.
                        if (subjectScoreList.get(j).getSubjectName().equalsIgnoreCase(data.get(position).getSubjectname())) {
                            subjectid = subjectScoreList.get(j).getSubjectId();
                            break;
                        }
                    }
                }
                Intent intent = new Intent(mContext, SubjectSubmitAssignmentList.class);
                // Passed as an int extra, while the list-of-concepts action below passes the id as
                // a String.
                intent.putExtra("subjectid", subjectid);
                mContext.startActivity(intent);
            }
        });
        // Opens the rewards screen without passing any data from this row.
        holder.tv_give_rewards.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, GiveRewards.class);
            mContext.startActivity(intent);
        });
        holder.tv_list_of_concepts.setOnClickListener(v -> {

            // The same lookup as the practice-tests action: only period 0 is searched, and the
            // default is 0.
            int subjectid = 0;
            if (data.get(position).getQadOverallScoreforPerioddata() != null
                    && data.get(position).getQadOverallScoreforPerioddata().size() > 0 && data.get(position).getQadOverallScoreforPerioddata().get(0).getSubjectScores() != null) {
                List<SubjectScore> subjectScoreList = data.get(position).getQadOverallScoreforPerioddata().get(0).getSubjectScores();
                for (int j = 0; j < subjectScoreList.size(); j++) {
                    if (subjectScoreList.get(j).getSubjectName().equalsIgnoreCase(data.get(position).getSubjectname())) {
                        subjectid = subjectScoreList.get(j).getSubjectId();
                        break;
                    }
                }
            }
            // Replaces the shared concept list with a new ConceptListResponse before starting the
            // activity, so a list loaded for an earlier row is not kept.
            Shared.overallconceptList = new ConceptListResponse();
            Intent intent = new Intent(mContext, StudentListOfConcept.class);
            // Concatenation turns the id into text, e.g. 7 becomes "7" and the default becomes
            // "0".
            intent.putExtra("subjectid", subjectid + "");
            mContext.startActivity(intent);
        });
        // The chart is rebuilt on every bind because holders are recycled between rows.
        setChartData(holder.subject_bar_chart, data.get(position));
    }


    /**
     * Builds the bars from the first three periods, or from fewer when fewer came (frg_homechart
     * passes an empty list when the request fails). Each period needs a non-null score list.
     */
    private void setChartData(BarChart chart, HomeChartData model) {
        float x = 0f;
        int attempted, correct;
        List<BarEntry> subject_bar_entry = new ArrayList<>();
        String subjectName = model.getSubjectname();
        // one bar per period, covering the first three periods
        for (int j = 0; j < 3 && j < model.getQadOverallScoreforPerioddata().size(); j++) {
            List<SubjectScore> SubjectList = new ArrayList<>();
            SubjectList = model.getQadOverallScoreforPerioddata().get(j).getSubjectScores();
            // The month label is the part of the period name before the first "-"; a name without
            // "-" is used whole. The array is static, so each bind overwrites slots 0 to 2 for
            // every chart.
            String month = model.getQadOverallScoreforPerioddata().get(j).getName().split("-")[0];
            DayAxisValueFormatter.msubjectMonths[j] = month;
            x = j;
            // Only scores whose name equals the row's subject, ignoring case, add bars; other
            // subjects in the period are skipped.
            for (int a = 0; a < SubjectList.size(); a++) {
                if (SubjectList.get(a).getSubjectName().equalsIgnoreCase(subjectName)) {
                    correct = SubjectList.get(a).getCorrect();
                    attempted = SubjectList.get(a).getAttempted();
                    // A zero attempt count gives a zero-height bar instead of dividing by zero.
                    if (attempted == 0) {
                        subject_bar_entry.add(new BarEntry(x, 0));
                    } else {
                        // The division is done on ints before widening, so correct 7 of 9
                        // attempted gives 700 / 9 = 77 and then 77.0; the fraction is dropped.
                        float correct_result = ((correct * 100) / attempted);
                        subject_bar_entry.add(new BarEntry(x, correct_result));
                    }
                    // x starts at the period index, so a period without this subject leaves its
                    // slot empty and later bars stay under their own month label.
                    x++;
                }
            }
        }

        DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(chart);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Three labels match the at most three periods plotted.
        xAxis.setLabelCount(3);
        xAxis.setDrawGridLinesBehindData(false);
        xAxis.setTextSize(15);
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setDrawGridLines(false);

        BarDataSet set = new BarDataSet(subject_bar_entry, "BarDataSet");
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Shows each bar's value as a whole percentage, e.g. 77.0 becomes "77%".
                return (String.valueOf(((int) Math.floor((double) (value)))) + "%");
            }
        });
        // Twelve entries that all name the same color resource; the ids are resolved to colors
        // through mContext.
        set.setColors(new int[]{R.color.c_blue, R.color.c_blue, R.color.c_blue, R.color.c_blue, R.color.c_blue, R.color.c_blue, R.color.c_blue, R.color.c_blue
                , R.color.c_blue, R.color.c_blue, R.color.c_blue, R.color.c_blue}, mContext);
        BarData data = new BarData(set);
        // With bars one x unit apart, a width of 0.9 leaves a 0.1 gap between neighbours.
        data.setBarWidth(0.9f); // set custom bar width
        data.setValueTextSize(18);
        chart.setData(data);
        chart.setFitBars(true); // make the x-axis fit exactly all bars
        chart.getXAxis().setDrawGridLines(false);
        chart.getLegend().setEnabled(false);   // Hide the legend
        chart.getDescription().setEnabled(false);
        chart.getAxisRight().setDrawAxisLine(false);
        chart.getAxisRight().setDrawLabels(false);
        chart.setScaleEnabled(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        // Fixing the axis from 0 to 100 matches the percentage values and gives every row's chart
        // the same vertical scale.
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(100);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Axis labels are whole numbers, but they are hidden above, so this formatter does
                // not change what is drawn.
                return (String.valueOf(((int) Math.floor((double) (value)))));
            }
        });
        leftAxis.setDrawGridLines(false);

        for (IBarDataSet iSet : chart.getData().getDataSets()) {

            BarDataSet dataSet = (BarDataSet) iSet;
            // Toggles the border width: exactly 1 becomes 0, and any other width becomes 1.
            dataSet.setBarBorderWidth(dataSet.getBarBorderWidth() == 1.f ? 0.f : 1.f);

        }
        // Adds 30 of extra space above and below the plot area, with 0 on the left and right.
        chart.setExtraOffsets(0, 30, 0, 30);
        // Redraws the chart with the data and settings applied above.
        chart.invalidate();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


}
