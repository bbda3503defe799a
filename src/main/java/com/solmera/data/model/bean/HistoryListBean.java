/*
 * Generic holder for a list of T. It has no code field, because it is filled from the local table
 * rather than from a response.
 */
package com.solmera.data.model.bean;

import java.util.List;

/**
 * A list of local search-history entries (GMHistory rows), newest first. Built from the local
 * table, not parsed from the server.
 */
public class HistoryListBean<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
