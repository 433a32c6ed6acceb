// Stand-in for the jaiselrahman FilePicker's FilePickerActivity (not the real library): lists the
// files found on the device storage (Environment.getExternalStorageDirectory() and the app's
// external files folders, or the configured root folder) that match the Configurations in the
// CONFIGS extra, lets the user tick them in a plain ListView, and on "Done" returns them as an
// ArrayList<MediaFile> in the MEDIA_FILES extra with RESULT_OK. Back cancels. Its layout is built
// in code, so it needs no resources.
package com.jaiselrahman.filepicker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FilePickerActivity extends Activity {
    public static final String CONFIGS = "CONFIGS";
    public static final String MEDIA_FILES = "MEDIA_FILES";

    private static final int PERMISSION_REQUEST = 1;
    private static final int MAX_DEPTH = 8;
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "mov", "m4v", "webm", "avi");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr");

    private Configurations configs;
    private final List<MediaFile> files = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configs = getIntent().getParcelableExtra(CONFIGS);
        if (configs == null) {
            configs = new Configurations.Builder().build();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(configs.isSingleChoiceMode() ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        TextView empty = new TextView(this);
        empty.setText("No files found");
        empty.setPadding(24, 24, 24, 24);
        Button done = new Button(this);
        done.setText("Done");
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        listView.setEmptyView(empty);
        setContentView(root);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            int max = configs.getMaxSelection();
            if (!configs.isSingleChoiceMode() && max > 0 && listView.getCheckedItemCount() > max) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "You can pick up to " + max + " files", Toast.LENGTH_SHORT).show();
            }
        });
        done.setOnClickListener(v -> returnPicked());

        if (configs.isCheckPermission() && Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
        } else {
            loadFiles();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            // Without the permission only the app's own folders can be read; list what can.
            loadFiles();
        }
    }

    /** Lists the matching files, newest first, with the configured ones ticked. */
    private void loadFiles() {
        files.clear();
        List<File> roots = new ArrayList<>();
        if (configs.getRootPath() != null) {
            roots.add(new File(configs.getRootPath()));
        } else {
            roots.add(Environment.getExternalStorageDirectory());
            File[] appDirs = getExternalFilesDirs(null);
            if (appDirs != null) {
                roots.addAll(Arrays.asList(appDirs));
            }
        }
        Set<String> seen = new HashSet<>();
        List<File> found = new ArrayList<>();
        for (File dir : roots) {
            collect(dir, 0, seen, found);
        }
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> names = new ArrayList<>();
        for (File f : found) {
            files.add(new MediaFile(f.getAbsolutePath(), typeOf(f.getName())));
            names.add(f.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, configs.isSingleChoiceMode()
                ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names));

        Set<String> selected = new HashSet<>();
        for (MediaFile m : configs.getSelectedMediaFiles()) {
            selected.add(m.getPath());
        }
        for (int i = 0; i < files.size(); i++) {
            if (selected.contains(files.get(i).getPath())) {
                listView.setItemChecked(i, true);
            }
        }
    }

    /**
     * The file list comes from walking folders directly, at most MAX_DEPTH levels deep, skipping
     * names that start with a dot and counting each canonical path once. The library reads its
     * files from MediaStore instead, so which files appear may differ.
     */
    private void collect(File dir, int depth, Set<String> seen, List<File> out) {
        if (dir == null || depth > MAX_DEPTH) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                collect(f, depth + 1, seen, out);
            } else if (wanted(f) && seen.add(canonical(f))) {
                out.add(f);
            }
        }
    }

    private boolean wanted(File f) {
        if (configs.isSkipZeroSizeFiles() && f.length() == 0) {
            return false;
        }
        switch (typeOf(f.getName())) {
            case MediaFile.TYPE_IMAGE:
                return configs.isShowImages();
            case MediaFile.TYPE_VIDEO:
                return configs.isShowVideos();
            case MediaFile.TYPE_AUDIO:
                return configs.isShowAudios();
            default:
                return configs.isShowFiles();
        }
    }

    private static String canonical(File f) {
        try {
            return f.getCanonicalPath();
        } catch (IOException e) {
            return f.getAbsolutePath();
        }
    }

    /**
     * The type is judged only from the extension after the last dot. A name with no dot uses the
     * whole name as its extension, so it falls to TYPE_FILE unless the name itself is a listed
     * extension.
     */
    private static int typeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (IMAGES.contains(ext)) {
            return MediaFile.TYPE_IMAGE;
        }
        if (VIDEOS.contains(ext)) {
            return MediaFile.TYPE_VIDEO;
        }
        if (AUDIOS.contains(ext)) {
            return MediaFile.TYPE_AUDIO;
        }
        return MediaFile.TYPE_FILE;
    }

    private void returnPicked() {
        ArrayList<MediaFile> picked = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (checked != null && checked.get(i)) {
                picked.add(files.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MEDIA_FILES, picked));
        finish();
    }
}
