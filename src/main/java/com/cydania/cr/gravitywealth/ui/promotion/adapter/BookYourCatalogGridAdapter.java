package com.cydania.cr.gravitywealth.ui.promotion.adapter;

import android.content.Context;

import com.cydania.cr.gravitywealth.network.response.catalogdata.CatalogResponse;
import com.valralix.studysmart.interfaceclass.customitemclicklistener;

import java.util.List;

/**
 * The bookable catalog items of BookYourClass; the same rows as PromotionAdapter.
 */
public class BookYourCatalogGridAdapter extends PromotionAdapter {

    public BookYourCatalogGridAdapter(Context context, List<CatalogResponse> data, customitemclicklistener listener) {
        super(context, data, listener);
    }
}
