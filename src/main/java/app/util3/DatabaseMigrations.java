/*
 * Upgrades an on-device SQLite schema from a stored start version to the newest layout this class
 * knows, one numbered step at a time. The switch-based methods pick, from startVersion, a list of
 * Migration objects and run it in order, or run inline SQL when the start version equals the
 * method's own step. From migrateToV35 on, the methods form an if-chain: each first calls the
 * method for the step before it and then adds its own statements, so the innermost, oldest work
 * runs first. Any start version a method has no branch for goes to fallbackDestructiveMigration,
 * which hands the database to ResetMigrations. The last two methods and the mediaProjectionIntent
 * field answer media-projection questions from the SDK level and a runtime permission and do not
 * touch the database.
 */
package app.util3;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.io.File;
import java.util.Arrays;

import app.core3.ActivityProvider;
import app.dbutil.SchemaInspector;
import app.util2.CoreSettings;
import app.migration.Migration;
import app.storage2.SessionSchema;
import app.reports.ReportMigrations;
import app.reset.ResetMigrations;
import app.schema.SchemaMigrations;
import app.schema.SchemaPatches;
import app.sessions.SessionMigrations;
import app.spans.SpanMigrations;
import app.sql.SqlBatch;
import app.storage.CrashReporter;
import app.storage.StorageUtils;
import app.tables.TableMigrations;
import app.text.MessageFormatter;
import app.traces.TraceMigrations;

/**
 * Step-by-step schema migrations. Each method brings the database up from the given start version,
 * running the earlier steps first, and falls back to a destructive migration for unknown versions.
 */
public abstract class DatabaseMigrations {
   public static int databaseVersion;

   /**
    * Null until some caller assigns it. isLegacyMediaProjectionRequired returns true only while
    * this holds a non-null Intent, so setting it back to null turns that answer off whatever the
    * SDK level.
    */
   public static Intent mediaProjectionIntent;

