/*
 * Lets a parent give star ratings per subject for a student and store them on the server.
 * call_et_reward fetches subject totals and every reward record, keeps only subjects listed in
 * Shared.SubjectNameLIst, then getSubjectRattingData attaches each subject's records and today's
 * rating before binding one shared subject list to both RecyclerViews. The submit card collects
 * the ratings to send into newRewardData and asks for confirmation. On confirm, call_save_Rewards
 * posts them one request at a time, with the field submitrewards as the cursor, and reloads
 * everything once the chain ends or fails.
 */
package com.valralix.studysmart.ui.rewards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata.AllReward;
import com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata.RewardsResponse;
import com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata.SubjectTotal;
import com.valralix.studysmart.retrofit.response.successresponse;
import com.valralix.studysmart.R;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.homescreen.adapter.SubjectPreviousRewardAdapter;
import com.valralix.studysmart.ui.rewards.adapter.RewardSubmitSubjectRattingAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiveRewards extends AppCompatActivity {

    RecyclerView rv_subject_rating, rv_total_previous_rewards;
    CardView cv_submit_ratting;
    LinearLayoutManager lm_subjectRatting, lm_subjectPreviousTotal;
    ProgressDialog progressDialog;
    /**
     * subjectTotalList is rebuilt on every load and is the single list shown by both adapters;
     * newRewardData holds only the entries picked for the current submission.
     */
    List<SubjectTotal> subjectTotalList, newRewardData;
    List<AllReward> allRewards;
    RewardSubmitSubjectRattingAdapter rewardSubjectAdapter;
    LinearLayout ll_tip_for;

    /**
     * Index into newRewardData of the reward being saved; reset to 0 on each submit click and
     * advanced by call_save_Rewards after each successful request.
     */
    int submitrewards = 0;
    SubjectPreviousRewardAdapter subjectPreviousRewardAdapter;
    RelativeLayout rlback;
    AppCompatImageView img_referesh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giverewards);
        // Each RecyclerView gets its own layout manager, because one manager instance can be
        // attached to only one RecyclerView.
        lm_subjectRatting = new LinearLayoutManager(this);
        lm_subjectRatting.setOrientation(LinearLayoutManager.VERTICAL);

        lm_subjectPreviousTotal = new LinearLayoutManager(this);
        lm_subjectPreviousTotal.setOrientation(LinearLayoutManager.VERTICAL);
        initview();


    }

    private void initview() {
        rv_subject_rating = findViewById(R.id.rv_subject_rating);
        rv_subject_rating.setLayoutManager(lm_subjectRatting);
        rlback=findViewById(R.id.rlback);
        img_referesh=findViewById(R.id.img_referesh);
        rv_total_previous_rewards = findViewById(R.id.rv_total_previous_rewards);
        rv_total_previous_rewards.setLayoutManager(lm_subjectPreviousTotal);
        cv_submit_ratting=findViewById(R.id.cv_submit_ratting);
        ll_tip_for=findViewById(R.id.ll_tip_for);
        // The first load starts here, before the click listeners are attached; later reloads come
        // from the refresh icon and from the end of a save.
        call_et_reward();
        ll_tip_for.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show_Tips_Alert();
            }
        });

        cv_submit_ratting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until a load has finished and created the rating adapter.
                if (rewardSubjectAdapter!= null) {
                    // An entry is picked when its new_reward_point is above 0. When it is -1
                    // (treated as unset), the already stored reward_point is copied in, provided
                    // it is not 0. For example, A(new -1, stored 3) is sent as 3, B(new 0) is
                    // skipped and C(new 2) is sent as 2.
                    newRewardData = new ArrayList<>();
                    submitrewards = 0;
                    for (int j = 0; j < rewardSubjectAdapter.getRewardData().size(); j++) {
                        if (rewardSubjectAdapter.getRewardData().get(j).getNew_reward_point() != -1) {
                            if (rewardSubjectAdapter.getRewardData().get(j).getNew_reward_point() > 0) {
                                newRewardData.add(rewardSubjectAdapter.getRewardData().get(j));
                            }
                        } else {
                            if (rewardSubjectAdapter.getRewardData().get(j).getReward_point() != 0) {
                                rewardSubjectAdapter.getRewardData().get(j).setNew_reward_point(rewardSubjectAdapter.getRewardData().get(j).getReward_point());
                                newRewardData.add(rewardSubjectAdapter.getRewardData().get(j));
                            }
                        }
                    }
                    if (newRewardData.size() > 0) {
                        String fullname = Shared.getString("fullname");
                        // Builds a sentence from the picked entries, separating them with commas
                        // and omitting one after the last. For A=3 Math and C=2 Science it reads
                        // "You are submitting 3 Star for Math, 2 Star for Science to <fullname>."
                        String message = "You are submitting ";
                        for (int i = 0; i < newRewardData.size(); i++) {
                            if (i != newRewardData.size() - 1) {
                                message = message + newRewardData.get(i).getNew_reward_point() + " Star for " + newRewardData.get(i).getSubjectName() + ", ";
                            }else {
                                message = message + newRewardData.get(i).getNew_reward_point() + " Star for " + newRewardData.get(i).getSubjectName();
                            }

                        }
                        message = message + " to " + fullname + ".";
                        show_SubmitRewards_Alert(message);

                    } else {
                        // Shown when every subject is either unrated or rated 0.
                        Toast.makeText(getApplicationContext(), "select today's rewards", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        img_referesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call_et_reward();
            }
        });
        rlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void show_Tips_Alert() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // Reuses the generic success-alert layout. Only its yes button gets a listener, and since
        // the dialog is not cancelable that button is the way to close it.
        dialog.setContentView(R.layout.alert_successalert);
        AppCompatTextView tvtitle = dialog.findViewById(R.id.tvtitle);
        AppCompatImageView imgline = dialog.findViewById(R.id.img_line);
        final AppCompatButton btnno = dialog.findViewById(R.id.btn_no);
        final AppCompatButton btnyes = dialog.findViewById(R.id.btn_yes);
        AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);
        tvtitle.setText("Tip for Parent");

        tvmsg.setText(Html.fromHtml("Please discuss how you will convert the reward points into any physical reward. \n\nMake it fun for your child!!\n"));

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void show_SubmitRewards_Alert(String errmsg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_submitrewards);
        AppCompatTextView tvtitle = dialog.findViewById(R.id.tvtitle);
        AppCompatImageView imgline = dialog.findViewById(R.id.img_line);
        final AppCompatButton btnno = dialog.findViewById(R.id.btn_no);
        final AppCompatButton btnyes = dialog.findViewById(R.id.btn_yes);
        final AppCompatButton btncancel = dialog.findViewById(R.id.btn_cancel);
        AppCompatTextView tvmsg = dialog.findViewById(R.id.tvmsg);

        // The message is passed through Html.fromHtml, so the plain-text subject names are
        // rendered as HTML.
        tvmsg.setText(Html.fromHtml(errmsg));

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving always starts from submitrewards, which the submit click has just reset
                // to 0, so the whole newRewardData list is sent in order.
                call_save_Rewards(submitrewards);
                dialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The argument is not read; the work is done on the subjectTotalList field.
     */
    private void getSubjectPreviousTotalData(List<SubjectTotal> subjectTotalList) {
        getSubjectRattingData();
    }

    private void getSubjectRattingData() {

        // Never changed below, so the previous-rewards adapter always receives false.
        Boolean todayDate = false;
        // For each kept subject, scans every reward record (subjects × records comparisons).
        // Matching records go into that subject's history, and records dated today are also
        // collected separately.
        for (int i = 0; i < subjectTotalList.size(); i++) {
            List<AllReward> sub_allRewards = new ArrayList<>();
            List<AllReward> todayRewards = new ArrayList<>();
            Boolean tdate = false;
            for (int j = 0; j < allRewards.size(); j++) {
                // The record's subject arrives as a string and is parsed to compare with the
                // numeric id; a non-numeric value would throw NumberFormatException here.
                if (subjectTotalList.get(i).getSubjectId() == Integer.parseInt(allRewards.get(j).getSubject())) {
                    sub_allRewards.add(allRewards.get(j));
                    Date rdate = Shared.stringtodate(allRewards.get(j).getRewardDate(), "yyyy-MM-dd HH:mm:ss");
                    // The timestamp is parsed with the full date-time pattern. DateUtils.isToday
                    // then compares it with the device's current day in its local time zone.
                    if (DateUtils.isToday(rdate.getTime())) {
                        tdate = true;
                        todayRewards.add(allRewards.get(j));
                    }
                }
            }
            if (tdate) {
                // If several records fall on today, the last one in server order wins. For
                // example, records with 2 and then 4 points set reward_point to 4.
                subjectTotalList.get(i).setReward_point(todayRewards.get(todayRewards.size() - 1).getRewardPoint());
            } else {
                // No record today means the rating starts at 0. The submit loop skips 0, so an
                // untouched subject is not sent.
                subjectTotalList.get(i).setReward_point(0);
            }
            subjectTotalList.get(i).setSubjectallRewards(sub_allRewards);
        }

        // Both adapters wrap the same subjectTotalList instance, so rating edits made through one
        // are visible in the other's data. The item click listeners are empty.
        rewardSubjectAdapter = new RewardSubmitSubjectRattingAdapter(GiveRewards.this, subjectTotalList, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int Position) {

            }
        });
        rv_subject_rating.setAdapter(rewardSubjectAdapter);

        subjectPreviousRewardAdapter = new SubjectPreviousRewardAdapter(GiveRewards.this, subjectTotalList, new customitemclicklistener() {
            @Override
            public void onItemClick(View v, int Position) {

            }
        }, todayDate);
        rv_total_previous_rewards.setAdapter(subjectPreviousRewardAdapter);
    }

    private void call_et_reward() {
        // The lists are replaced before the request, so a failed or non-200 load rebuilds both
        // lists empty instead of keeping stale data.
        subjectTotalList = new ArrayList<>();
        allRewards = new ArrayList<>();
        String scl_id = Shared.getString("schoolId");
        String stud_id = Shared.getString("studentid");
        startProDialog();
        ApiInterface apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
        Call<RewardsResponse> call = apiService.getrewardsdata("YOUR_API_KEY",
                "api/v1/et_reward", scl_id, stud_id);
        call.enqueue(new Callback<RewardsResponse>() {
            @Override
            public void onResponse(Call<RewardsResponse> call, Response<RewardsResponse> response) {
                stopProDialog();
                // Only HTTP 200 bodies are read; any other code falls through to binding the
                // just-cleared lists.
                if (response.code() == 200) {
                    if (response.body().getSubjectTotal() != null) {
                        getSubjectTotalList(response.body().getSubjectTotal());
                    }
                    if (response.body().getAllRewards() != null) {
                        allRewards = response.body().getAllRewards();
                    }
                }
                // Runs after success or any non-200 code alike, so the adapters are always
                // recreated and earlier per-row edits are discarded.
                getSubjectPreviousTotalData(subjectTotalList);
            }

            @Override
            public void onFailure(Call<RewardsResponse> call, Throwable t) {
                stopProDialog();
                getSubjectPreviousTotalData(subjectTotalList);
            }
        });
    }

    /**
     * A server subject is kept only if its trimmed name matches an entry of
     * Shared.SubjectNameLIst, ignoring case. For example, " maths" matches "Maths". When that
     * shared list is null, no subject is kept.
     */
    private void getSubjectTotalList(List<SubjectTotal> subjectTotal) {
        Boolean getstatus = false;
        for (int i = 0; i < subjectTotal.size(); i++) {
            getstatus = false;
            if (Shared.SubjectNameLIst != null) {
                for (int j = 0; j < Shared.SubjectNameLIst.size(); j++) {
                    if (Shared.SubjectNameLIst.get(j).trim().equalsIgnoreCase(subjectTotal.get(i).getSubjectName().trim())) {
                        getstatus = true;
                        break;
                    }
                }
            }
            if (getstatus) {
                subjectTotalList.add(subjectTotal.get(i));
            }
        }
    }

    /**
     * Keeps one ProgressDialog per activity, creating it on first use and re-showing it later.
     * Calling this while it is already visible does nothing, which lets the save chain and the
     * reload after it share one spinner.
     */
    public void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was ever created or it is already hidden.
     */
    public void stopProDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Saves the selected rewards one after another; reloads the data once the last one is stored.
    private void call_save_Rewards(int sub_position) {
        // The reward date is the device's current local date as yyyy-MM-dd, so every entry in one
        // submission carries the same day.
        Date date = new Date();
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        String systemdate = dt.format(date);
        try {
            JSONObject req_obj = new JSONObject();
            // The id is sent empty. Every value is sent as a string, including the numeric subject
            // id and points.
            req_obj.put("id", "");
            req_obj.put("student_id", "" + Shared.getString("studentid"));
            req_obj.put("user_id", "" + Shared.getString("appuserId"));
            // sub_position must be a valid index into newRewardData; the confirm dialog is only
            // reachable when that list is non-empty.
            req_obj.put("subject", "" + newRewardData.get(sub_position).getSubjectId());
            req_obj.put("reward_point", "" + newRewardData.get(sub_position).getNew_reward_point());
            req_obj.put("reward_date", systemdate);
            // The spinner is not dismissed between chained requests. The reload at the end reuses
            // it, and the reload's response closes it.
            startProDialog();
            ApiInterface apiService = ApiClient.getskapprodclient().create(ApiInterface.class);
            Call<successresponse> call = apiService.saverewards("YOUR_API_KEY",
                    "api/v1/et_reward", req_obj.toString());
            call.enqueue(new Callback<successresponse>() {
                @Override
                public void onResponse(Call<successresponse> call, Response<successresponse> response) {
                    if (response.code() == 200) {
                        // Recursion drives the chain: with three entries, indices 0 and 1 each
                        // trigger the next call, and index 2 equals size - 1 and ends it. Each
                        // request starts only after the previous one answered 200.
                        if (submitrewards < newRewardData.size() - 1) {
                            submitrewards++;
                            call_save_Rewards(submitrewards);
                        } else {
                            // The server's message is shown only for the last request, and only
                            // when its error flag is false. The list is reloaded either way.
                            if (!response.body().getError()) {
                                Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                            }
                            call_et_reward();
                        }
                    } else {
                        stopProDialog();
                        Toast.makeText(getApplicationContext(), "Rewards could not be saved, please try again", Toast.LENGTH_LONG).show();
                        call_et_reward();
                    }
                }

                @Override
                public void onFailure(Call<successresponse> call, Throwable t) {
                    stopProDialog();
                    Toast.makeText(getApplicationContext(), "Rewards could not be saved, please try again", Toast.LENGTH_LONG).show();
                    call_et_reward();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
