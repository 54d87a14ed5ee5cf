// Stand-in for the IntelliJ Platform API (no registry here serves it): records the annotations that
// annotators create.
package com.intellij.lang.annotation;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.util.TextRange;

import java.util.ArrayList;
import java.util.List;

public class AnnotationHolder {
  private final List<Annotation> annotations = new ArrayList<>();

  public List<Annotation> getAnnotations() {
    return annotations;
  }

  public AnnotationBuilder newAnnotation(HighlightSeverity severity, String message) {
    return new AnnotationBuilder(severity, message);
  }

  /** An annotation without a message, such as a colour. */
  public AnnotationBuilder newSilentAnnotation(HighlightSeverity severity) {
    return new AnnotationBuilder(severity, null);
  }

  public record Annotation(HighlightSeverity severity, String message, TextRange range, TextAttributesKey textAttributes) {
  }

  public final class AnnotationBuilder {
    private final HighlightSeverity severity;
    private final String message;
    /**
     * A range that is never set stays null here, unlike the platform, whose builder falls back to
     * the range of the element being annotated.
     */
    private TextRange range;
    private TextAttributesKey textAttributes;

    private AnnotationBuilder(HighlightSeverity severity, String message) {
      this.severity = severity;
      this.message = message;
    }

    public AnnotationBuilder range(TextRange range) {
      this.range = range;
      return this;
    }

    public AnnotationBuilder textAttributes(TextAttributesKey textAttributes) {
      this.textAttributes = textAttributes;
      return this;
    }

    public void create() {
      annotations.add(new Annotation(severity, message, range, textAttributes));
    }
  }
}
