/*
 * Request for editing a publication: the publication's id plus title, description, price,
 * currency, position, categories and resources. Unlike PubCreatorDto, every field except id has a
 * getter.
 */
package es.zenlelia.prodcut.android.model.api.requests;

import java.util.List;

public class PubModifierDto {

    /**
     * Has a setter only, so it cannot be read back.
     */
    private Long id;
    private String title;
    private String description;
    private Integer price;
    private String moneyUnit;
    private Double lati;
    private Double longi;
    /**
     * Categories hold Integer ids and resources hold Long ids, as in PubCreatorDto.
     */
    private List<Integer> categories;
    private List<Long> resources;

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getMoneyUnit() {
        return moneyUnit;
    }

    public void setMoneyUnit(String moneyUnit) {
        this.moneyUnit = moneyUnit;
    }

    public Double getLati() {
        return lati;
    }

    public void setLati(Double lati) {
        this.lati = lati;
    }

    public Double getLongi() {
        return longi;
    }

    public void setLongi(Double longi) {
        this.longi = longi;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }

    public List<Long> getResources() {
        return resources;
    }

    public void setResources(List<Long> resources) {
        this.resources = resources;
    }
}
