package com.instabug.bug.view.reporting;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.instabug.bug.R;
import com.instabug.bug.m_2;
import com.instabug.bug.view.annotation.c;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.core.ui.BaseContract;
import com.instabug.library.core.ui.BaseToolbarActivity;
import com.instabug.library.settings.SettingsManager;

import java.io.File;

import app.bugreport.BugReportOptions;
import app.storage.FileStorage;

/**
 * The SDK's reporting screen: it shows the report form (BugReportOptions) of the report being
 * written (com.instabug.bug.m_2) in its fragment container, under the SDK's toolbar. The form calls
 * it back as the keyboard opens and closes (b.u), and the annotation screen with a drawn-on screenshot (c.a);
 * both name their screen in the toolbar (com.instabug.bug.view.b).
 */
public class ReportingContainerActivity extends BaseToolbarActivity<BaseContract.Presenter> implements b.u, c.a, com.instabug.bug.view.b {
    @Override
    public void onCreate(Bundle bundle) {
        setTheme(SettingsManager.getInstance().getTheme() == InstabugColorTheme.InstabugColorThemeDark
                ? R.style.InstabugBugReportingDark : R.style.InstabugBugReportingLight);
        super.onCreate(bundle);
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.instabug_fragment_container, new BugReportOptions())
                    .commit();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ibg_bug_activity_bug_reporting;
    }

    @Override
    protected void initContentViews() {
    }

    /** Called by the form as it lays out, and before a step preview replaces it in the container; nothing to do here. */
    public void c(int container) {
    }

    /** Called by the form as its views are made; nothing to do here. */
    public void g() {
    }

    @Override
    public void z() {
    }

    /** The toolbar's title: the form's, or the annotation screen's while it is open. */
    @Override
    public void b(String title) {
        setTitle(title);
    }

    @Override
    public String k() {
        return String.valueOf(getTitle());
    }

    /** The form's other requests to its host (its repro-steps disclaimer, a step's preview): nothing here answers them. */
    @Override
    public void L() {
    }

    @Override
    public void a(com.instabug.bug.view.visualusersteps.steppreview.a step) {
    }

    @Override
    public void M() {
    }

    @Override
    public void a(float x, float y) {
    }

    /** The annotated screenshot: it takes the place of the attachment's file, and the form shows it again. */
    @Override
    public void a(Bitmap bitmap, Uri uri) {
        new FileStorage().write(bitmap, new File(uri.getPath()));
        getSupportFragmentManager().popBackStack();
        m_2.g(this);
    }
}
