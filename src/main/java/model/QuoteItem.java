package model;

/**
 * One row of the quotes table MESSAGE: its id, the quote and its category (col_2).
 */
public class QuoteItem {
    private final int id;
    private final String text;
    private final String category;

    public QuoteItem(int id, String text, String category) {
        this.id = id;
        this.text = text;
        this.category = category;
    }

    public String getText() {
        return text;
    }
}
