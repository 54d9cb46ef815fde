/*
 * Connects ChatActivity's view fields to its layout. bind looks up the toolbar, message list, send
 * button, text input and camera button by id, casts each view to its field type and stores it.
 * unbind clears the same five fields. The quoted field names serve as descriptions in the errors
 * raised when a view is missing or has the wrong type. Until bind runs, these fields stay null.
 */
package es.zenlelia.prodcut.android.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.listChat, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.listChat, "field 'list'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'send'");
    target.send = (ImageView) finder.castView(view, R.id.btn_send, "field 'send'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'inpuText'");
    target.inpuText = (EditText) finder.castView(view, R.id.et_message, "field 'inpuText'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'camera'");
    target.camera = (ImageView) finder.castView(view, R.id.iv_image, "field 'camera'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.list = null;
    target.send = null;
    target.inpuText = null;
    target.camera = null;
  }
}
