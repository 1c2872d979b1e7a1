package com.TelnoVio.whatsprank.one.whatsfake.pro.ads;

import android.content.res.Resources;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;

public class WindowStyler {
    // colours the status bar with the app's dark colour on lollipop or above
    public static void apply(Window window, Resources resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(resources.getColor(R.color.colorPrimaryDark));
        }
    }
}
