/*
 * Callback contract notifying that an item of type T was canceled.
 */
package es.zenlelia.prodcut.android.interfaces;

public interface ICancel<T> {
    void canceled(T item);
}
