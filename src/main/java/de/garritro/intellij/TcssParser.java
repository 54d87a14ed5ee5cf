/*
 * Builds the TCSS tree in one forward pass over the tokens. The file loop sends each top-level $
 * token to a variable declaration and everything else to a rule. A rule body parses declarations
 * until one meets a brace, which is then reparsed as a nested rule. Tokens are matched by their
 * text rather than their type. Errors are recorded and parsing goes on, so the whole file always
 * ends up under one FILE node.
 */
package de.garritro.intellij;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.NotNull;

public final class TcssParser implements PsiParser {
  private static final TokenSet TRIVIA =
      TokenSet.create(TokenType.WHITE_SPACE, TcssTypes.COMMENT);

  @Override
  public @NotNull ASTNode parse(@NotNull IElementType root, @NotNull PsiBuilder builder) {
    PsiBuilder.Marker file = builder.mark();

    while (!builder.eof()) {
      skipTrivia(builder);
      if (builder.eof()) {
        break;
      }

      // A stray } at top level is reported and skipped; without the advance the loop would never
      // end.
      if (is(builder, "}")) {
        builder.error(TcssMessages.message("parser.unexpectedClosingBrace"));
        builder.advanceLexer();
        continue;
      }

      if (builder.getTokenType() == TcssTypes.VARIABLE) {
        parseVariableDeclaration(builder);
      } else {
        parseRule(builder);
      }
    }

    file.done(TcssTypes.FILE);
    return builder.getTreeBuilt();
  }

  /**
   * Consumes the $name token, then everything up to ;, { or }. For $x: 1; the node covers the
   * name, colon, value and semicolon, while a brace is left for the caller.
   */
  private static void parseVariableDeclaration(PsiBuilder builder) {
    PsiBuilder.Marker declaration = builder.mark();
    builder.advanceLexer();
    boolean hasColon = false;

    while (!builder.eof() && !is(builder, ";") && !is(builder, "{") && !is(builder, "}")) {
      if (is(builder, ":")) {
        hasColon = true;
      }
      builder.advanceLexer();
    }

    if (!hasColon) {
      builder.error(TcssMessages.message("parser.variableColon"));
    }
    if (!consume(builder, ";")) {
      builder.error(TcssMessages.message("parser.variableSemicolon"));
    }
    declaration.done(TcssTypes.VARIABLE_DECLARATION);
  }

  private static void parseRule(PsiBuilder builder) {
    PsiBuilder.Marker rule = builder.mark();
    PsiBuilder.Marker selector = builder.mark();
    boolean hasSelector = false;

    // The selector takes every token up to the opening brace, but only non-trivia tokens count. A
    // rule starting directly with { therefore reports a missing selector.
    while (!builder.eof() && !is(builder, "{") && !is(builder, "}")) {
      if (!TRIVIA.contains(builder.getTokenType())) {
        hasSelector = true;
      }
      builder.advanceLexer();
    }

    if (!hasSelector) {
      selector.error(TcssMessages.message("parser.missingSelector"));
    } else {
      selector.done(TcssTypes.SELECTOR);
    }

    // Without a {, the loop stopped on } or at end of input, and advancing past that } keeps the
    // file loop moving.
    if (!consume(builder, "{")) {
      builder.error(TcssMessages.message("parser.expectedOpeningBrace"));
      rule.done(TcssTypes.RULE);
      if (!builder.eof()) {
        builder.advanceLexer();
      }
      return;
    }

    // Nested rules are consumed inside parseDeclaration, so the } that ends this loop closes this
    // rule.
    while (!builder.eof() && !is(builder, "}")) {
      skipTrivia(builder);
      if (builder.eof() || is(builder, "}")) {
        break;
      }
      parseDeclaration(builder);
    }

    if (!consume(builder, "}")) {
      builder.error(TcssMessages.message("parser.missingClosingBrace"));
    }
    rule.done(TcssTypes.RULE);
  }

  private static void parseDeclaration(PsiBuilder builder) {
    PsiBuilder.Marker declaration = builder.mark();
    boolean hasColon = false;
    boolean hasContent = false;

    while (!builder.eof() && !is(builder, ";") && !is(builder, "}")) {
      // A { before any ; or } means the tokens were a nested selector, as in Button { &:hover { }
      // }. rollbackTo rewinds to the declaration start and reparses those tokens as a rule.
      if (is(builder, "{")) {
        declaration.rollbackTo();
        parseRule(builder);
        return;
      }
      if (is(builder, ":")) {
        hasColon = true;
      }
      if (!TRIVIA.contains(builder.getTokenType())) {
        hasContent = true;
      }
      builder.advanceLexer();
    }

    // Only trivia was seen, so no empty DECLARATION node is created; a stray ; is stepped over.
    if (!hasContent) {
      consume(builder, ";");
      declaration.drop();
      return;
    }

    if (!hasColon) {
      builder.error(TcssMessages.message("parser.declarationColon"));
    }
    if (!consume(builder, ";")) {
      builder.error(TcssMessages.message("parser.declarationSemicolon"));
    }
    declaration.done(TcssTypes.DECLARATION);
  }

  private static void skipTrivia(PsiBuilder builder) {
    while (!builder.eof() && TRIVIA.contains(builder.getTokenType())) {
      builder.advanceLexer();
    }
  }

  /**
   * Compares token text and is always false at end of input.
   */
  private static boolean is(PsiBuilder builder, String expected) {
    return !builder.eof() && expected.equals(builder.getTokenText());
  }

  private static boolean consume(PsiBuilder builder, String text) {
    if (!is(builder, text)) {
      return false;
    }
    builder.advanceLexer();
    return true;
  }
}
