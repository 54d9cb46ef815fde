/*
 * Binds the product detail screen's views for ButterKnife. `bind` looks up each view by id in
 * `source`, casts it to the field's declared type and stores it on the target activity. `unbind`
 * clears the same 23 fields so the activity stops holding its views. `bind` must run before any
 * bound field is read. After `unbind`, every one of those fields is null again.
 */
package es.zenlelia.prodcut.android.activities;

import android.view.View;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

/**
 * The generic bound lets one binder serve `ProductDetailActivty` and any subclass of it, while
 * still writing the package-visible fields directly.
 */
public class ProductDetailActivty$$ViewBinder<T extends es.zenlelia.prodcut.android.activities.ProductDetailActivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is only needed until it is cast and
    // assigned.
    View view;
    view = finder.findRequiredView(source, R.id.priceDetaille, "field 'price'");
    target.price = finder.castView(view, R.id.priceDetaille, "field 'price'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The layout id keeps its capital letter, so a renamed id in the XML must be renamed here too,
    // or `findRequiredView` fails.
    view = finder.findRequiredView(source, R.id.Description, "field 'description'");
    target.description = finder.castView(view, R.id.Description, "field 'description'");
    view = finder.findRequiredView(source, R.id.publication_date, "field 'date'");
    target.date = finder.castView(view, R.id.publication_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.num_favorite, "field 'num_favorite'");
    target.num_favorite = finder.castView(view, R.id.num_favorite, "field 'num_favorite'");
    view = finder.findRequiredView(source, R.id.num_visibility, "field 'num_visibility'");
    target.num_visibility = finder.castView(view, R.id.num_visibility, "field 'num_visibility'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.foto_user, "field 'fotoUser'");
    target.fotoUser = finder.castView(view, R.id.foto_user, "field 'fotoUser'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    // The field name and the id differ here, as they do for `price`, `date`,
    // `icon_favorite_bottom` and `ratingSeller`. Always search by id when matching a field to the
    // layout.
    view = finder.findRequiredView(source, R.id.chatInit, "field 'chat'");
    target.chat = finder.castView(view, R.id.chatInit, "field 'chat'");
    view = finder.findRequiredView(source, R.id.img_favorit, "field 'icon_favorite_bottom'");
    target.icon_favorite_bottom = finder.castView(view, R.id.img_favorit, "field 'icon_favorite_bottom'");
    view = finder.findRequiredView(source, R.id.fotoSeller, "field 'fotoSeller'");
    target.fotoSeller = finder.castView(view, R.id.fotoSeller, "field 'fotoSeller'");
    view = finder.findRequiredView(source, R.id.ratingBarSeller, "field 'ratingSeller'");
    target.ratingSeller = finder.castView(view, R.id.ratingBarSeller, "field 'ratingSeller'");
    view = finder.findRequiredView(source, R.id.nameSeller, "field 'nameSeller'");
    target.nameSeller = finder.castView(view, R.id.nameSeller, "field 'nameSeller'");
    view = finder.findRequiredView(source, R.id.goToSellerInfo, "field 'goToSellerInfo'");
    target.goToSellerInfo = finder.castView(view, R.id.goToSellerInfo, "field 'goToSellerInfo'");
    view = finder.findRequiredView(source, R.id.distanceSeller, "field 'distanceSeller'");
    target.distanceSeller = finder.castView(view, R.id.distanceSeller, "field 'distanceSeller'");
    view = finder.findRequiredView(source, R.id.addressSeller, "field 'addressSeller'");
    target.addressSeller = finder.castView(view, R.id.addressSeller, "field 'addressSeller'");
    view = finder.findRequiredView(source, R.id.shareFacebook, "field 'shareFacebook'");
    target.shareFacebook = finder.castView(view, R.id.shareFacebook, "field 'shareFacebook'");
    view = finder.findRequiredView(source, R.id.shareWhatsapp, "field 'shareWhatsapp'");
    target.shareWhatsapp = finder.castView(view, R.id.shareWhatsapp, "field 'shareWhatsapp'");
    view = finder.findRequiredView(source, R.id.shareGoogle, "field 'shareGoogle'");
    target.shareGoogle = finder.castView(view, R.id.shareGoogle, "field 'shareGoogle'");
    view = finder.findRequiredView(source, R.id.shareTwitter, "field 'shareTwitter'");
    target.shareTwitter = finder.castView(view, R.id.shareTwitter, "field 'shareTwitter'");
  }

  @Override
  public void unbind(T target) {
    target.price = null;
    target.title = null;
    target.description = null;
    target.date = null;
    target.num_favorite = null;
    target.num_visibility = null;
    target.ratingBar = null;
    target.fotoUser = null;
    target.user_name = null;
    target.viewpager = null;
    target.indicator = null;
    target.chat = null;
    target.icon_favorite_bottom = null;
    target.fotoSeller = null;
    target.ratingSeller = null;
    target.nameSeller = null;
    target.goToSellerInfo = null;
    target.distanceSeller = null;
    target.addressSeller = null;
    target.shareFacebook = null;
    target.shareWhatsapp = null;
    target.shareGoogle = null;
    target.shareTwitter = null;
  }
}
