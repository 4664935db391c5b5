package com.norveren.app.model;

/**
 * Serializable news category. type picks the tab built for it: 0 news, 1 tea suites, 2 activities.
 */
public class GDCategory extends GDBaseModel {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

}
