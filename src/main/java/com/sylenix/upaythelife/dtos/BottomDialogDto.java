package com.sylenix.upaythelife.dtos;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One entry of BottomDialog: its text and its index in the dialog's list.
 */
public class BottomDialogDto implements MultiItemEntity {
    private String name;
    private int position;

    public BottomDialogDto(String name, int position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The dialog's adapter registers one row layout, type 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
