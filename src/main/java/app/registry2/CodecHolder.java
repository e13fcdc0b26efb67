/*
 * Holds one shared Codec, created when this class is initialized.
 */
package app.registry2;

import runtime.Codec;

public abstract class CodecHolder {
    public static final Codec instance = new Codec();
}
