/*
 * Builds a one-button prompt dialog from a title, message and button text, wires the callback, and
 * adds the dialog to the given FragmentManager so no host layout is needed.
 */
package cn.solraren.job.library.kit;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.solraren.job.library.dialog.NewCustomDialog;

/**
 * 提示类对话框
 */
public class DialogUtils {

    /**
     * 显示带标题、说明和一个按钮的提示框，点击按钮回调 callBack
     */
    public static void showNewCustomDialog(FragmentManager fm, String title, String message, String buttonText,
                                           NewCustomDialog.IDialogCallBack callBack) {
        NewCustomDialog dialog = NewCustomDialog.newInstance(title, message, buttonText);
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(callBack);
        // Same state-loss tolerant add as CustomDialogUtils uses.
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialog, dialog.getClass().getName());
        // commitAllowingStateLoss avoids an exception when the host has already saved its state.
        // The cost is that the dialog may not return after that state is restored.
        ft.commitAllowingStateLoss();
    }
}
