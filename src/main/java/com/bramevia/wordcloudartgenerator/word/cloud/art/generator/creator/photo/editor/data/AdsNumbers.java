/*
 * Wraps a single string in a Serializable holder with a getter and setter; the string stays null
 * until it is set.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.data;

import java.io.Serializable;

public class AdsNumbers implements Serializable{

    String numbersString;

    public String getNumbersString() {
        return numbersString;
    }

    public void setNumbersString(String numbersString) {
        this.numbersString = numbersString;
    }
}
