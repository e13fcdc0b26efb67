// Compose foundation layout's row scope (RowScope, with its only instance RowScopeInstance, internal to
// the library, folded in) under an obfuscated name: `a` is a row child's weight (filling its share).
package f0;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

public interface M_2 extends RowScope {
    static Modifier a(float weight) {
        return RowScopeInstance.INSTANCE.weight(Modifier.Companion, weight, true);
    }
}
