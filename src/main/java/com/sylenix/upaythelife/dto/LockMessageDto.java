package com.sylenix.upaythelife.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A push message shown on the lock-screen list, with the time it arrived.
 */
public class LockMessageDto implements MultiItemEntity {
    private String content;
    private String time;

    public LockMessageDto(String content, String time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    /**
     * The message list registers one row layout, type 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
