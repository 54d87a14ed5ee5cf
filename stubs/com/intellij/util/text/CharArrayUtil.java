// Stand-in for the IntelliJ Platform API (no registry here serves it): text search helpers.
package com.intellij.util.text;

public final class CharArrayUtil {
  private CharArrayUtil() {
  }

  /** The offset of the first whole occurrence of pattern within [fromIndex, toIndex), or -1. */
  public static int indexOf(CharSequence buffer, String pattern, int fromIndex, int toIndex) {
    for (int i = fromIndex; i + pattern.length() <= toIndex; i++) {
      if (buffer.subSequence(i, i + pattern.length()).toString().equals(pattern)) {
        return i;
      }
    }
    return -1;
  }
}
