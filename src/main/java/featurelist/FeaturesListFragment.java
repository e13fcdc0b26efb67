/*
 * A list screen for feature requests. initViews builds a row adapter over JSON objects, adds a
 * loading footer, creates a FeaturesListPresenter and starts its first refresh. When a page
 * arrives, the presenter calls showItems, which copies all of the presenter's items into the
 * adapter, hides the footer and the refresh spinner, and shows the empty state when there are no
 * items. Tapping a row copies its fields into a FeatureRequest and pushes a details fragment onto
 * the back stack.
 */
package featurelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.instabug.featuresrequest.R;

import java.util.ArrayList;

import org.json.JSONObject;

import featuredetails.FeatureDetailsFragment;
import models.FeatureRequest;
import mvp.BaseFragment;

/** A list of feature requests that pulls to refresh, with its loading footer and empty state; each row shows its status, its button
 * votes, and a tap on the row opens its details. */
public class FeaturesListFragment extends BaseFragment implements FeaturesListView {
    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView listView;
    public View loadingView;
    /**
     * Holds the JSON objects copied from the presenter's items. It is null until initViews runs,
     * which is why resetList and showItems check it.
     */
    public ArrayAdapter<Object> adapter;

    /**
     * False picks all requests. It is read once, when initViews builds the presenter, so an
     * override cannot depend on state set later.
     */
    protected boolean myPosts() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ib_fr_features_list_fragment;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        listView = view.findViewById(R.id.features_request_list);
        // A ProgressBar built in code serves as the list's footer while a page loads.
        loadingView = new ProgressBar(view.getContext());
        adapter = new ArrayAdapter<Object>(view.getContext(), R.layout.ib_fr_feature_request_item, new ArrayList<>()) {
            /** A request's row: its title, status, votes and comments; its vote button votes, or takes the user's vote back. */
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // Reuses the recycled row the list hands back. Otherwise it inflates a new row
                // without attaching it, because ListView attaches the row itself.
                if (row == null) {
                    row = LayoutInflater.from(getContext()).inflate(R.layout.ib_fr_feature_request_item, parent, false);
                }
                // The opt getters fill in defaults for missing fields, so a row with no
                // likes_count shows 0.
                JSONObject feature = (JSONObject) getItem(position);
                ((TextView) row.findViewById(R.id.instabug_txt_feature_request_title)).setText(feature.optString("title"));
                ((TextView) row.findViewById(R.id.instabug_txt_feature_request_status)).setText(status(feature.optInt("status")));
                ((TextView) row.findViewById(R.id.instabug_txt_feature_request_vote_count)).setText(String.valueOf(feature.optInt("likes_count")));
                ((TextView) row.findViewById(R.id.instabug_txt_feature_request_comment_count)).setText(String.valueOf(feature.optInt("comments_count")));
                // The listeners are set again on every bind, so a recycled row acts on the feature
                // it now shows, not the one it showed before.
                row.findViewById(R.id.ib_btn_fr_vote).setOnClickListener(v -> ((FeaturesListPresenter) presenter).vote(feature));
                row.setOnClickListener(v -> showDetails(feature));
                return row;
            }
        };
        // The footer goes in before setAdapter, which older platform versions require. The false
        // flag makes it unselectable.
        listView.addFooterView(loadingView, null, false);
        listView.setAdapter(adapter);
        // The presenter is built only after the adapter exists, because its callbacks end in
        // showItems, which fills the adapter.
        FeaturesListPresenter listPresenter = new FeaturesListPresenter(this, myPosts());
        presenter = listPresenter;
        // A pull clears the rows and shows the footer before reloading. The presenter's generation
        // counter lets only the newest refresh's successful page through.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            resetList();
            listPresenter.refresh();
        });
        listPresenter.refresh();
    }

    /** Opens the request's details over the features screen; back returns to the list. */
    void showDetails(JSONObject item) {
        // The details screen gets a FeatureRequest copied field by field from the row's JSON.
        FeatureDetailsFragment details = new FeatureDetailsFragment();
        details.feature = new FeatureRequest();
        details.feature.id = item.optLong("id");
        details.feature.title = item.optString("title");
        details.feature.description = item.optString("description");
        details.feature.commentsCount = item.optInt("comments_count");
        details.feature.status = item.optInt("status");
        // Adding the replacement to the back stack makes back return to the list.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.instabug_fragment_container, details).addToBackStack(null).commit();
    }

    /** The library's word for a request's status (the server's status: 0 posted, 1 planned, 2 started, 3 completed, 4 maybe later). */
    public static int status(int status) {
        int[] words = {R.string.ib_feature_rq_status_open, R.string.ib_feature_rq_status_planned, R.string.ib_feature_rq_status_inprogress,
                R.string.ib_feature_rq_status_completed, R.string.ib_feature_rq_status_maybe_later};
        // The index is the server's status code, so 2 gives the in-progress string. An
        // out-of-range code such as -1 or 5 falls back to index 0.
        return words[status >= 0 && status < words.length ? status : 0];
    }

    /** The empty state in place of the list. */
    public void showEmptyState() {
        // On the first call the id finds the ViewStub, which is inflated. A later call that finds
        // a plain view under that id only makes it visible.
        View stub = rootView == null ? null : rootView.findViewById(R.id.ib_empty_state_stub);
        if (stub instanceof ViewStub) {
            ((ViewStub) stub).inflate();
        } else if (stub != null) {
            stub.setVisibility(View.VISIBLE);
        }
        if (swipeRefreshLayout != null) {
            // Hiding the whole refresh layout also removes pull-to-refresh while the empty state
            // shows.
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /** Empties the list and shows the loading footer until the next page comes. */
    public void resetList() {
        if (adapter != null) {
            adapter.clear();
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the adapter's contents with every page the presenter holds, rather than appending.
     * For example, 12 held items become 12 rows.
     */
    void showItems() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        FeaturesListPresenter listPresenter = (FeaturesListPresenter) presenter;
        if (adapter != null && listPresenter != null) {
            adapter.clear();
            adapter.addAll(listPresenter.items);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // A failed page or one that is not JSON also leaves zero items, so it too ends in the
        // empty state.
        if (listPresenter != null && listPresenter.getItemCount() == 0) {
            showEmptyState();
        }
    }
}
