// A layout's composite key hash update (the step of Compose UI's Layout that sets a node's new key hash)
// under an obfuscated name: the key is remembered and handed to the node.
package B;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class w_2 {
    private w_2() {
    }

    public static void v(int key, Composer composer, int value, Function2 block) {
        composer.updateRememberedValue(key);
        composer.apply(value, block);
    }
}
