/*
 * Wires InformationFragment's five widget fields to views in a layout. bind looks up each id in
 * the source through the ButterKnife finder, casts the view to the field's declared type and
 * stores it on the target. unbind clears the same fields to null so the fragment no longer holds
 * the views.
 */
package es.zenlelia.prodcut.android.fragments.pubcreator;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.adroitandroid.chipcloud.ChipCloud;

import es.zenlelia.prodcut.android.R;

public class InformationFragment$$ViewBinder<T extends es.zenlelia.prodcut.android.fragments.pubcreator.InformationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each lookup and cast names the target field, so a missing view or a wrong
   * type is reported against that field; the view ids match those in the fragment's Bind
   * annotations.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.input_title, "field 'title'");
    target.title = (EditText) finder.castView(view, R.id.input_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.input_price, "field 'price'");
    target.price = (EditText) finder.castView(view, R.id.input_price, "field 'price'");
    view = (View) finder.findRequiredView(source, R.id.input_description, "field 'description'");
    target.description = (EditText) finder.castView(view, R.id.input_description, "field 'description'");
    view = (View) finder.findRequiredView(source, R.id.spinnerUnitMoney, "field 'spinnerUnitMoney'");
    target.spinnerUnitMoney = (Spinner) finder.castView(view, R.id.spinnerUnitMoney, "field 'spinnerUnitMoney'");
    view = (View) finder.findRequiredView(source, R.id.chip_categ, "field 'chipCategories'");
    target.chipCategories = (ChipCloud) finder.castView(view, R.id.chip_categ, "field 'chipCategories'");
  }

  /**
   * Clears exactly the fields that bind assigned, so any of them read after unbind is null.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.price = null;
    target.description = null;
    target.spinnerUnitMoney = null;
    target.chipCategories = null;
  }
}
