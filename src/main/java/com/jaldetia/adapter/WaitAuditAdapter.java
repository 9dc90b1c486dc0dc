/*
 * Binds a list of WaitAuditBean groups to rows that show an avatar, name, description, support
 * count and a supported or not-yet-supported icon. A tap on a row's ll1 area sends a support
 * request through SupportCircle.pSupportCircle. Each tap passes a fresh Handler that forwards its
 * message to the shared handler field. That shared handler dismisses any progress dialog and
 * applies the result. On success it edits the bean in mWAlist in place and calls
 * notifyDataSetChanged, so the list redraws from the updated data.
 */
package com.jaldetia.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldetia.domain.WaitAuditBean;
import com.jaldetia.thread.SupportCircle;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.view.CustomProgressDialog;
import com.jaldetia.view.RoundImageView;
import com.jaldetia.xhzyb.R;

import java.util.List;

/**
 * 待审核supportAudit
 */

public class WaitAuditAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; the success branch of the shared handler mutates these beans
     * directly.
     */
    private List<WaitAuditBean> mWAlist;
    private LayoutInflater inflater = null;

    public WaitAuditAdapter(Context context, List<WaitAuditBean> lresult) {
        this.context = context;
        mWAlist = lresult;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return mWAlist.size();
    }

    @Override
    public Object getItem(int po) {
        return mWAlist.get(po);
    }

    @Override
    public long getItemId(int item) {
        // The row position itself serves as the item id.
        return item;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WaitAuditBean cirlcleTeamBean = mWAlist.get(position);
        ViewHolder holder;
        // A view is reused only when its holder was built for this same position; for any other
        // position a fresh layout is inflated, so a holder's flag always matches the row it shows.
        if ((convertView == null) || (((ViewHolder) convertView.getTag()).flag != position)) {
            holder = new ViewHolder();
            holder.flag = position;
            convertView = inflater.inflate(R.layout.waitaudit_circle_layout, null);
            holder.tvCircleName = (TextView) convertView.findViewById(R.id.circle_team_name);
            holder.tvCircleDes = (TextView) convertView.findViewById(R.id.circle_team_des);
            holder.tvSupportCount = (TextView) convertView.findViewById(R.id.group_supportcount);
            holder.ivCircleTeamHeader = (RoundImageView) convertView.findViewById(R.id.iv_circle_avater);
            holder.ivCircleAudioState = (ImageView) convertView.findViewById(R.id.iv_circle_audit_state);
            holder.ll1=(LinearLayout)convertView.findViewById(R.id.ll1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageUtil.display(cirlcleTeamBean.getGroupAvater(),holder.ivCircleTeamHeader,300);
        holder.tvCircleName.setText(cirlcleTeamBean.getGroupName());
        holder.tvCircleDes.setText(cirlcleTeamBean.getGroupDes());
        // Concatenating with a string turns the numeric count into text, so setText receives a
        // CharSequence rather than an int.
        holder.tvSupportCount.setText("" + (cirlcleTeamBean.getGroupSupportCount()));
        // Any value other than "1" falls through to the not-yet-supported icon.
        if (cirlcleTeamBean.getLoveType().equals("1")) {//1代表已经支持过
            holder.ivCircleAudioState.setImageResource(R.drawable.circle_created);
        } else {
            holder.ivCircleAudioState.setImageResource(R.drawable.circle_create);
        }
        holder.ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remember the tapped row so the handler can update it when the result arrives.
                // Each tap has its own handler, which sets the row just before its result is handled.
                SupportCircle.pSupportCircle(context, new Handler() {
                    public void handleMessage(Message msg) {
                        mSupportCount = position;
                        handler.handleMessage(msg);
                    }
                }, cirlcleTeamBean.getGroupID());
            }
        });
        return convertView;
    }

    /**
     * Position of the row whose support result is being handled; the per-tap handler writes it
     * immediately before delegating, and case 1 reads it.
     */
    private int mSupportCount;
    /**
     * Shared result handler: what 1 means success, and what 2 carries an error text in obj that is
     * cast to String. Any other code only closes the progress dialog.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            dissmissProgress();
            switch (msg.what) {
                case 1:
                    WaitAuditBean ht = mWAlist.get(mSupportCount);
                    ht.setLoveType("1");
                    // Example: a count of 7 becomes 8 and loveType becomes "1", so after the
                    // redraw the row shows 8 with the supported icon.
                    ht.setGroupSupportCount(ht.getGroupSupportCount() + 1);
                    notifyDataSetChanged();
                    break;
                case 2:
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    class ViewHolder {
        RoundImageView ivCircleTeamHeader;
        TextView tvCircleName;
        TextView tvCircleDes;
        TextView tvSupportCount;
        ImageView mLoveCircle;
        /**
         * Position this holder was inflated for, compared in getView to decide whether the view
         * may be reused.
         */
        int flag;
        ImageView ivCircleAudioState;
        LinearLayout ll1;
    }


    /**
     * 弹出loading提示框
     */
    private ProgressDialog pd;
    /**
     * Lazily creates a single CustomProgressDialog that ignores outside touches, and shows that
     * same instance on later calls.
     */
    protected void showProgress() {
        if (pd == null) {
            pd = new CustomProgressDialog(context);
            pd.setCanceledOnTouchOutside(false);
        }
        pd.show();
    }

    /**
     * 隐藏loading提示框
     */
    protected void dissmissProgress() {
        // Does nothing when no dialog has been created yet, which is the case whenever a result
        // arrives before showProgress was ever called.
        if (pd != null) {
            pd.dismiss();
        }
    }
}
