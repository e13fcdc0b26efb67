/*
 * Binds PromptOption entries to list rows, reusing rows through an OptionViewHolder stored as each
 * row's tag. Each row shows a title, an optional description and an optional icon tinted with the
 * primary color. Rows without an icon get reset title and description margins, while rows with an
 * icon get back the margins recorded at inflation, because a recycled row may carry margins from
 * an earlier bind. With TalkBack on, each row's container also gets its own click listener and is
 * marked important for accessibility.
 */
package prompt.dialog;

import theme.KPropertyFactory;

import com.instabug.library.util.AccessibilityUtils;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.instabug.bug.R;

import androidx.core.view.ViewCompat;

import viewstate.ViewTags;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class PromptOptionsAdapter extends BaseAdapter {
    /**
     * Set by the fragment: first an empty list, then its options when there are any. getCount and
     * getView read it without a null check.
     */
    public ArrayList options;

    /**
     * Margins as first inflated, keyed weakly by view so entries go away with the rows. Example: a
     * title inflated with a left margin of 16, bound to a no-icon option, drops to 0; when that
     * row is later reused for an icon option, restoreMargins puts the 16 back.
     */
    private final WeakHashMap<View, int[]> inflatedMargins = new WeakHashMap<>();

    @Override
    public final int getCount() {
        return options.size();
    }

    @Override
    public final Object getItem(int position) {
        return (PromptOption) options.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (parent != null) {
            OptionViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ib_dialog_list_item, parent, false);
                holder = new OptionViewHolder();
                holder.container = convertView.findViewById(R.id.instabug_prompt_option_container);
                holder.icon = (ImageView) convertView.findViewById(R.id.instabug_prompt_option_icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.instabug_prompt_option_title);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.instabug_prompt_option_description);
                convertView.setTag(holder);
                // Margins are recorded straight after inflation, before any bind can change them.
                saveMargins(holder.titleView);
                saveMargins(holder.descriptionView);
            } else {
                holder = (OptionViewHolder) convertView.getTag();
            }
            View row = convertView;
            // Only inside an AbsListView with TalkBack on, the container gets a
            // FilterOptionClickListener built from this adapter, the parent, the row and the
            // position, and is set to 1 (important for accessibility).
            if (parent instanceof AbsListView && AccessibilityUtils.isTalkbackEnabled()) {
                FilterOptionClickListener listener = new FilterOptionClickListener(this, parent, row, position, 4);
                View container = holder.container;
                if (container != null) {
                    container.setOnClickListener(listener);
                    WeakHashMap tags = ViewTags.views;
                    holder.container.setImportantForAccessibility(1);
                }
            }
            PromptOption option = (PromptOption) this.options.get(position);
            TextView titleView = holder.titleView;
            if (titleView != null) {
                titleView.setText(option.title);
            }
            TextView descriptionView = holder.descriptionView;
            if (descriptionView != null) {
                // An empty or null description hides the view (8 is GONE); otherwise it is shown
                // with its text and a FragmentScreen accessibility delegate for that option.
                if (TextUtils.isEmpty(option.description)) {
                    descriptionView.setVisibility(8);
                } else {
                    descriptionView.setVisibility(0);
                    descriptionView.setText(option.description);
                    ViewCompat.setAccessibilityDelegate(descriptionView, new FragmentScreen(this, option));
                }
            }
            ImageView icon = holder.icon;
            if (icon != null) {
                int iconRes = option.iconRes;
                // iconRes 0 means no icon. With an icon, the drawable is tinted with the theme
                // primary color, the inflated margins are put back, and the early return skips the
                // margin reset below.
                if (iconRes != 0) {
                    icon.setImageResource(iconRes);
                    icon.setVisibility(0);
                    icon.getDrawable().setColorFilter(KPropertyFactory.getInstance().primaryColor, PorterDuff.Mode.SRC_IN);
                    restoreMargins(holder.titleView);
                    restoreMargins(descriptionView);
                    return row;
                }
                // Without an icon, the icon is hidden, the title's margins are all zeroed and the
                // description keeps only a top margin of 4 px.
                icon.setVisibility(8);
                View titleParams = holder.titleView;
                if (titleParams != null && titleParams.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) titleParams.getLayoutParams()).setMargins(0, 0, 0, 0);
                    titleParams.requestLayout();
                }
                if (descriptionView != null && descriptionView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) descriptionView.getLayoutParams()).setMargins(0, 4, 0, 0);
                    descriptionView.requestLayout();
                }
            }
            return row;
        }
        return null;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    private void saveMargins(View view) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            inflatedMargins.put(view, new int[]{p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin});
        }
    }

    private void restoreMargins(View view) {
        // Does nothing for a view whose margins were not recorded, such as one whose layout params
        // were not MarginLayoutParams at inflation.
        int[] m = view == null ? null : inflatedMargins.get(view);
        if (m != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(m[0], m[1], m[2], m[3]);
            view.requestLayout();
        }
    }
}
