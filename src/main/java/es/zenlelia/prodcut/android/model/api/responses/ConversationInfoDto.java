/*
 * Serializable response bean that summarises one conversation: its id, the related article id and
 * title, the other user's id, name and path, the last message with its date and sender, and a
 * count held in notViewd. It is a plain data holder in which every field is a nullable wrapper or
 * String. Because it implements Serializable, Java serialization writes each of these fields.
 */
package es.zenlelia.prodcut.android.model.api.responses;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives a default one from the class structure. Adding,
 * removing or retyping fields changes it, and data serialized before such a change then fails to
 * deserialize.
 */
public class ConversationInfoDto implements Serializable {

    private Long id;
    private Long idArticle;
 /**
  * A boxed Integer, so it is null until set. Any arithmetic on it without a null check can throw
  * NullPointerException.
  */
 private Integer notViewd;
    private Long withUserId;
     private String title_Article;
    private String withUsername;
    private String withPath;
    /**
     * Stored as a Long, the same type used for the ids. The class itself applies no unit or
     * conversion to it.
     */
    private Long lastDate;
    private String    lastMessage;
    private Long last_user;

    public Long getIdArticle() {
        return idArticle;
    }

    public void setIdArticle(Long idArticle) {
        this.idArticle = idArticle;
    }

    public String getTitle_Article() {
        return title_Article;
    }

    public void setTitle_Article(String title_Article) {
        this.title_Article = title_Article;
    }

    public Long getLastDate() {
        return lastDate;
    }

    public void setLastDate(Long lastDate) {
        this.lastDate = lastDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public Long getWithUserId() {
        return withUserId;
    }

    public void setWithUserId(Long withUserId) {
        this.withUserId = withUserId;
    }

    public String getWithUsername() {
        return withUsername;
    }

    public void setWithUsername(String withUsername) {
        this.withUsername = withUsername;
    }

    public String getWithPath() {
        return withPath;
    }

    public void setWithPath(String withPath) {
        this.withPath = withPath;
    }

    public Integer getNotViewd() {
        return notViewd;
    }

    public void setNotViewd(Integer notViewd) {
        this.notViewd = notViewd;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Long getLast_user() {
        return last_user;
    }

    public void setLast_user(Long last_user) {
        this.last_user = last_user;
    }
}
