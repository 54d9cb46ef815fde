/*
 * A BaseFragment that gives its base the layout id 0 and does nothing when its components are set
 * up or an event arrives.
 */
package es.zenlelia.prodcut.android.fragments.pubcreator;

import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.bases.BaseFragment;

public class ConfirmationFragment extends BaseFragment {
    @Override
    public int getLayoutIdResource() {
        return 0;
    }

    @Override
    public void initComponents() {

    }

    @Override
    public void onReciev(EventFragmet event) {

    }
}
