// Stand-in for the jaiselrahman FilePicker's Configurations (not the real library): what
// FilePickerActivity lists (images, videos, audio, other files; the root folder; zero-size files)
// and how many may be picked, with the files ticked at the start. Built with Builder; Parcelable
// so it travels in an Intent. The capture flags are held only: this picker has no camera capture.
package com.jaiselrahman.filepicker.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaiselrahman.filepicker.model.MediaFile;

import java.util.ArrayList;

/**
 * Builder sets fields on one private instance and build returns that same instance, so setter
 * calls made after build still change it. The Parcel constructor reads the fields in the order
 * writeToParcel writes them, so a new field must go in at the same place in both.
 */
public class Configurations implements Parcelable {
    private boolean checkPermission;
    private boolean showImages = true;
    private boolean showVideos = true;
    private boolean showAudios;
    private boolean showFiles;
    private boolean singleChoiceMode;
    private boolean skipZeroSizeFiles;
    private boolean imageCapture;
    private boolean videoCapture;
    private int maxSelection = -1;
    private String rootPath;
    private ArrayList<MediaFile> selectedMediaFiles = new ArrayList<>();

    private Configurations() {
    }

    protected Configurations(Parcel in) {
        checkPermission = in.readInt() != 0;
        showImages = in.readInt() != 0;
        showVideos = in.readInt() != 0;
        showAudios = in.readInt() != 0;
        showFiles = in.readInt() != 0;
        singleChoiceMode = in.readInt() != 0;
        skipZeroSizeFiles = in.readInt() != 0;
        imageCapture = in.readInt() != 0;
        videoCapture = in.readInt() != 0;
        maxSelection = in.readInt();
        rootPath = in.readString();
        selectedMediaFiles = in.createTypedArrayList(MediaFile.CREATOR);
    }

    public boolean isCheckPermission() {
        return checkPermission;
    }

    public boolean isShowImages() {
        return showImages;
    }

    public boolean isShowVideos() {
        return showVideos;
    }

    public boolean isShowAudios() {
        return showAudios;
    }

    public boolean isShowFiles() {
        return showFiles;
    }

    public boolean isSingleChoiceMode() {
        return singleChoiceMode;
    }

    public boolean isSkipZeroSizeFiles() {
        return skipZeroSizeFiles;
    }

    /** The most files that may be ticked; -1 means no limit. */
    public int getMaxSelection() {
        return maxSelection;
    }

    /** The folder to list, or null for the device storage and the app's external files folders. */
    public String getRootPath() {
        return rootPath;
    }

    public ArrayList<MediaFile> getSelectedMediaFiles() {
        return selectedMediaFiles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(checkPermission ? 1 : 0);
        dest.writeInt(showImages ? 1 : 0);
        dest.writeInt(showVideos ? 1 : 0);
        dest.writeInt(showAudios ? 1 : 0);
        dest.writeInt(showFiles ? 1 : 0);
        dest.writeInt(singleChoiceMode ? 1 : 0);
        dest.writeInt(skipZeroSizeFiles ? 1 : 0);
        dest.writeInt(imageCapture ? 1 : 0);
        dest.writeInt(videoCapture ? 1 : 0);
        dest.writeInt(maxSelection);
        dest.writeString(rootPath);
        dest.writeTypedList(selectedMediaFiles);
    }

    public static final Creator<Configurations> CREATOR = new Creator<Configurations>() {
        @Override
        public Configurations createFromParcel(Parcel in) {
            return new Configurations(in);
        }

        @Override
        public Configurations[] newArray(int size) {
            return new Configurations[size];
        }
    };

    public static class Builder {
        private final Configurations c = new Configurations();

        public Builder setCheckPermission(boolean checkPermission) {
            c.checkPermission = checkPermission;
            return this;
        }

        public Builder setShowImages(boolean show) {
            c.showImages = show;
            return this;
        }

        public Builder setShowVideos(boolean show) {
            c.showVideos = show;
            return this;
        }

        public Builder setShowAudios(boolean show) {
            c.showAudios = show;
            return this;
        }

        public Builder setShowFiles(boolean show) {
            c.showFiles = show;
            return this;
        }

        public Builder setSingleChoiceMode(boolean single) {
            c.singleChoiceMode = single;
            return this;
        }

        public Builder setSkipZeroSizeFiles(boolean skip) {
            c.skipZeroSizeFiles = skip;
            return this;
        }

        public Builder enableImageCapture(boolean enable) {
            c.imageCapture = enable;
            return this;
        }

        public Builder enableVideoCapture(boolean enable) {
            c.videoCapture = enable;
            return this;
        }

        public Builder setMaxSelection(int max) {
            c.maxSelection = max;
            return this;
        }

        public Builder setRootPath(String rootPath) {
            c.rootPath = rootPath;
            return this;
        }

        public Builder setSelectedMediaFiles(ArrayList<MediaFile> files) {
            c.selectedMediaFiles = files != null ? new ArrayList<>(files) : new ArrayList<>();
            return this;
        }

        /** Ticks this one file at the start; null ticks none. */
        public Builder setSelectedMediaFile(MediaFile file) {
            c.selectedMediaFiles = new ArrayList<>();
            if (file != null) {
                c.selectedMediaFiles.add(file);
            }
            return this;
        }

        public Configurations build() {
            return c;
        }
    }
}
