/*
 * Shows the chat held in AppState.currentUser with its wallpaper and messages, and lets the user
 * add text, photo and voice messages to it. onCreate wires the views, loads the header through
 * loadChat and fills the adapter from ChatDatabase. Each send path goes through sendMessage, which
 * waits for a sender to be picked in UserSelectDialog before storing the row and reloading the
 * whole list. Photo messages first make a round trip through the system picker and
 * onActivityResult. AppState.currentUser must be set before this screen starts, as every load
 * reads its id.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ads.WindowStyler;
import com.TelnoVio.whatsprank.one.whatsfake.pro.chat.MessageAdapter;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Message;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Person;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.CircleCropTransformation;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.fragments.UserSelectDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Chat screen for the chat held in AppState.currentUser. Every new message asks who sent it, then
 * is stored and the list is reloaded from the database.
 */
public class MesajYazActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code matched in onActivityResult; it is the only one this screen starts an activity
     * for a result with.
     */
    public static int pickImageRequest = 1;

    Toolbar toolbar;
    ImageView profileImage;
    ImageView wallpaperView;
    TextView nameText;
    TextView statusText;
    LinearLayout chatInfoLayout;
    EditText messageInput;
    Button sendButton, photoButton, voiceButton, callButton, wallpaperButton, backButton;
    RecyclerView messageRecycler;
    MessageAdapter messageAdapter;
    ChatDatabase chatDb;

    /**
     * Every id must exist in the mesaj_yaz layout; a missing one gives null and the listener loop
     * below throws.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_mesaj_yaz);
        profileImage = (ImageView) findViewById(R.id.img_mesaj_yaz_profil);
        wallpaperView = (ImageView) findViewById(R.id.img_mesaj_yaz_duvar_kagidi);
        nameText = (TextView) findViewById(R.id.txt_mesaj_yaz_isim);
        statusText = (TextView) findViewById(R.id.txt_mesaj_yaz_durum);
        chatInfoLayout = (LinearLayout) findViewById(R.id.ll_mesaj_yaz_kisi);
        messageInput = (EditText) findViewById(R.id.ed_mesaj_yaz);
        sendButton = (Button) findViewById(R.id.btn_mesaj_yaz_gonder);
        photoButton = (Button) findViewById(R.id.btn_mesaj_yaz_fotograf);
        voiceButton = (Button) findViewById(R.id.btn_mesaj_yaz_ses_kaydi);
        callButton = (Button) findViewById(R.id.btn_mesaj_yaz_ara);
        wallpaperButton = (Button) findViewById(R.id.btn_mesaj_yaz_duvar_kagidi);
        backButton = (Button) findViewById(R.id.btn_mesaj_yaz_geri);
        messageRecycler = (RecyclerView) findViewById(R.id.recycler_view_mesaj_yaz);
        // One listener serves all eight views, told apart by id in onClick.
        for (View v : new View[]{sendButton, photoButton, voiceButton, callButton, wallpaperButton, backButton, chatInfoLayout, profileImage}) {
            v.setOnClickListener(this);
        }
    }

    // name, photo and status line of the chat: typing wins over online, online over the status text
    private void loadChat() {
        nameText.setText(AppState.currentUser.getName());
        // Stored values are trimmed before comparison, so surrounding spaces still match.
        if (AppState.currentUser.getTyping().trim().equals("yazıyor...")) {
            statusText.setText(R.string.typing);
        } else if (AppState.currentUser.getOnline().trim().equals("çevrimiçi")) {
            statusText.setText(R.string.online);
        } else {
            statusText.setText(AppState.currentUser.getStatusText());
        }
        // CircleCropTransformation makes the photo round; the placeholder shows until the image
        // arrives.
        Glide.with(this).load(AppState.currentUser.getPhoto()).placeholder(R.mipmap.profil_defauld)
                .bitmapTransform(new CircleCropTransformation(getApplicationContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImage);

        // "defaultImage" shows the bundled wallpaper, anything else is a picked file path
        String link = chatDb.getWallpaper().getLink();
        // This literal must match the default that getWallpaper stores on its first read.
        if (link.trim().equals("defaultImage")) {
            wallpaperView.setImageResource(R.drawable.mesajyazbg);
        } else {
            // centerCrop fills the view, cutting the picked image's edges rather than leaving
            // bars.
            Glide.with(this).load(link).placeholder(R.drawable.mesajyazbg).centerCrop().into(wallpaperView);
        }
    }

    private void refreshMessages() {
        // The list is reread from the database rather than appended to, so it shows exactly the
        // stored rows.
        messageAdapter.setMessages(chatDb.getMessages(AppState.currentUser.getId()));
        // Scrolls to the last item so the newest message is in view.
        messageRecycler.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * Asks who sends the message, then stores it. Id -1 is "me" on the right, anyone else is on
     * the left. Fields the message kind does not use stay "kayityok".
     */
    private void sendMessage(final String text, final String photo, final String duration) {
        // A new dialog for each send; the listener below captures text, photo and duration, so
        // their values are fixed when the button is pressed.
        final UserSelectDialog dialog = new UserSelectDialog();
        Bundle args = new Bundle();
        args.putBoolean("isMe", true);
        dialog.setArguments(args);
        dialog.setListener(new UserSelectDialog.OnUserSelectedListener() {
            @Override
            public void onUserSelected(Person person) {
                Message message = new Message();
                message.setMessage(text);
                message.setSendPhoto(photo);
                message.setSendRecordingDuration(duration);
                message.setSendVoiceRecordProfile("kayityok");
                // For example, a picked person with id -1 gives sender right and user id "-1"; id
                // 7 gives left and "7".
                message.setSender(person.getId() == -1 ? "right" : "left");
                message.setUserId(person.getId() + "");
                message.setUserName(person.getName());
                message.setUserColor(person.getColor());
                // Sent time is the device clock as hours and minutes, such as 14:05.
                message.setSentTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                // Every new message gets this same delivery status.
                message.setDeliveryStatus("goruldu");
                // Stored under the current chat's id before the reload, so refreshMessages sees
                // it.
                chatDb.addMessage(message, AppState.currentUser.getId());
                refreshMessages();
                dialog.dismiss();
            }
        });
        // Storage happens only inside onUserSelected, so if no sender is picked no message is
        // saved.
        dialog.show(getFragmentManager(), "user_select");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mesaj_yaz_gonder:
                // blank text sends nothing
                if (!messageInput.getText().toString().trim().equals("")) {
                    sendMessage(messageInput.getText().toString(), "kayityok", "kayityok");
                    // The input is cleared at once, before a sender is picked, since the text has
                    // already been passed to sendMessage.
                    messageInput.setText("");
                }
                break;
            case R.id.btn_mesaj_yaz_fotograf:
                // The gallery pick comes back to onActivityResult under pickImageRequest.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImageRequest);
                break;
            case R.id.btn_mesaj_yaz_ses_kaydi:
                // the message editor changes the default duration
                sendMessage("kayityok", "kayityok", "00:05");
                break;
            case R.id.btn_mesaj_yaz_ara:
                startActivity(new Intent(this, AramaActivity.class));
                break;
            case R.id.btn_mesaj_yaz_duvar_kagidi:
                startActivity(new Intent(this, DuvarKagidiActivity.class));
                break;
            case R.id.ll_mesaj_yaz_kisi:
            case R.id.img_mesaj_yaz_profil:
                // The chat header and the profile photo both open the chat editor.
                startActivity(new Intent(this, YeniSohbetDuzenle.class));
                break;
            case R.id.btn_mesaj_yaz_geri:
                onBackPressed();
                break;
        }
    }

    /**
     * The picked content Uri is resolved to a file path through the DATA column, as the other
     * screens do, and the path is what the photo message stores.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickImageRequest && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();
            // A picked image with no path in the DATA column sends nothing.
            if (path != null) {
                sendMessage("kayityok", path, "kayityok");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started explicitly, then super.onBackPressed finishes this screen, so
        // the toolbar back button and the system back key both end on MainActivity.
        startActivity(new Intent(this, MainActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks the views up.
        setContentView(R.layout.mesaj_yaz);
        WindowStyler.apply(getWindow(), getResources());
        // the chat editor comes back here on state 1
        AppState.state = 1;
        // chatDb must exist before loadChat, which reads the wallpaper through it.
        chatDb = ChatDatabase.getInstance(this);
        bindViews();
        setSupportActionBar(toolbar);
        loadChat();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end fills the list from the bottom, so a short chat sits next to the
        // input.
        layoutManager.setStackFromEnd(true);
        messageRecycler.setLayoutManager(layoutManager);
        // The adapter is filled here first; later sends replace its list through refreshMessages.
        messageAdapter = new MessageAdapter(this, chatDb.getMessages(AppState.currentUser.getId()));
        messageRecycler.setAdapter(messageAdapter);
        messageRecycler.scrollToPosition(messageAdapter.getItemCount() - 1);
    }
}
