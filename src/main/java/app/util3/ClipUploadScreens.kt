/*
 * Builds the screen for creating a clip: pick an image or video, type a description, then upload
 * it. ClipUploadScreen holds the state: the view model's uiState, the description text, the picked
 * media, a photo-picker launcher and one ExoPlayer. It passes values and callbacks to
 * ClipUploadForm, which draws the toolbar, fields, preview and buttons. A picked uri goes through
 * CallbackDispatcher into selectedMediaInfo and the view model, and the upload click sends that
 * media and the text to uploadClipMultipart. When uiState reports a successful post, the result is
 * cleared and a done dialog is shown whose action presses back; the player is paused on lifecycle
 * pause and released when the screen leaves.
 */
package app.util3

import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.base.CallbackDispatcher
import app.clips.actions.ClipsViewModel
import app.clips.ui.ToolbarBindingInflater
import app.core2.AppConfig2
import app.core2.ScreenType
import app.core2.showDoneDialog
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.paytronix.parkers.R
import com.torlarel.app.clips.models.MediaInfo
import kotlinx.coroutines.flow.update

/**
 * Owns every piece of mutable state for the upload flow and hands plain values plus callbacks to
 * ClipUploadForm; screenType is used only by the toolbar binding, and viewModel defaults to the
 * Hilt instance for the nearest ViewModelStoreOwner.
 */