   /**
    * Brings a database at version 12, 14 or 15 up to 15 by choosing, from startVersion, the tail
    * of one fixed three-entry sequence: 12 runs all three, 14 skips SchemaMigrations(23), and 15
    * runs nothing. Every later switch method starts its lists with these same entries and appends
    * its own, so a change to an entry here has to be copied into each later list as well.
    * targetVersion is read only when the default branch passes it on to the fallback.
    */
   public static void applyCohortsFrom12To15Base(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      // There are no cases for 13 or 16, so those start versions go to the default branch. The
      // same holds for every switch method in this class.
      switch (startVersion) {
         // Each case's list is the next case's list with one more entry in front. Example: 12 gets
         // SchemaMigrations, SchemaPatches and ReportMigrations, and 14 starts one entry later
         // with SchemaPatches.
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23)
            };
            break;
         case 15:
            // Nothing to change from this version
            return;
         default:
            // An unlisted start version, such as 13 or anything above 15, never reaches the loop
            // below, because the method returns right after the fallback.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // Entries run strictly in array order on the same db handle. If one migrate call throws, the
      // exception leaves this method and the entries after it are not run.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Same shape as applyCohortsFrom12To15Base, with SessionSchema(23) appended to each list and
    * new cases for 15 and 17. Example: a database at 14 runs SchemaPatches(23),
    * ReportMigrations(23) and then SessionSchema(23), three entries in all. The case lists keep
    * the rule that each one equals the next case's list with one entry added in front.
    */
   public static void applyCohortsFrom12To17(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23)
            };
            break;
         // Start 15 now has work, unlike in applyCohortsFrom12To15Base, where it returned at once.
         // ReportMigrations(23) and then SessionSchema(23) run here.
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23)
            };
            break;
         case 17:
            // Start 17 runs SessionSchema(23) directly, without building an array, and returns
            // before reaching the loop.
            new SessionSchema(23).migrate(db);
            return;
         default:
            // A database at 13, at 16 or past 17 is not migrated step by step here. It goes to the
            // fallback together with targetVersion, which serves only as part of the message
            // there.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // The Migration instances are created fresh on each call and dropped after the loop. Nothing
      // in this class records which of them have already run, so calling the method twice with the
      // same startVersion runs the same list twice.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Adds SessionMigrations(23) after SessionSchema(23) in every list and adds a case for 18.
    * Unlike the cases below it, the case for 18 uses no Migration object: it rebuilds
    * session_table with inline SQL. Example: start 15 runs ReportMigrations(23), SessionSchema(23)
    * and SessionMigrations(23).
    */
   public static void applyCohortsAndSessionRebuild18(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23)
            };
            break;
         // Start 17 now runs two entries, SessionSchema(23) and then SessionMigrations(23), where
         // the previous method ran SessionSchema(23) alone.
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23)
            };
            break;
         case 18:
            // Rebuilds session_table by creating session_table_temp with 18 fixed columns, copying
            // them across, dropping the old table and renaming the copy. The INSERT has no column
            // list, so it depends on the SELECT naming columns in the same order as the CREATE,
            // and any session_table column outside the list is not carried over. The drop must
            // follow the copy, or the rows would be gone before being read, and the rename must
            // follow the drop, since renaming onto a name still in use fails.
            SqlBatch.execute(db,
               "CREATE TABLE IF NOT EXISTS session_table_temp ( session_id TEXT,started_at INTEGER,duration INTEGER,user_events TEXT,user_attributes TEXT,user_events_keys TEXT,user_attributes_keys TEXT,user_email TEXT,uuid TEXT,user_name TEXT,os TEXT,app_token TEXT,device TEXT,sdk_version TEXT,app_version TEXT,crash_reporting_enabled INTEGER,users_page_enabled INTEGER,sync_status INTEGER )",
               "INSERT INTO session_table_temp SELECT session_id,started_at,duration,user_events,user_attributes,user_events_keys,user_attributes_keys,user_email,uuid,user_name,os,app_token,device,sdk_version,app_version,crash_reporting_enabled,users_page_enabled,sync_status FROM session_table",
               "DROP TABLE IF EXISTS session_table", "ALTER TABLE session_table_temp RENAME TO session_table");
            return;
         default:
            // Any other start version reaches the fallback. This method gives the destructive path
            // no special handling beyond passing both version numbers on.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // This loop is reached only from the array cases. Case 18 and the default return before it,
      // so they never touch the Migration list.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Appends TableMigrations(23) to each list and adds cases for 18 and 19. Start 18 now goes
    * through SessionMigrations(23) and TableMigrations(23) rather than the inline rebuild. Start
    * 19 runs the same four session_table statements that case 18 runs in
    * applyCohortsAndSessionRebuild18.
    */
   public static void applyCohortsAndSessionRebuild19(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23)
            };
            break;
         // Start 18 gets a two-entry list here, so the inline SQL of the previous method's case 18
         // is not what runs for a database at 18 when this method is the entry point.
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23)
            };
            break;
         case 19:
            // A database at 19 runs only these four statements, in the order written, and returns
            // without building a Migration list. The copy-drop-rename order has the same reasons
            // as in the rebuild for 18: copy before drop, drop before rename.
            SqlBatch.execute(db,
               "CREATE TABLE IF NOT EXISTS session_table_temp ( session_id TEXT,started_at INTEGER,duration INTEGER,user_events TEXT,user_attributes TEXT,user_events_keys TEXT,user_attributes_keys TEXT,user_email TEXT,uuid TEXT,user_name TEXT,os TEXT,app_token TEXT,device TEXT,sdk_version TEXT,app_version TEXT,crash_reporting_enabled INTEGER,users_page_enabled INTEGER,sync_status INTEGER )",
               "INSERT INTO session_table_temp SELECT session_id,started_at,duration,user_events,user_attributes,user_events_keys,user_attributes_keys,user_email,uuid,user_name,os,app_token,device,sdk_version,app_version,crash_reporting_enabled,users_page_enabled,sync_status FROM session_table",
               "DROP TABLE IF EXISTS session_table", "ALTER TABLE session_table_temp RENAME TO session_table");
            return;
         default:
            // Start versions outside 12, 14, 15 and 17 to 19 are reset rather than stepped.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // Each list is run in full or stops at the first failing entry. No catch here turns a failed
      // step into the fallback.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Appends CoreSettings(23) to every list and adds a case for 20. That case is the only branch
    * in this class that removes files from storage as well as rows from tables.
    */
   public static void applyCohortsAndClear20(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23)
            };
            break;
         // Start 18 now runs three entries, SessionMigrations(23), TableMigrations(23) and
         // CoreSettings(23), each list keeping its order from the earlier methods with the new
         // entry at the end.
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23)
            };
            break;
         case 19:
            migrations = new Migration[]{
               new TableMigrations(23),
               new CoreSettings(23)
            };
            break;
         case 20:
            com.bumptech.glide.e_2.q("IBG-Core", "migration 20_21");
            // When ActivityProvider has no Context, the step returns before anything is deleted,
            // so both tables and the attachment files stay as they were and no error is raised.
            if (ActivityProvider.getContext() == null) {
               return;
            }
            com.bumptech.glide.e_2.q("IBG-Core", "clearBugsAndCrashesTables");
            // Rows are deleted from both tables before the directory is looked up. If the
            // directory lookup below returns null, the tables are already empty while any files on
            // storage stay.
            db.execSQL("DELETE FROM crashes_table");
            db.execSQL("DELETE FROM bugs_table");
            // The Context is fetched again here instead of being reused from the null check above,
            // and only this second value is passed to StorageUtils.getExternalDir.
            Context context = ActivityProvider.getContext();
            com.bumptech.glide.e_2.q("IBG-Core", "clearInstabugAttachmentDirectory started");
            File attachmentDirectory = StorageUtils.getExternalDir(context);
            // A null directory ends the step quietly. Otherwise the whole tree under it is removed
            // with StorageUtils.deleteRecursively.
            if (attachmentDirectory == null) {
               return;
            }
            StorageUtils.deleteRecursively(attachmentDirectory);
            com.bumptech.glide.e_2.q("IBG-Core", "clearInstabugAttachmentDirectory finished");
            return;
         default:
            // An unknown start version is reset instead of cleared. The row and file deletion
            // above belongs only to start 20.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // For starts below 20 the loop runs and the inline clearing of case 20 does not, so those
      // databases keep their crash and bug rows as far as this method's own code goes.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Appends TraceMigrations(23) to every list and adds a case for 21. Start 20 now goes through
    * the list, CoreSettings(23) and then TraceMigrations(23), rather than through the inline
    * clearing in applyCohortsAndClear20.
    */
   public static void applyCohortsAndCreateAnrsTable21(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23)
            };
            break;
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23)
            };
            break;
         case 19:
            migrations = new Migration[]{
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23)
            };
            break;
         // Start 20 runs two Migration entries here and performs no DELETE or file removal in this
         // method's own code.
         case 20:
            migrations = new Migration[]{
               new CoreSettings(23),
               new TraceMigrations(23)
            };
            break;
         case 21:
            // Creates anrs_table with its full column set, including anr_version, early_anr and
            // uuid. IF NOT EXISTS makes the statement do nothing when a table of that name already
            // exists, and in that case no missing columns are added to it.
            db.execSQL("CREATE TABLE IF NOT EXISTS anrs_table ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\", anr_version TEXT DEFAULT \"v1\" ,early_anr BOOLEAN DEFAULT 0,uuid TEXT DEFAULT NULL)");
            return;
         default:
            // Start versions above 21, and 13 or 16, reach the fallback.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // The loop is shared by every array case, so a new case only needs to assign migrations and
      // break to reach it.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Appends SpanMigrations(23) to every list and adds a case for 22 that rebuilds surveys_table.
    * Example: start 21 runs TraceMigrations(23) and SpanMigrations(23).
    */
   public static void applyCohortsAndRebuildSurveys22(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23)
            };
            break;
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23)
            };
            break;
         case 19:
            migrations = new Migration[]{
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23)
            };
            break;
         case 20:
            migrations = new Migration[]{
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23)
            };
            break;
         case 21:
            migrations = new Migration[]{
               new TraceMigrations(23),
               new SpanMigrations(23)
            };
            break;
         case 22:
            // Rebuilds surveys_table through surveys_table_temp. The INSERT names its target
            // columns, so in_app_rating, absent from both lists, takes its DEFAULT 0 in each
            // copied row, and listing supportedLocales before currentLocale does not mix them up
            // because target and source lists use the same order. survey_id is the INTEGER PRIMARY
            // KEY of the new table, so two source rows sharing a survey_id make the INSERT fail
            // with a constraint error, while a NULL survey_id is given a new rowid by SQLite.
            SqlBatch.execute(db,
               "CREATE TABLE IF NOT EXISTS surveys_table_temp ( survey_id INTEGER PRIMARY KEY,survey_type INTEGER,in_app_rating INTEGER DEFAULT 0 ,survey_title TEXT,survey_token TEXT,conditions_operator TEXT,answered INTEGER,dismissed_at INTEGER,shown_at INTEGER,isCancelled INTEGER,attemptCount INTEGER,eventIndex INTEGER,shouldShowAgain INTEGER,paused INTEGER,sessionCounter INTEGER,questions TEXT,thanks_list TEXT,targetAudiences TEXT,customAttributes TEXT,userEvents TEXT,surveyState TEXT,surveyTargeting TEXT,surveyTriggerEvent TEXT,isLocalized BOOLEAN,currentLocale TEXT,supportedLocales TEXT)",
               "INSERT INTO surveys_table_temp(survey_id,survey_type,survey_title,survey_token,conditions_operator,answered,dismissed_at,shown_at,isCancelled,attemptCount,eventIndex,shouldShowAgain,paused,sessionCounter,questions,thanks_list,targetAudiences,customAttributes,userEvents,surveyState,surveyTargeting,surveyTriggerEvent,isLocalized,supportedLocales,currentLocale) SELECT survey_id,survey_type,survey_title,survey_token,conditions_operator,answered,dismissed_at,shown_at,isCancelled,attemptCount,eventIndex,shouldShowAgain,paused,sessionCounter,questions,thanks_list,targetAudiences,customAttributes,userEvents,surveyState,surveyTargeting,surveyTriggerEvent,isLocalized,supportedLocales,currentLocale FROM surveys_table",
               "DROP TABLE IF EXISTS surveys_table", "ALTER TABLE surveys_table_temp RENAME TO surveys_table");
            return;
         default:
            // Any start version outside the listed cases is reset; this rebuild runs only for a
            // database at exactly 22.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // Surveys are not rebuilt on the list path; for starts below 22 only the Migration entries
      // run.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Appends ResetMigrations(23) to every list, ending the run of entries built with 23, and adds
    * a case for 23 that creates experiments_table. Example: start 22 runs SpanMigrations(23) and
    * then ResetMigrations(23).
    */
   public static void applyCohortsAndCreateExperiments23(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23)
            };
            break;
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23)
            };
            break;
         case 19:
            migrations = new Migration[]{
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23)
            };
            break;
         case 20:
            migrations = new Migration[]{
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23)
            };
            break;
         case 21:
            migrations = new Migration[]{
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23)
            };
            break;
         case 22:
            migrations = new Migration[]{
               new SpanMigrations(23),
               new ResetMigrations(23)
            };
            break;
         case 23:
            // AUTOINCREMENT makes SQLite keep a high-water mark in sqlite_sequence, so an
            // experiment_id value is not handed out again even after its row is deleted. IF NOT
            // EXISTS leaves an existing table and its rows as they are.
            db.execSQL("CREATE TABLE IF NOT EXISTS experiments_table ( experiment_id INTEGER PRIMARY KEY AUTOINCREMENT,experiment TEXT)");
            return;
         default:
            // A database at 13, at 16 or past 23 is reset rather than given experiments_table.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // Starts below 23 reach this loop, and the inline CREATE for experiments_table does not run
      // for them here.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * From this method on, the lists continue with a second series of the same Migration classes
    * built with 24 instead of 23, starting with SchemaMigrations(24) appended here. A case for 24
    * adds a session column and rebuilds anrs_table. Example: start 23 runs ResetMigrations(23) and
    * then SchemaMigrations(24).
    */
   public static void applyCohortsAndRebuildAnrs24(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24)
            };
            break;
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24)
            };
            break;
         case 19:
            migrations = new Migration[]{
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24)
            };
            break;
         case 20:
            migrations = new Migration[]{
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24)
            };
            break;
         case 21:
            migrations = new Migration[]{
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24)
            };
            break;
         case 22:
            migrations = new Migration[]{
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24)
            };
            break;
         case 23:
            migrations = new Migration[]{
               new ResetMigrations(23),
               new SchemaMigrations(24)
            };
            break;
         case 24:
            // Adds production_usage to session_table, then rebuilds anrs_table with seven columns.
            // The six named in the INSERT are copied, long_message takes its declared default, and
            // any other column of the old anrs_table is not carried over. The rename comes after
            // the DROP so that the name anrs_table is free when the copy takes it.
            SqlBatch.execute(db, "Alter TABLE session_table ADD COLUMN production_usage TEXT",
               "CREATE TABLE IF NOT EXISTS anrs_table_temp ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\")",
               "INSERT INTO anrs_table_temp(anr_id,anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token,state) SELECT anr_id,anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token,state FROM anrs_table",
               "DROP TABLE IF EXISTS anrs_table");
            // The rename is a separate execSQL after the batch call, so it is issued only once
            // SqlBatch.execute has returned.
            db.execSQL("ALTER TABLE anrs_table_temp RENAME TO anrs_table");
            return;
         default:
            // A start version without a case here is reset, including 25 and above.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // For starts 12 to 23 only the Migration list runs, so the production_usage column and
      // anrs_table rebuild above come only from case 24.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Continues the chain after applyCohortsAndRebuildAnrs24, although its name carries no version.
    * Every list gains SchemaPatches(24), and a case for 25 creates ndk_crashes_table. Example:
    * start 24 runs SchemaMigrations(24) and then SchemaPatches(24).
    */
   public static void applyCohortsFrom12(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24)
            };
            break;
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24)
            };
            break;
         case 19:
            migrations = new Migration[]{
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24)
            };
            break;
         case 20:
            migrations = new Migration[]{
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24)
            };
            break;
         case 21:
            migrations = new Migration[]{
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24)
            };
            break;
         case 22:
            migrations = new Migration[]{
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24)
            };
            break;
         case 23:
            migrations = new Migration[]{
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24)
            };
            break;
         // Start 24 now runs a two-entry list rather than the inline anrs_table rebuild of the
         // previous method.
         case 24:
            migrations = new Migration[]{
               new SchemaMigrations(24),
               new SchemaPatches(24)
            };
            break;
         case 25:
            // Creates ndk_crashes_table keyed by session_id. As a TEXT PRIMARY KEY it rejects
            // duplicate session_id values, but unlike an INTEGER PRIMARY KEY it still accepts NULL
            // keys in an ordinary SQLite table. sync_state reads 0 on rows inserted without it.
            db.execSQL("CREATE TABLE IF NOT EXISTS ndk_crashes_table ( session_id TEXT PRIMARY KEY,crash_stack_trace TEXT,temp_server_token TEXT,sync_state INTEGER default 0,state_file TEXT,uuid TEXT DEFAULT NULL)");
            return;
         default:
            // Start versions above 25 are reset; this is the last method in the series whose own
            // case is 25.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // The list path never runs the CREATE for ndk_crashes_table written in case 25.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Appends ReportMigrations(24) to every list and adds a case for 26 that adds threads_details
    * to crashes_table. Example: start 25 runs SchemaPatches(24) and ReportMigrations(24).
    */
   public static void applyCohortsFrom12To26(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24)
            };
            break;
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24)
            };
            break;
         case 19:
            migrations = new Migration[]{
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24)
            };
            break;
         case 20:
            migrations = new Migration[]{
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24)
            };
            break;
         case 21:
            migrations = new Migration[]{
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24)
            };
            break;
         case 22:
            migrations = new Migration[]{
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24)
            };
            break;
         case 23:
            migrations = new Migration[]{
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24)
            };
            break;
         case 24:
            migrations = new Migration[]{
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24)
            };
            break;
         case 25:
            migrations = new Migration[]{
               new SchemaPatches(24),
               new ReportMigrations(24)
            };
            break;
         case 26:
            // No DEFAULT is given, so existing crash rows read NULL for threads_details until
            // something writes it.
            db.execSQL("ALTER TABLE crashes_table ADD COLUMN threads_details TEXT");
            return;
         default:
            // Any other start version is reset, together with the version pair passed along for
            // the message.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // Runs the chosen list, the longest of which starts at 12 with thirteen entries.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Appends SessionSchema(24) to every list and adds a case for 27 that creates two network-trace
    * attribute tables. Example: start 26 runs ReportMigrations(24) and then SessionSchema(24).
    */
   public static void applyCohortsFrom12To27(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24)
            };
            break;
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24)
            };
            break;
         case 19:
            migrations = new Migration[]{
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24)
            };
            break;
         case 20:
            migrations = new Migration[]{
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24)
            };
            break;
         case 21:
            migrations = new Migration[]{
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24)
            };
            break;
         case 22:
            migrations = new Migration[]{
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24)
            };
            break;
         case 23:
            migrations = new Migration[]{
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24)
            };
            break;
         case 24:
            migrations = new Migration[]{
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24)
            };
            break;
         case 25:
            migrations = new Migration[]{
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24)
            };
            break;
         case 26:
            migrations = new Migration[]{
               new ReportMigrations(24),
               new SessionSchema(24)
            };
            break;
         case 27:
            // Each attribute table points at its own log table through trace_id with ON DELETE
            // CASCADE. SQLite enforces this, deleting attribute rows along with their log row,
            // only while foreign-key support is switched on for the connection.
            db.execSQL("CREATE TABLE IF NOT EXISTS apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES apm_network_log(log_id) ON DELETE CASCADE )");
            // Mirrors the statement above for the dangling log table: same columns, with the
            // foreign key aimed at dangling_apm_network_log.
            db.execSQL("CREATE TABLE IF NOT EXISTS dangling_apm_network_traces_attributes ( attribute_id INTEGER PRIMARY KEY AUTOINCREMENT,trace_id INTEGER,attribute_key TEXT,attribute_value TEXT,CONSTRAINT trace_id FOREIGN KEY (trace_id) REFERENCES dangling_apm_network_log(log_id) ON DELETE CASCADE )");
            return;
         default:
            // Versions outside 12, 14, 15 and 17 to 27 are reset.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // Starts 12 to 26 reach this loop; the two attribute tables are created only on the start-27
      // path in this method.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Appends SessionMigrations(24) to every list and adds a case for 28 that adds isDismissible to
    * surveys_table. Example: start 27 runs SessionSchema(24) and SessionMigrations(24).
    */
   public static void applyCohortsAndAddSurveyDismissible28(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24)
            };
            break;
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24)
            };
            break;
         case 19:
            migrations = new Migration[]{
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24)
            };
            break;
         case 20:
            migrations = new Migration[]{
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24)
            };
            break;
         case 21:
            migrations = new Migration[]{
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24)
            };
            break;
         case 22:
            migrations = new Migration[]{
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24)
            };
            break;
         case 23:
            migrations = new Migration[]{
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24)
            };
            break;
         case 24:
            migrations = new Migration[]{
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24)
            };
            break;
         case 25:
            migrations = new Migration[]{
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24)
            };
            break;
         case 26:
            migrations = new Migration[]{
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24)
            };
            break;
         case 27:
            migrations = new Migration[]{
               new SessionSchema(24),
               new SessionMigrations(24)
            };
            break;
         case 28:
            // SQLite fills a column added with ALTER TABLE with its DEFAULT for rows already
            // present, so every existing survey reads 1 for isDismissible right after this runs.
            db.execSQL("ALTER TABLE surveys_table ADD COLUMN isDismissible BOOLEAN DEFAULT 1");
            return;
         default:
            // An unsupported start version is reset here as in the other switch methods.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // For lower starts the loop runs, and this method issues no ALTER on surveys_table for them.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Appends TableMigrations(24) to every list and adds a case for 29 that drops and recreates the
    * crash, ANR, bug and NDK crash tables. Example: start 28 runs SessionMigrations(24) and then
    * TableMigrations(24).
    */
   public static void applyCohortsAndRecreateCrashTables29(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24)
            };
            break;
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24)
            };
            break;
         case 19:
            migrations = new Migration[]{
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24)
            };
            break;
         case 20:
            migrations = new Migration[]{
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24)
            };
            break;
         case 21:
            migrations = new Migration[]{
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24)
            };
            break;
         case 22:
            migrations = new Migration[]{
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24)
            };
            break;
         case 23:
            migrations = new Migration[]{
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24)
            };
            break;
         case 24:
            migrations = new Migration[]{
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24)
            };
            break;
         case 25:
            migrations = new Migration[]{
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24)
            };
            break;
         case 26:
            migrations = new Migration[]{
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24)
            };
            break;
         case 27:
            migrations = new Migration[]{
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24)
            };
            break;
         case 28:
            migrations = new Migration[]{
               new SessionMigrations(24),
               new TableMigrations(24)
            };
            break;
         case 29:
            // Drops crashes_table, anrs_table, bugs_table and ndk_crashes_table with all their
            // rows. IF EXISTS lets the drop pass when a table is already missing.
            SqlBatch.execute(db, "DROP TABLE IF EXISTS crashes_table", "DROP TABLE IF EXISTS anrs_table",
               "DROP TABLE IF EXISTS bugs_table", "DROP TABLE IF EXISTS ndk_crashes_table");
            // Recreates all four tables empty, with column sets that already include
            // threads_details, fingerprint, level and uuid on crashes_table and uuid on anrs_table
            // and ndk_crashes_table. The drops above must run first, because IF NOT EXISTS would
            // otherwise keep the old tables and their old columns.
            SqlBatch.execute(db,
               "CREATE TABLE IF NOT EXISTS bugs_table ( id TEXT,temporary_server_token TEXT,type TEXT,message TEXT,state TEXT,bug_state TEXT,view_hierarchy TEXT,categories_list TEXT )",
               "CREATE TABLE IF NOT EXISTS crashes_table ( crash_id TEXT, temporary_server_token TEXT, crash_message TEXT, crash_state TEXT, state TEXT, handled INTEGER, retry_count INTEGER,threads_details TEXT,fingerprint TEXT DEFAULT NULL,level INTEGER DEFAULT NULL,uuid TEXT DEFAULT NULL)",
               "CREATE TABLE IF NOT EXISTS anrs_table ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\", anr_version TEXT DEFAULT \"v1\" ,early_anr BOOLEAN DEFAULT 0,uuid TEXT DEFAULT NULL)",
               "CREATE TABLE IF NOT EXISTS ndk_crashes_table ( session_id TEXT PRIMARY KEY,crash_stack_trace TEXT,temp_server_token TEXT,sync_state INTEGER default 0,state_file TEXT,uuid TEXT DEFAULT NULL)");
            // CrashReporter.clearState receives the crash_state key only after the tables exist
            // again, so the table rebuild is finished before that call is made.
            CrashReporter.clearState("crash_state");
            return;
         default:
            // Any start other than the listed ones is reset; only a database at exactly 29 loses
            // the four tables through the inline code above.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // The list path for starts 12 to 28 does not run the inline drops of case 29.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Appends CoreSettings(24) to every list and adds a case for 30 that adds a session column, two
    * UI-loading tables and two columns on each network log table. Example: start 29 runs
    * TableMigrations(24) and then CoreSettings(24).
    */
   public static void applyCohortsAndAddStitchedSession30(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 19:
            migrations = new Migration[]{
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 20:
            migrations = new Migration[]{
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 21:
            migrations = new Migration[]{
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 22:
            migrations = new Migration[]{
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 23:
            migrations = new Migration[]{
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 24:
            migrations = new Migration[]{
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 25:
            migrations = new Migration[]{
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 26:
            migrations = new Migration[]{
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 27:
            migrations = new Migration[]{
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 28:
            migrations = new Migration[]{
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 29:
            migrations = new Migration[]{
               new TableMigrations(24),
               new CoreSettings(24)
            };
            break;
         case 30:
            // stitched_session_lead reads 0 on existing sessions. apm_ui_loading has ui_trace_id
            // as UNIQUE, so each UI trace can own at most one loading row, while
            // apm_ui_loading_stages may hold many stage rows per loading row, and both cascade on
            // delete when foreign keys are enforced. The batch ends with the first network log
            // column.
            SqlBatch.execute(db, "ALTER TABLE session_table ADD COLUMN stitched_session_lead BOOLEAN DEFAULT 0",
               "CREATE TABLE IF NOT EXISTS apm_ui_loading ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_trace_id INTEGER UNIQUE ,duration_micro INTEGER,start_timestamp INTEGER,type TEXT, FOREIGN KEY (ui_trace_id) REFERENCES apm_ui_traces(id) ON DELETE CASCADE )",
               "CREATE TABLE IF NOT EXISTS apm_ui_loading_stages ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_loading_metric_id INTEGER,stage TEXT,duration INTEGER, FOREIGN KEY (ui_loading_metric_id) REFERENCES apm_ui_loading(id) ON DELETE CASCADE )",
               "ALTER TABLE apm_network_log ADD COLUMN graph_ql_query_name TEXT");
            // The remaining network log columns are issued one by one after the batch: the error
            // message column here and both new columns on the dangling table next. None of them
            // has a DEFAULT, so existing rows read NULL.
            db.execSQL("ALTER TABLE apm_network_log ADD COLUMN server_side_error_message TEXT");
            db.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN graph_ql_query_name TEXT");
            db.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN server_side_error_message TEXT");
            return;
         default:
            // A start version outside 12, 14, 15 and 17 to 30 is reset.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // Starts 12 to 29 run the list; the session and network log changes above belong only to
      // start 30.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Appends TraceMigrations(24) to every list and adds a case for 31. Example: start 30 runs
    * CoreSettings(24) and then TraceMigrations(24).
    */
   public static void applyCohortsAndAddSessionColumns31(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 19:
            migrations = new Migration[]{
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 20:
            migrations = new Migration[]{
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 21:
            migrations = new Migration[]{
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 22:
            migrations = new Migration[]{
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 23:
            migrations = new Migration[]{
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 24:
            migrations = new Migration[]{
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 25:
            migrations = new Migration[]{
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 26:
            migrations = new Migration[]{
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 27:
            migrations = new Migration[]{
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 28:
            migrations = new Migration[]{
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 29:
            migrations = new Migration[]{
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 30:
            migrations = new Migration[]{
               new CoreSettings(24),
               new TraceMigrations(24)
            };
            break;
         case 31:
            // Start 31 runs TraceMigrations(24) alone, the same object that ends every list in
            // this method, and returns before the loop.
            new TraceMigrations(24).migrate(db);
            return;
         default:
            // Versions outside the listed ones, including 32 and above, are reset.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // The longest list, for start 12, has eighteen entries, all run in the written order.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Appends SpanMigrations(24) to every list and adds a case for 32 that adds two columns to each
    * network log table. Example: start 31 runs TraceMigrations(24) and then SpanMigrations(24).
    */
   public static void applyCohortsAndAddClientErrorColumns32(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 19:
            migrations = new Migration[]{
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 20:
            migrations = new Migration[]{
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 21:
            migrations = new Migration[]{
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 22:
            migrations = new Migration[]{
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 23:
            migrations = new Migration[]{
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 24:
            migrations = new Migration[]{
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 25:
            migrations = new Migration[]{
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 26:
            migrations = new Migration[]{
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 27:
            migrations = new Migration[]{
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 28:
            migrations = new Migration[]{
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 29:
            migrations = new Migration[]{
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 30:
            migrations = new Migration[]{
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 31:
            migrations = new Migration[]{
               new TraceMigrations(24),
               new SpanMigrations(24)
            };
            break;
         case 32:
            // apm_network_log and dangling_apm_network_log get the same two columns.
            // client_side_error_code reads 0 on existing rows because of its DEFAULT, while
            // grpc_method_name has none and reads NULL.
            SqlBatch.execute(db, "ALTER TABLE apm_network_log ADD COLUMN client_side_error_code INTEGER DEFAULT 0",
               "ALTER TABLE apm_network_log ADD COLUMN grpc_method_name TEXT",
               "ALTER TABLE dangling_apm_network_log ADD COLUMN client_side_error_code INTEGER DEFAULT 0",
               "ALTER TABLE dangling_apm_network_log ADD COLUMN grpc_method_name TEXT");
            return;
         default:
            // Any other start version is reset.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // Lower starts run the list here, and this method issues no network log ALTER for them.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Appends ResetMigrations(24) to every list and adds a case for 33 that may drop bugs_table.
    * Example: start 32 runs SpanMigrations(24) and then ResetMigrations(24).
    */
   public static void applyCohortsAndDropBugsTable33(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 19:
            migrations = new Migration[]{
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 20:
            migrations = new Migration[]{
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 21:
            migrations = new Migration[]{
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 22:
            migrations = new Migration[]{
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 23:
            migrations = new Migration[]{
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 24:
            migrations = new Migration[]{
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 25:
            migrations = new Migration[]{
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 26:
            migrations = new Migration[]{
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 27:
            migrations = new Migration[]{
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 28:
            migrations = new Migration[]{
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 29:
            migrations = new Migration[]{
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 30:
            migrations = new Migration[]{
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 31:
            migrations = new Migration[]{
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 32:
            migrations = new Migration[]{
               new SpanMigrations(24),
               new ResetMigrations(24)
            };
            break;
         case 33:
            // The bugs table is dropped when it is empty or cannot be read
            try (Cursor cursor = db.query("bugs_table", null, null, null, null, null, null)) {
               // try-with-resources closes the cursor on every exit and accepts a null resource
               // without throwing, so the null check here is reached safely. A table holding at
               // least one row is left untouched.
               if (cursor == null || cursor.getCount() <= 0) {
                  db.execSQL("DROP TABLE IF EXISTS bugs_table");
               }
            } catch (Exception e) {
               // Any exception from the query or the count, for example when bugs_table is already
               // missing, also leads to the drop. IF EXISTS keeps this drop from failing in turn
               // when the table is gone.
               db.execSQL("DROP TABLE IF EXISTS bugs_table");
            }
            return;
         default:
            // Versions above 33, and 13 or 16, are reset.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // Starts 12 to 32 run the list; the row-count check on bugs_table happens only on the
      // start-33 path.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Appends SchemaMigrations(25) to every list and adds a case for 34; this is the last switch
    * method and the only one the if-chain below calls. Example: start 31 runs TraceMigrations(24),
    * SpanMigrations(24), ResetMigrations(24) and SchemaMigrations(25). Each list still equals the
    * next case's list with one entry added in front.
    */
   public static void applyCohortsAndRebuildCohorts34(SQLiteDatabase db, int startVersion, int targetVersion) {
      Migration[] migrations;
      switch (startVersion) {
         case 12:
            migrations = new Migration[]{
               new SchemaMigrations(23),
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 14:
            migrations = new Migration[]{
               new SchemaPatches(23),
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 15:
            migrations = new Migration[]{
               new ReportMigrations(23),
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 17:
            migrations = new Migration[]{
               new SessionSchema(23),
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 18:
            migrations = new Migration[]{
               new SessionMigrations(23),
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 19:
            migrations = new Migration[]{
               new TableMigrations(23),
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 20:
            migrations = new Migration[]{
               new CoreSettings(23),
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 21:
            migrations = new Migration[]{
               new TraceMigrations(23),
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 22:
            migrations = new Migration[]{
               new SpanMigrations(23),
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 23:
            migrations = new Migration[]{
               new ResetMigrations(23),
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 24:
            migrations = new Migration[]{
               new SchemaMigrations(24),
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 25:
            migrations = new Migration[]{
               new SchemaPatches(24),
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 26:
            migrations = new Migration[]{
               new ReportMigrations(24),
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 27:
            migrations = new Migration[]{
               new SessionSchema(24),
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 28:
            migrations = new Migration[]{
               new SessionMigrations(24),
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 29:
            migrations = new Migration[]{
               new TableMigrations(24),
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 30:
            migrations = new Migration[]{
               new CoreSettings(24),
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 31:
            migrations = new Migration[]{
               new TraceMigrations(24),
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 32:
            migrations = new Migration[]{
               new SpanMigrations(24),
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 33:
            migrations = new Migration[]{
               new ResetMigrations(24),
               new SchemaMigrations(25)
            };
            break;
         case 34:
            // Start 34 runs SchemaMigrations(25) alone, the entry that ends every list in this
            // method.
            new SchemaMigrations(25).migrate(db);
            return;
         default:
            // A start below 12, or 13, 16 or above 34, is reset here. When migrateToV35 is the
            // caller, only 13 and 16 can arrive at this branch, because it checks the 12 to 34
            // range first.
            fallbackDestructiveMigration(db, startVersion, targetVersion);
            return;
      }

      // The longest list, for start 12, holds twenty-one entries.
      for (Migration migration : migrations) {
         migration.migrate(db);
      }
   }

   /**
    * Opens the if-chain. A start in 12 to 34 first goes through applyCohortsAndRebuildCohorts34
    * and then runs SchemaPatches(25). Exactly 35 runs only SchemaPatches(25), and anything else is
    * reset. Example: start 34 runs SchemaMigrations(25) and then SchemaPatches(25).
    */
   public static void migrateToV35(SQLiteDatabase db, int startVersion, int targetVersion) {
      if (startVersion >= 12 && startVersion <= 34) {
         applyCohortsAndRebuildCohorts34(db, startVersion, targetVersion);
         // SchemaPatches(25) runs after the whole list has finished, so it comes last for every
         // start in 12 to 34.
         new SchemaPatches(25).migrate(db);
      } else if (startVersion == 35) {
         new SchemaPatches(25).migrate(db);
      } else {
         // A start below 12 or above 35 is reset without running any of the steps above.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   /**
    * Adds the level column to crashes_table and gives existing handled crashes a level. A start in
    * 12 to 35 first runs migrateToV35; exactly 36 runs only the column step. Anything else is
    * reset.
    */
   public static void migrateToV36(SQLiteDatabase db, int startVersion, int targetVersion) {
      // Boxed as an Integer so that ContentValues.put(String, Integer) stores it as an integer
      // value in the row update.
      Integer level = 2;
      if (startVersion >= 12 && startVersion <= 35) {
         migrateToV35(db, startVersion, targetVersion);
         // The column is added only when SchemaInspector reports it missing. A table that already
         // has level, as the crashes_table recreated in applyCohortsAndRecreateCrashTables29 does,
         // skips both the ALTER and the UPDATE, so rows already there keep their stored level.
         if (!SchemaInspector.hasColumn(db, "crashes_table", "level")) {
            db.execSQL("ALTER TABLE crashes_table ADD COLUMN level INTEGER DEFAULT NULL");
            // Existing handled crashes get level 2
            ContentValues values = new ContentValues();
            values.put("level", level);
            // The bound string 1 is compared with the INTEGER column handled. SQLite applies the
            // column's numeric affinity to the comparison, so rows storing the integer 1 match,
            // and every other row keeps the NULL default.
            db.update("crashes_table", values, "handled = ?", new String[]{"1"});
         }
      } else if (startVersion == 36) {
         // The same guarded add-and-update as the branch above, for a database already at 36 that
         // needs no earlier step.
         if (!SchemaInspector.hasColumn(db, "crashes_table", "level")) {
            db.execSQL("ALTER TABLE crashes_table ADD COLUMN level INTEGER DEFAULT NULL");
            ContentValues values = new ContentValues();
            values.put("level", level);
            db.update("crashes_table", values, "handled = ?", new String[]{"1"});
         }
      } else {
         // A start below 12 or above 36 is reset instead.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   /**
    * Adds uuid to the ANR, crash and NDK crash tables and core_session_version to
    * apm_session_table. A start in 12 to 36 first runs migrateToV36; exactly 37 runs only these
    * four statements. Anything else is reset.
    */
   public static void migrateToV37(SQLiteDatabase db, int startVersion, int targetVersion) {
      if (startVersion >= 12 && startVersion <= 36) {
         migrateToV36(db, startVersion, targetVersion);
         // With the arguments shown, the format yields ALTER TABLE anrs_table ADD COLUMN uuid TEXT
         // DEFAULT NULL. The leading space in the third argument separates column name from type,
         // since the pattern places the two %s side by side. Arrays.copyOf with length 3 returns a
         // copy of the same three-element array.
         db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT NULL",
            Arrays.copyOf(new Object[]{"anrs_table", "uuid", " TEXT"}, 3)));
         // Same pattern for crashes_table, giving ALTER TABLE crashes_table ADD COLUMN uuid TEXT
         // DEFAULT NULL.
         db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT NULL",
            Arrays.copyOf(new Object[]{"crashes_table", "uuid", " TEXT"}, 3)));
         // Same pattern for ndk_crashes_table.
         db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT NULL",
            Arrays.copyOf(new Object[]{"ndk_crashes_table", "uuid", " TEXT"}, 3)));
         // 'V2' in single quotes is an SQL string literal, so every apm_session_table row already
         // present reads V2 in the new column.
         db.execSQL("ALTER TABLE apm_session_table ADD COLUMN core_session_version  TEXT DEFAULT 'V2'");
      } else if (startVersion == 37) {
         // Same four statements as the branch above, issued without any earlier step for a
         // database at 37.
         db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT NULL",
            Arrays.copyOf(new Object[]{"anrs_table", "uuid", " TEXT"}, 3)));
         db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT NULL",
            Arrays.copyOf(new Object[]{"crashes_table", "uuid", " TEXT"}, 3)));
         db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT NULL",
            Arrays.copyOf(new Object[]{"ndk_crashes_table", "uuid", " TEXT"}, 3)));
         db.execSQL("ALTER TABLE apm_session_table ADD COLUMN core_session_version  TEXT DEFAULT 'V2'");
      } else {
         // A start below 12 or above 37 is reset.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   /**
    * Adds user_modified to network_logs when it is missing. A start in 12 to 37 first runs
    * migrateToV37; exactly 38 runs only the guarded column step. Anything else is reset.
    */
   public static void migrateToV38(SQLiteDatabase db, int startVersion, int targetVersion) {
      if (startVersion >= 12 && startVersion <= 37) {
         migrateToV37(db, startVersion, targetVersion);
         // The hasColumn check lets this step pass over a table that already has the column;
         // existing rows read 0 when it is added.
         if (!SchemaInspector.hasColumn(db, "network_logs", "user_modified")) {
            db.execSQL("ALTER TABLE network_logs ADD COLUMN user_modified  BOOLEAN DEFAULT 0");
         }
      } else if (startVersion == 38) {
         // Same guarded step for a database already at 38.
         if (!SchemaInspector.hasColumn(db, "network_logs", "user_modified")) {
            db.execSQL("ALTER TABLE network_logs ADD COLUMN user_modified  BOOLEAN DEFAULT 0");
         }
      } else {
         // Start versions outside 12 to 38 are reset.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   /**
    * Carries the chain to version 39, as its branches show, although its name has no number. It
    * creates the fragment span tables and adds two counters to apm_session_meta_data. A start in
    * 12 to 38 first runs migrateToV38; exactly 39 runs only these four statements.
    */
   public static void migrateFragmentSpans(SQLiteDatabase db, int startVersion, int targetVersion) {
      if (startVersion >= 12 && startVersion <= 38) {
         migrateToV38(db, startVersion, targetVersion);
         // Fragment spans point at apm_session_table through session_id with ON DELETE CASCADE.
         // The events table created next points at this table, so it must come second.
         db.execSQL("CREATE TABLE IF NOT EXISTS apm_fragment_spans ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,fragment_name TEXT,app_launch_id TEXT DEFAULT  NULL ,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id)  ON DELETE CASCADE  )");
         db.execSQL("CREATE TABLE IF NOT EXISTS apm_fragment_spans_events ( id INTEGER PRIMARY KEY AUTOINCREMENT,event_name TEXT,start_time INTEGER,duration INTEGER,fragment_id INTEGER, CONSTRAINT fragment_id FOREIGN KEY (fragment_id) REFERENCES apm_fragment_spans(id) ON DELETE CASCADE )");
         // The format yields ALTER TABLE apm_session_meta_data ADD COLUMN
         // fragment_spans_total_count INTEGER DEFAULT 0, so existing metadata rows start counting
         // from 0.
         db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT 0",
            Arrays.copyOf(new Object[]{"apm_session_meta_data", "fragment_spans_total_count", " INTEGER"}, 3)));
         db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT 0",
            Arrays.copyOf(new Object[]{"apm_session_meta_data", "fragment_spans_dropped_count", " INTEGER"}, 3)));
      } else if (startVersion == 39) {
         // Same four statements as the range branch, for a database already at 39.
         db.execSQL("CREATE TABLE IF NOT EXISTS apm_fragment_spans ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,fragment_name TEXT,app_launch_id TEXT DEFAULT  NULL ,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id)  ON DELETE CASCADE  )");
         db.execSQL("CREATE TABLE IF NOT EXISTS apm_fragment_spans_events ( id INTEGER PRIMARY KEY AUTOINCREMENT,event_name TEXT,start_time INTEGER,duration INTEGER,fragment_id INTEGER, CONSTRAINT fragment_id FOREIGN KEY (fragment_id) REFERENCES apm_fragment_spans(id) ON DELETE CASCADE )");
         db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT 0",
            Arrays.copyOf(new Object[]{"apm_session_meta_data", "fragment_spans_total_count", " INTEGER"}, 3)));
         db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s%s DEFAULT 0",
            Arrays.copyOf(new Object[]{"apm_session_meta_data", "fragment_spans_dropped_count", " INTEGER"}, 3)));
      } else {
         // A start below 12 or above 39 is reset.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   /**
    * Version 40 runs SpanMigrations built with 22, a different constructor argument from the 23
    * and 24 used in the switch lists. A start in 12 to 39 first runs migrateFragmentSpans.
    */
   public static void migrateToV40(SQLiteDatabase db, int startVersion, int targetVersion) {
      if (startVersion >= 12 && startVersion <= 39) {
         migrateFragmentSpans(db, startVersion, targetVersion);
         new SpanMigrations(22).migrate(db);
      } else if (startVersion == 40) {
         // A database at exactly 40 runs only SpanMigrations(22).
         new SpanMigrations(22).migrate(db);
      } else {
         // A start below 12 or above 40 is reset.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   /**
    * Adds network_latency_spans to both network log tables for version 41. A start in 12 to 40
    * first runs migrateToV40; exactly 41 adds only the two columns. Neither has a DEFAULT, so
    * existing rows read NULL.
    */
   public static void migrateNetworkLatencySpans(SQLiteDatabase db, int startVersion, int targetVersion) {
      if (startVersion >= 12 && startVersion <= 40) {
         migrateToV40(db, startVersion, targetVersion);
         db.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN network_latency_spans  TEXT");
         db.execSQL("ALTER TABLE apm_network_log ADD COLUMN network_latency_spans  TEXT");
      } else if (startVersion == 41) {
         // Same two ALTERs for a database already at 41, dangling table first as in the range
         // branch.
         db.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN network_latency_spans  TEXT");
         db.execSQL("ALTER TABLE apm_network_log ADD COLUMN network_latency_spans  TEXT");
      } else {
         // A start below 12 or above 41 is reset.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   /**
    * Version 42 creates apm_compose_spans, tied to apm_session_table by a cascading foreign key,
    * and adds two compose counters with DEFAULT 0 to apm_session_meta_data. A start in 12 to 41
    * first runs migrateNetworkLatencySpans.
    */
   public static void migrateSyriVex(SQLiteDatabase db, int startVersion, int targetVersion) {
      if (startVersion >= 12 && startVersion <= 41) {
         migrateNetworkLatencySpans(db, startVersion, targetVersion);
         db.execSQL("CREATE TABLE IF NOT EXISTS apm_compose_spans ( span_id INTEGER PRIMARY KEY AUTOINCREMENT,composable_name TEXT,spans TEXT,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )");
         db.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN compose_spans_total_count  INTEGER  DEFAULT  0");
         db.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN compose_spans_dropped_count  INTEGER  DEFAULT  0");
      } else if (startVersion == 42) {
         // Same three statements for a database already at 42.
         db.execSQL("CREATE TABLE IF NOT EXISTS apm_compose_spans ( span_id INTEGER PRIMARY KEY AUTOINCREMENT,composable_name TEXT,spans TEXT,session_id INTEGER, CONSTRAINT session_id FOREIGN KEY (session_id) REFERENCES apm_session_table(session_id) ON DELETE CASCADE )");
         db.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN compose_spans_total_count  INTEGER  DEFAULT  0");
         db.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN compose_spans_dropped_count  INTEGER  DEFAULT  0");
      } else {
         // A start below 12 or above 42 is reset.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   /**
    * Version 43 adds external_trace_id and external_trace_start_time_millis to both network log
    * tables, each reading NULL on existing rows. The range branch issues four execSQL calls, while
    * the branch for 43 passes the same four strings, in the same order, to SqlBatch.execute.
    */
   public static void migrateExternalTraceColumns(SQLiteDatabase db, int startVersion, int targetVersion) {
      if (startVersion >= 12 && startVersion <= 42) {
         migrateSyriVex(db, startVersion, targetVersion);
         db.execSQL("ALTER TABLE apm_network_log ADD COLUMN external_trace_id  INTEGER DEFAULT NULL ");
         db.execSQL("ALTER TABLE apm_network_log ADD COLUMN external_trace_start_time_millis  INTEGER DEFAULT NULL ");
         db.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN external_trace_id  INTEGER DEFAULT NULL ");
         db.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN external_trace_start_time_millis  INTEGER DEFAULT NULL ");
      } else if (startVersion == 43) {
         SqlBatch.execute(db, "ALTER TABLE apm_network_log ADD COLUMN external_trace_id  INTEGER DEFAULT NULL ",
            "ALTER TABLE apm_network_log ADD COLUMN external_trace_start_time_millis  INTEGER DEFAULT NULL ",
            "ALTER TABLE dangling_apm_network_log ADD COLUMN external_trace_id  INTEGER DEFAULT NULL ",
            "ALTER TABLE dangling_apm_network_log ADD COLUMN external_trace_start_time_millis  INTEGER DEFAULT NULL ");
      } else {
         // A start below 12 or above 43 is reset.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   /**
    * Version 44 adds a nullable session_id to surveys_table. A start in 12 to 43 first runs
    * migrateExternalTraceColumns; exactly 44 runs only the ALTER.
    */
   public static void migrateSurveysSessionId(SQLiteDatabase db, int startVersion, int targetVersion) {
      if (startVersion >= 12 && startVersion <= 43) {
         migrateExternalTraceColumns(db, startVersion, targetVersion);
         db.execSQL("ALTER TABLE surveys_table ADD COLUMN session_id  TEXT  DEFAULT   NULL ");
      } else if (startVersion == 44) {
         db.execSQL("ALTER TABLE surveys_table ADD COLUMN session_id  TEXT  DEFAULT   NULL ");
      } else {
         // A start below 12 or above 44 is reset.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   /**
    * Version 45 drops network_logs and instabug_logs with all their rows. A start in 12 to 44
    * first runs migrateSurveysSessionId; as a result, a database starting at 37 or lower adds
    * user_modified to network_logs in migrateToV38 and then loses that table here within the same
    * call.
    */
   public static void dropNetworkAndInstabugLogs(SQLiteDatabase db, int startVersion, int targetVersion) {
      if (startVersion >= 12 && startVersion <= 44) {
         migrateSurveysSessionId(db, startVersion, targetVersion);
         db.execSQL("DROP TABLE IF EXISTS network_logs");
         db.execSQL("DROP TABLE IF EXISTS instabug_logs");
      } else if (startVersion == 45) {
         // IF EXISTS lets a database at 45 pass these drops even when either table is already
         // gone.
         db.execSQL("DROP TABLE IF EXISTS network_logs");
         db.execSQL("DROP TABLE IF EXISTS instabug_logs");
      } else {
         // A start below 12 or above 45 is reset.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   /**
    * Version 46 creates apm_web_view_trace, linked to apm_ui_traces, and adds two web view
    * counters with DEFAULT 0 to apm_session_meta_data. A start in 12 to 45 first runs
    * dropNetworkAndInstabugLogs.
    */
   public static void migrateWebViewTraces(SQLiteDatabase db, int startVersion, int targetVersion) {
      if (startVersion >= 12 && startVersion <= 45) {
         dropNetworkAndInstabugLogs(db, startVersion, targetVersion);
         db.execSQL("CREATE TABLE IF NOT EXISTS apm_web_view_trace ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,url TEXT,start_timestamp_micro INTEGER,duration_micro INTEGER,vitals_json TEXT DEFAULT  NULL ,is_full_screen BOOLEAN,ui_trace_id INTEGER, CONSTRAINT ui_trace_id, FOREIGN KEY  ( ui_trace_id ) REFERENCES apm_ui_traces ( id ) ON DELETE CASCADE );");
         db.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN web_view_traces_total_count  INTEGER  DEFAULT  0");
         db.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN web_view_traces_dropped_count  INTEGER  DEFAULT  0");
      } else if (startVersion == 46) {
         // Same three statements for a database already at 46.
         db.execSQL("CREATE TABLE IF NOT EXISTS apm_web_view_trace ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,url TEXT,start_timestamp_micro INTEGER,duration_micro INTEGER,vitals_json TEXT DEFAULT  NULL ,is_full_screen BOOLEAN,ui_trace_id INTEGER, CONSTRAINT ui_trace_id, FOREIGN KEY  ( ui_trace_id ) REFERENCES apm_ui_traces ( id ) ON DELETE CASCADE );");
         db.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN web_view_traces_total_count  INTEGER  DEFAULT  0");
         db.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN web_view_traces_dropped_count  INTEGER  DEFAULT  0");
      } else {
         // A start below 12 or above 46 is reset.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   /**
    * Version 47 adds v2_session_sent to session_table. Because SQLite fills an added column with
    * its DEFAULT, every session already stored reads 1, and a later insert that leaves the column
    * out also gets 1.
    */
   public static void migrateSessionV2Sent(SQLiteDatabase db, int startVersion, int targetVersion) {
      if (startVersion >= 12 && startVersion <= 46) {
         migrateWebViewTraces(db, startVersion, targetVersion);
         db.execSQL("ALTER TABLE session_table ADD COLUMN v2_session_sent  BOOLEAN  DEFAULT  1");
      } else if (startVersion == 47) {
         // A database already at 47 runs only this ALTER.
         db.execSQL("ALTER TABLE session_table ADD COLUMN v2_session_sent  BOOLEAN  DEFAULT  1");
      } else {
         // A start below 12 or above 47 is reset.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   /**
    * Version 48 adds anr_version and early_anr to anrs_table, with early_anr reading 0 on existing
    * rows. A start in 12 to 47 first runs migrateSessionV2Sent.
    */
   public static void migrateAnrVersion(SQLiteDatabase db, int startVersion, int targetVersion) {
      if (startVersion >= 12 && startVersion <= 47) {
         migrateSessionV2Sent(db, startVersion, targetVersion);
         db.execSQL("ALTER TABLE anrs_table ADD COLUMN anr_version  TEXT  DEFAULT  \"v1\"");
         db.execSQL("ALTER TABLE anrs_table ADD COLUMN early_anr  BOOLEAN  DEFAULT  0");
      } else if (startVersion == 48) {
         // Same two ALTERs for a database already at 48.
         db.execSQL("ALTER TABLE anrs_table ADD COLUMN anr_version  TEXT  DEFAULT  \"v1\"");
         db.execSQL("ALTER TABLE anrs_table ADD COLUMN early_anr  BOOLEAN  DEFAULT  0");
      } else {
         // A start below 12 or above 48 is reset.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   /**
    * Version 49 creates apm_flow and apm_flow_attribute and adds two flow counters to
    * apm_session_meta_data. With foreign keys enforced, deleting a session removes its flows, and
    * each flow removal removes that flow's attributes. A start in 12 to 48 first runs
    * migrateAnrVersion.
    */
   public static void migrateFlows(SQLiteDatabase db, int startVersion, int targetVersion) {
      if (startVersion >= 12 && startVersion <= 48) {
         migrateAnrVersion(db, startVersion, targetVersion);
         // apm_flow must exist before apm_flow_attribute, whose foreign key refers to it.
         // end_reason and is_ended read 0 when not given.
         db.execSQL("CREATE TABLE IF NOT EXISTS apm_flow ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,name TEXT,start_time_stamp_mu INTEGER,start_time_mu INTEGER,end_time_mu INTEGER,end_reason INTEGER DEFAULT  0 ,first_core_session_id TEXT,apm_session_id INTEGER,app_launch_id INTEGER,is_background BOOLEAN,is_ended BOOLEAN DEFAULT  0 , CONSTRAINT apm_session_id FOREIGN KEY (apm_session_id) REFERENCES apm_session_table(session_id)  ON DELETE CASCADE  )");
         db.execSQL("CREATE TABLE IF NOT EXISTS apm_flow_attribute ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,flow_id INTEGER,key TEXT,value TEXT, CONSTRAINT flow_id FOREIGN KEY (flow_id) REFERENCES apm_flow(id)  ON DELETE CASCADE  )");
         db.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN apm_flow_total_count  INTEGER  DEFAULT  0");
         db.execSQL("ALTER TABLE apm_session_meta_data ADD COLUMN apm_flow_dropped_count  INTEGER  DEFAULT  0");
      } else if (startVersion == 49) {
         // The branch for 49 passes the same four statements, in the same order, to
         // SqlBatch.execute rather than four execSQL calls.
         SqlBatch.execute(db,
            "CREATE TABLE IF NOT EXISTS apm_flow ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,name TEXT,start_time_stamp_mu INTEGER,start_time_mu INTEGER,end_time_mu INTEGER,end_reason INTEGER DEFAULT  0 ,first_core_session_id TEXT,apm_session_id INTEGER,app_launch_id INTEGER,is_background BOOLEAN,is_ended BOOLEAN DEFAULT  0 , CONSTRAINT apm_session_id FOREIGN KEY (apm_session_id) REFERENCES apm_session_table(session_id)  ON DELETE CASCADE  )",
            "CREATE TABLE IF NOT EXISTS apm_flow_attribute ( id INTEGER PRIMARY KEY  AUTOINCREMENT ,flow_id INTEGER,key TEXT,value TEXT, CONSTRAINT flow_id FOREIGN KEY (flow_id) REFERENCES apm_flow(id)  ON DELETE CASCADE  )",
            "ALTER TABLE apm_session_meta_data ADD COLUMN apm_flow_total_count  INTEGER  DEFAULT  0",
            "ALTER TABLE apm_session_meta_data ADD COLUMN apm_flow_dropped_count  INTEGER  DEFAULT  0");
      } else {
         // A start below 12 or above 49 is reset.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   /**
    * The outermost step, version 50, which adds five W3C trace columns to each network log table.
    * Example: start 30 descends through every if-chain method to applyCohortsAndRebuildCohorts34,
    * which runs CoreSettings(24), TraceMigrations(24), SpanMigrations(24), ResetMigrations(24) and
    * SchemaMigrations(25). The steps from SchemaPatches(25) upward then run in version order,
    * ending with these columns. Start 51 or higher is reset.
    */
   public static void migrateW3cTraceIds(SQLiteDatabase db, int startVersion, int targetVersion) {
      if (startVersion >= 12 && startVersion <= 49) {
         migrateFlows(db, startVersion, targetVersion);
         // Every one of the ten columns is nullable with DEFAULT NULL, so existing log rows carry
         // no trace data until written.
         db.execSQL("ALTER TABLE apm_network_log ADD COLUMN is_w3c_trace_id_captured  BOOLEAN DEFAULT NULL");
         db.execSQL("ALTER TABLE apm_network_log ADD COLUMN w3c_trace_id_pid  INTEGER DEFAULT NULL");
         SqlBatch.execute(db, "ALTER TABLE apm_network_log ADD COLUMN w3c_trace_id_timestamp  INTEGER DEFAULT NULL",
            "ALTER TABLE apm_network_log ADD COLUMN generated_w3c_trace_id  TEXT DEFAULT NULL",
            "ALTER TABLE apm_network_log ADD COLUMN captured_w3c_trace_id  TEXT DEFAULT NULL",
            "ALTER TABLE dangling_apm_network_log ADD COLUMN is_w3c_trace_id_captured  BOOLEAN DEFAULT NULL");
         SqlBatch.execute(db, "ALTER TABLE dangling_apm_network_log ADD COLUMN w3c_trace_id_pid  INTEGER DEFAULT NULL",
            "ALTER TABLE dangling_apm_network_log ADD COLUMN w3c_trace_id_timestamp  INTEGER DEFAULT NULL",
            "ALTER TABLE dangling_apm_network_log ADD COLUMN generated_w3c_trace_id  TEXT DEFAULT NULL",
            "ALTER TABLE dangling_apm_network_log ADD COLUMN captured_w3c_trace_id  TEXT DEFAULT NULL");
      } else if (startVersion == 50) {
         // Both branches issue the same ten ALTER statements in the same order, apm_network_log
         // first and then the dangling table; they differ only in how the statements are split
         // between SqlBatch.execute and execSQL.
         SqlBatch.execute(db, "ALTER TABLE apm_network_log ADD COLUMN is_w3c_trace_id_captured  BOOLEAN DEFAULT NULL",
            "ALTER TABLE apm_network_log ADD COLUMN w3c_trace_id_pid  INTEGER DEFAULT NULL",
            "ALTER TABLE apm_network_log ADD COLUMN w3c_trace_id_timestamp  INTEGER DEFAULT NULL",
            "ALTER TABLE apm_network_log ADD COLUMN generated_w3c_trace_id  TEXT DEFAULT NULL");
         SqlBatch.execute(db, "ALTER TABLE apm_network_log ADD COLUMN captured_w3c_trace_id  TEXT DEFAULT NULL",
            "ALTER TABLE dangling_apm_network_log ADD COLUMN is_w3c_trace_id_captured  BOOLEAN DEFAULT NULL",
            "ALTER TABLE dangling_apm_network_log ADD COLUMN w3c_trace_id_pid  INTEGER DEFAULT NULL",
            "ALTER TABLE dangling_apm_network_log ADD COLUMN w3c_trace_id_timestamp  INTEGER DEFAULT NULL");
         db.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN generated_w3c_trace_id  TEXT DEFAULT NULL");
         db.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN captured_w3c_trace_id  TEXT DEFAULT NULL");
      } else {
         // Start versions outside 12 to 50 end here. This is the last check in the chain, so it
         // decides what counts as an unsupported version for the whole chain.
         fallbackDestructiveMigration(db, startVersion, targetVersion);
      }
   }

   // Logs the unsupported version pair and resets the database
   public static void fallbackDestructiveMigration(SQLiteDatabase db, int startVersion, int targetVersion) {
      // MessageFormatter.concat receives both version numbers and three text pieces for the
      // message passed along with the IBG-Core tag. targetVersion is used in this class only for
      // this message.
      com.bumptech.glide.e_2.r("IBG-Core",
         MessageFormatter.concat(startVersion, targetVersion, "Did not migrate from v", " to v", ". Falling back to destructive migration"));
      // The reset uses ResetMigrations built with 22, a different constructor argument from the 23
      // and 24 used in the step lists.
      new ResetMigrations(22).migrate(db);
   }

   /**
    * Returns false only on SDK 34 or higher when the foreground-service media-projection
    * permission is not granted, and true in every other case.
    */
   public static boolean hasMediaProjectionPermission(Context context) {
      // checkSelfPermission returns PackageManager.PERMISSION_GRANTED, which is 0, when the
      // permission is held, so any other value means it is not granted. Because && short-circuits,
      // levels below 34 never query the permission and the method returns true. For example, SDK
      // 33 gives true, and SDK 34 with a denied permission gives false.
      if (Build.VERSION.SDK_INT >= 34
         && context.checkSelfPermission("android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION") != 0) {
         com.bumptech.glide.e_2.r("IBG-Core", "Can't found FOREGROUND_SERVICE_MEDIA_PROJECTION permission!");
         return false;
      }

      return true;
   }

   /**
    * True only when mediaProjectionIntent has been set and the SDK level is below 34. For example,
    * an intent on SDK 33 gives true, the same intent on SDK 34 gives false, and a null intent
    * gives false on any level.
    */
   public static boolean isLegacyMediaProjectionRequired() {
      return mediaProjectionIntent != null && Build.VERSION.SDK_INT < 34;
   }
}
