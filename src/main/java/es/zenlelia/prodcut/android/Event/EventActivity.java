/*
 * Holds one event: a payload of any type, an event type and the target activity name. Receivers
 * such as ChatActivity.onReceiveEvent switch on the type and cast the payload to the class that
 * type carries.
 */
package es.zenlelia.prodcut.android.Event;

import es.zenlelia.prodcut.android.utils.ActivityName;
import es.zenlelia.prodcut.android.utils.EventType;

/**
 * Clase generica para enviar datos en los eventos
 */
public class EventActivity<T> {


    private T data;
    private EventType type;
    private ActivityName to;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public EventType getType() {
        return type;
    }

    public void setType(EventType type) {
        this.type = type;
    }

    public ActivityName getTo() {
        return to;
    }

    public void setTo(ActivityName to) {
        this.to = to;
    }

    public EventActivity(ActivityName to, T data, EventType eventType) {
        this.to = to;
        this.data = data;
        this.type = eventType;
    }



}
