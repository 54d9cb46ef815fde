/*
 * Binds the five view fields of a MainActivity to views looked up by resource id, and clears them
 * again. bind finds each required view in the given source through the ButterKnife finder and
 * casts it to the field's type, while unbind sets the same fields back to null.
 */
package es.zenlelia.prodcut.android.activities;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.roughike.bottombar.BottomBar;

import es.zenlelia.prodcut.android.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in the source. The quoted text names the field in the error the finder
   * raises for a missing or mistyped view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_horizontal_ntb, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_horizontal_ntb, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fab, "field 'put'");
    target.put = finder.castView(view, R.id.fab, "field 'put'");
    view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'");
    view = finder.findRequiredView(source, R.id.bottomBar, "field 'bottomBar'");
    target.bottomBar = finder.castView(view, R.id.bottomBar, "field 'bottomBar'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.toolbar = null;
    target.put = null;
    target.setting = null;
    target.bottomBar = null;
  }
}
