// Stand-in for an obfuscated library class that the code creates under this name; as a field
// descriptor's builder (descriptors.FieldDescriptor.createBuilder) it keeps the field's name; as a
// splitter's settings (common.base.Splitter) b holds the trimmer and c the split strategy; as an
// analytics identify builder (U1_2(10)) b holds the user properties and c the keys set, g sets one;
// as the SDK's state-file write (U1_2(8, file, text, false)) p writes b's text c and gives its Uri; as
// Material's extended button's match-parent size (U1_2(kind, button, wrapSize, false)) b() is its height
// and d() its width: the parent's inner size less the button's margins, else the wrap-content size c; as
// the manage-card screen's answer to a card's removal (U1_2(14, fragment, loader, false)) see onResponse.
package com.google.android.gms.internal.measurement;

public class U1_2 implements retrofit2.Callback<com.torlarel.app.model.BaseResponse> {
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

    /** The removal's answer closes the loader (c); a removed card leaves the list of the screen (b), asked for again, and a refused removal shows its status. */
    @Override
    public void onResponse(retrofit2.Call<com.torlarel.app.model.BaseResponse> call, retrofit2.Response<com.torlarel.app.model.BaseResponse> response) {
        ((android.app.Dialog) c).cancel();
        com.torlarel.app.fragment.LoyaltyManageCardFragment fragment = (com.torlarel.app.fragment.LoyaltyManageCardFragment) b;
        if (response.isSuccessful()) {
            fragment.errorText.setVisibility(android.view.View.GONE);
            fragment.presenter.rtService.getLoyaltyCards().enqueue(new callbacks.CardsCallback(fragment, 17));
        } else {
            fragment.errorText.setVisibility(android.view.View.VISIBLE);
            fragment.errorText.setText(errors.ErrorParser.parse(response).getResponseStatus());
        }
    }

    @Override
    public void onFailure(retrofit2.Call<com.torlarel.app.model.BaseResponse> call, Throwable t) {
        ((android.app.Dialog) c).cancel();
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

    /** The match-parent height of the button in b; the wrap-content size c's when it cannot fill its parent. */
    public int b() {
        android.view.View button = (android.view.View) b;
        fab.ButtonSize wrap = (fab.ButtonSize) c;
        android.view.ViewGroup.LayoutParams params = button.getLayoutParams();
        if (!(button.getParent() instanceof android.view.View)
                || (params != null && params.height == android.view.ViewGroup.LayoutParams.WRAP_CONTENT)) {
            return wrap.getHeight();
        }
        android.view.View parent = (android.view.View) button.getParent();
        int height = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        if (params instanceof android.view.ViewGroup.MarginLayoutParams) {
            android.view.ViewGroup.MarginLayoutParams margins = (android.view.ViewGroup.MarginLayoutParams) params;
            height -= margins.topMargin + margins.bottomMargin;
        }
        return height;
    }

    /** The match-parent width of the button in b; the wrap-content size c's when it cannot fill its parent. */
    public int d() {
        android.view.View button = (android.view.View) b;
        fab.ButtonSize wrap = (fab.ButtonSize) c;
        android.view.ViewGroup.LayoutParams params = button.getLayoutParams();
        if (!(button.getParent() instanceof android.view.View)
                || (params != null && params.width == android.view.ViewGroup.LayoutParams.WRAP_CONTENT)) {
            return wrap.getWidth();
        }
        android.view.View parent = (android.view.View) button.getParent();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (params instanceof android.view.ViewGroup.MarginLayoutParams) {
            android.view.ViewGroup.MarginLayoutParams margins = (android.view.ViewGroup.MarginLayoutParams) params;
            width -= margins.leftMargin + margins.rightMargin;
        }
        return width;
    }
}
