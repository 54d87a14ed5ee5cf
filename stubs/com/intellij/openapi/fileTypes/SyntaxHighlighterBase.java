// Stand-in for the IntelliJ Platform API (no registry here serves it): base class of highlighters.
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.editor.colors.TextAttributesKey;

public abstract class SyntaxHighlighterBase implements SyntaxHighlighter {
  protected static TextAttributesKey[] pack(TextAttributesKey key) {
    return new TextAttributesKey[] {key};
  }
}
