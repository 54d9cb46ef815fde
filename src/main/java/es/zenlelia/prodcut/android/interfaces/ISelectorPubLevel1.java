/*
 * Callback contract with three actions on a PubDetailDto: hide it, edit it, or mark it sold.
 */
package es.zenlelia.prodcut.android.interfaces;

import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;

public interface ISelectorPubLevel1 {
    void hideProduct(PubDetailDto p);

    void editPublication(PubDetailDto p);

    void soldProduct(PubDetailDto p);

}
