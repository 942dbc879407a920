package cloud;

/**
 * Hands out the text size of each word in turn while a cloud is laid out.
 */
public interface SizeSequence {
    int nextSize();

    void reset(int wordCount);

    void setSize(int index, int size);
}
