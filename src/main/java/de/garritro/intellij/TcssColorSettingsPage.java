/*
 * Supplies the Settings color page for the language. It lists the text attribute keys users may
 * recolor, the highlighter used to render the sample, and the sample stylesheet itself. There is
 * no icon, no extra color descriptors and no tag map. The demo text is therefore colored only by
 * whatever TcssSyntaxHighlighter assigns to its tokens.
 */
package de.garritro.intellij;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.options.colors.AttributesDescriptor;
import com.intellij.openapi.options.colors.ColorDescriptor;
import com.intellij.openapi.options.colors.ColorSettingsPage;

import java.util.Map;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TcssColorSettingsPage implements ColorSettingsPage {
  /**
   * Each entry pairs the label shown on the page with a key from TcssSyntaxHighlighter, in the
   * order listed here. A key left out of this array cannot be recolored from this page.
   */
  private static final AttributesDescriptor[] ATTRIBUTES = new AttributesDescriptor[] {
      new AttributesDescriptor("Selector", TcssSyntaxHighlighter.SELECTOR),
      new AttributesDescriptor("Property", TcssSyntaxHighlighter.PROPERTY),
      new AttributesDescriptor("Value", TcssSyntaxHighlighter.VALUE),
      new AttributesDescriptor("Measurement unit", TcssSyntaxHighlighter.UNIT),
      new AttributesDescriptor("!important", TcssSyntaxHighlighter.IMPORTANT),
      new AttributesDescriptor("Variable", TcssSyntaxHighlighter.VARIABLE),
      new AttributesDescriptor("Number", TcssSyntaxHighlighter.NUMBER),
      new AttributesDescriptor("Comment", TcssSyntaxHighlighter.COMMENT),
      new AttributesDescriptor("Braces", TcssSyntaxHighlighter.BRACES),
      new AttributesDescriptor("Operator", TcssSyntaxHighlighter.OPERATOR),
      new AttributesDescriptor("Invalid character", TcssSyntaxHighlighter.BAD)
  };

  @Override
  @Nullable
  public Icon getIcon() {
    return null;
  }

  @Override
  @NotNull
  public SyntaxHighlighter getHighlighter() {
    return new TcssSyntaxHighlighter();
  }

  @Override
  @NotNull
  public String getDisplayName() {
    return "Textual CSS";
  }

  @Override
  @NotNull
  public AttributesDescriptor[] getAttributeDescriptors() {
    return ATTRIBUTES;
  }

  @Override
  @NotNull
  public ColorDescriptor[] getColorDescriptors() {
    return ColorDescriptor.EMPTY_ARRAY;
  }

  @Override
  @NotNull
  public String getDemoText() {
    // The sample uses a variable, a selector, a fr unit, a number, a variable reference and
    // !important, so most listed keys have something to show.
    return "/* Textual CSS */\n$border: wide green;\n#dialog .button {\n"
        + "    width: 1fr;\n    height: 3;\n    color: $text;\n    border: round cyan !important;\n}\n";
  }

  @Override
  @Nullable
  public Map<String, TextAttributesKey> getAdditionalHighlightingTagToDescriptorMap() {
    return null;
  }
}
