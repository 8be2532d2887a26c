/*
 * Banner adapter that builds one small indicator view per tab and one full-size ImageView per
 * page. It then fills each page with the carousel item's poster.
 */
package cn.ixsarel.job.enterprise.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.solraren.job.library.adapter.BaseBannerAdapter;
import cn.solraren.job.library.kit.ImageUtils;
import cn.solraren.job.library.model.CarouseModel;
import cn.ixsarel.job.enterprise.R;

import com.zhy.autolayout.utils.AutoUtils;

public class HomeBannerAdapter extends BaseBannerAdapter<CarouseModel> {

    @Override
    public View getViewForBannerTab(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_circle, container, false);
        // Applies AutoLayout's screen scaling to the inflated indicator's dimensions.
        AutoUtils.auto(itemView);
        return itemView;
    }

    @Override
    public View getViewForBannerPage(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        // Pages fill the container in both directions.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void convert(View convertView, int position, CarouseModel item) {
        // The cast holds because page views come from getViewForBannerPage, which only creates
        // ImageViews.
        ImageView imageView = (ImageView) convertView;
        // FIT_XY stretches the poster to the page bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils.showPic(imageView, item.getPoster());
    }
}
