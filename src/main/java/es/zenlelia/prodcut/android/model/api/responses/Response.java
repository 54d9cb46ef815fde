package es.zenlelia.prodcut.android.model.api.responses;

/**
 * Envelope of every backend answer: code OK carries data, code KO carries code_error and description.
 */
public class Response<T> {

    public enum CODE {
        OK, KO
    }

    private CODE code;
    private int code_error;
    private String description;
    private T data;

    public CODE getCode() {
        return code;
    }

    public int getCode_error() {
        return code_error;
    }

    public String getDescription() {
        return description;
    }

    public T getData() {
        return data;
    }
}
