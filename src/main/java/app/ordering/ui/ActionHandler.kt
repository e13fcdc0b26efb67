/*
 * Runs one of two actions for an OrderItemFragment, chosen by seed. seed 0 vibrates and then, if
 * the fragment has an itemId, marks the view model loading and submits the given parameters with
 * the fragment's edit flag. Any other seed reads the argument as a RouteInfo and opens it as a
 * secondary feature screen, doing nothing when the host activity is not a MainActivity;
 * requireActivity throws if the fragment is detached.
 */
package app.ordering.ui

import android.media.AudioAttributes
import android.os.Build
import android.os.Vibrator
import androidx.lifecycle.viewModelScope
import app.core2.ScreenType
import app.feedback.VibrationAttributesFactory
import app.haptics.VibrationEffects
import app.component.SystemHelper
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.model.Feature
import com.torlarel.app.model.RouteInfo
import kotlinx.coroutines.launch

class ActionHandler(val value: OrderItemFragment, val seed: Int) : Function1<Any, Unit> {

    override fun invoke(p1: Any)
    {

        when (seed) {

            0 -> {

                // For seed 0 the argument must be an E8.n_2; despite its name, orderItemViewModel
                // is the fragment itself.
                val params = p1 as E8.n_2
                val orderItemViewModel = value

                orderItemViewModel.apply {

                    // The vibration call is picked by API level: 33 and up use the shared effect
                    // and attributes factories, 26 to 32 a one-shot effect with alarm-usage audio
                    // attributes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                        (vibrator.value as Vibrator).vibrate(
                            VibrationEffects.create(),
                            VibrationAttributesFactory.create()
                        )

                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        (vibrator.value as Vibrator).vibrate(
                            SystemHelper.createOneShotVibration(),
                            AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .build()
                        )

                    } else {

                        // Below API 26 only a fixed 200 ms vibration is available.
                        @Suppress("DEPRECATION") (vibrator.value as Vibrator).vibrate(200)

                    }

                    // The vibration happens even when itemId is null; only the submit is skipped.
                    itemId?.let { id ->
                        val viewModel1 = viewModel
                        val editing = edit
                        // loading is set synchronously, before the coroutine starts, so the screen
                        // shows it at once.
                        viewModel1.updateState { state ->
                            state.copy(loading = true)
                        }
                        viewModel1.viewModelScope.launch {
                            // editing and id were read before launch, so later changes to the
                            // fragment's fields don't affect this submit.
                            viewModel1.submit(editing, id, params)
                        }
                    }

                }
            }

            else -> {
                (value.requireActivity() as? MainActivity)
                    ?.navigateToFeature(
                        Feature(p1 as RouteInfo),
                        ScreenType.SECONDARY
                    )
            }

        }

    }

}
