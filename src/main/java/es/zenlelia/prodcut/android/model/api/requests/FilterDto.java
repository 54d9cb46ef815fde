/*
 * Mutable request bean that gathers search criteria (categories, keywords, city, price range,
 * coordinates and money unit) together with a set of Boolean order and filter flags. Callers fill
 * it through the setters, and the object is then read back through the getters. The class itself
 * never checks consistency, so a minimum above the maximum, or several order flags set together,
 * pass through unchanged.
 */
package es.zenlelia.prodcut.android.model.api.requests;

import java.util.ArrayList;
import java.util.List;

public class FilterDto {



    /**
     * The categories, keyword, city, longi, lati and moneyUnit fields start as null, so getters
     * return null until the matching setter is called.
     */
    private List<Integer>  categories;
    private List<String> keyword;
    private Integer city;
    /**
     * The price bounds start at 0 and 999999999, so an unset bound still gives a range that is
     * closed at both ends. 999999999 fits in an int, whose maximum is 2147483647.
     */
    private Integer minPrice = 0;
    private Integer maxPrice = 999999999;
    private Double longi;
    private Double lati;
    private String moneyUnit ;

    //***** Filter order
    private Boolean byPrice = false;
    /**
     * Each flag is a boxed Boolean initialised to false. Because the setters accept null, a getter
     * can still return null, and unboxing that value in a condition throws NullPointerException.
     */
    private Boolean byDistance = false;
    private Boolean bylastMonth= false;
    private Boolean bylastOneDay= false;
    private Boolean bylastWeek= false;
    private Boolean byCity= false;
    private Boolean byOrderedNew = false;
    private Boolean byOrderBarato = false;
    private Boolean bykeyword= false;
    private Boolean byOrderNear = false;
    private Boolean byCategory= false;


    public Boolean getByOrderBarato() {
        return byOrderBarato;
    }

    public void setByOrderBarato(Boolean byOrderBarato) {
        this.byOrderBarato = byOrderBarato;
    }

    public Boolean getByOrderNear() {
        return byOrderNear;
    }

    public void setByOrderNear(Boolean byOrderNear) {
        this.byOrderNear = byOrderNear;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }



    public Integer getCity() {
        return city;
    }

    public void setCity(Integer city) {
        this.city = city;
    }

    public List<String> getKeyword() {
        return keyword;
    }

    public void setKeyword(List<String> keyword) {
        this.keyword = keyword;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    /**
     * The compiler chooses between the two setCategories overloads from the argument's static
     * type, so an ArrayList argument binds here. Both overloads store the reference as given, so
     * later changes to the caller's list show through getCategories.
     */
    public void setCategories(ArrayList<Integer> categories) {
        this.categories = categories;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }

    //***** Filter order
    public Boolean getByPrice() {
        return byPrice;
    }

    public void setByPrice(Boolean byPrice) {
        this.byPrice = byPrice;
    }

    public Boolean getByDistance() {
        return byDistance;
    }

    public void setByDistance(Boolean byDistance) {
        this.byDistance = byDistance;
    }

    public Boolean getBylastMonth() {
        return bylastMonth;
    }

    public void setBylastMonth(Boolean bylastMonth) {
        this.bylastMonth = bylastMonth;
    }

    public Boolean getBylastOneDay() {
        return bylastOneDay;
    }

    public void setBylastOneDay(Boolean bylastOneDay) {
        this.bylastOneDay = bylastOneDay;
    }

    public Boolean getBylastWeek() {
        return bylastWeek;
    }

    public void setBylastWeek(Boolean bylastWeek) {
        this.bylastWeek = bylastWeek;
    }

    public Boolean getByCity() {
        return byCity;
    }

    public void setByCity(Boolean byCity) {
        this.byCity = byCity;
    }

    public Boolean getByOrderedNew() {
        return byOrderedNew;
    }

    public void setByOrderedNew(Boolean byOrderedNew) {
        this.byOrderedNew = byOrderedNew;
    }

    public Boolean getBykeyword() {
        return bykeyword;
    }

    public void setBykeyword(Boolean bykeyword) {
        this.bykeyword = bykeyword;
    }

    public Boolean getByCategory() {
        return byCategory;
    }

    public void setByCategory(Boolean byCategory) {
        this.byCategory = byCategory;
    }

    public Double getLongi() {
        return longi;
    }

    public void setLongi(Double longi) {
        this.longi = longi;
    }

    public Double getLati() {
        return lati;
    }

    public void setLati(Double lati) {
        this.lati = lati;
    }

    public String getMoneyUnit() {
        return moneyUnit;
    }

    public void setMoneyUnit(String moneyUnit) {
        this.moneyUnit = moneyUnit;
    }
}
