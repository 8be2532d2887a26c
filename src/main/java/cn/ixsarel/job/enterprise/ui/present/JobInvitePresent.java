/*
 * Fetches per-status invitation counts for the company and writes four of them into
 * JobInviteActivity's tab badges by index. Nothing is requested without a login. A failed request
 * leaves the badges as they were, because onFailure is empty.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.net.NetConsts;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.ui.message.JobInviteActivity;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

import java.util.Map;

/**
 * 职位邀请控制类
 */
public class JobInvitePresent extends CompanyRecruitPresent<JobInviteActivity> {

    /**
     * 各状态的未读数量, in the tab order of JobInviteActivity: all, read, interested, inappropriate.
     */
    public void getMsgCntForStatus() {
        if (!BGApplication.getContext().isLoginSuccess()) {
            return;
        }
        // The reply maps status keys to counts. bindToLifecycle ties the request to the activity.
        NetApi.getCommonService().getJobInviteMsgCntForStatus(BGApplication.getContext().getCorpId())
                .compose(XApi.<Map<String, Integer>>getApiTransformer())
                .compose(XApi.<Map<String, Integer>>getScheduler())
                .compose(getV().<Map<String, Integer>>bindToLifecycle())
                .subscribe(new ApiSubcriber<Map<String, Integer>>() {
                    @Override
                    public void onFailure(NetError error) {
                    }

                    @Override
                    public void onNext(Map<String, Integer> response) {
                        // Indexes 0 to 3 must match the activity's tab order. A key absent from
                        // the reply gives null for that tab through Map.get.
                        getV().setUnReadCount(response.get("ALL"), 0);
                        getV().setUnReadCount(response.get(NetConsts.InviteStatus.READ.getStatus()), 1);
                        getV().setUnReadCount(response.get(NetConsts.InviteStatus.INTERESTED.getStatus()), 2);
                        getV().setUnReadCount(response.get(NetConsts.InviteStatus.INAPPROPRIATE.getStatus()), 3);
                    }
                });
    }
}
