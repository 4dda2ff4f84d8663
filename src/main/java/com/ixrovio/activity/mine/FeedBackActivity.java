package com.ixrovio.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrovio.adapter.ImagePickerAdapter;
import com.ixrovio.base.BaseCameraActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.pesenter.FeedBackPersenter;
import com.ixrovio.utils.Function;
import com.jph.takephoto.model.TResult;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseCameraActivity implements View.OnClickListener, Animation.AnimationListener {

    private ImageView back;
    private Button commit;
    private EditText commitEt;
    private LinearLayout bottomLayout;
    private RelativeLayout imageLayout;
    private TextView byCamera;
    private TextView byImage;
    private TextView cancel;
    private TextView tv_pic_detail;
    private Animation animtionIn;
    private Animation animationOut;
    private RecyclerView recyclerView;

    private final int ALBUM_PERMISSIOIN = 6;//相册权限
    private final int CAMERA_CODE = 2;
    /**
     * Holds one entry per grid cell, including the add button, so the number of photos is size() -
     * 1.
     */
    public ArrayList<String> pathList = new ArrayList<>();//文件路径
    ImagePickerAdapter adImagePicker;
    private final int CAMERA_PERMISSION = 5;
    /**
     * Request code passed to GalleryActivity and checked again in onActivityResult.
     */
    private final int ALBUM_RESULT_CODE = 3;
    /**
     * The file of the latest camera shot; each shot gets a new file name.
     */
    private String camera_img = Function.getSDPath() + "/" + System.currentTimeMillis() + "_feedback_ixrovio.jpg";
    private RelativeLayout feedBackLayout;
    private TextView hintSuccLabel;
    /**
     * Created at the end of initViews. The adapter listeners and onClick use it only in response
     * to user actions.
     */
    private FeedBackPersenter persenter;
    private Button btnClose;

    @Override
    public int initLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews() {
        // 添加按钮图片
        String url = "drawable://2131427329";
        // Added first so that it ends up after every photo inserted in front of it.
        pathList.add(url);
        back = (ImageView) findViewById(R.id.back);
        commit = (Button) findViewById(R.id.btn_commit);
        commitEt = (EditText) findViewById(R.id.et_user_feedback);
        imageLayout = (RelativeLayout) findViewById(R.id.changeImgTypeLayout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        byCamera = (TextView) findViewById(R.id.camera);
        byImage = (TextView) findViewById(com.jph.takephoto.R.id.image);
        cancel = (TextView) findViewById(R.id.cancel);
        tv_pic_detail = (TextView) findViewById(R.id.tv_pic_detail);
        // With only the add button the size is 1, which gives 0 chosen and 4 remaining. The same
        // formula is repeated wherever pathList changes.
        tv_pic_detail.setText("已选" + (pathList.size() - 1) + "张，还可以添加" + (5 - pathList.size()) + "张");
        feedBackLayout = (RelativeLayout) findViewById(R.id.feedback_succ_layout);
        hintSuccLabel = (TextView) findViewById(R.id.succ_label);
        hintSuccLabel.setText(Html.fromHtml("感谢您的反馈，我们会在24小时内回复<br>您，请留意<font color='#3fa2ff'>客服</font>给您的私信哦~"));
        btnClose = (Button) findViewById(R.id.btn_close);
        //进入动画 底部进入
        animtionIn = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_in);
        // 出场动画 底部消失
        animationOut = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_out);
        // Only the exit animation has a listener, so the overlay is hidden when that animation
        // finishes, not when it starts.
        animationOut.setAnimationListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.ll_image);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Five columns fit the maximum of four photos plus the add button in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        adImagePicker = new ImagePickerAdapter();
        recyclerView.setAdapter(adImagePicker);
        adImagePicker.setNewData(pathList);
        commitEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled while the field holds any text.
                commit.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        adImagePicker.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last position is the add button; taps on photo cells do nothing.
                if (position == pathList.size() - 1) {//如果是添加按钮
                    // A size of 5 means four photos plus the add button, which is the limit.
                    if (pathList.size() >= 5) {
                        Toast.makeText(FeedBackActivity.this, "最多可添加4张照片", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //显示图片选择布局
                    if (imageLayout.getVisibility() == View.VISIBLE) {
                        bottomLayout.startAnimation(animationOut);
                    } else {
                        imageLayout.setVisibility(View.VISIBLE);
                        bottomLayout.startAnimation(animtionIn);
                    }

                }
            }
        });

        adImagePicker.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete_select) {
                    String removedPath = pathList.remove(position);
                    adImagePicker.setNewData(pathList);
                    persenter.removePath(removedPath.replace("file://", ""));
                    tv_pic_detail.setText("已选" + (pathList.size() - 1) + "张，还可以添加" + (5 - pathList.size()) + "张");
                }

            }
        });

        persenter = new FeedBackPersenter(this, feedBackLayout);

    }

    @Override
    public void viewsEvent() {
        back.setOnClickListener(this);
        cancel.setOnClickListener(this);
        byImage.setOnClickListener(this);
        byCamera.setOnClickListener(this);
        commit.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_commit:
                // The whole pathList is passed as it is, including the add-button entry.
                persenter.submit(commitEt.getText().toString(), pathList);
                break;
            case R.id.cancel://关闭选择图片
                bottomLayout.startAnimation(animationOut);
                break;
            case com.jph.takephoto.R.id.image://相册

                // The pick limit follows the free slots. With two photos chosen the size is 3, so
                // at most 2 more can be picked.
                GalleryActivity.openActivity(this, ALBUM_RESULT_CODE, new GalleryConfig.Build().limitPickPhoto(5 - pathList.size()).singlePhoto(false).hintOfPick("this is pick hint").filterMimeTypes(new String[]{"image/jpeg"}).build());

                // The chooser starts closing as soon as the gallery is launched.
                bottomLayout.startAnimation(animationOut);

                break;
            case R.id.camera://照相

                // Each shot gets a new timestamped name, so the capture target is never the
                // previous shot's file.
                camera_img = Function.getSDPath() + "/" + System.currentTimeMillis() + "_feedback_ixrovio.jpg";
                File file = new File(camera_img);
                Uri imageUri = Uri.fromFile(file);
                getTakePhoto().onPickFromCapture(imageUri); // 把文件地址转换Uri格式

                bottomLayout.startAnimation(animationOut);
                break;
            case R.id.changeImgTypeLayout:
                // A tap on the overlay outside the sheet closes the sheet, but only while the
                // sheet is shown.
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.startAnimation(animationOut);
                }
                break;
            case R.id.btn_close:
                finish();
                break;
        }

    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs at the end of animationOut, whichever control started it.
        imageLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, whatever the request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == ALBUM_RESULT_CODE) {


            ArrayList<String> photos = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
            ArrayList<String> temppath = new ArrayList<String>();
            for (int i = 0; i < photos.size(); i++) {
                temppath.add("file://" + photos.get(i));
                //上传到服务器
                persenter.uploadImg(photos.get(i));

            }
            // Inserting at index 0 keeps the add button last. Nothing is refreshed when no photos
            // came back.
            if (photos.size() > 0) {
                pathList.addAll(0, temppath);
                adImagePicker.setNewData(pathList);
                tv_pic_detail.setText("已选" + (pathList.size() - 1) + "张，还可以添加" + (5 - pathList.size()) + "张");
            }
        }


    }


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String path = result.getImage().getOriginalPath();
        // When Function.readPictureDegree gives a nonzero value, the path is replaced by the one
        // Function.toturn returns for the decoded bitmap. That replacement path is the one shown
        // and uploaded.
        int degree = Function.readPictureDegree(path);
        if (degree != 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            path = Function.toturn(bitmap);

        }

        String tempPath = "file://" + path;
        // Prepended like album picks so the add button stays last.
        pathList.add(0, tempPath);
        adImagePicker.setNewData(pathList);
        //上传图片
        persenter.uploadImg(path);
        tv_pic_detail.setText("已选" + (pathList.size() - 1) + "张，还可以添加" + (5 - pathList.size()) + "张");
    }
}
