/*
 * Placeholder screen that only supplies R.layout.dummy_fragment as its layout; it sets up no views
 * and ignores every event delivered to onReciev.
 */
package es.zenlelia.prodcut.android.fragments;

import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.bases.BaseFragment;

public class DummyFragment extends BaseFragment {

    @Override
    public int getLayoutIdResource() {
        return R.layout.dummy_fragment;
    }

    @Override
    public void initComponents() {

    }

    @Override
    public void onReciev(EventFragmet event) {

    }
}
