/*
 * Callback contract reporting that one item of type T was selected.
 */
package es.zenlelia.prodcut.android.interfaces;

public interface ISelectorItem<T> {
    public void onSelect(T t);
}
