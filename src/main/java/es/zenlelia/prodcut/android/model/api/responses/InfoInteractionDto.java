/*
 * Response bean holding the interaction counters viewed, favorite and opinions, plus a
 * favoriteAdded flag.
 */
package es.zenlelia.prodcut.android.model.api.responses;

public class InfoInteractionDto {

    private Long viewed;
    private Integer favorite;
    private Double opinions;
    /**
     * A primitive boolean, so it defaults to false and can never be null. The other three fields
     * are wrappers and stay null until set.
     */
    private boolean favoriteAdded;


    public Long getViewed() {
        return viewed;
    }

    public void setViewed(Long viewed) {
        this.viewed = viewed;
    }

    public Integer getFavorite() {
        return favorite;
    }

    public void setFavorite(Integer favorite) {
        this.favorite = favorite;
    }

    public Double getOpinions() {
        return opinions;
    }

    public void setOpinions(Double opinions) {
        this.opinions = opinions;
    }

    public boolean isFavoriteAdded() {
        return favoriteAdded;
    }

    public void setFavoriteAdded(boolean favoriteAdded) {
        this.favoriteAdded = favoriteAdded;
    }
}
