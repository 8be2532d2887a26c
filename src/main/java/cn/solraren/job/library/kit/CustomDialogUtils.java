/*
 * Static helpers that build a new dialog on every call and attach it to the caller's
 * FragmentManager. Wheel pickers show one of the Dictionary lists with the caller's current key
 * preselected and report the pick through the caller's callback. Date pickers wrap
 * TimePickerDialog and vary only the allowed millisecond range, which wheels are shown, and the
 * starting time. List dialogs turn a tapped row into an external action: opening a map app, an SMS
 * screen or the dialer. Most helpers attach the dialog with commitAllowingStateLoss rather than
 * show, so they do not fail when called after the host has saved its state.
 */
package cn.solraren.job.library.kit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import cn.solraren.job.library.R;
import cn.solraren.job.library.dialog.AbstractAlertDialog;
import cn.solraren.job.library.dialog.CustomAlertDialog;
import cn.solraren.job.library.dialog.CustomWheelDialog;
import cn.solraren.job.library.service.Dictionary;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import org.joda.time.DateTime;

public class CustomDialogUtils {


    //展示性别控件
    public static void showSexDialog(String selectKey, FragmentManager fm, CustomWheelDialog.IDialogCallBack callBack) {
        // The key passed as selectKey is handed to setListToId together with the list, so the
        // wheel can start on the entry the caller already holds.
        CustomWheelDialog dialog = new CustomWheelDialog.Builder()
                .setTopTips("请选择性别")
                .setListToId(Dictionary.sexLiList, selectKey)
                .build();
        // Cancelable means a back press or an outside tap closes the dialog without calling the
        // callback.
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(callBack);
        // Uses DialogFragment.show, which commits a normal transaction and throws
        // IllegalStateException if the FragmentManager has already saved its state, unlike the
        // helpers that commit while allowing state loss.
        dialog.show(fm, dialog.getClass().getName());
    }

    //展示学历控件
    public static void showXueLiDialog(String selectKey, FragmentManager fm, CustomWheelDialog.IDialogCallBack callBack) {
        // Same wheel setup as the sex picker but over the education list, shown through the plain
        // show path.
        CustomWheelDialog dialog = new CustomWheelDialog.Builder()
                .setTopTips("请选择学历")
                .setListToId(Dictionary.xueLiList, selectKey)
                .build();
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(callBack);
        dialog.show(fm, dialog.getClass().getName());
    }

    //展示工作年限
    public static void showWorkYearDialog(String selectKey, FragmentManager fm, CustomWheelDialog.IDialogCallBack callBack) {
        // Work-experience picker, also shown with show and therefore subject to the saved-state
        // restriction.
        CustomWheelDialog dialog = new CustomWheelDialog.Builder()
                .setTopTips("请选择工作经验")
                .setListToId(Dictionary.workYearList, selectKey)
                .build();
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(callBack);
        dialog.show(fm, dialog.getClass().getName());
    }

