// A stand-in for SuperNova-Emoji's hani.momanii.supernova_emoji_library.Helper.EmojiconTextView
// (not served by any Maven repository), plain: a TextView with the (Context) and
// (Context, AttributeSet) constructors so layouts can hold it. Emoji are drawn by the system font.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
