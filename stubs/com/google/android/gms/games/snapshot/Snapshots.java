/*
 * Stand-in for Google Play Games services' Snapshots (not served here): saved games, kept in
 * memory for the process. Opening finds a saved game by name, or makes a new one when asked to;
 * a commit stores its data and metadata. An opened saved game stays open until it is committed
 * or discarded, and another open of it fails meanwhile.
 */
package com.google.android.gms.games.snapshot;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.HashSet;

public class Snapshots {

    /** The status of an open that found no saved game of that name. */
    public static final int STATUS_SNAPSHOT_NOT_FOUND = 4000;

    /** The status of an open of a saved game that is open already (this stand-in's own code). */
    public static final int STATUS_SNAPSHOT_ALREADY_OPEN = 4010;

    public static class OpenSnapshotResult implements Result {

        private final Status status;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;
        private final String conflictId;

        public OpenSnapshotResult(int statusCode, Snapshot snapshot, Snapshot conflictingSnapshot, String conflictId) {
            this.status = new Status(statusCode);
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
            this.conflictId = conflictId;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }
    }

    public static class CommitSnapshotResult implements Result {

        private final Status status;

        CommitSnapshotResult(int statusCode) {
            status = new Status(statusCode);
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    private final HashMap<String, Snapshot> savedGames = new HashMap<String, Snapshot>();
    private final HashSet<String> open = new HashSet<String>();

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient apiClient, final String fileName, final boolean createIfNotFound) {
        return new PendingResult<OpenSnapshotResult>(() -> {
            synchronized (savedGames) {
                if (open.contains(fileName)) {
                    return new OpenSnapshotResult(STATUS_SNAPSHOT_ALREADY_OPEN, null, null, null);
                }
                Snapshot saved = savedGames.get(fileName);
                if (saved == null && !createIfNotFound) {
                    return new OpenSnapshotResult(STATUS_SNAPSHOT_NOT_FOUND, null, null, null);
                }
                open.add(fileName);
                if (saved != null) {
                    return opened(saved.getMetadata(), saved.getSnapshotContents());
                }
                return opened(new SnapshotMetadata(fileName, System.currentTimeMillis()), new SnapshotContents(new byte[0]));
            }
        });
    }

    public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient apiClient, final Snapshot snapshot,
                                                              final SnapshotMetadataChange metadataChange) {
        return new PendingResult<CommitSnapshotResult>(() -> {
            store(snapshot.getMetadata().changedBy(metadataChange, System.currentTimeMillis()), snapshot.getSnapshotContents());
            discardAndClose(apiClient, snapshot);
            return new CommitSnapshotResult(0);
        });
    }

    public void discardAndClose(GoogleApiClient apiClient, Snapshot snapshot) {
        synchronized (savedGames) {
            open.remove(snapshot.getMetadata().getUniqueName());
        }
    }

    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient apiClient, String conflictId, final Snapshot snapshot) {
        return new PendingResult<OpenSnapshotResult>(() -> {
            store(snapshot.getMetadata(), snapshot.getSnapshotContents());
            return opened(snapshot.getMetadata(), snapshot.getSnapshotContents());
        });
    }

    public Intent getSelectSnapshotIntent(GoogleApiClient apiClient, String title, boolean allowAddButton,
                                          boolean allowDelete, int maxSnapshots) {
        return new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT")
                .putExtra("title", title)
                .putExtra("allowAddButton", allowAddButton)
                .putExtra("allowDelete", allowDelete)
                .putExtra("maxSnapshots", maxSnapshots);
    }

    /**
     * An opened saved game has contents of its own, so that what is written to it is kept only by
     * a commit, and a commit keeps a copy of its own.
     */
    private static OpenSnapshotResult opened(SnapshotMetadata metadata, SnapshotContents contents) {
        return new OpenSnapshotResult(0, new Snapshot(metadata, contents.copy()), null, null);
    }

    private void store(SnapshotMetadata metadata, SnapshotContents contents) {
        synchronized (savedGames) {
            savedGames.put(metadata.getUniqueName(), new Snapshot(metadata, contents.copy()));
        }
        Log.i("Snapshots", "Saved game committed: " + metadata);
    }
}
