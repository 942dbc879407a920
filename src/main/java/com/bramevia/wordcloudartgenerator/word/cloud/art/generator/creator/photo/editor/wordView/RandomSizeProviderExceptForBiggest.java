/*
 * Hands out word sizes one call at a time. It counts the biggest-size words already given, and
 * that count persists between calls until init resets it for a new drawing.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import java.util.Random;

/**
 * The first mMaxBiggestWords words get bucket 0. After that each word gets bucket 1, 2 or 3 at
 * random. Constructor values size0..size3 fill buckets 0..3.
 */
public class RandomSizeProviderExceptForBiggest implements ISizeProvider {
    private int mBiggestCurrentCount=0;
    private int mMaxBiggestWords;
    private int[] mSizes;
    private Random mRandom;

    RandomSizeProviderExceptForBiggest(int biggestCount, int size0, int size1, int size2, int size3) {
        this.mMaxBiggestWords = biggestCount;
        this.mSizes = new int[]{size0, size1, size2, size3};
        this.mRandom = new Random();
    }

    public int getSize() {
        if (this.mBiggestCurrentCount >= this.mMaxBiggestWords) {
            int[] iArr = this.mSizes;
            // Example: with biggestCount 2, the first two calls return size0 and later calls pick
            // index 1, 2 or 3 with equal odds, because nextInt(3)+1 covers only those.
            return iArr[this.mRandom.nextInt(iArr.length - 1) + 1];
        }
        int size = this.mSizes[0];
        // The counter advances only on this branch, so it stops at mMaxBiggestWords.
        this.mBiggestCurrentCount++;
        return size;
    }

    public int getBiggestSizeCount() {
        return this.mMaxBiggestWords;
    }

    public void setBiggestSizeCount(int count) {
        // Lowering the count below mBiggestCurrentCount sends every later call to the random
        // branch until init runs.
        this.mMaxBiggestWords = count;
    }

    public int getBucketsCount() {
        return this.mSizes.length;
    }

    public void setSize(int bucket, int size) {
        // bucket must be an index from 0 to 3.
        this.mSizes[bucket] = size;
    }

    public int getSize(int bucket) {
        return this.mSizes[bucket];
    }

    public void init(int ignored) {
        // Must run before each drawing, or a second drawing starts with no biggest words left.
        this.mBiggestCurrentCount = 0;
    }
}
