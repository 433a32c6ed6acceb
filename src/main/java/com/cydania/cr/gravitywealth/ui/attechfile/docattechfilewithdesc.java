/*
 * Lets the user pick attachment files by type and lists them with editable descriptions through
 * choosefilewithdescadapter. On create it starts from the list left in
 * Shared.coldrushalertattechfile if that list is non-empty. Choosing a file runs a Dexter
 * permission check, then a dialog of photo, video, audio and document options; each option
 * launches FilePickerActivity with its own configuration under FILE_REQUEST_CODE. The result
 * handler turns each picked MediaFile into an attechfiledetail, appends it to the static
 * attechfiledetailsarr and rebuilds the adapter. Back, the back control and upload all store that
 * same list reference in the shared field and finish.
 */
package com.cydania.cr.gravitywealth.ui.attechfile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.cydania.cr.gravitywealth.ui.attechfile.adapter.choosefilewithdescadapter;
import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class docattechfilewithdesc extends AppCompatActivity implements View.OnClickListener {
    AppCompatButton btn_choosefile, btn_upload;
    ListView lv_filelist;
    RelativeLayout rlback;
    private static final int FILE_REQUEST_CODE = 1;
    choosefilewithdescadapter adpater;
    ArrayList<String> filePaths;
    /**
     * Public and static, so other code reaches the working list through the class. onCreate
     * replaces it with a new list or with the shared one, so its contents belong to the screen
     * created last.
     */
    public static ArrayList<attechfiledetail> attechfiledetailsarr;
    String isupdate="";
    private ProgressDialog progressDialog;
    int request_code_doc = 103;
    // creating array list for storing selected media files
    private ArrayList<MediaFile> mediaFiles = new ArrayList<>();
    @Override
    public void onBackPressed() {
        Shared.coldrushalertattechfile =   new ArrayList<attechfiledetail>();
        Shared.coldrushalertattechfile = attechfiledetailsarr;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docattechfile);
        Shared.activity = this;
        // A fresh list is made first, so the screen has a list to append to even when nothing was
        // carried over.
        attechfiledetailsarr = new ArrayList<attechfiledetail>();
        initview();
        // A non-empty carried-over list becomes the working list, so new picks are appended to it.
        // With a null or empty one, the list view gets no adapter until the first pick result
        // arrives.
        if(Shared.coldrushalertattechfile!=null && Shared.coldrushalertattechfile.size() !=0) {
            attechfiledetailsarr = Shared.coldrushalertattechfile;
            adpater = new choosefilewithdescadapter(docattechfilewithdesc.this, attechfiledetailsarr,"Alert",isupdate);
            lv_filelist.setAdapter(adpater);
        }
    }
    private void initview() {
        btn_choosefile =(AppCompatButton)findViewById(R.id.btn_choosefile);
        lv_filelist =(ListView)findViewById(R.id.lv_filelist);
        btn_upload =(AppCompatButton)findViewById(R.id.btn_upload);
        rlback = findViewById(R.id.rlback);
        rlback.setOnClickListener(this);
        btn_choosefile.setOnClickListener(this);
        // Routes the upload button to the same onClick handler as the other controls.
        btn_upload.setOnClickListener(this::onClick);
    }
    /**
     * Base-2 logarithm computed through natural logs; for example, 1024 gives about 10. Zero gives
     * negative infinity.
     */
    public static double log2(long n) {
        return ( Math.log(n) / Math.log(2) );
    }
    /**
     * Formats a size with a binary unit. The unit index is the whole part of log2(size) divided by
     * 10 in integer arithmetic, and the size is divided by 2 raised to ten times that index.
     * Example: 1536 bytes gives log2 ≈ 10.58, so l = 10, index 1, and 1536/1024 = 1.5, which
     * prints "1.5 KB". For 500 bytes, l = 8, index 0, which prints "500 B".
     */
    public static String getFileSize (File file) {
        String[] prefix={" B"," KB"," MB"," GB"," TB"," PB"," EB"," ZB"," YB"};
        DecimalFormat df = new DecimalFormat("#.##");
        long s1 = file.length();
        // log2 of zero is not finite, so an empty file has no unit index
        if (s1 <= 0) return "0" + prefix[0];
        long l = (long)(log2(s1));
        // l/10 is long division, so the fraction is dropped before x becomes a double. The largest
        // long gives index 6, which is within the prefix table.
        double x = l/10;
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 2048 bytes
        // prints "2 KB".
        return df.format(s1/ Math.pow(2,(int)x*10))+prefix[(int)x];
    }

    @Override
    public void onClick(View view) {
        if(view == btn_choosefile){
            Permissions();
        }else if(view == rlback){
            Shared.coldrushalertattechfile =   new ArrayList<attechfiledetail>();
            Shared.coldrushalertattechfile = attechfiledetailsarr;
            finish();
        }else if(view == btn_upload){
            Shared.coldrushalertattechfile =   new ArrayList<attechfiledetail>();
            Shared.coldrushalertattechfile = attechfiledetailsarr;
            finish();
        }
    }

    /**
     * Asks for storage and camera permissions through Dexter. chooseFile runs once the check
     * completes; the report's grant results are not consulted here.
     */
    public void Permissions() {
        Dexter.withActivity(this)
                .withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CAMERA")
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        filePaths = new ArrayList<>();
                        chooseFile();


                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> perms, PermissionToken token) {

                        // Continuing lets Dexter go on to the system permission prompt without
                        // showing a rationale first.
                        token.continuePermissionRequest();
                    }
                }).check();

    }

    public void chooseFile() {

        // Each show method reads mediaFiles as its preselection, so resetting it here means every
        // picker opened from this dialog starts with nothing preselected.
        mediaFiles = new ArrayList<>();

        final Dialog dialog = new Dialog(docattechfilewithdesc.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so the dialog closes only after one of its five buttons is tapped.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_filetype);

        AppCompatButton btncancel = (AppCompatButton) dialog.findViewById(R.id.btncancel);
        AppCompatButton btn_photo = (AppCompatButton) dialog.findViewById(R.id.btn_photo);
        AppCompatButton btn_video = (AppCompatButton) dialog.findViewById(R.id.btn_video);
        AppCompatButton btn_audio = (AppCompatButton) dialog.findViewById(R.id.btn_audio);
        AppCompatButton btn_doc = (AppCompatButton) dialog.findViewById(R.id.btn_doc);


        // Each option launches its picker first and then dismisses the chooser dialog.
        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showimage();
                dialog.dismiss();
            }
        });
        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showvideo();
                dialog.dismiss();
            }
        });
        btn_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showaudio();
                dialog.dismiss();
            }
        });
        btn_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdoc();
                dialog.dismiss();
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Documents only: files are shown, images and videos are hidden, and up to 30 items can be
     * selected.
     */
    private void showdoc() {

        // setting properties to intent
        Intent intent = new Intent(docattechfilewithdesc.this, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setSelectedMediaFiles(mediaFiles)
                .setShowFiles(true)
                .setShowImages(false)
                .setShowVideos(false)
                .setMaxSelection(30)
                .build());
        startActivityForResult(intent, FILE_REQUEST_CODE);

    }
    private void showaudio() {
        Intent intent = new Intent(docattechfilewithdesc.this, FilePickerActivity.class);
        MediaFile selected = null;
        // Keeps the last audio entry found in mediaFiles as the single preselected file. If none
        // is found, selected stays null.
        for (int report = 0; report < mediaFiles.size(); report++) {
            // media type 2 is audio
            if (mediaFiles.get(report).getMediaType() == 2) {
                selected = mediaFiles.get(report);
            }
        }
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setShowImages(false)
                .setShowVideos(false)
                .setShowAudios(true)
                .setSingleChoiceMode(true)
                .setSelectedMediaFile(selected)
                .build());
        startActivityForResult(intent, FILE_REQUEST_CODE);
    }
    /**
     * Videos with camera capture enabled; images are hidden and up to 30 items can be selected.
     */
    private void showvideo() {
        Intent intent = new Intent(docattechfilewithdesc.this, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setSelectedMediaFiles(mediaFiles)
                .enableVideoCapture(true)
                .setShowImages(false)
                .setMaxSelection(30)
                .build());
        startActivityForResult(intent, FILE_REQUEST_CODE);
    }
    private void showimage() {
        // The image picker is rooted at the external storage directory.
        File filePath = Environment.getExternalStorageDirectory();
        Intent intent = new Intent(docattechfilewithdesc.this, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.CONFIGS, new Configurations.Builder()
                .setCheckPermission(true)
                .setSelectedMediaFiles(mediaFiles)
                .enableImageCapture(true)
                .setShowImages(true)
                .setRootPath(filePath.getAbsolutePath())
                .setShowVideos(false)
                .setMaxSelection(30)
                .build());
        startActivityForResult(intent, FILE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four pickers share FILE_REQUEST_CODE, so their results are handled the same way.
        switch (requestCode) {
            case FILE_REQUEST_CODE:

                // A cancelled pick or a null intent leaves both the list and the adapter
                // untouched.
                if (resultCode == RESULT_OK && data != null) {

                    // After this, mediaFiles holds only this pick's files, while
                    // attechfiledetailsarr keeps earlier picks. Picking the same file twice
                    // therefore lists it twice.
                    mediaFiles.clear();
                    mediaFiles.addAll(data.<MediaFile>getParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES));

                    for (int i = 0; i < mediaFiles.size(); i++) {
                        attechfiledetail atdobj = new attechfiledetail();
                        String filepath = mediaFiles.get(i).getPath();
                        atdobj.setFilespath(filepath);

                        File file = new File(filepath);
                        // The name is the text after the last slash; for example,
                        // /sdcard/a/report.pdf gives report.pdf. A path with no slash gives index
                        // -1, and the whole path is kept as the name.
                        int pos = filepath.lastIndexOf("/");
                        String substring = filepath.substring(pos + 1);


                        // An empty attach id is what lets the adapter's delete confirmation remove
                        // this entry.
                        atdobj.setAttechid("");
                        atdobj.setFilename(substring);
                        Date d_lastmodified = new Date(file.lastModified());

                        // The list shows the last-modified time as the formatted date, then " at
                        // ", then a 12-hour time. Filecreate keeps the raw milliseconds as text;
                        // File.lastModified returns 0 for a missing file.
                        atdobj.setFiledatetime(Shared.datetostring(d_lastmodified,"yyyy-MM-dd")+" at "+Shared.datetostring(d_lastmodified,"hh:mm:ss a"));
                        atdobj.setFilecreate(file.lastModified()+"");
                        atdobj.setFilesize(getFileSize(file)+"");

                        attechfiledetailsarr.add(atdobj);
                    }
                    // A new adapter is built on every result instead of notifying the old one, so
                    // the list view rebinds all its rows from the start.
                    adpater = new choosefilewithdescadapter(docattechfilewithdesc.this, attechfiledetailsarr,"Alert",isupdate);
                    lv_filelist.setAdapter(adpater);
                }


                break;
        }
    }
}
