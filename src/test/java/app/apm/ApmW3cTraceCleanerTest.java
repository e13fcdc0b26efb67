/*
 * Creates the main and dangling APM network-log tables in one in-memory database, each holding the
 * same four rows. It runs ApmW3cTraceCleaner in several modes through a ModuleHost, which is given
 * an ActionDispatcher for the main table and a dangling holder. It then counts which rows each
 * mode deletes and which W3C trace columns it sets to null.
 */
package app.apm;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import apmnetwork.ActionDispatcher;
import app.worker.ModuleHost;
import danglinglog.DanglingDatabaseHolder;
import dbholder.DatabaseHolder;
import dbwrapper.Database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApmW3cTraceCleanerTest {
    /**
     * Index 0 is the main table and index 1 the dangling one; both get identical rows.
     */
    private static final String[] TABLES = {"apm_network_log", "dangling_apm_network_log"};
    private SQLiteDatabase db;
    private DatabaseHolder holder;

    @Before
    public void createTables() {
        db = SQLiteDatabase.create(null);
        for (String table : TABLES) {
            db.execSQL("create table " + table + " (response_code integer, grpc_method_name text,"
                    + " error_message text, generated_w3c_trace_id text, captured_w3c_trace_id text,"
                    + " is_w3c_trace_id_captured integer, w3c_trace_id_pid integer, w3c_trace_id_timestamp integer)");
            // Four rows: an empty response with no gRPC method or error, an empty response with a
            // gRPC method, an empty response with an error message, and a 200 response; every row
            // carries the same trace values.
            db.execSQL("insert into " + table + " values (0, null, null, 'g', 'c', 1, 7, 9),"
                    + " (0, 'svc/m', null, 'g', 'c', 1, 7, 9), (0, null, 'timeout', 'g', 'c', 1, 7, 9),"
                    + " (200, null, null, 'g', 'c', 1, 7, 9)");
        }
        // One holder backs both the main dispatcher and the dangling holder, since both tables sit
        // in the same database.
        holder = new DatabaseHolder(new Database(db));
    }

    private long count(String table, String where) {
        return DatabaseUtils.longForQuery(db, "select count(*) from " + table + " where " + where, null);
    }

    /**
     * Passing null as the main holder leaves the main table with no holder while the dangling
     * table keeps one.
     */
    private void run(DatabaseHolder main, int mode) {
        new ApmW3cTraceCleaner(new ModuleHost(new ActionDispatcher(main), new DanglingDatabaseHolder(holder)), mode).run();
    }

    @Test
    public void dropsEmptyResponsesThenGrpcCalls() {
        run(holder, 0);
        assertEquals(3, count(TABLES[0], "1"));
        // Mode 0 removes only the plain empty response from the main table, so the gRPC row
        // survives.
        assertEquals(1, count(TABLES[0], "grpc_method_name is not null"));
        // The dangling table drops empty responses whatever their gRPC method.
        assertEquals(2, count(TABLES[1], "1"));

        run(holder, 2);
        assertEquals(2, count(TABLES[0], "1"));
        // Mode 2 then removes the empty gRPC row too, leaving the error row and the 200 row.
        assertEquals(0, count(TABLES[0], "grpc_method_name is not null"));
    }

    @Test
    public void clearsTraceColumnsOfTablesThatHaveAHolder() {
        run(holder, 1);
        assertEquals(0, count(TABLES[1], "generated_w3c_trace_id is not null"));
        // Mode 1 nulls only the generated trace id, leaving the captured id on all four rows.
        assertEquals(4, count(TABLES[1], "captured_w3c_trace_id is not null"));

        run(null, 4);
        // With no main holder, mode 4 leaves every main row's captured id and pid in place.
        assertEquals(4, count(TABLES[0], "captured_w3c_trace_id is not null and w3c_trace_id_pid is not null"));
        assertEquals(4, count(TABLES[1], "captured_w3c_trace_id is null and is_w3c_trace_id_captured is null"
                + " and w3c_trace_id_pid is null and w3c_trace_id_timestamp is null"));
    }
}
