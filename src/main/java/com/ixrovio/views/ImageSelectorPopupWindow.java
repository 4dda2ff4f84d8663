/*
 * Bottom popup sheet offering camera, gallery and cancel choices for picking an image. The
 * constructor inflates dialog_image_selector, sizes the window to full width and content height,
 * makes it focusable and wires the three buttons to onClick. onClick forwards the choice to the
 * OnImageSelectorListener and then closes the sheet. A release above the pop_layout area also
 * closes it, and every close calls ActivitySkip.restoreWindowBackground on the activity.
 */
package com.ixrovio.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovio.ixrovio.R;
import com.ixrovio.utils.ActivitySkip;

public class ImageSelectorPopupWindow extends PopupWindow implements View.OnClickListener {

    public static final int PICTURE = 0;
    public static final int EDITOR = 1;
    private View mMenuView;
    private Context context;
    private OnImageSelectorListener listener;
    private EditText etComment;//评论编辑框
    private TextView tvSend;//发送评论按钮

    /**
     * The listener is stored before any click can arrive and is called without a null check, so
     * callers pass a non-null one.
     */
    public ImageSelectorPopupWindow(Activity context, OnImageSelectorListener listener) {

        super(context);
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_image_selector, null);

        this.setContentView(mMenuView);//为Popupwindow设置布局

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        //评论框选择样式
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //照相或者相册
        mMenuView.findViewById(R.id.btn_camera).setOnClickListener(this);
        mMenuView.findViewById(R.id.btn_gallery).setOnClickListener(this);
        mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        ColorDrawable dw = new ColorDrawable(0xb0000000);// 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pop_anim);

        // mMenuView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the release point's y in the root view with pop_layout's top edge. With
                // the top at 1200, a release at y 400 closes the sheet and one at 1500 does not.
                int intHeight = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < intHeight) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including those that do
                // not close the sheet.
                return true;
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                ActivitySkip.restoreWindowBackground(context);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_camera://拍照
                listener.onCameraButtonClicked();
                break;
            case R.id.btn_gallery://图库
                listener.onGalleryButtonClicked();
                break;
            case R.id.btn_cancel://取消
                listener.onCancelButtonClicked();
                break;
        }
        // Every button closes the sheet after its callback.
        dismiss();
    }

    /**
     * Callback for the sheet's three buttons. The sheet calls one method per click and dismisses
     * itself right after, so implementations need not close it.
     */
    public interface OnImageSelectorListener {
        public void onCameraButtonClicked();

        public void onGalleryButtonClicked();

        public void onCancelButtonClicked();
    }

}
