/*
 * Holds a wallpaper link with an integer id as a plain bean. toString prints it as
 * "DuvarKagidi{...}".
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.data;

public class Wallpaper {

    //private veriables
    private int id;
    private String link;

    // Empty constructor
    public Wallpaper() {

    }

    /**
     * Leaves id at 0 until setId is called.
     */
    public Wallpaper(String link) {
        this.link = link;
    }

    // return ID
    public int getId() {
        return this.id;
    }

    // set link
    public void setLink(String link) {
        this.link = link;
    }

    public void setId(int id) {
        this.id = id;
    }

    // return link
    public String getLink() {
        return this.link;
    }

    // toString()
    @Override
    public String toString() {
        return "DuvarKagidi{" +
                "id=" + id +
                ", link='" + link + '\'' +
                '}';
    }

}
