// Stand-in for the IntelliJ Platform API (no registry here serves it): builds the syntax tree of a
// text from a parser's markers. Whitespace and comment tokens are hidden from the parser; each ends
// up as a leaf, but only the root starts or ends with one. Composite nodes get their PSI from the
// definition's createElement, error markers a PsiErrorElement and tokens a leaf element; the root's
// PSI comes from createFile.
package com.intellij.lang;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lexer.Lexer;
import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class PsiBuilder {
  private final ParserDefinition definition;
  private final CharSequence text;
  private final List<IElementType> types = new ArrayList<>();
  /** Token i spans starts[i] to starts[i + 1]. */
  private final List<Integer> starts = new ArrayList<>();
  /** Each marker stands here twice: where it was made and where it was done. */
  private final List<Marker> events = new ArrayList<>();
  private int current;

  public PsiBuilder(ParserDefinition definition, CharSequence text) {
    this.definition = definition;
    this.text = text;
    Lexer lexer = definition.createLexer(null);
    for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) {
      types.add(lexer.getTokenType());
      starts.add(lexer.getTokenStart());
    }
    starts.add(text.length());
    skipHidden();
  }

  private boolean hidden(int token) {
    IElementType type = types.get(token);
    return type == TokenType.WHITE_SPACE || definition.getCommentTokens().contains(type);
  }

  private void skipHidden() {
    while (!eof() && hidden(current)) {
      current++;
    }
  }

  public boolean eof() {
    return current >= types.size();
  }

  public IElementType getTokenType() {
    return eof() ? null : types.get(current);
  }

  public String getTokenText() {
    return eof() ? null : text.subSequence(starts.get(current), starts.get(current + 1)).toString();
  }

  public void advanceLexer() {
    if (!eof()) {
      current++;
      skipHidden();
    }
  }

  public Marker mark() {
    Marker marker = new Marker();
    events.add(marker);
    return marker;
  }

  /** An empty error element before the current token. */
  public void error(String message) {
    mark().error(message);
  }

  /** The first marker made is the root; it covers every token. */
  public ASTNode getTreeBuilt() {
    Deque<ASTNode> nodes = new ArrayDeque<>();
    Deque<Marker> open = new ArrayDeque<>();
    ASTNode root = null;
    int token = 0;
    for (Marker marker : events) {
      boolean starting = open.peek() != marker;
      boolean isRoot = marker == events.get(0);
      // The end of a node moves back over hidden tokens, and so does an empty node as a whole.
      int end = isRoot ? types.size() : edge(marker.end);
      int at = !starting ? end : isRoot ? 0 : Math.min(marker.start, end);
      for (; token < at; token++) {
        ASTNode leaf = new ASTNode(types.get(token), text, starts.get(token), starts.get(token + 1));
        nodes.element().addChild(leaf);
        new ASTWrapperPsiElement(leaf);
      }
      if (starting) {
        ASTNode node = new ASTNode(marker.type, text, starts.get(token), starts.get(token));
        if (!nodes.isEmpty()) {
          nodes.element().addChild(node);
        }
        nodes.push(node);
        open.push(marker);
      } else {
        ASTNode node = nodes.pop();
        open.pop();
        node.setEndOffset(starts.get(token));
        if (marker.error != null) {
          new PsiErrorElement(node, marker.error);
        } else if (!isRoot) {
          definition.createElement(node);
        }
        root = node;
      }
    }
    return root;
  }

  private int edge(int token) {
    while (token > 0 && hidden(token - 1)) {
      token--;
    }
    return token;
  }

  public final class Marker {
    private final int start = current;
    private int end;
    private IElementType type;
    private String error;

    public void done(IElementType type) {
      this.type = type;
      end = current;
      events.add(this);
    }

    public void error(String message) {
      error = message;
      done(TokenType.ERROR_ELEMENT);
    }

    public void drop() {
      events.remove(this);
    }

    /** Rewinds to this marker and forgets it and every marker made after it. */
    public void rollbackTo() {
      current = start;
      events.subList(events.indexOf(this), events.size()).clear();
    }
  }
}
