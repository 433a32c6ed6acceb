/*
 * Routes each request by its HTTP method and the path after the service prefix. The token call
 * reads a form body, and the other calls read query values or a JSON body. Only GetUserInfo and
 * AddWithFilter check the bearer token, answering 401 when Store matches it to no user. Routes
 * that match no case answer 404 with a Message body.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

/**
 * The SchoolLine service under /SchoolLineService/: the OAuth token call and the api/... calls,
 * with PascalCase keys as a .NET service sends them; errors answer {"Message": …}.
 */
class SchoolLineApi {

    private final Store store;

    SchoolLineApi(Store store) {
        this.store = store;
    }

    Reply handle(Req r, String path) {
        switch (r.method + " " + path) {
            case "POST token":
                return token(Req.decodeForm(r.body));
            case "POST api/Account/ResetPasswordMail": {
                JsonObject user = Store.find(store.users, "EmailAddress", r.q("EmailAddress").trim());
                if (user == null) {
                    return error(400, "No user is registered with this email address.");
                }
                return Reply.json(200, new JsonPrimitive("A password reset link has been sent to " + Store.str(user, "EmailAddress") + "."));
            }
            case "GET api/Account/GetUserInfo":
                return userInfo(r);
            case "GET api/Role/GetAllRoles":
                return Reply.json(200, store.roles.deepCopy());
            case "GET api/Classes/GetAllClasses":
                return Reply.json(200, store.classes.deepCopy());
            case "GET api/Section/GetAllSections":
                return Reply.json(200, store.sections.deepCopy());
            case "GET api/School/GetSchool":
                if (!store.isSchool(r.q("schoolId"))) {
                    return error(404, "School not found.");
                }
                return Reply.json(200, school());
            case "GET api/School/GetAllSchools": {
                JsonArray all = new JsonArray();
                all.add(school());
                return Reply.json(200, all);
            }
            case "GET api/School/GetSchoolUsers":
                return Reply.json(200, users(r.q("schoolId"), r.q("roleId")));
            case "GET api/School/GetSchoolUsersOnly":
                return Reply.json(200, users(r.q("schoolId"), ""));
            case "GET api/SchoolStudent/GetSchoolStudents": {
                JsonArray out = new JsonArray();
                if (store.isSchool(r.q("schoolId"))) {
                    Store.list(store.students).forEach(s -> out.add(student(s)));
                }
                return Reply.json(200, out);
            }
            case "GET api/SchoolStudent/GetStudentsByParentId": {
                JsonArray out = new JsonArray();
                for (JsonObject s : Store.list(store.students)) {
                    if (Store.str(s, "ParentUserId").equalsIgnoreCase(r.q("parentUserId"))) {
                        out.add(student(s));
                    }
                }
                return Reply.json(200, out);
            }
            case "POST api/Items/AddWithFilter":
                return addWithFilter(r);
            default:
                return error(404, "No HTTP resource was found that matches the request URI '" + path + "'.");
        }
    }

    private static Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        return Reply.json(code, o);
    }

    /**
     * Only grant_type "password" is taken. Its failures answer 400 with OAuth error and
     * error_description keys instead of Message.
     */
    private Reply token(Map<String, String> form) {
        if (!"password".equals(form.get("grant_type"))) {
            return oauthError("unsupported_grant_type", "The grant type is not supported.");
        }
        JsonObject token = store.token(form.getOrDefault("username", ""), form.getOrDefault("password", ""),
                form.getOrDefault("client_id", ""));
        if (token == null) {
            return oauthError("invalid_grant", "The user name or password is incorrect.");
        }
        return Reply.json(200, token);
    }

    private static Reply oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return Reply.json(400, o);
    }

    /**
     * Works on a deep copy, so removing Aliases from the answer leaves store.school unchanged.
     */
    private JsonObject school() {
        JsonObject s = store.school.deepCopy();
        s.remove("Aliases");
        return s;
    }

    /** A user row (staffdetails / schoolusers): Name is "First Last". */
    private JsonObject user(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("UserId", Store.str(u, "UserId"));
        o.addProperty("Name", Store.str(u, "FirstName") + " " + Store.str(u, "LastName"));
        o.addProperty("Username", Store.str(u, "UserName"));
        o.addProperty("FirstName", Store.str(u, "FirstName"));
        o.addProperty("LastName", Store.str(u, "LastName"));
        o.addProperty("EmailAddress", Store.str(u, "EmailAddress"));
        o.addProperty("Phone", Store.str(u, "Phone"));
        o.addProperty("RoleId", Store.str(u, "RoleId"));
        o.addProperty("RoleName", store.roleName(Store.str(u, "RoleId")));
        o.addProperty("SchoolId", store.schoolId());
        return o;
    }

    /** The school's users, all roles or only the given one. */
    private JsonArray users(String schoolId, String roleId) {
        JsonArray out = new JsonArray();
        if (store.isSchool(schoolId)) {
            for (JsonObject u : Store.list(store.users)) {
                if (roleId.isEmpty() || Store.str(u, "RoleId").equalsIgnoreCase(roleId)) {
                    out.add(user(u));
                }
            }
        }
        return out;
    }

    /** A student row (studentdetails): names, class and section by id and by name. */
    private JsonObject student(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.addProperty("FullName", Store.str(s, "StudentFirstName") + " " + Store.str(s, "StudentLastName"));
        o.addProperty("Class", store.className(s));
        o.addProperty("Section", Store.str(Store.find(store.sections, "Id", Store.str(s, "SectionId")), "SectionName"));
        o.addProperty("SchoolId", store.schoolId());
        return o;
    }

    /** The signed-in user (bearer token) asking about a user id: profile, role and student fields. */
    private Reply userInfo(Req r) {
        if (store.userOfAuthorization(r.authorization) == null) {
            return error(401, "Authorization has been denied for this request.");
        }
        JsonObject u = store.user(r.q("userId"));
        if (u == null) {
            return error(404, "User not found.");
        }
        JsonObject o = user(u);
        o.addProperty("UserName", Store.str(u, "UserName"));
        o.addProperty("PhotoBytes", "");
        JsonObject s = Store.find(store.students, "UserId", Store.str(u, "UserId"));
        if (s != null) {
            JsonObject row = student(s);
            o.addProperty("StudentId", Store.str(s, "Id"));
            o.addProperty("StudentName", Store.str(row, "FullName"));
            o.add("ClassId", s.get("ClassId"));
            o.add("SectionId", s.get("SectionId"));
            o.addProperty("StudentSchoolID", Store.str(s, "StudentSchoolID"));
        }
        return Reply.json(200, o);
    }

    /** Stores a notification item posted with a valid bearer token; answers its item id. */
    private Reply addWithFilter(Req r) {
        String userId = store.userOfAuthorization(r.authorization);
        if (userId == null) {
            return error(401, "Authorization has been denied for this request.");
        }
        JsonElement body;
        try {
            // A body that fails to parse and one that is not a JSON object both end in the same
            // 400 reply.
            body = new JsonParser().parse(r.body);
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null || !body.isJsonObject()) {
            return error(400, "The request is invalid.");
        }
        String id = store.addNotification(body.getAsJsonObject(), userId,
                Boolean.parseBoolean(r.q("PushNotified")), Boolean.parseBoolean(r.q("sendSMS")));
        return Reply.json(200, new JsonPrimitive(id));
    }
}
