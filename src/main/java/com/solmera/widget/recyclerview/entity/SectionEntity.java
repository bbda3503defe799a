/*
 * Base for list entries that are either a header or a data item. A header carries header text and,
 * optionally, a type string. A data item holds its value in t, with isHeader false and header
 * null.
 */
package com.solmera.widget.recyclerview.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;
    public String type;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(boolean isHeader, String header, String type) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
        this.type = type;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
