/*
 * Gson target for the feed's reply; there are no setters because Gson fills the fields by
 * reflection, and a field missing from the reply stays null.
 */
package com.ixlavik.fireflow.model;

import java.util.ArrayList;

/**
 * The more-games feed's reply, as Gson reads it: a status code and the list of games.
 */
public class MoreGame {

    private String status_code;
    private ArrayList<Data> data;

    public String getStatus_code() {
        return status_code;
    }

    public ArrayList<Data> getData() {
        return data;
    }
}
