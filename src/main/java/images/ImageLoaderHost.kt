package images

/** Where a task's payload image is loaded for (DispatchRunnable's kind 19 constructor). */
interface ImageLoaderHost
