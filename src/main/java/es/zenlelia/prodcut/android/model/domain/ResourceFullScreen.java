/*
 * One page of the full-screen viewer. Utils.showToFullScreen builds a list of these, typed image
 * or video, and puts it in an Intent extra, which is why it is Serializable.
 */
package es.zenlelia.prodcut.android.model.domain;

import java.io.Serializable;

public class ResourceFullScreen implements Serializable {

    private int type;
    private String path;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
