package com.valralix.skoolappbusiness.gravitywealth.network.response.qadoverallscoreforperioddata;

import java.util.List;

/**
 * Client-side holder for one home chart card, not a JSON model: the subject shown on the card and
 * the period scores it is drawn from. The list is the one given to setQadOverallScoreforPerioddata,
 * held by reference and shared by every card built from the same reply.
 */
public class HomeChartData {

    private String subjectname;
    private List<QadOverallScoreforPerioddata> qadOverallScoreforPerioddata;

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public List<QadOverallScoreforPerioddata> getQadOverallScoreforPerioddata() {
        return qadOverallScoreforPerioddata;
    }

    public void setQadOverallScoreforPerioddata(List<QadOverallScoreforPerioddata> qadOverallScoreforPerioddata) {
        this.qadOverallScoreforPerioddata = qadOverallScoreforPerioddata;
    }
}
