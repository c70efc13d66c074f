/*
 * Sends the character range given by a TextAnimationValue's offset and length to a MatchEngine,
 * which is set up once in the constructor.
 */
package unnamed;

public class WordMatcher implements TextJustification {
  public MatchEngine engine;

  public WordMatcher() {
    this.engine = new MatchEngine();
    this.engine.init();
  }

  @Override
  public int findIndex(char[] chars, TextAnimationValue value) {
    return this.engine.match(chars, value.getOffset(), value.getLength());
  }
}
