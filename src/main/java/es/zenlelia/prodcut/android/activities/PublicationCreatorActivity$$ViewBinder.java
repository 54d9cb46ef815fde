/*
 * Connects the publication creator activity's six view fields to its layout and releases them
 * again. bind looks each view up by id in the source and casts it to the field's declared type:
 * toolbar, pager, step indicator, and the next, previous and submit buttons. unbind sets the same
 * six fields back to null.
 */
package es.zenlelia.prodcut.android.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.badoualy.stepperindicator.StepperIndicator;

import es.zenlelia.prodcut.android.R;

public class PublicationCreatorActivity$$ViewBinder<T extends PublicationCreatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the label ButterKnife puts in its error when a required view is
    // missing or has another type.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.pager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.stepper_indicator, "field 'stepper'");
    target.stepper = (StepperIndicator) finder.castView(view, R.id.stepper_indicator, "field 'stepper'");
    view = (View) finder.findRequiredView(source, R.id.nextStep, "field 'next'");
    target.next = (ImageView) finder.castView(view, R.id.nextStep, "field 'next'");
    view = (View) finder.findRequiredView(source, R.id.prevStep, "field 'prev'");
    target.prev = (ImageView) finder.castView(view, R.id.prevStep, "field 'prev'");
    view = (View) finder.findRequiredView(source, R.id.submitCreator, "field 'submit'");
    target.submit = (ImageView) finder.castView(view, R.id.submitCreator, "field 'submit'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding drops the references, so the activity no longer holds on to its views.
    target.toolbar = null;
    target.viewPager = null;
    target.stepper = null;
    target.next = null;
    target.prev = null;
    target.submit = null;
  }
}
