// Stand-in for the IntelliJ Platform API (no registry here serves it): the scheme's language colours.
package com.intellij.openapi.editor;

import static com.intellij.openapi.editor.colors.TextAttributesKey.createTextAttributesKey;

import com.intellij.openapi.editor.colors.TextAttributesKey;

public interface DefaultLanguageHighlighterColors {
  /**
   * This stub gives the class-name key no fallback, whereas in IntelliJ it falls back to the
   * identifier key.
   */
  TextAttributesKey CLASS_NAME = createTextAttributesKey("DEFAULT_CLASS_NAME", null);
  TextAttributesKey INSTANCE_FIELD = createTextAttributesKey("DEFAULT_INSTANCE_FIELD", null);
  TextAttributesKey STRING = createTextAttributesKey("DEFAULT_STRING", null);
  TextAttributesKey KEYWORD = createTextAttributesKey("DEFAULT_KEYWORD", null);
  TextAttributesKey METADATA = createTextAttributesKey("DEFAULT_METADATA", null);
  TextAttributesKey NUMBER = createTextAttributesKey("DEFAULT_NUMBER", null);
  TextAttributesKey LINE_COMMENT = createTextAttributesKey("DEFAULT_LINE_COMMENT", null);
  TextAttributesKey BRACES = createTextAttributesKey("DEFAULT_BRACES", null);
  TextAttributesKey DOT = createTextAttributesKey("DEFAULT_DOT", null);
  TextAttributesKey OPERATION_SIGN = createTextAttributesKey("DEFAULT_OPERATION_SIGN", null);
}
