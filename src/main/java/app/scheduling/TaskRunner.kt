package app.scheduling

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler

/** An uploader that hands failed uploads back to its scheduler for another attempt. */
interface TaskRunner {
    val scheduler: WorkScheduler
}