@Composable
fun ClipUploadScreen(modifier: Modifier = Modifier, screenType: ScreenType, viewModel: ClipsViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val focusRequester = remember { FocusRequester() }
    // Remembered so recompositions share one player; only the DisposableEffect below releases it,
    // and the form keeps using this same instance until then.
    val player = remember { ExoPlayer.Builder(context).build() }
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on caption only, so a new caption replaces the typed text (with "" when caption is
    // null) while other state emissions keep it.
    val descriptionTextFieldValue = remember(uiState.caption) {
        mutableStateOf(TextFieldValue(uiState.caption ?: ""))
    }
    // Enablement depends only on the text: "  " gives false and " a" gives true. The selected
    // media is not checked, so upload can be pressed with selectedMediaInfo still null.
    val isButtonEnabled by remember(descriptionTextFieldValue.value) { derivedStateOf { descriptionTextFieldValue.value.text.isNotBlank() } }
    // Null until a picker result arrives; plain remember keeps it across recompositions but not
    // across a configuration change.
    val selectedMediaInfo = remember { mutableStateOf<MediaInfo?>(null) }
    // Null when no OnBackPressedDispatcherOwner is in composition, and then the done dialog's
    // action has nothing to call.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val focusManager = LocalFocusManager.current
    // The launcher is registered during composition and launched only from onSelectMediaClick; the
    // PickVisualMedia contract delivers a null uri when the user cancels.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        // The picked file is selected and its upload URL and caption are asked for (ClipUploader).
        CallbackDispatcher(7, viewModel, selectedMediaInfo).invoke(uri)
    }
    // Keyed on Unit, so release runs once, when the screen leaves composition, not on
    // recomposition.
    DisposableEffect(Unit) {
        onDispose { player.release() }
    }
    // Playback is paused rather than stopped, so a loaded video stays prepared and resumes from
    // its position.
    LifecycleAwareContent(
        lifecycleOwner = null,
        onPause = {
            player.pause()
        }
    )
    // Checked during composition. Setting postData to null makes the next composition skip this
    // block, so the dialog opens once per success; the title and description below are read from
    // the uiState snapshot of this composition, so they still carry the response's modal text,
    // falling back to "" when missing.
    if(uiState.postData?.success == true) {
        viewModel.mutableUiState.update {
            it.copy(
                postData = null,
                error = null
            )
        }
        // The final lambda calls onBackPressed, so confirming the dialog leaves this screen.
        showDoneDialog(
            context,
            R.drawable.ic_check_circle2,
            uiState.postData?.modal?.title?.toString() ?: "",
            uiState.postData?.modal?.description?.toString() ?: "",
            "Done",
            null,
            { backDispatcher?.onBackPressed() }
        )
    }
    // The Box stacks the loading overlay on top of the form.
    Box(modifier = Modifier.fillMaxSize()) {
        ClipUploadForm(
            focusRequester = focusRequester,
            descriptionTextFieldValue = descriptionTextFieldValue.value,
            isButtonEnable = isButtonEnabled,
            onDescriptionTextChanged = { text -> descriptionTextFieldValue.value = text },
            selectedMediaInfo = selectedMediaInfo.value,
            exoPlayer = player,
            onSelectMediaClick = {
                launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
            },
            onUploadClick = {
                focusManager.clearFocus()
                viewModel.uploadClipMultipart(selectedMediaInfo.value, descriptionTextFieldValue.value.text)
            },
            screenType = screenType,
            modifier = modifier,
            backDispatcher = backDispatcher
        )
        // Composed only while uiState.isLoading is true. Because padding comes before fillMaxSize,
        // the clickable overlay covers everything except a 32dp margin at each edge.
        if (uiState.isLoading)
        Box(
            modifier = Modifier
                .padding(32.dp)
                .fillMaxSize()
                .clickable {
                    // Swallows taps on the content behind the loading indicator
                }
        ) {
            // Color.parseColor throws IllegalArgumentException on an unparseable string, so
            // AppConfig2.primaryColor must be a form it accepts such as "#RRGGBB" or "#AARRGGBB".
            CircularProgressIndicator(
                color = Color(android.graphics.Color.parseColor(AppConfig2.primaryColor)),
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
/**
 * Keeps no upload state of its own: it renders the values it is given, reports edits and clicks
 * through the callbacks, and manages only how the passed player is attached to its view and
 * loaded.
 */
@Composable
fun ClipUploadForm(
    focusRequester: FocusRequester,
    backDispatcher: OnBackPressedDispatcher?,
    screenType: ScreenType,
    selectedMediaInfo: MediaInfo?,
    exoPlayer: ExoPlayer,
    modifier: Modifier,
    isButtonEnable: Boolean,
    onDescriptionTextChanged: (TextFieldValue) -> Unit,
    descriptionTextFieldValue: TextFieldValue,
    onSelectMediaClick: () -> Unit,
    onUploadClick: () -> Unit,
) {
    val context = LocalContext.current
    // Created once per form composition and reused by AndroidView. It fills its parent, fits the
    // video inside while keeping its aspect ratio, shows the playback controls and never shows the
    // buffering spinner.
    val playerView = remember {
        PlayerView(context, null).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            useController = true
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
            player = exoPlayer
        }
    }
    // Reattaches when a different exoPlayer is passed in, and detaches the view from the player
    // when the form leaves composition.
    DisposableEffect(exoPlayer) {
        playerView.player = exoPlayer
        onDispose {
            playerView.player = null
        }
    }
    // Runs when the selection changes or the form leaves. It stops the previously selected media,
    // and does nothing when no media was selected before. A newly selected video is then set and
    // prepared once.
    DisposableEffect(selectedMediaInfo) {
        // Only MIME types starting with "video" are loaded: "video/mp4" is set and prepared, while
        // "image/jpeg" leaves the player idle. playWhenReady starts playback as soon as
        // preparation completes.
        if (selectedMediaInfo != null && selectedMediaInfo.mimeType.startsWith("video")) {
            exoPlayer.setMediaItem(MediaItem.fromUri(selectedMediaInfo.uri))
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
        }
        onDispose {
            selectedMediaInfo?.let { exoPlayer.stop() }
        }
    }
    // Toolbar first, then the scrolling content, then the white upload bar, all in one column.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.RT_MAIN_BACKGROUND), RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // In previews LocalInspectionMode is true, so the view-binding toolbar is not inflated
        // there.
        if(!LocalInspectionMode.current)
        AndroidViewBinding(ToolbarBindingInflater) {
            ToolbarBindingInflater.bind(this, screenType, backDispatcher)
        }
        // imePadding adds bottom space equal to the keyboard height, so the field and buttons can
        // scroll above the open keyboard.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .imePadding()
                .verticalScroll(rememberScrollState())) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "Create your clip",
                    modifier = Modifier.weight(1f),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600
                )
            }
            Spacer(Modifier.height(8.dp))
            Text(
                text = "Fill out the details below and select a media file to upload.",
                fontSize = 14.sp,
                color = colorResource(id = R.color.RT_GENERAL_TEXT),
                fontWeight = FontWeight.W500
            )
            Spacer(Modifier.height(16.dp))
            // aspectRatio(2f) makes the height half the width: a 328dp-wide box is 164dp tall
            // before its inner 16dp padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f)
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The value comes from the caller, so typing changes nothing on screen until
                // onDescriptionTextChanged stores the new value in ClipUploadScreen.
                BasicTextField(
                    value = descriptionTextFieldValue,
                    onValueChange = { onDescriptionTextChanged(it) },
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.TopStart)
                        .focusRequester(focusRequester), // Bind the FocusRequester here
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    )
                )
                // The placeholder shows only while the text is empty; a single space hides it even
                // though the upload button stays disabled.
                if (descriptionTextFieldValue.text.isEmpty())
                Text(
                    text = "Description",
                    color = colorResource(id = R.color.RT_GENERAL_TEXT).copy(alpha = 0.5f),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopStart),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                )
            }
            // Has no enabled parameter, so it stays clickable while media is chosen and opens the
            // picker through onSelectMediaClick each time.
            Button(
                onClick = { onSelectMediaClick() },
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .padding(bottom = 8.dp)
                    .height(48.dp)
                    .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(Color(android.graphics.Color.parseColor(AppConfig2.primaryColor)),
                    Color.White,
                    disabledContainerColor = Color(android.graphics.Color.parseColor(AppConfig2.primaryColor)).copy(alpha = 0.25f),
                    disabledContentColor = Color.White),
                shape = RoundedCornerShape(16.dp)
            ) {
                Spacer(Modifier.width(ButtonDefaults.IconSpacing))
                Text("Select Media")
            }
            // For a video uri both the PlayerView box and the AsyncImage below are composed; for
            // any other MIME type only the image preview is.
            if(selectedMediaInfo != null) {
                if (selectedMediaInfo.mimeType.startsWith("video")) {
                    // aspectRatio(1.6f) sets the height from the width: 320dp wide gives 200dp
                    // tall.
                    Box(
                        modifier = modifier
                            .fillMaxWidth()
                            .aspectRatio(1.6f)
                            .pointerInput(Unit) {
                                detectTapGestures()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The factory returns the remembered PlayerView, so the attached view is
                        // the one already bound to exoPlayer.
                        AndroidView(
                            factory = { playerView },
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }
                // Coil loads the picked uri; FillWidth scales it to the full width and lets the
                // height follow the image's own aspect ratio.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(selectedMediaInfo.uri)
                        .build(),
                    contentDescription = "Preview",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RectangleShape)
        ) {
            HorizontalDivider(thickness = 0.5f.dp, color = colorResource(id = R.color.TILE_GREY))
            // Follows isButtonEnable; while disabled it shows the primary color at 25% alpha with
            // white content.
            Button(
                onClick = { onUploadClick() },
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .padding(bottom = 8.dp)
                    .height(48.dp)
                    .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    Color(android.graphics.Color.parseColor(AppConfig2.primaryColor)),
                    Color.White,
                    disabledContainerColor = Color(android.graphics.Color.parseColor(AppConfig2.primaryColor))
                        .copy(alpha = 0.25f),
                    disabledContentColor = Color.White
                ),
                enabled = isButtonEnable,
                shape = RoundedCornerShape(16.dp)
            ) {
                // Tinted with the main background color so the icon contrasts with the
                // primary-colored button.
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.Send,
                    contentDescription = "Publish",
                    modifier = Modifier.size(ButtonDefaults.IconSize),
                    tint = colorResource(id = R.color.RT_MAIN_BACKGROUND)
                )
                Spacer(Modifier.width(ButtonDefaults.IconSpacing))
                Text("Upload Clip")
            }
        }
    }
}
