/*
 * Plain data record of an id, date, name and url, with no behavior.
 */
package com.lannofen.eteamcqs.Models;

public class History {
    public int id;
    public String date;
    public String name;
    public String url;
}
