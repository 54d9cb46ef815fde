/*
 * Static helpers for switching fragments inside a FragmentActivity and for starting or finishing
 * activities. Fragment calls build a BaseFragment from a FragmentName through the factory and
 * replace it into a container, by default contentFrame, tagged and back-stacked by the fragment's
 * name. Activity calls build an Intent with optional extras, request code and slide animation, and
 * may finish the caller. A single static Communicator lets callers hand a Bundle to whichever
 * listener registered last.
 */
package es.zenlelia.prodcut.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.bases.BaseFragment;
import es.zenlelia.prodcut.android.factories.FragmentsFacotry;

/**
 * Navigation class for fragments & activities
 */
public class NavigationUtils {
    private static final String TAG = "NavUtils";
    private static Communicator communicator;
    /**
     * pushFragment skips navigation to a fragment whose name equals this value.
     */
    public static String topFragment = "";
    public static final int DEFAULT_CONTENT_FRAME_RES_ID = R.id.contentFrame;

    //  FRAGMENT NAVIGATION
    public static void navigateToFragmentCleanStack(FragmentActivity activity, FragmentName viewId) {
        navigateToFragmentCleanStack(activity, viewId, null);
    }

    public static void navigateToFragmentCleanStack(FragmentActivity context, FragmentName viewId, Bundle args) {
        // popBackStackImmediate runs synchronously, so the stack is empty before the new fragment
        // is committed and that fragment becomes the only entry.
        cleanBackStack(context);
        navigateToFragment(context, viewId, args);
    }

    public static void navigateToFragment(FragmentActivity activity, FragmentName viewId) {
        navigateToFragment(activity, viewId, null);
    }

    public static void navigateToFragment(FragmentActivity context, FragmentName viewId, Bundle args) {
        // Container 0 selects contentFrame in pushFragment, and the transaction is added to the
        // back stack.
        navigateToFragment(context, viewId, args, 0, true);
    }

    public static void navigateToFragment(FragmentActivity activity, FragmentName viewId, Bundle args, int containerViewId, boolean addToBackStack) {
        BaseFragment baseFragment = FragmentsFacotry.newInstcance(viewId);
        pushFragment(activity, baseFragment, args, containerViewId, addToBackStack);
    }

    private static void pushFragment(FragmentActivity activity, BaseFragment fragment, Bundle args, int containerViewId, boolean addToBackStack) {
        if (activity != null && fragment != null) {
            // Navigating to the fragment named by topFragment does nothing, and a null activity or
            // fragment is ignored too.
            if (fragment != null && !topFragment.equals(fragment.getName())) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // Any id of 0 or below falls back to contentFrame, for example the 0 passed by the
                // short overloads.
                int id = (containerViewId > 0) ? containerViewId : DEFAULT_CONTENT_FRAME_RES_ID;
                fragment.setArguments(args);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(id, fragment, fragment.getName())
                                   .setBreadCrumbTitle(fragment.getTag());

                //Add to back stack will be mandatory if you want to pop fragments.
                if (addToBackStack)
                    fragmentTransaction.addToBackStack(fragment.getName());

                // commit only schedules the transaction, which runs on a later main-thread pass.
                fragmentTransaction.commit();
            }


        }
    }


    public static void navigateBack(FragmentActivity activity) {
        // Pops only while more than one entry exists, so the last entry stays; a size of 1 does
        // nothing.
        if (activity != null && getBackStackSize(activity) > 1) {
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }


    private static void cleanBackStack(FragmentActivity context) {
        cleanBackStack(context, null, true);
    }

    private static void cleanBackStack(FragmentActivity activity, String viewStringId, boolean isInclusive) {
        // A null or empty name with POP_BACK_STACK_INCLUSIVE clears the whole stack, while a given
        // name pops down to that entry, including it when inclusive.
        int flags = !isInclusive ? 0 : FragmentManager.POP_BACK_STACK_INCLUSIVE;
        if (viewStringId == null || viewStringId.isEmpty())
            activity.getSupportFragmentManager().popBackStackImmediate(null, flags);
        else
            activity.getSupportFragmentManager().popBackStackImmediate(viewStringId, flags);
    }

    public static int getBackStackSize(FragmentActivity activity) {
        return (activity == null) ? 0 : activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    ///////////// ACTIVITY NAVIGATION

    public static void navigateToActivityAnimated(Activity fromActivityContext, Class toActivityClass, boolean finishActivity, Bundle extras) {
        navigateToActivity(fromActivityContext, toActivityClass, finishActivity, extras, 0, true);
    }
    public static void navigateToActivity(Activity fromActivityContext, Class toActivityClass, boolean finishActivity, Bundle extras) {
        navigateToActivity(fromActivityContext, toActivityClass, finishActivity, extras, 0, false);
    }

    public static void navigateToActivity(Activity fromActivityContext, Class toActivityClass, boolean finishActivity, Bundle extras, int requestCode, boolean animated) {
        if (fromActivityContext != null) {
            // The Intent uses the application context, but the start still goes through the
            // calling activity.
            Intent intent = new Intent(fromActivityContext.getApplicationContext(), toActivityClass);

            if (extras != null) {
                intent.putExtras(extras);
            }

            // A non-zero code asks for a result back through onActivityResult, and 0 means a plain
            // start.
            if (requestCode != 0) {
                fromActivityContext.startActivityForResult(intent, requestCode);
            } else {
                fromActivityContext.startActivity(intent);
            }

            // Must follow the start call so the slide animations apply to this transition.
            if (animated) {
                fromActivityContext.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }

            // With a request code set, the caller stays open even if finishActivity is true, since
            // it has to receive the result.
            if (finishActivity && requestCode == 0) {
                Log.d(TAG, "we are going to finish ");
                fromActivityContext.finish();
            }
        }
    }

    public static void finishWithResult(Activity fromActivity, int code, Bundle data) {
        Intent i = new Intent();
        // An empty Bundle is attached when data is null, so the result intent always carries an
        // extras bundle.
        if (data == null) {
            i.putExtras(new Bundle());
        } else
            i.putExtras(data);

        fromActivity.setResult(code, i);

        fromActivity.finish();

    }

    public static Communicator getCommunicator() {
        return communicator;
    }

    /**
     * Bundles sent while no Communicator is registered are dropped.
     */
    public static void sendBundleToFragment(Bundle b) {
        if (communicator != null)
            communicator.onReceive(b);
    }

    public interface Communicator {
        void onReceive(Bundle b);
    }

    /**
     * Replaces any previous listener, so only one receives bundles at a time.
     */
    public static void setCommunicator(Communicator c) {
        communicator = c;
    }

}
