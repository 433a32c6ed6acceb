package com.cydania.cr.gravitywealth.ui.attechfile;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cydania.cr.gravitywealth.ui.attechfile.adapter.choosefileadapter;

/**
 * docattechfilewithdesc without the per-file description: the same picking and the same list
 * (attechfiledetailsarr, handed to Shared.coldrushalertattechfile when the screen closes), shown
 * with choosefileadapter.
 */
public class docattechfile extends docattechfilewithdesc {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFiles();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showFiles();
    }

    private void showFiles() {
        lv_filelist.setAdapter(new choosefileadapter(this, attechfiledetailsarr, "Alert", isupdate));
    }
}
