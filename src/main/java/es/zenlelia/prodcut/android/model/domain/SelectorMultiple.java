/*
 * Selectable list entry holding a display name, a selected flag and an optional Integer id. Its
 * static factories turn CategroyDto lists into these entries, keeping the input order. The second
 * factory also marks as selected those entries whose id appears in a given list of chosen ids.
 */
package es.zenlelia.prodcut.android.model.domain;

import es.zenlelia.prodcut.android.model.api.responses.CategroyDto;

import java.util.ArrayList;
import java.util.List;

public class SelectorMultiple {
    private String name;
    private boolean selected;
    private Integer id;

    public SelectorMultiple(String name, boolean selected, Integer id) {
        this.name = name;
        this.selected = selected;
        this.id = id;
    }

    /**
     * This constructor leaves id null, so getId returns null for entries built here.
     */
    public SelectorMultiple(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A null input list yields an empty ArrayList, not null. Otherwise each CategroyDto becomes
     * one entry with its text and id, and every entry starts unselected.
     */
    public static ArrayList<SelectorMultiple> buildArraySelectorByCategories(List<CategroyDto> categroyDtos) {
        ArrayList<SelectorMultiple> selectorMultiples = new ArrayList<SelectorMultiple>();
        if (categroyDtos != null) {
            for (CategroyDto categroyDto : categroyDtos) {
                SelectorMultiple s = new SelectorMultiple(categroyDto.getText(), false, categroyDto.getId());
                selectorMultiples.add(s);
            }
        }

        return selectorMultiples;


    }

    /**
     * Same mapping as the single-argument overload, but each entry is marked selected when its id
     * is contained in categories. For example, DTO ids 3, 5 and 7 with categories [5] give entries
     * selected false, true, false.
     */
    public static ArrayList<SelectorMultiple> buildArraySelectorByCategories(List<CategroyDto> categroyDtos, List<Integer> categories) {
        ArrayList<SelectorMultiple> selectorMultiples = new ArrayList<SelectorMultiple>();
        if (categroyDtos != null) {
            for (CategroyDto categroyDto : categroyDtos) {
                // List.contains compares with equals, so boxed Integer ids match by value. When
                // categories is null, every entry is unselected.
                boolean isSelected = ((categories!=null && categories.contains(categroyDto.getId()))) ? true : false;
                SelectorMultiple s = new SelectorMultiple(categroyDto.getText(), isSelected, categroyDto.getId());
                selectorMultiples.add(s);
            }
        }

        return selectorMultiples;


    }
}
