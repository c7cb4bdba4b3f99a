/*
 * Holds one grid entry for ShareDialog: its icon resource, label, ShareType and the click listener
 * that performs the share.
 */
package com.alrizo.sharesdk;

import android.view.View;

public class ShareDto {
    public int icon;
    public String name;
    public ShareType shareType;
    public View.OnClickListener onClickListener;

    public ShareDto(int icon, String name, ShareType shareType, View.OnClickListener onClickListener) {
        this.icon = icon;
        this.name = name;
        this.shareType = shareType;
        this.onClickListener = onClickListener;
    }
}
