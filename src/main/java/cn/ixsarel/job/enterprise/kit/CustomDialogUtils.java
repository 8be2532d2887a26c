/*
 * Opens list-picker dialogs for the enterprise app: an industry wheel and two job-selection lists.
 * Each method builds a new dialog and sets its title, list, cancelable flag and the caller's
 * callback. It then attaches the dialog to the given FragmentManager, with the class name as the
 * tag. The choice reaches the caller through the callback, not a return value. The two nested
 * dialog classes supply only the row binding.
 */
package cn.ixsarel.job.enterprise.kit;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.solraren.job.library.base.AutoBaseViewHolder;
import cn.solraren.job.library.dialog.AbstractAlertDialog;
import cn.solraren.job.library.dialog.CustomWheelDialog;
import cn.solraren.job.library.model.BJobForPersonModel;
import cn.solraren.job.library.model.PosSimModel;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.service.Dictionary;
import cn.solraren.job.library.viewmodel.IndustryModel;
import cn.ixsarel.job.enterprise.R;

import java.util.ArrayList;
import java.util.List;

public class CustomDialogUtils extends cn.solraren.job.library.kit.CustomDialogUtils {


    public static void showHangYeDialog(String id,
                                        FragmentManager fm,
                                        CustomWheelDialog.IDialogCallBack dialogCallback) {
        // The dictionary may return null or an empty list. In both cases an empty ItemData list,
        // never null, reaches the wheel.
        List<IndustryModel> industryModels = Dictionary.findIndustries(null);
        List<ItemData> indus = new ArrayList<>();
        if (industryModels != null && !industryModels.isEmpty()) {
            // Compiles because IndustryModel is assignable to ItemData, as addAll requires.
            indus.addAll(industryModels);
        }
        CustomWheelDialog dialog = new CustomWheelDialog.Builder()
                .setTopTips("选择所属行业")
                .setListToId(indus, id)
                .build();
        // Cancelable, so a back press can close the wheel without a choice being made.
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(dialogCallback);

        if (!dialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            // The dialog is added through a transaction committed with commitAllowingStateLoss.
            // The commit then does not throw if the activity has already saved its state, but the
            // dialog may be missing after a restore.
            ft.add(dialog, dialog.getClass().getName());
            ft.commitAllowingStateLoss();
        } else {
            dialog.show(fm, dialog.getClass().getName());
        }
    }

    public static void showPositionListDialog(FragmentManager fm,
                                              List<PosSimModel> list,
                                              AbstractAlertDialog.IDialogCallBack<PosSimModel> dialogCallback) {
        // Same attach steps as the industry wheel, but the list is given by the caller and not
        // read from the dictionary.
        PositionListDialog dialog = new PositionListDialog();
        dialog.setTopTips("请选择职位");
        dialog.setList(list);
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(dialogCallback);

        if (!dialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, dialog.getClass().getName());
            // commitAllowingStateLoss lets this run after the activity saved its state, at the
            // cost of losing the dialog on restore.
            ft.commitAllowingStateLoss();
        } else {
            dialog.show(fm, dialog.getClass().getName());
        }
    }

    public static void showIMPositionListDialog(FragmentManager fm,
                                              List<BJobForPersonModel.BIMJobModel> list,
                                              AbstractAlertDialog.IDialogCallBack<BJobForPersonModel.BIMJobModel> dialogCallback) {
        // Same as showPositionListDialog but for IM job models, under a title asking which
        // position the chat is about.
        IMPositionListDialog dialog = new IMPositionListDialog();
        dialog.setTopTips("请选择沟通的职位");
        dialog.setList(list);
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(dialogCallback);

        if (!dialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, dialog.getClass().getName());
            ft.commitAllowingStateLoss();
        } else {
            dialog.show(fm, dialog.getClass().getName());
        }
    }

    /**
     * Binds each PosSimModel row by putting its job name in the title view.
     */
    public static class PositionListDialog extends AbstractAlertDialog<PosSimModel> {

        @Override
        public void convert(AutoBaseViewHolder helper, PosSimModel item) {
            helper.setText(R.id.title, item.getJobName());
        }
    }

    /**
     * Binds each IM job row the same way, with its job name in the title view.
     */
    public static class IMPositionListDialog extends AbstractAlertDialog<BJobForPersonModel.BIMJobModel> {

        @Override
        public void convert(AutoBaseViewHolder helper, BJobForPersonModel.BIMJobModel item) {
            helper.setText(R.id.title, item.getJobName());
        }
    }

}
