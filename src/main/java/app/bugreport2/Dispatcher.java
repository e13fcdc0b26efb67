package app.bugreport2;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Consumer;

/**
 * A listener handed to a list or a request: target is the screen or task it answers to, kind what
 * it does there.
 */
public final class Dispatcher implements Request.Callbacks<RequestResponse, Throwable> {
    private final Object target;
    public final int kind;

    public Dispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public Object getTarget() {
        return target;
    }

    /**
     * A done sheet's button (Dialogs.showBottomSheetDone) tapped, after the sheet is dismissed. No
     * kind of this listener answers it, and no sheet is shown with one, so nothing happens.
     */
    public void onRtUpdate() {
    }

    /** Kind 24: the mapped token answer; its token (null when the server has none) goes to the task that asked. */
    @Override
    @SuppressWarnings("unchecked")
    public void onSucceeded(RequestResponse response) {
        try {
            JSONObject body = new JSONObject(String.valueOf(response.getResponseBody()));
            ((Consumer<String>) target).accept(body.isNull("token") ? null : body.optString("token"));
        } catch (JSONException e) {
            onFailed(e);
        }
    }

    @Override
    public void onFailed(Throwable error) {
        com.bumptech.glide.e_2.s("IBG-Core", "Error while fetching mapped token", error);
    }
}
