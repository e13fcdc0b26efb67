package app.report;

import android.widget.TextView;

/**
 * The SDK's report form (message, e-mail, attachments, send) for one kind of report: the subclass
 * gives the hint, header, content descriptions and the presenter that files the report.
 */
public abstract class BaseReportFragment extends com.instabug.bug.view.reporting.b {
    public abstract String getHint();

    public abstract String getHeader();

    public abstract ScreenConfig createScreenConfig();

    public abstract int getSendContentDescription();

    public abstract int getCloseContentDescription();

    /** The line under the message field that not every kind of report shows. */
    public TextView getOptionalView() {
        return d;
    }

    @Override
    public final String i() {
        return getHint();
    }

    @Override
    public final String l() {
        return getHeader();
    }

    @Override
    protected final com.instabug.bug.view.reporting.f X() {
        return createScreenConfig();
    }

    @Override
    protected final int c0() {
        return getSendContentDescription();
    }

    @Override
    protected final int Z() {
        return getCloseContentDescription();
    }
}
