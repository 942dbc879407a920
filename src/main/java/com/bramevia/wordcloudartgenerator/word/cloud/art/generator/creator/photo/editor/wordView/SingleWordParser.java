/*
 * Splits text into trimmed words on any character from a delimiter set, keeping only words of 1 to
 * 30 characters.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import android.annotation.SuppressLint;

import java.util.ArrayList;

class SingleWordParser {
    static String emptyText = "";

    static ArrayList<String> parseWords(String text) {
        return parseWordsWithDelimiters(text, WordParser.separator);
    }

    @SuppressLint({"NewApi"})
    static ArrayList<String> parseWordsWithDelimiters(String text, String delimiters) {
        ArrayList<String> arrayList = new ArrayList<>();
        StringBuilder sb = new StringBuilder("");
        if (!(delimiters == null || delimiters.isEmpty())) {
            sb.append(delimiters);
        }
        // Delimiters go inside a regex character class, so each character splits on its own; an
        // empty set yields the pattern [], which Java's regex rejects.
        String[] split = text.split("[" + sb.toString() + "]");
        int length = split.length;
        for (int i = 0; i < length; i++) {
            String trim = split[i].trim();
            // Example: "a, ,b" split on commas gives "a", " " and "b"; the blank piece trims to
            // empty and is dropped.
            if (trim.length() > 0 && trim.length() <= 30) {
                arrayList.add(trim);
            }
        }
        return arrayList;
    }
}
