package com.telsario.bean;

/**
 * One tab of a pager: an id and the title shown on the tab.
 */
public class VideoGroupModel {
    private String id;
    private String name;

    public VideoGroupModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
