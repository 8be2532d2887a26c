/*
 * Shows one invite list per status. newInstance stores the status, or null, in the arguments, and
 * newP turns it into the presenter. The inherited list machinery then feeds rows to the quick
 * adapter defined here. Each row shows the candidate, position, time, a status label and icon, and
 * a tinted background while unread. Tapping a row opens JobInviteDetailActivity for that invite
 * id. Filtering arrives two ways: JobInviteActivity calls filter on the visible tab, and every tab
 * answers InviteFilterEvent with a delayed swipe refresh.
 */
package cn.ixsarel.job.enterprise.ui.message;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.solraren.job.library.base.AutoBaseViewHolder;
import cn.solraren.job.library.kit.ImageUtils;
import cn.solraren.job.library.model.BInviteModel;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.ui.base.ListFragment;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.event.InviteFilterEvent;
import cn.ixsarel.job.enterprise.ui.present.JobInviteListPresent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class JobInviteListFragment extends ListFragment<BInviteModel, JobInviteListPresent> {

    /**
     * A null status is stored as it is and reaches the presenter unchanged through newP.
     */
    public static JobInviteListFragment newInstance(String status) {
        JobInviteListFragment fragment = new JobInviteListFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseQuickAdapter<BInviteModel, AutoBaseViewHolder> getBaseAdapter() {
        return new BaseQuickAdapter<BInviteModel, AutoBaseViewHolder>(R.layout.item_yingpin_resume) {
            @Override
            protected void convert(AutoBaseViewHolder helper, BInviteModel item) {
                ImageUtils.showAvatarPic(helper.getView(R.id.profile), item.getPic());
                helper.setText(R.id.user_name, item.getPersonName());
                helper.setText(R.id.position_name, item.getMingCheng());
                helper.setText(R.id.tag_info, item.formatBaseTagInfo());
                helper.setText(R.id.time, item.formatTime());
                String status = item.getInvitedStatus();
                // Both status views are made visible first because rows are recycled, and the
                // final else hides them again for an unknown status.
                helper.setVisible(R.id.status,true);
                helper.setVisible(R.id.status_iv,true);
                if (NetConsts.InviteStatus.PENDING.getStatus().equals(status)) {
                    helper.setText(R.id.status, "已发送");
                    helper.setImageResource(R.id.status_iv, R.drawable.ic_im_toudichenggong);
                } else if (NetConsts.InviteStatus.READ.getStatus().equals(status)) {
                    helper.setText(R.id.status, "已查看");
                    helper.setImageResource(R.id.status_iv, R.drawable.ic_im_chakan);
                } else if (NetConsts.InviteStatus.INTERESTED.getStatus().equals(status)) {
                    helper.setText(R.id.status, "感兴趣");
                    helper.setImageResource(R.id.status_iv, R.drawable.ic_im_ganxingqu);
                } else if (NetConsts.InviteStatus.INAPPROPRIATE.getStatus().equals(status)) {
                    helper.setText(R.id.status, "不考虑");
                    helper.setImageResource(R.id.status_iv, R.drawable.ic_im_buheshi);
                } else {
                    helper.setVisible(R.id.status,false);
                    helper.setVisible(R.id.status_iv,false);
                }

                // Unread rows get a tinted background and read rows white. Both branches set a
                // colour, so a recycled row never keeps the previous row's background.
                if (!item.getStatusRead()) {
                    helper.setBackgroundColor(R.id.contentPanel, Color.parseColor("#FCF6F9"));
                } else {
                    helper.setBackgroundColor(R.id.contentPanel, Color.parseColor("#FFFFFF"));
                }
                // Any gender other than the exact male label, including null, shows the female
                // icon.
                if ("男".equals(item.getGender()))
                    helper.setImageResource(R.id.sex_iv, R.drawable.img_profile_male);
                else
                    helper.setImageResource(R.id.sex_iv, R.drawable.img_profile_female);
            }
        };
    }

    @Override
    public JobInviteListPresent newP() {
        String status = null;
        // Without arguments, as when the fragment was created without newInstance, the presenter
        // gets a null status.
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        return new JobInviteListPresent(status);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A click looks up the model at the adapter position and opens the detail screen with its
        // invite id.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BInviteModel model = (BInviteModel) adapter.getItem(position);
                JobInviteDetailActivity.launch(context,model.getInvitedId());
            }
        });
    }

    /**
     * Needed for onEventMainThread below to receive InviteFilterEvent posts.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Copies the host activity's selected job ids into this tab's presenter and then refreshes.
     * The cast requires a JobInviteActivity host. When the fragment is detached, getActivity is
     * null and only the refresh runs.
     */
    public void filter() {
        JobInviteActivity activity = (JobInviteActivity) getActivity();
        if(activity != null) {
            getP().setFilter(activity.getJobList());
        }
        getP().refresh();
    }

    public void onEventMainThread(InviteFilterEvent e) {
        // The event tag is compared with the enum's ordinal, so posters must build the event from
        // the same constant.
        if (e.getTag() == InviteFilterEvent.Event.FILTER_CHANGE_EVENT.ordinal()) {
            // The refresh is delayed 500 ms. The visible tab, already refiltered through filter,
            // loads again when this fires.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.startRefresh();
                }
            }, 500);
        }
    }


}
