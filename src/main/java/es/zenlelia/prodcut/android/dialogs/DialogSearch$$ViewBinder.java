/*
 * Connects the search dialog's fields to views in its inflated layout, and releases them again.
 * bind handles each of the nineteen fields in turn: it looks up the view with the paired resource
 * id in source through the finder, casts it to the field's declared type and stores it on target.
 * unbind sets the same nineteen fields back to null. Field names and ids do not always match, so
 * the pairs below decide which view a field holds, not the names: for instance, priceTitleIcon
 * feeds moneyUnitTV and nacho_text_view feeds textKeword.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class DialogSearch$$ViewBinder<T extends es.zenlelia.prodcut.android.dialogs.DialogSearch> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the quoted field when source has no view with
   * that id. A layout edit that drops or renames an id therefore breaks the dialog here, not later
   * through a null field. castView likewise fails when the view's class does not fit the field's
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for every lookup, and each pair finds, casts and assigns on
    // its own, so the order of the pairs has no effect.
    view = finder.findRequiredView(source, R.id.priceTitleIcon, "field 'moneyUnitTV'");
    target.moneyUnitTV = finder.castView(view, R.id.priceTitleIcon, "field 'moneyUnitTV'");
    view = finder.findRequiredView(source, R.id.nacho_text_view, "field 'textKeword'");
    target.textKeword = finder.castView(view, R.id.nacho_text_view, "field 'textKeword'");
    view = finder.findRequiredView(source, R.id.lastMounth, "field 'lastMounth'");
    target.lastMounth = finder.castView(view, R.id.lastMounth, "field 'lastMounth'");
    view = finder.findRequiredView(source, R.id.lastthreeday, "field 'lastthreeday'");
    target.lastthreeday = finder.castView(view, R.id.lastthreeday, "field 'lastthreeday'");
    view = finder.findRequiredView(source, R.id.lastweek, "field 'lastweek'");
    target.lastweek = finder.castView(view, R.id.lastweek, "field 'lastweek'");
    view = finder.findRequiredView(source, R.id.RadioGroup, "field 'group'");
    target.group = finder.castView(view, R.id.RadioGroup, "field 'group'");
    view = finder.findRequiredView(source, R.id.spinnerUnitMoney, "field 'spinnerUnitMoney'");
    target.spinnerUnitMoney = finder.castView(view, R.id.spinnerUnitMoney, "field 'spinnerUnitMoney'");
    view = finder.findRequiredView(source, R.id.text_filter_category, "field 'filterCategory'");
    target.filterCategory = finder.castView(view, R.id.text_filter_category, "field 'filterCategory'");
    view = finder.findRequiredView(source, R.id.submit_Search, "field 'search'");
    target.search = finder.castView(view, R.id.submit_Search, "field 'search'");
    view = finder.findRequiredView(source, R.id.chip_categ, "field 'chipCloud'");
    target.chipCloud = finder.castView(view, R.id.chip_categ, "field 'chipCloud'");
    view = finder.findRequiredView(source, R.id.rangeBarPrice, "field 'rangeBar'");
    target.rangeBar = finder.castView(view, R.id.rangeBarPrice, "field 'rangeBar'");
    view = finder.findRequiredView(source, R.id.textMaxPrice, "field 'textMaxPrice'");
    target.textMaxPrice = finder.castView(view, R.id.textMaxPrice, "field 'textMaxPrice'");
    view = finder.findRequiredView(source, R.id.textMinPrice, "field 'textMinPrice'");
    target.textMinPrice = finder.castView(view, R.id.textMinPrice, "field 'textMinPrice'");
    view = finder.findRequiredView(source, R.id.label_filter_date_30, "field 'last30days'");
    target.last30days = finder.castView(view, R.id.label_filter_date_30, "field 'last30days'");
    view = finder.findRequiredView(source, R.id.label_filter_date_7, "field 'last7days'");
    target.last7days = finder.castView(view, R.id.label_filter_date_7, "field 'last7days'");
    view = finder.findRequiredView(source, R.id.label_filter_date_one, "field 'last1day'");
    target.last1day = finder.castView(view, R.id.label_filter_date_one, "field 'last1day'");
    view = finder.findRequiredView(source, R.id.label_order_near, "field 'order_near'");
    target.order_near = finder.castView(view, R.id.label_order_near, "field 'order_near'");
    view = finder.findRequiredView(source, R.id.label_order_cheap, "field 'order_cheap'");
    target.order_cheap = finder.castView(view, R.id.label_order_cheap, "field 'order_cheap'");
    view = finder.findRequiredView(source, R.id.label_order_newer, "field 'order_newer'");
    target.order_newer = finder.castView(view, R.id.label_order_newer, "field 'order_newer'");
  }

  /**
   * Clearing every bound field lets the dialog let go of its view references, and any code that
   * reads these fields after this call gets null.
   */
  @Override public void unbind(T target) {
    target.moneyUnitTV = null;
    target.textKeword = null;
    target.lastMounth = null;
    target.lastthreeday = null;
    target.lastweek = null;
    target.group = null;
    target.spinnerUnitMoney = null;
    target.filterCategory = null;
    target.search = null;
    target.chipCloud = null;
    target.rangeBar = null;
    target.textMaxPrice = null;
    target.textMinPrice = null;
    target.last30days = null;
    target.last7days = null;
    target.last1day = null;
    target.order_near = null;
    target.order_cheap = null;
    target.order_newer = null;
  }
}
