/*
 * Holds filter state for resume search screens: the selectable job list and the chosen job,
 * experience and education keys. getCorpValidJobs fills mJobItemList from the server, with an "不限"
 * entry holding an empty key placed first. setFilterList or setFilter store the selections, and
 * callers read them back through the getters.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.model.PosSimModel;
import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.ui.base.BaseActivity;
import cn.solraren.job.library.ui.persent.BasePresent;
import cn.ixsarel.job.enterprise.BGApplication;

import com.xl.library.mvp.IView;
import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;
import com.xl.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历搜索/待筛选简历  控制类
 *
 */
public class CompanyRecruitPresent<V extends IView> extends BasePresent<V> {

    /**
     * Selected keys for each filter. They are null when nothing was chosen, because getItemKeys
     * returns null for an empty selection.
     */
    private List<String> mSelJobIds;
    private List<String> mSelJingYanIds;
    private List<String> mSelXueLiIds;

    /**
     * Final and changed in place, so a reference handed out by getJobItemList sees later refills.
     */
    private final List<ItemData> mJobItemList = new ArrayList<>();

    /**
     * 获取岗位
     */
    public void getCorpValidJobs() {
        // While logged out, the list is reset to the placeholder entry alone and no request is
        // made.
        if (!BGApplication.getContext().isLoginSuccess()) {
            mJobItemList.clear();
            mJobItemList.add(new ItemData("", "不限"));
        } else {
            // getV() is cast to BaseActivity for lifecycle binding, so V must be a BaseActivity or
            // a ClassCastException is thrown.
            NetApi.getCommonService().getCorpValidJobs(BGApplication.getContext().getCorpId())
                    .compose(XApi.<List<PosSimModel>>getApiTransformer())
                    .compose(XApi.<List<PosSimModel>>getScheduler())
                    .compose(((BaseActivity) getV()).<List<PosSimModel>>bindToLifecycle())
                    .defaultIfEmpty(new ArrayList<PosSimModel>())
                    .subscribe(new ApiSubcriber<List<PosSimModel>>() {
                        @Override
                        public void onFailure(NetError error) {
                        }

                        @Override
                        public void onNext(List<PosSimModel> response) {
                            // On success the list is rebuilt. For example, two valid jobs give
                            // three items, with the placeholder first. A failure leaves the
                            // previous contents as they were.
                            mJobItemList.clear();
                            mJobItemList.add(new ItemData("", "不限"));
                            for (PosSimModel posSimModel : response) {
                                mJobItemList.add(posSimModel.getItemData());
                            }
                        }
                    });
        }
    }

    /**
     * 获取Item的Id列表
     */
    public List<String> getItemKeys(List<ItemData> list) {
        // Returns null, not an empty list, when ListUtils.isEmpty reports the input empty;
        // otherwise the keys keep the input order.
        List<String> keyList = null;
        if (!ListUtils.isEmpty(list)) {
            keyList = new ArrayList<>();
            for (ItemData data : list) {
                keyList.add(data.getKey());
            }
        }

        return keyList;
    }

    /**
     * 设置筛选数据
     */
    public void setFilterList(List<ItemData> job, List<ItemData> jingyan, List<ItemData> xueli) {
        mSelJobIds = getItemKeys(job);
        mSelJingYanIds = getItemKeys(jingyan);
        mSelXueLiIds = getItemKeys(xueli);
    }

    public void setFilter(List<String> jobIds, List<String> jingYanIds, List<String> xueLiIds) {
        mSelJobIds = jobIds;
        mSelJingYanIds = jingYanIds;
        mSelXueLiIds = xueLiIds;
    }

    public List<ItemData> getJobItemList() {
        return mJobItemList;
    }

    public List<String> getSelJobIds() {
        return mSelJobIds;
    }

    public List<String> getSelJingYanIds() {
        return mSelJingYanIds;
    }

    public List<String> getSelXueLiIds() {
        return mSelXueLiIds;
    }

}
