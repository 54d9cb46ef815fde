/*
 * Request for creating a publication: owner, visibility, coordinates, price with its currency
 * unit, title, description, and lists of resource and category ids. Every field has a setter and
 * none has a getter.
 */
package es.zenlelia.prodcut.android.model.api.requests;

import java.util.ArrayList;
import java.util.List;

public class PubCreatorDto {

    private Long user;
    /**
     * A primitive, so it stays false when setVisible is never called.
     */
    private boolean visible;
    /**
     * Boxed, so a publication can be sent without a position.
     */
    private Double lati;
    private Double longi;
    private String moneyUnit;
    private Integer price;
    private String dataTitle;
    private String description;
    private ArrayList<Long> resources;
    private List<Integer> categories;

    public void setUser(Long user) {
        this.user = user;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLati(Double lati) {
        this.lati = lati;
    }

    public void setLongi(Double longi) {
        this.longi = longi;
    }

    public void setMoneyUnit(String moneyUnit) {
        this.moneyUnit = moneyUnit;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setDataTitle(String dataTitle) {
        this.dataTitle = dataTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResources(ArrayList<Long> resources) {
        this.resources = resources;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }
}
