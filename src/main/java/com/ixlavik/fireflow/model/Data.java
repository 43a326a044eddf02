/*
 * Plain holder for one more-games entry, filled from JSON fields of the same names, with hint set
 * afterwards. Only id takes part in equality and hashing, so lists and sets treat two entries for
 * the same package as one.
 */
package com.ixlavik.fireflow.model;

/**
 * One game of the more-games feed, named as in the feed's JSON; hint is the reward for installing
 * it, set from its place in the feed. Two entries are equal when their ids (package names) are.
 */
public class Data {

    private String id;
    private String auto_id;
    private String date;
    private String description;
    private String dev_name;
    private String group_id;
    private String icon;
    private String title;
    private int hint;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuto_id() {
        return auto_id;
    }

    public void setAuto_id(String auto_id) {
        this.auto_id = auto_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHint() {
        return hint;
    }

    public void setHint(int hint) {
        this.hint = hint;
    }

    @Override
    public boolean equals(Object o) {
        // An entry with a null id equals nothing, not even itself, so contains and indexOf never
        // match it.
        return o instanceof Data && id != null && id.equals(((Data) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; this stays consistent with equals because null-id entries equal
        // nothing.
        return id == null ? 0 : id.hashCode();
    }
}
