/*
 * Holds the app's shared state and helpers as static members. It defines the string keys for
 * SharedPreferences and typed getters and setters over the file named by valraLix. A second file,
 * named by skoolapptabcount, keeps tab counters. It caches network responses and screen selections
 * in static fields so one screen can hand data to the next. It also offers date and timestamp
 * formatting, random letter strings, subject-name lookup and two modal dialogs. Most preference
 * methods and both dialogs reach Android through the static activity field, so a screen must
 * assign it before calling them. Each of these methods reuses the static sharedPreferences and
 * editor fields.
 */
package com.valralix.studysmart.shared;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationCompat;

import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.cydania.cr.gravitywealth.network.response.clientinvoicedata.ClientInvoiceData;
import com.cydania.cr.gravitywealth.network.response.clientinvoicedata.ClientQuotationData;
import com.cydania.cr.gravitywealth.network.response.eventavailabilitydata.EventAvailabilityResponse;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.attachment;
import com.cydania.cr.gravitywealth.network.response.leadquotes.leadquotesdata;
import com.cydania.cr.gravitywealth.network.response.mastersdata.mastersdataresponse;
import com.cydania.cr.gravitywealth.network.response.referrallist.referrallist;
import com.cydania.cr.gravitywealth.network.response.referrerlist;
import com.valralix.studysmart.retrofit.response.staffdetails;
import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.cydania.cr.valralix.ui.leadquote.model.CheckListItem;
import com.google.gson.JsonArray;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.SchoolTab;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.schoolappmenudata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.favmenudata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leaddata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata.SubjectTotal;
import com.valralix.skoolappbusiness.gravitywealth.network.response.schoolfavouritemenu;
import com.valralix.skoolappbusiness.gravitywealth.network.response.schoolmenuitemread;
import com.valralix.skoolappbusiness.gravitywealth.network.response.schoolmenusnameandcount;
import com.valralix.studysmart.R;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadAssignment;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConceptContent;
import com.valralix.studysmart.retrofit.response.Assignmentdata.assignmentdata;
import com.valralix.studysmart.retrofit.response.assignmentaswerresponse.AssignmentAnswer;
import com.valralix.studysmart.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.studysmart.retrofit.response.metadata.MetaData;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.ChartListData;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallScoreDataBySubject;
import com.valralix.studysmart.retrofit.response.roledata;
import com.valralix.studysmart.retrofit.response.schoolclassdetails;
import com.valralix.studysmart.retrofit.response.schooldetails;
import com.valralix.studysmart.retrofit.response.schoollist;
import com.valralix.studysmart.retrofit.response.schoolsection;
import com.valralix.studysmart.retrofit.response.schoolusers;
import com.valralix.studysmart.retrofit.response.studentdetails;
import com.valralix.studysmart.retrofit.response.study_question_board.study_question_board;
import com.valralix.studysmart.retrofit.response.studystudentmfr.StudyStudentMfrResponse;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignQuestion;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignmentResponse;
import com.valralix.studysmart.retrofit.response.subscriptionresponse.SubscriptionData;
import com.valralix.studysmart.ui.homescreen.model.ConceptListData;
import com.valralix.studysmart.ui.userProfile.ViewProfile;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class is used without instances and its fields act as
 * process-wide globals that live until the process ends or code overwrites them.
 */
public class Shared {
    /**
     * These strings are preference keys passed to getString, setString and the other accessors;
     * changing a value changes the key on disk, so data saved under the old key then reads back as
     * "", 0 or false.
     */
    public static final String loginusername = "loginusername";
    public static final String status = "status";

    public static final String eventseenid = "eventseenid";
    public static final String studentfirstname = "studentfirstname";
    public static final String studentlastname = "studentlastname";


    public static final String loginschoolname = "loginschoolname";
    public static final String username = "username";
    public static final String password = "password";
    public static final String registerusername = "registerusername";
    public static final String remember = "remember";
    /**
     * Same pattern as publishdateformat and serverdateFormat: four-digit year, month, day, a
     * literal T, then 24-hour time with seconds, and no time zone.
     */
    public static final String dtFormat = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Same pattern as the dateFormat formatter below; it differs from dtFormat only by a space in
     * place of the literal T.
     */
    public static final String anotherdateformat = "yyyy-MM-dd HH:mm:ss";
    public static final String userclient_id = "userclient_id";
    public static final String schoolname = "schoolname";
    public static final String schoolId = "schoolId";
    public static final String saveusername = "saveusername";
    public static final String registerId = "registrionID";
    public static final String useremail = "useremail";

    public static final String islogin = "userlogin";
    public static final String logintype = "logintype";
    public static final String loginid = "loginid";
    public static final String studentid = "studentid";
    public static final String studentschoolidentity = "studentschoolidentity";
    public static final String StudentName = "StudentName";
    public static final String saveapploginpre = "saveapploginpre";
    public static final String classid = "classid";
    public static final String sectionid = "sectionid";
    public static final String loaginusername = "loaginusername";
    public static final String classname = "classname";
    public static final String applogopath = "applogo";

