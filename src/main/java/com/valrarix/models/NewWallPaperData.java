/*
 * Holds one wallpaper entry as public fields: a title, a description, two image paths, a type code
 * and a count. The getters and setters read and write those same fields, and toString prints them
 * all on one line.
 */
package com.valrarix.models;

public class NewWallPaperData {

    public String title;

    public String discription;

    public String imagpath;

    public String bigimagepath;

    /**
     * The int fields start at 0 until a setter or direct assignment changes them.
     */
    public int type;

    public int favcount;

    @Override
    public String toString() {
        // Each string is quoted, and a null one prints as the text null inside the quotes.
        return "NewWallPaperData{" +
                "title='" + title + "'" +
                ", discription='" + discription + '\'' +
                ", imagpath='" + imagpath + '\'' +
                ", bigimagepath='" + bigimagepath + '\'' +
                ", type=" + type +
                ", favcount=" + favcount +
                '}';
    }

    public String getBigimagepath() {
        return bigimagepath;
    }

    public void setBigimagepath(String bigimagepath) {
        this.bigimagepath = bigimagepath;
    }


    public int getFavcount() {
        return favcount;
    }

    public void setFavcount(int favcount) {
        this.favcount = favcount;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getImagpath() {
        return imagpath;
    }

    public void setImagpath(String imagpath) {
        this.imagpath = imagpath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
