package es.zenlelia.prodcut.android.model.domain.push;

import java.io.Serializable;

/**
 * Names must match the type string sent. A constant without a case in managePush is dropped.
 */
public enum TYPE_MESSAGE implements Serializable {
    BASIC, VIEWED, SUBSCRIPTION, REQUEST_REVIEW
    // basic: mensaje de chat basico
    // viewed : un usuario ha leido el mensaje
}
