/*
 * Serves pages from a list of BaseFragment, starting empty. setBaseFragments replaces the whole
 * list and calls notifyDataSetChanged, and getCount and getItem read whichever list was set last.
 */
package es.zenlelia.prodcut.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import es.zenlelia.prodcut.android.bases.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per fragment, in list order.
 */
public class AdapterFragmetn extends FragmentPagerAdapter {
    private List<BaseFragment> baseFragments = new ArrayList<>();

    public AdapterFragmetn(FragmentManager fm) {
        super(fm);
    }

    public void setBaseFragments(List<BaseFragment> baseFragments) {
        // The caller's list is stored as is, not copied, so later edits to it show up on the next
        // read.
        this.baseFragments = baseFragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return baseFragments.get(position);
    }

    @Override
    public int getCount() {
        return baseFragments.size();
    }
}
