package app.buffers;

/** A fresh, empty holder that DefaultSupplier's kind 1 hands out; its users fill it. */
public final class ArrayHolder {
}
