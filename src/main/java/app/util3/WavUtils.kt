package app.util3

import android.content.ContextWrapper

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.media3.common.ParserException
import androidx.media3.common.util.Log
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorInput
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import wav.ChunkHeader

object WavUtils {
    /**
     * Returns false as soon as either identifier differs. peekFully with allowEndOfInput false
     * throws EOFException if fewer than four bytes remain.
     */
    fun isWavFile(iExtractorInput: ExtractorInput): Boolean {
        // The stream has to start with a "RIFF" or "RF64" chunk header.
        val scratch = ParsableByteArray(8)
        val riffChunkHeader = ChunkHeader.peek(iExtractorInput, scratch)
        val riffChunkId = riffChunkHeader.id
        if (riffChunkId != 1380533830 &&
            riffChunkId != 1380333108
        ) {
            return false // riffChunkId neither RIFF nor RF64.
        }

        // The form type has to be "WAVE".
        iExtractorInput.peekFully(scratch.data, 0, 4, false)
        // Rewinds the scratch so readInt takes the four bytes just read into its start, in
        // big-endian order.
        scratch.setPosition(0)
        val formType = scratch.readInt()
        if (formType != 1463899717) {
            Log.w("WavHeaderReader", "Unsupported form type: $formType")
            return false
        }

        return true
    }

    /**
     * Returns null when the owner has no default factory. Otherwise it follows baseContext links
     * until it reaches a ComponentActivity.
     */
    @Composable
    fun hiltViewModelFactory(
        viewModelStoreOwner: ViewModelStoreOwner,
    ): ViewModelProvider.Factory? {
        var hiltViewModelFactory: ViewModelProvider.Factory? = null
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            var context = LocalContext.current
            val delegateFactory: ViewModelProvider.Factory =
                viewModelStoreOwner.defaultViewModelProviderFactory
            // Unwraps the context until the hosting activity is found.
            while (true) {
                // An activity is itself a ContextWrapper, so this check never rejects it. Reaching
                // a plain Context ends the chain with an exception.
                if (context !is ContextWrapper) {
                    throw IllegalStateException(
                        "Expected an activity context for creating a HiltViewModelFactory but instead found: $context"
                    )
                }
                if (context is ComponentActivity) {
                    hiltViewModelFactory = HiltViewModelFactory.createInternal(context, delegateFactory)
                    break
                }
                context = context.baseContext
            }
        }

        return hiltViewModelFactory
    }

    /**
     * Skips chunks until one with the given id is found. Chunks of odd size are followed by a
     * padding byte, which is skipped as well.
     *
     * @param id Identifier for the chunk.
     * @param inputx Input stream to search.
     * @param parsableByteArray Scratch space used for reading the chunk headers.
     * @return A [ChunkHeader] encapsulating the parsed chunk.
     * @throws ParserException If a chunk is too large to skip.
     */
    @Throws(ParserException::class)
    fun findChunk(id: Int, inputx: ExtractorInput, parsableByteArray: ParsableByteArray):
            ChunkHeader {
        // Only the chunk with the wanted id is returned. skipFully throws EOFException if the
        // input ends inside a skipped chunk.
        var chunkHeader = ChunkHeader.peek(inputx, parsableByteArray)
        while (chunkHeader.id != id) {
            Log.w("WavHeaderReader", "Ignoring unknown WAV chunk: " + chunkHeader.id)
            // Skips the 8-byte header plus the payload, and one pad byte more when the size is
            // odd. For example, size 5 skips 8 + 5 + 1 = 14 bytes.
            var bytesToSkip = 8L + chunkHeader.size
            if (chunkHeader.size % 2L != 0L) {
                bytesToSkip = 9L + chunkHeader.size
            }
            // skipFully takes an Int, so a skip larger than Int.MAX_VALUE cannot be made in one
            // call.
            if (bytesToSkip > 2147483647L) {
                throw ParserException.createForUnsupportedContainerFeature(
                    "Chunk is too large (~2GB+) to skip; id: " + chunkHeader.id
                )
            }
            inputx.skipFully(bytesToSkip.toInt())
            chunkHeader = ChunkHeader.peek(inputx, parsableByteArray)
        }
        return chunkHeader
    }
}
