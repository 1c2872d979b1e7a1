/*
 * Builds a ColorStateList from a color selector XML resource. createFromXml moves to the first
 * start tag, createFromXmlInner requires it to be a selector, and inflate walks that element's
 * direct item children. When a theme is given, each item's color and alpha are resolved through
 * it, and otherwise through plain resources. Each item adds a state set, made from its remaining
 * attributes, and a color with its alpha scaled. The two parallel arrays keep document order and
 * become the list.
 */
package android.support.v7.content.res;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class AppCompatColorStateListInflater
{
  /**
   * Scales only the alpha channel and keeps the RGB bits. For 0x80FF0000 (alpha 128) with alphaMod
   * 0.5, round(64.0) gives 64, so the result is 0x40FF0000.
   */
  private static int modulateColorAlpha(int color, float alphaMod)
  {
    return ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alphaMod));
  }
  
  /**
   * Skips whitespace, comments and any other events before the root element. Reaching the end of
   * the document first means there is no element, and the input is rejected.
   */
  public static ColorStateList createFromXml(Resources resources, XmlPullParser parser, Resources.Theme theme)
    throws XmlPullParserException, IOException
  {
    AttributeSet attrs = Xml.asAttributeSet(parser);
    int type;
    do
    {
      type = parser.next();
    } while ((type != XmlPullParser.START_TAG) && (type != XmlPullParser.END_DOCUMENT));
    if (type != XmlPullParser.START_TAG) {
      throw new XmlPullParserException("No start tag found");
    }
    return createFromXmlInner(resources, parser, attrs, theme);
  }
  
  /**
   * Accepts only a root named selector; any other tag name fails with the parser's position in the
   * message.
   */
  private static ColorStateList createFromXmlInner(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
    throws XmlPullParserException, IOException
  {
    String name = parser.getName();
    if (!name.equals("selector")) {
      throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
    }
    return inflate(resources, parser, attrs, theme);
  }
  
  /**
   * With a theme, values that reference theme attributes can be resolved. The default style
   * attribute and resource are both 0, so only the XML and the theme supply values.
   */
  private static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attrs, int[] styleable)
  {
    if (theme == null) {
      return resources.obtainAttributes(attrs, styleable);
    }
    return theme.obtainStyledAttributes(attrs, styleable, 0, 0);
  }
  
  private static ColorStateList inflate(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
    throws XmlPullParserException, IOException
  {
    // Items are read only at one level below the selector. The loop ends at the first END_TAG
    // shallower than that level, which is the selector's own end tag.
    int innerDepth = parser.getDepth() + 1;
    int[][] stateSpecList = new int[20][];
    int[] colorList = new int[stateSpecList.length];
    int listSize = 0;
    while (true)
    {
      int type = parser.next();
      if (type == XmlPullParser.END_DOCUMENT) {
        break;
      }
      int depth = parser.getDepth();
      if ((depth < innerDepth) && (type == XmlPullParser.END_TAG)) {
        break;
      }
      // Tags not named item, and anything nested inside an item, are skipped.
      if ((type == XmlPullParser.START_TAG) && (depth <= innerDepth) && (parser.getName().equals("item")))
      {
        TypedArray array = obtainAttributes(resources, theme, attrs, R.styleable.ColorStateListItem);
        // An item without a color falls back to magenta.
        int baseColor = array.getColor(R.styleable.ColorStateListItem_android_color, Color.MAGENTA);
        float alphaMod = 1.0F;
        // The framework android:alpha wins over the app's own alpha attribute. With neither, the
        // factor stays 1 and alpha is unchanged.
        if (array.hasValue(R.styleable.ColorStateListItem_android_alpha)) {
          alphaMod = array.getFloat(R.styleable.ColorStateListItem_android_alpha, 1.0F);
        } else if (array.hasValue(R.styleable.ColorStateListItem_alpha)) {
          alphaMod = array.getFloat(R.styleable.ColorStateListItem_alpha, 1.0F);
        }
        // Values are read into locals before recycling, because the TypedArray must not be used
        // afterwards.
        array.recycle();
        // Collect the item's state attributes, negated where the state is false
        int attributeCount = attrs.getAttributeCount();
        // Sized for every attribute, but color and alpha are skipped, so only the first
        // stateSpecSize entries get filled.
        int[] stateSpec = new int[attributeCount];
        int stateSpecSize = 0;
        for (int index = 0; index < attributeCount; index++)
        {
          int stateResId = attrs.getAttributeNameResource(index);
          if ((stateResId != android.R.attr.color) && (stateResId != android.R.attr.alpha) && (stateResId != R.attr.alpha))
          {
            // A state written as false is stored as its negated id, which StateSet treats as
            // must-not-match. For example, state_pressed=false is stored as -state_pressed.
            if (!attrs.getAttributeBooleanValue(index, false)) {
              stateResId = -stateResId;
            }
            stateSpec[stateSpecSize] = stateResId;
            stateSpecSize++;
          }
        }
        // Cuts the array down to the filled entries so the empty tail is not read as states.
        stateSpec = StateSet.trimStateSet(stateSpec, stateSpecSize);
        int color = modulateColorAlpha(baseColor, alphaMod);
        colorList = GrowingArrayUtils.append(colorList, listSize, color);
        stateSpecList = GrowingArrayUtils.append(stateSpecList, listSize, stateSpec);
        listSize++;
      }
    }
    // Copies only the first listSize entries so the spare capacity is not passed on.
    // ColorStateList checks the states in this order and uses the first match.
    int[] colors = new int[listSize];
    int[][] stateSpecs = new int[listSize][];
    System.arraycopy(colorList, 0, colors, 0, listSize);
    System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
    return new ColorStateList(stateSpecs, colors);
  }
}
