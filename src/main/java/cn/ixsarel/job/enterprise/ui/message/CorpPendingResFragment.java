/*
 * Shows pending job applications as a stack of swipeable cards, with loading, empty and error
 * states handled by a state controller. initData wires up the adapter and the fling and click
 * callbacks, then calls filter(). filter() copies the host activity's job, experience and
 * education filters into the presenter, and refresh() clears the cards and requests both the first
 * batch and the pending count. The presenter replies through resetList, showError, setPendingCount
 * and showMaskDialog. Swipes and the no/yes buttons report the exiting card to the presenter, and
 * once three cards remain the next batch is requested.
 */
package cn.ixsarel.job.enterprise.ui.message;

import am.widget.shapeimageview.ShapeImageView;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.base.CustomXStateController;
import cn.solraren.job.library.kit.ImageUtils;
import cn.solraren.job.library.model.BEduExperiencesModel;
import cn.solraren.job.library.model.BWorkExperiencesModel;
import cn.solraren.job.library.model.BYingPinModel;
import cn.solraren.job.library.net.NetConsts;
import cn.solraren.job.library.ui.base.BaseFragment;
import cn.solraren.job.library.utils.NumberUtils;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.adapter.EduExperiencesAdapter;
import cn.ixsarel.job.enterprise.adapter.WorkExperiencesAdapter;
import cn.ixsarel.job.enterprise.diaolg.MaskingDialog;
import cn.ixsarel.job.enterprise.event.YingPinEvent;
import cn.ixsarel.job.enterprise.ui.present.CorpPendingResPresent;
import cn.ixsarel.job.enterprise.ui.resume.ReceiveResumeDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.orhanobut.logger.Logger;
import com.xl.library.net.NetError;
import com.xl.library.utils.ListUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The fragment itself is both the fling listener and the card-click listener for swipeView.
 */
public class CorpPendingResFragment extends BaseFragment<CorpPendingResPresent> implements SwipeFlingAdapterView.onFlingListener, SwipeFlingAdapterView.OnItemClickListener {

    @BindView(R.id.xStateController)
    CustomXStateController mXStateController;
    @BindView(R.id.no)
    TextView mNo;
    @BindView(R.id.swipe_view)
    SwipeFlingAdapterView swipeView;
    /**
     * Backs swipeView. removeFirstObjectInAdapter drops index 0 after each fling.
     */
    PendingAdapter mAdapter;

    /**
     * Becomes true once any batch has produced cards. From then on, an empty stack shows the
     * end-of-list message instead of the initial "no pending resumes" text.
     */
    private boolean initHaveData = false;

    public static CorpPendingResFragment newInstance() {
        CorpPendingResFragment fragment = new CorpPendingResFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mNo.setText("不合适");

        mXStateController.setEmptyView("暂无待处理的简历", null);
        // Tapping the error view retries through refresh(), which resets the cards and reloads
        // them.
        mXStateController.setErrorViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        swipeView.setIsNeedSwipe(true);
        mAdapter = new PendingAdapter();
        swipeView.setAdapter(mAdapter);
        swipeView.setFlingListener(this);
        swipeView.setOnItemClickListener(this);

        // The first load also goes through filter(), so the first request already carries the
        // host's filters.
        filter();
    }

    public void filter() {
        // With no host attached, the presenter keeps whatever filters it had, and the refresh
        // still runs.
        YingPinResumeActivity activity = (YingPinResumeActivity) getActivity();
        if (activity != null)
            getP().setFilter(activity.getJobList(), activity.getJingYanList(), activity.getXueLiList());

        refresh();
    }

    private void refresh() {
        mAdapter.clear();
        // The adapter is cleared before loading starts, so no stale cards remain under the loading
        // view while the request is in flight.
        mXStateController.showLoading();
        getP().getPendingResume();
        // The count is requested separately; it reaches setPendingCount, not the card list.
        getP().getPendingResumeCnt();
    }

