package com.selvobex.sealspeed.Enity;

/**
 * 编辑保存的图片记录(数据库 epics 表的一行)
 */
public class EPics extends PicRecord {
}
