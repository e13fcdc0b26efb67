/*
 * Shows one repro step in a list row and handles taps on that row. Tapping the row opens a preview
 * screen for the step's screenshot, but only if the screenshot file exists on disk. Tapping the
 * delete icon removes the step from the presenter's list and clears the matching screenshot id
 * from the tracked visual steps. It then dispatches work for the screenshot URI and asks the
 * attached view to show the updated list. The step must be set before any click arrives, because
 * both paths read it.
 */
package bugreport.steps

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.instabug.bug.R
import com.instabug.bug.view.reporting.ReportingContainerActivity
import app.di.factory.CoreRegistry
import app.di.factory.reproStepsCaptor
import fragments.ActionType
import handlers.ResultHandler
import app.background.ReportEntry
import com.instabug.bug.view.visualusersteps.steppreview.c as DataStore
import app.multiplex.MultiTypeHolder
import java.io.File
import java.lang.ref.WeakReference

/**
 * A view holder for a single repro step
 */
class ReproStepViewHolder(
    itemView: View,
    val adapter: ListItemClickHandler
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    val titleTxt: TextView
    val subTitleTxt: TextView
    val image: ImageView
    val delete: ImageView
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so binding
     * must set it before any click.
     */
    lateinit var step: ReportEntry // the repro step that is associated wih this view holder
    /**
     * Used as the screen name when the step has none, and always passed as the preview's title.
     */
    var title: String? = null

    /**
     * Views are looked up once per holder and reused on every bind; each id must exist in the row
     * layout, or the !! throws.
     */
    init {
        titleTxt = itemView.findViewById<TextView>(R.id.ib_bug_repro_step_title)!!
        subTitleTxt = itemView.findViewById<TextView>(R.id.ib_bug_repro_step_sub_title)!!
        image = itemView.findViewById<ImageView>(R.id.ib_bug_repro_step_screenshot)!!
        delete = itemView.findViewById<ImageView>(R.id.ib_bug_repro_step_delete)!!
    }

    override fun onClick(view: View?) {
        // Only two cases are handled: the whole row and the delete icon. Clicks on any other view
        // do nothing.
        if (view === itemView) {
            val reproStep = step
            val screenName = step.screenName ?: title
            val activityTitle = title
            val uri = reproStep.screenshotUri
            // Every "_e" in the URI is removed before the existence check. For example,
            // "/shots/a_e.png" checks for "/shots/a.png". If that file is missing, nothing opens.
            if (File(uri!!.replace("_e", "")).exists()) {
                // If the host is not set, the preview is silently skipped.
                val context = adapter.host as ReportingContainerActivity?
                if (context != null) {
                    context.c(com.instabug.library.R.id.instabug_fragment_container)
                    val fragmentManager = context.supportFragmentManager
                    val fragment = DataStore()

                    // arguments
                    val args = Bundle()
                    // The arguments carry the row title, the resolved screen name and the URI as
                    // stored, with any "_e" still in it.
                    args.putString("title", activityTitle)
                    args.putString("screen_name", screenName)
                    args.putString("uri", uri)
                    fragment.arguments = args
                    // Swaps the preview into the shared fragment container under the tag
                    // "visual_user_step_preview".
                    ActionType.replaceFragment(
                        fragmentManager,
                        com.instabug.library.R.id.instabug_fragment_container,
                        fragment,
                        "visual_user_step_preview",
                        true
                    )
                }
            }

        } else if (view!!.id == R.id.ib_bug_repro_step_delete) {
            // The position is read once, so the bounds check and the removal use the same index.
            // An unbound holder reports -1 and fails the check below.
            val itemPosition = adapterPosition
            val reproStep = step
            val bugReportingProvider = adapter.presenter as FunctionTask?
            if (bugReportingProvider != null && adapter.getContext() != null) {
                if (adapter.getContext() != null) {
                    com.bumptech.glide.e_2.w(
                        "IBG-BR",
                        "Deleting visual user step, Screen name: $reproStep"
                    )
                }
                // Guards removeAt. For example, position 3 in a list of 3 steps is skipped, as is
                // -1.
                if (itemPosition >= 0 && bugReportingProvider.steps.size > itemPosition) {
                    // Tracked steps are matched by screenshot id, not by URI.
                    val screenName = reproStep.screenshotId

                    // Clear the screenshot reference of the user step that matches this one
                    val userStepsTracker = CoreRegistry.reproStepsCaptor()
                    // The tracked steps are only searched when the tracker has listeners;
                    // otherwise their screenshot references stay as they are.
                    if (userStepsTracker.hasListeners) {
                        for (userStep in userStepsTracker.captor.visualSteps.parents) {
                            val screenshot = userStep.screenshot
                            if (screenshot != null) {
                                val primary = screenshot.first
                                if (primary != null && primary == screenName) {
                                    // Only the first element of the pair is cleared and the second
                                    // is kept. The break means only the first matching step is
                                    // changed.
                                    userStep.screenshot = screenshot.copy(first = null)
                                    break
                                }
                            }
                        }
                    }
                    // Removal uses the index checked above and happens after the tracker's
                    // reference is cleared.
                    bugReportingProvider.steps.removeAt(itemPosition)
                    MultiTypeHolder(Uri.parse(reproStep.screenshotUri), 11).dispatchToMain(
                        ResultHandler(21)
                    )
                    // The view is held weakly. If it has been collected, the step stays removed
                    // but no list refresh is requested.
                    val dispatcherWeakReference = bugReportingProvider.viewReference as WeakReference<*>?
                    if (dispatcherWeakReference != null) {
                        val dispatcher = dispatcherWeakReference.get() as ActionDispatcher?
                        if (dispatcher != null) {
                            val neoCaches = bugReportingProvider.steps
                            (dispatcher as ListItemClickHandler).showSteps(neoCaches)
                        }
                    }
                }
            }
            adapter.presenter = bugReportingProvider
        }
    }

}
