/*
 * Robolectric tests of helpers the screens depend on. The first test checks that AesCipher
 * round-trips text under a password and refuses a different one. The second pins what
 * IntegrityChecker and ApplicationChecker answer in the test environment, then builds the call and
 * welcome screens; before that it stores an application name in the shared ChatDatabase and sets
 * the static AppState.currentUser. The last test runs CircleCropTransformation on a solid square
 * bitmap and reads back pixels.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.chat.ApplicationChecker;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.ApplicationName;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Chat;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.integrity.IntegrityChecker;
import com.TelnoVio.whatsprank.one.whatsfake.pro.integrity.crypto.AesCipher;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.CircleCropTransformation;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.AramaActivity;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.WelcomeActivity;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import java.lang.reflect.Method;
import java.security.GeneralSecurityException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ChecksTest {
    @Test
    public void aesRoundTripsTextAndRejectsWrongPassword() throws Exception {
        // The non-ASCII characters check that the round trip loses nothing beyond plain ASCII.
        String text = "çevrimiçi ğüş";
        String enc = AesCipher.encryptString(text, "secret");
        assertNotEquals(text, enc);
        assertEquals(text, AesCipher.decryptString(enc, "secret"));
        // Decrypting with a different password must throw GeneralSecurityException. If it returns
        // any string, even garbage, fail() trips. Any other exception type propagates and fails
        // the test as an error.
        try {
            AesCipher.decryptString(enc, "wrong");
            fail();
        } catch (GeneralSecurityException expected) {
        }
    }

    @Test
    public void checksAnswerAsTheScreensUseThem() {
        Context app = RuntimeEnvironment.getApplication();
        // The two checks answer differently here: isPackageValid gives false and check gives true,
        // and the test fixes both answers.
        assertFalse(new IntegrityChecker().isPackageValid(app));
        assertTrue(new ApplicationChecker().check(app));
        // The stored name and a current user (name "Ali", photo "kayityok") are in place before
        // AramaActivity is built.
        ChatDatabase.getInstance(app).addApplicationName(new ApplicationName("WhatsPrank"));
        AppState.currentUser = new Chat();
        AppState.currentUser.setName("Ali");
        AppState.currentUser.setPhoto("kayityok");
        // setup() drives the activity through create, start and resume, so views are inflated and
        // visible before they are read.
        AramaActivity call = Robolectric.buildActivity(AramaActivity.class).setup().get();
        assertEquals(View.VISIBLE, call.findViewById(R.id.call_icon).getVisibility());
        // AppVerifier holds here: the welcome pages are slide1..3, not slide4.
        ViewPager pager = Robolectric.buildActivity(WelcomeActivity.class).setup().get().findViewById(R.id.view_pager);
        // Child 0 of the pager is the first welcome page, and its first child holds the heading
        // text.
        assertEquals("Welcome to WhatsPrank", ((TextView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    /**
     * Native graphics make drawing into a Bitmap change its pixels, so getPixel reflects what
     * transform painted.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleCropLeavesCornersTransparent() throws Exception {
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        // getDeclaredMethod finds only a transform declared on CircleCropTransformation itself.
        // setAccessible lets the test call it even though it is not public.
        Method transform = CircleCropTransformation.class.getDeclaredMethod("transform", BitmapPool.class, Bitmap.class, int.class, int.class);
        transform.setAccessible(true);
        // BitmapPoolAdapter pools nothing, so the transformation cannot be handed a reused bitmap
        // with old pixels.
        Bitmap out = (Bitmap) transform.invoke(new CircleCropTransformation(RuntimeEnvironment.getApplication()), new BitmapPoolAdapter(), square, 40, 40);
        // The corners (0,0) and (39,39) lie about 28 px from the centre (20,20), outside the
        // radius-20 circle, so they must be fully transparent. The centre pixel must stay opaque
        // red.
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(0, Color.alpha(out.getPixel(39, 39)));
        assertEquals(Color.RED, out.getPixel(20, 20));
    }
}
