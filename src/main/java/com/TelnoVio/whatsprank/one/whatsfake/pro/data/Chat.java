/*
 * Describes one chat list entry as a mutable bean: an id plus text fields for type, contact name,
 * photo, online state, status line, typing state, read state and date. Every value, including the
 * online, typing and read flags and the date, is stored as a String and never parsed here. Callers
 * fill it through the no-argument constructor and setters.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.data;

public class Chat {

    //private variables
    private int id;
    /**
     * Free text; this class checks no set of allowed values.
     */
    private String chatType;
    private String name;
    private String photo;
    /**
     * Online, typing and read are stored as text, so callers decide what each string value means.
     */
    private String online;
    private String statusText;
    private String typing;
    private String read;
    /**
     * Stored as text, with no date format enforced.
     */
    private String chatDate;

    // Empty constructor
    public Chat() {

    }

    // getting id
    public int getId() {
        return this.id;
    }

    // setting chat type
    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    // setting id
    public void setId(int id) {
        this.id = id;
    }

    public String getChatType() {
        return this.chatType;
    }

    // setting name
    public void setName(String name) {
        this.name = name;
    }

    // getting name
    public String getName() {
        return this.name;
    }

    // setting photo
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    // getting photo
    public String getPhoto() {
        return this.photo;
    }

    // setting online
    public void setOnline(String online) {
        this.online = online;
    }

    // getting online
    public String getOnline() {
        return this.online;
    }

    // setting status text
    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    // getting status text
    public String getStatusText() {
        return this.statusText;
    }

    // settting typing
    public void setTyping(String typing) {
        this.typing = typing;
    }

    // getting typing
    public String getTyping() {
        return this.typing;
    }

    // setting read
    public void setRead(String read) {
        this.read = read;
    }

    // getting read
    public String getRead() {
        return this.read;
    }

    // setting chat date
    public void setChatDate(String chatDate) {
        this.chatDate = chatDate;
    }

    // getting chat date
    public String getChatDate() {
        return this.chatDate;
    }

    // toString()
    @Override
    public String toString() {
        // The labels differ from the field names, so log output shows "isim" for name, "fotograf"
        // for photo and "okundumu" for read.
        return "YeniSohbet{" +
                "id=" + id +
                ", sohbetType='" + chatType + '\'' +
                ", isim='" + name + '\'' +
                ", fotograf='" + photo + '\'' +
                ", cevrim_Ici='" + online + '\'' +
                ", durum_Yazisi='" + statusText + '\'' +
                ", yaziyor='" + typing + '\'' +
                ", okundumu='" + read + '\'' +
                ", sohbetTarihi='" + chatDate + '\'' +
                '}';
    }
}
