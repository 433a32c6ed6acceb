// Stand-in for the jaiselrahman FilePicker's MediaFile (not the real library): one file picked in
// FilePickerActivity, with its path and media type; Parcelable so it travels in an Intent.
package com.jaiselrahman.filepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaFile implements Parcelable {
    public static final int TYPE_FILE = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    private final String path;
    private final int mediaType;

    public MediaFile(String path, int mediaType) {
        this.path = path;
        this.mediaType = mediaType;
    }

    protected MediaFile(Parcel in) {
        path = in.readString();
        mediaType = in.readInt();
    }

    public String getPath() {
        return path;
    }

    /** One of TYPE_FILE, TYPE_IMAGE, TYPE_AUDIO, TYPE_VIDEO. */
    public int getMediaType() {
        return mediaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(mediaType);
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            return new MediaFile(in);
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };
}
