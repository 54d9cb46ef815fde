/*
 * An immutable carrier for an event aimed at a fragment. The constructor fixes its EventType, the
 * FragmentName it is addressed to and a payload of any type T, and getters read them back.
 */
package es.zenlelia.prodcut.android.Event;

import es.zenlelia.prodcut.android.utils.EventType;
import es.zenlelia.prodcut.android.utils.FragmentName;

/**
 * Clase generica para enviar datos a los fragments en los eventos
 */
public class EventFragmet<T> {


    private T data;
    private EventType type;
    private FragmentName to;

    public T getData() {
        return data;
    }

    public EventType getType() {
        return type;
    }

    public FragmentName getTo() {
        return to;
    }

    public EventFragmet(EventType type, FragmentName to, T data) {
        this.type = type;
        this.to = to;
        this.data = data;
    }

}
