/*
 * One media item of a publication, with an id, a path and a numeric type. It is Serializable, so
 * it can travel inside PubDetailDto.
 */
package es.zenlelia.prodcut.android.model.api.responses;

import java.io.Serializable;

public class ResourceDto implements Serializable {

    private Long id;
    private String path;
    private Integer type;

    public Long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public Integer getType() {
        return type;
    }
}
