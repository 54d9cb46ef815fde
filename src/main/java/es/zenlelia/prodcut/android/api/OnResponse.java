/*
 * Callback for a request's outcome: typed result, expired session or failure code.
 */
package es.zenlelia.prodcut.android.api;

public interface OnResponse<T> {
    void onSessionExpired();
    void onResponse(T rep);
    void onFailure(int code, String message);
}
