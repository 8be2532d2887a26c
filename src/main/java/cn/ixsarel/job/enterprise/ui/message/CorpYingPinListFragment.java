/*
 * Shows a refreshable list of BYingPinModel items for one status value passed through the
 * arguments, and opens ReceiveResumeDetailActivity for a tapped item. newInstance stores the
 * status, and newP reads it back to build the CorpYingPinListPresent. The adapter binds each
 * item's avatar, texts, status label and sex icon. filter copies the host activity's job, JingYan
 * and XueLi lists into the presenter and then starts a refresh. YingPinEvent state changes start a
 * delayed refresh, so in both cases the list reloads through the swipe layout.
 */
package cn.ixsarel.job.enterprise.ui.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.solraren.job.library.base.AutoBaseViewHolder;
import cn.solraren.job.library.kit.ImageUtils;
import cn.solraren.job.library.model.BYingPinModel;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.ui.base.ListFragment;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.event.YingPinEvent;
import cn.ixsarel.job.enterprise.ui.present.CorpYingPinListPresent;
import cn.ixsarel.job.enterprise.ui.resume.ReceiveResumeDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class CorpYingPinListFragment extends ListFragment<BYingPinModel, CorpYingPinListPresent> {
    /**
     * The status string is stored under the "status" key, and newP is its only reader, so both
     * must use the same key.
     */
    public static CorpYingPinListFragment newInstance(String status) {
        CorpYingPinListFragment fragment = new CorpYingPinListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Sets the text the state controller shows when the list has no items; the second argument
        // is passed as null.
        mXStateController.setEmptyView("暂无简历", null);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BYingPinModel model = (BYingPinModel) adapter.getItem(position);
                // The third launch argument depends on the item's status: true for INTERESTED and
                // INVITED, false for INAPPROPRIATE, and null for POSTED, READ and any other value.
                if (NetConsts.ApplyStatus.POSTED.getStatus().equals(model.getYingPinStatus())) {
                    ReceiveResumeDetailActivity.launch(context, model.getYingPinId(), null);
                } else if (NetConsts.ApplyStatus.READ.getStatus().equals(model.getYingPinStatus())) {
                    ReceiveResumeDetailActivity.launch(context, model.getYingPinId(), null);
                } else if (NetConsts.ApplyStatus.INTERESTED.getStatus().equals(model.getYingPinStatus())) {
                    ReceiveResumeDetailActivity.launch(context, model.getYingPinId(), true);
                } else if (NetConsts.ApplyStatus.INVITED.getStatus().equals(model.getYingPinStatus())) {
                    ReceiveResumeDetailActivity.launch(context, model.getYingPinId(), true);
                } else if (NetConsts.ApplyStatus.INAPPROPRIATE.getStatus().equals(model.getYingPinStatus())) {
                    ReceiveResumeDetailActivity.launch(context, model.getYingPinId(), false);
                } else {
                    ReceiveResumeDetailActivity.launch(context, model.getYingPinId(), null);
                }
            }
        });
    }

    public void filter() {
        // The cast requires the host to be a YingPinResumeActivity, or it throws
        // ClassCastException. getActivity is null when the fragment is detached, and then the
        // presenter keeps its earlier filter while the refresh below still starts.
        YingPinResumeActivity activity = (YingPinResumeActivity) getActivity();
        if (activity != null) {
            getP().setFilter(activity.getJobList(),
                    activity.getJingYanList(),
                    activity.getXueLiList());
        }
        mSwipeLayout.startRefresh();
    }

    @Override
    public BaseQuickAdapter<BYingPinModel, AutoBaseViewHolder> getBaseAdapter() {
        return new BaseQuickAdapter<BYingPinModel, AutoBaseViewHolder>(R.layout.item_yingpin_resume) {
            @Override
            protected void convert(AutoBaseViewHolder helper, BYingPinModel item) {
                ImageUtils.showAvatarPic(helper.getView(R.id.profile), item.getPic());
                helper.setText(R.id.user_name, item.getPersonName());
                helper.setText(R.id.position_name, item.getMingCheng());
                helper.setText(R.id.tag_info, item.formatBaseTagInfo());
                helper.setText(R.id.time, item.formatTime());
                // Both status views are made visible first because item views are reused. An
                // earlier unknown status hides them in the else branch, and without this reset a
                // later known status would stay hidden.
                helper.setVisible(R.id.status, true);
                helper.setVisible(R.id.status_iv, true);

                // Each of the five known statuses gets its own label and icon; a status matching
                // none of them hides both views.
                if (NetConsts.ApplyStatus.POSTED.getStatus().equals(item.getYingPinStatus())) {
                    helper.setText(R.id.status, "待处理");
                    helper.setImageResource(R.id.status_iv, R.drawable.ic_im_toudichenggong);
                } else if (NetConsts.ApplyStatus.READ.getStatus().equals(item.getYingPinStatus())) {
                    helper.setText(R.id.status, "已查看");
                    helper.setImageResource(R.id.status_iv, R.drawable.ic_im_chakan);
                } else if (NetConsts.ApplyStatus.INTERESTED.getStatus().equals(item.getYingPinStatus())) {
                    helper.setText(R.id.status, "感兴趣");
                    helper.setImageResource(R.id.status_iv, R.drawable.ic_im_ganxingqu);
                } else if (NetConsts.ApplyStatus.INVITED.getStatus().equals(item.getYingPinStatus())) {
                    helper.setText(R.id.status, "邀面试");
                    helper.setImageResource(R.id.status_iv, R.drawable.ic_im_yaomianshi);
                } else if (NetConsts.ApplyStatus.INAPPROPRIATE.getStatus().equals(item.getYingPinStatus())) {
                    helper.setText(R.id.status, "不合适");
                    helper.setImageResource(R.id.status_iv, R.drawable.ic_im_buheshi);
                } else {
                    helper.setVisible(R.id.status, false);
                    helper.setVisible(R.id.status_iv, false);
                }

                // Only the exact string "女" selects the female image; null, empty or any other
                // gender falls back to the male image.
                if ("女".equals(item.getGender())) {
                    helper.setImageResource(R.id.sex_iv, R.drawable.img_profile_female);
                } else {
                    helper.setImageResource(R.id.sex_iv, R.drawable.img_profile_male);
                }
            }
        };
    }

    @Override
    public CorpYingPinListPresent newP() {
        // Without arguments, as when the fragment is built without newInstance, the presenter gets
        // a null status.
        String status = null;
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        return new CorpYingPinListPresent(status);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public void onEventMainThread(YingPinEvent event) {
        // Only these three event tags trigger a reload. Tags are compared by the enum's ordinal,
        // so reordering YingPinEvent.Event changes which numbers match.
        if (event.getTag() == YingPinEvent.Event.STATE_UPDATE.ordinal()
                || event.getTag() == YingPinEvent.Event.INAPPROPRIATE_EVENT.ordinal()
                || event.getTag() == YingPinEvent.Event.INTEREST_EVENT.ordinal()) {
            // The Handler is created on the thread running this method, and the refresh runs there
            // 500 ms later rather than at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.startRefresh();
                }
            }, 500);
        }
    }
}
