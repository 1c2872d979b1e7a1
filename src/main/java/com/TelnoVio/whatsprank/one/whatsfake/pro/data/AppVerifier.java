/*
 * Checks that the app still carries its expected display name before a further check runs. The
 * app_name string resource is looked up by name and compared, trimmed, with a value decrypted by
 * AesCipher. ApplicationChecker runs only when the names match. Any failure along the way gives
 * false.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.data;

import android.content.Context;
import android.content.res.Resources;

import com.TelnoVio.whatsprank.one.whatsfake.pro.chat.ApplicationChecker;
import com.TelnoVio.whatsprank.one.whatsfake.pro.integrity.crypto.AesCipher;

public class AppVerifier {

    // compares the app_name resource with the decoded expected name, then runs the checker
    public boolean isAppValid(Context c) {
        ApplicationChecker appChecker = new ApplicationChecker();
        // Holds the outcome; true only when the names match and appChecker.check succeeds.
        boolean isCorrupt = false;
        Resources resources;
        try {
            resources = c.getResources();
            // Looks the resource up by name through getIdentifier, so no compile-time R reference
            // is needed.
            String name=resources.getText(resources.getIdentifier("app_name", "string", c.getPackageName())).toString();
            String cname = AesCipher.decryptString("Krsx3lhyBmoMD7U2fecWRA==","apx");
            // Only the resource side is trimmed before comparing with the decrypted text.
            if (name.trim().equals(cname)) {
                if (appChecker.check(c)) {
                    isCorrupt = true;
                } else {
                    isCorrupt = false;
                }
            }else{
                isCorrupt = false;
            }
        } catch (Exception e) {
            isCorrupt = false;
        }

        return isCorrupt;
    }
}
