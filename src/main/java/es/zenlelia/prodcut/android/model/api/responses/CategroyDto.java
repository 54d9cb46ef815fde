/*
 * A read-only category from a response, with an id and text.
 */
package es.zenlelia.prodcut.android.model.api.responses;

public class CategroyDto {

    private Integer id;
    private String text;

    public Integer getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
