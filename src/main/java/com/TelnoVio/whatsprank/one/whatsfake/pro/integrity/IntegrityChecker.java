/*
 * Decides whether the app runs under one expected package name by decrypting a key assembled from
 * static fields of four chat adapters and comparing the text with both the runtime package name
 * and a fixed string. AesCipher does the decryption, and any failure yields false.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.integrity;

import android.content.Context;

import com.TelnoVio.whatsprank.one.whatsfake.pro.chat.ChatListAdapter;
import com.TelnoVio.whatsprank.one.whatsfake.pro.chat.MessageAdapter;
import com.TelnoVio.whatsprank.one.whatsfake.pro.chat.UserAdapter;
import com.TelnoVio.whatsprank.one.whatsfake.pro.chat.UserSelectionAdapter;
import com.TelnoVio.whatsprank.one.whatsfake.pro.integrity.crypto.AesCipher;

public class IntegrityChecker {

    // Valid only when the running package and the expected package both match the encrypted key parts
    public boolean isPackageValid(Context context) {
        boolean isValid = false;
        // The four static parts are joined in this order into one Base64 string, which is
        // decrypted with the password "px".
        String desiredKey = MessageAdapter.keyPartA + UserAdapter.keyPartA + UserSelectionAdapter.keyOne + ChatListAdapter.sharedKeyOne;
        String passPart = "px";
        String desiredPackage = "com.SampleStudio.whatsprank.one.whatsfake.pro";
        try {
            AesCipher.encryptString(desiredPackage.trim(), passPart);
            if ((context.getPackageName().trim().toString().equals(AesCipher.decryptString(desiredKey, passPart))) && (desiredPackage.trim().toString().equals(AesCipher.decryptString(desiredKey, passPart)))) {
                isValid = true;
            }
        } catch(Exception ignored) {
        }
        // Bad Base64, bad padding or any other exception lands in the empty catch, so callers get
        // false and never an exception.
        return isValid;
    }

}
