/*
 * Supplies a toolbar action view: a 42dp square image whose clicks are passed to a listener set by
 * the caller. The icon must be set with setIconId before the action view is created, because
 * onCreateActionView reads iconId only once. The listener is looked up at click time, so it can be
 * set or replaced later.
 */
package cn.ixsarel.job.enterprise.kit;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ActionProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixsarel.job.enterprise.R;

import com.xl.library.utils.ViewUtils;

public class DetailActionProvider extends ActionProvider {
    private Context context;
    private int iconId;

    public DetailActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateActionView() {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(iconId);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // The material item background is set only on Lollipop and later; earlier versions get no
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            imageView.setBackgroundResource(R.drawable.abc_action_bar_item_background_material);
        // 42dp is converted to pixels, so on a 3x screen the view is 126 pixels square.
        int size = ViewUtils.dip2pxInt(context, 42.0F);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size,
                size);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set, the click is ignored.
                if (null != mOnClickListener) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        return imageView;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getIconId() {
        return iconId;
    }

    private View.OnClickListener mOnClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
