package app.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.torlarel.app.model.CommentData;
import com.torlarel.app.model.Comments;
import com.torlarel.app.model.DiscountData;

import java.util.ArrayList;

import app.core2.AppConfig2;
import app.location.LocationManager;
import app.network.ApiService;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The comments under a discount, a page of PAGE_SIZE at a time from the current store; the next
 * page is asked for when the last comment is shown, until a short page ends the list.
 */
public class DiscountLoader extends BaseAdapter {
    static final int PAGE_SIZE = 20;

    public FragmentActivity activity;
    public LocationManager locationManager;
    public DiscountData discount;
    public ApiService service;
    public LayoutInflater inflater;
    public ArrayList<CommentData> comments = new ArrayList<>();
    public int page;
    public boolean loading;
    public boolean finished;
    /** Whether a loading row shows under the comments while a page loads. */
    boolean showLoading;
    /** Whether the last page request failed; the list then waits for an explicit load. */
    private boolean failed;

    /** Shows the comments as they are now. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Loads the next page; done, when given, hears when it is in. */
    public void load(boolean showLoading, Callback done) {
        if (loading || finished) return;
        loading = true;
        this.showLoading = showLoading;
        notifyDataSetChanged();
        service.getDiscountComments(AppConfig2.store.getId(), discount.id, (float) locationManager.getLatitude(),
                (float) locationManager.getLongitude(), PAGE_SIZE, page * PAGE_SIZE).enqueue(new retrofit2.Callback<Comments>() {
            @Override
            public void onResponse(@NonNull Call<Comments> call, @NonNull Response<Comments> response) {
                Comments body = response.body();
                failed = body == null || body.getData() == null;
                if (body != null && body.getData() != null) {
                    comments.addAll(body.getData());
                    finished = body.getData().size() < PAGE_SIZE;
                    page++;
                }
                loaded(done);
            }

            @Override
            public void onFailure(@NonNull Call<Comments> call, @NonNull Throwable t) {
                failed = true;
                loaded(done);
            }
        });
    }

    void loaded(Callback done) {
        loading = false;
        notifyDataSetChanged();
        if (done != null) done.onRefreshFinished();
    }

    @Override
    public int getCount() {
        return comments.size() + (loading && showLoading ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < comments.size() ? comments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < comments.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (position >= comments.size()) {
            return view != null ? view : new ProgressBar(parent.getContext());
        }
        if (view == null) view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        CommentData comment = comments.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(comment.getUser().getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(comment.getComment());
        if (position == comments.size() - 1 && !failed && !discount.isTutorialMock()) load(false, null);
        return view;
    }
}
