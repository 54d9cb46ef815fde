/*
 * Read-only view of one publication as the backend returns it: title, description, price with its
 * money unit, update time, position, distance, media resources and category ids. It is
 * Serializable, so a screen can receive it as an Intent extra; the tests pass it under "detail" to
 * the product detail screen. Every field is a nullable boxed type.
 */
package es.zenlelia.prodcut.android.model.api.responses;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PubDetailDto implements Serializable {

    private Long id;
    private String dataTitle;
    private String description;
    /**
     * A whole amount kept apart from moneyUnit; Utils.formattedPrice joins the two, so 120 and "€"
     * become "120 €".
     */
    private Integer price;
    private String moneyUnit;
    private Long updateDate;
    private Double lati;
    private Double longi;
    private Double distance;
    private ArrayList<ResourceDto> resources;
    private List<Integer> categories;

    public Long getId() {
        return id;
    }

    public String getDataTitle() {
        return dataTitle;
    }

    public String getDescription() {
        return description;
    }

    public Integer getPrice() {
        return price;
    }

    public String getMoneyUnit() {
        return moneyUnit;
    }

    public Long getUpdateDate() {
        return updateDate;
    }

    public Double getLati() {
        return lati;
    }

    public Double getLongi() {
        return longi;
    }

    public Double getDistance() {
        return distance;
    }

    public ArrayList<ResourceDto> getResources() {
        return resources;
    }

    public List<Integer> getCategories() {
        return categories;
    }
}
