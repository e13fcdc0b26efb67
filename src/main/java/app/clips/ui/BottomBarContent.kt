/*
 * Composable lambda body that draws the screen header for a hosting fragment. It reads the stored
 * app version to pick a bottom bar style. From that style and the SCREEN_TYPE argument it derives
 * the header's spacing, and it copies a clip id from the route_additional_data JSON argument into
 * the fragment's label. It also wires share callbacks that start Android send intents and a
 * navigation callback that goes through the hosting activity.
 */
package app.clips.ui

import android.content.Intent
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import app.core2.BottomBarStyle
import app.core2.ScreenType
import app.util.ScreenHeader
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.Feature
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

internal class BottomBarContent(
    private val owner: HiltHostFragment,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        num: Int,
    ) {
        // When the changed flags show no change and the composer allows skipping, the whole group
        // is skipped and no header is emitted in this pass.
        if ((num and 0xb) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Reads the stored app version synchronously
        val header: AppVersion? =
            runBlocking(EmptyCoroutineContext) {
                // first() waits for one emission, and runBlocking holds the calling thread until
                // that value arrives.
                owner.dataStoreManager.appVersionFlow.first()
            }
        val mode =
            (header?.featuresData?.bottomBarConfig?.bottomBar ?: "").let {
                BottomBarStyle.fromValue(it)
            }
        val valueOfType =
            mode
                .let {
                    // Rounded floating on a primary screen gives 77 dp, default on a primary
                    // screen gives 0 dp, and every other combination gives 24 dp.
                    when {
                        (
                            mode == BottomBarStyle.ROUNDED_FLOATING &&
                                owner.requireArguments().getString("SCREEN_TYPE") ==
                                ScreenType.PRIMARY.toString()
                        ) -> 77f

                        (
                            mode == BottomBarStyle.DEFAULT &&
                                owner.requireArguments().getString("SCREEN_TYPE") ==
                                ScreenType.PRIMARY.toString()
                        ) -> 0f

                        else -> 24f
                    }
                }.dp
        val data1 = owner.requireArguments().getString("route_additional_data")
        // Without route data, the label keeps whatever value it already had.
        if (data1 != null) {
            // The argument is parsed as a JSON object and its id member is read as a string; e.g.
            // {"id":"42"} sets the label to 42.
            owner.label =
                Gson()
                    .fromJson(
                        data1,
                        JsonObject::class.java,
                    ).get("id")
                    .asString
            println(
                "Clip ID: ${owner.label}",
            )
        }
        // Navigation does nothing while stateHandle is null; otherwise the clicked value is
        // wrapped in a Feature and opened as a secondary screen through the hosting MainActivity.
        ScreenHeader(
            spacingDP = valueOfType,
            title1 = owner.label,
            screenType =
                when {
                    // Any SCREEN_TYPE other than the primary name, including a missing argument,
                    // is treated as secondary.
                    owner.requireArguments().getString("SCREEN_TYPE") !=
                        ScreenType.PRIMARY.toString() -> ScreenType.SECONDARY

                    else -> ScreenType.PRIMARY
                },
            onMapActionClick = null,
            icons = null,
            onVideoShareClick = { clip ->
                clip.shareCopy?.let {
                    // A chooser starts only when the clip has share text, which is sent as plain
                    // text with no chooser title.
                    val sendIntent: Intent =
                        Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, it)
                            type = "text/plain"
                        }
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    owner.requireContext().startActivity(shareIntent)
                }
            },
            onImageShareClick = { image ->
                image.shareCopy?.let {
                    // Image sharing builds the same plain-text send intent from the image's share
                    // text.
                    val sendIntent: Intent =
                        Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, it)
                            type = "text/plain"
                        }
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    owner.requireContext().startActivity(shareIntent)
                }
            },
            onNavigation = {
                owner.stateHandle?.let { sc ->
                    val feature = Feature(it)
                    (sc.activity as MainActivity).navigateToFeature(feature, ScreenType.SECONDARY)
                }
            },
            composer,
            0,
        )
    }
}
