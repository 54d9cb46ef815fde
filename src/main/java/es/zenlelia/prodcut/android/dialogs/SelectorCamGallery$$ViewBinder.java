/*
 * Wires the dialog's camera and gallery views to its selectedCamera and selectedGallery methods
 * through ButterKnife's ViewBinder contract. bind must run after the layout is inflated, because
 * findRequiredView looks each id up in the given source.
 */
package es.zenlelia.prodcut.android.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import es.zenlelia.prodcut.android.R;

public class SelectorCamGallery$$ViewBinder<T extends es.zenlelia.prodcut.android.dialogs.SelectorCamGallery> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera, "method 'selectedCamera'");
    // DebouncingOnClickListener drops a further click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.gallery, "method 'selectedGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedGallery();
      }
    });
  }

  /**
   * Nothing to clear, because only listeners were set and no field of the target was assigned.
   */
  @Override
  public void unbind(T target) {
  }
}
