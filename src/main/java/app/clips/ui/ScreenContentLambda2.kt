/*
 * Holds every argument of one ClipUploadForm call and replays that call when invoked with a
 * composer, so the form can be composed again with the same inputs. The int passed to invoke is
 * not used; the stored changed flags are passed on instead.
 */
package app.clips.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.media3.exoplayer.ExoPlayer
import app.core2.ScreenType
import app.util.ClipUploadForm
import com.torlarel.app.clips.models.MediaInfo

internal class ScreenContentLambda2(
    private val focusRequester: FocusRequester,
    private val state: UploadState,
    private val screenType: ScreenType,
    private val mediaInfo: MediaInfo,
    private val player: ExoPlayer,
    private val modifier: Modifier,
    private val isEnabled: Boolean,
    private val onDescriptionTextChanged: (TextFieldValue) -> Unit,
    private val descriptionTextFieldValue: TextFieldValue,
    private val stateHolder: KeyboardCallback,
    private val onActionClick: ActionFunction,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        num: Int,
    ) {
        // The lowest bit is set on the stored flags before updateChangedFlags adjusts them, so the
        // recorded state is forwarded rather than the caller's.
        ClipUploadForm(
            focusRequester = focusRequester,
            state = state,
            screenType = screenType,
            mediaInfo = mediaInfo,
            player = player,
            modifier = modifier,
            isEnabled = isEnabled,
            onDescriptionTextChanged = onDescriptionTextChanged,
            descriptionTextFieldValue = descriptionTextFieldValue,
            stateHolder = stateHolder,
            onActionClick = onActionClick,
            composer,
            updateChangedFlags(changed or 1),
        )
    }
}
