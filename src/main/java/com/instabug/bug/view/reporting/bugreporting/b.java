package com.instabug.bug.view.reporting.bugreporting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.Toast;

import com.instabug.bug.R;
import com.instabug.bug.m_2;
import com.instabug.bug.userConsent.h;
import com.instabug.bug.view.reporting.f;
import com.instabug.bug.view.reporting.g;
import com.instabug.library.core.ui.BasePresenter;
import com.instabug.common.photopicker.PhotoPickerActivity;
import com.instabug.library.internal.video.ScreenRecordingEvent;
import com.instabug.library.model.Attachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.executor.ExecutorHelper;
import app.navigation.MainActivityController;
import app.screenrecording.ui.RecordingFabController;
import app.screenrecording.ui.RecordingFabTask;
import app.util3.DatabaseMigrations;
import invoker.RecordingEventBus;
import reportsync.ReportSyncJob;

/**
 * The bug report form's presenter (BugReportOptions, made by ScreenFactory): the form shows the
 * attachments of the report being written (m_2), the typed message and e-mail go onto that report,
 * Send is enabled once the report has a message, and send, with a valid e-mail, hands it to the
 * reports' sync (ReportSyncJob), which sends it to the SDK's server, and closes the form's screen. Its gallery
 * row attaches a picked image, and its video row a screen recording.
 */
public class b extends BasePresenter<g> implements f {
    /** The request of the form's gallery row (the photo picker). */
    private static final int PICK_IMAGE = 3862;
    /** The request of the form's video row (the system's screen-capture consent). */
    private static final int SCREEN_RECORDING = 3890;

    public b(g view, h consents) {
        super(view);
    }

    private m_2.Report report() {
        return m_2.e().a;
    }

    /** The report's attachments, shown on the form. */
    @Override
    public void q() {
        g form = view.get();
        if (form != null && report() != null) {
            form.d(report().attachments);
        }
    }

    /** The message typed; the form's menu is made again when Send's state changes with it. */
    @Override
    public void b(String message) {
        if (report() != null) {
            boolean ready = k();
            report().message = message;
            g form = view.get();
            if (form != null && ready != k() && form.getActivity() != null) {
                form.getActivity().invalidateOptionsMenu();
            }
        }
    }

    /** The e-mail typed. */
    @Override
    public void c(String email) {
        if (report() != null) {
            report().email = email;
        }
    }

    /**
     * Send: an e-mail that is not one shows the form's error on the e-mail and a missing message the
     * message's, and nothing is sent; else the report goes to the sync and the screen closes.
     */
    @Override
    public void j() {
        m_2.Report report = report();
        g form = view.get();
        if (report == null || form == null) {
            return;
        }
        if (report.email == null || !Patterns.EMAIL_ADDRESS.matcher(report.email.trim()).matches()) {
            form.a(form.getLocalizedString(R.string.instabug_err_invalid_email));
            return;
        }
        if (!k()) {
            form.c(String.format(form.getLocalizedString(R.string.instabug_err_invalid_comment), 1));
            return;
        }
        m_2.e().a = null;
        ReportSyncJob.shared.getReady().add(report);
        ReportSyncJob.shared.start();
        form.getActivity().finish();
    }

    /** A removed attachment. */
    @Override
    public void b(Attachment attachment) {
        if (report() != null) {
            report().attachments.remove(attachment);
            q();
        }
    }

    @Override
    public String getTitle() {
        g form = view.get();
        return form == null ? null : form.l();
    }

    /** The message's hint. */
    @Override
    public String m() {
        g form = view.get();
        return form == null ? null : form.i();
    }

    @Override
    public boolean t() {
        return false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void b() {
    }

    @Override
    public void b(Bundle state) {
    }

    @Override
    public void a(Bundle state) {
    }

    @Override
    public void e() {
    }

    @Override
    public void n() {
    }

    /** The gallery row: the form opens the photo picker, whose image comes back to a(int, int, Intent). */
    @Override
    public void u() {
        g form = view.get();
        if (form != null) {
            ((com.instabug.bug.view.reporting.b) form).a(new Intent(form.getContext(), PhotoPickerActivity.class), PICK_IMAGE);
        }
    }

    /**
     * The picked image, copied into the app's cache, becomes an attachment of the report and is shown. A screen-capture
     * consent is kept for the recording button, which then shows over the app as the form closes; the recorded file
     * comes back to the report, whose screen opens again.
     */
    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        g form = view.get();
        if (requestCode == SCREEN_RECORDING && resultCode == Activity.RESULT_OK && form != null) {
            DatabaseMigrations.mediaProjectionIntent = data;
            RecordingFabController recording = new RecordingFabController(db.FeatureRegistry.getInstance());
            recording.subscribeToEvents();
            Ji.d_2[] recorded = new Ji.d_2[1];
            // The recording's end (its file, or an error, a cancel or a refusal) ends the listening; only its file reopens the form.
            recorded[0] = RecordingEventBus.instance.subscribe(event -> {
                int status = ((ScreenRecordingEvent) event).getStatus();
                if (status != ScreenRecordingEvent.RECORDING_FINISHED) {
                    recorded[0].dispose();
                }
                if (status == ScreenRecordingEvent.RECORDING_FILE_READY) {
                    MainActivityController.Companion.openBugReport(((ScreenRecordingEvent) event).getVideoUri());
                }
            });
            form.getActivity().finish();
            ExecutorHelper.postDelayed(new RecordingFabTask(recording, 0), 500L);
            return;
        }
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || form == null || report() == null) {
            return;
        }
        File file = new File(form.getContext().getCacheDir(), "gallery_image_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = form.getContext().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            file.delete();
            Toast.makeText(form.getContext(), "The image could not be attached", Toast.LENGTH_SHORT).show();
            return;
        }
        report().a(Uri.fromFile(file), Attachment.Type.GALLERY_IMAGE, false);
        q();
    }

    @Override
    public void a(String message, String email) {
    }

    @Override
    public void p() {
    }

    @Override
    public boolean a(Attachment attachment) {
        return false;
    }

    /** Send is enabled while the report being written has a message. */
    @Override
    public boolean k() {
        m_2.Report report = report();
        return report != null && report.message != null && !report.message.trim().isEmpty();
    }

    @Override
    public boolean o() {
        return true;
    }

    @Override
    public boolean h() {
        return false;
    }
}
