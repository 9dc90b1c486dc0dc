/*
 * Binds DistanceRankBean entries to timeline rows, each showing a location title, a date and up to
 * three ranked users with avatar, formatted distance and nickname. The constructor computes one
 * square avatar size from the screen width and two dimension resources. getView applies that size
 * to the three image views only when a row is first inflated. How many user slots are visible
 * depends on the size of the bean's rank list, and entries beyond the third are ignored.
 */
package com.jaldetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldetia.domain.DistanceRankBean;
import com.jaldetia.domain.RankBean;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.xhzyb.R;

import java.util.List;

/**
 * 微距离
 */
public class WeiJuLiAdapter extends BaseAdapter {

    private List<DistanceRankBean> drList;
    private LayoutInflater inflater = null;

    /**
     * The context must be an Activity, because it is cast for CommonUtils.getScreenWidth; any
     * other Context fails with a ClassCastException here.
     */
    public WeiJuLiAdapter(Context context, List<DistanceRankBean> drList) {
        this.drList = drList;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        sw = CommonUtils.getScreenWidth((Activity) context);
        // Leaves the width available to the three avatars after removing the space reserved by
        // weijuli_item_last_width.
        sw -= context.getResources().getDimensionPixelSize(R.dimen.weijuli_item_last_width);
        int mar = context.getResources().getDimensionPixelSize(R.dimen.common_margin_topbottom);
        // Three avatars, each with a left margin, share the remaining width, minus 5 pixels.
        // Example: a 1080 screen with 120 reserved and a margin of 20 gives (960 − 60) / 3 − 5 =
        // 295, so each avatar is 295 by 295.
        sw = (sw - mar * 3) / 3 - 5;
        // A single LayoutParams instance is shared by every avatar view in every row.
        params = new LinearLayout.LayoutParams(sw, sw);
        // Only a left margin is set, matching the three margins subtracted in the size
        // calculation.
        params.leftMargin = mar;
    }

    @Override
    public int getCount() {
        return drList.size();
    }

    @Override
    public Object getItem(int po) {
        return drList.get(po);
    }

    @Override
    public long getItemId(int item) {
        return item;
    }

    /**
     * Both fields are assigned in the constructor, so they are ready before any getView call.
     */
    private LinearLayout.LayoutParams params = null;
    private int sw;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.weijuli_item, null);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvJuli1 = (TextView) convertView.findViewById(R.id.tv_juli1);
            holder.tvJuli2 = (TextView) convertView.findViewById(R.id.tv_juli2);
            holder.tvJuli3 = (TextView) convertView.findViewById(R.id.tv_juli3);
            holder.tvName1 = (TextView) convertView.findViewById(R.id.tv_UserName1);
            holder.tvName2 = (TextView) convertView.findViewById(R.id.tv_UserName2);
            holder.tvName3 = (TextView) convertView.findViewById(R.id.tv_UserName3);
            holder.ivTop = (ImageView) convertView.findViewById(R.id.iv);
            holder.iv1 = (ImageView) convertView.findViewById(R.id.iv_juli1);
            holder.iv2 = (ImageView) convertView.findViewById(R.id.iv_juli2);
            holder.iv3 = (ImageView) convertView.findViewById(R.id.iv_juli3);
            holder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll_juli1);
            holder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll_juli2);
            holder.ll3 = (LinearLayout) convertView.findViewById(R.id.ll_juli3);
            // Applied only at inflation; recycled rows already carry these params.
            holder.iv1.setLayoutParams(params);
            holder.iv2.setLayoutParams(params);
            holder.iv3.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.tvDate.setBackgroundResource(R.drawable.timeline_top1_tv_bg);
        } else {
            holder.tvDate.setBackgroundResource(R.drawable.timeline_other_tv_bg);
        }
        DistanceRankBean dr = drList.get(position);
        holder.tvTitle.setText("小明And小红在" + dr.getLocation());
        holder.tvDate.setText(dr.getCreateTime());
        List<RankBean> rList = dr.getRbList();
        // Slot visibility follows the rank list size. A size of 0 hides all three sections with
        // GONE. Sizes of 1 or 2 keep the unused slots INVISIBLE, so the filled ones keep their
        // places. A size of 3 or more shows all three. A null list matches no branch and leaves
        // the sections as the recycled row last had them.
        if (rList != null && rList.size() == 0) {
            holder.ll1.setVisibility(View.GONE);
            holder.ll2.setVisibility(View.GONE);
            holder.ll3.setVisibility(View.GONE);
        } else if (rList != null && rList.size() == 1) {
            holder.ll1.setVisibility(View.VISIBLE);
            holder.ll2.setVisibility(View.INVISIBLE);
            holder.ll3.setVisibility(View.INVISIBLE);
            // Slot 1 always takes the list's first entry, slot 2 the second and slot 3 the third;
            // distances are formatted by CommonUtils.getKm before display.
            ImageUtil.display(rList.get(0).getFansFace(), holder.iv1, 300);
            holder.tvJuli1.setText(CommonUtils.getKm(rList.get(0).getD()));
            holder.tvName1.setText(rList.get(0).getNickName());
        } else if (rList != null && rList.size() == 2) {
            holder.ll1.setVisibility(View.VISIBLE);
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.INVISIBLE);
            ImageUtil.display(rList.get(0).getFansFace(), holder.iv1, 300);
            ImageUtil.display(rList.get(1).getFansFace(), holder.iv2, 300);
            holder.tvJuli1.setText(CommonUtils.getKm(rList.get(0).getD()));
            holder.tvJuli2.setText(CommonUtils.getKm(rList.get(1).getD()));
            holder.tvName1.setText(rList.get(0).getNickName());
            holder.tvName2.setText(rList.get(1).getNickName());
        } else if (rList != null && rList.size() >= 3) {
            holder.ll1.setVisibility(View.VISIBLE);
            holder.ll2.setVisibility(View.VISIBLE);
            holder.ll3.setVisibility(View.VISIBLE);
            ImageUtil.display(rList.get(0).getFansFace(), holder.iv1, 300);
            ImageUtil.display(rList.get(1).getFansFace(), holder.iv2, 300);
            ImageUtil.display(rList.get(2).getFansFace(), holder.iv3, 300);
            holder.tvJuli1.setText(CommonUtils.getKm(rList.get(0).getD()));
            holder.tvJuli2.setText(CommonUtils.getKm(rList.get(1).getD()));
            holder.tvJuli3.setText(CommonUtils.getKm(rList.get(2).getD()));
            holder.tvName1.setText(rList.get(0).getNickName());
            holder.tvName2.setText(rList.get(1).getNickName());
            holder.tvName3.setText(rList.get(2).getNickName());
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvDate;
        TextView tvTitle;
        ImageView ivTop;

        TextView tvName1;
        TextView tvName2;
        TextView tvName3;

        TextView tvJuli1;
        TextView tvJuli2;
        TextView tvJuli3;

        ImageView iv1;
        ImageView iv2;
        ImageView iv3;

        LinearLayout ll1;
        LinearLayout ll2;
        LinearLayout ll3;
    }

}
