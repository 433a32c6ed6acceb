package com.valralix.studysmart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydania.cr.gravitywealth.ui.attechfile.docattechfilewithdesc;
import com.cydania.cr.gravitywealth.ui.webpage.WebActivity;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.valralix.studysmart.shared.Shared;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LeadDocumentsTest extends AppTestBase {

    @Test
    public void pickedFilesAndTheirDescriptionsAreHandedOn() throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "school-report.pdf");
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write("%PDF-1.1");
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Shared.coldrushalertattechfile = null;
        docattechfilewithdesc screen = Robolectric.buildActivity(docattechfilewithdesc.class).setup().get();

        click(screen, R.id.btn_choosefile);
        Dialog types = ShadowDialog.getLatestDialog();
        types.findViewById(R.id.btn_doc).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
        // The picker's own screen: the file list, its empty text and "Done".
        ViewGroup pickerRoot = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) pickerRoot.getChildAt(0)).setItemChecked(0, true);
        pickerRoot.getChildAt(2).performClick();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle();

        ListView list = screen.findViewById(R.id.lv_filelist);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("school-report.pdf", ((TextView) row.findViewById(R.id.tv_filename)).getText().toString());
        ((TextView) row.findViewById(R.id.et_desc)).setText("  Last term's report ");
        click(screen, R.id.btn_upload);

        assertEquals(1, Shared.coldrushalertattechfile.size());
        assertEquals(file.getAbsolutePath(), Shared.coldrushalertattechfile.get(0).getFilespath());
        assertEquals("Last term's report", Shared.coldrushalertattechfile.get(0).getDesc());
    }

    @Test
    public void webActivityShowsItsPageAndTitleThroughTheDocumentViewer() {
        String[][] cases = {
                {"http://files.example/files/notes.pdf", "http://docs.google.com/gview?embedded=true&url=http://files.example/files/notes.pdf"},
                {"https://api.example/index.php?abr=content/voucher_receipt/7", "http://docs.google.com/gview?embedded=true&url=https://api.example/index.php?abr=content/voucher_receipt/7"},
                {"http://files.example/files/plant.png", "http://files.example/files/plant.png"},
        };
        for (String[] c : cases) {
            RuntimeEnvironment.getApplication().getSharedPreferences(Shared.valraLix, 0).edit()
                    .putString("webURL", c[0]).putString("webtitle", "Attachment").commit();
            WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
            assertEquals("Attachment", ((TextView) web.findViewById(R.id.tvwebtitle)).getText().toString());
            assertEquals(c[1], shadowOf((WebView) web.findViewById(R.id.web_page)).getLastLoadedUrl());
        }
    }
}
