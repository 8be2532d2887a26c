/*
 * Fetches per-status interview counts for the company and writes two of them into
 * JobInterviewActivity's tab badges by index. Nothing is requested without a login. A failed
 * request changes nothing, because onFailure is empty and the badges keep their previous values.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.net.NetConsts;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.ui.message.JobInterviewActivity;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

import java.util.Map;

/**
 * 面试邀请控制类
 */
public class JobInterviewPresent extends CompanyRecruitPresent<JobInterviewActivity> {

    /**
     * 各状态的未读数量, shown on the tabs: tab 0 is TOBE_INTERVIEW, tab 1 all statuses.
     */
    public void getCorpInterviewsMsgCntForStatus() {
        if (!BGApplication.getContext().isLoginSuccess()) {
            return;
        }
        // The reply maps status keys to counts. bindToLifecycle ties the request to the activity.
        NetApi.getCommonService().getCorpInterviewsMsgCntForStatus(BGApplication.getContext().getCorpId())
                .compose(XApi.<Map<String, Integer>>getApiTransformer())
                .compose(XApi.<Map<String, Integer>>getScheduler())
                .compose(getV().<Map<String, Integer>>bindToLifecycle())
                .subscribe(new ApiSubcriber<Map<String, Integer>>() {
                    @Override
                    public void onFailure(NetError error) {
                    }

                    @Override
                    public void onNext(Map<String, Integer> response) {
                        // Map.get yields null for a key the server left out, so setUnReadCount
                        // receives null for that tab. Indexes 0 and 1 must follow the activity's
                        // tab order.
                        getV().setUnReadCount(response.get(NetConsts.InterviewStatus.TOBE_INTERVIEW.getStatus()), 0);
                        getV().setUnReadCount(response.get("ALL"), 1);
                    }
                });
    }
}
