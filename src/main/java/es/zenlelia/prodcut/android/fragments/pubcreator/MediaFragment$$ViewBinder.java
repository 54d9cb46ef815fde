/*
 * Connects MediaFragment's thirteen view fields to the layout. bind looks up each id in source
 * through the finder and casts the view to the field's declared type. unbind clears the same
 * fields, so the fragment holds no views after teardown. bind has to run after the layout is
 * inflated and before any bound field is read.
 */
package es.zenlelia.prodcut.android.fragments.pubcreator;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;

import es.zenlelia.prodcut.android.R;

// Generated code from Butter Knife. Do not modify!
public class MediaFragment$$ViewBinder<T extends MediaFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from source, so
   * every id listed here must exist in the inflated layout. castView then converts the view to the
   * type of the field it is assigned to, such as CardView for conatinerVideoView or
   * EasyVideoPlayer for videoView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
    view = finder.findRequiredView(source, R.id.img4, "field 'img4'");
    target.img4 = finder.castView(view, R.id.img4, "field 'img4'");
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.video_action, "field 'videoAction'");
    target.videoAction = finder.castView(view, R.id.video_action, "field 'videoAction'");
    view = finder.findRequiredView(source, R.id.resetVideo, "field 'resetVideo'");
    target.resetVideo = finder.castView(view, R.id.resetVideo, "field 'resetVideo'");
    view = finder.findRequiredView(source, R.id.addVideo, "field 'addVideo'");
    target.addVideo = finder.castView(view, R.id.addVideo, "field 'addVideo'");
    view = finder.findRequiredView(source, R.id.resetImg1, "field 'resetImg1'");
    target.resetImg1 = finder.castView(view, R.id.resetImg1, "field 'resetImg1'");
    view = finder.findRequiredView(source, R.id.resetImg2, "field 'resetImg2'");
    target.resetImg2 = finder.castView(view, R.id.resetImg2, "field 'resetImg2'");
    view = finder.findRequiredView(source, R.id.resetImg3, "field 'resetImg3'");
    target.resetImg3 = finder.castView(view, R.id.resetImg3, "field 'resetImg3'");
    view = finder.findRequiredView(source, R.id.resetImg4, "field 'resetImg4'");
    target.resetImg4 = finder.castView(view, R.id.resetImg4, "field 'resetImg4'");
    view = finder.findRequiredView(source, R.id.conatinerVideoView, "field 'conatinerVideoView'");
    target.conatinerVideoView = finder.castView(view, R.id.conatinerVideoView, "field 'conatinerVideoView'");
  }

  /**
   * Nulls exactly the fields that bind sets. A field added to bind must also be cleared here, or
   * the fragment keeps a reference to a view from a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.videoView = null;
    target.videoAction = null;
    target.resetVideo = null;
    target.addVideo = null;
    target.resetImg1 = null;
    target.resetImg2 = null;
    target.resetImg3 = null;
    target.resetImg4 = null;
    target.conatinerVideoView = null;
  }
}