    //展示求职状态
    public static void showPosStatusDialog(String selectKey, FragmentManager fm, CustomWheelDialog.IDialogCallBack callBack) {
        // Job-search status picker; from here on most wheel helpers attach the fragment with an
        // explicit transaction.
        CustomWheelDialog dialog = new CustomWheelDialog.Builder()
                .setTopTips("请选择求职状态")
                .setListToId(Dictionary.posStatusList, selectKey)
                .build();
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(callBack);
        // The dialog was just constructed, so isAdded is checked on a fragment no manager holds
        // yet before choosing how to attach it.
        if (!dialog.isAdded()) {
            // Adding the DialogFragment by tag with no container is what makes it show as a dialog
            // rather than as an inline view.
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, dialog.getClass().getName());
            // commitAllowingStateLoss lets the add go through after onSaveInstanceState, at the
            // price that the dialog may not be restored if the activity is recreated.
            ft.commitAllowingStateLoss();
        }else {
            dialog.show(fm, dialog.getClass().getName());
        }
    }

    /**
     * 管理系统职位类型静态库
     *
     * @param selectKey
     * @param fm
     * @param callBack
     */
    public static void showPosTypeDialog(String selectKey, FragmentManager fm, CustomWheelDialog.IDialogCallBack callBack) {
        // Position-type picker backed by the management system's list; it differs from the
        // recruitment variant only in the Dictionary list it passes.
        CustomWheelDialog dialog = new CustomWheelDialog.Builder()
                .setTopTips("请选择职位类型")
                .setListToId(Dictionary.posTypeList, selectKey)
                .build();
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(callBack);
        if (!dialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, dialog.getClass().getName());
            ft.commitAllowingStateLoss();
        }else {
            dialog.show(fm, dialog.getClass().getName());
        }
    }

    /**
     * 招聘系统职位类型静态库
     *
     * @param selectKey
     * @param fm
     * @param callBack
     */
    public static void showPosTypeCodeDialog(String selectKey, FragmentManager fm, CustomWheelDialog.IDialogCallBack callBack) {
        // Position-type picker backed by the recruitment system's code list, with the same prompt
        // text as the management variant.
        CustomWheelDialog dialog = new CustomWheelDialog.Builder()
                .setTopTips("请选择职位类型")
                .setListToId(Dictionary.posTypeCodeList, selectKey)
                .build();
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(callBack);
        if (!dialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, dialog.getClass().getName());
            ft.commitAllowingStateLoss();
        }else {
            dialog.show(fm, dialog.getClass().getName());
        }
    }

    //月薪
    public static void showSalaryDialog(String selectKey, FragmentManager fm, CustomWheelDialog.IDialogCallBack callBack) {
        // Expected monthly salary picker over the fixed salary list.
        CustomWheelDialog dialog = new CustomWheelDialog.Builder()
                .setTopTips("请选择期望月薪")
                .setListToId(Dictionary.salaryList, selectKey)
                .build();
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(callBack);
        if (!dialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, dialog.getClass().getName());
            ft.commitAllowingStateLoss();
        }else {
            dialog.show(fm, dialog.getClass().getName());
        }
    }

    //到岗时间
    public static void showComeTimeDialog(String selectKey, FragmentManager fm, CustomWheelDialog.IDialogCallBack callBack) {
        // Arrival-time picker over the fixed list of start options.
        CustomWheelDialog dialog = new CustomWheelDialog.Builder()
                .setTopTips("请选择到岗时间")
                .setListToId(Dictionary.comeTimeList, selectKey)
                .build();
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(callBack);
        if (!dialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, dialog.getClass().getName());
            ft.commitAllowingStateLoss();
        }else {
            dialog.show(fm, dialog.getClass().getName());
        }
    }

    //展示专业类型静态库
    public static void showSpecialtyDialog(String selectKey, FragmentManager fm, CustomWheelDialog.IDialogCallBack callBack) {
        // The major list comes from a Dictionary.findSpecialtys() call made each time the dialog
        // opens, not from a static field.
        CustomWheelDialog dialog = new CustomWheelDialog.Builder()
                .setTopTips("请选择专业")
                .setListToId(Dictionary.findSpecialtys(), selectKey)
                .build();
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(callBack);
        if (!dialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, dialog.getClass().getName());
            ft.commitAllowingStateLoss();
        }else {
            dialog.show(fm, dialog.getClass().getName());
        }
    }

    //公司规模
    public static void showGuiMoDialog(String selectKey, FragmentManager fm, CustomWheelDialog.IDialogCallBack callBack) {
        // The company-size entries come from a Dictionary getter named UnLimit, called each time
        // the dialog is built.
        CustomWheelDialog dialog = new CustomWheelDialog.Builder()
                .setTopTips("请选择公司规模")
                .setListToId(Dictionary.getCompanyScaleUnLimit(), selectKey)
                .build();
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(callBack);
        if (!dialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, dialog.getClass().getName());
            ft.commitAllowingStateLoss();
        }else {
            dialog.show(fm, dialog.getClass().getName());
        }
    }

    //发票类型
    public static void showInvoiceDialog(String selectKey, FragmentManager fm, CustomWheelDialog.IDialogCallBack callBack) {
        // Invoice-type picker, built from Dictionary.timeFrameList and shown with plain show.
        CustomWheelDialog dialog = new CustomWheelDialog.Builder()
                .setTopTips("请选择发票类型")
                .setListToId(Dictionary.timeFrameList, selectKey)
                .build();
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(callBack);
        dialog.show(fm, dialog.getClass().getName());
    }

    //公司性质
    public static void showXingZhiDialog(String selectKey, FragmentManager fm, CustomWheelDialog.IDialogCallBack callBack) {
        // Company-nature picker whose entries come from Dictionary.getCompanyNatureUnLimit(),
        // called each time the dialog is built.
        CustomWheelDialog dialog = new CustomWheelDialog.Builder()
                .setTopTips("请选择公司性质")
                .setListToId(Dictionary.getCompanyNatureUnLimit(), selectKey)
                .build();
        dialog.setCancelable(true);
        dialog.setIDialogCallBack(callBack);
        if (!dialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, dialog.getClass().getName());
            ft.commitAllowingStateLoss();
        }else {
            dialog.show(fm, dialog.getClass().getName());
        }
    }

    //可选范围从1900-01-01到当前时间
    public static void showTimeDialog(Context context, FragmentManager fm, long currentTimeMillis, OnDateSetListener onDateSetListener) {
        // Joda parses the ISO date in the default time zone, giving the start of that day as the
        // lower bound.
        long minMillis = new DateTime("1900-01-01").getMillis();
        // Upper bound is the moment of the call, so future dates cannot be picked.
        long maxMillis = DateTime.now().getMillis();
        showTimeDialog(context, fm, minMillis, maxMillis, currentTimeMillis, onDateSetListener);
    }
    /**
     * @param context               上下文
     * @param fm                    dialog的FragmentManager
     * @param currentTimeMillis     初始化的时间  毫秒数
     * @param onDateSetListener     选择回调
     */
    public static void showTimeDialog(Context context, FragmentManager fm, long minMillis, long maxMillis, long currentTimeMillis, OnDateSetListener onDateSetListener) {
        // Shared date-picker setup: fixed Chinese labels, non-cyclic wheels, year-month-day wheels
        // only, and theme and text colors read from resources through the given context.
        TimePickerDialog mTimePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(onDateSetListener)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("日期选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(minMillis)
                .setMaxMillseconds(maxMillis)
                .setCurrentMillseconds(currentTimeMillis <= 0 ? System.currentTimeMillis() : currentTimeMillis)
                .setThemeColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(context, R.color.textColorStandard7))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(context, R.color.textColorPrimary))
                .setWheelItemTextSize(14)
                .build();
        // Attached the same way as the wheel dialogs, so opening the picker after state has been
        // saved does not throw.
        if (!mTimePickerDialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(mTimePickerDialog, mTimePickerDialog.getClass().getName());
            ft.commitAllowingStateLoss();
        }else {
            mTimePickerDialog.show(fm, mTimePickerDialog.getClass().getName());
        }
    }

    /**
     * 展示时间选择（当前时间往后延2个月）
     *
     * @param context
     * @param fm
     * @param onDateSetListener
     */
    public static void showAfterTimeDialog(Context context, FragmentManager fm, OnDateSetListener onDateSetListener) {
        // Lower bound is the call time, so past moments cannot be chosen.
        long minMillis = DateTime.now().getMillis();
        // Joda clamps month arithmetic to the last valid day, so a call on December 31 gives an
        // upper bound at the end of February.
        long maxMillis = DateTime.now().plusMonths(2).getMillis();
        // The start is read after minMillis, so it is never earlier than the lower bound.
        long currentTimeMillis = DateTime.now().getMillis();
        TimePickerDialog mTimePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(onDateSetListener)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("日期选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(minMillis)
                .setMaxMillseconds(maxMillis)
                .setCurrentMillseconds(currentTimeMillis <= 0 ? System.currentTimeMillis() : currentTimeMillis)
                .setThemeColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(ContextCompat.getColor(context, R.color.textColorStandard7))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(context, R.color.textColorPrimary))
                .setWheelItemTextSize(14)
                .build();
        if (!mTimePickerDialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(mTimePickerDialog, mTimePickerDialog.getClass().getName());
            ft.commitAllowingStateLoss();
        }else {
            mTimePickerDialog.show(fm, mTimePickerDialog.getClass().getName());
        }
    }

    /**
     * @param context               上下文
     * @param fm                    dialog的FragmentManager
     * @param currentTimeMillis     初始化的时间  毫秒数
     * @param onDateSetListener     选择回调
     */
    public static void showNowDateDialog(Context context, FragmentManager fm, long currentTimeMillis, OnDateSetListener onDateSetListener) {
        // Same 1900-to-now range as showTimeDialog, but it delegates to the year-month variant, so
        // no day wheel is shown.
        long minMillis = new DateTime("1900-01-01").getMillis();
        long maxMillis = DateTime.now().getMillis();
        showDateDialog(context, fm, minMillis, maxMillis, currentTimeMillis, onDateSetListener);
    }

    /**
     * @param context               上下文
     * @param fm                    dialog的FragmentManager
     * @param currentTimeMillis     初始化的时间  毫秒数
     * @param onDateSetListener     选择回调
     */
    public static void showIsTodayNowDateDialog(Context context, FragmentManager fm, long currentTimeMillis, OnDateSetListener onDateSetListener) {
        // Same range and year-month wheels as showNowDateDialog; the only difference is the
        // setIsToday(true) flag on the builder.
        long minMillis = new DateTime("1900-01-01").getMillis();
        long maxMillis = DateTime.now().getMillis();
        TimePickerDialog mTimePickerDialog = new TimePickerDialog.Builder()
                .setIsToday(true)
                .setCallBack(onDateSetListener)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("日期选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(minMillis)
                .setMaxMillseconds(maxMillis)
                .setCurrentMillseconds(currentTimeMillis <= 0 ? System.currentTimeMillis() : currentTimeMillis)
                .setThemeColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(ContextCompat.getColor(context, R.color.textColorStandard7))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(context, R.color.textColorPrimary))
                .setWheelItemTextSize(14)
                .build();
        if (!mTimePickerDialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(mTimePickerDialog, mTimePickerDialog.getClass().getName());
            ft.commitAllowingStateLoss();
        }else {
            mTimePickerDialog.show(fm, mTimePickerDialog.getClass().getName());
        }
    }

    /**
     * 只显示年月
     * @param context
     * @param fm
     * @param currentTimeMillis
     * @param onDateSetListener
     */
    public static void showDateDialog(Context context, FragmentManager fm, long currentTimeMillis, OnDateSetListener onDateSetListener) {
        long minMillis = new DateTime("1900-01-01").getMillis();
        // Unlike the "now" helpers, this range runs five years past the current moment, so future
        // months can be picked.
        long maxMillis = DateTime.now().plusYears(5).getMillis();
        showDateDialog(context, fm, minMillis, maxMillis, currentTimeMillis, onDateSetListener);
    }

    /**
     * 只显示年月
     * @param context
     * @param fm
     * @param currentTimeMillis
     * @param onDateSetListener
     */
    public static void showDateDialog(Context context, FragmentManager fm, long minMillis, long maxMillis, long currentTimeMillis, OnDateSetListener onDateSetListener) {
        // Builds with year and month wheels only; the range comes entirely from the caller.
        TimePickerDialog mTimePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(onDateSetListener)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("日期选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(minMillis)
                .setMaxMillseconds(maxMillis)
                .setCurrentMillseconds(currentTimeMillis <= 0 ? System.currentTimeMillis() : currentTimeMillis)
                .setThemeColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(ContextCompat.getColor(context, R.color.textColorStandard7))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(context, R.color.textColorPrimary))
                .setWheelItemTextSize(14)
                .build();
        if (!mTimePickerDialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(mTimePickerDialog, mTimePickerDialog.getClass().getName());
            ft.commitAllowingStateLoss();
        }else {
            mTimePickerDialog.show(fm, mTimePickerDialog.getClass().getName());
        }
    }

    //定位展示
    public static void showMapDialog(final Context context, FragmentManager fm, final String address) {
        // The two list entries line up with the positions tested in the callback below.
        CustomAlertDialog alertDialog = new CustomAlertDialog.Builder()
                .setTopTips("您可以选择使用以下地图定位此地址")
                .setList(new String[]{"百度地图", "高德地图"})
                .build();
        alertDialog.setCancelable(true);
        alertDialog.setIDialogCallBack(new AbstractAlertDialog.IDialogCallBack<String>() {
            @Override
            public void onClickCallBack(String item, int position) {
                // Position 0 opens the first map app and position 1 the second; any other position
                // does nothing.
                if (position == 0) {
                    MapUtils.startBaiduMap(context, address);
                } else if (position == 1) {
                    MapUtils.startGaodeMap(context, address);
                }
            }
        });
        if (!alertDialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(alertDialog, alertDialog.getClass().getName());
            ft.commitAllowingStateLoss();
        }else {
            alertDialog.show(fm, alertDialog.getClass().getName());
        }
    }

    /**
     * 打电话操作
     *
     * @param context
     * @param fm
     * @param phone
     */
    public static void showPhoneDialog(final Context context, FragmentManager fm, final String phone) {
        // No top tip is set, so the dialog shows only the two actions.
        CustomAlertDialog alertDialog = new CustomAlertDialog.Builder()
                .setList(new String[]{"发短信", "打电话"})
                .build();
        alertDialog.setCancelable(true);
        alertDialog.setIDialogCallBack(new AbstractAlertDialog.IDialogCallBack<String>() {
            @Override
            public void onClickCallBack(String item, int position) {
                if (position == 0) {
                    // The smsto: scheme with ACTION_SENDTO opens an SMS composer addressed to the
                    // number, without sending anything.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                    context.startActivity(intent);
                } else if (position == 1) {
                    // ACTION_DIAL only fills in the dialer and waits for the user, so no
                    // call-phone permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    context.startActivity(intent);
                }
            }
        });
        // Attached with commitAllowingStateLoss like the other list dialogs, so it can open after
        // the host's state is saved.
        if (!alertDialog.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(alertDialog, alertDialog.getClass().getName());
            ft.commitAllowingStateLoss();
        }else {
            alertDialog.show(fm, alertDialog.getClass().getName());
        }
    }
}
