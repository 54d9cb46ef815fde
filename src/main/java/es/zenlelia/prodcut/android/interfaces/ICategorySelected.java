/*
 * Callback contract that hands over the categories a user chose as SelectorMultiple entries.
 */
package es.zenlelia.prodcut.android.interfaces;

import es.zenlelia.prodcut.android.model.domain.SelectorMultiple;

import java.util.List;

public interface ICategorySelected {
    void selectedCategories(List<SelectorMultiple> categories);

}
