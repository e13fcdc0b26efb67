// Stand-in for an obfuscated library class that the code creates under this name; as a field
// descriptor's builder (descriptors.FieldDescriptor.createBuilder) it keeps the field's name.
package com.google.android.gms.internal.measurement;

public class U1_2 {
    public final String name;

    public U1_2(String name) {
        this.name = name;
    }
}
