package app.report;

import android.os.Handler;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Field;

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

    /**
     * The form's two text inputs, its scroll view, the pending step of a tapped attachment and the
     * handler that runs it, which the library keeps private (an attachment tap,
     * MultiActionClickListener kind 0, reads them).
     */
    public EditText getStoreInput() {
        return (EditText) formField("a");
    }

    public EditText getKeywordInput() {
        return (EditText) formField("b");
    }

    public ScrollView getScrollView() {
        return (ScrollView) formField("h");
    }

    public Runnable getScrollRunnable() {
        return (Runnable) formField("v");
    }

    public void setScrollRunnable(Runnable runnable) {
        try {
            formFieldOf("v").set(this, runnable);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public Handler getHandler() {
        return (Handler) formField("w");
    }

    private Object formField(String name) {
        try {
            return formFieldOf(name).get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field formFieldOf(String name) {
        try {
            Field field = com.instabug.bug.view.reporting.b.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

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
