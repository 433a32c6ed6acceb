package com.valralix.studysmart.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.valralix.skoolappbusiness.gravitywealth.network.response.userinforesponse.userinforesponse;
import com.valralix.studysmart.R;
import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.authtokenresponse;
import com.valralix.studysmart.retrofit.response.roledata;
import com.valralix.studysmart.retrofit.response.studentdetails;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.support.Functions;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in screen. The token call checks the user name and password; the user's role, profile and
 * current student are then loaded and stored in the prefs the other screens read, and the home
 * screen opens. Each step runs after the previous one answered 200; any other answer shows the
 * server's text and the user stays signed out.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    AppCompatEditText et_username, et_password;
    AppCompatCheckBox chk_remember;
    AppCompatButton btn_signin;
    AppCompatTextView tv_forgotpassword, tv_otpverify;
    ProgressDialog progressDialog;
    ApiInterface apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Shared.activity = this;
        initview();
    }

    protected void initview() {
        setContentView(R.layout.activity_login);
        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        chk_remember = findViewById(R.id.chk_remember);
        btn_signin = findViewById(R.id.btn_signin);
        tv_forgotpassword = findViewById(R.id.tv_forgotpassword);
        tv_otpverify = findViewById(R.id.tv_otpverify);

        // Logout keeps the user name and remember flag, and the password when remembered, so a
        // remembered user finds the fields filled in.
        if (Shared.getBoolean("remember")) {
            et_username.setText(Shared.getString("username"));
            et_password.setText(Shared.getString("password"));
            chk_remember.setChecked(true);
        }

        btn_signin.setOnClickListener(this);
        tv_forgotpassword.setOnClickListener(this);
        tv_otpverify.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btn_signin) {
            String username = et_username.getText().toString().trim();
            String password = et_password.getText().toString();
            if (username.equals("")) {
                Toast.makeText(getApplicationContext(), "Enter user name", Toast.LENGTH_LONG).show();
            } else if (password.equals("")) {
                Toast.makeText(getApplicationContext(), "Enter password", Toast.LENGTH_LONG).show();
            } else if (Functions.checkInternetConenction(this)) {
                Shared.setBoolean("remember", chk_remember.isChecked());
                signIn(username, password);
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else if (view == tv_forgotpassword) {
            startActivity(new Intent(this, ForgotPasswordActivity.class));
        } else if (view == tv_otpverify) {
            // OTPVerifyActivity reads "otpfrom" and treats "login" as opened from this screen.
            Intent otp = new Intent(this, OTPVerifyActivity.class);
            otp.putExtra("otpfrom", "login");
            startActivity(otp);
        }
    }

    /**
     * The token request is sent as SchoolData.callAuth_Api sends it: the app prefix goes before
     * the user name, and the prefix is stored as "saveapploginpre" for the later token refreshes.
     */
    protected void signIn(final String username, final String password) {
        startProDialog();
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<authtokenresponse> call = apiService.authtoken(Shared.apploginpre + username, password, "password", "nativeApp", "YOUR_CLIENT_SECRET");
        call.enqueue(new Callback<authtokenresponse>() {
            @Override
            public void onResponse(Call<authtokenresponse> call, Response<authtokenresponse> response) {
                if (response.code() == 200) {
                    Shared.setString("access_token", response.body().getAccessToken());
                    Shared.setString("token_type", response.body().getTokenType());
                    Shared.setString("expires_in", "" + response.body().getExpiresIn());
                    Shared.setString("client_id", response.body().getClientId());
                    Shared.setString("appuserName", response.body().getUserName());
                    Shared.setString("appuserId", response.body().getUserId());
                    Shared.setString("approleId", response.body().getRoleId());
                    Shared.setString("schoolId", response.body().getSchoolId());
                    Shared.setString("expires", response.body().getExpires());
                    Shared.setString("username", username);
                    Shared.setString("password", password);
                    Shared.setString("saveapploginpre", Shared.apploginpre);
                    getrolllist();
                } else {
                    stopProDialog();
                    showLoginError(geterrormsg(response));
                }
            }

            @Override
            public void onFailure(Call<authtokenresponse> call, Throwable t) {
                stopProDialog();
                showLoginError(t instanceof IOException ? "No Internet Connection" : "" + t.getMessage());
            }
        });
    }

    /**
     * The role name is resolved from the stored role id as AdminHomescreen.getrolllist does. It
     * is stored under "rollname" (routing and tabs), "rolename" (profile) and "logintype" (book
     * tab).
     */
    private void getrolllist() {
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<roledata>> call = apiService.getallrole();
        call.enqueue(new Callback<List<roledata>>() {
            @Override
            public void onResponse(Call<List<roledata>> call, Response<List<roledata>> response) {
                if (response.code() == 200) {
                    Shared.approlllist = response.body();
                    for (int i = 0; i < Shared.approlllist.size(); i++) {
                        if (String.valueOf(Shared.approlllist.get(i).getRoleId()).equalsIgnoreCase(Shared.getString("approleId"))) {
                            Shared.setString("rollname", Shared.approlllist.get(i).getRoleName());
                            Shared.setString("rolename", Shared.approlllist.get(i).getRoleName());
                            Shared.setString("logintype", Shared.approlllist.get(i).getRoleName());
                            break;
                        }
                    }
                    getuserinfo();
                } else {
                    stopProDialog();
                    showLoginError(geterrormsg(response));
                }
            }

            @Override
            public void onFailure(Call<List<roledata>> call, Throwable t) {
                stopProDialog();
                showLoginError(t instanceof IOException ? "No Internet Connection" : "" + t.getMessage());
            }
        });
    }

    private void getuserinfo() {
        String auth = Shared.getString("token_type") + " " + Shared.getString("access_token");
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<userinforesponse> call = apiService.getuserinfo(auth, Shared.getString("appuserId"));
        call.enqueue(new Callback<userinforesponse>() {
            @Override
            public void onResponse(Call<userinforesponse> call, Response<userinforesponse> response) {
                if (response.code() == 200) {
                    Shared.setString("FirstName", response.body().getFirstName());
                    Shared.setString("LastName", response.body().getLastName());
                    Shared.setString("EmailAddress", response.body().getEmailAddress());
                    Shared.setString("Phone", response.body().getPhone());
                    Shared.setString("PhotoBytes", response.body().getPhotoBytes());
                    getStudentsByParent();
                } else {
                    stopProDialog();
                    showLoginError(geterrormsg(response));
                }
            }

            @Override
            public void onFailure(Call<userinforesponse> call, Throwable t) {
                stopProDialog();
                showLoginError(t instanceof IOException ? "No Internet Connection" : "" + t.getMessage());
            }
        });
    }

    /**
     * A parent's children: the child saved under "currentloginstudent" plus the user id (set by a
     * child switch in ViewProfile, kept by logout) becomes the current student, otherwise the
     * first child. A user without children goes on to the school's student list.
     */
    private void getStudentsByParent() {
        final String appuserId = Shared.getString("appuserId");
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<studentdetails>> call = apiService.getStudentsByParentId(appuserId);
        call.enqueue(new Callback<List<studentdetails>>() {
            @Override
            public void onResponse(Call<List<studentdetails>> call, Response<List<studentdetails>> response) {
                if (response.code() == 200) {
                    List<studentdetails> children = response.body();
                    if (children != null && children.size() > 0) {
                        studentdetails current = children.get(0);
                        String savedstudent = Shared.getString("currentloginstudent" + appuserId);
                        for (int i = 0; i < children.size(); i++) {
                            if (children.get(i).getId().equalsIgnoreCase(savedstudent)) {
                                current = children.get(i);
                                break;
                            }
                        }
                        setStudent(current);
                        openHome();
                    } else {
                        getschoolstudent();
                    }
                } else {
                    stopProDialog();
                    showLoginError(geterrormsg(response));
                }
            }

            @Override
            public void onFailure(Call<List<studentdetails>> call, Throwable t) {
                stopProDialog();
                showLoginError(t instanceof IOException ? "No Internet Connection" : "" + t.getMessage());
            }
        });
    }

    /**
     * A student's own record is the school student whose id is the user's id. Other roles
     * (teachers, admins) have none and sign in without a current student.
     */
    private void getschoolstudent() {
        final String appuserId = Shared.getString("appuserId");
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<studentdetails>> call = apiService.getallstudent(Shared.getString("schoolId"));
        call.enqueue(new Callback<List<studentdetails>>() {
            @Override
            public void onResponse(Call<List<studentdetails>> call, Response<List<studentdetails>> response) {
                if (response.code() == 200) {
                    Shared.appstudentlist = response.body();
                    for (int i = 0; i < Shared.appstudentlist.size(); i++) {
                        if (Shared.appstudentlist.get(i).getId().equalsIgnoreCase(appuserId)) {
                            setStudent(Shared.appstudentlist.get(i));
                            break;
                        }
                    }
                    openHome();
                } else {
                    stopProDialog();
                    showLoginError(geterrormsg(response));
                }
            }

            @Override
            public void onFailure(Call<List<studentdetails>> call, Throwable t) {
                stopProDialog();
                showLoginError(t instanceof IOException ? "No Internet Connection" : "" + t.getMessage());
            }
        });
    }

    /**
     * Stores the current student. "classid"/"sectionid" are ints (metadata and class name
     * lookups), "ClassId"/"SectionId" the same ids as text (the profile compares them with the
     * class and section lists).
     */
    private void setStudent(studentdetails student) {
        String appuserId = Shared.getString("appuserId");
        // The parent's child list carries the full name; the school student list carries first
        // and last name.
        String fullname = student.getFullName();
        if (fullname == null) {
            fullname = student.getStudentFirstName() + " " + student.getStudentLastName();
        }
        Shared.setString("studentid", student.getId());
        Shared.setInt("classid", student.getClassId());
        Shared.setInt("sectionid", student.getSectionId());
        Shared.setString("ClassId", "" + student.getClassId());
        Shared.setString("SectionId", "" + student.getSectionId());
        Shared.setString("fullname", fullname);
        Shared.setString("StudentName", fullname);
        Shared.setString("studentfirstname", student.getStudentFirstName());
        Shared.setString("studentlastname", student.getStudentLastName());
        Shared.setString("StudentSchoolID", student.getStudentSchoolID());
        Shared.setString("currentloginstudent" + appuserId, student.getId());
        Shared.setString("currentloginstudentname" + appuserId, fullname);
    }

    /**
     * Students and every other role land on the same home screen, as SplashActivity routes them.
     * The task is cleared so Back does not return to the signed-out screens.
     */
    private void openHome() {
        stopProDialog();
        Shared.setBoolean("userlogin", true);
        Intent intent = new Intent(this, AdminHomescreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The user stays on this screen with the fields as typed.
     */
    protected void showLoginError(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The token service refuses with an OAuth body ("error_description"); the other SchoolLine
     * calls answer with "Message". Any other body is shown as it came.
     */
    private String geterrormsg(Response<?> response) {
        String msg = "Sign in failed";
        try {
            String error = response.errorBody().string();
            msg = error;
            JSONObject data = new JSONObject(error);
            if (data.has("error_description")) {
                msg = data.getString("error_description");
            } else if (data.has("Message")) {
                msg = data.getString("Message");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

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

    public void stopProDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
