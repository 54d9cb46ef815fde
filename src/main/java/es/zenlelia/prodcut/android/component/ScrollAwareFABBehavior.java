/*
 * Declares a CoordinatorLayout behavior for a FloatingActionButton that overrides no callbacks, so
 * default behavior applies; the (Context, AttributeSet) constructor allows naming it from layout
 * XML.
 */
package es.zenlelia.prodcut.android.component;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    public ScrollAwareFABBehavior() { }

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) { }

}
