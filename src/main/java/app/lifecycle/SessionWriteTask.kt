/*
 * Writes one session's stored rows on whatever thread runs this Runnable. The experiments task
 * runs only while ActionDispatcher reports experiments as enabled. It refreshes the experiment
 * cache, trims the cache to the configured limit and inserts one record through the click
 * handler's database. Every other task type reads the repository's feature flags. With no flags it
 * deletes the session's flag rows, and otherwise it inserts them as a JSON array string. Each
 * database failure is caught, turned into a message and reported, so it does not escape run.
 */
package app.lifecycle

import app.configurations.ActionDispatcher
import app.core5.ExperimentMapper
import app.database.QueryArg
import app.experimentcache.ExperimentCache
import app.experimentsync.ExperimentRefresher
import app.sessionexperiments.SessionExperiments
import app.content.DbContentValues as RecordValues
import app.util3.ErrorMessages
import app.util3.Logger2
import com.bumptech.glide.e_2
import org.json.JSONObject

internal class SessionWriteTask(
    /** Controls what this task writes (experiment operations vs feature-flag operations) */
    private val taskType: Int,
    /** Serial of the session the rows are written for */
    private val sessionSerial: Long
) : Runnable {

    override fun run() {
        when (taskType) {
            TASK_TYPE_EXPERIMENTS -> {
                // takeIf yields null when experiments are disabled, which skips the let block and
                // sends control to the else branch inside also.
                val experimentConfig = ActionDispatcher.takeIf {
                    ActionDispatcher.isExperimentsEnabled
                }

                experimentConfig?.let { config ->
                    val maxExperimentsPerSession = config.experimentsLimit

                    ExperimentRefresher.refresh()
                    // orEmpty turns a missing cache into an empty list, so the size checks below
                    // see 0 and nothing is trimmed.
                    val cachedExperiments = ExperimentCache.getExperiments().orEmpty()

                    // Only the most recent experiments are kept once the limit is exceeded
                    val trimmedExperiments =
                        if (cachedExperiments.size > maxExperimentsPerSession) {
                            // A limit of 10 with 12 cached experiments keeps the last 10. A
                            // negative limit makes takeLast throw here, outside any runCatching.
                            cachedExperiments.takeLast(maxExperimentsPerSession)
                        } else {
                            cachedExperiments
                        }

                    val removedExperimentsCount =
                        if (cachedExperiments.size > maxExperimentsPerSession) {
                            // Continuing that example, 12 minus 10 records 2 removed. With 7
                            // cached and a limit of 10, the count is 0.
                            cachedExperiments.size - maxExperimentsPerSession
                        } else {
                            0
                        }

                    SessionExperiments(
                        sessionSerialNumber = sessionSerial,
                        experimentsList = trimmedExperiments,
                        removedExperimentsCount = removedExperimentsCount
                    )
                }.also { sessionExperiments ->
                    if (sessionExperiments != null) {
                        // runCatching confines a failed insert to the reporting in onFailure, so
                        // run still returns normally.
                        runCatching {
                            SessionEntryPoint.listItemClickHandler.value.database
                                .insert(
                                    "session_experiment_table",
                                    ExperimentMapper.toContentValues(sessionExperiments)
                                )
                        }
                            .onFailure { throwable ->
                                val message = ErrorMessages.get(
                                    "something went wrong while inserting experiments",
                                    throwable
                                )
                                Logger2.report(0, message, throwable)
                                e_2.s("IBG-Core", message, throwable)
                            }
                    } else {
                        // This branch is reached only when experiments are disabled, and in that
                        // case nothing is written.
                        e_2.q(
                            "IBG-Core",
                            "experiments weren't saved as Experiments seems to be disabled for your Instabug company account. Please contact support for more information."
                        )
                        // also is inline, so this return exits run itself.
                        return
                    }
                }
                return
            }

            else -> {
                val sessionRepository = SessionEntryPoint.sessionRepository.value
                val flags = sessionRepository.featureFlagsHandler.getFeatureFlags(1.0f)

                // When there are no flags, the session's existing flag rows are removed rather
                // than written, matched on the serial passed as a string argument.
                if (flags == null || flags.isEmpty()) {
                    runCatching {
                        sessionRepository.database.delete(
                            "session_features_flags_table",
                            "session_serial=? ",
                            mutableListOf(
                                QueryArg(sessionSerial.toString(), true)
                            )
                        )
                    }
                        .onFailure { throwable ->
                            val message = ErrorMessages.get(
                                "Something went wrong while clearing session features flags",
                                throwable
                            )
                            Logger2.report(0, message, throwable)
                            e_2.s("IBG-Core", message, throwable)
                        }
                } else {
                    // Null entries are dropped. org.json's put removes a key whose value is null,
                    // so a flag with a null value yields an object holding only "key".
                    val source = flags.filterNotNull()
                    val array = source.map { featureFlag ->
                        val jsonObject = JSONObject()
                        jsonObject.put("key", featureFlag.key)
                        jsonObject.put(
                            "value",
                            featureFlag.value
                        )
                        jsonObject
                    }

                    // The column stores the Kotlin list's toString, so two flags become "[{...},
                    // {...}]", with each element rendered as JSON.
                    val cv = RecordValues(2).apply {
                        putLong(
                            "session_serial",
                            sessionSerial,
                            true
                        )
                        putString(
                            "features_flags_array",
                            array.toString(),
                            false
                        )
                    }

                    // This path only inserts. Rows already stored for the same serial are not
                    // deleted first.
                    runCatching {
                        sessionRepository.database.insert(
                            "session_features_flags_table",
                            cv
                        )
                    }
                        .onFailure { throwable ->
                            val message = ErrorMessages.get(
                                "Something went wrong while inserting session features flags",
                                throwable
                            )
                            Logger2.report(0, message, throwable)
                            e_2.s("IBG-Core", message, throwable)
                        }
                }
            }
        }
    }

    companion object {
        /**
         * Only taskType 0 writes experiments. Any other value takes the feature-flag path.
         */
        internal const val TASK_TYPE_EXPERIMENTS = 0
    }
}
