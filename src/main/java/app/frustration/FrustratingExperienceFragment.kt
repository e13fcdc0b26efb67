/*
 * Configures the shared report screen for a frustrating-experience report. It supplies the header,
 * hint and accessibility texts from string resources and builds its screen config through the
 * factory. It hides the optional view once the base view exists.
 */
package app.frustration

import android.os.Bundle
import android.view.View
import app.report.BaseReportFragment
import app.report.ScreenConfig
import app.util3.ScreenFactory
import com.instabug.bug.R

internal class FrustratingExperienceFragment : BaseReportFragment() {
    override fun getHeader(): String {
        return getLocalizedString(R.string.frustrating_experience_header)
    }

    override fun getHint(): String {
        return getLocalizedString(R.string.IBGFrustratingExperienceHint)
    }

    override fun createScreenConfig(): ScreenConfig {
        return ScreenFactory.create(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so that the base fragment has already set up optionalView before it is
        // hidden.
        optionalView.visibility = View.GONE
    }

    override fun getSendContentDescription(): Int {
        return R.string.ibg_frustrating_experience_send_content_description
    }

    override fun getCloseContentDescription(): Int {
        return R.string.ibg_core_ic_close_frustrating_experience_content_description
    }
}
