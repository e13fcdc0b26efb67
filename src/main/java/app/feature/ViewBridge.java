package app.feature;

import com.instabug.library.InstabugCustomTextPlaceHolder;

import handlers.ClickHandler;

/**
 * The custom texts the host app sets for the SDK's screens (SessionConfig.theme); MainThreadUtils
 * reads them from source before falling back to the string resources.
 */
public final class ViewBridge {
    public final int type;
    public final Object source;

    public ViewBridge(int type) {
        this.type = type;
        this.source = new ClickHandler();
    }

    public void setLimitedText(InstabugCustomTextPlaceHolder.Key key, String text) {
        ((ClickHandler) this.source).values.put(key, text);
    }
}
