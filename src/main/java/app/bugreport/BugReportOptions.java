/*
 * Supplies the bug-report version of the shared report screen: the hint and header come back as
 * localized strings, while the close and send content descriptions are returned as raw string
 * resource ids for the caller to resolve.
 */
package app.bugreport;

import app.report.BaseReportFragment;
import app.report.ScreenConfig;

import com.instabug.bug.R;

import app.util3.ScreenFactory;

public class BugReportOptions extends BaseReportFragment {
    @Override
    public final String getHint() {
        return getLocalizedString(R.string.IBGReportBugHint);
    }

    @Override
    public final ScreenConfig createScreenConfig() {
        return ScreenFactory.create(this);
    }

    @Override
    public final int getCloseContentDescription() {
        return R.string.ibg_core_ic_close_bug_report_content_description;
    }

    @Override
    public final String getHeader() {
        return getLocalizedString(R.string.IBGPromptOptionsReportBug);
    }

    @Override
    public final int getSendContentDescription() {
        return R.string.ibg_report_send_content_description;
    }
}
