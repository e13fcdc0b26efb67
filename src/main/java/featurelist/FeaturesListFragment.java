package featurelist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.instabug.featuresrequest.R;

import java.util.ArrayList;

import mvp.BaseFragment;

/** A list of feature requests that pulls to refresh, with its loading footer and empty state. */
public class FeaturesListFragment extends BaseFragment implements FeaturesListView {
    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView listView;
    public View loadingView;
    public ArrayAdapter<Object> adapter;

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
        loadingView = new ProgressBar(view.getContext());
        adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.addFooterView(loadingView, null, false);
        listView.setAdapter(adapter);
        FeaturesListPresenter listPresenter = new FeaturesListPresenter(this, myPosts());
        presenter = listPresenter;
        swipeRefreshLayout.setOnRefreshListener(() -> {
            resetList();
            listPresenter.refresh();
        });
        listPresenter.refresh();
    }

    /** The empty state in place of the list. */
    public void showEmptyState() {
        View stub = rootView == null ? null : rootView.findViewById(R.id.ib_empty_state_stub);
        if (stub instanceof ViewStub) {
            ((ViewStub) stub).inflate();
        } else if (stub != null) {
            stub.setVisibility(View.VISIBLE);
        }
        if (swipeRefreshLayout != null) {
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
        if (listPresenter != null && listPresenter.getItemCount() == 0) {
            showEmptyState();
        }
    }
}
