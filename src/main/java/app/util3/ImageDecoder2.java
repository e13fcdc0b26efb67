package app.util3;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.LifecycleOwner;

import java.nio.ByteBuffer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.Assertions;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import effects.EffectLambda;
import kotlin.jvm.functions.Function2;
import recompose.RestartLambda;

/**
 * Decodes the data of a {@link MetadataInputBuffer} into a {@link Metadata}.
 */
public abstract class ImageDecoder2 {

    /**
     * Runs {@code content} in an effect keyed to the lifecycle owner; the owner defaults to the
     * composition's local lifecycle owner.
     */
    public static final void observeLifecycle(LifecycleOwner owner, Function2 content, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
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
            EffectsKt.DisposableEffect(owner, new EffectLambda(3, owner, content), composerImpl, 0);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Recomposition reruns this function with the owner actually used, plus the same
            // content and changed flags.
            scope.updateScope(new RestartLambda(owner, content, changed, 2));
        }
    }

    /**
     * Decodes the data in the provided {@link MetadataInputBuffer}, which must be backed by an array
     * starting at position zero.
     */
    public Metadata decode(MetadataInputBuffer input) {
        ByteBuffer data = input.data;
        // Only array-backed buffers whose array and position both start at 0 pass; direct buffers
        // and offset slices fail the check.
        Assertions.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0);
        return decodeBuffer(input, data);
    }

    /**
     * Decodes from the input's byte buffer.
     */
    public abstract Metadata decodeBuffer(MetadataInputBuffer input, ByteBuffer data);
}
