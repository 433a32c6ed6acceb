package com.valralix.studysmart.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file attached to a concept's content (concept_content_attachments/<file_name>).
 * Keys are those of the index.php API (snake_case).
 */
public class QadConceptContentAttechment {

    @SerializedName("original_file_name")
    @Expose
    private String originalFileName;
    @SerializedName("file_name")
    @Expose
    private String fileName;

    public String getOriginalFileName() {
        return originalFileName;
    }

    public String getFileName() {
        return fileName;
    }

}