    public static final String approleId = "approleId";
    public static final String call_countmenu = "call_countmenu";
    public static final String strnotificationcount = "notificationcount";
    /**
     * Twelve-hour clock with an AM/PM marker, the same pattern chatmsgdateformat uses.
     */
    public static final String attendancdateformat = "hh:mm a";
    public static final String fullname = "fullname";
    public static final String usertype = "usertype";
    public static final String menuID = "MenuID";
    public static final String menuType = "MenuType";
    public static final String webURL = "webURL";
    public static final String webtitle = "webtitle";
    public static final String rollname = "rollname";
    public static final String rolename = "rolename";
    public static final String homePosition = "HomeIndex";
    public static final String sliderPosition = "SliderIndex";
    public static final String mostPosition = "MostIndex";
    public static final String itemsPosition = "ItemIndex";
    public static final String itemID = "ItemID";
    public static final String route = "routeID";

    public static final String gcmToken = "gcmToken";
    public static final String isGCM = "IsGCM";

    public static final String homeValue = "HomeValues";
    public static final String sliderValue = "SliderValue";
    public static final String mostValue = "MostValues";
    public static final String itemsValue = "ItemValue";
    public static final String dbFlag = "DatabaseFlag";
    public static final String dbVersion = "DatabaseVersion";
    public static final String formFlag = "FormFlag";
    public static final String apptokenauth = "apptokenauth";
    /**
     * The six int codes from VEHICLE_LOGIN to LOGOUT hold distinct values from 10 to 15, so a
     * switch over them can tell every case apart; giving two of them the same value would merge
     * their cases.
     */
    public static final int START = 11;
    public static final int STOP = 12;
    public static final int POSTING = 13;
    public static final int RESTART = 14;
    public static final int LOGOUT = 15;
    public static final int VEHICLE_LOGIN = 10;
    public static final String appuserId = "appuserId";
    public static final String appuserName = "appuserName";
    public static final String EmailAddress = "EmailAddress";
    public static final String FirstName = "FirstName";
    public static final String LastName = "LastName";
    public static final String Gender = "Gender";
    public static final String DateOfBirth = "DateOfBirth";
    public static final String HouseAddress = "HouseAddress";
    public static final String City = "City";
    public static final String State = "State";
    public static final String Zipcode = "Zipcode";
    public static final String Country = "Country";
    public static final String Phone = "Phone";
    public static final String ClassId = "ClassId";
    public static final String SectionId = "SectionId";
    public static final String UserClassesId = "UserClassesId";
    public static final String UserSectionsId = "UserSectionsId";
    public static final String PhotoName = "PhotoName";
    public static final String PhotoBytes = "PhotoBytes";
    public static final String PersonalDetails = "PersonalDetails";
    public static final String CurrentLoginStudent = "currentloginstudent";
    public static final String CurrentLoginStudentName = "currentloginstudentname";
    public static final String AppTitle = "AppTitle";
    public static final String AppNameShared = "Acme Software";
    public static final String coptyrighttext = " Acme Software";
    public static final String StudentSchoolID = "StudentSchoolID";
    public static final String IsApproved = "IsApproved";
    public static final String viewURL = "ViewUrl";


    public static final String message = "Message";
    public static final String lastgetmenudate = "MenuDate";
    public static final String getitemmenuatbymid = "menuiddate";
    public static final String strtypeoftrip = "strtypeoftrip";
    public static final String menuOut = "MenuOut";
    public static final String menutype = "menutype";
    public static final String routeID = "RouteID";
    public static final String tripID = "TripID";
    public static final String startTime = "StartTime";
    public static final String endTime = "EndTime";
    public static final String galleryId = "galleryId";

    public static final String stratlat = "stratlat";
    public static final String stratlong = "stratlong";

    public static final String wardennumber = "wardennumber";
    public static final String wardentitle = "wardentitle";
    public static final String webPage = "WebPage";
    public static final String webPagetitle = "webPagetitle";
    public static final String webDomain = "WebDomain";
    public static final String expires_in = "expires_in";
    /**
     * Unlike its neighbours this prefix is not final, so code can reassign it at run time and
     * every later reader sees the new value.
     */
    public static String apploginpre = "easytu_";
    public static final String app_type = "android";
    public static final String Skoolapptype = "android";
    /**
     * The base address ends with a slash, so a relative path joined to it should not start with
     * one.
     */
    public static final String domainProduction = "http://services.schoolportal.example/";
    public static final String policyurl = "https://tutoring.example/privacy.html";
    public static final String finnancialservicesguide = "http://www.wealthadvisor.example/uploads/2/9/5/1/29518633/fsg_mar_2019.pdf";
    /**
     * Callers append the email address directly after the trailing equals sign to form the
     * request.
     */
    public static final String pageForgot = "http://services.schoolportal.example/SchoolLineService/api/Account/ResetPasswordMail?EmailAddress=";
    public static final String CashFlowURL = "http://portal.schoolportal.example/wvs_admin_op_expense_management.html";
    /**
     * The lead quote, invoice and voucher addresses all end with a slash so that an identifier can
     * be appended as the last path segment.
     */
    public static final String LeadQuotesURL = "http://api.schoolportal.example/index.php?abr=content/lead_quotes/";
    public static final String LeadInvoicesURL = "http://api.schoolportal.example/index.php?abr=content/lead_invoices/";
    public static final String FileVoucherReceipt = "https://api.schoolportal.example/index.php?abr=content/voucher_receipt/";
    public static final String FileURLAttachment = "http://files.schoolportal.example/files/scm_pictures/";
    /**
     * Unlike FileURLAttachment this value has no trailing slash, so a path joined to it needs its
     * own leading slash.
     */
    public static final String FileURLComp = "http://files.schoolportal.example/files";
    /**
     * Fixed identifier strings that are sent or compared as text; nothing in this class parses
     * them.
     */
    public static final String RegisterRoleId = "6C5AF07F-AE21-4A81-975B-BDF3FF056F75";
    public static final String RoleId = "4cc4da91-e0be-400e-b384-47b603911177";
    public static final String SchoolId2 = "78590222-0f41-4a19-b03a-3369e5b7b8e0";
    public static final String myschoolid = "e90a4a2d-3b81-4e68-8ddf-7aba710f2f68";
    public static final String adminid = "63568c72-c3fd-4c24-844c-6a32bba71e00";
    public static final String ownnrid = "63568c72-c3fd-4c24-844c-6a32bba71e00";
    public static final String adminname = "sampleadmin";
    /**
     * Both file-server bases end with a slash and the attachment paths below have none at the
     * start, so base plus path plus file name gives a full address, for example base +
     * study_assignment_attachments_path + "a.pdf".
     */
    public static final String qes_file_attachment = "http://files.schoolportal.example/";
    public static final String study_assignment_attachments_path = "files/study_assignment_attachments/";
    public static final String qad_file_server = "http://files.schoolportal.example/";


