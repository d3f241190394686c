package com.selvobex.sealspeed.Enity;

/**
 * 保存的印章记录(数据库 seal 表的一行)
 */
public class Seal extends PicRecord {
}
