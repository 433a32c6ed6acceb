/*
 * Declares the Retrofit endpoints the app calls, in two styles: calls to index.php, each picking
 * its operation through the abr query value and most also sending an apikey, and REST-style paths
 * under SchoolLineService/api, some sending an Authorization header. Each method returns a Call,
 * which sends nothing until it is executed or enqueued; the reply is parsed into the declared
 * type, or handed back as raw text where the type is String. Many methods have a String constant
 * beside them that holds the same relative path, so other code can use the path as a value.
 */
package com.valralix.studysmart.retrofit;

import com.cydania.cr.gravitywealth.network.response.ListOfAssignment;
import com.valralix.studysmart.retrofit.response.chatdata.chatdata;
import com.cydania.cr.gravitywealth.network.response.noteresponse.NoteListResponse;
import com.cydania.cr.gravitywealth.network.response.successcall;
import com.google.gson.JsonObject;
import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.valralix.skoolappbusiness.gravitywealth.network.response.SkapSchoolSetting;
import com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu.schoolappmenudata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.qadoverallscoreforperioddata.QadOverallScoreforPerioddata;
import com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata.RewardsResponse;
import com.valralix.skoolappbusiness.gravitywealth.network.response.userinforesponse.userinforesponse;
import com.valralix.studysmart.retrofit.request.SubmitAnswerRequest;
import com.valralix.studysmart.retrofit.response.Assignmentdata.assignmentdata;
import com.valralix.studysmart.retrofit.response.allsubscription.AllSubscriptionResponse;
import com.valralix.studysmart.retrofit.response.assignmentaswerresponse.AssignmentAnswer;
import com.valralix.studysmart.retrofit.response.authtokenresponse;
import com.valralix.studysmart.retrofit.response.clientsurvey;
import com.valralix.studysmart.retrofit.response.conceptlistresponse.ConceptListResponse;
import com.valralix.studysmart.retrofit.response.mapapiresponse.directionsresponse;
import com.valralix.studysmart.retrofit.response.metadata.MetaData;
import com.valralix.studysmart.retrofit.response.notificationid.notificationid;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallScoreData;
import com.valralix.studysmart.retrofit.response.overallscoreresponse.OverallScoreDataBySubject;
import com.valralix.studysmart.retrofit.response.roledata;
import com.valralix.studysmart.retrofit.response.routestopdata.routedetails;
import com.valralix.studysmart.retrofit.response.routestopdata.starttrip;
import com.valralix.studysmart.retrofit.response.schoolclassdetails;
import com.valralix.studysmart.retrofit.response.schooldetails;
import com.valralix.studysmart.retrofit.response.schoollist;
import com.valralix.studysmart.retrofit.response.schoolmenu;
import com.valralix.studysmart.retrofit.response.schoolsection;
import com.valralix.studysmart.retrofit.response.schoolusers;
import com.valralix.studysmart.retrofit.response.staffdetails;
import com.valralix.studysmart.retrofit.response.studentdetails;
import com.valralix.studysmart.retrofit.response.study_question_board.study_question_board;
import com.valralix.studysmart.retrofit.response.study_question_board.teacher_study_question_board;
import com.valralix.studysmart.retrofit.response.studystudentmfr.StudyStudentMfrResponse;
import com.valralix.studysmart.retrofit.response.submitanswer.submitanswerresponse;
import com.valralix.studysmart.retrofit.response.submitassignmentresponse.SubmitAssignmentResponse;
import com.valralix.studysmart.retrofit.response.subscriptionresponse.SubscriptionData;
import com.valralix.studysmart.retrofit.response.successresponse;
import com.valralix.studysmart.retrofit.response.triphistory;
import com.valralix.skoolappbusiness.gravitywealth.network.response.leaddata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ApiInterface {

    String INDEX = "index.php";

    /**
     * apikey and abr go in the query string, and the map is serialized into the request body, one
     * entry per payload key.
     */
    @POST(INDEX)
    Call<successresponse> parentpost(@Query("apikey") String key, @Query("abr")
            String action, @Body Map<String, String> data);

    /**
     * Posts a JsonObject body and returns the reply unparsed as a String, so the caller reads the
     * text itself.
     */
    @POST(INDEX)
    Call<String> addConceptVIew(@Query("apikey") String key, @Query("abr")
            String action, @Body JsonObject data);
    /**
     * HTTP DELETE on the same index.php path; the record to remove is named only by the id query
     * value.
     */
    @DELETE("index.php")
    Call<String> deleteConceptVIew(@Query("apikey") String key, @Query("abr")
            String action, @Query("id") String rid);

    @FormUrlEncoded
    @POST("SchoolLineService/token")
    Call<authtokenresponse> authtoken(@Field("username") String username, @Field("password") String password, @Field("grant_type") String granttype, @Field("client_id") String clientid, @Field("client_secret") String clientsecret);

    /**
     * Same path as the token call above, kept as a value for code outside the annotation.
     */
    String AUTHTOKEN="SchoolLineService/token";

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("SchoolLineService/api/Account/ResetPasswordMail")
    Call<String> ResetPasswordMail(@Query("EmailAddress") String EmailAddress);

    String RESETPASSWORDMAIL="SchoolLineService/api/Account/ResetPasswordMail";

    /**
     * Sends no arguments and no Authorization header; the reply is parsed into a list of roledata.
     */
    @GET("SchoolLineService/api/Role/GetAllRoles")
    Call<List<roledata>> getallrole();
    String GETROLE="SchoolLineService/api/Role/GetAllRoles";


    /**
     * Retrofit sends the auth argument unchanged as the Authorization header value, so the caller
     * must include any scheme prefix the server expects.
     */
    @GET("SchoolLineService/api/Account/GetUserInfo")
    Call<userinforesponse> getuserinfo(@Header("Authorization") String auth, @Query("userId") String userId);

    String GETUSERINFO="SchoolLineService/api/Account/GetUserInfo";


    @GET("SchoolLineService/api/Classes/GetAllClasses")
    Call<List<schoolclassdetails>> getallclasses();

    String GETALLCLASSES = "SchoolLineService/api/Classes/GetAllClasses";

    /**
     * Looks up one school by schoolId; the reply is parsed into a whole schooldetails object.
     */
    @GET("SchoolLineService/api/School/GetSchool")
    Call<schooldetails> getschoolid(@Query("schoolId") String schoolId);

    String GETSCHOOLID = "SchoolLineService/api/School/GetSchool";

    @GET("SchoolLineService/api/School/GetAllSchools")
    Call<List<schoollist>> getallschools();

    String GETALLSCHOOLS = "SchoolLineService/api/School/GetAllSchools";

    @GET("SchoolLineService/api/Section/GetAllSections")
    Call<List<schoolsection>> getallsections();

    String GETALLSECTIONS = "SchoolLineService/api/Section/GetAllSections";

    /**
     * A HashMap of Object values lets the caller mix value types in one body, each entry
     * serialized by the converter.
     */
    @POST("SchoolLineService/api/UserDevice/Add")
    Call<String> deviceregister(@Header("Authorization") String auth, @Body HashMap<String, Object> data);

    String DEVICEREGISTER = "SchoolLineService/api/UserDevice/Add";

    /**
     * The caller supplies both the Content-Type and Authorization values; PushNotified and sendSMS
     * go as string query flags, and the filter string is the body.
     */
    @POST("SchoolLineService/api/Items/AddWithFilter")
    Call<String> addwithfilter(@Header( "Content-Type" ) String contenttype,@Header("Authorization") String auth, @Query("PushNotified") String PushNotified,@Query("sendSMS") String sendSMS,@Body String filter);
    String ADDWITHFILTER = "SchoolLineService/api/Items/AddWithFilter";

    /**
     * Users of one school narrowed to one role, with both ids in the query string.
     */
    @GET("SchoolLineService/api/School/GetSchoolUsers")
    Call<List<schoolusers>> getschoolusers(@Query("schoolId") String schoolId, @Query("roleId") String roleId);
    String GETSCHOOLUSERS = "SchoolLineService/api/School/GetSchoolUsers";

    @GET("SchoolLineService/api/SchoolStudent/GetSchoolStudents")
    Call<List<studentdetails>> getallstudent(@Query("schoolId") String schoolId);

    String GETSCHOOLSTUDENTS = "SchoolLineService/api/SchoolStudent/GetSchoolStudents";


    /**
     * The userId argument goes out under the student_id key, so callers pass the student's id
     * here.
     */
    @GET("index.php")
    Call<MetaData> getmetadata(@Query("apikey") String key, @Query("abr")
            String action, @Query("school_id") String schooid,@Query("student_id") String userId,@Query("class_id") String classId,@Query("section_id") String sectionId);

    /**
     * Uses the GetSchoolUsersOnly path and parses the reply into staffdetails entries.
     */
    @GET("SchoolLineService/api/School/GetSchoolUsersOnly")
    Call<List<staffdetails>> getallstaff(@Query("schoolId") String schoolId);
    String GETSCHOOLUSERSONLY = "SchoolLineService/api/School/GetSchoolUsersOnly";

    @GET("SchoolLineService/api/Menus/GetSchoolMenu")
    Call<List<schoolmenu>> getschoolmenu(@Query("schoolId") String schoolId);
    String GETSCHOOLMENU = "SchoolLineService/api/Menus/GetSchoolMenu";

    /**
     * The argument named schoolId is sent as parentUserId, so callers pass the parent user's id.
     */
    @GET("SchoolLineService/api/SchoolStudent/GetStudentsByParentId")
    Call<List<studentdetails>> getStudentsByParentId(@Query("parentUserId") String schoolId);
    String GETSTUDENTSBYPARENTID = "SchoolLineService/api/SchoolStudent/GetStudentsByParentId";

    /**
     * The first argument goes out as username and the second as password, both in the query
     * string; the route id comes back as raw text.
     */
    @GET("SchoolLineService/api/VehicleRoute/GetRouteId")
    Call<String> getrouteid(@Query("username") String schoolId, @Query("password") String roleId);
    String GETROUTEID = "SchoolLineService/api/VehicleRoute/GetRouteId";

    @GET("SchoolLineService/api/VehicleRoute/GetRoute")
    Call<routedetails> getroutestop(@Query("id") String id);
    String GETROUTE = "SchoolLineService/api/VehicleRoute/GetRoute";

    /**
     * Posts to VehicleRoute/Add; the caller supplies the Authorization and Content-Type values and
     * a prebuilt body string.
     */
    @POST("SchoolLineService/api/VehicleRoute/Add")
    Call<String> userregister(@Header("Authorization")String auth,@Header( "Content-Type" ) String contenttype,@Body String user_data);

    String REGISTER = "SchoolLineService/api/VehicleRoute/Add";

    /**
     * The path and parameters match the Google Maps Directions web service (origin, destination,
     * an API key and a travel mode); the reply is parsed into directionsresponse.
     */
    @GET("maps/api/directions/json")
    Call<directionsresponse> getdirectionspoint(@Query("origin") String origin, @Query("destination") String destination,
                                                @Query("key") String key,@Query("mode") String mode);

String MAPDIRECTIONSAPI = "maps/api/directions/json";

    /**
     * StartTrip identifies the trip by routeId, while StopTrip below takes a tripId instead.
     */
    @POST("SchoolLineService/api/VehicleTrack/StartTrip")
    Call<starttrip> starttrip(@Query("routeId") String id);

    String STARTTRIP = "SchoolLineService/api/VehicleTrack/StartTrip";

    @POST("SchoolLineService/api/VehicleTrack/StopTrip")
    Call<String> stoptrip(@Query("tripId") String tripId);

    String STOPTRIP = "SchoolLineService/api/VehicleTrack/StopTrip";

    /**
     * The fixed header marks the String body as JSON, so the caller passes text already in JSON
     * form.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST(INDEX)
    Call<String> posttriplocation(@Query("apikey") String key, @Query("abr")String action,@Body String data);

    /**
     * POSTTRIPDATA, GETTRIPHISTORY, GETOTP and GETCLIENTSURVEY all equal INDEX; only the abr value
     * tells those calls apart, not the path.
     */
    String POSTTRIPDATA = "index.php";

    /**
     * Logs out the route named by routeId; the reply is read as raw text.
     */
    @POST("SchoolLineService/api/VehicleRoute/Logout")
    Call<String> logouttrip(@Query("routeId") String id);

    String LOGOUTTRIP = "SchoolLineService/api/VehicleRoute/Logout";

    /**
     * Past trips for one route_id, parsed into a list of triphistory.
     */
    @GET("index.php")
    Call<List<triphistory>> gettriphistory(@Query("apikey") String key, @Query("abr") String action, @Query("route_id") String routeid);

    String GETTRIPHISTORY = "index.php";

    /**
     * The converter serializes the SubmitAnswerRequest into the body; the reply parses into
     * submitanswerresponse.
     */
    @POST("index.php")
    Call<submitanswerresponse> submitanswer(@Query("apikey") String apikey, @Query("abr")
            String value , @Body SubmitAnswerRequest data);

    /**
     * DELETE on index.php that names the note by id; the reply parses into successcall.
     */
    @DELETE("index.php")
    Call<successcall> deleteNote(@Query("apikey") String key, @Query("abr") String value, @Query("id") String rid);

    /**
     * Sends app_type and app_id and returns the reply unparsed as a String.
     */
    @GET("index.php")
    Call<String> checkappversion(@Query("apikey") String key, @Query("abr") String action, @Query("app_type") String apptype, @Query("app_id") String appid);

    String GETOTP = "index.php";
    /**
     * Unlike most index.php calls, getotp and checkverifyotp send no apikey, only abr and their
     * own parameters.
     */
    @GET(GETOTP)
    Call<String> getotp(@Query("abr") String action,@Query("email_id") String email_id,@Query("school_id") String schoool_id,@Query("user_id") String user_id);

    /**
     * The argument named pincode is sent as the user_id query value.
     */
    @GET(GETOTP)
    Call<String> checkverifyotp(@Query("abr") String action, @Query("user_id") String pincode);

    /**
     * Takes user_id before role_id, then app_type; all four ids travel as query strings.
     */
    @GET("index.php")
    Call<notificationid> getnotificationid(@Query("apikey") String key, @Query("abr") String action, @Query("school_id") String schoolID, @Query("user_id") String userID, @Query("role_id") String roleID, @Query("app_type") String apptype);

    /**
     * Score summary keyed by school_id, class_name, student_id and parent_id, with abr chosen by
     * the caller.
     */
    @GET("index.php")
    Call<OverallScoreData> getoverallquestiondata(@Query("apikey") String key, @Query("abr") String action, @Query("school_id") String schoolid, @Query("class_name") String classname, @Query("student_id") String studentid, @Query("parent_id") String parentid);

    /**
     * Same parameters as the call above; only the response type differs, here
     * OverallScoreDataBySubject.
     */
    @GET("index.php")
    Call<OverallScoreDataBySubject> getoverallquestiondatabysubject(@Query("apikey") String key, @Query("abr") String action, @Query("school_id") String schoolid, @Query("class_name") String class_name, @Query("student_id") String studentid, @Query("parent_id") String parentid);

    /**
     * getassignmentlist, getassignmentdata and getsubmitassignmentdata share these four keys; each
     * reply parses into its own type.
     */
    @GET("index.php")
    Call<List<ListOfAssignment>> getassignmentlist(@Query("apikey") String key, @Query("abr") String action, @Query("school_id") String schoolid, @Query("class_name") String class_name, @Query("student_id") String studentid, @Query("parent_id") String parentid);

    @GET("index.php")
    Call<assignmentdata> getassignmentdata(@Query("apikey") String key, @Query("abr") String action, @Query("school_id") String schoolid, @Query("class_name") String class_name, @Query("student_id") String studentid, @Query("parent_id") String parentid);

    @GET("index.php")
    Call<List<SubmitAssignmentResponse>> getsubmitassignmentdata(@Query("apikey") String key, @Query("abr") String action, @Query("school_id") String schoolid, @Query("class_name") String class_name, @Query("student_id") String studentid, @Query("parent_id") String parentid);

    /**
     * Returns raw text; start_et_assignment_status below takes the same user, school and student
     * ids plus a status value.
     */
    @GET("index.php") 
    Call<String> et_assignment_status(@Query("apikey") String key, @Query("abr") String action, @Query("user_id") String user_id, @Query("school_id") String school_id, @Query("student_id") String student_id);
   
    /**
     * Keyed only by student_id and assignment_id, without school_id.
     */
    @GET("index.php")
    Call<AssignmentAnswer> getassignmentanswer(@Query("apikey") String key, @Query("abr") String action, @Query("student_id") String studentid, @Query("assignment_id") String assignment_id);

    /**
     * Sends school_id, student_id and assignment_id; the reply parses into successcall.
     */
    @GET("index.php")
    Call<successcall> retaketest(@Query("apikey") String key, @Query("abr") String action, @Query("school_id") String school_id, @Query("student_id") String student_id, @Query("assignment_id") String assignment_id);

    String GETCLIENTSURVEY = "index.php";

    /**
     * Surveys for one school_id, parsed into a list of clientsurvey.
     */
    @GET("index.php")
    Call<List<clientsurvey>> getclientsurvey(@Query("apikey") String key, @Query("abr") String action, @Query("school_id") String schoolid);

    /**
     * The school id argument is sent under the sd_id key.
     */
    @GET("index.php")
    Call<List<chatdata>> getchatlist(@Query("apikey") String key, @Query("abr") String action, @Query("sd_id") String school_id);

    /**
     * sendnote and add_update_note have the same shape: apikey and abr in the query string, a
     * JsonObject body, and the reply as raw text.
     */
    @POST("index.php")
    Call<String> sendnote(@Query("apikey") String key, @Query("abr") String value, @Body JsonObject data);

    @POST("index.php")
   Call<String> add_update_note(@Query("apikey") String key, @Query("abr") String value, @Body JsonObject data);

    @GET("index.php")
    Call<NoteListResponse> getstudystudentnote(@Query("apikey") String apikey, @Query("abr") String value, @Query("student_id") String studentID, @Query("extended") String extended, @Query("status") String status);

    @GET("index.php")
    Call<StudyStudentMfrResponse> getstudy_student_mfr(@Query("apikey") String apikey, @Query("abr") String value, @Query("student_id") String studentID, @Query("extended") String extended, @Query("status") String status);

    /**
     * start_date and end_date are plain strings, so the caller formats them in the form the server
     * parses.
     */
    @GET("index.php")
    Call<List<QadOverallScoreforPerioddata>> get_qad_overall_score_for_period(@Query("apikey") String apikey, @Query("abr") String value, @Query("school_id") String schoolid, @Query("student_id") String studentID, @Query("start_date") String startdate, @Query("end_date") String enddate);


    /**
     * Keyed by student_id, whereas get_all_subscription below is keyed by user_id.
     */
    @GET("index.php")
    Call<SubscriptionData> getsubscription(@Query("apikey") String apikey, @Query("abr") String value, @Query("school_id") String schoolid, @Query("student_id") String studentID);

    @GET("index.php")
    Call<AllSubscriptionResponse> get_all_subscription(@Query("apikey") String apikey, @Query("abr") String value, @Query("school_id") String schoolid, @Query("user_id") String userID);

    /**
     * Takes user_id before school_id, while the student variant below takes student_id and then
     * school_id.
     */
    @GET("index.php")
    Call<teacher_study_question_board> get_teachr_study_question_board(@Query("apikey") String apikey, @Query("abr") String value, @Query("user_id") String userID, @Query("school_id") String schoolid, @Query("extended") String extended);

    @GET("index.php")
    Call<List<study_question_board>> get_student_study_question_board(@Query("apikey") String apikey, @Query("abr") String value, @Query("student_id") String student_id, @Query("school_id") String schoolid);

    /**
     * Concepts for one school, class_name and student, parsed into ConceptListResponse.
     */
    @GET("index.php")
    Call<ConceptListResponse> get_qad_concepts(@Query("apikey") String apikey, @Query("abr") String value, @Query("school_id") String schoolid, @Query("class_name") String class_name, @Query("student_id") String student_id);

    @GET("index.php")
    Call<List<study_question_board>> gestudy_question_board(@Query("apikey") String apikey, @Query("abr") String value, @Query("parent_id") String parent_id, @Query("school_id") String schoolid);

    /**
     * Same ids as et_assignment_status, plus a status query value; the reply is raw text.
     */
    @GET("index.php")
    Call<String> start_et_assignment_status(@Query("apikey") String apikey, @Query("abr") String value, @Query("user_id") String user_id, @Query("school_id") String school_id, @Query("student_id") String student_id, @Query("status") String status);
    /**
     * Catalog entries for one school_id, parsed into a list of CatalogResponse.
     */
    @GET("index.php")
    Call<List<CatalogResponse>> getCatalogData(@Query("apikey") String apikey, @Query("abr") String value, @Query("school_id") String schoolid);
    /**
     * Settings for one school_id, parsed into a list of SkapSchoolSetting.
     */
    @GET("index.php")
    Call<List<SkapSchoolSetting>> skap_school_setting(@Query("apikey") String apikey, @Query("abr") String value, @Query("school_id") String schoolid);
    /**
     * Takes school_id, then role_id, then user_id, in a different order from getnotificationid;
     * arguments bind by position, so callers must follow this order.
     */
    @GET("index.php")
    Call<schoolappmenudata> getschoolmenudata(@Query("apikey") String key, @Query("abr") String action, @Query("school_id") String schoolID, @Query("role_id") String roleID, @Query("user_id") String userID, @Query("app_type") String apptype);
    /**
     * Rewards for one student in one school, parsed into RewardsResponse.
     */
    @GET("index.php")
    Call<RewardsResponse> getrewardsdata(@Query("apikey") String apikey, @Query("abr") String value, @Query("school_id") String schoolid, @Query("student_id") String studentID);
    /**
     * Posts the rewards as a prebuilt String body; the reply parses into successresponse.
     */
    @POST("index.php")
    Call<successresponse> saverewards(@Query("apikey") String apikey, @Query("abr") String value, @Body String data);
    /**
     * The requests (leads) the client user_id has made in school_id.
     */
    @GET("index.php")
    Call<List<leaddata>> getclientleadlist(@Query("apikey") String apikey, @Query("abr") String value, @Query("school_id") String schoolid, @Query("user_id") String userID);
    /**
     * Sends a catalog request form: its text fields as parts named by the map keys, and its picked
     * files.
     */
    @Multipart
    @POST("index.php")
    Call<String> submitcatalogform(@Query("apikey") String apikey, @Query("abr") String value, @PartMap Map<String, RequestBody> data, @Part List<MultipartBody.Part> files);
}
