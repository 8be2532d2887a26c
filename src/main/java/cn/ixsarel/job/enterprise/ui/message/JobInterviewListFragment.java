/*
 * Shows a paged list of interview records, for one status or for all statuses. newInstance stores
 * the status in the fragment arguments, and newP reads it back to build the presenter. Rows are
 * drawn in one of two modes chosen by that status. Pending mode groups rows under day headers; the
 * other mode shows the full time with a calendar icon and a status icon. The list reloads after
 * filter is called or an InterviewStateEvent arrives.
 */
package cn.ixsarel.job.enterprise.ui.message;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.solraren.job.library.base.AutoBaseViewHolder;
import cn.solraren.job.library.kit.ImageUtils;
import cn.solraren.job.library.model.BInterviewModel;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.ui.base.ListFragment;
import cn.solraren.job.library.utils.JodaTimeUtils;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.event.InterviewStateEvent;
import cn.ixsarel.job.enterprise.ui.present.JobInterviewListPresent;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class JobInterviewListFragment extends ListFragment<BInterviewModel, JobInterviewListPresent> {

    /**
     * status may be null, meaning no fixed status.
     */
    public static JobInterviewListFragment newInstance(String status) {
        JobInterviewListFragment fragment = new JobInterviewListFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Tapping a row opens the detail screen for that record's interview id.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                BInterviewModel model = (BInterviewModel) adapter.getItem(position);

                InterviewDetailActivity.launch(context, model.getInterview_Id());

            }
        });

    }

    /**
     * The filter has to be set before refresh so the reload uses the new ids.
     */
    public void filter(List<String> jobIdsList, List<String> statusList) {
        getP().setFilter(jobIdsList, statusList);
        getP().refresh();
    }


    @Override
    public BaseQuickAdapter<BInterviewModel, AutoBaseViewHolder> getBaseAdapter() {
        return new BaseQuickAdapter<BInterviewModel, AutoBaseViewHolder>(R.layout.item_job_interview) {
            @Override
            protected void convert(AutoBaseViewHolder helper, BInterviewModel item) {


                // Only the exact string "女" selects the female icon. Any other value, null
                // included, shows the male icon.
                if ("女".equals(item.getGender())) {
                    helper.setImageResource(R.id.sex_iv, R.drawable.img_profile_female);
                } else {
                    helper.setImageResource(R.id.sex_iv, R.drawable.img_profile_male);
                }


                ImageUtils.showAvatarPic(helper.getView(R.id.profile), item.getPic());
                helper.setText(R.id.user_name, item.getPersonName());
                helper.setText(R.id.position_name, item.getJobName());
                helper.setText(R.id.tag_info, item.formatBaseTagInfo());

                // Unread records get a tinted background. Both branches set a color, so a recycled
                // row never keeps the old tint.
                if (!item.getStatusRead()) {
                    helper.setBackgroundColor(R.id.contentPanel, Color.parseColor("#FCF6F9"));
                } else {
                    helper.setBackgroundColor(R.id.contentPanel, Color.parseColor("#FFFFFF"));
                }


                // The mode depends on the presenter's status, so every row in one list uses the
                // same branch.
                String queryStatus = getP().getStatus();
                //待面试
                if (NetConsts.InterviewStatus.TOBE_INTERVIEW.getStatus().equals(queryStatus)) {
                    // Row 0 always shows a header. A later row shows one only if it falls on a
                    // different day from the row before and its formatted day label also differs.
                    // For example, rows on the same calendar day hide it. Rows on different days
                    // whose formatShowDay labels match also hide it.
                    boolean showTitle = true;
                    if (helper.getLayoutPosition() == 0) {
                        showTitle = true;
                    } else {
                        BInterviewModel prev = getItem(helper.getLayoutPosition() - 1);

                        showTitle = !JodaTimeUtils.isEqualsDay(prev.getInterview_Time(), item.getInterview_Time());

                        if (showTitle) {
                            //同一天数
                            if (prev.formatShowDay().equals(item.formatShowDay())) {
                                showTitle = false;
                            }
                        }
                    }
                    helper.setVisible(R.id.date, showTitle);
                    if (showTitle) {
                        helper.setText(R.id.date, item.formatShowDay());
                    }

                    ((TextView) helper.getView(R.id.time)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    helper.setText(R.id.time, item.formatHHmmTime());


                    helper.setText(R.id.status_tv, item.getInterviewStatus());

                    // Pending mode has no status row; the status text is set but the status row is
                    // hidden.
                    helper.setVisible(R.id.divider, false);
                    helper.setVisible(R.id.status_ll, false);

                } else {

                    helper.setVisible(R.id.date, false);

                    ((TextView) helper.getView(R.id.time)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rili, 0, 0, 0);
                    helper.setText(R.id.time, item.formatTime());

                    String status = item.getStatus();
                    helper.setVisible(R.id.divider, true);
                    helper.setVisible(R.id.status_ll, true);
                    // Both views are made visible again because an earlier bind of this recycled
                    // row may have hidden them in the last else.
                    helper.setVisible(R.id.status_tv, true);
                    helper.setVisible(R.id.status_iv, true);

                    helper.setText(R.id.status_tv, item.getInterviewStatus());

                    // Unconfirmed records get their text overridden to "未回复". Refused and expired
                    // records share an icon. An unknown status hides both the icon and the text.
                    if ((NetConsts.InterviewStatus.TOBE_CONFIRM.getStatus().equals(status))) {
                        helper.setImageResource(R.id.status_iv, R.drawable.ic_im_weihuifu);
                        helper.setText(R.id.status_tv, "未回复");
                    } else if ((NetConsts.InterviewStatus.TOBE_INTERVIEW.getStatus().equals(status))) {
                        helper.setImageResource(R.id.status_iv, R.drawable.ic_im_daimianshi);
                    } else if ((NetConsts.InterviewStatus.REFUSED.getStatus().equals(status))) {
                        helper.setImageResource(R.id.status_iv, R.drawable.ic_im_buheshi);
                    } else if ((NetConsts.InterviewStatus.INTERVIEW.getStatus().equals(status))) {
                        helper.setImageResource(R.id.status_iv, R.drawable.ic_im_yimianshi);
                    } else if ((NetConsts.InterviewStatus.EXPIRED.getStatus().equals(status))) {
                        helper.setImageResource(R.id.status_iv, R.drawable.ic_im_buheshi);
                    } else {
                        helper.setVisible(R.id.status_tv, false);
                        helper.setVisible(R.id.status_iv, false);
                    }
                }

            }
        };

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public void onEventMainThread(InterviewStateEvent interviewStateEvent) {

        // Starting the swipe refresh reloads the list after an interview's state changes.
        mSwipeLayout.startRefresh();
    }


    @Override
    public JobInterviewListPresent newP() {
        // Stays null when no arguments were set, the same as a fragment created without a status.
        String status = null;
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        return new JobInterviewListPresent(status);
    }
}
