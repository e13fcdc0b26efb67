// Stand-in for an obfuscated library class that the code creates under this name; as a field
// descriptor's builder (descriptors.FieldDescriptor.createBuilder) it keeps the field's name; as a
// splitter's settings (common.base.Splitter) b holds the trimmer and c the split strategy; as an
// analytics identify builder (U1_2(10)) b holds the user properties and c the keys set, g sets one;
// as the SDK's state-file write (U1_2(8, file, text, false)) p writes b's text c and gives its Uri.
package com.google.android.gms.internal.measurement;

public class U1_2 {
    public final String name;
    public Object b;
    public Object c;

    public U1_2(String name) {
        this.name = name;
    }

    public U1_2(int kind) {
        this.name = null;
    }

    public U1_2(int kind, Object first, Object second, boolean flag) {
        this.name = null;
        this.b = first;
        this.c = second;
    }

    public Object p(android.content.Context context) throws java.io.IOException {
        return new com.instabug.library.internal.storage.operation.WriteStateToFileDiskOperation(
                (java.io.File) b, (String) c).execute(context);
    }

    /** Sets user property key to value under "$set", once per key; a null value or blank key is skipped. */
    public void g(Object value, String key) {
        java.util.Set<String> keys = (java.util.Set<String>) c;
        if (value == null || key == null || key.trim().isEmpty() || !keys.add(key)) {
            return;
        }
        org.json.JSONObject properties = (org.json.JSONObject) b;
        try {
            org.json.JSONObject set = properties.optJSONObject("$set");
            if (set == null) {
                set = new org.json.JSONObject();
                properties.put("$set", set);
            }
            set.put(key, value);
        } catch (org.json.JSONException e) {
            android.util.Log.e("X4.h", "Failed to set user property " + key, e);
        }
    }
}
