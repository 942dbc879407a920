package model;

import java.util.ArrayList;

/**
 * One category of the word-set JSON: its title and its WordCloudItem entries.
 */
public class WordCategory {
    private final String name;
    private final ArrayList items;

    public WordCategory(String name, ArrayList items) {
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public ArrayList getItems() {
        return items;
    }
}
