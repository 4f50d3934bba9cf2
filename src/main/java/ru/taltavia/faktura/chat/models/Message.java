/*
 * Chat message model holding a server id, a local id, the server's date string, the text, the
 * sender type and the author name. Outgoing messages start with no server id and get one later
 * through setId. Equality compares server ids when both messages have one and falls back to local
 * ids otherwise.
 */
package ru.taltavia.faktura.chat.models;

import android.text.TextUtils;

import java.util.Date;

import ru.taltavia.faktura.chat.utils.ChatDateFormatter;

public class Message {
    private Long id;
    private Long locMsgId;
    private String date;
    private String msg;
    private String fromName;
    private SenderType senderType;

    /**
     * The local id is the current time in milliseconds, and the date string is built from now
     * shifted by the server time difference.
     */
    public static Message outgoung(String text, long serverTimeDiff) {
        return new Message(null, System.currentTimeMillis(),
                ChatDateFormatter.getNowString(serverTimeDiff), text, SenderType.FROM_USER, null);
    }

    public Message(Long id, Long locMsgId, String date, String msg, SenderType senderType, String fromName) {
        this.id = id;
        this.locMsgId = locMsgId;
        this.date = date;
        this.msg = msg;
        this.senderType = senderType;
        this.fromName = fromName;
    }

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getLocalId() {
        return locMsgId;
    }

    public String getText() {
        return msg;
    }

    public Date getCreatedAt(long serverTimeDiff) {
        return ChatDateFormatter.parseDateFromServer(date, serverTimeDiff);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isOutgoing() {
        return senderType == SenderType.FROM_USER;
    }

    public String getFromName() {
        return fromName;
    }

    public boolean isSameAuthor(Message other) {
        // TextUtils.equals treats two null names as equal, so two outgoing messages without names
        // count as the same author.
        return other != null && other.isOutgoing() == isOutgoing() && TextUtils.equals(other.fromName, fromName);
    }

    @Override
    public String toString() {
        return msg == null ? "" : msg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Message message = (Message) o;

        // Example: server ids 5 and 5 are equal whatever their local ids are, while id 5 against
        // null falls through to the local ids, so a confirmed message still equals its unconfirmed
        // copy.
        if (id != null && message.id != null) {
            return id.equals(message.id);
        }

        return locMsgId != null ? locMsgId.equals(message.locMsgId) : message.locMsgId == null;
    }

    @Override
    public int hashCode() {
        // equals may match on either the server id or the local id, so no single field can be
        // hashed without giving equal messages different hashes; every message shares one hash.
        return 0;
    }

    static public enum SenderType {
        FROM_USER, FROM_OPERATOR
    }
}
