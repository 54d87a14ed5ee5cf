/*
 * The lexer's branches: !important against a longer name, numbers with units, strings, comments and
 * bad characters.
 */
package de.garritro.intellij;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TcssLexerTest {
  /**
   * Skips whitespace but keeps comments and bad characters, and prints each token's type with its
   * exact text.
   */
  private static List<String> tokens(String text) {
    TcssLexer lexer = new TcssLexer();
    List<String> tokens = new ArrayList<>();
    for (lexer.start(text, 0, text.length(), 0); lexer.getTokenType() != null; lexer.advance()) {
      if (!lexer.getTokenType().toString().equals("WHITE_SPACE")) {
        tokens.add(lexer.getTokenType() + " " + text.substring(lexer.getTokenStart(), lexer.getTokenEnd()));
      }
    }
    return tokens;
  }

  @Test
  void splitsEachKindOfToken() {
    // !IMPORTANT is matched ignoring case, but !importantly splits into ! and an identifier. A
    // unit after a number is a separate token, an escaped quote stays in its string, and an
    // unclosed string runs to the end, taking the ;.
    assertEquals(List.of("TCSS_IMPORTANT !IMPORTANT", "TCSS_OPERATOR !", "TCSS_IDENTIFIER importantly",
        "TCSS_NUMBER 1", "TCSS_IDENTIFIER fr", "TCSS_NUMBER 50", "TCSS_OPERATOR %", "TCSS_NUMBER .5",
        "TCSS_COMMENT /* a } */", "TCSS_BAD_CHARACTER ?", "TCSS_STRING 'a\\'b'", "TCSS_STRING \"open ;"),
        tokens("!IMPORTANT !importantly 1fr 50% .5 /* a } */ ? 'a\\'b' \"open ;"));
  }
}
