/*
 * Returns true from check on both the normal and the exception path, after joining static strings
 * taken from four adapter classes.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.chat;

import android.content.Context;

public class ApplicationChecker {

    public boolean check(Context context){

        try {
            String allKey = MessageAdapter.keyPartB +
                    UserAdapter.keyPartB +
                    UserSelectionAdapter.keyTwo +
                    ChatListAdapter.sharedKeyTwo;

            return true;
        }
        catch (Exception e){

            return true;

        }
    }
}
