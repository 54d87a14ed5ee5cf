/*
 * Stand-in for the Python plug-in (it can't be had here), built into the stand-in IDE: a language
 * with id Python for .py files. Its PSI is the file, then one statement element per logical line
 * (from its first non-blank character, running on over multi-line strings and brackets), then the
 * string literals ('', "", triple quotes, with r/b/f/u prefixes) as injection hosts whose value
 * range lies between the quotes. All other text is plain leaves.
 */
package standin;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.lexer.LexerBase;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

final class Python {
  static final Language LANGUAGE = new Language("Python") {
  };
  private static final IFileElementType FILE = new IFileElementType(LANGUAGE);
  private static final IElementType LINE_BREAK = new IElementType("PY_LINE_BREAK", LANGUAGE);
  private static final IElementType COMMENT = new IElementType("PY_COMMENT", LANGUAGE);
  private static final IElementType STRING = new IElementType("PY_STRING", LANGUAGE);
  private static final IElementType TEXT = new IElementType("PY_TEXT", LANGUAGE);
  private static final IElementType STATEMENT = new IElementType("PY_STATEMENT", LANGUAGE);
  private static final IElementType STRING_LITERAL = new IElementType("PY_STRING_LITERAL", LANGUAGE);

  private Python() {
  }

  /** The range between the quotes, relative to the literal. */
  static TextRange valueRange(PsiElement literal) {
    String text = literal.getText();
    int start = 0;
    while (Character.isLetter(text.charAt(start))) {
      start++;
    }
    String quote = text.substring(start, start + 1);
    quote = text.startsWith(quote.repeat(3), start) ? quote.repeat(3) : quote;
    boolean closed = text.length() >= start + 2 * quote.length() && text.endsWith(quote);
    return new TextRange(start + quote.length(), closed ? text.length() - quote.length() : text.length());
  }

  static final class StringLiteral extends ASTWrapperPsiElement implements PsiLanguageInjectionHost {
    StringLiteral(ASTNode node) {
      super(node);
    }

    @Override
    public boolean isValidHost() {
      return true;
    }
  }

  static final class Definition implements ParserDefinition {
    @Override
    public Lexer createLexer(Project project) {
      return new PythonLexer();
    }

    /** A statement per logical line, each string token in it wrapped as a literal. */
    @Override
    public PsiParser createParser(Project project) {
      return (root, builder) -> {
        PsiBuilder.Marker file = builder.mark();
        while (!builder.eof()) {
          if (builder.getTokenType() == LINE_BREAK) {
            builder.advanceLexer();
            continue;
          }
          PsiBuilder.Marker statement = builder.mark();
          while (!builder.eof() && builder.getTokenType() != LINE_BREAK) {
            PsiBuilder.Marker literal = builder.getTokenType() == STRING ? builder.mark() : null;
            builder.advanceLexer();
            if (literal != null) {
              literal.done(STRING_LITERAL);
            }
          }
          statement.done(STATEMENT);
        }
        file.done(root);
        return builder.getTreeBuilt();
      };
    }

    @Override
    public IFileElementType getFileNodeType() {
      return FILE;
    }

    @Override
    public TokenSet getCommentTokens() {
      return TokenSet.create(COMMENT);
    }

    @Override
    public TokenSet getStringLiteralElements() {
      return TokenSet.create(STRING);
    }

    @Override
    public PsiElement createElement(ASTNode node) {
      return node.getElementType() == STRING_LITERAL ? new StringLiteral(node) : new ASTWrapperPsiElement(node);
    }

    /** The plug-in has no file type for it, so the IDE shows no Python analysis of its own. */
    @Override
    public PsiFile createFile(FileViewProvider viewProvider) {
      return new PsiFileBase(viewProvider, LANGUAGE) {
        @Override
        public LanguageFileType getFileType() {
          return null;
        }
      };
    }
  }

  /** A line break outside brackets ends a logical line; strings, comments and names are tokens. */
  private static final class PythonLexer extends LexerBase {
    private CharSequence buffer;
    private int endOffset;
    private int tokenStart;
    private int tokenEnd;
    private int bracketDepth;
    private IElementType tokenType;

    @Override
    public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
      this.buffer = buffer;
      this.endOffset = endOffset;
      tokenStart = startOffset;
      bracketDepth = 0;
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
      int quote = tokenStart;
      while (quote < endOffset && quote - tokenStart < 2 && "rRbBfFuU".indexOf(buffer.charAt(quote)) >= 0) {
        quote++;
      }
      // Unlike Python, a backslash before the newline does not join the lines here, so an explicit
      // line continuation outside brackets still ends the statement.
      if (character == '\n' && bracketDepth == 0) {
        tokenType = LINE_BREAK;
      } else if (Character.isWhitespace(character)) {
        while (tokenEnd < endOffset && Character.isWhitespace(buffer.charAt(tokenEnd))
            && (buffer.charAt(tokenEnd) != '\n' || bracketDepth > 0)) {
          tokenEnd++;
        }
        tokenType = TokenType.WHITE_SPACE;
      } else if (character == '#') {
        while (tokenEnd < endOffset && buffer.charAt(tokenEnd) != '\n') {
          tokenEnd++;
        }
        tokenType = COMMENT;
      } else if (quote < endOffset && (buffer.charAt(quote) == '"' || buffer.charAt(quote) == '\'')) {
        tokenEnd = stringEnd(quote);
        tokenType = STRING;
      } else if (Character.isLetterOrDigit(character) || character == '_') {
        while (tokenEnd < endOffset && (Character.isLetterOrDigit(buffer.charAt(tokenEnd)) || buffer.charAt(tokenEnd) == '_')) {
          tokenEnd++;
        }
        tokenType = TEXT;
      } else {
        bracketDepth = Math.max(0, bracketDepth + ("([{".indexOf(character) >= 0 ? 1 : ")]}".indexOf(character) >= 0 ? -1 : 0));
        tokenType = TEXT;
      }
    }

    /** A backslash escapes the next character; an unclosed one-line string ends at its line. */
    private int stringEnd(int open) {
      char quote = buffer.charAt(open);
      boolean triple = open + 2 < endOffset && buffer.charAt(open + 1) == quote && buffer.charAt(open + 2) == quote;
      int offset = open + (triple ? 3 : 1);
      while (offset < endOffset) {
        char character = buffer.charAt(offset);
        if (character == '\\') {
          offset += 2;
        } else if (character == '\n' && !triple) {
          return offset;
        } else if (character == quote && (!triple
            || offset + 2 < endOffset && buffer.charAt(offset + 1) == quote && buffer.charAt(offset + 2) == quote)) {
          return offset + (triple ? 3 : 1);
        } else {
          offset++;
        }
      }
      return endOffset;
    }

    @Override
    public int getState() {
      return 0;
    }

    @Override
    public IElementType getTokenType() {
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
    public CharSequence getBufferSequence() {
      return buffer;
    }

    @Override
    public int getBufferEnd() {
      return endOffset;
    }
  }
}
