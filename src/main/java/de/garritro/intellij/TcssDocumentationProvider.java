/*
 * Builds quick-documentation HTML for TCSS elements. The lookup key is the element's trimmed text,
 * or the property name when the element sits directly inside a TcssDeclaration. A style
 * description from TcssStyles is preferred, with a few known value keywords as fallback. The
 * output holds the escaped key, the description and a link. Quick-navigate info is the same HTML
 * with its tags stripped.
 */
package de.garritro.intellij;

import com.intellij.lang.documentation.AbstractDocumentationProvider;
import com.intellij.psi.PsiElement;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public final class TcssDocumentationProvider extends AbstractDocumentationProvider {
  @Override
  @Nullable
  public String generateDoc(PsiElement element, @Nullable PsiElement originalElement) {
    String key = element.getText().trim();
    // Any direct child of a declaration, value tokens included, documents the property, so
    // hovering "red" in "color: red" shows the docs for color.
    if (element.getParent() instanceof TcssDeclaration declaration) {
      key = declaration.getPropertyName();
    }

    String description = TcssStyles.description(key);
    if (description == null) {
      description = valueDescription(key);
    }
    if (description == null) {
      return null;
    }

    String normalized = key.toLowerCase(Locale.ROOT);
    // Known styles link to a page built from the lowercased key; value keywords link to the
    // general guide.
    String url = TcssStyles.description(key) == null ? "https://textual.textualize.io/guide/CSS/"
        : "https://textual.textualize.io/styles/" + normalized + "/";
    return "<html><b>" + escape(key) + "</b><p>" + escape(description) + "</p><p><a href=\""
        + url + "\">" + escape(TcssMessages.message("documentation.link")) + "</a></p></html>";
  }

  @Override
  @Nullable
  public String getQuickNavigateInfo(PsiElement element, PsiElement originalElement) {
    String html = generateDoc(element, originalElement);
    // Tags become spaces and whitespace runs collapse to one space; entities such as &amp; stay as
    // they are.
    return html == null ? null : html.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
  }

  private static String valueDescription(String raw) {
    return switch (raw.toLowerCase(Locale.ROOT)) {
      // Only the exact text "1fr" matches, so "2fr" gets no description.
      case "1fr" -> TcssMessages.message("documentation.value.fr");
      case "auto" -> TcssMessages.message("documentation.value.auto");
      case "!important" -> TcssMessages.message("documentation.value.important");
      case "hover" -> TcssMessages.message("documentation.value.hover");
      case "focus" -> TcssMessages.message("documentation.value.focus");
      case "dark", "light" -> TcssMessages.message("documentation.value.themeColor");
      default -> null;
    };
  }

  private static String escape(String value) {
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;");
  }
}
