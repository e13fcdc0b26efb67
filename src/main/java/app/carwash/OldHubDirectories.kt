/*
 * Lists the launch directories inside the data-hub directory under its parent, skipping the
 * current launch, and exposes the current launch's own entry when a launch id is set. Listing
 * errors are reported and yield an empty list.
 */
package app.carwash

import app.clips.files.Directory
import app.clips.files.Entry
import app.util3.getOrReport

class OldHubDirectories(
    cfParent: Entry,
    val launchId: String?
) : Directory<Entry>(cfParent, "data-hub") {

    override fun listEntries(): List<Entry> {
        return runCatching {
            this.listFiles(DirectoryFilter(this, 0))
                ?.let { files ->
                    List(files.size) { index ->
                        val sessionName = files[index].name
                        LaunchDirectory(this, sessionName)
                    }
                }
                ?: emptyList()
        }.getOrReport(
            emptyList(),
            "Error while getting hub old directories."
        )
    }

    /**
     * A null launchId gives no session entry, and the listing filter then compares names against
     * null, so no directory is skipped.
     */
    override fun sessionEntry(): Entry? = launchId?.let { LaunchDirectory(this, it) }
}
