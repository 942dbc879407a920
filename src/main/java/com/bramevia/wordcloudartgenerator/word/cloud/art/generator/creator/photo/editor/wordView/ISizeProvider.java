/*
 * Supplies word sizes from numbered buckets, along with an adjustable count of words that get the
 * biggest size.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

public interface ISizeProvider {
    int getBiggestSizeCount();

    int getBucketsCount();

    int getSize();

    int getSize(int bucket);

    void init(int ignored);

    void setBiggestSizeCount(int count);

    void setSize(int bucket, int size);
}
