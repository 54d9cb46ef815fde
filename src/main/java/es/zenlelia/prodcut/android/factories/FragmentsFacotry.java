/*
 * Maps FragmentName values to new fragment instances, and tests whether an existing fragment is of
 * the class tied to a name. newInstcance creates a new object on every call. isFragment checks
 * only nine of the fourteen names that newInstcance handles. For DUMMY, REVIEWS, ONSALES, SOLD and
 * PUBCREATORCONFIGRM, every clause in isFragment needs a different name, so it returns false for
 * any fragment.
 */
package es.zenlelia.prodcut.android.factories;

import es.zenlelia.prodcut.android.bases.BaseFragment;
import es.zenlelia.prodcut.android.fragments.DummyFragment;
import es.zenlelia.prodcut.android.fragments.FragmetConversations;
import es.zenlelia.prodcut.android.fragments.MainFragment;
import es.zenlelia.prodcut.android.fragments.MyFavoritsFragment;
import es.zenlelia.prodcut.android.fragments.ProfileUserFragment;
import es.zenlelia.prodcut.android.fragments.ReviewsFragment;
import es.zenlelia.prodcut.android.fragments.pubcreator.ConfirmationFragment;
import es.zenlelia.prodcut.android.fragments.pubcreator.InformationFragment;
import es.zenlelia.prodcut.android.fragments.pubcreator.LocationFragment;
import es.zenlelia.prodcut.android.fragments.pubcreator.MediaFragment;
import es.zenlelia.prodcut.android.fragments.seller.OnSalesFragment;
import es.zenlelia.prodcut.android.fragments.seller.SoldFragment;
import es.zenlelia.prodcut.android.fragments.user.OnSalesMeFragment;
import es.zenlelia.prodcut.android.fragments.user.SoldMeFragment;
import es.zenlelia.prodcut.android.utils.FragmentName;

public class FragmentsFacotry {


    /**
     * Returns null for a null name and for any FragmentName constant without a case, because the
     * switch then falls through to the final return, so callers must handle null. For example,
     * DUMMY gives a new DummyFragment, while a constant outside the fourteen cases gives null.
     */
    public static BaseFragment newInstcance(FragmentName fragmentName) {

        if (fragmentName == null)
            return null;

        // Switching on a null enum would throw NullPointerException, which the check above
        // prevents.
        switch (fragmentName) {
            case HOME:
                return new MainFragment();
            case DUMMY:
                return new DummyFragment();
            case CONVERSATIONS:
                return new FragmetConversations();
            // SETTINGS produces a MyFavoritsFragment, and isFragment pairs these two the same way.
            // Any change must be made in both places.
            case SETTINGS:
                return new MyFavoritsFragment();
            case REVIEWS:
                return new ReviewsFragment();
            case ONSALES:
                return new OnSalesFragment();
            case MEONSALES:
                return new OnSalesMeFragment();
            case SOLD:
                return new SoldFragment();
            case MESOLD:
                return new SoldMeFragment();
            case PROFILEUSER:
                return new ProfileUserFragment();
            case PUBCREATORMEDIA:
                return new MediaFragment();
            case PUBCREATORINFO:
                return new InformationFragment();
            case PUBCREATORLOCATION:
                return new LocationFragment();
            case PUBCREATORCONFIGRM:
                return new ConfirmationFragment();
        }
        return null;
    }

    /**
     * With a null baseFragment every instanceof is false, so the result is false and fragmentName
     * is never touched. With a null fragmentName and a matching instance, such as a MainFragment,
     * equals throws NullPointerException.
     */
    public static boolean isFragment(FragmentName fragmentName, BaseFragment baseFragment) {

        // instanceof also accepts subclasses, so any subclass of a listed class counts as a match
        // for its name. For example, a MediaFragment with PUBCREATORMEDIA gives true, but the same
        // object with PUBCREATORINFO gives false.
        return ((baseFragment instanceof MainFragment) && fragmentName.equals(FragmentName.HOME))
                ||
                ((baseFragment instanceof MyFavoritsFragment) && fragmentName.equals(FragmentName.SETTINGS))
                ||
                ((baseFragment instanceof SoldMeFragment) && fragmentName.equals(FragmentName.MESOLD))
                ||
                ((baseFragment instanceof ProfileUserFragment) && fragmentName.equals(FragmentName.PROFILEUSER))
                ||
                ((baseFragment instanceof MediaFragment) && fragmentName.equals(FragmentName.PUBCREATORMEDIA))
                ||
                ((baseFragment instanceof OnSalesMeFragment) && fragmentName.equals(FragmentName.MEONSALES))
                ||
                ((baseFragment instanceof InformationFragment) && fragmentName.equals(FragmentName.PUBCREATORINFO))
                ||
                ((baseFragment instanceof LocationFragment) && fragmentName.equals(FragmentName.PUBCREATORLOCATION))
                ||
                ((baseFragment instanceof FragmetConversations) && fragmentName.equals(FragmentName.CONVERSATIONS));
    }
}
