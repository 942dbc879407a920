package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import java.util.Random;

/**
 * The first mMaxBiggestWords words get bucket 0. After that each word gets bucket 1, 2 or 3 at
 * random. Constructor values i2..i5 fill buckets 0..3.
 */
public class RandomSizeProviderExceptForBiggest implements ISizeProvider {
    private int mBiggestCurrentCount=0;
    private int mMaxBiggestWords;
    private int[] mSizes;
    private Random mRandom;

    RandomSizeProviderExceptForBiggest(int i, int i2, int i3, int i4, int i5) {
        this.mMaxBiggestWords = i;
        this.mSizes = new int[]{i2, i3, i4, i5};
        this.mRandom = new Random();
    }

    public int getSize() {
        if (this.mBiggestCurrentCount >= this.mMaxBiggestWords) {
            int[] iArr = this.mSizes;
            // With four buckets this is nextInt(3)+1, giving index 1..3, so bucket 0 is never
            // chosen once the cap is reached.
            return iArr[this.mRandom.nextInt(iArr.length - 1) + 1];
        }
        int i = this.mSizes[0];
        this.mBiggestCurrentCount++;
        return i;
    }

    public int getBiggestSizeCount() {
        return this.mMaxBiggestWords;
    }

    public void setBiggestSizeCount(int i) {
        this.mMaxBiggestWords = i;
    }

    public int getBucketsCount() {
        return this.mSizes.length;
    }

    public void setSize(int i, int i2) {
        // i must be a bucket index from 0 to 3.
        this.mSizes[i] = i2;
    }

    public int getSize(int i) {
        return this.mSizes[i];
    }

    public void init(int i) {
        // Resets the count so each drawing gets a fresh quota of biggest words. The argument is
        // ignored.
        this.mBiggestCurrentCount = 0;
    }
}
