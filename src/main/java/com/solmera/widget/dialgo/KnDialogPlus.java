/*
 * Builds every dialog the app shows through IDialog, on top of AlertDialog, ProgressDialog,
 * DialogPlus, OptionsPickerView and WheelView. The many overloads funnel into a few private
 * builders: buildAlert for message dialogs, buildListDialogPlus for string lists,
 * buildWheelDialogPlus for the two wheel pickers and newOptionsPicker for option pickers. Button
 * wiring and styling are therefore set in one place. No instance state is kept; every call
 * inflates or builds a fresh dialog.
 */
package com.solmera.widget.dialgo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.solmera.widget.R;
import com.solmera.widget.dialgo.callback.OnClickListener;
import com.solmera.widget.dialgo.fragment.GoldExchangeDialog;
import com.solmera.widget.dialgo.fragment.GoldGoodTipsDialog;
import com.solmera.widget.dialgo.fragment.GoldTaskProgressDialog;
import com.solmera.widget.toast.KnToast;
import com.solmera.widget.wheel.OnWheelChangedListener;
import com.solmera.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The app's dialogs. The show*Dialog methods show the dialog at once and return it; the methods
 * returning a DialogPlus or an OptionsPickerView only build it, and the caller shows it.
 * <p>
 * Button callbacks get {@link #YES} for the confirm button and {@link #CANCEL} for the other one
 * (the same numbers as DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE), whichever side the
 * button is on.
 */
public class KnDialogPlus implements IDialog {

    /**
     * First year the year pickers offer.
     */
    private static final int MIN_YEAR = 2017;

    public interface onTimePickerListener {
        /**
         * @param time "year-month" or "year-quarter", for example "2018-3"
         */
        void onConfirm(String time);
    }

    public interface OnVerifyCodeListener {
        void onConfirm(String code);
    }

    // ---------------------------------------------------------------- progress

    @Override
    public Dialog showProgressDialog(Context context) {
        // No title, no message, and cancelable both by back and by touching outside.
        return showProgressDialog(context, null, null, true);
    }

    @Override
    public Dialog showProgressDialog(Context context, String msg) {
        return showProgressDialog(context, null, msg, true);
    }

    @Override
    public Dialog showProgressDialog(Context context, String title, String msg, boolean isC) {
        // A spinner of unknown length; isC below decides both back and outside touches.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        // An empty title or message is skipped rather than set, so no blank title area appears.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            dialog.setMessage(msg);
        }
        dialog.setCancelable(isC);
        dialog.setCanceledOnTouchOutside(isC);
        dialog.show();
        return dialog;
    }

    // ---------------------------------------------------------------- alert dialogs

    @Override
    public Dialog showDialog(Context context, String title, String msg, DialogCallBack dialogCallBack) {
        // The button labels come from the widget's string resources.
        return showDialog(context, title, msg, context.getString(R.string.widget_confirm),
                context.getString(R.string.widget_cancel), dialogCallBack);
    }

    @Override
    public Dialog showDialog(Context context, String title, String msg, String yesTitle, String quitTitle, DialogCallBack dialogCallBack) {
        // By default the quit button is on the left and the dialog closes on back and on outside
        // touches.
        return showDialog(context, title, msg, yesTitle, quitTitle, true, dialogCallBack);
    }

    @Override
    public Dialog showDialog(Context context, String title, String msg, String yesTitle, String quitTitle, boolean isQuitBtnOnLeft, DialogCallBack dialogCallBack) {
        return showAlert(context, title, msg, yesTitle, quitTitle, isQuitBtnOnLeft, true, dialogCallBack);
    }

    @Override
    public Dialog showDialogSingleBtn(Context context, String title, String msg, String yesTitle, DialogCallBack dialogCallBack) {
        // A null or empty label falls back to the confirm text.
        if (TextUtils.isEmpty(yesTitle)) {
            yesTitle = context.getString(R.string.widget_confirm);
        }
        // A null quitTitle makes buildAlert add the confirm button only.
        return showAlert(context, title, msg, yesTitle, null, true, true, dialogCallBack);
    }

    /**
     * Two buttons; back and touches outside do not close it, so one of the buttons must be used.
     */
    @Override
    public Dialog showDialogNoCancel(Context context, String title, String msg, String yesTitle, String quitTitle, DialogCallBack dialogCallBack) {
        return showAlert(context, title, msg, yesTitle, quitTitle, true, false, dialogCallBack);
    }

    /**
     * One confirm button (a question also gets a cancel button), with an icon for the type.
     */
    @Override
    public Dialog showDialog(Context context, int type, String titleName, String message, DialogCallBack callBack) {
        // The type only picks the icon: -1 and -2 use the widget's own drawables, -3 and -5
        // platform ones, and every other value the info icon.
        int icon;
        switch (type) {
            case -1:
                icon = R.drawable.ic_load_sucess;
                break;
            case -2:
                icon = R.drawable.ic_load_error;
                break;
            case -3:
                icon = android.R.drawable.ic_dialog_alert;
                break;
            case -5:
                icon = android.R.drawable.ic_menu_help;
                break;
            default:
                icon = android.R.drawable.ic_dialog_info;
                break;
        }
        // Only -5 gets a second button, labelled cancel; every other type shows confirm alone.
        String quitTitle = type == -5 ? context.getString(R.string.widget_cancel) : null;
        AlertDialog dialog = buildAlert(context, titleName, message, context.getString(R.string.widget_confirm),
                quitTitle, true, true, callBack);
        // The icon goes on the built dialog before show; that is why buildAlert leaves showing to
        // its callers.
        dialog.setIcon(icon);
        dialog.show();
        return dialog;
    }

    /**
     * Lists the items; the callback gets the index of the tapped item.
     */
    @Override
    public Dialog showItemDialog(Context context, String title, CharSequence[] items, final DialogCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The callback receives the item index rather than YES or CANCEL; AlertDialog closes an
        // item list by itself after a tap.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    callBack.onClick(which);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Building and showing are kept apart so the typed showDialog can add its icon in between.
     */
    private Dialog showAlert(Context context, String title, String msg, String yesTitle, String quitTitle,
                             boolean isQuitBtnOnLeft, boolean cancelable, DialogCallBack callBack) {
        AlertDialog dialog = buildAlert(context, title, msg, yesTitle, quitTitle, isQuitBtnOnLeft, cancelable, callBack);
        dialog.show();
        return dialog;
    }

    /**
     * The negative slot of an AlertDialog is the left one, so the quit button goes there when it
     * belongs on the left, and the confirm button otherwise. A null quitTitle gives one button.
     */
    private AlertDialog buildAlert(Context context, String title, String msg, String yesTitle, String quitTitle,
                                   boolean isQuitBtnOnLeft, boolean cancelable, final DialogCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Unlike the title, the message is set even when it is empty.
        builder.setMessage(msg);
        builder.setCancelable(cancelable);
        // Each listener ignores the platform's which and reports the button's role instead, so
        // callers see YES for confirm on either side.
        DialogInterface.OnClickListener yes = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    callBack.onClick(YES);
                }
            }
        };
        DialogInterface.OnClickListener quit = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    callBack.onClick(CANCEL);
                }
            }
        };
        // Three layouts: confirm alone in the positive slot; confirm positive and quit negative;
        // or, with quit on the right, the two swapped between slots, each keeping its own
        // callback.
        if (quitTitle == null) {
            builder.setPositiveButton(yesTitle, yes);
        } else if (isQuitBtnOnLeft) {
            builder.setPositiveButton(yesTitle, yes);
            builder.setNegativeButton(quitTitle, quit);
        } else {
            builder.setNegativeButton(yesTitle, yes);
            builder.setPositiveButton(quitTitle, quit);
        }
        AlertDialog dialog = builder.create();
        // Outside touches follow the same flag as back, so a non-cancelable alert closes only
        // through its buttons.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    // ---------------------------------------------------------------- toasts

    /**
     * type "success", "error" or "netError" shows the KnToast of that name with its icon; any
     * other type a plain short toast.
     */
    @Override
    public void showToastType(Context context, String type, String msg) {
        // The constant comes first in equals, so a null type falls through to the plain toast.
        if ("success".equals(type)) {
            KnToast.success(context, msg).show();
        } else if ("error".equals(type)) {
            KnToast.error(context, msg).show();
        } else if ("netError".equals(type)) {
            KnToast.netError(context, msg).show();
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    // ---------------------------------------------------------------- DialogPlus

    /**
     * Centered prompt for the verification code sent at login; confirm hands the typed code to
     * the listener.
     */
    @Override
    public DialogPlus showLoginVerifyDialogPlus(Context context, final OnVerifyCodeListener listener) {
        // Inflated without a parent; DialogPlus wraps it through ViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_verify, null);
        final EditText mEditCode = (EditText) view.findViewById(R.id.mEditVerifyCode);
        final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .create();
        // Confirm only reports the code; the dialog stays open, and closing it is up to whoever
        // holds the returned DialogPlus.
        view.findViewById(R.id.mTextVerifyConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Surrounding spaces are trimmed, and an empty field gives an empty string.
                    listener.onConfirm(mEditCode.getText().toString().trim());
                }
            }
        });
        return dialogPlus;
    }

    @Override
    public DialogPlus showListCenterDialogPlus(Context context, List<String> data, OnItemClickListener listener) {
        return buildListDialogPlus(context, data, listener, Gravity.CENTER);
    }

    @Override
    public DialogPlus showListDialogPlus(Context context, List<String> data, OnItemClickListener listener) {
        return buildListDialogPlus(context, data, listener, Gravity.BOTTOM);
    }

    /**
     * Each string is shown with the platform's one-line layout, and row clicks go straight to
     * listener; only the gravity differs between the centre and bottom variants.
     */
    private DialogPlus buildListDialogPlus(Context context, List<String> data, OnItemClickListener listener, int gravity) {
        return DialogPlus.newDialog(context)
                .setContentHolder(new ListHolder())
                .setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, data))
                .setOnItemClickListener(listener)
                .setGravity(gravity)
                .setCancelable(true)
                .create();
    }

    /**
     * Year and month wheels; the title is shown above them. Confirm gives "year-month", the month
     * not zero-padded, for example "2018-3".
     */
    @Override
    public DialogPlus showTimePickerDialogPlus(Context context, String title, final onTimePickerListener listener) {
        // The years come from DateUtil starting at MIN_YEAR; the wheel opens on the last one, or
        // on index 0 when the list is empty.
        final List<Integer> years = DateUtil.getYears(MIN_YEAR, DateUtil.UNIT_MONTH);
        final List<Integer> months = new ArrayList<>();
        // The months are listed as 1 to 12, so the result needs no +1.
        for (int i = 1; i <= 12; i++) {
            months.add(i);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_picker, null);
        final WheelView mWheelYear = (WheelView) view.findViewById(R.id.mWheelFirst);
        final WheelView mWheelMonth = (WheelView) view.findViewById(R.id.mWheelSecond);
        mWheelYear.setViewAdapter(new SignleTextAdapter(context, years, context.getString(R.string.widget_unit_year)));
        mWheelMonth.setViewAdapter(new SignleTextAdapter(context, months, context.getString(R.string.widget_unit_month)));
        mWheelYear.setVisibleItems(5);
        mWheelMonth.setVisibleItems(5);
        mWheelYear.setCurrentItem(Math.max(0, years.size() - 1));
        // Calendar.MONTH counts from 0, which is exactly the wheel index of the current month:
        // index 2 holds the value 3.
        mWheelMonth.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));

        return buildWheelDialogPlus(context, view, title, new WheelResult() {
            @Override
            public void onConfirm() {
                // With no years there is nothing to pick, so confirm reports nothing.
                if (listener != null && !years.isEmpty()) {
                    listener.onConfirm(years.get(mWheelYear.getCurrentItem()) + "-" + months.get(mWheelMonth.getCurrentItem()));
                }
            }
        });
    }

    /**
     * Year and quarter wheels, opening on the given year; the quarters follow the year (only the
     * quarters already over in the current year). Confirm gives "year-quarter", for example
     * "2018-2".
     */
    @Override
    public DialogPlus showTimePickerQuarterDialogPlus(final Context context, int year, String title, final onTimePickerListener listener) {
        final List<Integer> years = DateUtil.getYears(MIN_YEAR, DateUtil.UNIT_QUARTER);
        final String unitQuarter = context.getString(R.string.widget_unit_quarter);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_picker, null);
        final WheelView mWheelYear = (WheelView) view.findViewById(R.id.mWheelFirst);
        final WheelView mWheelQuarter = (WheelView) view.findViewById(R.id.mWheelSecond);
        // A year not in the list opens the wheel on the last year.
        int yearIndex = years.indexOf(year);
        if (yearIndex < 0) {
            yearIndex = Math.max(0, years.size() - 1);
        }
        // A one-element holder, because the anonymous listener and the confirm callback below can
        // capture only effectively final locals, yet both must see the quarter list that is
        // swapped on each year change.
        final List<List<Integer>> quarters = new ArrayList<>();
        // With no years, the quarters of the given year are still shown.
        quarters.add(DateUtil.getQuarters(years.isEmpty() ? year : years.get(yearIndex)));
        mWheelYear.setViewAdapter(new SignleTextAdapter(context, years, context.getString(R.string.widget_unit_year)));
        mWheelQuarter.setViewAdapter(new SignleTextAdapter(context, quarters.get(0), unitQuarter));
        mWheelYear.setVisibleItems(5);
        mWheelQuarter.setVisibleItems(5);
        mWheelYear.setCurrentItem(yearIndex);
        mWheelQuarter.setCurrentItem(0);
        mWheelYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                List<Integer> list = DateUtil.getQuarters(years.get(newValue));
                quarters.set(0, list);
                // Keeps the chosen quarter where possible: index 3 on a year with 2 quarters
                // becomes index 1.
                int current = Math.min(mWheelQuarter.getCurrentItem(), list.size() - 1);
                mWheelQuarter.setViewAdapter(new SignleTextAdapter(context, list, unitQuarter));
                mWheelQuarter.setCurrentItem(current);
            }
        });

        return buildWheelDialogPlus(context, view, title, new WheelResult() {
            @Override
            public void onConfirm() {
                if (listener != null && !years.isEmpty()) {
                    // Reads from the current list, so the quarter matches what the second wheel
                    // shows.
                    listener.onConfirm(years.get(mWheelYear.getCurrentItem()) + "-"
                            + quarters.get(0).get(mWheelQuarter.getCurrentItem()));
                }
            }
        });
    }

    /**
     * Lets both wheel pickers share the cancel and confirm wiring of buildWheelDialogPlus.
     */
    private interface WheelResult {
        void onConfirm();
    }

    /**
     * Cancel just dismisses; confirm reports first and dismisses after, so the wheels are read
     * before the dialog goes away.
     */
    private DialogPlus buildWheelDialogPlus(Context context, View view, String title, final WheelResult result) {
        ((TextView) view.findViewById(R.id.mTextWheelTitle)).setText(title);
        final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .create();
        view.findViewById(R.id.mTextWheelCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        view.findViewById(R.id.mTextWheelConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result.onConfirm();
                dialogPlus.dismiss();
            }
        });
        return dialogPlus;
    }

    /**
     * Fingerprint prompt. Its cancel button calls back with CANCEL; back does not close it. The
     * "other account" entry (mTextOtherAccount, with its line mLine) is hidden until the caller
     * shows it.
     */
    @Override
    public DialogPlus showFingerPrintDialogPlus(Context context, final DialogCallBack callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_finger_print, null);
        // The cancel text only reports CANCEL; dismissing is left to the callback's owner.
        view.findViewById(R.id.mTextCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClick(CANCEL);
                }
            }
        });
        return DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
    }

    /**
     * Centered month calendar (view id calendarView); the caller sets it up and shows the dialog.
     */
    @Override
    public DialogPlus showCalendarDialogPlus(Context context) {
        // DialogPlus inflates the content from the layout id; nothing inside it is wired here.
        return DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_calendar))
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .create();
    }

    // ---------------------------------------------------------------- option pickers

    @Override
    public OptionsPickerView showListPickerView(Context context, ArrayList<String> stringList, OptionsPickerView.OnOptionsSelectListener listener) {
        // A single column that opens on the first entry.
        OptionsPickerView pickerView = newOptionsPicker(context, listener, 0);
        pickerView.setPicker(stringList);
        return pickerView;
    }

    @Override
    public OptionsPickerView showListEntityPickerView(Context context, ArrayList<IPickerViewData> stringList, OptionsPickerView.OnOptionsSelectListener listener) {
        OptionsPickerView pickerView = newOptionsPicker(context, listener, 0);
        pickerView.setPicker(stringList);
        return pickerView;
    }

    /**
     * Two columns, years from MIN_YEAR and the quarters of each year, opening on the latest year.
     * Confirm gives "year-quarter", for example "2018-2".
     */
    @Override
    public OptionsPickerView buildTimePickerQuarter(Context context, final onTimePickerListener listener) {
        // The years arrive as strings from DateUtil and are parsed back to ints to fetch each
        // year's quarters, so quarters.get(i) is always the column for years.get(i).
        final ArrayList<String> years = DateUtil.getStringYears(MIN_YEAR, DateUtil.UNIT_QUARTER);
        final ArrayList<ArrayList<DateUtil.QuarterData>> quarters = new ArrayList<>();
        for (String year : years) {
            quarters.add(DateUtil.getQuarterString(Integer.parseInt(year)));
        }
        OptionsPickerView pickerView = newOptionsPicker(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    // options1 indexes both lists and options2 the quarter within that year; the
                    // result uses the getid() value of the picked QuarterData.
                    listener.onConfirm(years.get(options1) + "-" + quarters.get(options1).get(options2).getid());
                }
            }
        }, Math.max(0, years.size() - 1));
        pickerView.setPicker(years, quarters);
        return pickerView;
    }

    /**
     * The shared look of all option pickers: no title, no labels, and the widget's confirm and
     * cancel texts. selectOption is the entry the first column opens on.
     */
    private OptionsPickerView newOptionsPicker(Context context, OptionsPickerView.OnOptionsSelectListener listener, int selectOption) {
        return new OptionsPickerView.Builder(context, listener)
                .setTitleText("")
                .setContentTextSize(18)
                .setDividerColor(0xFFcccccc)
                .setSelectOptions(selectOption)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setBackgroundId(0xffffff)
                .setCancelText(context.getString(R.string.widget_cancel))
                .setSubmitText(context.getString(R.string.widget_confirm))
                .setSubCalSize(16)
                .build();
    }

    // ---------------------------------------------------------------- other

    /**
     * The adapter's rows in a dialog; a tap goes to the listener and closes the dialog.
     */
    @Override
    public Dialog showAdapterDialoge(Context context, String title, ListAdapter adapter, final AdapterView.OnItemClickListener onItemClickListener) {
        // A ListView made in code takes the place of a layout and shows the caller's adapter.
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        final AlertDialog dialog = builder.setView(listView).create();
        // The listener is set after create() because it needs the dialog in order to dismiss it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
                // Every tap closes the dialog, even when there is no listener.
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Exchange confirmation for a goods item. Callers pass the item's image url, its name and its
     * price in gold; confirming calls the callback.
     */
    @Override
    public void showGoldExchangeDialog(FragmentManager fm, String title, String content, String tip, OnClickListener callback) {
        // Built by the factory, given the listener, then shown under a tag named after the class,
        // which the FragmentManager keeps with the fragment.
        GoldExchangeDialog dialog = GoldExchangeDialog.instance(title, content, tip);
        dialog.setOnConfirmListener(callback);
        dialog.show(fm, "GoldExchangeDialog");
    }

    @Override
    public void showGoldProgressDialog(FragmentManager fm, int status, boolean needFeedback) {
        // Same pattern as the exchange dialog, but with no callback.
        GoldTaskProgressDialog.instance(status, needFeedback).show(fm, "GoldTaskProgressDialog");
    }

    @Override
    public void showGoldGoodTipsDialog(FragmentManager fm) {
        new GoldGoodTipsDialog().show(fm, "GoldGoodTipsDialog");
    }
}
