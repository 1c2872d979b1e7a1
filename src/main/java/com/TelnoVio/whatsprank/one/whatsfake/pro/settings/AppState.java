/*
 * Holds process-wide mutable state as public static fields that any screen reads or writes
 * directly. defaults and currentMessage start as fresh objects, while currentUser and label stay
 * null until assigned.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.settings;

import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Chat;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Message;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Person;

/**
 * Stores Data Used in all Fragments/Activities
 */
public class AppState {
    public static Person defaults = new Person();
    public static Message currentMessage = new Message();
    public static int state, mode;
    public static Chat currentUser;
    public static String label;
}
