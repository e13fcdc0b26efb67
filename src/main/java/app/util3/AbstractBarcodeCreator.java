/*
 * Abstract barcode-creator base on BinderStub, built with code 0; DEFAULT_CODE is also 0.
 */
package app.util3;

import binder.BinderStub;

public abstract class AbstractBarcodeCreator extends BinderStub implements BarcodeCreator {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    protected AbstractBarcodeCreator() {
        super(0);
    }
}
