package platform;

import kotlin.Pair;

/**
 * Maps a platform name, with the number to fall back on, to the SDK's platform number.
 */
public interface ConfigProvider {
    Object invoke(Pair<String, Integer> nameAndDefault);
}
