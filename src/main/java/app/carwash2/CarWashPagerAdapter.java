/*
 * Supplies the receipt tab pages for CarWashTabsFragment. Each TabItem's type picks how the page's
 * ReceiptListAdapter is built. Each page is a new DiscountListFragment holding that adapter. Page
 * titles come straight from the TabItem list.
 */
package app.carwash2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.core2.TabItem;
import app.handlers.ConstantIdProvider;

import com.paytronix.parkers.R;
import com.torlarel.app.fragment.DiscountListFragment;

import java.util.ArrayList;

public final class CarWashPagerAdapter extends FragmentStatePagerAdapter {
    public final CarWashTabsFragment fragment;
    /**
     * The list is stored as given, not copied, so changes made to it later alter the count and
     * titles the pager sees.
     */
    public final ArrayList<TabItem> tabs;

    public CarWashPagerAdapter(CarWashTabsFragment fragment, FragmentManager fragmentManager, ArrayList<TabItem> arrayList) {
        super(fragmentManager, 0);
        this.fragment = fragment;
        this.tabs = arrayList;
    }

    @Override
    public final int getCount() {
        return this.tabs.size();
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // An out-of-range index gives a null title instead of throwing.
        if (i < 0 || i >= this.tabs.size()) {
            return null;
        }
        return this.tabs.get(i).title;
    }

    @Override
    public final Fragment getItem(int i) {
        // No bounds check here, so an invalid index throws IndexOutOfBoundsException from the
        // list.
        int i2 = this.tabs.get(i).type;
        CarWashTabsFragment target = this.fragment;
        // Type 1 gets the "Payments" category, which ReceiptListAdapter matches ignoring case to
        // use the monthly layout with a clickable icon. Every other type gets the empty_wash_code
        // string as its category, with handler 0 and a ConstantIdProvider of 12.
        if (i2 != 1) {
            ReceiptListAdapter rAdapter = new ReceiptListAdapter(target.getActivity(), target.getString(R.string.empty_wash_code), new ReceiptEmailDialogHandler(this, 0), new ConstantIdProvider(12));
            DiscountListFragment frag = new DiscountListFragment();
            frag.adapter = rAdapter;
            return frag;
        }
        ReceiptListAdapter rAdapter = new ReceiptListAdapter(target.getActivity(), "Payments", new ReceiptEmailDialogHandler(this, 1), new ReceiptEmailDialogHandler(this, 2));
        DiscountListFragment frag = new DiscountListFragment();
        frag.adapter = rAdapter;
        return frag;
    }
}
