/*
 * Stand-in for Google Play Games services' SnapshotMetadataChange (not served here): the values
 * that a commit sets in a saved game's metadata; what is not set stays as it was.
 */
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public class SnapshotMetadataChange {

    final String description;
    final Long playedTimeMillis;
    final Long progressValue;
    final Bitmap coverImage;

    private SnapshotMetadataChange(Builder builder) {
        description = builder.description;
        playedTimeMillis = builder.playedTimeMillis;
        progressValue = builder.progressValue;
        coverImage = builder.coverImage;
    }

    public static final class Builder {

        private String description;
        private Long playedTimeMillis;
        private Long progressValue;
        private Bitmap coverImage;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setPlayedTimeMillis(long playedTimeMillis) {
            this.playedTimeMillis = playedTimeMillis;
            return this;
        }

        public Builder setProgressValue(long progressValue) {
            this.progressValue = progressValue;
            return this;
        }

        public Builder setCoverImage(Bitmap coverImage) {
            this.coverImage = coverImage;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(this);
        }
    }
}
