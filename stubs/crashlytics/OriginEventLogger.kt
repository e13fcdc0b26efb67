// The crash reporting library's analytics event logger that sends to the analytics library, under a
// renamed name.
package crashlytics

import events.AnalyticsEventLogger

interface OriginEventLogger : AnalyticsEventLogger
