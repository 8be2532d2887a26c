/*
 * Shows a list of positions filtered by one status, built on ListFragment with a
 * PositionListPresent presenter. newInstance stores the status in the fragment arguments, and newP
 * reads it back when the presenter is created. Each row shows the name, the formatted salary and
 * the tag info. Tapping a row opens PositionDetailActivity for that item's id. Any RecruitEvent on
 * the event bus restarts the refresh.
 */
package cn.ixsarel.job.enterprise.ui.user.positionmanagement;

import android.os.Bundle;
import android.view.View;

import cn.solraren.job.library.base.AutoBaseViewHolder;
import cn.solraren.job.library.model.PositionInfoModel;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.ui.base.ListFragment;
import cn.solraren.job.library.viewmodel.PositionInfoViewModel;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.event.RecruitEvent;
import cn.ixsarel.job.enterprise.ui.present.PositionListPresent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class PositionListFragment extends ListFragment<PositionInfoModel, PositionListPresent> {

    /**
     * The status goes into the arguments Bundle rather than a field, so newP can read it back from
     * getArguments.
     */
    public static PositionListFragment newInstance(int status) {
        PositionListFragment fragment = new PositionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mXStateController.setEmptyView("暂无职位", null);
        // The tap position indexes straight into adapter.getData(), and only the model's id is
        // handed to the detail screen.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PositionInfoModel model = (PositionInfoModel) adapter.getData().get(position);
                PositionDetailActivity.launch(context, model.getId());
            }
        });
    }

    @Override
    public BaseQuickAdapter<PositionInfoModel, AutoBaseViewHolder> getBaseAdapter() {
        // Each row gets a fresh PositionInfoViewModel that formats the salary and tag text from
        // the same item.
        return new BaseQuickAdapter<PositionInfoModel, AutoBaseViewHolder>(R.layout.item_position_management_info) {
            @Override
            protected void convert(AutoBaseViewHolder helper, PositionInfoModel item) {
                PositionInfoViewModel viewModel = new PositionInfoViewModel(item);
                helper.setText(R.id.pos_name, item.getMingCheng());
                helper.setText(R.id.tv_salary, viewModel.formatSalary());
                helper.setText(R.id.tag_info, viewModel.formatTagInfo());
            }
        };
    }

    @Override
    public PositionListPresent newP() {
        int status = NetConsts.PositionStatus.RELEASE.getStatus();
        // When the fragment has no arguments, for example because it was not created through
        // newInstance, the status stays RELEASE. It also falls back to RELEASE when the Bundle
        // lacks the "status" key.
        if (getArguments() != null) {
            status = getArguments().getInt("status", NetConsts.PositionStatus.RELEASE.getStatus());
        }
        return new PositionListPresent(status);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The event's contents are ignored. Any RecruitEvent triggers a full refresh through the swipe
     * layout.
     */
    public void onEventMainThread(RecruitEvent event) {
        mSwipeLayout.startRefresh();
    }
}
