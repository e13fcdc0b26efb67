package app.util3;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.LifecycleOwner;

import java.nio.ByteBuffer;

import decoding.MetadataBuffer;
import effects.EffectLambda;
import kotlin.jvm.functions.Function2;
import media.DecodedMetadata;
import recompose.RestartLambda;
import runtime.Effects;
import runtime.RestartScope;
import runtime.UiComposer;
import runtime.UiComposerImpl;
import util.Log2;

/**
 * Decodes the data of a {@link MetadataBuffer} into a {@link DecodedMetadata}.
 */
public abstract class ImageDecoder2 {

    /**
     * Runs {@code content} in an effect keyed to the lifecycle owner; the owner defaults to the
     * composition's local lifecycle owner.
     */
    public static final void observeLifecycle(LifecycleOwner owner, Function2 content, UiComposer composer, int changed) {
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        composerImpl.startRestartGroup(-58331114);
        // content adds 32 if changed, else 16. Example: changed=0 and content unchanged gives
        // (0|2|16)&0x5b = 18, so it skips; changed content gives (0|2|32)&0x5b = 2, so it runs.
        if (((changed | 2 | (composerImpl.changed(content) ? 32 : 16)) & 0x5b) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            // The passed owner is kept only when bit 1 of changed is set and defaults stay valid;
            // otherwise it is replaced by the local lifecycle owner.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            } else {
                owner = (LifecycleOwner) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
            }
            composerImpl.endDefaults();
            // Keyed on owner, so a different owner disposes the old effect and starts a new one.
            Effects.disposableEffect(owner, new EffectLambda(3, owner, content), composerImpl);
        }
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Recomposition reruns this function with the owner actually used, plus the same
            // content and changed flags.
            scope.updateBlock = new RestartLambda(owner, content, changed, 2);
        }
    }

    /**
     * Decodes the data in the provided {@link MetadataBuffer}, which must be backed by an array
     * starting at position zero.
     */
    public DecodedMetadata decode(MetadataBuffer input) {
        ByteBuffer data = input.data;
        // Only array-backed buffers whose array and position both start at 0 pass; direct buffers
        // and offset slices fail the check.
        Log2.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0);
        return decodeBuffer(input, data);
    }

    /**
     * Decodes from the input's byte buffer.
     */
    public abstract DecodedMetadata decodeBuffer(MetadataBuffer input, ByteBuffer data);
}
