/*
 * Callback contract reporting a step change by its integer index.
 */
package es.zenlelia.prodcut.android.interfaces;

public interface PagerListener {
    void step(int index);
}
