package app.callback;

import app.util2.SessionConfig;
import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;
import org.json.JSONException;
import org.json.JSONObject;

import app.clips.files.Directory;
import app.clips.files.Entry;
import app.clips.files.EntrySelector;
import app.clips.files.Mapper;
import spans.SpansHandler;
import com.torlarel.app.model.SpecialContentData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * kind picks the role; target is what that role works on (for a splitter's strategy, the separator
 * matcher) and extra what it needs besides.
 */
public final class Dispatcher {
    public final int kind;
    public Object target;
    public final Object extra;

    /** The SDK's user requests' dispatcher (kind 0, target its network manager), made once. */
    public static Dispatcher sInstance;

    public Dispatcher(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    public Dispatcher(int kind, boolean flag) {
        this(kind, null, null);
    }

    /** Kind 0: tells the SDK's server that the user's old uuid is now the new one. */
    public void migrateUuid(String oldUuid, String newUuid, Request.Callbacks<RequestResponse, Throwable> callback) throws JSONException {
        Request request = new Request.Builder()
                .url(System.getProperty("sdk.base_url") + "/migrate_uuid")
                .method("PUT")
                .addHeader(new RequestParameter<>("IBG-APP-TOKEN", SessionConfig.getInstance().appToken))
                .setRequestBodyJsonObject(new JSONObject().put("old_uuid", oldUuid).put("new_uuid", newUuid))
                .build();
        ((NetworkManager) target).doRequest("CORE", 1, request, callback);
    }

    /**
     * Kind 5: the entries that target, an entry selector, picks from the directory, each read by
     * extra, a kind 2 dispatcher; kind 2 reads the file that target maps an entry to with extra, a
     * spans handler (null when the file is missing).
     */
    @SuppressWarnings("unchecked")
    public List<Object> dispatch(Directory<?> directory) {
        ArrayList<Object> results = new ArrayList<>();
        for (Entry entry : ((EntrySelector) target).invoke(directory)) {
            results.add(((Dispatcher) extra).read(entry));
        }
        return results;
    }

    /**
     * The feed's special card: its image tapped (handleSpecialContent) or its footer's icon
     * (handleFooter). No kind of this dispatcher answers them, and no feed is given one (MainActivity
     * hands its feed pages none), so nothing happens.
     */
    public void handleSpecialContent(SpecialContentData data) {
    }

    public void handleFooter(SpecialContentData.Footer footer) {
    }

    @SuppressWarnings("unchecked")
    private Object read(Entry entry) {
        File file = (File) ((Mapper<Object, Object>) target).invoke(entry);
        return file.exists() ? ((SpansHandler) extra).read(file) : null;
    }
}
