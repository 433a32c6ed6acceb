package com.cydania.cr.gravitywealth.ui.promotion.adapter;

import android.content.Context;

import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;

import java.util.List;

/**
 * The useful-info rows of the promotion fragment; the same rows as PromotionAdapter.
 */
public class HomePromotionAdapter extends PromotionAdapter {

    public HomePromotionAdapter(Context context, List<CatalogResponse> data, customitemclicklistener listener) {
        super(context, data, listener);
    }
}
