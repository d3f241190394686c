package com.selvobex.sealspeed.Enity;

/**
 * 趣味印章的预设数据：左右两段文字、各自的大小(px)和背景图
 * Seal_Design sends it to Funny_Make as JSON through Gson, which writes and reads these field
 * names, so renaming a field changes the payload.
 */
public class Data0001 {
    private String lefttext;//左边(前面)的文字
    private String righttext;//右边(后面)的文字
    private int lefttextsize;//左边文字大小
    private int righttextsize;//右边文字大小
    private int bactype;//背景drawable的id

    public Data0001(String lefttext, String righttext, int lefttextsize, int righttextsize, int bactype) {
        this.lefttext = lefttext;
        this.righttext = righttext;
        this.lefttextsize = lefttextsize;
        this.righttextsize = righttextsize;
        this.bactype = bactype;
    }

    public String getLefttext() {
        return lefttext;
    }

    public String getRighttext() {
        return righttext;
    }

    public int getLefttextsize() {
        return lefttextsize;
    }

    public int getRighttextsize() {
        return righttextsize;
    }

    public int getBactype() {
        return bactype;
    }
}
