package events;

import android.media.MediaCodecInfo;

/**
 * The device's media codecs, and which features each supports or requires.
 */
public interface EventHandler {
    int getCodecCount();

    MediaCodecInfo getCodecInfoAt(int i);

    boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isFeatureRequired(String mimeType, MediaCodecInfo.CodecCapabilities capabilities);
}
