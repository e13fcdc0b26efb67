// Stand-in for RecyclerView's view holder under the obfuscated name that the code extends.
package androidx.recyclerview.widget;

import android.view.View;

public abstract class y0_2 extends RecyclerView.ViewHolder {
    public y0_2(View itemView) {
        super(itemView);
    }
}
