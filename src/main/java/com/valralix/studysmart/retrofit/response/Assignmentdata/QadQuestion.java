/*
 * Read-only question model: Gson fills it and getters expose the question text, the five option
 * texts A to E, the answer size, the five preselect flags and the attachments. Each option pairs
 * with the flag of the same letter, for example optionC with getSetOption_C_Select.
 */
package com.valralix.studysmart.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A question of get_qad. question_type is "mcq" or "des"; answer_length is how many options an
 * MCQ answer takes. The set_option_x_select flags preselect an option when the list is built.
 * Keys are those of the index.php API (snake_case).
 */
public class QadQuestion {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("concept_id")
    @Expose
    private int conceptId;
    @SerializedName("question_type")
    @Expose
    private String questionType;
    @SerializedName("question_text")
    @Expose
    private String questionText;
    /**
     * Each option is a separate String key, so for a three-option question option_d and option_e
     * come back null when the reply omits or nulls them.
     */
    @SerializedName("option_a")
    @Expose
    private String optionA;
    @SerializedName("option_b")
    @Expose
    private String optionB;
    @SerializedName("option_c")
    @Expose
    private String optionC;
    @SerializedName("option_d")
    @Expose
    private String optionD;
    @SerializedName("option_e")
    @Expose
    private String optionE;
    /**
     * A primitive int, so it reads 0 when absent; for example, a value of 2 means the answer holds
     * two letters.
     */
    @SerializedName("answer_length")
    @Expose
    private int answer_length;
    /**
     * Preselect flags default to false when the reply omits them, so only options the reply marks
     * true start selected.
     */
    @SerializedName("set_option_a_select")
    @Expose
    private boolean setOption_A_Select;
    @SerializedName("set_option_b_select")
    @Expose
    private boolean setOption_B_Select;
    @SerializedName("set_option_c_select")
    @Expose
    private boolean setOption_C_Select;
    @SerializedName("set_option_d_select")
    @Expose
    private boolean setOption_D_Select;
    @SerializedName("set_option_e_select")
    @Expose
    private boolean setOption_E_Select;
    /**
     * Stays null, not an empty list, when the reply has no attachments key.
     */
    @SerializedName("attachments")
    @Expose
    private List<QadQuestionAttechment> attachments = null;

    public int getId() {
        return id;
    }

    public int getConceptId() {
        return conceptId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public int getAnswer_length() {
        return answer_length;
    }

    public boolean getSetOption_A_Select() {
        return setOption_A_Select;
    }

    public boolean getSetOption_B_Select() {
        return setOption_B_Select;
    }

    public boolean getSetOption_C_Select() {
        return setOption_C_Select;
    }

    public boolean getSetOption_D_Select() {
        return setOption_D_Select;
    }

    public boolean getSetOption_E_Select() {
        return setOption_E_Select;
    }

    public List<QadQuestionAttechment> getAttachments() {
        return attachments;
    }

}
