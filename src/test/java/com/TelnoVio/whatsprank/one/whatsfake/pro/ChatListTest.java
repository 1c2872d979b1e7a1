/*
 * Fills ChatDatabase with chats and messages, builds MainActivity and reads its chat list
 * RecyclerView. It checks each row's name, time, preview and unread badge, the empty-list text
 * with its storage-permission request, and the speed-dial entries that start YeniSohbetEkle with
 * sohbetType 0 for a chat or 1 for a group. AdConfigHolder.ads is cleared first so no ad config
 * from another test changes the screen.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.TelnoVio.whatsprank.one.whatsfake.pro.adsstate.AdConfigHolder;
import com.TelnoVio.whatsprank.one.whatsfake.pro.chat.ChatListAdapter.ChatViewHolder;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.*;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class ChatListTest {
    ChatDatabase db;
    /**
     * Set by list(); started() reads the intents this activity launched.
     */
    MainActivity a;

    @Before
    public void setUp() {
        AdConfigHolder.ads = null;
        db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    // sender, text, voice duration, user id, sent time; "kayityok" text = photo or voice
    static Message msg(String... f) {
        // Fields are taken by position, so every call must pass all five; user name and delivery
        // status are the same for every message.
        Message m = new Message();
        m.setSender(f[0]); m.setMessage(f[1]); m.setSendRecordingDuration(f[2]); m.setUserId(f[3]);
        m.setSentTime(f[4]); m.setUserName("Ali"); m.setDeliveryStatus("gonderildi");
        return m;
    }

    void chat(String name, String read, Message... messages) {
        Chat c = new Chat();
        c.setName(name); c.setRead(read); c.setChatType("0");
        // Messages are added after the chat so they can use its id; the chat's own opening row
        // already comes first.
        int id = (int) db.addChat(c);
        for (Message m : messages) db.addMessage(m, id);
    }

    RecyclerView list() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the list lay out its rows so view holders can be found by position.
        shadowOf(Looper.getMainLooper()).idle();
        return a.findViewById(R.id.recycler_view_sohbetler);
    }

    void started(int type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(YeniSohbetEkle.class.getName(), i.getComponent().getClassName());
        // The default -1 makes a missing extra fail this check.
        assertEquals(type, i.getIntExtra("sohbetType", -1));
    }

    @Test
    public void rowsShowStoredChatsAndSpeedDialOpensNewChatOrGroup() {
        // Old is added first, so it is listed second: rows show the newest chat first.
        chat("Old", "OKUNDU", msg("right", "bye", "kayityok", "-1", "09:00"));
        chat("Bob", "OKUNMADI", msg("left", "hello", "kayityok", "-2", "10:15"));
        RecyclerView rv = list();
        assertEquals(2, rv.getAdapter().getItemCount());
        ChatViewHolder h = (ChatViewHolder) rv.findViewHolderForAdapterPosition(0);
        assertEquals("Bob", h.nameView.getText().toString());
        assertEquals("10:15", h.timeView.getText().toString());
        assertEquals("hello", h.leftMessageText.getText().toString());
        assertEquals(VISIBLE, h.unreadBadge.getVisibility());
        // Bob is OKUNMADI with one message from the left, so the badge shows 1.
        assertEquals("1", h.unreadCountView.getText().toString());
        // Old is OKUNDU, so its badge is hidden.
        assertNotEquals(VISIBLE, ((ChatViewHolder) rv.findViewHolderForAdapterPosition(1)).unreadBadge.getVisibility());
        assertNotEquals(VISIBLE, a.findViewById(R.id.txt_sohbet_bos).getVisibility());

        // With the permission already granted, choosing an entry starts the new-chat screen with
        // no permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        // fab_dialog's first child is a column: its child 0 holds the labelled entry rows and its
        // child 1 is the button that opens them.
        ViewGroup column = (ViewGroup) ((ViewGroup) a.findViewById(R.id.fab_dialog)).getChildAt(0);
        ViewGroup rows = (ViewGroup) column.getChildAt(0);
        // Row 1 is New group and row 0 is New chat, so the row index equals the sohbetType extra
        // that is expected.
        for (int type = 1; type >= 0; type--) {
            column.getChildAt(1).performClick();
            TextView label = (TextView) ((ViewGroup) rows.getChildAt(type)).getChildAt(0);
            assertEquals(type == 0 ? "New chat" : "New group", label.getText().toString());
            label.performClick();
            started(type);
        }
    }

    @Test
    public void noChatsTextAsksStoragePermissionThenStartsSingleChat() {
        list();
        TextView empty = a.findViewById(R.id.txt_sohbet_bos);
        assertEquals(VISIBLE, empty.getVisibility());
        empty.performClick();
        // Without the permission, the click requests READ_EXTERNAL_STORAGE, which Robolectric
        // records as a started request-permissions intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(READ_EXTERNAL_STORAGE, req.requestedPermissions[0]);
        // Answering with 0, PERMISSION_GRANTED, makes the activity go on and start the single-chat
        // screen.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{0});
        started(0);
        // Once the permission is granted, the same click skips the request and starts the chat
        // screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        empty.performClick();
        started(0);
    }

    @Test
    public void previewKindAndUnreadCountFollowTheLastMessage() {
        // Chats are listed newest first, so this chat, added first, is row 6, and VoiceRight,
        // added last, is row 0.
        chat("OnlyOpeningRow", "OKUNDU");
        chat("TextLeft", "OKUNMADI", msg("left", "a", "kayityok", "3", "1"), msg("right", "b", "kayityok", "-1", "2"),
                msg("left", "c", "kayityok", "3", "3"), msg("left", "hi", "kayityok", "3", "4"));
        chat("TextRight", "OKUNDU", msg("left", "a", "kayityok", "3", "1"), msg("right", "yo", "kayityok", "-1", "2"));
        chat("PhotoLeft", "OKUNDU", msg("left", "kayityok", "kayityok", "-1", "1"));
        chat("PhotoRight", "OKUNDU", msg("right", "kayityok", "kayityok", "-1", "1"));
        chat("VoiceLeft", "OKUNDU", msg("left", "kayityok", "00:05", "3", "1"));
        chat("VoiceRight", "OKUNDU", msg("right", "kayityok", "00:05", "-1", "1"));
        RecyclerView rv = list();
        ChatViewHolder[] h = new ChatViewHolder[7];
        for (int i = 0; i < 7; i++) {
            h[i] = (ChatViewHolder) rv.getAdapter().onCreateViewHolder(rv, 0);
            // Position 4 is TextRight, so the holder first shows a right-hand text preview; the
            // count below then proves each later bind hides what an earlier bind showed.
            rv.getAdapter().onBindViewHolder(h[i], 4); // a recycled row that showed my last message
            rv.getAdapter().onBindViewHolder(h[i], i);
            int shown = 0;
            for (View v : new View[]{h[i].typingLayout, h[i].leftMessageLayout, h[i].rightMessageLayout,
                    h[i].leftPhotoLayout, h[i].rightPhotoLayout, h[i].leftVoiceLayout, h[i].rightVoiceLayout}) {
                shown += v.getVisibility() == VISIBLE ? 1 : 0;
            }
            // Exactly one of the seven preview layouts may be visible after each bind.
            assertEquals(1, shown);
        }
        // newest first
        assertEquals(VISIBLE, h[0].rightVoiceLayout.getVisibility());
        // Left previews put the message's user name before the content, here "Ali: ".
        assertEquals("Ali: ", h[1].leftVoiceSender.getText().toString());
        assertEquals(VISIBLE, h[2].rightPhotoLayout.getVisibility());
        assertEquals(VISIBLE, h[3].leftPhotoLayout.getVisibility());
        // PhotoLeft's message has user id -1 and gets no sender label, while the left messages
        // with user id 3 show "Ali: ".
        assertEquals("", h[3].leftPhotoSender.getText().toString());
        assertEquals("yo", h[4].rightMessageText.getText().toString());
        assertEquals("0", h[4].unreadCountView.getText().toString());
        assertEquals("Ali: ", h[5].leftMessageSender.getText().toString());
        // TextLeft's messages run left a, right b, left c, left hi; the count 2 matches the two
        // left messages after the last right one, as TextRight's 0 and Bob's 1 also do.
        assertEquals("2", h[5].unreadCountView.getText().toString());
        // The row time is the last message's sent time, here "4".
        assertEquals("4", h[5].timeView.getText().toString());
        assertEquals(VISIBLE, h[6].typingLayout.getVisibility());
        // A chat holding only its opening row shows the typing layout and an empty time.
        assertEquals("", h[6].timeView.getText().toString());
    }
}
