/*
 * Holds a chat participant's id, name and colour as a mutable bean. It can be built with or
 * without an id and prints its fields through toString.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.data;

public class Person {

    //private variables
    private int id;
    private String name;
    /**
     * Colour is kept as text, with no format checked.
     */
    private String color;

    // Empty constructor
    public Person() {

    }

    // constructor
    public Person(int id, String name, String color) {
        // Sets all three fields at once, for a person whose id is already known.
        this.id = id;
        this.name = name;
        this.color = color;

    }

    /**
     * Leaves id at 0, so a caller that needs a real id must call setId afterwards.
     */
    public Person(String name, String color) {
        this.name = name;
        this.color = color;
    }

    // getting ID
    public int getId() {
        return this.id;
    }

    // setting id
    public void setId(int id) {
        this.id = id;
    }

    // setting name
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    // setting color
    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return this.color;
    }

    // toString()
    @Override
    public String toString() {
        return "Kisi{" +
                "id=" + id +
                ", ad='" + name + '\'' +
                ", color='" + color + '\'' +
                '}';
    }
}
