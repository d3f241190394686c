// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.chu.mylibrary.Enity;

/**
 * One row of a list: either an icon, an arrow icon, a title and a second line (settings rows), or
 * a picture path, a title and a second line (picture grids).
 */
public class Chu_Recyle01 {
    private int img;
    private int goimg;
    private String img1;
    private String title;
    private String sub;

    public Chu_Recyle01(int img, int goimg, String title, String sub) {
        this.img = img;
        this.goimg = goimg;
        this.title = title;
        this.sub = sub;
    }

    public Chu_Recyle01(String img1, String title, String sub) {
        this.img1 = img1;
        this.title = title;
        this.sub = sub;
    }

    /**
     * The icon drawable of the row, 0 when there is none.
     */
    public int getImg() {
        return img;
    }

    /**
     * The arrow drawable at the end of the row, 0 when there is none.
     */
    public int getGoimg() {
        return goimg;
    }

    /**
     * The picture path of the row, null when there is none.
     */
    public String getImg1() {
        return img1;
    }

    public String getTitle() {
        return title;
    }

    public String getSub() {
        return sub;
    }
}
