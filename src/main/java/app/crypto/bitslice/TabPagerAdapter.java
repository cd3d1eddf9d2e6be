/*
 * Pager adapter backed by two parallel lists filled by addFragment, so the fragment at each index
 * has its tab title at the same index. addFragment does not notify the pager, and getCount follows
 * the fragment list.
 */
package app.crypto.bitslice;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public BaseFragment getItem(int position) {
        return this.fragments.get(position);
    }

    public void addFragment(BaseFragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
