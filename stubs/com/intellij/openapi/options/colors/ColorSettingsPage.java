// Stand-in for the IntelliJ Platform API (no registry here serves it): a page of the colour settings.
package com.intellij.openapi.options.colors;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;

import java.util.Map;

import javax.swing.Icon;

public interface ColorSettingsPage {
  Icon getIcon();

  SyntaxHighlighter getHighlighter();

  String getDemoText();

  Map<String, TextAttributesKey> getAdditionalHighlightingTagToDescriptorMap();

  AttributesDescriptor[] getAttributeDescriptors();

  ColorDescriptor[] getColorDescriptors();

  String getDisplayName();
}
