/*
 * Confirmation callback: onAccept receives an item of type T, onCancel receives nothing.
 */
package es.zenlelia.prodcut.android.interfaces;

public interface IConfiramtion<T> {

    void onAccept(T item);

    void onCancel();

   }
