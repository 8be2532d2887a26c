/*
 * Builds and shows yes/no confirmation dialogs for enterprise actions on positions and résumés,
 * adding to the library's dialog helpers. Each method picks a message from a status value and
 * builds a CustomDialog. Its cancel button only dismisses the dialog, and its confirm button goes
 * to the caller's listener.
 */
package cn.ixsarel.job.enterprise.diaolg;

import android.content.Context;
import android.content.DialogInterface;

import cn.solraren.job.library.dialog.CustomDialog;
import cn.solraren.job.library.net.NetConsts;
import cn.ixsarel.job.enterprise.R;

public class CustomDialogUtils extends cn.solraren.job.library.kit.CustomDialogUtils {
    public static void showOkHandlePositionDialog(Context context,
                                                  int status,
                                                  DialogInterface.OnClickListener onClickListener) {
        // This generic confirmation text stays when status matches neither the pause nor the
        // delete status, for example a reopen status.
        String message = "确定执行该操作？";
        if (NetConsts.PositionStatus.PAUSE.getStatus() == status) {
            message = "确定暂停该职位？";
        } else if (NetConsts.PositionStatus.DELETE.getStatus() == status) {
            message = "确定删除该职位？";
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButtonColor(R.color.colorAccent);
        // Cancel only closes the dialog; the caller's listener is not called.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The caller's listener gets the confirm click and carries out the pause, delete or other
        // action.
        builder.setPositiveButton("确定", onClickListener);
        builder.create().show();
    }

    public static void showOkInterestDialog(Context context,
                                                  String status,
                                                  DialogInterface.OnClickListener onClickListener) {
        String message = "确定执行该操作？";
        // status must not be null, because equals is called on it. Only the interested status,
        // compared as a string, gets the specific text.
        if (status.equals(NetConsts.ApplyStatus.INTERESTED.getStatus())) {
            message = "确定将简历标记为感兴趣？";
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButtonColor(R.color.colorAccent);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", onClickListener);
        builder.create().show();
    }
}
