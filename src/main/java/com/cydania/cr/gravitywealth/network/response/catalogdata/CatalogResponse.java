/*
 * Holds one catalog item as Gson decodes it. Each field is filled from the JSON key named in its
 * SerializedName annotation. The getters and setters only read and write that field, with no
 * checks or conversion.
 */
package com.cydania.cr.gravitywealth.network.response.catalogdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One catalog item of api/v1/scm_catalog_item. video_name is a file under files/scm_pictures;
 * promotion_active and is_active are 1 when set and stay null when absent, so compare them with
 * equals(1).
 */
public class CatalogResponse {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("video_name")
    @Expose
    private String videoName;
    /**
     * Boxed rather than int so an absent key can be told apart from 0; unboxing a null here, as in
     * an == 1 test on the getter, throws NullPointerException.
     */
    @SerializedName("promotion_active")
    @Expose
    private Integer promotionActive;
    @SerializedName("is_active")
    @Expose
    private Integer isActive;
    /**
     * Unlike the other fields, the field and accessor names keep the underscore of the JSON key;
     * Gson still maps it through SerializedName.
     */
    @SerializedName("promotion_text")
    @Expose
    private String promotion_text;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public Integer getPromotionActive() {
        return promotionActive;
    }

    public void setPromotionActive(Integer promotionActive) {
        this.promotionActive = promotionActive;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public String getPromotion_text() {
        return promotion_text;
    }

    public void setPromotion_text(String promotion_text) {
        this.promotion_text = promotion_text;
    }

}
