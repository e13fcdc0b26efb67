package app.ordering.ui;

import app.core5.OrderItemComposablesKt;

import com.torlarel.app.ordering.models.Options;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose content that renders OptionsSection for the stored options, header flag and onSelect.
 */
public final class OptionsSelectionLambda implements Function2 {
    public final boolean showHeader;
    public final Options options;
    public final Policy onSelect;

    public final int kind;

    /**
     * The int a argument is not stored.
     */
    public OptionsSelectionLambda(Options options, boolean showHeader, Policy onSelect, int a, int kind) {
        this.kind = kind;
        this.options = options;
        this.showHeader = showHeader;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        int kind = this.kind;
        w0.m_2 composer = (w0.m_2) firstArg;
        ((Integer) secondArg).intValue();
        // Both branches make the same call, so kind does not change the output.
        switch (kind) {
            case 0:
            {
                Policy onSelect = this.onSelect;
                int key = w0.d_2.F(9);
                OrderItemComposablesKt.OptionsSection(options, this.showHeader, onSelect, composer, key);
                return Unit.a;
            }
            default:
            {
                Policy onSelect = this.onSelect;
                int key = w0.d_2.F(9);
                OrderItemComposablesKt.OptionsSection(options, this.showHeader, onSelect, composer, key);
                return Unit.a;
            }
        }
    }
}
