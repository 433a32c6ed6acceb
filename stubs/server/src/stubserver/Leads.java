package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Client requests (leads) of the index.php API: a client's requests with their requested service,
 * status docs (files and notes), appointments, quotes and invoices. A catalog request form makes a
 * new lead; notes are kept in the status doc they belong to, so the lead list counts them too.
 */
class Leads {

    private final Store store;
    private int nextId = 5000;

    Leads(Store store) {
        this.store = store;
    }

    private synchronized int newId() {
        return ++nextId;
    }

    private static String now() {
        return Store.DATE_TIME.format(LocalDateTime.now());
    }

    /** The requests the user made. */
    synchronized JsonArray ofClient(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject lead : Store.list(store.leads)) {
            if (!userId.isEmpty() && Store.str(lead, "created_by").equalsIgnoreCase(userId)) {
                out.add(lead.deepCopy());
            }
        }
        return Store.array(out);
    }

    /**
     * A new request from the catalog form (multipart/form-data): the text fields brand_name,
     * client_comments, school_id and created_by, and any number of files. The comments become a
     * text attribute of the requested service and each file a doc_upload attribute naming it; the
     * file's bytes are served at files/scm_pictures/<name>, where the document list opens it.
     */
    synchronized JsonObject request(byte[] multipartBody) {
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        parseMultipart(multipartBody, fields, files);
        if (!store.isSchool(fields.getOrDefault("school_id", ""))) {
            throw new Store.Failure(404, "Unknown school: " + fields.get("school_id"));
        }
        if (store.user(fields.getOrDefault("created_by", "")) == null) {
            throw new Store.Failure(400, "created_by must be a user of the school.");
        }
        if (fields.getOrDefault("brand_name", "").trim().isEmpty()) {
            throw new Store.Failure(400, "brand_name (the requested service) is required.");
        }
        int id = newId();
        JsonArray attributes = new JsonArray();
        attributes.add(attribute("textarea", fields.getOrDefault("client_comments", "")));
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            attributes.add(attribute("doc_upload", file.getKey()));
            store.uploads.put("scm_pictures/" + file.getKey(), file.getValue());
        }
        JsonObject service = new JsonObject();
        service.add("attributes", attributes);
        JsonArray services = new JsonArray();
        services.add(service);
        JsonObject statusDoc = new JsonObject();
        statusDoc.addProperty("id", newId());
        statusDoc.addProperty("lead_id", id);
        statusDoc.add("attachments", new JsonArray());
        statusDoc.add("notes", new JsonArray());
        JsonArray statusDocs = new JsonArray();
        statusDocs.add(statusDoc);

        JsonObject lead = new JsonObject();
        lead.addProperty("id", id);
        lead.addProperty("school_id", store.schoolId());
        lead.addProperty("created_by", fields.get("created_by"));
        lead.addProperty("brand_name", fields.get("brand_name"));
        lead.addProperty("client_comments", fields.getOrDefault("client_comments", ""));
        lead.addProperty("lead_status", "New");
        lead.addProperty("lead_owner", "");
        lead.addProperty("lead_co_owner", "");
        lead.addProperty("skype_id", "");
        lead.add("lead_eta", null);
        lead.addProperty("created_datetime", now());
        lead.add("service_requested", services);
        lead.add("serviceappointments", new JsonArray());
        lead.add("status_docs", statusDocs);
        lead.add("quotes", new JsonArray());
        lead.add("invoices", new JsonArray());
        store.leads.add(lead);
        return Store.ok("Your request has been received.", id);
    }

    private static JsonObject attribute(String type, String value) {
        JsonObject a = new JsonObject();
        a.addProperty("field_type", type);
        a.addProperty("field_value", value);
        a.addProperty("is_active", 1);
        return a;
    }

    /** The notes of one status doc, oldest first. */
    synchronized JsonArray notesOf(String sdId) {
        return statusDoc(sdId).getAsJsonArray("notes").deepCopy();
    }

    /** Adds a note (sd_id, note, created_by) to its status doc. */
    synchronized JsonObject addNote(JsonObject posted) {
        JsonObject doc = statusDoc(Store.str(posted, "sd_id"));
        if (Store.str(posted, "note").trim().isEmpty()) {
            throw new Store.Failure(400, "note is required.");
        }
        JsonObject note = new JsonObject();
        note.addProperty("note", Store.str(posted, "note"));
        note.addProperty("created_by", Store.str(posted, "created_by"));
        note.addProperty("created_datetime", now());
        doc.getAsJsonArray("notes").add(note);
        return Store.ok("Note saved.", null);
    }

    private JsonObject statusDoc(String sdId) {
        for (JsonObject lead : Store.list(store.leads)) {
            JsonObject doc = Store.find(lead.getAsJsonArray("status_docs"), "id", sdId);
            if (doc != null) {
                return doc;
            }
        }
        throw new Store.Failure(404, "No status doc " + sdId + ".");
    }

    /**
     * Splits a multipart/form-data body (its first line is the boundary) into text fields and files
     * (name to bytes). The body is read as ISO-8859-1, one char per byte, so a file's bytes come
     * back unchanged; text fields are then decoded as UTF-8.
     */
    private static void parseMultipart(byte[] bytes, Map<String, String> fields, Map<String, byte[]> files) {
        String body = new String(bytes, StandardCharsets.ISO_8859_1);
        int eol = body.indexOf("\r\n");
        if (!body.startsWith("--") || eol < 0) {
            throw new Store.Failure(400, "The request must be multipart/form-data.");
        }
        String boundary = body.substring(0, eol);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            if (filename != null) {
                files.put(filename, content.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name != null) {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The quoted value of key in the Content-Disposition header, or null. */
    private static String headerValue(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
