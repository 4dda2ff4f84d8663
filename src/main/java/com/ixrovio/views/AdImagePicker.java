/*
 * Shows the picked image URIs followed by one trailing "add" cell, and reports taps back through
 * OnImageViewListener. The adapter never adds or removes images itself. The listener gets the
 * position of a tapped image or delete button, or an add request, and must change the list and
 * notify the adapter. The trailing cell is the string "default" that the constructor appends, so
 * list.size() - 1 is the add cell's position.
 */
package com.ixrovio.views;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrovio.application.HnbApplication;
import com.ixrovio.ixrovio.R;
import com.ixrovio.interfaces.OnImageViewListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdImagePicker extends RecyclerView.Adapter<AdImagePicker.ViewHolder> {
    private Activity activity;
    private List<String> list;
    private OnImageViewListener imageViewListener;

    public AdImagePicker(Activity activity, List<String> list, OnImageViewListener imageViewListener) {
        this.activity = activity;
        // A null list leaves the field null, so getItemCount returns 0 and no add cell is shown.
        if (list != null) {
            if (this.list == null)
                this.list = new ArrayList<>();
            this.list = list;
            // The marker is appended to the caller's own list object, so the caller also sees the
            // extra "default" entry at its end.
            this.list.add(list.size(), "default");
        }
        this.imageViewListener = imageViewListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.layout_ad_image_picker, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (null == holder)
            return;
        // The trailing cell gets the add icon and its delete button is hidden; every other cell
        // shows its picked image with its delete button.
        if (holder.getAdapterPosition() == (list.size() - 1)) {
            holder.imageView.setImageResource(R.mipmap.btn_image_add);
            holder.iv_delete.setVisibility(View.GONE);
        } else {
            // Image URIs are handed to Universal Image Loader, which loads them into the cell's
            // ImageView.
            ImageLoader.getInstance().displayImage(list.get(position), holder.imageView);
            holder.iv_delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return null != list ? list.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public ImageView iv_delete;

        public ViewHolder(final View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_selected);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete_select);
            iv_delete.setOnClickListener(this);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete_select:
                    if (imageViewListener != null) {
                        // Reports the adapter position of the image to remove; the delete button
                        // is hidden on the add cell, so this comes from image cells.
                        imageViewListener.onRemoveBtnClicked(getAdapterPosition());
                    }
                    break;
                case R.id.iv_selected:
                    if (imageViewListener != null) {
                        if (getAdapterPosition() == list.size() - 1) {
                            // The size includes the "default" marker, so adding is allowed while
                            // there are at most 8 images. With 9 images plus the marker the size
                            // is 10, and a limit toast shows instead.
                            if (list.size() < 10)
                                imageViewListener.onAddBtnClicked("");
                            else
                                Toast.makeText(HnbApplication.getContext(), R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                        } else {
                            if (imageViewListener != null) {
                                imageViewListener.onImageItemClick(getAdapterPosition());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