    public static final String study_question_attachments_path = "files/study_question_attachments/";
    public static final String concept_content_attachments_path = "files/concept_content_attachments/";
    /**
     * Holds the same text as concept_content_attachments_path; likewise
     * qad_assignment_attachment_path and qad_question_attachment_path below repeat the assignment
     * and question paths.
     */
    public static final String qad_concept_content_attachment_path = "files/concept_content_attachments/";
    /**
     * Most preference accessors, the tab-count methods, deleteData and show_AssignmentStratedInfo
     * use this field. It must point at a live Activity before any of them runs. The getters and
     * most setters throw a NullPointerException while it is null, but setString quietly skips the
     * write instead.
     */
    public static Activity activity;
    /**
     * Names a second preference file that only the tab-count methods use, so deleteData leaves it
     * intact and cleartabcount leaves the main file intact.
     */
    public static final String skoolapptabcount = "easytuitioncount";
    public static final String tabmenuname = "Sk_";
    public static final String tabmenunamecount = "tabmenunamecount";
    public static final String showshareimageview = "showshareimageview";
    public static final String attechfilename = "attechfilename";
    public static final String publishdateformat = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String istriprunning = "triprunning";
    public static final String triprunningdata = "triprunningdata";
    public static final String routeresponse = "routeresponse";
    public static final String notificationid = "notificationid";
    public static final String notifycreatedby = "notifycreatedby";
    public static final String createdby = "createdby";
    public static final String notifylastmodifiedby = "notifylastmodifiedby";
    public static final String alertmenuid = "alertmenuid";
    public static final String alertmenutype = "alertmenutype";
    public static final String lastmenudate = "lastmenudate";
    public static final String routestopid = "routestopid";
    /**
     * Boxed Boolean flags: if code ever sets one to null, reading it as a plain boolean throws a
     * NullPointerException.
     */
    public static Boolean showshareoption = false;
    public static final String expires = "expires";
    public static final String FCM_TOKEN = "FCM_TOKEN";
    public static final String token_type = "token_type";
    public static final String client_id = "client_id";
    public static final String access_token = "access_token";
    public static final String token = "token";
    public static final String qad_assignment_attachment_path = "files/study_assignment_attachments/";
    public static final String qad_question_attachment_path = "files/study_question_attachments/";
    public static final String otpdata = "otpdata";
    public static final String tripId = "tripId";
    public static Boolean checkStudentSubscription = false;
    /**
     * Response objects cached between screens; nothing in this class resets them, and deleteData
     * clears only stored preferences, not these fields.
     */
    public static leaddata coldrushappleaddata;
    public static mastersdataresponse coldrushmastersdata;
    public static referrerlist coldrushselectreferrer;
    public static referrallist selectreferraldata;
    public static referrallist updatelead;
    public static List<referrallist> sendmaillist;
    public static List<String> appnotificationlist;

    public static List<attachment> leadattachments;
    /**
     * Starts as an empty list, unlike most list fields here which start null, so callers can add
     * to it without a null check.
     */
    public static List<Integer> myeventavailable = new ArrayList<>();

    public static JSONArray jsonArray;
    public static JSONArray locationsArray;
    public static JsonArray staff_array;

    public static StudyStudentMfrResponse savestudyStudentMfrResponse;
    public static List<schoolusers> appschoolusers;
    public static List<schoolsection> appsectionlist;
    public static List<schoolclassdetails> appclasslist;
    public static List<studentdetails> appstudentlist;
    public static List<roledata> approlllist;
    public static List<favmenudata> appfavmenulist;
    public static MetaData appmetadata;
    public static SubscriptionData appsubscriptiondata;
    public static schoolappmenudata appschoolappmenudata;
    public static List<SubmitAssignmentResponse> overallscoresubmitAssignmentList;
    public static SubmitAssignmentResponse selectSubmitAssignment;
    public static List<study_question_board> study_question_board_list;
    public static study_question_board selectstudy_question_board;
    public static SubmitAssignQuestion selectSubmitAssignQuestion;
    public static schooldetails loginschooldetails;
    public static assignmentdata subject_assignmentdata;
    public static assignmentdata tranningassignmentdatadata;
    public static leaddata appleaddata;
    public static List<schoolfavouritemenu> appschoolfavouritemenu;
    public static List<schoolmenuitemread> appsschoolmenuitemread;
    public static List<schoolmenusnameandcount> appschoolmenusnameandcount;
    public static List<schoollist> appschoollist;

