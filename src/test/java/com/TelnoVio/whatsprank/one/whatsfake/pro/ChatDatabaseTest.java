/*
 * Exercises ChatDatabase's storage of chats, messages, chat members, the application name and the
 * wallpaper. addChat returns the new row id, which the tests pass on to addMessage, insertPerson
 * and the lookups.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro;

import static org.junit.Assert.*;

import com.TelnoVio.whatsprank.one.whatsfake.pro.data.*;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseTest {
    /**
     * The field initialiser runs for each test instance, after Robolectric has set up the
     * application the database is built on.
     */
    ChatDatabase db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());

    int chat(String name) {
        Chat c = new Chat();
        c.setName(name);
        // addChat returns a long row id; it is narrowed to int for the int-taking calls below.
        return (int) db.addChat(c);
    }

    void message(int chatId, String text) {
        Message m = new Message();
        m.setMessage(text);
        db.addMessage(m, chatId);
    }

    @Test
    public void chatsNewestFirstMessagesOldestFirstAndDeleteTakesMessagesAndMembers() {
        int a = chat("A"), b = chat("B");
        List<Chat> chats = db.getChats();
        // getChats lists the newest first, so B, added second, comes before A.
        assertEquals("B", chats.get(0).getName());
        assertEquals("A", chats.get(1).getName());
        message(a, "one");
        message(a, "two");
        message(b, "other");
        List<Message> ms = db.getMessages(a);
        // Only two messages were added to chat a, yet three come back: each chat starts with an
        // opening row whose fields read ilkmesaj or kayityok, as the next check shows.
        assertEquals(3, ms.size());
        Message first = ms.get(0);
        assertEquals("ilkmesaj ilkmesaj kayityok kayityok kayityok", first.getMessage() + " " + first.getSendPhoto()
                + " " + first.getSender() + " " + first.getSentTime() + " " + first.getSendRecordingDuration());
        assertEquals("two", ms.get(2).getMessage());
        // This would throw if getMessages handed back a fixed-size or read-only list.
        ms.add(new Message()); // callers append to it
        // The long[] lists the chats the person joins; here each person joins one chat.
        db.insertPerson(new Person("Ann", "ff0000"), new long[]{a});
        db.insertPerson(new Person("Ben", "00ff00"), new long[]{b});
        assertEquals("Ann", db.getChatPersons(a).get(0).getName());
        assertEquals(1, db.getChatPersons(a).size());

        // Passing true also removes chat a's messages and members, while chat b keeps its opening
        // row, its message and its member.
        db.deleteChat(db.find(a), true);
        assertNull(db.find(a));
        assertTrue(db.getMessages(a).isEmpty());
        assertTrue(db.getChatPersons(a).isEmpty());
        assertEquals(2, db.getMessages(b).size());
        assertEquals("Ben", db.getChatPersons(b).get(0).getName());
        assertEquals(1, db.getChats().size());
    }

    @Test
    public void appNameIsNullUntilAddedAndWallpaperDefaultsUntilChanged() {
        assertNull(db.getApplicationName());
        db.addApplicationName(new ApplicationName("Prank"));
        assertEquals("Prank", db.getApplicationName().getName());
        // Before any update, getWallpaper answers with the link defaultImage.
        assertEquals("defaultImage", db.getWallpaper().getLink());
        Wallpaper w = db.getWallpaper(); // the second read answers the same
        assertEquals("defaultImage", w.getLink());
        w.setLink("/sdcard/bg.jpg");
        db.updateWallpaper(w);
        assertEquals("/sdcard/bg.jpg", db.getWallpaper().getLink());
    }
}
