/*
 * Splits text into trimmed words using a regex character class built from the delimiter
 * characters, dropping empty pieces and any word longer than 30 characters.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import java.util.ArrayList;

abstract class WordParser {
    static String separator = "\n";

    static ArrayList parseWords(String text) {
        return splitWords(text, separator);
    }

    static ArrayList splitWords(String text, String delimiters) {
        ArrayList words = new ArrayList();
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // Delimiters must be non-empty: "\n,;" gives the pattern [\n,;], but nothing between the
        // brackets would leave "[]", which is not a valid pattern.
        if (delimiters != null && !delimiters.isEmpty()) {
            sb.append(delimiters);
        }
        sb.append("]");
        for (String part : text.split(sb.toString())) {
            String word = part.trim();
            if (word.length() > 0) {
                if (word.length() <= 30) {
                    words.add(word);
                }
            }
        }
        return words;
    }
}
