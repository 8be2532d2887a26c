/*
 * Submits a position's fields to the create-or-update service and passes the server's map reply to
 * the activity, with failures going to showError. One request is made per call, and no state is
 * kept between calls.
 */
package cn.ixsarel.job.enterprise.ui.present;

import cn.solraren.job.library.net.NetApi;
import cn.solraren.job.library.viewmodel.PosInfo2ServerModel;
import cn.ixsarel.job.enterprise.ui.base.BaseLoginPresent;
import cn.ixsarel.job.enterprise.ui.user.positionmanagement.PostNewPositionActivity;

import com.xl.library.net.ApiSubcriber;
import com.xl.library.net.NetError;
import com.xl.library.net.XApi;

import java.util.Map;

public class PostNewPositionPresent extends BaseLoginPresent<PostNewPositionActivity> {

    public void createOrUpdateRecruit(PosInfo2ServerModel model) {
        // Each field of the model is passed positionally, so the order here must match the service
        // method's parameters; adding a field means changing both. The lifecycle binding below
        // stops delivery once the activity's lifecycle ends the stream.
        NetApi
                .getCommonService()
                .createOrUpdateRecruit(
                        model.getId(),
                        model.getCity_Id(),
                        model.getSheng_Id(),
                        model.getQu_Id(),
                        model.getCorp_Id(),
                        model.getDesc(),
                        model.getMaxSalary(),
                        model.getMinSalary(),
                        model.getMingCheng(),
                        model.getRequirement(),
                        model.getSpecialtyList(),
                        model.getSubAccountId(),
                        model.getWorkYear_Id(),
                        model.getXueLi_Id(),
                        model.getZWType(),
                        model.getJobLabelList(),
                        model.getSmallClass(),
                        model.getBigClass()
                )
                .compose(XApi.<Map<String, Integer>>getApiTransformer())
                .compose(XApi.<Map<String, Integer>>getScheduler())
                .compose(getV().<Map<String, Integer>>bindToLifecycle())
                .subscribe(new ApiSubcriber<Map<String, Integer>>() {
                    @Override
                    public void onFailure(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(Map<String, Integer> result) {
                        // The map is passed on unread; what its keys mean is left to the activity.
                        getV().showSuccess(result);
                    }
                });
    }

}
