/*
 * A data holder for a quote's key, label and image URL; the adapters read only the URL.
 */
package quotes;

public class QuoteItem {
    String key;
    String label;
    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
