// A stand-in for material-fab-speed-dial's io.github.kobakei.materialfabspeeddial.FabSpeedDialMenu
// (not served by any Maven repository), plain: a menu built in code for FabSpeedDial.setMenu.
// It is appcompat's MenuBuilder, so add(CharSequence) gives a MenuItem whose setIcon(int) works.
package io.github.kobakei.materialfabspeeddial;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;

public class FabSpeedDialMenu extends MenuBuilder {
    public FabSpeedDialMenu(Context context) {
        super(context);
    }
}
