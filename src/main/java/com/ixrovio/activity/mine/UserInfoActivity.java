/*
 * Shows the signed-in user's avatar, nickname and mobile number from User, and offers a support
 * call. Permission requests come back in onRequestPermissionsResult and started activities come
 * back in onActivityResult. Distinct request codes tell them apart. To change the avatar, a tap
 * checks for CAMERA permission, then opens the album picker. The picked image goes to cropPic,
 * which asks the system crop activity for a 320x320 bitmap. The crop result is saved to crop.png,
 * displayed, and passed to UserInfoPersenter for upload. Each action reports a click under page id
 * 1034.
 */
package com.ixrovio.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovio.base.BaseActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.ReportEntity;
import com.ixrovio.entity.UsePageEntity;
import com.ixrovio.pesenter.UserInfoPersenter;
import com.ixrovio.report.Report;
import com.ixrovio.utils.ActivitySkip;
import com.ixrovio.utils.FileUtilcll;
import com.ixrovio.utils.Function;
import com.ixrovio.utils.Loader;
import com.ixrovio.utils.User;
import com.ixrovio.views.ItemView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImg;
    private ItemView nickNameItem, mobileNoItem;
    private ImageView userImg;
    //拨打电话
    private TextView callPhone;
    /**
     * Request codes. Permission codes and activity-result codes are matched in separate callbacks,
     * and each set must stay distinct within its own switch.
     */
    private final int PHONE_PERMISION = 1;
    private final int CAMERA_CODE = 2;
    private final int ALBUM_RESULT_CODE = 3;
    private final int CROP_RESULT_CODE = 4;
    private final int CAMERA_PERMISSION = 5;
    private final int ALBUM_PERMISSIOIN = 6;
    private final int REFRESH_NICKNAME = 10;
    private UserInfoPersenter persenter;
    private View parentView;
    private RelativeLayout userIconLayout;
    @Override
    public void initViews() {
        backImg = (ImageView) findViewById(R.id.back);
        nickNameItem = (ItemView) findViewById(R.id.nickName);
        mobileNoItem = (ItemView) findViewById(R.id.mobileNo);
        userImg = (ImageView) findViewById(R.id.userImg);
        callPhone = (TextView) findViewById(R.id.call_phone);
        // Shows the same number string that Function.callPhone later dials.
        callPhone.setText("400-000-0000,2");
        parentView = findViewById(R.id.parentView);
        userIconLayout = (RelativeLayout) findViewById(R.id.userIconLayout);
        ReportEntity entity = new ReportEntity();
        entity.setPage_id("1034");
        entity.setDetail_id("0");
        Report.reportPv(this, entity);
    }

    @Override
    public void viewsEvent() {
        // Presenter used only for the avatar upload after a crop.
        persenter = new UserInfoPersenter(this);
        backImg.setOnClickListener(this);
        callPhone.setOnClickListener(this);
        userIconLayout.setOnClickListener(this);
        ImageLoader.getInstance().displayImage(User.getHead_url(), userImg, Loader.MyDisplayImageOptions(360));
        nickNameItem.setTitle(getResources().getString(R.string.nick_name));
        nickNameItem.setInfo(User.getNickName());
        nickNameItem.setOnClickListener(this);
        mobileNoItem.setTitle(getResources().getString(R.string.mobile_no));
        mobileNoItem.setInfo(User.getMobileNum());
    }

    @Override
    public int initLayout() {
        return R.layout.activity_userinfo;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.call_phone:
                // With the permission already held, it dials at once and reports click 143.
                // Otherwise it asks for the permission, and the dial and that report happen in
                // onRequestPermissionsResult.
                if (Function.hasPermission(UserInfoActivity.this, Manifest.permission.CALL_PHONE)) {
                    Function.callPhone(UserInfoActivity.this, "400-000-0000,2");
                    ReportEntity entity = new ReportEntity();
                    entity.setClick_id("143");
                    entity.setPage_id("1034");
                    Report.reportClick(this, entity);
                } else {
                    ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.CALL_PHONE}, PHONE_PERMISION);

                }

                // Reported on every tap, whether or not the permission was already held.
                ReportEntity entity = new ReportEntity();
                entity.setClick_id("208");
                entity.setPage_id("1034");
                Report.reportClick(this, entity);
                break;
            case R.id.userIconLayout:
                // Album picking is gated on CAMERA permission. The request also asks for both
                // storage permissions, but only the first result, CAMERA, is checked when it
                // returns.
                if (Function.hasPermission(this, Manifest.permission.CAMERA)){
                    openSysAlbum();
                }else {
                    ActivityCompat.requestPermissions(UserInfoActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, ALBUM_PERMISSIOIN);
                }
                entity = new ReportEntity();
                entity.setClick_id("206");
                entity.setPage_id("1034");
                Report.reportClick(this, entity);
                break;
            case R.id.nickName:
                // When EditNickNameActivity returns, the REFRESH_NICKNAME branch re-reads the
                // nickname. It does not check resultCode, so the row refreshes on any return.
                ActivitySkip.skipActivityForResult(this, EditNickNameActivity.class, REFRESH_NICKNAME);

                entity = new ReportEntity();
                entity.setClick_id("207");
                entity.setPage_id("1034");
                Report.reportClick(this, entity);
        }
    }

    /**
     * The name is fixed when the activity instance is created, so openCamera and the CAMERA_CODE
     * result rebuild the same file path.
     */
    private String camera_img = System.currentTimeMillis() + "_ixrovio.jpg";

    /**
     * The camera writes the full picture to that external storage file instead of returning it in
     * the result intent.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory(), camera_img);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, CAMERA_CODE);
    }


    private void openSysAlbum() {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    //回调查看获取权限的状态
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked for each request code.
        if (requestCode == PHONE_PERMISION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Function.callPhone(UserInfoActivity.this, "400-000-0000,2");
                ReportEntity entity = new ReportEntity();
                entity.setClick_id("143");
                entity.setPage_id("1034");
                Report.reportClick(this, entity);
            }
        } else if (requestCode==CAMERA_PERMISSION){
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        }else if (requestCode == ALBUM_PERMISSIOIN){
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openSysAlbum();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_CODE:
                if (resultCode == RESULT_OK) {
                    // The capture is read from the file named by camera_img, because EXTRA_OUTPUT
                    // sent it there.
                    cropPic(Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), camera_img)));
                }
                break;
            case ALBUM_RESULT_CODE:
                if (resultCode == RESULT_OK) {
                    // If the picker returns no URI, cropPic receives null and returns.
                    cropPic(data.getData());
                }
                break;
            case CROP_RESULT_CODE:
                // resultCode is not checked here, so a cancelled crop is skipped only through the
                // null data or extras tests.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The cropped bitmap arrives inline under "data" because cropPic set
                        // return-data to true.
                        Bitmap photo = extras.getParcelable("data");
                        String path = FileUtilcll.saveFile(this, "crop.png", photo);
                        ImageLoader.getInstance().displayImage("file://" + path, userImg, Loader.MyDisplayImageOptions(360));
                        persenter.upLoadUserIcon(path);

                    }
                }
                break;
            case REFRESH_NICKNAME:
                nickNameItem.setInfo(User.getNickName());
                break;
        }

    }

    private void cropPic(Uri uri) {
        // A null URI ends the flow without starting the crop.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX,aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Asks for a 1:1 crop scaled to 320x320 pixels, small enough to come back inside the
        // result intent.
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_RESULT_CODE);

    }


    @Override
    protected void onResume() {
        super.onResume();
        Report.startPage(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UsePageEntity entity = new UsePageEntity();
        entity.setPage_id("1034");
        entity.setDetail_id("0");
        // Unlike the other reports on this screen, this end-of-page entity also sets its attribute
        // type to "2".
        entity.getAttr().setType("2");
        Report.endPage(this, entity);
    }
}
