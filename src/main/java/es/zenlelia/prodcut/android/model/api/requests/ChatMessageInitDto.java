/*
 * A request type that carries no fields.
 */
package es.zenlelia.prodcut.android.model.api.requests;

public class ChatMessageInitDto {

}
