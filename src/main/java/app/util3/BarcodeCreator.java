package app.util3;

/** The barcode service's entry: makes a detector for the given options. */
public interface BarcodeCreator {
    NativeBarcodeDetectorProxy createNativeBarcodeDetector(wrapping.WrappedObject context, BarcodeDetectorOptions options);
}
