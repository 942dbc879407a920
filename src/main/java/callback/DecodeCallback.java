/*
 * Reports why decoding an image failed.
 */
package callback;

public interface DecodeCallback {
    void onError(Throwable e);
}
