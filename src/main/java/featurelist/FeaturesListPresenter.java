package featurelist;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.bugreport2.VoteActionSwitchMap;
import app.executor.ExecutorHelper;
import mvp.BasePresenter;
import voting.VoteAction;

/**
 * A feature-request list: the requests of the pages loaded so far through the SDK's features service (all
 * requests, or the user's own), shown in its view.
 */
public class FeaturesListPresenter implements BasePresenter {
    public final FeaturesListView view;
    public final boolean myPosts;
    public final List<Object> items = new ArrayList<>();
    public int page;
    private int refreshGeneration;

    public FeaturesListPresenter(FeaturesListView view, boolean myPosts) {
        this.view = view;
        this.myPosts = myPosts;
    }

    public int getItemCount() {
        return items.size();
    }

    /** Drops the loaded requests and loads the first page again. */
    public void refresh() {
        items.clear();
        page = 1;
        final int generation = ++refreshGeneration;
        com.instabug.featuresrequest.network.service.b.a().a(page, false, true, myPosts,
                new Request.Callbacks<RequestResponse, Throwable>() {
                    @Override
                    public void onSucceeded(RequestResponse response) {
                        ExecutorHelper.runOnMainThread(() -> {
                            if (generation == refreshGeneration) {
                                onPageLoaded(response);
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        ExecutorHelper.runOnMainThread(() -> onPageLoaded(null));
                    }
                });
    }

    /**
     * The user's vote on [feature] through the SDK's features service, or its taking back when the user has voted
     * (the server's liked); the list then loads again with the server's count.
     */
    public void vote(JSONObject feature) {
        VoteAction action = feature.optBoolean("liked") ? VoteAction.USER_UN_VOTED : VoteAction.USER_VOTED_UP;
        String type = VoteActionSwitchMap.$SwitchMap$voting$VoteAction[action.ordinal()] == 1 ? "upvote" : "unvote";
        com.instabug.featuresrequest.network.service.b.a().a(feature.optLong("id"), type,
                new Request.Callbacks<RequestResponse, Throwable>() {
                    @Override
                    public void onSucceeded(RequestResponse response) {
                        ExecutorHelper.runOnMainThread(() -> refresh());
                    }

                    @Override
                    public void onFailed(Throwable error) {
                    }
                });
    }

    /** The requests of a page: the array the response's JSON object holds. */
    void onPageLoaded(RequestResponse response) {
        Object body = response == null ? null : response.getResponseBody();
        try {
            JSONObject json = body instanceof JSONObject ? (JSONObject) body : body == null ? null : new JSONObject(body.toString());
            if (json != null) {
                for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    JSONArray array = json.optJSONArray(keys.next());
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            items.add(array.get(i));
                        }
                        break;
                    }
                }
            }
        } catch (org.json.JSONException ignored) {
            // A page that is not JSON adds nothing.
        }
        if (view instanceof FeaturesListFragment) {
            ((FeaturesListFragment) view).showItems();
        }
    }
}
