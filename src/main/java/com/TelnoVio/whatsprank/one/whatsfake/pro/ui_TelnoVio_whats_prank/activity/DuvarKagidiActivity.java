/*
 * Lets the user choose the chat background. It reads the stored wallpaper link from ChatDatabase
 * and previews either the bundled drawable or the stored image. A tap on the preview opens the
 * gallery picker. Save writes the picked path, and Default writes the "defaultImage" marker, back
 * to the database, then opens MesajYazActivity. The static selectedWallpaper carries the pending
 * choice from onActivityResult to the save click, and initViews must run before loadWallpaper
 * because it sets chatDb and selectedWallpaper.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ads.WindowStyler;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.AppVerifier;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Wallpaper;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;

public class DuvarKagidiActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code passed to the gallery picker and matched in onActivityResult to recognise its
     * result.
     */
    public static int pickRequestCode = 1;
    /**
     * Static, so the pending choice is shared across instances of this screen. It holds either the
     * stored link or a file path from the picker, and reaches the database only when Save is
     * pressed.
     */
    private static String selectedWallpaper;

    Toolbar toolbar;
    ImageView wallpaperView;
    Button defaultButton;
    Button saveButton;
    RelativeLayout backLayout;
    ImageButton backButton;
    ImageButton fallbackButton;

    ChatDatabase chatDb;
    AppVerifier appVerifier;

    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_duvar_kagidi);
        wallpaperView = (ImageView) findViewById(R.id.img_duvar_kagidi);
        defaultButton = (Button) findViewById(R.id.btnDefault);
        saveButton = (Button) findViewById(R.id.btnKaydet);
        backLayout = (RelativeLayout) findViewById(R.id.rl_duvar_kagidi_geri);
        backButton = (ImageButton) findViewById(R.id.duvar_kagidi_geri);
        defaultButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        wallpaperView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        chatDb = ChatDatabase.getInstance(this);
        appVerifier = new AppVerifier();
        // Starting from the stored link means Save without picking a new image rewrites the same
        // value.
        selectedWallpaper = chatDb.getWallpaper().getLink();
    }

    /**
     * The "defaultImage" marker selects the bundled mesajyazbg drawable, and any other value is
     * loaded by Glide as a link. Both branches share the same placeholder, cross-fade, centre
     * crop, half-size thumbnail and full disk caching.
     */
    public void loadWallpaper() {
        (selectedWallpaper.toString().trim().
                equals("defaultImage") ? Glide.with(this).load(R.drawable.mesajyazbg) : Glide.with(this)
                .load(chatDb.getWallpaper().getLink())).placeholder(R.drawable.mesajyazbg).crossFade().centerCrop().thumbnail(0.5F).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(wallpaperView);

        // If the app check fails
        if (!appVerifier.isAppValid(getApplicationContext())) {
            fallbackButton.setBackgroundColor(0xFF0000FF);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check if it came from wallpaper chooser intent
        if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();

            // Resolves the content URI to a file path through the MediaStore DATA column. The
            // preview is loaded from the URI, but the path is what gets stored.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor c = getContentResolver().query(uri, filePathColumn, null, null, null);
            String path = null;
            if (c != null) {
                int columnIndex = c.getColumnIndex(filePathColumn[0]);
                // The path stays null when the cursor is empty or the column is absent, and then
                // neither the preview nor the selection changes.
                if (c.moveToFirst() && columnIndex >= 0) path = c.getString(columnIndex);
                c.close();
            }

            if (path != null) {
                Glide.with(this).load(uri).placeholder(R.drawable.mesajyazbg).crossFade().thumbnail(0.5F).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(wallpaperView);
                selectedWallpaper = path;
            }
        }
    }

    public void onClick(View v) {
        Intent i;
        // Reads the current row on each click and changes only its link before updating it, so the
        // row's other fields are kept.
        Wallpaper wallpaper = chatDb.getWallpaper();

        switch (v.getId()) {
            case R.id.btnDefault:
                // Default writes the marker whatever image is pending, so loadWallpaper will show
                // the bundled drawable next time.
                wallpaper.setLink("defaultImage");
                chatDb.updateWallpaper(wallpaper);
                i = new Intent(this, MesajYazActivity.class);
                startActivity(i);
                break;

            case R.id.btnKaydet:
                // Persists the pending selection. Without a new pick this is the link that
                // initViews read.
                wallpaper.setLink(selectedWallpaper);
                chatDb.updateWallpaper(wallpaper);

                i = new Intent(this, MesajYazActivity.class);
                startActivity(i);
                break;

            case R.id.duvar_kagidi_geri:
            case R.id.rl_duvar_kagidi_geri:
                onBackPressed();
                break;

            // The result of this picker returns through onActivityResult with pickRequestCode.
            case R.id.img_duvar_kagidi:
                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, pickRequestCode);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duvar_kagidi);
        WindowStyler.apply(getWindow(), getResources());
        // initViews must come first: setSupportActionBar needs toolbar, and loadWallpaper needs
        // chatDb and selectedWallpaper.
        initViews();
        setSupportActionBar(toolbar);
        loadWallpaper();
    }
}
