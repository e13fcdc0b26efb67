/*
 * Builds a Termination with fresh incident metadata and fills in its state URI, screenshot
 * attachment and label from whichever inputs are present. Both optional steps need a non-null
 * context, so a null context yields a termination carrying only metadata, id and label.
 */
package app.termination

import android.content.Context
import android.net.Uri
import com.google.android.gms.internal.measurement.U1_2
import app.core5.buildScreenshotAttachment
import app.core5.createTimestampedTxtFile
import app.bugreport.BugAttachments
import com.instabug.library.model.Attachment.Type as BugReportExtras
import java.io.File
import com.instabug.commons.models.IncidentMetadata

object TerminationStateFactory {
    fun createTerminationState(
        context: android.content.Context?,
        terminationId: Long,
        label: String?,
        event: BugAttachments?,
        files: File?
    ): Termination {
        val meta = IncidentMetadata.Factory.create()
        val termination = Termination(meta, terminationId)

        // The serialized event is passed, together with a timestamped text file derived from the
        // state file, to a call whose result is cast to Uri, and that cast throws for any other
        // type. Without a context or an event, state stays null.
        val state = if (context != null && event != null) {
            val stateFile = createTimestampedTxtFile(
                termination.getStateFile(context),
                "app_termination_state"
            )
            U1_2(8, stateFile, event.serialize(), false).p(context) as Uri
        } else {
            null
        }

        termination.state = state

        if (files != null && context != null) {
            val stateFile = termination.getStateFile(context)
            // The pair's first item is parsed as a Uri and its second is cast to Boolean. A
            // VISUAL_USER_STEPS attachment is added only when the first item is non-null.
            buildScreenshotAttachment(context, terminationId.toString(), stateFile, files).let { pair ->
                pair.first?.let {
                    termination.buffer.addAttachment(
                        Uri.parse(it),
                        BugReportExtras.VISUAL_USER_STEPS,
                        pair.second as Boolean
                    )
                }
            }
        }

        termination.label = label

        return termination
    }
}
