// Compose runtime's composable lambda of a block (ComposableLambdaKt.rememberComposableLambda, tracked)
// under an obfuscated name.
package E0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class h_2 {
    private h_2() {
    }

    public static ComposableLambda b(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }
}
