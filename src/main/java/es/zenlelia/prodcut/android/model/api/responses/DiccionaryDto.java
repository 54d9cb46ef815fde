/*
 * Response bean pairing an Integer id with a list of TextDto entries. The getter returns the
 * stored list itself, not a copy.
 */
package es.zenlelia.prodcut.android.model.api.responses;

import java.util.ArrayList;

public class DiccionaryDto {

    private Integer id;
    private ArrayList<TextDto> textSet;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ArrayList<TextDto> getTextSet() {
        return textSet;
    }

    public void setTextSet(ArrayList<TextDto> textSet) {
        this.textSet = textSet;
    }
}
