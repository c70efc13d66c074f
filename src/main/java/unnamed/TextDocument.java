package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * Text document with its default style values.
 * */
public class TextDocument extends BaseTextSource {

    /**
     * Font size.
     */
    public int fontSize = 42;

    /**
     * Line spacing.
     */
    public int lineHeight = 16;

    /**
     * Text tracking.
     */
    public float tracking = 0.6f;

    /**
     * Max number of lines for characters.
     */
    public int maxLines = 2;

    /**
     * Apply justification to text.
     */
    public TextJustification justification = new WordMatcher();

    /**
     * Make the glyphs bold.
     */
    public boolean bold = false;

    /**
     * Make the glyphs italic.
     */
    public boolean italic = false;

    /**
     * Make the glyphs underline.
     */
    public boolean underline = false;

    /**
     * Make glyphs all caps, but with some characters different to give
     * the 'small caps' effect.
     */
    public boolean smallCaps = false;

    /**
     * Stroke width.
     */
    public int strokeWidth = 0;

    /**
     * The text regular typeface.
     * */
    public Typeface regularTypeface;

    /**
     * The text bold typeface.
     * */
    public Typeface boldTypeface;

    /**
     * The text fill color.
     */
    public int fillColor = Color.BLACK;


    /**
     * The text stroke color.
     */
    public int strokeColor = Color.BLACK;

    /**
     * Set the text dashsed pattern. can be empty
     */
    public List<TextAnimationValue> dashes;

    /**
     * Custom fontFamily bold support.
     */
    public String boldFontName;

    /**
     * Custom fontFamily regular support.
     */
    public String fontName;


    /**
     * Create a default document.
     * @return TextDocument
     * */
    public static TextDocument createDefault() {
        TextDocument document = new TextDocument();
        // Default dash pattern of four values. The capacity matches the four adds.
        List<TextAnimationValue> dashes = new ArrayList<>(4);
        dashes.add(new TextAnimationValue(40));
        dashes.add(new TextAnimationValue(20));
        dashes.add(new TextAnimationValue(30));
        dashes.add(new TextAnimationValue(50));
        // Replaces the empty list that the constructor created.
        document.setDashes(dashes);
        return document;
    }

    public TextDocument() {
        // Never null from here on, since setDashes also swaps null for an empty list. The loops in
        // setProgress and reset need no checks.
        dashes = new ArrayList<>();
        // Both calls pass null. The overrides below ignore their argument and always pass null to
        // the superclass.
        resetTextProperties(null);
        setTextProperties(null);
    }

    /**
     * Set the progress on each dash animation.
     * */
    @Override
    public void setProgress(float progress) {
        // Every dash gets the same progress. An empty list makes this a no-op.
        for (TextAnimationValue animation : dashes) {
            animation.setProgress(progress);
        }
    }

    @Override
    public void setTextProperties(Axis axis) {
        super.setTextProperties(null);
    }

    @Override
    public void reset() {
        for (TextAnimationValue dash : this.dashes) {
            dash.reset();
        }
    }

    /**
     * Get the list current animation value.
     */
    public List<TextAnimationValue> getDashes() {
        // Returns the live list, so edits by the caller change this document.
        return dashes;
    }

    /**
     * Set the text dashed pattern.
     */
    public TextDocument setDashes(List<TextAnimationValue> dashes) {
        if (dashes == null) {
            this.dashes = new ArrayList<>();
        } else {
            // Stored as given, not copied.
            this.dashes = dashes;
        }
        return this;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    public boolean isSmallCaps() {
        return smallCaps;
    }

    public boolean isBold() {
        return bold;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public TextJustification getJustification() {
        return justification;
    }

    public float getTracking() {
        return tracking;
    }

    public String getFontName() {
        return fontName;
    }

    public String getBoldFontName() {
        return boldFontName;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public Typeface getRegularTypeface() {
        return regularTypeface;
    }

    public Typeface getBoldTypeface() {
        return boldTypeface;
    }

    @Override
    public void resetTextProperties(Axis temp) {
        super.resetTextProperties(null);
    }
}
