package com.sylenix.upaythelife.dto;

/**
 * One row of the message centre: channel title, time and title of the latest message, channel
 * icon and the unread count ("" or "0" shows no badge).
 */
public class InfoCenterDto {
    private String title;
    private String date;
    private String content;
    private int logo;
    private String counter;

    public InfoCenterDto(String title, String date, String content, int logo, String counter) {
        this.title = title;
        this.date = date;
        this.content = content;
        this.logo = logo;
        this.counter = counter;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    /**
     * Drawable resource id of the channel icon.
     */
    public int getLogo() {
        return logo;
    }

    public String getCounter() {
        return counter;
    }
}
