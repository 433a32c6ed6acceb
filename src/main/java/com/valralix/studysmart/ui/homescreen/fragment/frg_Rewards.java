/*
 * Shows a student's reward points per subject in two lists that share the same subject data. When
 * the view is created it fetches rewards over the network if a connection exists. The response
 * keeps only subjects whose names appear in Shared.SubjectNameLIst and stores the full reward
 * list. getSubjectRattingData then matches rewards to subjects by id, sets each subject's point
 * for today, and binds both adapters. A refresh listener registered on the host activity re-runs
 * the fetch. checkAuth chains a token request, a subscription check and the reward fetch, forcing
 * a logout if any step fails.
 */
package com.valralix.studysmart.ui.homescreen.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata.AllReward;
import com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata.RewardsResponse;
import com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata.SubjectTotal;
import com.valralix.skoolappbusiness.skoolappproject.appinterface.refereshdata;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.authtokenresponse;
import com.valralix.studysmart.retrofit.response.subscriptionresponse.SubscriptionData;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.ui.homescreen.adapter.RewardSubjectRattingAdapter;
import com.valralix.studysmart.ui.homescreen.adapter.SubjectPreviousRewardAdapter;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose progress dialog is created lazily and reused by every network call in this class.
 */
public class frg_Rewards extends Fragment {
    View mainview;
    RecyclerView rv_subject_rating, rv_total_previous_rewards;
    LinearLayoutManager lm_subjectRatting, lm_subjectPreviousTotal;
    RewardSubjectRattingAdapter rewardSubjectAdapter;
    /**
     * Subjects kept after filtering; it is rebuilt on each fetch and passed unchanged to both
     * adapters.
     */
    List<SubjectTotal> subjectTotalList;
    /**
     * Every reward from the last successful response, across all subjects and dates; it is empty
     * before the first success.
     */
    List<AllReward> allRewards;
    SubjectPreviousRewardAdapter subjectPreviousRewardAdapter;
    ProgressDialog progressDialog;
    LinearLayout ll_tip_for;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.frg_rewards, container, false);
        // The layout managers are built before initview because initview attaches them to the
        // RecyclerViews it finds.
        lm_subjectRatting = new LinearLayoutManager(getActivity());
        lm_subjectRatting.setOrientation(RecyclerView.VERTICAL);
        lm_subjectPreviousTotal = new LinearLayoutManager(getActivity());
        lm_subjectPreviousTotal.setOrientation(RecyclerView.VERTICAL);
        initview();
        return mainview;
    }

    private void initview() {
        rv_subject_rating = mainview.findViewById(R.id.rv_subject_rating);
        rv_subject_rating.setLayoutManager(lm_subjectRatting);
        rv_total_previous_rewards = mainview.findViewById(R.id.rv_total_previous_rewards);
        rv_total_previous_rewards.setLayoutManager(lm_subjectPreviousTotal);
        ll_tip_for = mainview.findViewById(R.id.ll_tip_for);
        // With no connection nothing is fetched, so both lists stay without adapters until a
        // refresh succeeds.
        if (Functions.checkInternetConenction(getActivity())) {
            call_et_reward();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        ll_tip_for.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_Tips_Alert();
            }
        });
        ((AdminHomescreen) getActivity()).refereshdata(new refereshdata() {
            @Override
            public void refereshschooldata() {
                // Applies the same connectivity check as the first load, so a refresh also starts
                // with fresh lists in call_et_reward.
                if (Functions.checkInternetConenction(getActivity())) {
                    call_et_reward();
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

            // Favourites and sorting have no effect on this screen.
            @Override
            public void favdata() {

            }

            @Override
            public void SortBy(String sort_order) {

            }
        });
    }


    private void show_Tips_Alert() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled, so only the yes button closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_successalert);
        final AppCompatTextView tvtitle = dialog.findViewById(R.id.tvtitle);
        AppCompatImageView img_line = dialog.findViewById(R.id.img_line);
        AppCompatButton btn_no = dialog.findViewById(R.id.btn_no);
        AppCompatButton appCompatButton = dialog.findViewById(R.id.btn_yes);
        final AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
        tvtitle.setText("Tip for Kids");
        tvmsg.setText(Html.fromHtml("Make sure you attempt questions every day.\n" +
                "\n" +
                "Mark for revision, Take notes and ask questions as possible\n"));
        appCompatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs after every fetch outcome, success or failure, so both lists are rebuilt from whatever
     * the fields hold at that moment.
     */
    private void getSubjectPreviousTotalData(List<SubjectTotal> subjectTotalList) {

        getSubjectRattingData();
    }

    // Attaches each subject's rewards and sets its point from the last reward dated today
    private void getSubjectRattingData() {
        for (int i = 0; i < subjectTotalList.size(); i++) {
            List<AllReward> rewardList = null;
            rewardList = new ArrayList<>();
            List<AllReward> todayList = null;
            todayList = new ArrayList<>();
            Boolean isToday = false;
            for (int j = 0; j < allRewards.size(); j++) {
                // A reward's subject is held as a string and parsed for comparison; a non-numeric
                // value makes Integer.parseInt throw NumberFormatException.
                if (subjectTotalList.get(i).getSubjectId().intValue() == Integer.parseInt(allRewards.get(j).getSubject())) {
                    rewardList.add(allRewards.get(j));
                    // Every reward for the subject goes into rewardList, but only those whose date
                    // falls on the device's current day, in the default time zone, go into
                    // todayList.
                    Date current_date = Shared.stringtodate(allRewards.get(j).getRewardDate(), "yyyy-MM-dd HH:mm:ss");
                    if (DateUtils.isToday(current_date.getTime())) {
                        isToday = true;
                        todayList.add(allRewards.get(j));
                    }
                }
            }
            if (isToday) {
                // The last of today's rewards in response order wins, not the largest. For
                // example, rewards today of 5 then 8 points give 8.
                int size = todayList.size() - 1;
                subjectTotalList.get(i).setReward_point(todayList.get(size).getRewardPoint());
            } else {
                // A subject with no reward today shows 0, even when it has earlier rewards.
                subjectTotalList.get(i).setReward_point(0);
            }
            // rewardList holds rewards from all dates for this subject, so the previous-rewards
            // list can show history as well as today.
            subjectTotalList.get(i).setSubjectallRewards(rewardList);

        }
        // New adapters are built on each load rather than updated, and their item clicks do
        // nothing.
        rewardSubjectAdapter = new RewardSubjectRattingAdapter(getActivity(), subjectTotalList, new customitemclicklistener() {
            @Override
            public void onItemClick(View data, int pos) {

            }
        });
        rv_subject_rating.setAdapter(rewardSubjectAdapter);
        subjectPreviousRewardAdapter = new SubjectPreviousRewardAdapter(getActivity(), subjectTotalList, new customitemclicklistener() {
            @Override
            public void onItemClick(View data, int pos) {

            }
        }, true);
        rv_total_previous_rewards.setAdapter(subjectPreviousRewardAdapter);
    }

    private void call_et_reward() {
        // Fresh lists on every call stop a refresh from appending duplicates to the previous
        // results.
        subjectTotalList = new ArrayList<>();
        allRewards = new ArrayList<>();
        String school_id = Shared.getString("schoolId");
        String student_id = Shared.getString("studentid");
        startProDialog();
        // Fully qualified because this file imports a different ApiInterface from
        // com.valralix.studysmart.retrofit.
        Call<RewardsResponse> responseCall = ApiClient.getskapprodclient().create(com.valralix.studysmart.retrofit.ApiInterface.class)
                .getrewardsdata("YOUR_API_KEY", "api/v1/et_reward", school_id, student_id);
        // The request runs asynchronously. Both callbacks dismiss the dialog and then rebuild the
        // lists.
        responseCall.enqueue(new Callback<RewardsResponse>() {
            @Override
            public void onResponse(Call<RewardsResponse> call, Response<RewardsResponse> response) {
                stopProDialog();
                // Any status other than 200 leaves both lists empty, so the adapters are bound to
                // no items.
                if (response.code() == 200) {
                    if (response.body().getSubjectTotal() != null) {
                        getSubjectTotalList(response.body().getSubjectTotal());
                    }
                    if (response.body().getAllRewards() != null) {
                        // The previous list is replaced whole, not merged.
                        allRewards = response.body().getAllRewards();
                    }
                }
                getSubjectPreviousTotalData(subjectTotalList);
            }

            @Override
            public void onFailure(Call<RewardsResponse> call, Throwable t) {
                // After a failure the lists are still the empty ones created at the start of the
                // call.
                stopProDialog();
                getSubjectPreviousTotalData(subjectTotalList);
            }
        });

    }

    // Keeps only the subjects whose names are in Shared.SubjectNameLIst
    private void getSubjectTotalList(List<SubjectTotal> subjectTotals) {
        Boolean is_contains = false;
        for (int i = 0; i < subjectTotals.size(); i++) {
            is_contains = false;
            if (Shared.SubjectNameLIst != null) {
                for (int j = 0; j < Shared.SubjectNameLIst.size(); j++) {
                    if (Shared.SubjectNameLIst.get(j).trim().equalsIgnoreCase(subjectTotals.get(i).getSubjectName().trim())) {
                        is_contains = true;
                        break;
                    }
                }
            }
            if (is_contains) {
                subjectTotalList.add(subjectTotals.get(i));
            }
        }
    }

    /**
     * Creates the dialog on first use and afterwards only re-shows it, so nested calls never stack
     * dialogs.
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
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void stopProDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Reassigned by checkAuth and call_student_subscription, each of which builds it from a
     * different client.
     */
    ApiInterface apiService;

    /**
     * Requests a token with a password grant, using the stored login prefix joined to the
     * username. On a 200 response it stores the session values and moves on to the subscription
     * check. Any other result forces a logout with true.
     */
    void checkAuth() {
        final String username = Shared.getString("username");
        final String password = Shared.getString("password");
        startProDialog();
        apiService = com.valralix.studysmart.retrofit.ApiClient.getClient().create(ApiInterface.class);
        String prefix = Shared.getString("saveapploginpre");
        Call<authtokenresponse> call_auth = apiService.authtoken(prefix + username, password, "password", "nativeApp", "YOUR_CLIENT_SECRET");
        call_auth.enqueue(new Callback<authtokenresponse>() {
            @Override
            public void onResponse(Call<authtokenresponse> call, Response<authtokenresponse> response) {

                if (response.code() == 200) {
                    // These values must be stored before call_student_subscription runs, because
                    // it reads schoolId back from Shared.
                    Shared.setString("access_token", response.body().getAccessToken());
                    Shared.setString("token_type", response.body().getTokenType());
                    Shared.setString("expires_in", response.body().getExpiresIn() + "");
                    Shared.setString("client_id", response.body().getClientId());
                    Shared.setString("appuserName", response.body().getUserName());
                    Shared.setString("appuserId", response.body().getUserId());
                    Shared.setString("approleId", response.body().getRoleId());
                    Shared.setString("schoolId", response.body().getSchoolId());
                    Shared.setString("expires", response.body().getExpires());
                    // The dialog started above stays up, since startProDialog in the next step
                    // sees it showing and does not show it again.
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
     * Checks the student's subscription. A "not_booked" status or any failure forces a logout with
     * false; otherwise the reward data is loaded.
     */
    private void call_student_subscription() {
        startProDialog();
        String school_id = Shared.getString("schoolId");
        String student_id = Shared.getString("studentid");
        apiService = com.valralix.studysmart.retrofit.ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<SubscriptionData> subscriptionDataCall = apiService.getsubscription("YOUR_API_KEY", "api/v1/et_main/get_subscription", school_id, student_id);
        subscriptionDataCall.enqueue(new Callback<SubscriptionData>() {
            @Override
            public void onResponse(Call<SubscriptionData> call,
                                   Response<SubscriptionData> response) {
                if (response.code() == 200) {
                    Shared.appsubscriptiondata = response.body();
                    // A null body is replaced with an empty SubscriptionData, so the status check
                    // below reads from that object instead of from null.
                    if (Shared.appsubscriptiondata == null) {
                        Shared.appsubscriptiondata = new SubscriptionData();
                    }
                    if (Shared.appsubscriptiondata.getCurrentSubscription().getStatus().equalsIgnoreCase(
                            "not_booked")) {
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
     * Same connectivity check as the first load, reached only after the subscription check passes.
     */
    private void strat_getdata() {
        if (Functions.checkInternetConenction(getActivity())) {
            call_et_reward();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }
}
