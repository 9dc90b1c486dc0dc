/*
 * Lets the user pick one harvest entry of the current user from the local database and returns it
 * to the caller. Each onResume reads the list on a background thread and posts it as message 1270,
 * whose handler replaces the list and hides the spinner shown in onCreate. Because of this, coming
 * back from the management screen reloads any edits made there. Tapping a row finishes with
 * RESULT_OK and the chosen entry in the "shouhuo" extra.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullListView;
import com.jaldetia.Gloable;
import com.jaldetia.adapter.PickShouHuoAdapter;
import com.jaldetia.db.DBHelper;
import com.jaldetia.domain.HarvestBean;
import com.jaldetia.xhzyb.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShouHuoListActivity extends BaseActivity {

    private AbPullListView lv;
    private List<HarvestBean> hvList;
    private PickShouHuoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shouhuo_list_activity);
        init();
        showProgress();
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.btn_manager:
                Intent intent = new Intent(this, ManagerShouHuoListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1270:
                    dissmissProgress();
                    // Cleared before adding, since every onResume posts the full list again.
                    hvList.clear();
                    hvList.addAll((List<HarvestBean>) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    private void init() {
        ((TextView) findViewById(R.id.titleName)).setText(getString(R.string.pick_shouhuo));

        lv = (AbPullListView) findViewById(R.id.lv_shouhuo);
        // Paging and pull refresh are off because the whole list is read at once.
        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(false);
        hvList = new ArrayList<HarvestBean>();
        adapter = new PickShouHuoAdapter(this, hvList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one higher than hvList indices, so position 0 is ignored and
                // each other row maps to position - 1.
                if (position - 1 >= 0) {
                    Intent intent = new Intent();
                    intent.putExtra("shouhuo", (Serializable) hvList.get(position - 1));
                    setResult(RESULT_OK, intent);
                    ShouHuoListActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database read runs off the main thread; its result reaches the views only
                // through the handler.
                handler.obtainMessage(1270, DBHelper.getInstance(ShouHuoListActivity.this).getHarvestList(Gloable.getUser(ShouHuoListActivity.this).getFansNo())).sendToTarget();
            }
        }).start();
    }
}
