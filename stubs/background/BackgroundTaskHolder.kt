// A task handed over to run where the caller says, as the decompiled code names java.lang.Runnable.
package background

typealias BackgroundTaskHolder = java.lang.Runnable
