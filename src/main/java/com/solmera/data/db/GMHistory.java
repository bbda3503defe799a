package com.solmera.data.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * 搜索历史: one search term under a type tag (e.g. 1001 game numbers, 1003 interviews, 1007 KPI staff, 1006
 * messages), with the time it was last searched.
 */
@Entity
public class GMHistory {
    @Id
    private Long id;
    private String content;
    private int type;
    private Date time;

    public GMHistory() {
    }

    public GMHistory(Long id, String content, int type, Date time) {
        this.id = id;
        this.content = content;
        this.type = type;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
