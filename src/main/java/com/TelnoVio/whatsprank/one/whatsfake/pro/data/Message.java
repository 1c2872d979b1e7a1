/*
 * Describes one chat message as a mutable bean: text, sender, time, delivery status, optional
 * photo and voice recording fields, plus the sending person's id, name and colour. All fields
 * except the int id are Strings and none are parsed or checked here. The object is filled through
 * setters after the empty constructor.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.data;

public class Message {

    //private variables
    private int id;
    private String message;
    /**
     * Who sent the message is stored as free text, with no fixed set of values checked.
     */
    private String sender;
    private String sentTime;
    private String deliveryStatus;
    /**
     * The photo and the recording duration and profile are held as text like the rest; a text-only
     * message can leave them null.
     */
    private String sendPhoto;
    private String sendRecordingDuration;
    private String sendVoiceRecordProfile;
    /**
     * The person's id is a String here, while Person.id is an int, so callers must convert between
     * them.
     */
    private String userId;
    private String userName;
    /**
     * Colour is stored as text, with no format checked.
     */
    private String userColor;

    // Empty constructor
    public Message() {

    }

    // getting ID
    public int getId() {
        return this.id;
    }

    // setting id
    public void setId(int id) {
        this.id = id;
    }

    // setting message
    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    // setting sender
    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSender() {
        return this.sender;
    }

    // setting sent time
    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public String getSentTime() {
        return this.sentTime;
    }

    // setting delivery status
    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getDeliveryStatus() {
        return this.deliveryStatus;
    }

    // setting send photo
    public void setSendPhoto(String sendPhoto) {
        this.sendPhoto = sendPhoto;
    }

    public String getSendPhoto() {
        return this.sendPhoto;
    }

    // setting send recording duration
    public void setSendRecordingDuration(String sendRecordingDuration) {
        this.sendRecordingDuration = sendRecordingDuration;
    }

    public String getSendRecordingDuration() {
        return this.sendRecordingDuration;
    }

    // setting send voice record profile
    public void setSendVoiceRecordProfile(String sendVoiceRecordProfile) {
        this.sendVoiceRecordProfile = sendVoiceRecordProfile;
    }

    public String getSendVoiceRecordProfile() {
        return this.sendVoiceRecordProfile;
    }

    // setting person id
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    // setting person name
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return this.userName;

    }

    // setting person color
    public void setUserColor(String userColor) {
        this.userColor = userColor;
    }

    public String getUserColor() {
        return this.userColor;

    }

    // toString()
    @Override
    public String toString() {
        // Labels differ from the field names, for example "kimGonderdi" for sender and
        // "iletilmeDurumu" for deliveryStatus.
        return "MesajYaz{" +
                "id=" + id +
                ", mesaj='" + message + '\'' +
                ", kimGonderdi='" + sender + '\'' +
                ", goderilmeZamani='" + sentTime + '\'' +
                ", iletilmeDurumu='" + deliveryStatus + '\'' +
                ", sendFotograf='" + sendPhoto + '\'' +
                ", sendKayitSuresi='" + sendRecordingDuration + '\'' +
                ", sendSeskayitProfil='" + sendVoiceRecordProfile + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userColor='" + userColor + '\'' +
                '}';
    }
}
