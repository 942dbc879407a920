package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.D_2;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.BufferPool;
import util.ByteBuffers;

/**
 * These helpers run the header parsers in list order and stop at the first one that gives a
 * result.
 */
public abstract class a_2 {

  /**
   * Reads orientation data from a file descriptor.
   *
   * @param parsers    A list of parsers.
   * @param fileDescriptorRewinder The rewinder that provides the file descriptor to read from.
   * @param options    The pool handed to the buffered stream and the parsers.
   */
  public static int a(
      List parsers,
      final ParcelFileDescriptorRewinder fileDescriptorRewinder,
      final BufferPool options)
      throws IOException {
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            D_2 bis = null;
            try {
              FileDescriptor fd = fileDescriptorRewinder.a().getFileDescriptor();
              bis = new D_2(new FileInputStream(fd), options);
              return parser.b(bis, options);
            } finally {
              if (bis != null) {
                bis.j();
              }
              // The rewinder's a() runs again after every parser, whether the parser returned or
              // threw, and after the stream's j().
              fileDescriptorRewinder.a();
            }
          }
        });
  }

  /**
   * Reads orientation data from an {@link java.io.InputStream}.
   *
   * @param parsers    A list of parsers.
   * @param is         An {@link java.io.InputStream} to read orientation data from.
   * @param options    The pool handed to the buffered stream and the parsers.
   */
  public static int b(
      List parsers,
      InputStream is,
      BufferPool options)
      throws IOException {
    // A null stream gives -1, the same value as when no parser recognised the data.
    if (is == null) {
      return -1;
    }
    // Each parser needs reset() to return to the start, so a stream without mark support is
    // wrapped first.
    if (!is.markSupported()) {
      is = new D_2(is, options);
    }

    // The read limit is 5 * 1024 * 1024 bytes; a parser that reads more than this before reset may
    // leave reset unable to return to the mark.
    is.mark(5242880);
    final InputStream toOrient = is;
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.b(toOrient, options);
            } finally {
              // The reset runs even when the parser throws, so the next parser starts at the mark.
              toOrient.reset();
            }
          }
        });
  }

  /**
   * Reads orientation data from a {@link java.nio.ByteBuffer}.
   *
   * @param parsers    A list of parsers.
   * @param buffer     A {@link java.nio.ByteBuffer} to read orientation data from.
   * @param options    The pool handed to the parsers.
   */
  public static int c(
      List parsers,
      final ByteBuffer buffer,
      BufferPool options)
      throws IOException {
    if (buffer == null) {
      return -1;
    }
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.c(buffer, options);
            } finally {
              // The rewind runs after every parser, so the next one reads the buffer from the
              // start.
              ByteBuffers.rewind(buffer);
            }
          }
        });
  }

  /**
   * This returns the first result other than -1, or -1 for an empty list; an IOException from any
   * parser ends the search at once.
   */
  private static int d(
      List parsers, g_2 parser) throws IOException {
    int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser imageHeaderParser = (ImageHeaderParser) parsers.get(i);
      int result = parser.a(imageHeaderParser);
      if (result != -1) {
        return result;
      }
    }
    return -1;
  }

  /**
   * Returns the {@link com.bumptech.glide.load.ImageHeaderParser.ImageType} of the image read from a
   * file descriptor.
   *
   * @param parsers   A list of {@link com.bumptech.glide.load.ImageHeaderParser}s that will be used in order to
   *                  parse the file and determine its type.
   * @param fileDescriptorRewinder The rewinder that provides the file descriptor to read from.
   * @param options   The pool handed to the buffered stream.
   */
  public static ImageType e(
      List parsers,
      final ParcelFileDescriptorRewinder fileDescriptorRewinder,
      final BufferPool options)
      throws IOException {
    return h(
        parsers,
        new h_2() {
          @Override
          public ImageType a(ImageHeaderParser parser) throws IOException {
            D_2 bis = null;
            try {
              FileDescriptor fd = fileDescriptorRewinder.a().getFileDescriptor();
              bis = new D_2(new FileInputStream(fd), options);
              return parser.d(bis);
            } finally {
              if (bis != null) {
                bis.j();
              }
              fileDescriptorRewinder.a();
            }
          }
        });
  }

  /**
   * Returns the {@link com.bumptech.glide.load.ImageHeaderParser.ImageType} of the image referenced by the given
   * {@link java.io.InputStream}.
   *
   * @param parsers     A list of {@link com.bumptech.glide.load.ImageHeaderParser}s that will be used in order to
   *                    parse the file and determine its type.
   * @param is          The {@link java.io.InputStream} to parse the type from.
   * @param options     The pool handed to the buffered stream.
   * @throws java.io.IOException An {@link java.io.IOException} will be thrown if an error occurs parsing the type.
   */
  public static ImageType f(
      List parsers,
      InputStream is,
      BufferPool options)
      throws IOException {
    // A null stream is reported as UNKNOWN rather than raising an error.
    if (is == null) {
      return ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
      is = new D_2(is, options);
    }

    // The mark limit and the reset after each parser are the same as for orientation parsing.
    is.mark(5242880);
    final InputStream toOrient = is;
    return h(
        parsers,
        new h_2() {
          @Override
          public ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.d(toOrient);
            } finally {
              toOrient.reset();
            }
          }
        });
  }

  /**
   * Returns the {@link com.bumptech.glide.load.ImageHeaderParser.ImageType} of the image referenced by the given
   * {@link java.nio.ByteBuffer}.
   *
   * @param parsers     A list of {@link com.bumptech.glide.load.ImageHeaderParser}s that will be used in order to
   *                    parse the file and determine its type.
   * @param buffer      The {@link java.nio.ByteBuffer} to parse the type from.
   * @throws java.io.IOException An {@link java.io.IOException} will be thrown if an error occurs parsing the type.
   */
  public static ImageType g(
      List parsers,
      final ByteBuffer buffer)
      throws IOException {
    // This variant has no pool parameter; a null buffer gives UNKNOWN.
    if (buffer == null) {
      return ImageType.UNKNOWN;
    }
    return h(
        parsers,
        new h_2() {
          @Override
          public ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.a(buffer);
            } finally {
              ByteBuffers.rewind(buffer);
            }
          }
        });
  }

  /**
   * This returns the first type other than UNKNOWN, and UNKNOWN when the list is empty or every
   * parser fails to match.
   */
  private static ImageType h(
      List parsers, h_2 parser) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser = (ImageHeaderParser) parsers.get(i);
      ImageType result = parser.a(imageHeaderParser);
      if (result != ImageType.UNKNOWN) {
        return result;
      }
    }
    return ImageType.UNKNOWN;
  }

  /**
   * This callback runs one parser against one source, so d and h can share the loop.
   */
  private interface g_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }

  private interface h_2 {
    ImageType a(ImageHeaderParser parser) throws IOException;
  }

}
