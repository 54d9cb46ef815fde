/*
 * Callback contract for choosing between a camera source and a gallery source.
 */
package es.zenlelia.prodcut.android.interfaces;

 public interface ISelectorCamGallery {
    void onCameraSelected();
    void onGallerySelected();
}
