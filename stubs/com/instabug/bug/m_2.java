// Stands in for the bug-reporting library's holder of the bug report being written (library-private,
// under an obfuscated name): the one holder (e), its current report (a), a report started for a
// context when none is open (f), and the reporting screens asked to refresh its attachments (g); a report keeps the
// message and e-mail typed on its form.
package com.instabug.bug;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.instabug.bug.view.reporting.ReportingContainerActivity;
import com.instabug.library.model.Attachment;

import java.util.ArrayList;
import java.util.List;

import bugmodel.ReportState;

public final class m_2 {
    private static m_2 instance;

    public volatile Report a;

    public static synchronized m_2 e() {
        if (instance == null) instance = new m_2();
        return instance;
    }

    /** Starts a report; the library's own holder (c), which the form's attachment rows check, gets a bug too. */
    public synchronized void f(Context context) {
        if (a == null) {
            a = new Report();
            c.e().f(new com.instabug.bug.model.a().b(new ArrayList<>()));
        }
    }

    public static void g(ReportingContainerActivity activity) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("refresh.attachments"));
    }

    /** The library's bug model as the code reads it. */
    public static final class Report {
        public final List<Attachment> attachments = new ArrayList<>();
        public ArrayList<String> I = new ArrayList<>();
        public String L;
        /** The message and e-mail typed on the report's form. */
        public String message, email;
        public boolean D;
        public long frustrationTime;
        public Long sessionId;
        public String sessionToken;
        public String viewHierarchy;
        public ReportState viewHierarchyState;

        public void b(String tag) {
            I.add(tag);
        }

        public void addTag(String tag) {
            b(tag);
        }

        public Report a(Uri uri, Attachment.Type type, boolean encrypted) {
            Attachment attachment = new Attachment().setName(uri.getLastPathSegment()).setLocalPath(uri.getPath()).setType(type);
            attachment.setEncrypted(encrypted);
            attachments.add(attachment);
            return this;
        }

        public Report addAttachment(Uri uri, Attachment.Type type, boolean encrypted) {
            return a(uri, type, encrypted);
        }
    }
}
