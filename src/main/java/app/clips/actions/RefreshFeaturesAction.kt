/*
 * Builds a player only when the UI state has none and stores it in that state; an existing player
 * is kept as is. Before the build, it reads the first stored app version. That version's
 * disable-clips-autoscroll flag is set on the builder, and a missing config counts as false.
 */
package app.clips.actions

import R2.E_2
import R2.n_2
import R2.p_2
import R2.q_2
import android.content.Context
import androidx.media3.common.util.Assertions
import com.torlarel.app.model.AppVersion
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun UploadClipViewModel.refreshFeatures(context: Context) {
    uiStateFlow.update { current ->
        if (current.player == null) {
            val builder = q_2(context)
            val factory = n_2(context)
            factory.c = true
            // checkState throws IllegalStateException when builder.u is true, which stops any
            // further builder configuration.
            Assertions.checkState(!builder.u)
            builder.c = p_2(factory, 0)
            val config: AppVersion? = dataStoreManager.appVersionFlow.first()
            val isAutoscrollDisabled = config?.featuresData?.attributes?.disableClipsAutoscroll == true
            Assertions.checkState(!builder.u)
            builder.s = isAutoscrollDisabled
            val player: E_2 = builder.a()
            player.t0(0)

            current.copy(player = player)
        } else {
            current
        }
    }

}
