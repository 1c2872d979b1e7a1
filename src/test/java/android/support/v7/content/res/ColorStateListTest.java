/*
 * Checks that AppCompatColorStateListInflater turns selector XML into the same colors that the
 * framework's Resources.getColorStateList gives. It covers a plain selector and one whose items
 * carry alpha, and it checks that XML with no selector root makes the inflater throw
 * XmlPullParserException.
 */
package android.support.v7.content.res;

import static org.junit.Assert.*;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListTest {
    @Test
    public void selectorResourceGivesTheFrameworksColors() throws Exception {
        Resources r = RuntimeEnvironment.getApplication().getResources();
        Resources.Theme theme = RuntimeEnvironment.getApplication().getTheme();
        // Looked up by name because it has no android.R.color constant; both ids then go through
        // the same checks.
        int withAlpha = r.getIdentifier("primary_text_material_light", "color", "android");
        for (int id : new int[]{android.R.color.primary_text_light, withAlpha}) {
            ColorStateList got = AppCompatColorStateListInflater.createFromXml(r, r.getXml(id), theme);
            ColorStateList want = r.getColorStateList(id, theme);
            for (int[] state : new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_enabled, android.R.attr.state_window_focused}, {android.R.attr.state_enabled}}) {
                // The fallbacks differ, 1 against 2, so this fails unless each state set matches
                // an item in both lists.
                assertEquals(want.getColorForState(state, 1), got.getColorForState(state, 2));
            }
            assertEquals(want.getDefaultColor(), got.getDefaultColor());
        }
        ColorStateList alpha = AppCompatColorStateListInflater.createFromXml(r, r.getXml(withAlpha), theme);
        // In the alpha-bearing list, the default color and the color for an empty state set must
        // have different alpha values.
        assertNotEquals(Color.alpha(alpha.getDefaultColor()), Color.alpha(alpha.getColorForState(new int[0], 0)));
        try {
            // A layout resource is not a selector, so this call must throw; fail() runs only if it
            // returns.
            AppCompatColorStateListInflater.createFromXml(r, r.getXml(android.R.layout.simple_list_item_1), theme);
            fail();
        } catch (XmlPullParserException expected) {
        }
    }
}
