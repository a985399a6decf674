/*
 * Stand-in for Google Play Games services' SnapshotMetadata (not served here): what is known of a
 * saved game besides its data. The Saved Games screen hands it back in its result.
 */
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class SnapshotMetadata implements Parcelable {

    private final String uniqueName;
    private final long lastModifiedTimestamp;
    private String description;
    private long playedTime;
    private long progressValue;
    private Bitmap coverImage;

    public SnapshotMetadata(String uniqueName, long lastModifiedTimestamp) {
        this.uniqueName = uniqueName;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    /**
     * The metadata of a commit at the given time: this one with the change's values over it.
     */
    SnapshotMetadata changedBy(SnapshotMetadataChange change, long timestamp) {
        SnapshotMetadata changed = new SnapshotMetadata(uniqueName, timestamp);
        changed.description = change.description != null ? change.description : description;
        changed.playedTime = change.playedTimeMillis != null ? change.playedTimeMillis : playedTime;
        changed.progressValue = change.progressValue != null ? change.progressValue : progressValue;
        changed.coverImage = change.coverImage != null ? change.coverImage : coverImage;
        return changed;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }

    @Override
    public String toString() {
        return uniqueName + " (description: " + description + ", played: " + playedTime + " ms, progress: "
                + progressValue + (coverImage != null ? ", with a cover image" : "") + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueName);
        dest.writeLong(lastModifiedTimestamp);
    }
}
