/*
 * One chat message: conversation id, text, sender id, numeric type, time, and whether it was
 * viewed and sent. The id has no setter, while the other fields are filled in by the code that
 * builds or updates the message. The tests read type 1 for photos, whose text is an http link, and
 * type 0 is what the chat helpers send for plain text.
 */
package es.zenlelia.prodcut.android.model.domain;

import java.io.File;

public class ChatMessage {

    private Long id;
    private Long idConv;
    private String message;
    private Long from;
    private Integer type;
    private Long date;
    /**
     * Flags updated by the chat as status changes arrive; both start false.
     */
    private boolean vewed;
    private boolean sended;
    /**
     * Transient, so Java serialization and any serializer that honours the modifier skip this
     * File; it only exists on the device that set it.
     */
    private transient File resourceFile;

    public Long getId() {
        return id;
    }

    public Long getIdConv() {
        return idConv;
    }

    public void setIdConv(Long idConv) {
        this.idConv = idConv;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getFrom() {
        return from;
    }

    public void setFrom(Long from) {
        this.from = from;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public boolean isVewed() {
        return vewed;
    }

    public void setVewed(boolean vewed) {
        this.vewed = vewed;
    }

    public boolean isSended() {
        return sended;
    }

    public void setSended(boolean sended) {
        this.sended = sended;
    }

    public File getResourceFile() {
        return resourceFile;
    }

    public void setResourceFile(File resourceFile) {
        this.resourceFile = resourceFile;
    }
}
