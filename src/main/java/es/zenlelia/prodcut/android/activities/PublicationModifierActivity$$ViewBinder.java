/*
 * Looks up every view that the editing screen uses in the given source, by id, and stores each one
 * in the matching field of the target; unbind sets those same fields back to null. For each view,
 * bind asks the ButterKnife.Finder for it with findRequiredView, which fails when the id is
 * absent, and then castView converts it to the field's declared type. A layout that drops or
 * retypes one of these views therefore fails at bind time instead of at first use. bind must
 * finish before any of the target's setup code reads these fields.
 */
package es.zenlelia.prodcut.android.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.adroitandroid.chipcloud.ChipCloud;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;

import es.zenlelia.prodcut.android.R;

/**
 * Because T is bounded by the activity, the binder writes the target's fields directly, so those
 * fields cannot be private.
 */
public class PublicationModifierActivity$$ViewBinder<T extends PublicationModifierActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, and each result is assigned to its field before
    // the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = (ImageView) finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = (ImageView) finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
    target.img3 = (ImageView) finder.castView(view, R.id.img3, "field 'img3'");
    view = finder.findRequiredView(source, R.id.img4, "field 'img4'");
    target.img4 = (ImageView) finder.castView(view, R.id.img4, "field 'img4'");
    view = finder.findRequiredView(source, R.id.resetImg1, "field 'resetImg1'");
    target.resetImg1 = (ImageView) finder.castView(view, R.id.resetImg1, "field 'resetImg1'");
    view = finder.findRequiredView(source, R.id.resetImg2, "field 'resetImg2'");
    target.resetImg2 = (ImageView) finder.castView(view, R.id.resetImg2, "field 'resetImg2'");
    view = finder.findRequiredView(source, R.id.resetImg3, "field 'resetImg3'");
    target.resetImg3 = (ImageView) finder.castView(view, R.id.resetImg3, "field 'resetImg3'");
    view = finder.findRequiredView(source, R.id.resetImg4, "field 'resetImg4'");
    target.resetImg4 = (ImageView) finder.castView(view, R.id.resetImg4, "field 'resetImg4'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = (EasyVideoPlayer) finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.video_action, "field 'videoAction'");
    target.videoAction = (ImageView) finder.castView(view, R.id.video_action, "field 'videoAction'");
    view = finder.findRequiredView(source, R.id.resetVideo, "field 'resetVideo'");
    target.resetVideo = (ImageView) finder.castView(view, R.id.resetVideo, "field 'resetVideo'");
    // conatinerVideoView and addVideo are declared as plain View, so the found view is stored
    // without going through castView.
    view = finder.findRequiredView(source, R.id.conatinerVideoView, "field 'conatinerVideoView'");
    target.conatinerVideoView = view;
    view = finder.findRequiredView(source, R.id.addVideo, "field 'addVideo'");
    target.addVideo = view;
    // Several ids differ from the field names, such as input_title for title and adressT for
    // address, so the id passed to castView must match the lookup on the line before it.
    view = finder.findRequiredView(source, R.id.input_title, "field 'title'");
    target.title = (EditText) finder.castView(view, R.id.input_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.input_price, "field 'price'");
    target.price = (EditText) finder.castView(view, R.id.input_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.input_description, "field 'description'");
    target.description = (EditText) finder.castView(view, R.id.input_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.spinnerUnitMoney, "field 'spinnerUnitMoney'");
    target.spinnerUnitMoney = (Spinner) finder.castView(view, R.id.spinnerUnitMoney, "field 'spinnerUnitMoney'");
    view = finder.findRequiredView(source, R.id.chip_categ, "field 'chipCategories'");
    target.chipCategories = (ChipCloud) finder.castView(view, R.id.chip_categ, "field 'chipCategories'");
    view = finder.findRequiredView(source, R.id.adressT, "field 'address'");
    target.address = (TextView) finder.castView(view, R.id.adressT, "field 'address'");
    view = finder.findRequiredView(source, R.id.locationI, "field 'iconAddress'");
    target.iconAddress = (ImageView) finder.castView(view, R.id.locationI, "field 'iconAddress'");
    view = finder.findRequiredView(source, R.id.progressLocation, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressLocation, "field 'progressBar'");
  }

  /**
   * Dropping every reference keeps the target from holding views after it is torn down, and any
   * field added to bind needs a matching null assignment here.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.resetImg1 = null;
    target.resetImg2 = null;
    target.resetImg3 = null;
    target.resetImg4 = null;
    target.videoView = null;
    target.videoAction = null;
    target.resetVideo = null;
    target.conatinerVideoView = null;
    target.addVideo = null;
    target.title = null;
    target.price = null;
    target.description = null;
    target.spinnerUnitMoney = null;
    target.chipCategories = null;
    target.address = null;
    target.iconAddress = null;
    target.progressBar = null;
  }
}
