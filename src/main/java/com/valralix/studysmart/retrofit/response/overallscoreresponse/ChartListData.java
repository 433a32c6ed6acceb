/*
 * Holds one subject's chart data in memory: four optional band objects (good, excellent, more
 * practice, yet to practice), the subject's name and id, a list of strings called chartIndex, and
 * a position number, all read and replaced through plain getters and setters. Unlike the
 * neighbouring response classes it carries no @SerializedName or @Expose annotations.
 */
package com.valralix.studysmart.retrofit.response.overallscoreresponse;

import java.util.ArrayList;
import java.util.List;

public class ChartListData
{

    /**
     * The four band objects start null and stay null until their setters run, so readers must
     * check each one before using it.
     */
    GoodData goodData = null;
    ExcellentData excellentData = null;
    MorePracticeData morePracticeData = null;
    YetToPracticeData yetToPracticeData = null;

    /**
     * Name and id start as empty strings rather than null, so a caller can print or compare them
     * before they are set.
     */
    String SubjectName = "";
    String SubjectId = "";

    /**
     * Starts as an empty mutable list; getChartIndex hands back this same list, so adding to it
     * changes this object, and setChartIndex stores the caller's list itself, not a copy.
     */
    List<String> chartIndex = new ArrayList<>();

    /**
     * Defaults to -1, which no list index can equal, until setYetToPracticePos stores a real
     * position.
     */
    int YetToPracticePos = -1;

    public String getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(String subjectId) {
        SubjectId = subjectId;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public List<String> getChartIndex() {
        return chartIndex;
    }

    public void setChartIndex(List<String> chartIndex) {
        this.chartIndex = chartIndex;
    }

    public GoodData getGoodData() {
        return goodData;
    }

    public void setGoodData(GoodData goodData) {
        this.goodData = goodData;
    }

    public ExcellentData getExcellentData() {
        return excellentData;
    }

    public void setExcellentData(ExcellentData excellentData) {
        this.excellentData = excellentData;
    }

    public MorePracticeData getMorePracticeData() {
        return morePracticeData;
    }

    public void setMorePracticeData(MorePracticeData morePracticeData) {
        this.morePracticeData = morePracticeData;
    }

    public YetToPracticeData getYetToPracticeData() {
        return yetToPracticeData;
    }

    public void setYetToPracticeData(YetToPracticeData yetToPracticeData) {
        this.yetToPracticeData = yetToPracticeData;
    }

    public int getYetToPracticePos() {
        return YetToPracticePos;
    }

    public void setYetToPracticePos(int yetToPracticePos) {
        YetToPracticePos = yetToPracticePos;
    }
}
