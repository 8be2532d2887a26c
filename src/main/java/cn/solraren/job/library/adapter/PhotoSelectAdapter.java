/*
 * Shows photo paths in a RecyclerView grid, capped at a maximum, with an optional add cell after
 * them. setPhotos fills the internal list and refreshes the grid. getItemCount and
 * onBindViewHolder both follow showAddCell, so indexes below the photo count are photos and the
 * index equal to it is the add cell. A click reports the adapter position and a copy of the
 * current paths.
 */
package cn.solraren.job.library.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.solraren.job.library.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择结果的网格适配器。可添加时，在已选图片后面多一个“添加”格（已达上限时不显示）。
 * 点击任一格回调 OnItemClickListener，带上当前已选图片路径。
 */
public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoViewHolder> {

    private final Context mContext;
    private final ArrayList<String> mPhotos = new ArrayList<>();
    /**
     * Fixed at construction; when false, the grid never holds more cells than photos.
     */
    private final boolean mCanAdd;
    /**
     * Zero or a negative value means no limit, both when trimming in setPhotos and in showAddCell.
     */
    private final int mMaxCount;
    private OnItemClickListener mOnItemClickListener;

    /**
     * @param canAdd   是否显示“添加”格
     * @param photos   初始图片，可为 null
     * @param maxCount 最多图片数
     */
    public PhotoSelectAdapter(Context context, boolean canAdd, List<String> photos, int maxCount) {
        this.mContext = context;
        this.mCanAdd = canAdd;
        this.mMaxCount = maxCount;
        setPhotos(photos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 替换全部图片，null 为清空；超出上限的部分丢弃
     */
    public void setPhotos(List<String> photos) {
        mPhotos.clear();
        if (photos != null) {
            for (String photo : photos) {
                // Example: with maxCount 3, five paths keep the first three; with maxCount 0, all
                // five stay.
                if (mMaxCount > 0 && mPhotos.size() >= mMaxCount) {
                    break;
                }
                mPhotos.add(photo);
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> getPhotos() {
        // Returns a copy, so listeners and callers cannot change the adapter's list; changes must
        // go through setPhotos.
        return new ArrayList<>(mPhotos);
    }

    private boolean showAddCell() {
        return mCanAdd && (mMaxCount <= 0 || mPhotos.size() < mMaxCount);
    }

    @Override
    public int getItemCount() {
        // Example: 2 photos, maxCount 3 and canAdd true give 3 cells. With 3 photos the add cell
        // goes away and the count stays 3.
        return mPhotos.size() + (showAddCell() ? 1 : 0);
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.lib_item_photo_select, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoViewHolder holder, int position) {
        // Both branches set both visibilities, because a recycled holder may come from the other
        // kind of cell.
        if (position < mPhotos.size()) {
            holder.photoIV.setVisibility(View.VISIBLE);
            holder.addView.setVisibility(View.GONE);
            Glide.with(mContext).load(mPhotos.get(position)).into(holder.photoIV);
        } else {
            holder.photoIV.setVisibility(View.GONE);
            holder.addView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, since
                    // it can shift after the list changes. It is RecyclerView.NO_POSITION while
                    // the holder is being removed.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), getPhotos());
                }
            }
        });
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView photoIV;
        final View addView;

        PhotoViewHolder(View itemView) {
            super(itemView);
            photoIV = itemView.findViewById(R.id.lib_photo);
            addView = itemView.findViewById(R.id.lib_photo_add);
        }
    }

    public interface OnItemClickListener {
        /**
         * @param position 点击的格子下标（等于图片数时是“添加”格）
         * @param photos   当前已选图片路径
         */
        void onItemClick(int position, ArrayList<String> photos);
    }
}
