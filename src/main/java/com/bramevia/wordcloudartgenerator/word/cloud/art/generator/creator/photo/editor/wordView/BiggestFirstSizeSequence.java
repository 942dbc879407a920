/*
 * Hands out font sizes in placement order: calls up to the biggest-size count get the biggest
 * size, and every later call gets one of the three smaller sizes at random until reset sets the
 * count back to zero.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import cloud.SizeSequence;

import java.util.Random;

public class BiggestFirstSizeSequence implements SizeSequence {
    private int index = 0;
    private Random random;
    private int[] sizes;
    private int threshold;

    BiggestFirstSizeSequence(int biggestSizeCount, int size0, int size1, int size2, int size3) {
        this.threshold = biggestSizeCount;
        this.sizes = new int[]{size0, size1, size2, size3};
        this.random = new Random();
    }

    @Override
    public int nextSize() {
        int used = this.index;
        int limit = this.threshold;
        if (used >= limit) {
            // After the biggest words are used up, pick one of the smaller sizes at random
            int[] sizes = this.sizes;
            // nextInt(3) + 1 yields index 1, 2 or 3, so with a count of 3, calls four onward never
            // return size0.
            return sizes[this.random.nextInt(sizes.length - 1) + 1];
        }
        int biggest = this.sizes[0];
        this.index = used + 1;
        return biggest;
    }

    @Override
    public void reset(int position) {
        this.index = 0;
    }

    @Override
    public void setSize(int index, int size) {
        this.sizes[index] = size;
    }
}
