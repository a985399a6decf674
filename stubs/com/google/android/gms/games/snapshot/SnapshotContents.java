/*
 * Stand-in for Google Play Games services' SnapshotContents (not served here): a saved game's
 * data.
 */
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {

    private byte[] content;

    public SnapshotContents(byte[] content) {
        this.content = content.clone();
    }

    SnapshotContents copy() {
        return new SnapshotContents(content);
    }

    public byte[] readFully() throws IOException {
        return content.clone();
    }

    public boolean writeBytes(byte[] content) {
        this.content = content.clone();
        return true;
    }
}
