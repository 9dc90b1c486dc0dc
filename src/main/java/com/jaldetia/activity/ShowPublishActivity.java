/*
 * Composes a text post with up to max images and publishes it through a PublishShow thread.
 * imgList holds the compressed copies shown in the grid, plus the placeholder nextImg at the end
 * while there is room. The static Bimp.drr holds the original paths, and imgList is rebuilt from
 * it when the picker or gallery returns. Camera, picker and gallery results all arrive in
 * onActivityResult, which compresses each original with save(). canClick and the handler together
 * block a second publish until the reply arrives (1360 success, 1361 error).
 */
package com.jaldetia.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbStrUtil;
import com.umeng.analytics.MobclickAgent;
import com.jaldetia.adapter.PublishImageAdapter;
import com.jaldetia.album.Bimp;
import com.jaldetia.album.PicPickActivity;
import com.jaldetia.domain.ImageBean;
import com.jaldetia.thread.PublishShow;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.PictureUtil;
import com.jaldetia.xhzyb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布Show
 */
public class ShowPublishActivity extends BaseActivity {

    private PublishImageAdapter adapter;
    /**
     * Grid cell standing for the add button; its value is a drawable resource id, and tapping it
     * opens the source popup instead of the gallery.
     */
    private ImageBean nextImg;
    private List<ImageBean> imgList;

    public static final int max = 6;// 最多上传图片数量

    private GridView gv;
    private EditText et;

    private String content;

    private String PHOTO_DIR = null;// 路径

    private File mCurrentPhotoFile;// 照相机拍照得到的图片

    /**
     * Cleared when publishing starts and set again by the handler on any reply, so taps in between
     * only show a wait toast.
     */
    private boolean canClick = true;

    private String mFileName;

