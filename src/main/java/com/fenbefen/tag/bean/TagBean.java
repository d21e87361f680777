package com.fenbefen.tag.bean;

/**
 * One caller tag of the catalogue: a top-level tag has parent id 0, a second-level tag names its
 * parent's id.
 */
public class TagBean {
    private int id;
    private int parentId;
    private String name;

    public TagBean(int id, int parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }
}
