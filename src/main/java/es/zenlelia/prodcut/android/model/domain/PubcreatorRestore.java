/*
 * Mutable holder for a publication being composed. It keeps up to four image resources and one
 * video resource, four local image strings and one local video string, and the text, price,
 * categories, coordinates and address fields. Every value is stored and returned as given, with no
 * checks. Nothing in the class ties imgN to imgLocalN, or MoneyUnit to moneyUnitPos, so callers
 * must keep each pair consistent themselves.
 */
package es.zenlelia.prodcut.android.model.domain;

import es.zenlelia.prodcut.android.model.api.responses.ResourceDto;

import java.util.List;

 public class PubcreatorRestore {


    /**
     * The four image slots are separate fields rather than an array, so each slot has its own
     * getter and setter. Adding a slot means adding a field and both accessors.
     */
    private ResourceDto img1;
    private ResourceDto img2;
    private ResourceDto img3;
    private ResourceDto img4;

    private ResourceDto video;


    private String imgLocal1;
    private String imgLocal2;
    private String imgLocal3;
    private String imgLocal4;
    private String videoLocal;
    private String title;
    private String description;
    /**
     * The field is capitalised, so setMoneyUnit assigns it without this. This works only because
     * the parameter's name differs in case; renaming the parameter to MoneyUnit would assign the
     * parameter to itself.
     */
    private String MoneyUnit;
    private List<Integer> categories;
    private Integer price;
    private Double lati;
    private Double longi;
    private String address;
    /**
     * A primitive int that defaults to 0 when never set, unlike the wrapper fields, which default
     * to null. It is stored independently of the MoneyUnit string.
     */
    private int moneyUnitPos;


    public ResourceDto getImg1() {
        return img1;
    }

    public void setImg1(ResourceDto img1) {
        this.img1 = img1;
    }

    public ResourceDto getImg2() {
        return img2;
    }

    public void setImg2(ResourceDto img2) {
        this.img2 = img2;
    }

    public ResourceDto getImg3() {
        return img3;
    }

    public void setImg3(ResourceDto img3) {
        this.img3 = img3;
    }

    public ResourceDto getImg4() {
        return img4;
    }

    public void setImg4(ResourceDto img4) {
        this.img4 = img4;
    }

    public ResourceDto getVideo() {
        return video;
    }

    public void setVideo(ResourceDto video) {
        this.video = video;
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

    public String getMoneyUnit() {
        return MoneyUnit;
    }

    public void setMoneyUnit(String moneyUnit) {
        MoneyUnit = moneyUnit;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are visible through
     * getCategories.
     */
    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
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

    public String getImgLocal1() {
        return imgLocal1;
    }

    public void setImgLocal1(String imgLocal1) {
        this.imgLocal1 = imgLocal1;
    }

    public String getImgLocal2() {
        return imgLocal2;
    }

    public void setImgLocal2(String imgLocal2) {
        this.imgLocal2 = imgLocal2;
    }

    public String getImgLocal3() {
        return imgLocal3;
    }

    public void setImgLocal3(String imgLocal3) {
        this.imgLocal3 = imgLocal3;
    }

    public String getImgLocal4() {
        return imgLocal4;
    }

    public void setImgLocal4(String imgLocal4) {
        this.imgLocal4 = imgLocal4;
    }

    public String getVideoLocal() {
        return videoLocal;
    }

    public void setVideoLocal(String videoLocal) {
        this.videoLocal = videoLocal;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getMoneyUnitPos() {
        return moneyUnitPos;
    }

    public void setMoneyUnitPos(int moneyUnitPos) {
        this.moneyUnitPos = moneyUnitPos;
    }
}
