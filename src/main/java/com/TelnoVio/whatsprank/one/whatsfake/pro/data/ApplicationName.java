/*
 * Holds an application name with an integer id as a plain bean with getters, setters and a
 * toString for logging.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.data;

public class ApplicationName {

    //private variables
    private int id;
    private String name;

    // Empty constructor
    public ApplicationName() {

    }

    /**
     * Leaves id at 0 until setId is called.
     */
    public ApplicationName(String name) {
        this.name = name;
    }

    // getting name
    public String getName() {
        return this.name;
    }

    public void setId(int id) {
        this.id = id;
    }

    // setting name
    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    // toString()
    @Override
    public String toString() {
        return "ApplicationName{" +
                "name='" + name + '\'' +
                ", id=" + id +
                '}';
    }

}
