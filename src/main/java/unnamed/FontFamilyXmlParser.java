/*
 * Reads a font-family XML resource with an XmlPullParser and turns it into one of two results. It
 * gives a ProviderFontFamily when the root element carries provider authority, package and query
 * attributes, and otherwise a FontFileFamily of the nested font elements. parseRoot advances to
 * the first start tag and dispatches. The element readers pull attributes through
 * Resources.obtainAttributes with FontResources styleable indices, then consume the element body
 * so the parser ends on its end tag. A provider's certificates come from an array resource of
 * Base64 strings.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FontFamilyXmlParser {

    /**
     * Skips events before the first start tag, such as comments and whitespace. A document with no
     * start tag throws.
     */
    public static FontFamilyResult parseRoot(final XmlPullParser parser, final Resources resources) throws XmlPullParserException, IOException {
        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return parseFontFamily(parser, resources);
    }

    public static FontFamilyResult parseFontFamily(final XmlPullParser parser, final Resources resources) throws XmlPullParserException, IOException {
        // require throws unless the current event is a start tag named font-family, so any other
        // root element fails here.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        final String tag = parser.getName();
        if (tag.equals("font-family")) {
            return parseFontFamilyElement(parser, resources);
        }

        skipElement(parser);
        return null;
    }

    public static FontFamilyResult parseFontFamilyElement(final XmlPullParser parser, final Resources resources) throws XmlPullParserException, IOException {
        // Defaults when attributes are absent: certificate resource 0, meaning none, fetch
        // strategy 1, and timeout 500.
        TypedArray attributeArrayForReading = resources.obtainAttributes(Xml.asAttributeSet(parser), FontResources.FontFamily);
        String authority = attributeArrayForReading.getString(FontResources.FontFamily_fontProviderAuthority);
        String providerPackage = attributeArrayForReading.getString(FontResources.FontFamily_fontProviderPackage);
        String providerQuery = attributeArrayForReading.getString(FontResources.FontFamily_fontProviderQuery);
        int resourceId = attributeArrayForReading.getResourceId(FontResources.FontFamily_fontProviderCerts, 0);
        int strategy = attributeArrayForReading.getInteger(FontResources.FontFamily_fontProviderFetchStrategy, 1);
        int timeoutMs = attributeArrayForReading.getInteger(FontResources.FontFamily_fontProviderFetchTimeout, 500);
        String systemFontFamilyName = attributeArrayForReading.getString(FontResources.FontFamily_fontProviderSystemFontFamily);
        // The TypedArray is recycled once every value has been read, and must not be read after
        // this.
        attributeArrayForReading.recycle();
        // All three provider attributes are required. If any is missing, the element is read as a
        // list of font files and the other provider attributes are ignored.
        if (authority != null && providerPackage != null && providerQuery != null) {
            // The provider family's body, up to its end tag, is passed over without being read.
            while (parser.next() != XmlPullParser.END_TAG) {
                skipElement(parser);
            }
            final List<List<byte[]>> certs = loadCertificates(resources, resourceId);
            FontRequest request = new FontRequest(authority, providerPackage, providerQuery, certs);
            return new ProviderFontFamily(request, strategy, timeoutMs, systemFontFamilyName);
        }

        final List<FontFile> fonts = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text and whitespace events are passed over, and unknown child elements are skipped
            // whole.
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            String tag = parser.getName();
            if (tag.equals("font")) {
                fonts.add(parseFontElement(parser, resources));
            } else {
                skipElement(parser);
            }
        }
        // A family with no font children gives null rather than an empty family.
        if (fonts.isEmpty()) {
            return null;
        }

        return new FontFileFamily(fonts.toArray(new FontFile[fonts.size()]));
    }

    /**
     * Each property prefers the app-namespace attribute and falls back to the android: one. Weight
     * defaults to 400, italic is true only for style value 1, the collection index defaults to 0,
     * and variation settings are null when neither is set. Example: android:fontWeight="700" with
     * no app fontWeight gives weight 700.
     */
    public static FontFile parseFontElement(final XmlPullParser parser, final Resources resources) throws XmlPullParserException, IOException {
        TypedArray attributes = resources.obtainAttributes(Xml.asAttributeSet(parser), FontResources.FontFamilyFont);
        final int weightAttr = FontResources.FontFamilyFont_fontWeight;
        final int weight;
        if (attributes.hasValue(weightAttr)) {
            weight = attributes.getInt(weightAttr, 400);
        } else {
            weight = attributes.getInt(FontResources.FontFamilyFont_android_fontWeight, 400);
        }

        final int styleAttr = FontResources.FontFamilyFont_fontStyle;
        final boolean isItalic;
        if (attributes.hasValue(styleAttr)) {
            isItalic = 1 == attributes.getInt(styleAttr, 0);
        } else {
            isItalic = 1 == attributes.getInt(FontResources.FontFamilyFont_android_fontStyle, 0);
        }

        final int ttcAttr = FontResources.FontFamilyFont_ttcIndex;
        final int variationSettingsAttr = FontResources.FontFamilyFont_fontVariationSettings;
        final String variationSettings;
        if (attributes.hasValue(variationSettingsAttr)) {
            variationSettings = attributes.getString(variationSettingsAttr);
        } else {
            variationSettings = attributes.getString(
                    FontResources.FontFamilyFont_android_fontVariationSettings);
        }

        final int ttcIndex = attributes.getInt(
                attributes.hasValue(ttcAttr)
                        ? ttcAttr
                        : FontResources.FontFamilyFont_android_ttcIndex,
                0);
        final int resourceAttr = FontResources.FontFamilyFont_font;
        final int resourceId;
        final String filePath;
        if (attributes.hasValue(resourceAttr)) {
            resourceId = attributes.getResourceId(resourceAttr, 0);
            // filePath is the string form of the font reference, and resourceId is 0 when neither
            // font attribute is set.
            filePath = attributes.getString(resourceAttr);
        } else {
            resourceId = attributes.getResourceId(
                    FontResources.FontFamilyFont_android_font, 0);
            filePath = attributes.getString(FontResources.FontFamilyFont_android_font);
        }
        attributes.recycle();
        // The font element's body is consumed through its end tag so the family loop resumes at
        // the next sibling.
        while (parser.next() != XmlPullParser.END_TAG) {

            skipElement(parser);
        }
        return new FontFile(filePath, weight, isItalic, variationSettings, ttcIndex,
                resourceId);
    }

    /**
     * TypedArray.getType exists only from Lollipop, so on earlier releases the type is read
     * through a TypedValue.
     */
    public static int getAttributeType(TypedArray a, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return a.getType(index);
        } else {
            final TypedValue value = new TypedValue();
            a.getValue(index, value);
            return value.type;
        }
    }

    /**
     * Two layouts are accepted, told apart by the type of element 0. Either the array holds
     * references to string arrays, each one a certificate set, or the resource itself is one
     * string array. Example: two array references give two sets, and zero references are skipped.
     * Resource 0 or an empty array gives an empty list.
     */
    public static List<List<byte[]>> loadCertificates(final Resources resources, final int resourceId) {
        if (resourceId == 0) {
            return Collections.emptyList();
        }
        final TypedArray typedArray = resources.obtainTypedArray(resourceId);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            final List<List<byte[]>> result = new ArrayList<>();
            if (getAttributeType(typedArray, 0) == TypedValue.TYPE_REFERENCE) {
                // The resources contains the given bundle of certificates.
                for (int i = 0; i < typedArray.length(); i++) {
                    final int certificateResource = typedArray.getResourceId(i, 0);
                    if (certificateResource != 0) {
                        result.add(decodeCertificates(resources.getStringArray(certificateResource)));
                    }
                }
            } else {
                // The resources is the given bundle of certificates.
                result.add(decodeCertificates(resources.getStringArray(resourceId)));
            }
            return result;
        } finally {
            // The finally block recycles the array on every path, including the early empty
            // return.
            typedArray.recycle();
        }
    }

    // Certificates are stored as base64 encoded strings.
    public static List<byte[]> decodeCertificates(final String[] strings) {
        final List<byte[]> decoded = new ArrayList<>();
        for (final String str : strings) {
            // Each string is Base64-decoded with default flags; Base64.decode throws
            // IllegalArgumentException on malformed input, and that exception propagates to the
            // caller.
            decoded.add(Base64.decode(str, Base64.DEFAULT));
        }
        return decoded;
    }

    /**
     * Expects the parser on a start tag. depth counts open elements, so nested children are
     * consumed and the method returns on the matching end tag. Example: from the start of an
     * element holding one empty child, the child's start tag makes depth 2, its end tag makes 1,
     * and the outer end tag makes 0.
     */
    public static void skipElement(final XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The two results share no methods, so telling them apart takes a type check.
     */
    public interface FontFamilyResult {
    }

    /**
     * Represents an xml font entry.
     */
    public static final class FontFile {
        /**
         * path is the string form of the font attribute and may be null when neither font
         * attribute is present.
         */
        public final String path;
        public int weight;
        public boolean italic;
        public String variationSettings;
        public int ttcIndex;
        public int resourceId;

        public FontFile(final String path, final int weight, final boolean isItalic,
                 final String variationSettings, final int ttcIndex, final int resourceId) {
            this.path = path;
            this.weight = weight;
            this.italic = isItalic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }

        public String getPath() {
            return path;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }

        public String getVariationSettings() {
            return variationSettings;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public int getResourceId() {
            return resourceId;
        }
    }

    public static final class FontFileFamily implements FontFamilyResult {
        /**
         * Holds the fonts in document order. getFonts returns this same array without copying it.
         */
        public final FontFile[] fonts;

        public FontFileFamily(final FontFile[] fonts) {
            this.fonts = fonts;
        }

        public FontFile[] getFonts() {
            return fonts;
        }
    }

    public static final class ProviderFontFamily implements FontFamilyResult {
        /**
         * The strategy and timeout are as read, defaulting to 1 and 500, and systemFontFamily is
         * null when the attribute is absent.
         */
        public final FontRequest request;
        public final int fetchStrategy;
        public final int timeoutMs;
        public final String systemFontFamily;

        public ProviderFontFamily(final FontRequest request, final int fetchStrategy,
                           final int timeoutMs, String systemFontFamily) {
            this.request = request;
            this.fetchStrategy = fetchStrategy;
            this.timeoutMs = timeoutMs;
            this.systemFontFamily = systemFontFamily;
        }

        public int getFetchStrategy() {
            return fetchStrategy;
        }

        public int getTimeoutMs() {
            return timeoutMs;
        }

        public FontRequest getRequest() {
            return request;
        }

        public String getSystemFontFamily() {
            return systemFontFamily;
        }
    }
}