    public static List<staffdetails> appstaffdetails;
    public static List<staffdetails> BookStaffList;
    public static List<SchoolTab> appschooltabarr;
    public static List<com.valralix.studysmart.retrofit.response.schoolsection> coldrushappsectionlist;
    public static List<com.valralix.studysmart.retrofit.response.schoolclassdetails> coldrushappclasslist;
    public static List<com.valralix.studysmart.retrofit.response.studentdetails> coldrushappstudentlist;
    public static List<com.valralix.studysmart.retrofit.response.roledata> coldrushapprolllist;
    public static List<com.valralix.skoolappbusiness.gravitywealth.network.response.schoolfavouritemenu> coldrushappschoolfavouritemenu;
    public static List<com.valralix.skoolappbusiness.gravitywealth.network.response.schoolmenuitemread> coldrushappsschoolmenuitemread;
    public static List<com.valralix.skoolappbusiness.gravitywealth.network.response.schoolmenusnameandcount> coldrushappschoolmenusnameandcount;
    public static List<com.valralix.studysmart.retrofit.response.schoollist> coldrushappschoollist;
    public static List<com.valralix.skoolappbusiness.gravitywealth.network.response.favmenudata> coldrushappfavmenulist;
    public static ArrayList<attechfiledetail> alertattechfile;
    public static ArrayList<attechfiledetail> coldrushalertattechfile;

    public static boolean isreferesh = false;
    public static int totnotifycount = 20;
    public static int notifycount = 1;
    public static int notificationcount = 0;
    public static String notificationmenuid = "";
    public static String searchleadstatus = "";
    public static Boolean updatenewleadlist = true;
    public static Boolean isuploadnewdoc = false;
    public static String attechfilepath = "";
    public static Boolean islogouttrip = false;
    public static int appversion = 0;
    public static boolean isLogin = false;
    public static boolean isPosting;
    public static boolean postStatus;
    public static boolean tripStatus;
    public static List<leaddata> saveClientLeadList;

    public static SubjectTotal selectRewardsHistroy;
    public static CatalogResponse selectcatalogResponse;
    public static List<CatalogResponse> saveusefullinfolist;

    public static com.cydania.cr.gravitywealth.network.response.referrerlist selectreferrer;

    public static leadquotesdata editinvoicedata;
    public static List<String> invoice_quotation_doclist;
    public static ArrayList<CheckListItem> paymenttermlist;
    public static ArrayList<CheckListItem> invoicepaymenttermlist;
    public static Map<String, RequestBody> logincatalogformmap;
    public static List<MultipartBody.Part> logincatalogformparts;

