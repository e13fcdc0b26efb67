package app.report

import com.instabug.bug.view.reporting.f

/** The presenter behind a report form: the SDK's, for the form it was made for. */
class ScreenConfig(presenter: f) : f by presenter
