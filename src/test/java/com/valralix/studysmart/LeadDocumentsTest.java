/*
 * Robolectric tests of two attachment screens. The first is a picker that pairs each picked file
 * with its description, trimmed, and hands the list on through Shared.coldrushalertattechfile when
 * upload is pressed. The second is WebActivity, which takes its URL and title from the shared
 * preferences. It shows PDF and server-generated pages through an embedded document viewer, while
 * an image URL loads unchanged.
 */
package com.valralix.studysmart;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydania.cr.gravitywealth.ui.attechfile.docattechfilewithdesc;
import com.cydania.cr.gravitywealth.ui.webpage.WebActivity;
import com.valralix.studysmart.shared.Shared;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LeadDocumentsTest extends AppTestBase {

    @Test
    public void pickedFilesAndTheirDescriptionsAreHandedOn() throws IOException {
        // A real file in external storage, starting with a PDF header, so the picker has a
        // document to offer.
        File file = new File(Environment.getExternalStorageDirectory(), "school-report.pdf");
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write("%PDF-1.1");
        }
        grantFilePermissions();
        // Cleared so that the size check after upload counts only this test's pick.
        Shared.coldrushalertattechfile = null;
        docattechfilewithdesc screen = Robolectric.buildActivity(docattechfilewithdesc.class).setup().get();

        click(screen, R.id.btn_choosefile);
        pickFirstDocument(screen);

        ListView list = screen.findViewById(R.id.lv_filelist);
        // The row is built straight from the adapter, so its views can be read and edited without
        // a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("school-report.pdf", ((TextView) row.findViewById(R.id.tv_filename)).getText().toString());
        ((TextView) row.findViewById(R.id.et_desc)).setText("  Last term's report ");
        click(screen, R.id.btn_upload);

        assertEquals(1, Shared.coldrushalertattechfile.size());
        // The handed-on path is the picked file's absolute path.
        assertEquals(file.getAbsolutePath(), Shared.coldrushalertattechfile.get(0).getFilespath());
        assertEquals("Last term's report", Shared.coldrushalertattechfile.get(0).getDesc());
    }

    @Test
    public void webActivityShowsItsPageAndTitleThroughTheDocumentViewer() {
        // Each case pairs the stored webURL with the URL the page should load. The .pdf and the
        // index.php page are wrapped in the viewer's embed URL, while the .png is loaded as given.
        String[][] cases = {
                {"http://files.example/files/notes.pdf", "http://docs.google.com/gview?embedded=true&url=http://files.example/files/notes.pdf"},
                {"https://api.example/index.php?abr=content/voucher_receipt/7", "http://docs.google.com/gview?embedded=true&url=https://api.example/index.php?abr=content/voucher_receipt/7"},
                {"http://files.example/files/plant.png", "http://files.example/files/plant.png"},
        };
        for (String[] c : cases) {
            // Written to the Shared.valraLix preferences before each activity is built, so each
            // new WebActivity starts with this case's URL and title.
            RuntimeEnvironment.getApplication().getSharedPreferences(Shared.valraLix, 0).edit()
                    .putString("webURL", c[0]).putString("webtitle", "Attachment").commit();
            WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
            assertEquals("Attachment", text(web, R.id.tvwebtitle));
            assertEquals(c[1], webUrl(web));
        }
    }
}
