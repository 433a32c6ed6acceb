/*
 * Holds one reply in a question-board thread: its id, the question it answers, when and by whom it
 * was sent, and its text. Every field has a setter, so a reply can also be built on the device,
 * while id and questionId can be set but not read back.
 */
package com.valralix.studysmart.retrofit.response.study_question_board;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A reply in a question-board thread; replied_on is epoch seconds.
 * Keys are those of the index.php API (snake_case).
 */
public class reply {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("question_id")
    @Expose
    private int questionId;
    /**
     * repliedOn is a Long and may be null; as seconds it must be multiplied by 1000 for Java
     * milliseconds, so 60 becomes 60000.
     */
    @SerializedName("replied_on")
    @Expose
    private Long repliedOn;
    @SerializedName("reply_by")
    @Expose
    private String replyBy;
    @SerializedName("reply_text")
    @Expose
    private String replyText;

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public Long getRepliedOn() {
        return repliedOn;
    }

    public void setRepliedOn(Long repliedOn) {
        this.repliedOn = repliedOn;
    }

    public String getReplyBy() {
        return replyBy;
    }

    public void setReplyBy(String replyBy) {
        this.replyBy = replyBy;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

}
