/*
 * Reports why saving an image failed.
 */
package callback;

public interface SaveCallback {
    void onError(Throwable e);
}
