/*
 * Declares no fields or methods of its own.
 */
package es.zenlelia.prodcut.android.model.api.responses;

public class TextDto {

}
