/*
 * Produces one of four values, chosen by kind. Kind 0 always throws, kind 1 returns a new
 * ArrayHolder, kind 2 returns a random Base64 string, and any other kind returns a video frame
 * processor factory built by reflection.
 */
package common.base;

import androidx.media3.common.VideoFrameProcessor;

import android.util.Base64;

import app.buffers.ArrayHolder;
import app.random.RandomHolder;

public final class DefaultSupplier implements Supplier {
    public final int kind;

    public DefaultSupplier(int i6) {
        this.kind = i6;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                throw new IllegalStateException();
            case 1:
                return new ArrayHolder();
            case 2:
                // Twelve bytes encode to exactly 16 Base64 characters with no padding. Flag 10 is
                // URL_SAFE (8) plus NO_WRAP (2).
                byte[] bArr = new byte[12];
                RandomHolder.random.nextBytes(bArr);
                return Base64.encodeToString(bArr, 10);
            default:
                try {
                    // The builder is found by name, so this compiles without a direct reference to
                    // it. Any failure, including a missing class, becomes an
                    // IllegalStateException.
                    Class<?> cls = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                    Object newInstance = cls.getConstructor(null).newInstance(null);
                    Object invoke = cls.getMethod("build", null).invoke(newInstance, null);
                    invoke.getClass();
                    return (VideoFrameProcessor.Factory) invoke;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
        }
    }
}
