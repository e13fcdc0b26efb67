// Stands in for the bug-reporting library's capture of a decompiled attachment tap on its report form
// (MultiActionClickListener kind 0): the form it belongs to.
package app.ui.listeners

import app.report.BaseReportFragment

class DirectoryProvider(val fragment: BaseReportFragment)
