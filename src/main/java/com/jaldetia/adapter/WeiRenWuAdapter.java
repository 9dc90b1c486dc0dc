/*
 * Binds TaskBean tasks to timeline rows that show date, participant count, title and a state
 * button. A task with state 0 is open: the row gets a "新" badge and a styled "马上去" button. Tapping
 * that button logs an analytics event, calls DaBang.doDaBang with the task id and opens the task's
 * vote URL in MyWebViewActivity. Any other state marks the task as ended and restores the button's
 * look, using the text colors and padding saved from the freshly inflated layout.
 */
package com.jaldetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jaldetia.activity.MyWebViewActivity;
import com.jaldetia.domain.TaskBean;
import com.jaldetia.thread.DaBang;
import com.jaldetia.xhzyb.R;

import java.util.List;

public class WeiRenWuAdapter extends BaseAdapter {

    private List<TaskBean> wwList;
    private Context context;
    private LayoutInflater inflater = null;

    public WeiRenWuAdapter(Context context, List<TaskBean> wwList) {
        this.wwList = wwList;
        this.context = context;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return wwList.size();
    }

    @Override
    public Object getItem(int po) {
        return wwList.get(po);
    }

    @Override
    public long getItemId(int item) {
        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.renwu_item, null);
            holder.tvState = (TextView) convertView.findViewById(R.id.tv_renwu_state);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvPartakeNum = (TextView) convertView.findViewById(R.id.tv_commentNum);
            holder.tvNew = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            // Captured before any bind changes them, so the ended branch can undo the open
            // branch's white text on a recycled row.
            holder.stateColors = holder.tvState.getTextColors();
            // Stored in left, top, right, bottom order, matching the setPadding call that restores
            // them.
            holder.statePadding = new int[]{holder.tvState.getPaddingLeft(), holder.tvState.getPaddingTop(),
                    holder.tvState.getPaddingRight(), holder.tvState.getPaddingBottom()};
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.tvDate.setBackgroundResource(R.drawable.timeline_top1_tv_bg);
        } else {
            holder.tvDate.setBackgroundResource(R.drawable.timeline_other_tv_bg);
        }
        final TaskBean ww = wwList.get(position);
        // Background, padding, text color and listener changed for an open task are all set again
        // in the else branch, so moving a recycled row from an open task to an ended one leaves no
        // open-task styling.
        if (ww.getState() == 0) {
            holder.tvNew.setVisibility(View.VISIBLE);
            holder.tvNew.setText("新");
            holder.tvState.setBackgroundResource(R.drawable.btn_map_bg1);
            // setPadding takes raw pixels, so these values are not scaled by screen density.
            holder.tvState.setPadding(15, 3, 15, 3);
            holder.tvState.setText("马上去");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvState.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // On every tap the analytics event and the DaBang call run before the web
                    // screen is started.
                    MobclickAgent.onEvent(context,"做任务");
                    DaBang.doDaBang(context, ww.getTId());
                    Intent intent = new Intent(context, MyWebViewActivity.class);
                    // The web screen receives the task's vote URL and uses the task content as its
                    // title.
                    intent.putExtra("url", ww.getVoteUrl());
                    intent.putExtra("title", ww.getContent());
                    context.startActivity(intent);
                }
            });
        } else {
            // Ended rows get the translate color as background, not the background from the
            // inflated layout.
            holder.tvState.setBackgroundResource(R.color.translate);
            holder.tvState.setTextColor(holder.stateColors);
            holder.tvState.setPadding(holder.statePadding[0], holder.statePadding[1],
                    holder.statePadding[2], holder.statePadding[3]);
            holder.tvNew.setVisibility(View.GONE);
            holder.tvState.setText("（已结束）");
            // a recycled row may still carry the listener of an open task
            holder.tvState.setOnClickListener(null);
        }

        holder.tvDate.setText(ww.getDate());
        // Concatenating with a string turns the numeric participant count into text for setText.
        holder.tvPartakeNum.setText(ww.getPartakeNum() + "");
        holder.tvTitle.setText(ww.getContent());

        return convertView;
    }

    class ViewHolder {
        TextView tvState;
        TextView tvNew;
        TextView tvDate;
        TextView tvTitle;
        TextView tvPartakeNum;
        ImageView iv;
        ColorStateList stateColors;
        int[] statePadding;
    }

}
