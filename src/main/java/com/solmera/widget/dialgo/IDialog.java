package com.solmera.widget.dialgo;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.solmera.widget.dialgo.callback.OnClickListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : DialogUtil Implemention
 */
public interface IDialog {
    /**
     * 进度条dialog
     */
    Dialog showProgressDialog(Context context);

    /**
     * 进度条Dialo 提示文字
     * @param msg
     */
    Dialog showProgressDialog(Context context, String msg);

    /**
     * 进度条Dialog
     * @param title
     * @param msg
     * @return
     */
    Dialog showProgressDialog(Context context, String title, String msg, boolean isC);


    /**
     * 一般的提示Dialog 有两个按钮
     * @param context
     * @param title
     * @param msg
     * @return
     */
    Dialog showDialog(Context context, String title, String msg, DialogCallBack dialogCallBack);

    /**
     * 显示带有两个按钮的Dialog
     * @param context
     * @param msg
     * @param title
     * @return
     */
    Dialog showDialog(Context context, String title, String msg, String yesTitle, String quitTitle, DialogCallBack dialogCallBack);
    /**
     * 显示带有两个按钮的Dialog
     * @param context
     * @param msg
     * @param title
     * @return
     */
    Dialog showDialog(Context context, String title, String msg, String yesTitle, String quitTitle, boolean isQuitBtnOnLeft, DialogCallBack dialogCallBack);

    /**
     * 显示只有一个按钮的Dialog，默认文字为确定
     * @param context
     * @param msg
     * @param title
     * @return
     */
    Dialog showDialogSingleBtn(Context context, String title, String msg, String yesTitle, DialogCallBack dialogCallBack);
    /**
     * 显示带有两个按钮的Dialog(No Cancel)
     * @param context
     * @param msg
     * @param title
     * @return
     */
    Dialog showDialogNoCancel(Context context, String title, String msg, String yesTitle, String quitTitle, DialogCallBack dialogCallBack);

    /**
     * 可以自定义dialog状态的对话框
     * @param context
     * @param titleName
     * @param message
     * @param type   -1 成功 -2：error  -3：warning   -4：info  -5：question
     * @param callBack
     * @return
     */
    Dialog showDialog(Context context, int type, String titleName, String message , DialogCallBack callBack);

    /**
     * 显示Item Dialog
     * @param context
     * @param title
     * @param items
     */
    Dialog showItemDialog(Context context, String title, CharSequence[] items, DialogCallBack callBack);

    /**
     * The accepted values of type are decided by the implementation.
     */
    void showToastType(Context context, String type, String msg);

    void showToastShort(Context context, String msg);

    void showToastLong(Context context, String msg);

    /**
     * 显示自定义样式的prompt Dialog
     *
     *
     * @param context
     * @param listener
     * @return
     */
    DialogPlus showLoginVerifyDialogPlus(Context context, KnDialogPlus.OnVerifyCodeListener listener);



    /**
     * 点击按钮之后弹出 来源dialog
     *
     * @param context
     * @return
     */
    DialogPlus showListCenterDialogPlus(Context context, List<String> data, OnItemClickListener listener);

    /**
     * 显示列表dialog
     *
     * @param context
     * @param data  需要显示的字符串列表
     * @param listener
     * @return
     */
    DialogPlus showListDialogPlus(Context context, List<String> data, OnItemClickListener listener);

    /**
     * 显示自定义样式的time Dialog 精确到日
     *
     * @param context
     * @param title
     * @return
     */
    DialogPlus showTimePickerDialogPlus(Context context, String title, KnDialogPlus.onTimePickerListener listener);

    /**
     * 显示自定义样式的time Dialog 精确到案季
     * @param context
     * @param title
     * @param listener
     * @return
     */
    DialogPlus showTimePickerQuarterDialogPlus(Context context, int year, String title, KnDialogPlus.onTimePickerListener listener);

    /**
     * Returns the shown DialogPlus so the caller can dismiss it later.
     */
    DialogPlus showFingerPrintDialogPlus(Context context, DialogCallBack callBack);


    DialogPlus showCalendarDialogPlus(Context context);


    OptionsPickerView showListPickerView(Context context, ArrayList<String> stringList, OptionsPickerView.OnOptionsSelectListener listener);

    OptionsPickerView showListEntityPickerView(Context context, ArrayList<IPickerViewData> stringList, OptionsPickerView.OnOptionsSelectListener listener);

    /**
     * Builds the quarter picker. No year is passed in, so the year and quarter ranges come from
     * the implementation.
     */
    OptionsPickerView buildTimePickerQuarter(Context context, KnDialogPlus.onTimePickerListener listener);


    /**
     * 显示带Adapter的dialog
     * @param adapter
     * @param onItemClickListener
     * @return
     */
    Dialog showAdapterDialoge(Context context, String title,ListAdapter adapter, AdapterView.OnItemClickListener onItemClickListener);


    /**
     * 添加条款dialog
     */
    void showGoldExchangeDialog(FragmentManager fm, String title, String content, String tip, OnClickListener callback);

    /**
     * 进度条弹框
     */
    void showGoldProgressDialog(FragmentManager fm, int status, boolean needFeedback);

    /**
     * The fragment-based dialogs take a FragmentManager instead of a Context, so they can be
     * restored by the framework.
     */
    void showGoldGoodTipsDialog(FragmentManager fm);

    /**
     * Interface fields are implicitly public static final and shared by all implementations. Note
     * that -1 and -2 are the same numbers as the success and error codes listed for the type
     * parameter of showDialog, so the two kinds of value must not be mixed.
     */
    int YES = -1;
    int CANCEL = -2;
}
