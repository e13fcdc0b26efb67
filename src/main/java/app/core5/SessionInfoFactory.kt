/*
 * Gathers the user's identity, the users-page flag, logged user events and filtered user
 * attributes into a SessionInfo. The events are passed as a JSON array string and the attributes
 * as a JSON object string, with "[]" and "{}" as the fallbacks.
 */
package app.core5

import app.attributes.ClickHandler
import android.content.SharedPreferences
import app.util2.CorePreferences as TaggedHolder
import app.util3.ErrorMessages
import app.util3.Logger2
import app.util3.UserAttributeUtils
import com.bumptech.glide.e_2
import com.instabug.library.user.UserEvent
import com.instabug.library.logging.InstabugUserEventLogger as EventsRegistry
import com.instabug.library.model.UserAttributes as AttributesPayload
import of.p_2 as SessionInfo
import com.instabug.library.user.UserManagerWrapper as AppInfoProvider
import survey.ui.TextEncoder
import app.report.ReportCollector

object  SessionInfoFactory {
    fun create(_collector: ReportCollector): SessionInfo {
        // These names don't match the values: they hold the user's UUID, name and email, passed in
        // that order as SessionInfo's first three arguments.
        val appId = AppInfoProvider.getUserUUID()
        val sdkVersion = AppInfoProvider.getUserName()
        val platform = AppInfoProvider.getUserEmail()

        val gardenGroupImpl = TaggedHolder.getInstance()
        val usersPageEnabled: Boolean
        if (gardenGroupImpl != null) {
            // Either a missing holder instance or missing preferences gives false.
            usersPageEnabled = (TaggedHolder.getInstance().preferences as SharedPreferences?)
                ?.getBoolean("ib_is_users_page_enabled", false) ?: false
        } else {
            usersPageEnabled = false
        }

        val userEvents =
            EventsRegistry.getInstance().userEvents.toList()

        // A serialization failure is caught so it can't fail the whole session info; it is
        // reported and logged, then replaced by an empty array.
        var result = runCatching { UserEvent.toJson(userEvents).toString() }

        result.exceptionOrNull()?.let { cause ->
            val key = ErrorMessages.get("parsing user events got error: ", cause)
            Logger2.report(0, key, cause)
            e_2.s("IBG-Core", key, cause)
        }
        val userEventsJson = result.getOrElse { "[]" }

        val attachedBoosters = ClickHandler.from(UserAttributeUtils.getUserAttributes())
        val sanitizedMap = TextEncoder(13).filterValidEntries(attachedBoosters.filtersVisited)
        // The filtered map is written back to the holder as well as used below, so rejected
        // entries are dropped there too.
        attachedBoosters.filtersVisited = sanitizedMap

        val attributesPayload = if (sanitizedMap.isEmpty()) null else AttributesPayload().also {
            it.putMap(sanitizedMap)
        }
        // An empty filtered map skips the payload entirely and yields "{}".
        val attributesJson = attributesPayload?.toString() ?: "{}"

        return SessionInfo(appId, sdkVersion, platform, attributesJson, usersPageEnabled, userEventsJson)
    }
}
