// Stand-in for the IntelliJ Platform API (no registry here serves it): a colour page's entry.
package com.intellij.openapi.options.colors;

import com.intellij.openapi.editor.colors.TextAttributesKey;

public record AttributesDescriptor(String displayName, TextAttributesKey key) {
}