    /**
     * Every preference method reassigns these two fields before using them. They only reflect the
     * last file opened, and no method depends on a value another method left behind.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences.Editor editor;

    /**
     * Opens the main file in mode 0, which is private mode. A missing key and a stored empty
     * string both return "". A key stored with a non-string type makes SharedPreferences.getString
     * throw ClassCastException.
     */
    public static String getString(String key) {
        sharedPreferences = activity.getSharedPreferences(valraLix, 0);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getString(key, "");
        }
        return "";

    }


    /**
     * Same lookup through the given Context instead of the static activity, so it works from
     * places where activity has not been assigned yet.
     */
    public static String getString(Context mContext, String key) {
        sharedPreferences = mContext.getSharedPreferences(valraLix, 0);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getString(key, "");
        }
        return "";
    }

    /**
     * Returns 0 for a missing key, so a caller cannot tell a missing value from a stored 0.
     */
    public static int getInt(String key) {
        sharedPreferences = activity.getSharedPreferences(valraLix, 0);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getInt(key, 0);
        }
        return 0;
    }

    /**
     * Returns false for a missing key, so a missing flag and a stored false look the same.
     */
    public static boolean getBoolean(String key) {
        sharedPreferences = activity.getSharedPreferences(valraLix, 0);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getBoolean(key, false);
        }
        return false;
    }

    /**
     * Returns 0 for a missing key, just like a stored zero.
     */
    public static long getLong(String key) {
        sharedPreferences = activity.getSharedPreferences(valraLix, 0);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getLong(key, 0);
        }
        return 0l;
    }

    /**
     * A null value or a null activity makes the method return without writing, so any earlier
     * value under the key stays. The remove and the put go through one editor and are applied
     * together. commit writes synchronously on the calling thread and returns a success flag,
     * which this method does not read.
     */
    public static void setString(String key, String value) {
        if (value != null && activity != null) {
            sharedPreferences = activity.getSharedPreferences(valraLix, 0);
            editor = sharedPreferences.edit();
            if (sharedPreferences.contains(key)) {
                editor.remove(key);
            }
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Unlike setString there is no null check, so activity must be set. commit blocks until the
     * value is written.
     */
    public static void setInt(String key, int value) {
        sharedPreferences = activity.getSharedPreferences(valraLix, 0);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains(key)) {
            editor.remove(key);
        }
        editor.putInt(key, value);
        editor.commit();

    }

    /**
     * Same write sequence as setInt, storing a boolean under the key.
     */
    public static void setBoolean(String key, boolean value) {
        sharedPreferences = activity.getSharedPreferences(valraLix, 0);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains(key)) {
            editor.remove(key);
        }
        editor.putBoolean(key, value);
        editor.commit();

    }


    /**
     * Same write sequence as setInt, storing a long under the key.
     */
    public static void setLong(String key, long value) {
        sharedPreferences = activity.getSharedPreferences(valraLix, 0);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains(key)) {
            editor.remove(key);
        }
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Static scratch fields that the date helpers overwrite on each call; callers should use the
     * return values, not these fields.
     */
    private static String todaydate;
    static Date date;
    static String strcopyright;
    static String currentyear;

    /**
     * Formats the current instant with serverdateFormat in the device's default time zone, giving
     * a four-digit year, month, day, a literal T and 24-hour time, such as 14:07:09 for a quarter
     * past two in the afternoon.
     */
    public static String getTodayDate() {
        todaydate = "";
        date = new Date();
        todaydate = serverdateFormat.format(date);
        return todaydate;
    }

    /**
     * Stores the fixed notice in the static field and returns it; no year is computed.
     */
    public static String getcopyrighttext() {
        strcopyright = "\u00a9 Copyright Easy Tuition";
        return strcopyright;
    }


    static Calendar cal;

    /**
     * The timestamp is in seconds and is multiplied by 1000 for milliseconds; for example, 90
     * becomes 90000 ms. The result is a two-digit day, a short month name, a four-digit year and
     * 24-hour hours and minutes. The local cal shadows the static cal field.
     */
    public static String get_timestamp_to_date(long timestamp) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timestamp * 1000);
        String date = DateFormat.format("dd MMM yyyy HH:mm", cal).toString();
        return date;
    }

    /**
     * Created once when the class loads, using the default locale at that moment; the pattern
     * prints the full month name.
     */
    static SimpleDateFormat chatdateformat = new SimpleDateFormat("dd MMMM yyyy");

    /**
     * Same seconds-to-milliseconds conversion as get_timestamp_to_date, formatted with
     * chatdateformat, and it overwrites the static date field.
     */
    public static String getchatdate(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp * 1000);
        date = cal.getTime();
        String strcovertdate = chatdateformat.format(date);
        return strcovertdate;
    }

    /**
     * Builds a new formatter from the caller's pattern on each call; a malformed pattern throws
     * IllegalArgumentException from the SimpleDateFormat constructor.
     */
    public static String gettimestampedate(long timestamp, String strdatetiemforma) {
        SimpleDateFormat dtformat = new SimpleDateFormat(strdatetiemforma);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp * 1000);
        date = cal.getTime();
        String strcovertdate = dtformat.format(date);
        return strcovertdate;
    }

    /**
     * Twelve-hour time with an AM/PM marker in the default locale, used by getcmsgtime.
     */
    static SimpleDateFormat chatmsgdateformat = new SimpleDateFormat("hh:mm a");

    /**
     * Converts seconds to milliseconds and keeps only the time; for example, 50400 seconds past a
     * local midnight gives "02:00 PM" in an English locale.
     */
    public static String getcmsgtime(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp * 1000);
        date = cal.getTime();
        String strcovertdate = chatmsgdateformat.format(date);
        return strcovertdate;
    }

    /**
     * Parses with the first pattern and formats with the second. For example, an input whose time
     * is 14:05:00 with the target "hh:mm a" gives "02:05 PM". On a ParseException it returns null,
     * whereas changedateformat returns "". Parsing reads from the start of the text and can ignore
     * extra characters at the end.
     */
    public static String getdatetochange(String strgetdate, String fromdateformat, String tomdateformat) {
        SimpleDateFormat curFormat = new SimpleDateFormat(fromdateformat);
        SimpleDateFormat covertdateformat = new SimpleDateFormat(tomdateformat);
        String dateStr = strgetdate;
        String dtv = null;
        try {
            dateStr = covertdateformat.format(curFormat.parse(dateStr));
            return dateStr;
        } catch (ParseException e) {

            return dtv;
        }
    }

    /**
     * Shared by datetostring, changedateformat and stringtodate; each resets it before use.
     */
    static String formattedDate = "";

    /**
     * Builds a formatter from the given pattern in the default locale on each call.
     */
    public static String datetostring(Date date, String format) {
        formattedDate = "";
        formattedDate = new SimpleDateFormat(format).format(date);
        return formattedDate;
    }

    /**
     * Scans appallstaff from start to end without stopping early, so with duplicate ids the last
     * match wins. The id check ignores case. A null or empty list, a null UserId or no match gives
     * "".
     */
    public static String getUsername(String UserId) {
        String username = "";
        if (Shared.appallstaff != null) {
            if (Shared.appallstaff.size() > 0) {
                for (int i = 0; i < Shared.appallstaff.size(); i++) {
                    if (Shared.appallstaff.get(i).getUserId().equalsIgnoreCase(UserId)) {
                        username = Shared.appallstaff.get(i).getUsername();
                    }
                }
            }
        }
        return username;
    }

    /**
     * Shared across changedateformat and stringtodate; each call reassigns them.
     */
    static SimpleDateFormat dateformatconvert;
    static Date covertdate;

    /**
     * Parses with fromdateformat, then swaps the static formatter for tomdateformat before
     * formatting; for example, a value with time 14:05:00 and target "HH:mm" gives "14:05". On a
     * parse failure it prints the stack trace and returns "".
     */
    public static String changedateformat(String strgetdate, String fromdateformat, String tomdateformat) {
        formattedDate = "";
        dateformatconvert = new SimpleDateFormat(fromdateformat);

        try {
            covertdate = dateformatconvert.parse(strgetdate);
            dateformatconvert = new SimpleDateFormat(tomdateformat);
            formattedDate = dateformatconvert.format(covertdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Returns the parsed Date. On a ParseException the static covertdate is left unchanged, so the
     * result is whatever Date the latest successful parse in changedateformat or stringtodate
     * stored, or null if none has run.
     */
    public static Date stringtodate(String strgetdate, String fromdateformat) {
        formattedDate = "";
        dateformatconvert = new SimpleDateFormat(fromdateformat);

        try {
            covertdate = dateformatconvert.parse(strgetdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return covertdate;
    }

    /**
     * Day, short month name and four-digit year, used by getleadcreatedate.
     */
    static SimpleDateFormat leaddocdateformat = new SimpleDateFormat("dd MMM yyyy");
    static String strcovertdate = "";

    /**
     * Converts seconds to milliseconds and formats with leaddocdateformat; it overwrites the
     * static cal, date and strcovertdate fields.
     */
    public static String getleadcreatedate(long timestamp) {
        cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp * 1000);
        date = cal.getTime();
        strcovertdate = leaddocdateformat.format(date);
        return strcovertdate;
    }

    static SimpleDateFormat simpleDateformat;
    static NotificationCompat.Builder mBuilder;
    static NotificationManager notificationManager;

    static SharedPreferences notificationsharedPreferences;

    static SharedPreferences.Editor notificationeditor;

    /**
     * Writes into the main file like setInt, but through the given Context, so it works without
     * activity; getInt reads the value back once activity is set.
     */
    public static void setnoficationcount(Context context, String key, int value) {
        sharedPreferences = context.getSharedPreferences(valraLix, 0);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains(key)) {
            editor.remove(key);
        }
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Writes into the tab-count file instead of the main one, so getInt on the same key does not
     * see the value.
     */
    public static void settabcountint(String key, int value) {
        sharedPreferences = activity.getSharedPreferences(Shared.skoolapptabcount, 0);
        editor = sharedPreferences.edit();
        if (sharedPreferences.contains(key)) {
            editor.remove(key);
        }
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Reads from the tab-count file and returns 0 for a missing key.
     */
    public static int gettabcountint(String key) {
        sharedPreferences = activity.getSharedPreferences(Shared.skoolapptabcount, 0);
        if (sharedPreferences.contains(key)) {
            return sharedPreferences.getInt(key, 0);
        }
        return 0;
    }

    /**
     * clear removes every key in the tab-count file when commit runs; the main file is untouched.
     */
    public static void cleartabcount() {
        sharedPreferences = activity.getSharedPreferences(Shared.skoolapptabcount, 0);
        editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * Points selectstudy_question_board at the reloaded board with the same id, so a chat shows
     * the replies fetched since it opened.
     */
    public static void selectReloadedBoard() {
        // If either the list or the current selection is null, the selection is left unchanged.
        if (study_question_board_list == null || selectstudy_question_board == null) return;
        for (study_question_board board : study_question_board_list) {
            // String.valueOf turns both ids into text before comparing, so the check works for
            // object or primitive id types; null entries are skipped and the first match wins.
            if (board != null && String.valueOf(board.getId()).equals(String.valueOf(selectstudy_question_board.getId()))) {
                selectstudy_question_board = board;
                return;
            }
        }
    }

    /**
     * Empties the main file only; FoceLogout also calls cleartabcount to empty the tab-count file.
     */
    public static void deleteData() {

        sharedPreferences = activity.getSharedPreferences(valraLix, 0);
        editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Same body as getTodayDate, returning the current time in the serverdateFormat pattern.
     */
    public static String getTodaydate() {
        todaydate = "";
        date = new Date();
        todaydate = serverdateFormat.format(date);
        return todaydate;
    }

    /**
     * These formatters are public and static; a call such as setTimeZone on serverdateFormat
     * changes the output of getTodayDate and getTodaydate everywhere.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat serverdateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    static NotificationChannel mChannel;

    /**
     * Name of the main preference file and of the app in the share texts; changing it points every
     * accessor at a new, empty file.
     */
    public static final String valraLix = "Easy Tuition";

    public static Boolean callRevisionData = false;
    public static Boolean callGoSubScription = false;
    public static Boolean callSubjectList = false;
    public static Boolean ReloadProfile = false;
    public static Boolean callReferesh_revision_note = false;
    /**
     * Start values for the selected tab indexes on the revision and dashboard screens.
     */
    public static int selectrevisiontab = 0;
    public static int selectdashboardtab = 1;
    public static String subscription_country = "";


    /**
     * Subscription text fields start empty and keep whatever code last assigned until the process
     * ends.
     */
    public static String SubscriptionStatus = "";
    public static String SubscriptionPackage = "";
    public static String SubscriptionMessage = "";

    public static String not_booked_message = "";
    public static String grace_message = "";
    public static String expired_message = "";
    public static String active_message = "";

    public static String subscription_link = "";

    /**
     * These keys are not final, unlike most keys above, so code can reassign them.
     */
    public static String assignmentstatus = "assignmentstatus";
    public static String saveassignmenttype = "assignmenttype";
    public static final String tclurl = "https://tutoring.example/terms.html";

    /**
     * Concatenation of the literal pieces gives "Version 22.0"; the appversion field plays no
     * part.
     */
    public static String get_cur_appversion() {
        return "Version " + 22 + ".0";
    }

    /**
     * Shows a fixed text in a layout from custom_toast, centred vertically with zero offsets, for
     * the long duration.
     */
    public static void SHowToastMsg(final Context mContext) {
        // Inflate the Layout
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating with a null parent means the root view's layout parameters from the XML are
        // not applied.
        View layout = inflater.inflate(R.layout.custom_toast,null);
        LinearLayout llToast = (LinearLayout) layout.findViewById(R.id.custom_toast_container);

        TextView textActionDesc = (TextView) layout.findViewById(R.id.text);
        textActionDesc.setText("This is a custom toast");

        Toast toast = new Toast(mContext);

        int Xoffset = 0;
        int Yoffset = 0;

        toast.setGravity(Gravity.CENTER_VERTICAL ,Xoffset,Yoffset);

        // Duration
        toast.setDuration(Toast.LENGTH_LONG);

        // Set the view
        toast.setView(layout);

        // Show the Toast
        toast.show();
    }

    /**
     * The 52 letters that getRandomPassword draws from: 26 upper case followed by 26 lower case.
     */
    private static final String AB = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    public static boolean isExists;
    public static String strreturn = "";

    /**
     * One SecureRandom is shared by every call to getRandomPassword.
     */
    private static SecureRandom rnd = new SecureRandom();

    /**
     * Each of the len characters is picked with nextInt(52), which gives each letter an equal
     * chance. For example, len 8 gives one of 52^8, about 5.3e13, strings. A len of 0 returns "",
     * and a negative len makes the StringBuilder constructor throw.
     */
    public static String getRandomPassword(int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append(AB.charAt(rnd.nextInt(AB.length())));
        return sb.toString();
    }

    /**
     * Static so that the click listener inside FoceLogout can cancel it; it keeps its reference
     * until the next FoceLogout call replaces it.
     */
    public static Dialog ForceLogoutDialog;

    /**
     * Builds a new dialog on the static activity on each call, with a transparent window and no
     * title. requestWindowFeature runs before setContentView because the window feature must be
     * requested before content is added. setCancelable(false) blocks back-press and outside-touch
     * dismissal, so only tv_ok closes it.
     */
    public static void show_AssignmentStratedInfo() {
        AssignmentStratedInfo = new Dialog(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AssignmentStratedInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            AssignmentStratedInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        AssignmentStratedInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AssignmentStratedInfo.setCancelable(false);
        AssignmentStratedInfo.setContentView(R.layout.alert_assignmentstarted);

        AppCompatTextView tv_ok = (AppCompatTextView) AssignmentStratedInfo.findViewById(R.id.tv_ok);
        // if button is clicked, close the custom dialog
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels whichever dialog the static field holds when the click happens, which is
                // the one the most recent call created.
                AssignmentStratedInfo.cancel();
            }
        });
        AssignmentStratedInfo.show();
    }

    public static Dialog AssignmentStratedInfo;
    public static assignmentdata assignmentdatadata;

    public static List<String> SubjectNameLIst, SubjectIDLIst;
    public static ConceptListResponse overallconceptList;
    public static ConceptListResponse OverAllScoreconceptList;
    public static ConceptListResponse allconceptListResponse;
    public static ConceptListResponse saveconceptListResponse;

    public static OverallScoreDataBySubject saveoverallScoreDataBySubjectData;
    public static ConceptListData selectconceptListData;
    public static List<ChartListData> savechartListDataList;
    public static List<ConceptListData> saveconceptListData;
    public static ConceptListResponse askandfolloconceptListResponse;
    public static Boolean asknewquestion = false;


    /**
     * Subjectlist must be JSON object text keyed by subject id, where each value is an object with
     * a "name". With ids "3,7" and entries for both, the result is their names joined by ", ";
     * with "3,9" and no entry for 9, only the first name is returned. Input order is kept and
     * missing ids leave no empty slot. Invalid JSON gives "", and ids with spaces after the commas
     * do not match their keys.
     */
    public static String getFullSubjectName(String strgetsubjectid, String Subjectlist) {
        JSONObject olbject = null;
        String subjectname = "";
        if (strgetsubjectid.contains(",")) {
            try {
                olbject = new JSONObject(Subjectlist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String[] array = strgetsubjectid.split(",");
            if (array.length > 0) {
                subjectname = "";
                for (int i = 0; i < array.length; i++) {
                    String getid = array[i].toString();
                    if (olbject != null && olbject.has(getid)) {
                        try {
                            // The first name found is added without a separator and each later one
                            // with ", ", so the result never starts with a comma.
                            if (subjectname.equalsIgnoreCase("")) {
                                subjectname = subjectname + olbject.getJSONObject(getid).getString("name");
                            } else {
                                subjectname = subjectname + ", " + olbject.getJSONObject(getid).getString("name");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            try {
                olbject = new JSONObject(Subjectlist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (olbject != null && olbject.has(strgetsubjectid)) {
                try {
                    subjectname = subjectname + olbject.getJSONObject(strgetsubjectid).getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return subjectname;
    }

    /**
     * These store and web addresses are not final, so code can replace them at run time.
     */
    public static String in_subscription_weblink = "https://tutoring-in.example";
    public static String other_subscription_weblink = "https://tutoring.example";
    public static String iosapplink = "https://itunes.apple.com/us/app/easy-tuition/id1475872498";
    public static String androidapplink = "https://play.google.com/store/apps/details?id=com.valralix.studysmart";




    /**
     * Ends the message with the stored first and last names. If they are missing, getString
     * returns "" and the ending becomes " ."; for first name "A" and no last name it reads "A .".
     * The getString calls need activity to be set.
     */
    public static String getshareapptext() {
        String strText = "Hey! Check out this cool app " + Shared.valraLix + ". \n\nDownload for iOS:\n" + iosapplink + "\n\nDownload for Android:\n" + androidapplink + "\n\nRegards,\n";
        strText = strText + Shared.getString(Shared.FirstName) + " " + Shared.getString(Shared.LastName) + ".";
        return strText;

    }

    /**
     * Uses only constants, so it needs no stored data and works before login or before activity is
     * set.
     */
    public static String getshareappNotLogin() {
        String strText = "Hey! Check out this cool app " + Shared.valraLix + ". \n\nDownload for iOS:\n" + iosapplink + "\n\nDownload for Android:\n" + androidapplink;
        return strText;
    }


    public static Boolean updatehomeadapter = false;
    public static Boolean updatenocformlist = false;
    public static Boolean selectchange = false;
    public static Boolean addnewQuote = false;
    public static Boolean call_getallfvmenu = false;
    public static Boolean show_invoice_quotation_share = false;
    public static String strPhotoBytes = "";
    public static String appusername = "appusername";
    public static com.cydania.cr.gravitywealth.network.response.mastersdata.mastersdataresponse mastersdata;


    /**
     * With isnotauth true it shows a generic message and then logs out. With false it names the
     * stored fullname and opens the profile screen. A null isnotauth throws when unboxed. The
     * dialog cannot be dismissed except through tv_ok.
     */
    public static void FoceLogout(Context mContext, Boolean isnotauth) {
        ForceLogoutDialog = new Dialog(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ForceLogoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            ForceLogoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ForceLogoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ForceLogoutDialog.setCancelable(false);
        ForceLogoutDialog.setContentView(R.layout.alert_assignmentstarted);

        AppCompatTextView tv_ok = (AppCompatTextView) ForceLogoutDialog.findViewById(R.id.tv_ok);
        AppCompatTextView tv_msg = (AppCompatTextView) ForceLogoutDialog.findViewById(R.id.tv_msg);
        String message = "It appears that your login information has changed. You will now be logged out of the app. please try to login again and if problem continues, contact support.";
        // The literal key "fullname" has the same value as the fullname constant, so it reads the
        // same stored entry.
        if (!isnotauth) {
            message = "It appears that information  of  \"" + Shared.getString("fullname") + "\" is not available anymore. Please contact support to discuss this issue or Add a subscription";
            tv_msg.setText(message);
        } else {
            tv_msg.setText(message);
        }
        // on click, log out or open the profile, then close the dialog
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isnotauth) {
                    // These values are read before deleteData because it empties the whole main
                    // file; reading them afterwards would return "" and false.
                    String strgettoken = Shared.getString(Shared.gcmToken);
                    String strgetusername = Shared.getString(Shared.username);
                    String strgetpassword = Shared.getString(Shared.password);
                    Boolean ischeckrememer = Shared.getBoolean(Shared.remember);
                    String strgetuserid = Shared.getString(Shared.appuserId);
                    // deleteData and cleartabcount use the static activity rather than mContext,
                    // so activity must be set when the button is clicked.
                    Shared.deleteData();
                    Shared.cleartabcount();

                    // Writes back the kept values. The password is kept only when remember was set
                    // and is otherwise stored as "". The login and status flags are set false and
                    // the web fields are emptied.
                    Shared.setString(Shared.appuserId, strgetuserid);

                    Shared.setString(Shared.username, strgetusername);
                    Shared.setString(Shared.password, ischeckrememer ? strgetpassword : "");
                    Shared.setBoolean(Shared.remember, ischeckrememer);
                    Shared.setString(Shared.gcmToken, strgettoken);
                    Shared.setBoolean(Shared.status, false);
                    Shared.setString(Shared.webDomain, "");
                    Shared.setString(Shared.webPage, "");
                    Shared.setBoolean(Shared.islogin, false);
                    // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                    // FLAG_ACTIVITY_NEW_TASK; together they drop the existing task, so back cannot
                    // return to screens opened before logout.
                    Intent mainscreen = new Intent(mContext, NewMainScreen.class);
                    mainscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mainscreen);
                } else {
                    // The flag is set before the profile screen starts so that screen can read it;
                    // nothing here sets it back to false.
                    checkStudentSubscription = true;
                    Intent intent = new Intent(mContext, ViewProfile.class);
                    mContext.startActivity(intent);
                }
                // The dialog closes after either branch has started its activity.
                ForceLogoutDialog.cancel();
            }
        });
        ForceLogoutDialog.show();
    }


    public static String booktuitionurl = "booktuitionurl";

    /**
     * The current assignment, question and concept shared between screens; both position counters
     * start at 0.
     */
    public static QadAssignment cur_assignmentdatadata;
    public static int qad_assignment_que_pos = 0;
    public static QadConceptContent cur_que_qadConceptContent;
    public static int qad_assignmentpos = 0;
    public static QadConcept cur_que_concepts;
    public static AssignmentAnswer assignmentAnswer;
    /**
     * getUsername scans this list; it stays null until code assigns it, and then every lookup
     * returns "".
     */
    public static List<com.valralix.studysmart.retrofit.response.staffdetails> appallstaff;
    public static List<EventAvailabilityResponse> eventAvailabilityResponse;
    public static QadConcept QadConcept_Question;
    /**
     * A static reference to a checkbox view, which stays reachable, along with its Context, until
     * it is reassigned.
     */
    public static AppCompatCheckBox chk_checkall;

    public static boolean isLive;

    public static List<ClientInvoiceData> clientleadinvoicelist;
    public static List<ClientQuotationData> clientquotationlist;
}
