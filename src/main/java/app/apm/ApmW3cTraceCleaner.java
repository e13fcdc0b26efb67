/*
 * Runs one of five cleanup jobs on the stored network logs, chosen by the index given to the
 * constructor. Each job runs on apm_network_log through the holder in host.first, then on
 * dangling_apm_network_log through the holder in host.second. A table is skipped when its holder
 * is null. Cases 0 and 2 delete rows. Cases 1 and 3 and the default set W3C trace columns to NULL
 * on every row. In the update jobs a failure on the first table is reported and the second table
 * is still updated. In the delete jobs an exception from the first table leaves run() before the
 * second table is touched.
 */
package app.apm;

import diagnostics.ViewInflater;

import android.content.ContentValues;

import apmnetwork.ActionDispatcher;

import app.worker.ModuleHost;

import dbholder.DatabaseHolder;

import dbwrapper.Database;

import danglinglog.DanglingDatabaseHolder;

public final class ApmW3cTraceCleaner implements Runnable {
    /**
     * Selects the branch in run(): 0, 1, 2 and 3 each have their own job, and any other value,
     * such as 4 or -1, takes the default branch.
     */
    public final int switching_field;
    /**
     * run() casts first to ActionDispatcher and second to DanglingDatabaseHolder, so a host built
     * with other types fails with ClassCastException on the first cast.
     */
    public final ModuleHost host;

    public ApmW3cTraceCleaner(ModuleHost moduleHost, int i) {
        this.switching_field = i;
        this.host = moduleHost;
    }

