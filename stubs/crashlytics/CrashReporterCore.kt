// Stands in for the crash reporting library's core (not served here), as far as its controller.
package crashlytics

class CrashReporterCore(val controller: CrashController)
