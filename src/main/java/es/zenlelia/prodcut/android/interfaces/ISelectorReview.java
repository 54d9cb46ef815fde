/*
 * Callback contract reporting a selected user id or article id.
 */
package es.zenlelia.prodcut.android.interfaces;

public interface ISelectorReview {

    void userSelected(Long idUser);

    void articleSelected(Long idArticle);

}
