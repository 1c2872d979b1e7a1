package com.TelnoVio.whatsprank.one.whatsfake.pro.data.type;

/**
 * Chat kinds, stored and sent by value. The speed-dial menu position is sent as the value, so
 * SINGLE is 0 and GROUP is 1.
 */
public enum ChatType {
    SINGLE(0),
    GROUP(1);

    public final int value;

    ChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
