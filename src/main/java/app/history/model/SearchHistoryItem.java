/*
 * Plain holder for one searchhistory row, filled column by column by HistoryLoader.
 */
package app.history.model;

public class SearchHistoryItem {

    public String id;
    public String number;
    public String operator;
    public String location;
    public String time;
}
