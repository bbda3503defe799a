/*
 * Entity for one rating item of an interview evaluation config, stored in INTER_VIEW_CONFIG_LIST
 * and loaded in groups through InterViewConfig.getLists.
 */
package com.solmera.data.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One rating item (KEY, shown VALUE) of the interview evaluation config whose imId is listId.
 */
@Entity
public class InterViewConfigList {
    /**
     * Autoincremented on insert when null.
     */
    @Id
    private Long id;
    /**
     * Holds the owning InterViewConfig's imId. Rows are grouped by equality on this column, and a
     * null value leaves the item in no group.
     */
    private Long listId;
    private String key;
    private String value;

    public InterViewConfigList() {
    }

    public InterViewConfigList(Long id, Long listId, String key, String value) {
        this.id = id;
        this.listId = listId;
        this.key = key;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getListId() {
        return listId;
    }

    public void setListId(Long listId) {
        this.listId = listId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
