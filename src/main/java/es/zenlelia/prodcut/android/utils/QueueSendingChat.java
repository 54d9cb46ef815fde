/*
 * Tracks, in one shared list, photo URLs still being sent in chat: sendPhoto adds one, sendedPhoto
 * removes the first match and isPending checks membership. A URL added twice needs two removals
 * before it stops counting as pending.
 */
package es.zenlelia.prodcut.android.utils;

import java.util.ArrayList;
import java.util.List;

public class QueueSendingChat {

    private List<String> sending = new ArrayList<>();

    private static final QueueSendingChat ourInstance = new QueueSendingChat();

    public static QueueSendingChat getInstance() {
        return ourInstance;
    }

    private QueueSendingChat() {
    }


    public void sendedPhoto(String url){
        sending.remove(url);
    }

    public void sendPhoto(String url){
        sending.add(url);
    }


    public boolean isPending(String url){
        return sending.contains(url);
    }
}
