/*
 * Shows a full-screen pager of images from a list of URLs, opened at a chosen position, with one
 * indicator view per image and saving on long press. startImagePagerActivity puts the URLs, start
 * index and an ImageSize into the intent. onCreate reads them back through getIntentData before
 * building the ImageBrowseAdapter, then keeps guideViewList in step with the selected page. To
 * save, Glide loads the image as a bitmap after the user confirms; it is written as JPEG and the
 * media scanner is asked to index the file.
 */
package com.lorrevel.one.product;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ImageBrowseAdapter;
import com.lorrevel.one.circle.YWActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 */

public class ImageBrowseActivity extends YWActivity {
    /**
     * Extra keys shared by startImagePagerActivity and getIntentData.
     */
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_IMAGESIZE = "imagesize";

    private ArrayList<String> imgUrls;
    private int startPos;
    /**
     * Size handed to the adapter; it is null when the intent carries none.
     */
    public ImageSize imageSize;
    /**
     * Indicator views, one per URL, indexed the same way as the pager pages.
     */
    private List<View> guideViewList = new ArrayList<>();
    private LinearLayout guideGroup;
    private ImageView imgBack;

    private ImageBrowseAdapter mAdapter;

    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position,ImageSize imageSize) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        // The URLs are copied into a new ArrayList, because putStringArrayListExtra accepts only
        // that type.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        // ImageSize travels as a Serializable extra.
        intent.putExtra(INTENT_IMAGESIZE,imageSize);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        //沉浸式状态栏
        int targetSdkVersion = android.os.Build.VERSION.SDK_INT;
        if (targetSdkVersion >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.pager_imagebrowseAt);
        guideGroup = (LinearLayout) findViewById(R.id.guideGroup_imagebrowseAt);
        imgBack= (ImageView) findViewById(R.id.back_img_imgBrowseAt);
        // Must run before the adapter is built, since the adapter reads imgUrls and imageSize.
        getIntentData();
        mAdapter = new ImageBrowseAdapter(this);
        mAdapter.setDatas(imgUrls);
        mAdapter.setImageSize(imageSize);
        pager.setAdapter(mAdapter);

        //添加长按监听事件，实现保存图片
        mAdapter.setOnMyLongClickListener(new ImageBrowseAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick( final int position) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ImageBrowseActivity.this);
                builder.setMessage("是否保存");
                builder.setNegativeButton("取消", null);
                // Saving happens only after the user confirms. The position is that of the
                // long-pressed page, so it indexes imgUrls directly.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Glide.with(ImageBrowseActivity.this)
                                .load(imgUrls.get(position))
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                        saveImageToGallery(ImageBrowseActivity.this, bitmap);
                                    }
                                });
                    }
                });
                builder.show();
            }
        });


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the indicator at the new position as selected and clears all the
                // others.
                for (int i = 0; i< guideViewList.size(); i++) {
                    guideViewList.get(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener is already attached, but guideViewList is still empty at this point, so
        // addGuideView sets the first selection itself. Example: startPos 2 with four URLs selects
        // the third indicator.
        pager.setCurrentItem(startPos);
        addGuideView(guideGroup, startPos, imgUrls);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getIntentData() {
        startPos = getIntent().getIntExtra(INTENT_POSITION, 0);
        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        imageSize = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);
    }

    /**
     * Adds one indicator per URL with a 10 px left margin and selects the one at position. A null
     * or empty list adds none.
     */
    private void addGuideView(LinearLayout layout, int position, ArrayList<String> list) {
        if (null != list && list.size() > 0) {
            guideViewList.clear();
            for (int i = 0; i < list.size(); i++) {
                View guideView = new View(ImageBrowseActivity.this);
                guideView.setBackgroundResource(R.drawable.selector_guide_bg);
                guideView.setSelected(position == i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.gudieview_width), getResources().getDimensionPixelSize(R.dimen.gudieview_heigh));
                params.setMargins(10, 0, 0, 0);
                layout.addView(guideView, params);
                guideViewList.add(guideView);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Drops the references to the indicator views before the activity is torn down.
        guideViewList.clear();
        super.onDestroy();
    }


    /**
     * 保存图片到本地并通知媒体库扫描
     */
    private void saveImageToGallery(Context context, Bitmap bitmap) {
        String savePath;
        File filePic;

        // Images go to a folder named fypic at the external storage root. mkdir creates only that
        // last level.
        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "fypic";

        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdir();
        }
        // Each file is named by the current time in milliseconds.
        String fileName = System.currentTimeMillis() + ".jpg";
        filePic = new File(file, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(filePic);
            boolean success;
            try {
                // JPEG at quality 60. compress returns false if encoding fails, and that result
                // decides which toast is shown.
                success = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                // The stream is closed even when compress or flush throws.
                fos.close();
            }
            Uri uri = Uri.fromFile(filePic);
            // The scan request is sent whenever the stream closed without an IOException, even if
            // compress returned false.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (success) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Width and height passed from the caller through to ImageBrowseAdapter. The class is
     * Serializable so it fits in an intent extra.
     */
    public static class ImageSize implements Serializable {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
