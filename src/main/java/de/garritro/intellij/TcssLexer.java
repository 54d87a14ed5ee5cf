/*
 * Splits TCSS text into tokens one at a time, holding the current token as start and end offsets
 * into the buffer plus its type. start sets the range and classifies the first token. Each advance
 * moves the start to the previous end and classifies the character found there, so start must run
 * before any token is read. No state is carried between tokens, so getState is always zero and
 * initialState is ignored.
 */
package de.garritro.intellij;

import com.intellij.lexer.LexerBase;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.util.text.CharArrayUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TcssLexer extends LexerBase {
  private CharSequence buffer = "";
  private int endOffset;
  private int tokenStart;
  private int tokenEnd;
  /**
   * Set to null once the start offset reaches endOffset, which marks the end of input.
   */
  private IElementType tokenType;

  @Override
  public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
    this.buffer = buffer;
    this.endOffset = endOffset;
    this.tokenStart = startOffset;
    locateToken();
  }

  private void locateToken() {
    if (tokenStart >= endOffset) {
      tokenType = null;
      tokenEnd = endOffset;
      return;
    }

    char character = buffer.charAt(tokenStart);
    tokenEnd = tokenStart + 1;
    // A whole run of whitespace becomes a single WHITE_SPACE token.
    if (Character.isWhitespace(character)) {
      while (tokenEnd < endOffset && Character.isWhitespace(buffer.charAt(tokenEnd))) {
        tokenEnd++;
      }
      tokenType = TokenType.WHITE_SPACE;
    } else if (character == '/' && tokenStart + 1 < endOffset && buffer.charAt(tokenStart + 1) == '*') {
      int end = CharArrayUtil.indexOf(buffer, "*/", tokenStart + 2, endOffset);
      tokenEnd = end < 0 ? endOffset : end + 2;
      tokenType = TcssTypes.COMMENT;
    } else if (character == '!' && isImportantAt(tokenStart)) {
      // isImportantAt matches ignoring case, so the token is always ten characters long; a lone !
      // falls through to OPERATOR in the switch below.
      tokenEnd = tokenStart + "!important".length();
      tokenType = TcssTypes.IMPORTANT;
    } else if (character == '"' || character == '\'') {
      // Scans up to and including the first unescaped matching quote. A backslash escapes the next
      // character, so "a\"b" is one token, and an unterminated string runs to endOffset.
      char quote = character;
      boolean escaped = false;
      while (tokenEnd < endOffset) {
        char current = buffer.charAt(tokenEnd++);
        if (current == quote && !escaped) {
          break;
        }
        if (current == '\\' && !escaped) {
          escaped = true;
        } else {
          escaped = false;
        }
      }
      tokenType = TcssTypes.STRING;
    } else if (character == '$') {
      // A bare $ with no name characters after it is still a one-character VARIABLE token.
      while (tokenEnd < endOffset && isName(buffer.charAt(tokenEnd))) {
        tokenEnd++;
      }
      tokenType = TcssTypes.VARIABLE;
    } else if (Character.isDigit(character) || character == '.' && tokenStart + 1 < endOffset && Character.isDigit(buffer.charAt(tokenStart + 1))) {
      while (tokenEnd < endOffset && (Character.isDigit(buffer.charAt(tokenEnd)) || buffer.charAt(tokenEnd) == '.')) {
        tokenEnd++;
      }
      tokenType = TcssTypes.NUMBER;
    } else if (isName(character)) {
      while (tokenEnd < endOffset && isName(buffer.charAt(tokenEnd))) {
        tokenEnd++;
      }
      tokenType = TcssTypes.IDENTIFIER;
    } else {
      // Every other character becomes a one-character token, with unknown ones as BAD_CHARACTER,
      // so each call advances at least one character.
      tokenType = switch (character) {
        case '{', '}' -> TcssTypes.BRACES;
        case '(', ')' -> TcssTypes.PARENTHESES;
        case ':' -> TcssTypes.COLON;
        case ';' -> TcssTypes.SEMICOLON;
        case ',' -> TcssTypes.COMMA;
        case '.' -> TcssTypes.DOT;
        case '#' -> TcssTypes.HASH;
        case '>', '+', '~', '*', '=', '!', '&', '/', '%', '@' -> TcssTypes.OPERATOR;
        default -> TcssTypes.BAD_CHARACTER;
      };
    }
  }

  /**
   * Any character at or above 0x80 counts as a name character, so non-ASCII text joins
   * identifiers.
   */
  private static boolean isName(char character) {
    return Character.isLetterOrDigit(character) || character == '-' || character == '_' || character >= 0x80;
  }

  /**
   * True only when the ten characters from offset equal !important ignoring case and no name
   * character follows. Because of that check, !importantly lexes as an operator plus an
   * identifier.
   */
  private boolean isImportantAt(int offset) {
    String important = "!important";
    int end = offset + important.length();
    if (end > endOffset || !buffer.subSequence(offset, end).toString().equalsIgnoreCase(important)) {
      return false;
    }
    return end == endOffset || !isName(buffer.charAt(end));
  }

  @Override
  public int getState() {
    return 0;
  }

  @Override
  public @Nullable IElementType getTokenType() {
    return tokenType;
  }

  @Override
  public int getTokenStart() {
    return tokenStart;
  }

  @Override
  public int getTokenEnd() {
    return tokenEnd;
  }

  @Override
  public void advance() {
    tokenStart = tokenEnd;
    locateToken();
  }

  @Override
  public @NotNull CharSequence getBufferSequence() {
    return buffer;
  }

  @Override
  public int getBufferEnd() {
    return endOffset;
  }
}
