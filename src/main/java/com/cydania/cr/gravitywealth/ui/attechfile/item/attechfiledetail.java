package com.cydania.cr.gravitywealth.ui.attechfile.item;

/**
 * A file picked for upload. attechid is empty for a file that exists only on the device; the
 * other fields are display texts (name, creation time, formatted date, size) and the local path.
 * desc starts empty, never null, because the description row compares it with "".
 */
public class attechfiledetail {

    private String attechid;
    private String filename;
    private String filespath;
    private String filecreate;
    private String filedatetime;
    private String filesize;
    private String desc = "";

    public String getAttechid() {
        return attechid;
    }

    public void setAttechid(String attechid) {
        this.attechid = attechid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilespath() {
        return filespath;
    }

    public void setFilespath(String filespath) {
        this.filespath = filespath;
    }

    public String getFilecreate() {
        return filecreate;
    }

    public void setFilecreate(String filecreate) {
        this.filecreate = filecreate;
    }

    public String getFiledatetime() {
        return filedatetime;
    }

    public void setFiledatetime(String filedatetime) {
        this.filedatetime = filedatetime;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
