// Stand-in for the IntelliJ Platform API (no registry here serves it): a range of offsets.
package com.intellij.openapi.util;

public class TextRange {
  private final int startOffset;
  private final int endOffset;

  public TextRange(int startOffset, int endOffset) {
    this.startOffset = startOffset;
    this.endOffset = endOffset;
  }

  public int getStartOffset() {
    return startOffset;
  }

  public int getEndOffset() {
    return endOffset;
  }

  public boolean isEmpty() {
    return startOffset == endOffset;
  }

  public String substring(String text) {
    return text.substring(startOffset, endOffset);
  }
}
