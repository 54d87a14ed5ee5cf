// Stand-in for the IntelliJ Platform API (no registry here serves it): a colour-scheme entry, known
// by its external name, that falls back to another entry until the user sets it.
package com.intellij.openapi.editor.colors;

public record TextAttributesKey(String externalName, TextAttributesKey fallbackAttributeKey) {
  public static final TextAttributesKey[] EMPTY_ARRAY = new TextAttributesKey[0];

  public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributesKey fallbackAttributeKey) {
    return new TextAttributesKey(externalName, fallbackAttributeKey);
  }
}
