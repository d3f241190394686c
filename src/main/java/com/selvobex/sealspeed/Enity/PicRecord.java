package com.selvobex.sealspeed.Enity;

/**
 * 保存的图片记录：Seal(seal 表)和 EPics(epics 表)共用的列
 * id stays null until the record is first inserted; SealSpeedApplication.insertData then sets
 * it, and a record that has an id is updated instead of inserted again.
 */
public abstract class PicRecord {
    private Long id;//数据库id
    private String time;//保存时间
    private String title;//标题(文件名)
    private String path;//图片路径
    private String size;//图片大小，如 "12.34KB"

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