    /**
     * Request codes that onActivityResult uses to tell camera and picker results apart; 20 is the
     * gallery edit.
     */
    private static final int CAMERA_WITH_DATA = 3023;
    public static final int PHOTO_PICKED_WITH_DATA = 3021;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_activity);
        init();
        // PHOTO_DIR is set only when a card exists and stays null otherwise.
        if (!CommonUtils.isSDCardExits())
            showToast("存储卡不存在");
        else
            PHOTO_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.btn_publish:// 发布
                if (canClick) {
                    content = et.getText().toString();
                    // Text made only of whitespace counts as empty, so images alone cannot be
                    // published.
                    if (TextUtils.isEmpty(content) || "".equals(content.trim()))
                        showToast(R.string.cannotbenull);
                    else {
                        MobclickAgent.onEvent(this, "明星发布SHOW");
                        canClick = false;
                        showProgress();
                        new PublishShow(handler, content, imgList).start();
                    }
                } else {
                    showToast("请稍后");
                }
                break;
            default:
                break;
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dissmissProgress();
            canClick = true;
            switch (msg.what) {
                case 1360:
                    showToast("成功！");
                    // Result code 101 tells the caller that a post was made.
                    setResult(101);
                    finish();
                    break;
                case 1361:
                    showToast((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    private void init() {
        ((TextView) findViewById(R.id.titleName)).setText(getString(R.string.publish_show));

        gv = (GridView) findViewById(R.id.gv_publish);
        et = (EditText) findViewById(R.id.et_publish);
        nextImg = new ImageBean(String.valueOf(R.drawable.icon_addpic_unfocused));
        imgList = new ArrayList<ImageBean>();
        imgList.add(nextImg);
        adapter = new PublishImageAdapter(this, imgList, max);
        gv.setAdapter(adapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Comparing with the placeholder tells the add cell apart from a picture cell.
                if (imgList.get(position).equals(nextImg)) {
                    et.clearFocus();
                    // 隐藏键盘
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(et.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    new PopupWindows(ShowPublishActivity.this, gv);
                } else {
                    Intent intent = new Intent(ShowPublishActivity.this, PicGalleryActivity.class);
                    intent.putExtra("curPos", position);
                    // The placeholder is taken out so the gallery gets only real images; the
                    // rebuild for request 20 appends it again while there is room.
                    if (imgList.contains(nextImg))
                        imgList.remove(nextImg);
                    intent.putStringArrayListExtra("imgList", (ArrayList) imgList);
                    intent.putExtra("canDel", true);
                    startActivityForResult(intent, 20);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        // A cancelled camera, picker or gallery leaves the lists as they are.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case PHOTO_PICKED_WITH_DATA:
                imgList.clear();
                // Rebuilds the grid from the originals. An original that save() cannot compress is
                // also dropped from Bimp.drr, and i-- keeps the loop on the item that slid into
                // its slot. Example: drr [a, b, c] with b failing: at i=1 b is removed, i falls to
                // 0 and steps back to 1, which now holds c.
                for (int i = 0; i < Bimp.drr.size(); i++) {
                    mCurrentPhotoFile = new File(Bimp.drr.get(i));
                    String small = save();
                    if (small != null)
                        imgList.add(new ImageBean(small));
                    else
                        Bimp.drr.remove(i--);
                }
                // The placeholder goes back at the end only while fewer than max images remain, so
                // with 6 images there is no add cell.
                if (imgList.size() < max && !imgList.contains(nextImg))
                    imgList.add(imgList.size(), nextImg);
                adapter.notifyDataSetChanged();
                break;
            case CAMERA_WITH_DATA:// 拍照
                // Registers the full-size shot with the media gallery before a compressed copy is
                // made of it.
                PictureUtil.galleryAddPic(this, mCurrentPhotoFile.getAbsolutePath());
                String path = save();
                if (path != null) {
                    Bimp.drr.add(mCurrentPhotoFile.getAbsolutePath());
                    // Inserts before the adapter's last cell, the add placeholder. The original
                    // file's path goes into Bimp.drr so later rebuilds keep it.
                    imgList.add(adapter.getCount() - 1, new ImageBean(path));
                }
                adapter.notifyDataSetChanged();
                break;
            case 20:// 编辑图片回调
                imgList.clear();
                // Same rebuild as for the picker, taking whatever Bimp.drr holds once the gallery
                // returns.
                for (int i = 0; i < Bimp.drr.size(); i++) {
                    mCurrentPhotoFile = new File(Bimp.drr.get(i));
                    String small = save();
                    if (small != null)
                        imgList.add(new ImageBean(small));
                    else
                        Bimp.drr.remove(i--);
                }
                if (imgList.size() < max && !imgList.contains(nextImg))
                    imgList.add(imgList.size(), nextImg);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 拍照
     */
    private void doPickPhotoAction() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            doTakePhoto();
        else
            showToast("没有可用的存储卡");
    }

    protected void doTakePhoto() {
        try {
            // A millisecond timestamp gives each shot its own file name in PHOTO_DIR. EXTRA_OUTPUT
            // makes the camera write the full image there, and mCurrentPhotoFile keeps that file
            // for the result.
            mFileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (Exception e) {
            // Any failure to start a camera only shows a toast.
            showToast("未找到系统相机程序");
        }
    }

    public String getPath(Uri uri) {
        // Resolves a content URI to a file path through the MediaStore DATA column; a URI with no
        // authority gives null.
        String path = null;
        if (!AbStrUtil.isEmpty(uri.getAuthority())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(uri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        return path;
    }

    /**
     * 保存压缩后的图片，返回其路径
     */
    private String save() {
        // Works on whatever mCurrentPhotoFile holds, so callers set that field first. The copy is
        // scaled by PictureUtil and saved as JPEG at quality 40 in the album directory with a
        // "small_" prefix, so 123.jpg becomes small_123.jpg. Any exception, or a null field,
        // yields null, which callers treat as a failed image.
        String s = null;
        if (mCurrentPhotoFile != null) {
            File f = new File(PictureUtil.getAlbumDir(), "small_" + mCurrentPhotoFile.getName());
            try {
                Bitmap bm = PictureUtil.getSmallBitmap(mCurrentPhotoFile.getAbsolutePath());
                FileOutputStream fos = new FileOutputStream(f);
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, 40, fos);
                } finally {
                    fos.close();
                }
                s = f.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /**
     * Bottom sheet offering camera, album picker or cancel; the constructor shows it at once, so
     * callers keep no reference.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            // A background drawable lets outside touches dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    doPickPhotoAction();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The picker's result is read from Bimp.drr, not from the returned intent, in
                    // the PHOTO_PICKED_WITH_DATA branch.
                    Intent intent = new Intent(ShowPublishActivity.this, PicPickActivity.class);
                    startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bimp.drr is static, so it is cleared here; otherwise the next publish screen would start
        // with these paths.
        Bimp.drr.clear();
    }
}
