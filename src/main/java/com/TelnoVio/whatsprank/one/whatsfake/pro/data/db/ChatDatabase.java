/*
 * Keeps one SQLiteOpenHelper per application context and maps the model classes to six tables by
 * hand. Messages and chat_persons hold a chat_id column, and chat_persons also holds a person_id,
 * with no foreign keys declared, so deleteChat, deletePerson and insertPerson maintain those links
 * themselves. Reads build model objects from cursor positions that follow the column arrays, and
 * writes build ContentValues through the helpers at the end. The multi-row writes in addChat,
 * deleteChat and insertPerson run in a transaction, so either every row lands or none does.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.TelnoVio.whatsprank.one.whatsfake.pro.data.ApplicationName;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Chat;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Message;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Person;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Wallpaper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores chats, their messages, group members (persons, linked to chats by id), the app name
 * and the chat wallpaper. Every chat starts with an opening row ("ilkmesaj") among its messages.
 */
public class ChatDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "whatsfake.db";
    /**
     * Raising this makes onUpgrade drop and recreate every table, so stored chats are lost.
     */
    private static final int DATABASE_VERSION = 1;

    // table names
    private static final String TABLE_CHATS = "chats";
    private static final String TABLE_MESSAGES = "messages";
    private static final String TABLE_PERSONS = "persons";
    private static final String TABLE_CHAT_PERSONS = "chat_persons";
    private static final String TABLE_APPLICATION_NAME = "application_name";
    private static final String TABLE_WALLPAPER = "wallpaper";
    /**
     * onUpgrade drops exactly these tables; a new table must be added here too, or it survives an
     * upgrade while onCreate's plain CREATE TABLE tries to create it again.
     */
    private static final List<String> TABLES = Arrays.asList(TABLE_CHATS, TABLE_MESSAGES,
            TABLE_PERSONS, TABLE_CHAT_PERSONS, TABLE_APPLICATION_NAME, TABLE_WALLPAPER);

    // columns, in the order they are read back
    private static final String[] CHAT_COLUMNS = {"id", "chat_type", "name", "photo", "online",
            "status_text", "typing", "read", "chat_date"};
    /**
     * getMessages reads these by position, 0 for id up to 10 for user_color, so a new column must
     * go in the same place here and there; chat_id is left out because callers already know it.
     */
    private static final String[] MESSAGE_COLUMNS = {"id", "message", "sender", "sent_time",
            "delivery_status", "send_photo", "send_recording_duration",
            "send_voice_record_profile", "user_id", "user_name", "user_color"};
    private static final String[] PERSON_COLUMNS = {"id", "name", "color"};

    /**
     * Stored as the link on the first getWallpaper call when the table is empty; MesajYazActivity
     * shows its bundled background for this value.
     */
    private static final String DEFAULT_WALLPAPER = "defaultImage";
    /**
     * Filler for message fields a row does not use; MesajYazActivity writes the same literal.
     */
    private static final String NO_VALUE = "kayityok";
    /**
     * Marks the opening row that addChat stores, in both the message and send_photo fields.
     */
    private static final String FIRST_MESSAGE = "ilkmesaj";

    /**
     * Set only inside the synchronized getInstance.
     */
    private static ChatDatabase instance;
    /**
     * The application context this instance was opened with, compared in getInstance.
     */
    private final Context context;

    /**
     * Private so that getInstance is the only way to obtain a helper.
     */
    private ChatDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    // getting the shared instance (one per application)
    public static synchronized ChatDatabase getInstance(Context context) {
        // The application context outlives any one activity, so holding it does not keep a
        // finished screen in memory.
        Context appContext = context.getApplicationContext();
        // A helper opened for a different application context is closed and replaced; for the same
        // context the existing helper is returned.
        if (instance == null || instance.context != appContext) {
            if (instance != null) {
                instance.close();
            }
            instance = new ChatDatabase(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT means a deleted id is never handed out again, which getChats relies on
        // when it orders by id for newest first.
        db.execSQL("CREATE TABLE " + TABLE_CHATS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " chat_type TEXT, name TEXT, photo TEXT, online TEXT, status_text TEXT,"
                + " typing TEXT, read TEXT, chat_date TEXT)");
        // chat_id is the only link from a message to its chat; every other column is TEXT, so
        // times and statuses are kept as strings.
        db.execSQL("CREATE TABLE " + TABLE_MESSAGES + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " chat_id INTEGER, message TEXT, sender TEXT, sent_time TEXT,"
                + " delivery_status TEXT, send_photo TEXT, send_recording_duration TEXT,"
                + " send_voice_record_profile TEXT, user_id TEXT, user_name TEXT, user_color TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_PERSONS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT, color TEXT)");
        // One row per membership, so a person linked to two chats has two rows here.
        db.execSQL("CREATE TABLE " + TABLE_CHAT_PERSONS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " chat_id INTEGER, person_id INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_APPLICATION_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_WALLPAPER + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " link TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored row is discarded; nothing is migrated.
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    // ---------- chats ----------

    // getting all chats, newest first
    public List<Chat> getChats() {
        List<Chat> chats = new ArrayList<>();
        // Sorting by id DESC puts the most recently inserted chat first, not the latest chat_date,
        // which is plain text.
        Cursor cursor = getReadableDatabase().query(TABLE_CHATS, CHAT_COLUMNS,
                null, null, null, null, "id DESC");
        while (cursor.moveToNext()) {
            chats.add(readChat(cursor));
        }
        cursor.close();
        return chats;
    }

    // getting one chat, null if missing
    public Chat find(int id) {
        // readChat reads by position, so the query must use CHAT_COLUMNS in its declared order.
        Cursor cursor = getReadableDatabase().query(TABLE_CHATS, CHAT_COLUMNS,
                "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        Chat chat = cursor.moveToFirst() ? readChat(cursor) : null;
        cursor.close();
        return chat;
    }

    // adding a chat and its opening row, returns the new chat id
    public long addChat(Chat chat) {
        SQLiteDatabase db = getWritableDatabase();
        // The chat row and its opening row are written together; if anything throws,
        // endTransaction without setTransactionSuccessful rolls both back.
        db.beginTransaction();
        try {
            // insert returns the new row id, which becomes the opening row's chat_id.
            long chatId = db.insert(TABLE_CHATS, null, chatValues(chat));
            Message first = new Message();
            first.setMessage(FIRST_MESSAGE);
            first.setSendPhoto(FIRST_MESSAGE);
            first.setSender(NO_VALUE);
            first.setSentTime(NO_VALUE);
            first.setDeliveryStatus(NO_VALUE);
            first.setSendRecordingDuration(NO_VALUE);
            first.setSendVoiceRecordProfile(NO_VALUE);
            first.setUserId(NO_VALUE);
            first.setUserName(NO_VALUE);
            first.setUserColor(NO_VALUE);
            // messageValues has no chat_id, so it is added to the values separately.
            ContentValues values = messageValues(first);
            values.put("chat_id", chatId);
            db.insert(TABLE_MESSAGES, null, values);
            db.setTransactionSuccessful();
            return chatId;
        } finally {
            db.endTransaction();
        }
    }

    // updating a chat, returns the rows changed
    public int updateChat(Chat chat) {
        // Matches on chat.getId(), so the chat must carry the id it was read with; for an unknown
        // id nothing changes and 0 is returned.
        return getWritableDatabase().update(TABLE_CHATS, chatValues(chat),
                "id = ?", new String[]{String.valueOf(chat.getId())});
    }

    // deleting a chat; with deleteMessages also its messages and members
    public void deleteChat(Chat chat, boolean deleteMessages) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(chat.getId())};
        db.beginTransaction();
        try {
            if (deleteMessages) {
                db.delete(TABLE_MESSAGES, "chat_id = ?", args);
                // Must run before the chat_persons rows are deleted, because the subquery finds
                // the persons through those rows; reversed, no person would match.
                db.delete(TABLE_PERSONS, "id IN (SELECT person_id FROM " + TABLE_CHAT_PERSONS
                        + " WHERE chat_id = ?)", args);
                db.delete(TABLE_CHAT_PERSONS, "chat_id = ?", args);
            }
            // Without deleteMessages only this row goes, and the chat's messages and member links
            // stay keyed by its old id.
            db.delete(TABLE_CHATS, "id = ?", args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------- messages ----------

    // getting the messages of a chat, oldest first
    public List<Message> getMessages(int chatId) {
        List<Message> messages = new ArrayList<>();
        // Ordering by id ASC puts the opening row from addChat first, since it was inserted
        // together with the chat.
        Cursor cursor = getReadableDatabase().query(TABLE_MESSAGES, MESSAGE_COLUMNS,
                "chat_id = ?", new String[]{String.valueOf(chatId)}, null, null, "id ASC");
        while (cursor.moveToNext()) {
            Message message = new Message();
            message.setId(cursor.getInt(0));
            message.setMessage(cursor.getString(1));
            message.setSender(cursor.getString(2));
            message.setSentTime(cursor.getString(3));
            message.setDeliveryStatus(cursor.getString(4));
            message.setSendPhoto(cursor.getString(5));
            message.setSendRecordingDuration(cursor.getString(6));
            message.setSendVoiceRecordProfile(cursor.getString(7));
            message.setUserId(cursor.getString(8));
            message.setUserName(cursor.getString(9));
            message.setUserColor(cursor.getString(10));
            messages.add(message);
        }
        cursor.close();
        return messages;
    }

    // adding a message to a chat, returns the new message id
    public long addMessage(Message message, int chatId) {
        ContentValues values = messageValues(message);
        values.put("chat_id", chatId);
        // Returns -1 if the insert fails, as SQLiteDatabase.insert does.
        return getWritableDatabase().insert(TABLE_MESSAGES, null, values);
    }

    // updating a message (its chat stays), returns the rows changed
    public int updateMessage(Message message) {
        // messageValues carries no chat_id, so the row keeps the chat it was added to.
        return getWritableDatabase().update(TABLE_MESSAGES, messageValues(message),
                "id = ?", new String[]{String.valueOf(message.getId())});
    }

    // deleting a message
    public void deleteMessage(long id) {
        getWritableDatabase().delete(TABLE_MESSAGES, "id = ?", new String[]{String.valueOf(id)});
    }

    // ---------- persons ----------

    // getting the persons of a chat, in the order they were added
    public ArrayList<Person> getChatPersons(int chatId) {
        ArrayList<Person> persons = new ArrayList<>();
        // The inner join returns only persons linked to this chat; a person linked twice to the
        // same chat comes back twice.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT p.id, p.name, p.color FROM "
                + TABLE_PERSONS + " p INNER JOIN " + TABLE_CHAT_PERSONS
                + " cp ON cp.person_id = p.id WHERE cp.chat_id = ? ORDER BY p.id",
                new String[]{String.valueOf(chatId)});
        while (cursor.moveToNext()) {
            persons.add(new Person(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return persons;
    }

    // adding a person linked to each chat id, returns the new person id
    public long insertPerson(Person person, long[] chatIds) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The new person id is linked to each chat id inside the same transaction, so a
            // failure leaves neither the person nor any link.
            long personId = db.insert(TABLE_PERSONS, null, personValues(person));
            // With an empty array the person is stored but has no link, so getChatPersons never
            // returns it.
            for (long chatId : chatIds) {
                ContentValues link = new ContentValues();
                link.put("chat_id", chatId);
                link.put("person_id", personId);
                db.insert(TABLE_CHAT_PERSONS, null, link);
            }
            db.setTransactionSuccessful();
            return personId;
        } finally {
            db.endTransaction();
        }
    }

    // updating a person, returns the rows changed
    public int updatePerson(Person person) {
        return getWritableDatabase().update(TABLE_PERSONS, personValues(person),
                "id = ?", new String[]{String.valueOf(person.getId())});
    }

    // deleting a person and its chat links
    public void deletePerson(int id) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(id)};
        // Removing the links takes the person out of every chat's getChatPersons result.
        db.delete(TABLE_CHAT_PERSONS, "person_id = ?", args);
        db.delete(TABLE_PERSONS, "id = ?", args);
    }

    // ---------- application name ----------

    // getting the app name, null until one is added
    public ApplicationName getApplicationName() {
        // Only the oldest row is read, so after a second addApplicationName the first name still
        // wins; updateApplicationName is how the name changes.
        Cursor cursor = getReadableDatabase().query(TABLE_APPLICATION_NAME,
                new String[]{"id", "name"}, null, null, null, null, "id ASC", "1");
        ApplicationName applicationName = null;
        if (cursor.moveToFirst()) {
            applicationName = new ApplicationName(cursor.getString(1));
            applicationName.setId(cursor.getInt(0));
        }
        cursor.close();
        return applicationName;
    }

    // adding the app name, returns the new id
    public long addApplicationName(ApplicationName applicationName) {
        ContentValues values = new ContentValues();
        values.put("name", applicationName.getName());
        return getWritableDatabase().insert(TABLE_APPLICATION_NAME, null, values);
    }

    // updating the app name, returns the rows changed
    public int updateApplicationName(ApplicationName applicationName) {
        ContentValues values = new ContentValues();
        values.put("name", applicationName.getName());
        // The id must come from getApplicationName or addApplicationName; for an unknown id 0 rows
        // change.
        return getWritableDatabase().update(TABLE_APPLICATION_NAME, values,
                "id = ?", new String[]{String.valueOf(applicationName.getId())});
    }

    // deleting every row of one of this database's tables
    public void clearTable(String tableName) {
        // A null where clause deletes every row while the table keeps its schema; after clearing
        // the wallpaper table, the next getWallpaper stores the default again.
        getWritableDatabase().delete(tableName, null, null);
    }

    // ---------- wallpaper ----------

    // getting the wallpaper, "defaultImage" until changed
    public Wallpaper getWallpaper() {
        // A writable database is opened because the first read may insert the default row.
        SQLiteDatabase db = getWritableDatabase();
        // Only the oldest row counts, and its id is the one updateWallpaper later targets.
        Cursor cursor = db.query(TABLE_WALLPAPER, new String[]{"id", "link"},
                null, null, null, null, "id ASC", "1");
        Wallpaper wallpaper = new Wallpaper();
        if (cursor.moveToFirst()) {
            wallpaper.setId(cursor.getInt(0));
            wallpaper.setLink(cursor.getString(1));
        } else {
            // first read: store the default
            ContentValues values = new ContentValues();
            values.put("link", DEFAULT_WALLPAPER);
            // The new row id is narrowed to int to fit Wallpaper's id.
            wallpaper.setId((int) db.insert(TABLE_WALLPAPER, null, values));
            wallpaper.setLink(DEFAULT_WALLPAPER);
        }
        cursor.close();
        return wallpaper;
    }

    // updating the wallpaper, returns the rows changed
    public int updateWallpaper(Wallpaper wallpaper) {
        ContentValues values = new ContentValues();
        values.put("link", wallpaper.getLink());
        // The id must come from getWallpaper; updating before any getWallpaper call finds no row
        // and returns 0.
        return getWritableDatabase().update(TABLE_WALLPAPER, values,
                "id = ?", new String[]{String.valueOf(wallpaper.getId())});
    }

    // ---------- helpers ----------

    private static Chat readChat(Cursor cursor) {
        // Reads by index in CHAT_COLUMNS order, 0 for id and 1 for chat_type up to 8 for
        // chat_date; a reordered array would put values into the wrong fields.
        Chat chat = new Chat();
        chat.setId(cursor.getInt(0));
        chat.setChatType(cursor.getString(1));
        chat.setName(cursor.getString(2));
        chat.setPhoto(cursor.getString(3));
        chat.setOnline(cursor.getString(4));
        chat.setStatusText(cursor.getString(5));
        chat.setTyping(cursor.getString(6));
        chat.setRead(cursor.getString(7));
        chat.setChatDate(cursor.getString(8));
        return chat;
    }

    private static ContentValues chatValues(Chat chat) {
        // id is left out, so SQLite assigns it on insert and an update never rewrites it.
        ContentValues values = new ContentValues();
        values.put("chat_type", chat.getChatType());
        values.put("name", chat.getName());
        values.put("photo", chat.getPhoto());
        values.put("online", chat.getOnline());
        values.put("status_text", chat.getStatusText());
        values.put("typing", chat.getTyping());
        values.put("read", chat.getRead());
        values.put("chat_date", chat.getChatDate());
        return values;
    }

    private static ContentValues messageValues(Message message) {
        ContentValues values = new ContentValues();
        // Has neither id nor chat_id: inserts add chat_id themselves, and updates leave both as
        // stored.
        values.put("message", message.getMessage());
        values.put("sender", message.getSender());
        values.put("sent_time", message.getSentTime());
        values.put("delivery_status", message.getDeliveryStatus());
        values.put("send_photo", message.getSendPhoto());
        values.put("send_recording_duration", message.getSendRecordingDuration());
        values.put("send_voice_record_profile", message.getSendVoiceRecordProfile());
        values.put("user_id", message.getUserId());
        values.put("user_name", message.getUserName());
        values.put("user_color", message.getUserColor());
        return values;
    }

    private static ContentValues personValues(Person person) {
        ContentValues values = new ContentValues();
        values.put("name", person.getName());
        values.put("color", person.getColor());
        return values;
    }
}
