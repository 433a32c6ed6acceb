/*
 * Routes each index.php request by joining the HTTP method and the abr query value, such as "GET
 * api/v1/lead", to a call on Store or Leads. It wraps the result as a 200 JSON reply and answers
 * 404 with a message for any other pair. Many GET actions first call school(), whose Store.Failure
 * is thrown out of handle. The POST and DELETE actions and some GETs skip that check.
 */
package stubserver;

import com.google.gson.JsonArray;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

/**
 * The index.php API: every request is index.php?apikey=…&abr=<action>&…; the action and the HTTP
 * method pick the handler. apikey is not checked. Ids in the query filter what is answered.
 */
class IndexApi {

    private final Store store;
    private final Leads leads;

    IndexApi(Store store) {
        this.store = store;
        this.leads = new Leads(store);
    }

    Reply handle(Req r) {
        String action = r.q("abr");
        switch (r.method + " " + action) {
            case "GET api/v1/et_main/get_subscription":
                school(r);
                return ok(store.subscription(r.q("student_id")));
            case "GET api/v1/et_main/get_all_subscription":
                school(r);
                return ok(store.allSubscriptions(r.q("user_id")));
            case "GET api/v1/study_master/for_student":
                school(r);
                store.requireStudent(r.q("student_id"));
                return ok(store.metadata());
            case "GET api/v1/skap_school_menu/get_user_menus":
                school(r);
                return ok(store.userMenus(r.q("role_id"), r.q("app_type")));
            case "GET api/v1/skap_app_version":
                return ok(store.appVersions(r.q("app_type"), r.q("app_id")));
            case "GET api/v1/skap_school_setting":
                // Settings and catalog answer an empty array for another school_id rather than
                // throwing a 404 as school() does.
                return ok(store.isSchool(r.q("school_id")) ? store.settings.deepCopy() : new JsonArray());
            case "GET api/v1/scm_catalog_item":
                return ok(store.isSchool(r.q("school_id")) ? store.catalog.deepCopy() : new JsonArray());
            case "GET api/v1/study_assignment/get_qad_concepts":
                school(r);
                return ok(store.conceptList());
            case "GET api/v1/study_assignment/get_qad":
                school(r);
                return ok(store.qad(r.q("class_name"), r.q("student_id")));
            case "GET api/v1/study_assignment/get_qad_all_assignments":
                school(r);
                return ok(store.allAssignments(r.q("class_name"), r.q("student_id")));
            case "GET api/v1/study_assignment/student_qad_answers":
                return ok(store.studentAnswers(r.q("student_id"), Store.toInt(r.q("assignment_id"))));
            case "POST api/v1/study_assignment/save_qad_answers":
                return ok(store.saveAnswers(r.json()));
            case "GET api/v1/study_assignment/retake_test":
                school(r);
                return ok(store.retake(r.q("student_id"), Store.toInt(r.q("assignment_id"))));
            case "GET api/v1/et_assignment_status/save":
                school(r);
                return ok(store.assignmentStatus(r.q("student_id"), r.q("status")));
            case "GET api/v1/study_assignment/get_qad_overall_score":
                school(r);
                return ok(store.overallScore(r.q("student_id")));
            case "GET api/v1/study_assignment/get_qad_overall_score_by_subject":
                school(r);
                return ok(store.overallScoreBySubject(r.q("student_id")));
            case "GET api/v1/study_assignment/get_qad_overall_score_for_period":
                school(r);
                return ok(store.scoreForPeriod(r.q("student_id"), r.q("start_date"), r.q("end_date")));
            case "GET api/v1/study_assignment/get_qad_past":
                school(r);
                return ok(store.past(r.q("student_id")));
            case "GET api/v1/study_question_board/parent_list":
                school(r);
                return ok(store.boardOfAsker(r.q("parent_id")));
            case "GET api/v1/study_question_board/student_list":
                school(r);
                return ok(store.boardOfStudent(r.q("student_id")));
            case "GET api/v1/study_question_board":
                school(r);
                return ok(store.boardOfTeacher(r.q("user_id")));
            case "POST api/v1/study_question_board/parent_post":
                return ok(store.parentPost(r.json()));
            case "POST api/v1/study_question_board/post_answer":
                return ok(store.postAnswer(r.json()));
            case "GET api/v1/study_student_mfr":
                return ok(store.revisionMarks(r.q("student_id"), r.q("status")));
            case "POST api/v1/study_student_mfr":
                return ok(store.addRevisionMark(r.json()));
            case "DELETE api/v1/study_student_mfr":
                return ok(store.deleteRevisionMark(r.q("id")));
            case "GET api/v1/study_student_note":
                return ok(store.notesOf(r.q("student_id"), r.q("status")));
            case "POST api/v1/study_student_note":
                return ok(store.saveNote(r.json()));
            case "DELETE api/v1/study_student_note":
                return ok(store.deleteNote(r.q("id")));
            case "GET api/v1/et_reward":
                school(r);
                return ok(store.rewardsOf(r.q("student_id")));
            case "POST api/v1/et_reward":
                return ok(store.saveReward(r.json()));
            case "GET api/v1/lead":
                school(r);
                return ok(leads.ofClient(r.q("user_id")));
            case "POST api/v1/lead":
                return ok(leads.request(r.bytes));
            case "GET api/v1/lead_note":
                return ok(leads.notesOf(r.q("sd_id")));
            case "POST api/v1/lead_note":
                return ok(leads.addNote(r.json()));
            default:
                return Reply.json(404, Store.message("Unknown action: " + r.method + " " + action));
        }
    }

    private static Reply ok(com.google.gson.JsonElement body) {
        return Reply.json(200, body);
    }

    /** Answers 404 for a school_id that is not the seeded school. */
    private void school(Req r) {
        if (!store.isSchool(r.q("school_id"))) {
            throw new Store.Failure(404, "Unknown school: " + r.q("school_id"));
        }
    }
}
