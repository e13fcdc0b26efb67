/*
 * Lists a feedback category's options as rows under a title and opens a support form for the
 * tapped one. The caller must set the public fields before the view is built, since onCreateView
 * reads title and options only then. Each row hands its option to openForm, which fills a
 * SupportFragment from it and shows it through a parent AboutFragment, or else in this fragment's
 * own child manager.
 */
package com.torlarel.app.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.base.BaseFragment
import app.core2.AppConfig2
import app.main.actions.MainActivityCallbacks
import com.paytronix.parkers.R
import com.torlarel.app.model.FeedbackCategory

/**
 * The options of a feedback category, under its title: tapping one opens the support form with
 * that option's hints and issue choices, its title as the ticket's subject, in the feedback
 * screen's container.
 */
class FeedbackOptionsFragment : BaseFragment() {
    var feedbackListener: MainActivityCallbacks? = null
    var options: List<FeedbackCategory>? = null
    var category: FeedbackCategory? = null
    var title: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_feedback_options, container, false)
        ViewCompat.requireViewById<TextView>(view, R.id.tv_title).text = title
        val list = ViewCompat.requireViewById<LinearLayout>(view, R.id.feedback_container)
        val arrow = requireContext().getDrawable(R.drawable.ic_keyboard_arrow_right)
        // A null options list builds no rows, leaving only the title.
        for (option in options.orEmpty()) {
            val row = inflater.inflate(R.layout.item_feedback, list, false) as TextView
            row.text = option.title
            // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse,
            // so a bad configured colour fails the whole view.
            row.setTextColor(Color.parseColor(AppConfig2.primaryColor))
            row.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null)
            row.setOnClickListener { openForm(option) }
            list.addView(row)
        }
        return view
    }

    private fun openForm(option: FeedbackCategory) {
        val form = SupportFragment()
        form.feedbackCategory = option
        form.issueOptionList = option.issue_options
        form.pendingDate = option.title
        form.pendingSlot = feedbackListener
        val screen = parentFragment
        if (screen is AboutFragment) {
            screen.showChildFragment(form, "support_fragment")
        } else {
            // The form goes on the back stack under its tag, so Back removes it and shows the
            // options again.
            childFragmentManager.beginTransaction()
                .replace(R.id.support_container, form, "support_fragment")
                .addToBackStack("support_fragment")
                .commit()
        }
    }
}
