/*
 * Reports whether a crop finished or failed, with the cause.
 */
package callback;

public interface CropCallback {
    void onSuccess();

    void onError(Throwable e);
}
