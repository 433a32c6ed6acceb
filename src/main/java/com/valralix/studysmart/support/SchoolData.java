/*
 * Fetches school data from the server with Retrofit and keeps it in app-wide state: each loader
 * enqueues one asynchronous call, can show a shared progress dialog, and on HTTP 200 stores the
 * body in a Shared list or in preferences. The lookup methods then search those lists by id and
 * return an empty string when a list is not loaded or nothing matches. Order matters: callAuth_Api
 * saves schoolId and approleId, which getschoolusers, getschoolDetails and getrolllist read, and
 * getclassesname needs getclasseslist to have filled the class list.
 */
package com.valralix.studysmart.support;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.valralix.studysmart.retrofit.ApiClient;
import com.valralix.studysmart.retrofit.ApiInterface;
import com.valralix.studysmart.retrofit.response.authtokenresponse;
import com.valralix.studysmart.retrofit.response.metadata.Group;
import com.valralix.studysmart.retrofit.response.metadata.Subject;
import com.valralix.studysmart.retrofit.response.metadata.Track;
import com.valralix.studysmart.retrofit.response.metadata.Unit;
import com.valralix.studysmart.retrofit.response.roledata;
import com.valralix.studysmart.retrofit.response.schoolclassdetails;
import com.valralix.studysmart.retrofit.response.schooldetails;
import com.valralix.studysmart.retrofit.response.schoollist;
import com.valralix.studysmart.retrofit.response.schoolsection;
import com.valralix.studysmart.retrofit.response.schoolusers;
import com.valralix.studysmart.retrofit.response.studentdetails;
import com.valralix.studysmart.shared.Shared;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolData {
    static String token = "";
    /**
     * uname and upsw hold the credentials last read by callAuth_Api.
     */
    static String uname = "";
    static String upsw = "";
    /**
     * mContext, progressDialog and apiService are shared by every loader; each call overwrites
     * mContext and apiService, while the dialog keeps the context it was first created with.
     */
    private static Context mContext;
    private static ProgressDialog progressDialog;
    private static ApiInterface apiService;

    /**
     * Loads every role into Shared.approlllist; the dialog is closed on any HTTP response and on
     * failure.
     */
    public static void getrolllist(final Context ctx, final boolean showdialod) {
        mContext = ctx;
        if (showdialod)
            startProDialog();
        // creating api url
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<roledata>> call = apiService.getallrole();
        // enqueue runs the request off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, where the dialog and toasts can be used.
        call.enqueue(new Callback<List<roledata>>() {
            @Override

            public void onResponse(Call<List<roledata>> call, Response<List<roledata>> response) {
                if (response.code() == 200) {
                    if (showdialod)
                        stopProDialog();
                    Shared.approlllist = response.body();
                    for (int i = 0; i < Shared.approlllist.size(); i++) {
                        // String.valueOf turns the role id into text for a case-insensitive match
                        // with the stored approleId; the first match is saved under rollname and
                        // ends the loop, and with no match rollname keeps its old value.
                        if (String.valueOf(Shared.approlllist.get(i).getRoleId()).equalsIgnoreCase(Shared.getString("approleId"))) {
                            Shared.setString("rollname", Shared.approlllist.get(i).getRoleName());
                            break;
                        }
                    }
                } else {
                    if (showdialod)
                        stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<roledata>> call, Throwable t) {
                // Only an IOException, a network or socket failure, gets the toast; any other
                // failure just closes the dialog.
                if (t instanceof IOException) {
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod)
                    stopProDialog();
            }
        });
    }

    /**
     * Requests an access token with the saved username and password, sending the username with the
     * saveapploginpre preference in front, so prefix "x" and user "y" send "xy".
     */
    public static void callAuth_Api(final Context ctx, final boolean showdialod) {
        mContext = ctx;
        if (showdialod)
            startProDialog();
        //here we take the username and password from shared prefrence
        uname = Shared.getString("username");
        upsw = Shared.getString("password");
        // creating api url
        apiService = ApiClient.getClient().create(ApiInterface.class);
        String saveAppLoginPrefix = Shared.getString("saveapploginpre");
        Call<authtokenresponse> call = apiService.authtoken(saveAppLoginPrefix + uname, upsw, "password", "nativeApp", "YOUR_CLIENT_SECRET");
        call.enqueue(new Callback<authtokenresponse>() {

            @Override
            public void onResponse(Call<authtokenresponse> call, Response<authtokenresponse> response) {
                // On 200 the token, its type and expiry, the client id and the user, role and
                // school ids are copied into preferences, where later loaders read them.
                if (response.code() == 200) {
                    if (showdialod)
                        SchoolData.stopProDialog();
                    Shared.setString("access_token", response.body().getAccessToken());
                    Shared.setString("token_type", response.body().getTokenType());
                    // The empty-string concatenation turns the expires_in value into text for
                    // setString.
                    Shared.setString("expires_in", "" + response.body().getExpiresIn());
                    Shared.setString("client_id", response.body().getClientId());
                    Shared.setString("appuserName", response.body().getUserName());
                    Shared.setString("appuserId", response.body().getUserId());
                    Shared.setString("approleId", response.body().getRoleId());
                    Shared.setString("schoolId", response.body().getSchoolId());
                    Shared.setString("expires", response.body().getExpires());
                } else if (response.code() == 400) {
                    if (showdialod)
                        SchoolData.stopProDialog();
                } else {
                    if (showdialod)
                        SchoolData.stopProDialog();
                }
                // Runs after every HTTP response, whatever its status, but not after onFailure.
                com.valralix.studysmart.support.SchoolData.GetSchoolMenusNameAndCount(ctx, false);
            }

            @Override
            public void onFailure(Call<authtokenresponse> call, Throwable t) {
                if (showdialod)
                    SchoolData.stopProDialog();
            }
        });
    }

    /**
     * Loads the class list; the dialog is closed before the status is checked, so it goes away
     * even on an error status.
     */
    public static void getclasseslist(final Context ctx, final boolean showdialod) {
        mContext = ctx;
        if (showdialod)
            startProDialog();
        // creating api url
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<schoolclassdetails>> call = apiService.getallclasses();
        call.enqueue(new Callback<List<schoolclassdetails>>() {
            @Override
            public void onResponse(Call<List<schoolclassdetails>> call, Response<List<schoolclassdetails>> response) {
                if (showdialod)
                    SchoolData.stopProDialog();
                if (response.code() == 200) {
                    Shared.appclasslist = response.body();
                    // Resolves the stored classid against the new list so the classname preference
                    // is refreshed; the returned name is not used here.
                    getclassesname(Shared.getInt("classid"));
                }
            }

            @Override
            public void onFailure(Call<List<schoolclassdetails>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod)
                    stopProDialog();
            }
        });
    }

    /**
     * The ids are read when the call is made, not when it answers, so callAuth_Api must have
     * stored them beforehand.
     */
    public static void getschoolusers(final Context ctx, final boolean showdialod) {
        String schoolid = Shared.getString("schoolId");
        String roll = Shared.getString("approleId");
        mContext = ctx;
        if (showdialod)
            startProDialog();
        // creating api url
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<schoolusers>> call = apiService.getschoolusers(schoolid, roll);
        call.enqueue(new Callback<List<schoolusers>>() {
            @Override
            public void onResponse(Call<List<schoolusers>> call, Response<List<schoolusers>> response) {
                if (showdialod)
                    SchoolData.stopProDialog();
                // On any status other than 200 the previous list is kept, as in the other loaders.
                if (response.code() == 200) {
                    Shared.appschoolusers = response.body();
                }
            }

            @Override
            public void onFailure(Call<List<schoolusers>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod)
                    stopProDialog();
            }
        });
    }

    /**
     * Linear search of the loaded classes for the first with this id; it saves the name untrimmed
     * under classname but returns it trimmed, so " Grade 5 " is stored with its spaces and
     * returned as "Grade 5". Returns "" if the list is not loaded or the id is absent.
     */
    public static String getclassesname(int classid) {
        if (Shared.appclasslist != null) {
            for (int i = 0; i < Shared.appclasslist.size(); i++) {
                if (Shared.appclasslist.get(i).getId() == classid) {
                    Shared.setString("classname",Shared.appclasslist.get(i).getClassName());
                    return Shared.appclasslist.get(i).getClassName().trim();
                }

            }
        }
        return "";
    }

    /**
     * Same search over the section list, but the name is returned untrimmed and nothing is saved.
     */
    public static String getsectionname(int sectionid) {
        if (Shared.appsectionlist != null) {
            for (int i = 0; i < Shared.appsectionlist.size(); i++) {
                if (Shared.appsectionlist.get(i).getId() == sectionid) {
                    return Shared.appsectionlist.get(i).getSectionName();
                }

            }
        }
        return "";
    }


    /**
     * Loads the section list that getsectionname searches.
     */
    public static void getsectionslist(final Context ctx, final boolean showdialod) {
        mContext = ctx;
        if (showdialod)
            startProDialog();
        // creating api url
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<schoolsection>> call = apiService.getallsections();
        call.enqueue(new Callback<List<schoolsection>>() {
            @Override
            public void onResponse(Call<List<schoolsection>> call, Response<List<schoolsection>> response) {
                if (showdialod)
                    SchoolData.stopProDialog();
                if (response.code() == 200) {
                    Shared.appsectionlist = response.body();
                }
            }

            @Override
            public void onFailure(Call<List<schoolsection>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod)
                    stopProDialog();
            }
        });
    }

    /**
     * Loads the school list into Shared.appschoollist, with the same dialog and failure handling
     * as the other loaders.
     */
    public static void getschoollist(final Context ctx, final boolean showdialod) {
        mContext = ctx;
        if (showdialod)
            startProDialog();
        // creating api url
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<schoollist>> call = apiService.getallschools();
        call.enqueue(new Callback<List<schoollist>>() {
            @Override
            public void onResponse(Call<List<schoollist>> call, Response<List<schoollist>> response) {
                if (showdialod)
                    SchoolData.stopProDialog();
                if (response.code() == 200) {
                    Shared.appschoollist = response.body();
                }
            }

            @Override
            public void onFailure(Call<List<schoollist>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod)
                    stopProDialog();
            }
        });
    }

    /**
     * Loads the details of the logged-in school, using the schoolId saved by callAuth_Api.
     */
    public static void getschoolDetails(final Context ctx, final boolean showdialod) {
        String schoolid = Shared.getString("schoolId");
        mContext = ctx;
        if (showdialod)
            startProDialog();
        // creating api url
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<schooldetails> call = apiService.getschoolid(schoolid);
        call.enqueue(new Callback<schooldetails>() {
            @Override
            public void onResponse(Call<schooldetails> call, Response<schooldetails> response) {
                if (showdialod)
                    SchoolData.stopProDialog();
                if (response.code() == 200) {
                    // A 200 with an empty body is skipped, so the earlier details stay.
                    if (response.body() != null) {
                        Shared.loginschooldetails = response.body();
                        // The empty-string prefix turns a null school name into the text "null"
                        // rather than passing null.
                        Shared.setString("loginschoolname", "" + response.body().getSchoolName());
                    }
                }
            }

            @Override
            public void onFailure(Call<schooldetails> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod)
                    stopProDialog();
            }
        });
    }

    /**
     * Loads the school's students, reading schoolId through the Shared.getString overload that
     * takes a context, and stores them for getFullNameFromParentID.
     */
    public static void getschoolstudent(final Context ctx, final boolean showdialod) {
        String schoolid = Shared.getString(ctx,"schoolId");
        mContext = ctx;
        if (showdialod)
            startProDialog();
        // creating api url
        apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<studentdetails>> call = apiService.getallstudent(schoolid);
        call.enqueue(new Callback<List<studentdetails>>() {
            @Override
            public void onResponse(Call<List<studentdetails>> call, Response<List<studentdetails>> response) {
                // Here the dialog is closed inside each status branch rather than before the
                // check; the effect is the same.
                if (response.code() == 200) {
                    if (showdialod)
                        stopProDialog();
                    Shared.appstudentlist = response.body();
                } else {
                    if (showdialod)
                        stopProDialog();
                }
            }

            @Override
            public void onFailure(Call<List<studentdetails>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(ctx, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                if (showdialod)
                    stopProDialog();
            }
        });
    }

    /**
     * Shows the single shared dialog, creating it on first use with mContext; it is not
     * cancelable, so only stopProDialog closes it. Because loaders share it, the first of several
     * overlapping calls to answer closes it while the others may still be pending.
     */
    public static void startProDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading ... please wait");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
    }

    public static void stopProDialog() {
        // Does nothing if the dialog was never made or is already hidden, so a second call has no
        // effect.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Finds the student with this id, compared with equals, and formats first name, last name,
     * class and section, for example "First Last - 5 - B"; returns "" when the list is not loaded
     * or no student matches.
     */
    public static String getFullNameFromParentID(String askedby, String studentid) {
        if (Shared.appstudentlist != null) {
            for (int i = 0; i < Shared.appstudentlist.size(); i++) {
                if (Shared.appstudentlist.get(i).getId().equals(studentid)) {
                    return Shared.appstudentlist.get(i).getStudentFirstName() + " " + Shared.appstudentlist.get(i).getStudentLastName()+" - "+Shared.appstudentlist.get(i).getClass_ ()+" -"+" "+Shared.appstudentlist.get(i).getSection();
                }
            }
        }
        return "";
    }

    /**
     * Looks up a subject name by id in the loaded metadata; the first match wins, and missing
     * metadata, a missing list or an unknown id all give "".
     */
    public static String getConceptSubject(int cncstsubject) {
        String subnames = "";
        if (Shared.appmetadata != null) {
            List<Subject> subject = Shared.appmetadata.getSubject();
            if (subject != null) {
                for (int i = 0; i < subject.size(); i++) {
                    if (cncstsubject == subject.get(i).getId()) {
                        subnames = subject.get(i).getName();
                        break;
                    }
                }
            }
        }
        return subnames;
    }


    /**
     * Track name for this id, by the same rules as getConceptSubject.
     */
    public static String getConcepttrack(int cncsttrack) {
        String tracknames = "";
        if (Shared.appmetadata != null) {
            List<Track> track = Shared.appmetadata.getTrack();
            if (track != null) {
                for (int i = 0; i < track.size(); i++) {
                    if (cncsttrack == track.get(i).getId()) {
                        tracknames = track.get(i).getName();
                        break;
                    }
                }
            }
        }
        return tracknames;
    }


    /**
     * Unit name for this id, by the same rules as getConceptSubject.
     */
    public static String getConceptUnit(int cncstunit) {
        String unitnames = "";
        if (Shared.appmetadata != null) {
            List<Unit> unit = Shared.appmetadata.getUnit();
            if (unit != null) {
                for (int i = 0; i < unit.size(); i++) {
                    if (cncstunit == unit.get(i).getId()) {
                        unitnames = unit.get(i).getName();
                        break;
                    }
                }
            }
        }
        return unitnames;
    }


    /**
     * Group name for this id, by the same rules as getConceptSubject.
     */
    public static String getConceptGroup(int cncstgroup) {
        String groupname = "";
        if (Shared.appmetadata != null) {
            List<Group> group = Shared.appmetadata.getGroup();
            if (group != null) {
                for (int i = 0; i < group.size(); i++) {
                    if (cncstgroup == group.get(i).getId()) {
                        groupname = group.get(i).getName();
                        break;
                    }
                }
            }
        }
        return groupname;
    }

    /*
     * The three loaders below are called after a token refresh, on the menu load and on the client
     * home. ApiInterface declares no endpoint for menu counts, read menu items or master data, and
     * nothing reads the lists they would fill, so they have nothing to load.
     */
    public static void GetSchoolMenusNameAndCount(final Context ctx, final boolean showdialod) {
    }

    public static void getschoolmenuitemsread(final Context ctx, final boolean showdialod) {
    }

    public static void call_MastersData() {
    }

}
