/*
 * Response bean for one conversation: its id, the other user's id, name and path, and a list of
 * ChatMessage objects. Values are stored and returned by reference, with no copying or validation.
 */
package es.zenlelia.prodcut.android.model.api.responses;

import es.zenlelia.prodcut.android.model.domain.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationDto {

    private Long idConversation;
    private Long withUserId;
    /**
     * Declared as a List, but the setter only accepts an ArrayList. The field stays null until
     * setMessages is called.
     */
    private List<ChatMessage> messages;


    private String withUsername;
    private String withPath;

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

    public Long getIdConversation() {
        return idConversation;
    }

    public void setIdConversation(Long idConversation) {
        this.idConversation = idConversation;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    /**
     * Stores the caller's list itself, so later changes to that ArrayList are visible through
     * getMessages.
     */
    public void setMessages(ArrayList<ChatMessage> messages) {
        this.messages = messages;
    }
}