    public void showMaskDialog(Boolean isShow) {
        // Null-tolerant check on the boxed flag: null or false shows nothing.
        if (isShow != null && isShow) {
            MaskingDialog maskingDialog = new MaskingDialog();
            maskingDialog.setIDialogCallback(new MaskingDialog.IDialogCallback() {
                @Override
                public void onFinish() {
                    // The presenter's setGuideTip runs once the mask dialog reports that it has
                    // finished.
                    getP().setGuideTip();
                }
            });
            FragmentManager fm = getChildFragmentManager();
            if (!maskingDialog.isAdded()) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(maskingDialog, "MaskingDialog");
                // commitAllowingStateLoss lets the dialog be added even after the fragment's state
                // has been saved, where a plain commit would throw IllegalStateException.
                ft.commitAllowingStateLoss();
            } else if (!maskingDialog.isVisible()) {
                maskingDialog.show(fm, "MaskingDialog");
            }
        }
    }

    public void resetList(List<BYingPinModel> yingPinModelList) {
        // New cards are appended below any still on the stack, and the adapter filters out
        // duplicates.
        mAdapter.addAll(yingPinModelList);

        showContentView();
        // The guide tip is queried only while cards are showing.
        if (getItemCount() > 0)
            getP().queryGuideTip();
    }

    public void showContentView() {
        // Example: a first load that returns nothing leaves initHaveData false and keeps the
        // default empty text. Later, swiping away the last card finds initHaveData true, so the
        // text switches to the end-of-list message before the empty view shows.
        if (getItemCount() == 0) {
            if (initHaveData)
                mXStateController.setEmptyView("没有更多的简历了哦～", null);
            mXStateController.showEmpty();
            return;
        }

        initHaveData = true;
        mXStateController.showContent();
    }

    public int getItemCount() {
        // Returns zero while the adapter does not yet exist, before initData has run.
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    @Override
    public void showError(NetError error) {
        // A no-connection error gets the network error view. Every other type shows the error's
        // own message.
        if (error.getType() == NetError.NoConnectError)
            mXStateController.showNetErrorView();
        else
            mXStateController.showOtherErrorView(error.getMessage());
    }

    public void setPendingCount(Integer cnt) {
        Logger.d("PendingCount:" + cnt);
        // Only a YingPinResumeActivity host receives the count, always with 0 as the second
        // argument. Any other host is ignored.
        if (getActivity() instanceof YingPinResumeActivity) {
            ((YingPinResumeActivity) getActivity()).setUnReadCount(cnt, 0);
        }
    }

    /**
     * Adds notify only when the list was empty beforehand, even if nothing was added. Appending to
     * a non-empty list does not notify. Null or empty input is skipped, and so is a card the stack
     * holds or has let go (a next batch repeats the cards still pending).
     */
    private class PendingAdapter extends BaseAdapter {
        ArrayList<BYingPinModel> objs = new ArrayList<>();
        /** Ids of the cards held and let go; clear() forgets the held ones. */
        Set<Long> ids = new HashSet<>();

        /**
         * The ids.add result filters out duplicates both across batches and within one batch.
         * Example: with ids {5, 6} already recorded, a batch [6, 7, 7] becomes [7].
         */
        public void addAll(Collection<BYingPinModel> collection) {
            if (collection != null) {
                List<BYingPinModel> fresh = new ArrayList<>();
                for (BYingPinModel it : collection) {
                    if (ids.add(it.getYingPinId())) {
                        fresh.add(it);
                    }
                }
                collection = fresh;
            }
            // Cards appended to a non-empty list reach swipeView at the next notify, which
            // remove() sends after each fling.
            if (isEmpty()) {
                if (collection != null && !collection.isEmpty()) {
                    objs.addAll(collection);
                }
                notifyDataSetChanged();
            } else if (collection != null && !collection.isEmpty()) {
                objs.addAll(collection);
            }
        }

        /**
         * Follows the same notify rule as addAll but skips the id filter, so a card added here is
         * not recorded in ids.
         */
        public void addItem(BYingPinModel it) {
            if (isEmpty()) {
                if (it != null) {
                    objs.add(it);
                }
                notifyDataSetChanged();
            } else if (it != null) {
                objs.add(it);
            }
        }

        public void clear() {
            for (BYingPinModel it : objs) {
                ids.remove(it.getYingPinId());
            }
            objs.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            return objs.isEmpty();
        }

        public void remove(int index) {
            // An out-of-range index is ignored. A valid removal notifies, so swipeView redraws the
            // next card.
            if (index > -1 && index < objs.size()) {
                objs.remove(index);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return objs.size();
        }

        @Override
        public BYingPinModel getItem(int position) {
            if (objs == null || objs.size() == 0) {
                return null;
            }
            return objs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so every id shifts down by one when the top card is
            // removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View recycling: the holder is stored in the view's tag, so a reused card skips the
            // lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_corp_resume_pending, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final BYingPinModel item = getItem(position);

            ImageUtils.showAvatarPic(holder.mProfile, item.getPic());
            if ("女".equals(item.getGender())) {
                holder.mSexView.setImageResource(R.drawable.img_profile_female);
            } else {
                holder.mSexView.setImageResource(R.drawable.img_profile_male);
            }
            holder.mUserName.setText(item.getPersonName());
            holder.mPositionName.setText(item.getMingCheng());
            holder.mTagInfo.setText(item.formatBaseTagInfo2());
            holder.mSalary.setText(NumberUtils.formatYuexin(item.getYuexin()));
            if (!TextUtils.isEmpty(item.getCity())) {
                holder.mAddress.setText(item.getCity());
                holder.mAddress.setVisibility(View.VISIBLE);
            } else {
                holder.mAddress.setVisibility(View.GONE);
            }
            holder.mTime.setText(item.formatTime());

            holder.mWorkRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            final List<BWorkExperiencesModel> workHistorys;
            // Cards show at most two work entries. For example, four entries give subList(0, 2), a
            // view over the model's own list.
            if (ListUtils.getSize(item.getWorkExperiences()) > 2)
                workHistorys = item.getWorkExperiences().subList(0, 2);
            else
                workHistorys = item.getWorkExperiences();
            holder.mWorkRecyclerView.setAdapter(new WorkExperiencesAdapter(workHistorys));
            // A recycled card drops the listeners of the resume it showed before.
            holder.mWorkRecyclerView.removeOnItemTouchListener(holder.mWorkClick);
            // Tapping any work entry marks the application as read through the presenter and opens
            // its detail screen.
            holder.mWorkRecyclerView.addOnItemTouchListener(holder.mWorkClick = new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    getP().setYingPinProgress(item.getYingPinId(), NetConsts.ApplyStatus.READ.getStatus());
                    ReceiveResumeDetailActivity.launch(context, item.getYingPinId(), null);
                }
            });

            holder.mEducRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            final List<BEduExperiencesModel> experiencesModels;
            // Education is capped at one entry in the same way.
            if (ListUtils.getSize(item.getEducationExperiences()) > 1)
                experiencesModels = item.getEducationExperiences().subList(0, 1);
            else
                experiencesModels = item.getEducationExperiences();
            holder.mEducRecyclerView.setAdapter(new EduExperiencesAdapter(experiencesModels));
            // Removing the old listener first leaves one click listener on this list, bound to the
            // current item.
            holder.mEducRecyclerView.removeOnItemTouchListener(holder.mEducClick);
            holder.mEducRecyclerView.addOnItemTouchListener(holder.mEducClick = new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    getP().setYingPinProgress(item.getYingPinId(), NetConsts.ApplyStatus.READ.getStatus());
                    ReceiveResumeDetailActivity.launch(context, item.getYingPinId(), null);
                }
            });


            return convertView;
        }

        class ViewHolder {
            View convertView;
            ShapeImageView mProfile;
            ImageView mSexView;
            TextView mUserName;
            TextView mPositionName;
            TextView mTagInfo;
            TextView mSalary;
            TextView mAddress;
            RecyclerView mWorkRecyclerView;
            RecyclerView mEducRecyclerView;
            TextView mTime;
            /**
             * The two current listeners are stored so the next bind can remove them.
             */
            OnItemClickListener mWorkClick;
            OnItemClickListener mEducClick;

            ViewHolder(View convertView) {
                this.convertView = convertView;
                // AutoLayout scaling is applied to the inflated card before its child views are
                // looked up.
                AutoUtils.auto(convertView);
                mProfile = convertView.findViewById(R.id.profile);
                mSexView = convertView.findViewById(R.id.sex_iv);
                mUserName = convertView.findViewById(R.id.user_name);
                mPositionName = convertView.findViewById(R.id.position_name);
                mTagInfo = convertView.findViewById(R.id.tag_info);
                mSalary = convertView.findViewById(R.id.salary);
                mAddress = convertView.findViewById(R.id.address);
                mWorkRecyclerView = convertView.findViewById(R.id.work_recyclerView);
                mEducRecyclerView = convertView.findViewById(R.id.educ_recyclerView);
                mTime = convertView.findViewById(R.id.time);
            }
        }
    }

    @Override
    public void onItemClicked(MotionEvent event, View v, Object dataObject) {
        Logger.d("onItemClicked, dataObject:" + dataObject);
        // Tapping a card marks it read and opens its detail screen. Data of any other type is
        // ignored.
        if (dataObject instanceof BYingPinModel) {
            BYingPinModel model = (BYingPinModel) dataObject;
            getP().setRead(model);

            ReceiveResumeDetailActivity.launch(context, model.getYingPinId(), null);
        }
    }

    @Override
    public void removeFirstObjectInAdapter() {
        Logger.d("removeFirstObjectInAdapter");
        // Guarded so a callback that arrives on an empty stack removes nothing.
        if (getItemCount() > 0) {
            mAdapter.remove(0);
        }
        // The state is re-checked after each removal, so removing the last card shows the
        // end-of-list empty view.
        showContentView();
    }

    @Override
    public void onLeftCardExit(Object dataObject) {
        Logger.d("onLeftCardExit, dataObject:" + dataObject);
        if (dataObject instanceof BYingPinModel) {
            // A left exit, whether from a swipe or the no button, reaches the presenter with the
            // card's model.
            getP().leftCardExit((BYingPinModel) dataObject);
        }
    }

    @Override
    public void onRightCardExit(Object dataObject) {
        Logger.d("onRightCardExit, dataObject:" + dataObject);
        if (dataObject instanceof BYingPinModel) {
            // A right exit is handed to the presenter's rightCardExit in the same way.
            getP().rightCardExit((BYingPinModel) dataObject);
        }
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        Logger.d("onAdapterAboutToEmpty, itemsInAdapter:" + itemsInAdapter);
        // Fires only when exactly three cards remain, and it loads only the next batch, not the
        // count. Returned cards arrive through resetList, where the id filter drops any already
        // seen.
        if (itemsInAdapter == 3)
            getP().getPendingResume();
    }

    @Override
    public void onScroll(float progress, float scrollXProgress) {
        Logger.d("progress:" + progress + ", scrollXProgress:" + scrollXProgress);
        try {
            View view = swipeView.getSelectedView();
            if (view != null) {
                // Example: a scrollXProgress of -0.4 sets the left overlay to 0.4 and the right
                // overlay to 0. The mask takes half of |progress|, so a progress of 1 gives 0.5.
                view.findViewById(R.id.left_card).setAlpha(scrollXProgress < 0 ? -scrollXProgress : 0);
                view.findViewById(R.id.right_card).setAlpha(scrollXProgress > 0 ? scrollXProgress : 0);
                view.findViewById(R.id.mask_ll).setAlpha(Math.abs(progress / 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.no, R.id.yes})
    public void onViewClicked(View view) {
        // The buttons delegate to the card view's swipeLeft/swipeRight rather than calling the
        // presenter directly.
        switch (view.getId()) {
            case R.id.no:
                swipeView.swipeLeft();
                break;
            case R.id.yes:
                swipeView.swipeRight();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_corp_pending;
    }

    @Override
    public CorpPendingResPresent newP() {
        return new CorpPendingResPresent();
    }

    public void onEventMainThread(YingPinEvent event) {
        // The tag is compared with the STATE_UPDATE ordinal, and other events are ignored. It
        // repeats refresh()'s steps without re-reading the host's filters.
        if (event.getTag() == YingPinEvent.Event.STATE_UPDATE.ordinal()) {
            mAdapter.clear();
            mXStateController.showLoading();
            getP().getPendingResume();
            getP().getPendingResumeCnt();
        }
    }

    @Override
    public boolean useEventBus() {
        // Registers the fragment on the event bus, so onEventMainThread receives YingPinEvent.
        return true;
    }
}
