// Stand-in for an obfuscated library class that the code creates under this name; as a field
// descriptor's builder (descriptors.FieldDescriptor.createBuilder) it keeps the field's name; as a
// splitter's settings (common.base.Splitter) b holds the trimmer and c the split strategy.
package com.google.android.gms.internal.measurement;

public class U1_2 {
    public final String name;
    public Object b;
    public Object c;

    public U1_2(String name) {
        this.name = name;
    }
}
