/*
 * Callback contract that delivers a single result of type T.
 */
package es.zenlelia.prodcut.android.interfaces;

public interface GenericListener<T> {
    void onResult(T o);
}
