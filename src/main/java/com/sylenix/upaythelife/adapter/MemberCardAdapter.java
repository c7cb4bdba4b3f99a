/*
 * Pages member-level cards held as JSONObjects: each page is inflated and filled in
 * instantiateItem, added to the container and returned as its own key, and destroyItem removes
 * that same view. Because getItemPosition always reports POSITION_NONE, every notify from addData
 * or clear makes the pager rebuild all its pages.
 */
package com.sylenix.upaythelife.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telsario.activity.BaseActivity;
import com.sylenix.upaythelife.R;

import java.util.ArrayList;
import java.util.List;

public class MemberCardAdapter extends PagerAdapter {
    private List<JSONObject> data = new ArrayList<>();
    private BaseActivity context;

    int selfeRole = 0;

    public MemberCardAdapter(Context context, int roleid) {
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        this.context = (BaseActivity) context;
        selfeRole = roleid;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison
        // suffices.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_member_center_card, null, false);
        JSONObject memberDto = data.get(position);
        ImageView iv_background = rootView.findViewById(R.id.iv_background);
        // Backgrounds cycle every four pages: positions 0, 1 and 2 get the user, vip and uguan
        // selectors, and position 3 keeps the layout's own image. Position 5 gets vip.
        switch (position % 4) {
            case 0:
                iv_background.setImageDrawable(context.getResources().getDrawable(R.drawable.selector_tangle_bg_user));
                break;
            case 1:
                iv_background.setImageDrawable(context.getResources().getDrawable(R.drawable.selector_tangle_bg_vip));
                break;
            case 2:
                iv_background.setImageDrawable(context.getResources().getDrawable(R.drawable.selector_tangle_bg_uguan));
                break;
            default:
                break;
        }
        TextView tvName = rootView.findViewById(R.id.tv_name);
        tvName.setText(memberDto.getString("rolename"));

        TextView tvCondition = rootView.findViewById(R.id.tv_condition);
        // Only the first three pages show roletag; from position 3 on, the condition text is
        // hidden rather than cycling like the background.
        switch (position) {
            case 0:
                tvCondition.setText(memberDto.getString("roletag"));
                break;
            case 1:
                tvCondition.setText(memberDto.getString("roletag"));
                break;
            case 2:
                tvCondition.setText(memberDto.getString("roletag"));
                break;
            default:
                tvCondition.setVisibility(View.GONE);
                break;
        }

        // The page must be added to the container here, because destroyItem removes it again.
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * getItemPosition returns POSITION_NONE, so pages that already exist are rebuilt on this
     * notify.
     */
    public void addData(JSONObject jsonObject) {
        data.add(jsonObject);
        notifyDataSetChanged();
    }

    public void addData(@NonNull List<JSONObject> jsonObjects) {
        data.addAll(jsonObjects);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public JSONObject getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return data.get(position);
    }
}