    @Override
    public final void run() {
        Database database;
        DatabaseHolder databaseHolder;
        switch (this.switching_field) {
            case 0:
                // Case 0 removes rows with response_code 0 and no error message from both tables.
                DatabaseHolder databaseHolder2 = (DatabaseHolder) ((ActionDispatcher) this.host.first).databaseHolder;
                if (databaseHolder2 != null) {
                    Database db_ = databaseHolder2.getDatabase();
                    // On the main table a row with a gRPC method name is kept even when its code
                    // is 0. The dangling-table query below has no gRPC condition.
                    db_.execSQL("delete from apm_network_log where response_code = 0 and grpc_method_name is NULL and error_message is NULL");
                    synchronized (db_) {
                    }
                }
                databaseHolder = ((DanglingDatabaseHolder) this.host.second).databaseHolder;
                if (databaseHolder != null) {
                    Database db_ = databaseHolder.getDatabase();
                    db_.execSQL("delete from dangling_apm_network_log where response_code = 0 and error_message is NULL");
                    synchronized (db_) {
                    }
                }
                return;
            case 1:
                DatabaseHolder databaseHolder3 = (DatabaseHolder) ((ActionDispatcher) this.host.first).databaseHolder;
                if (databaseHolder3 != null) {
                    Database db_ = databaseHolder3.getDatabase();
                    // A single ContentValues with one NULL entry, combined with a null where
                    // clause, rewrites that one column on every row of the table.
                    ContentValues contentValues = new ContentValues();
                    contentValues.putNull("generated_w3c_trace_id");
                    try {
                        db_.update("apm_network_log", contentValues, null, null);
                    } catch (Throwable th) {
                        // Catching Throwable here keeps a failure on the main table from stopping
                        // the dangling-table update that follows.
                        ViewInflater.reportError(th, new StringBuilder("Error occurred while clearing generated w3c external trace id From APMNetworkLog table: "), th, 0);
                    }
                }
                databaseHolder = ((DanglingDatabaseHolder) this.host.second).databaseHolder;
                if (databaseHolder != null) {
                    Database db_ = databaseHolder.getDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.putNull("generated_w3c_trace_id");
                    try {
                        db_.update("dangling_apm_network_log", contentValues, null, null);
                    } catch (Throwable th) {
                        ViewInflater.reportError(th, new StringBuilder("Error occurred while clearing generated w3c external trace id From DanglingAPMNetworkLog table: "), th, 0);
                    }
                }
                return;
            // Case 2 deletes every row that has a gRPC method name. Unlike the other cases, it
            // also skips a table whose holder returns a null Database.
            case 2:
                DatabaseHolder databaseHolder4 = (DatabaseHolder) ((ActionDispatcher) this.host.first).databaseHolder;
                if (databaseHolder4 != null && (database = databaseHolder4.getDatabase()) != null) {
                    database.delete("apm_network_log", "grpc_method_name IS NOT NULL", null);
                    synchronized (database) {
                    }
                }
                databaseHolder = ((DanglingDatabaseHolder) this.host.second).databaseHolder;
                if (databaseHolder != null && (database = databaseHolder.getDatabase()) != null) {
                    database.delete("dangling_apm_network_log", "grpc_method_name IS NOT NULL", null);
                    synchronized (database) {
                    }
                }
                return;
            case 3:
                // Case 3 works like case 1, but clears captured_w3c_trace_id instead of the
                // generated id.
                DatabaseHolder databaseHolder5 = (DatabaseHolder) ((ActionDispatcher) this.host.first).databaseHolder;
                if (databaseHolder5 != null) {
                    Database db_ = databaseHolder5.getDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.putNull("captured_w3c_trace_id");
                    try {
                        db_.update("apm_network_log", contentValues, null, null);
                    } catch (Throwable th) {
                        ViewInflater.reportError(th, new StringBuilder("Error occurred while clearing generated captured w3c external trace id From APMNetworkLog table: "), th, 0);
                    }
                }
                DatabaseHolder databaseHolder6 = ((DanglingDatabaseHolder) this.host.second).databaseHolder;
                if (databaseHolder6 != null) {
                    Database db_ = databaseHolder6.getDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.putNull("captured_w3c_trace_id");
                    try {
                        db_.update("dangling_apm_network_log", contentValues, null, null);
                    } catch (Throwable th) {
                        ViewInflater.reportError(th, new StringBuilder("Error occurred while clearing generated captured w3c external trace id From DanglingAPMNetworkLog table: "), th, 0);
                    }
                }
                return;
            default:
                // The default branch resets all five W3C columns at once: the captured flag,
                // process id, timestamp, and generated and captured trace ids.
                DatabaseHolder databaseHolder7 = (DatabaseHolder) ((ActionDispatcher) this.host.first).databaseHolder;
                if (databaseHolder7 != null) {
                    Database db_ = databaseHolder7.getDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.putNull("is_w3c_trace_id_captured");
                    contentValues.putNull("w3c_trace_id_pid");
                    contentValues.putNull("w3c_trace_id_timestamp");
                    contentValues.putNull("generated_w3c_trace_id");
                    contentValues.putNull("captured_w3c_trace_id");
                    try {
                        db_.update("apm_network_log", contentValues, null, null);
                    } catch (Throwable th) {
                        ViewInflater.reportError(th, new StringBuilder("Error occurred while clearing w3c external trace data From APMNetworkLog table: "), th, 0);
                    }
                }
                DatabaseHolder databaseHolder8 = ((DanglingDatabaseHolder) this.host.second).databaseHolder;
                if (databaseHolder8 != null) {
                    Database db_ = databaseHolder8.getDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.putNull("is_w3c_trace_id_captured");
                    contentValues.putNull("w3c_trace_id_pid");
                    contentValues.putNull("w3c_trace_id_timestamp");
                    contentValues.putNull("generated_w3c_trace_id");
                    contentValues.putNull("captured_w3c_trace_id");
                    try {
                        db_.update("dangling_apm_network_log", contentValues, null, null);
                    } catch (Throwable th) {
                        ViewInflater.reportError(th, new StringBuilder("Error occurred while clearing w3c external trace data From DanglingAPMNetworkLog table: "), th, 0);
                    }
                }
        }
    }
}
