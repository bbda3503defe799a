/*
 * Shows a per-driver summary list where each row has a name, a horizontal chart of monthly mileage
 * and four hour:minute totals for one selected month. Months come from each bean's MONTH map,
 * whose iteration order fixes the chart indexes. The selected month per row lives in
 * keyCurrentMonthMap, set for all rows by notifyDataSetChangedByKeyCurrentMonth or for one row
 * when the user scrolls its chart. A row with no selection shows its last month. The chart's
 * initial selection is applied through a Handler message after binding.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.solmera.data.model.bean.ECarSummaryBean;
import com.solmera.oa.R;
import com.solmera.widget.arclinegraphics.ArcGraphicsHSV;
import com.solmera.widget.arclinegraphics.ArcGraphicsView;
import com.solmera.widget.arclinegraphics.ScModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ECarSummaryAdapter extends RecyclerView.Adapter<ECarSummaryAdapter.EcarSummaryViewHolder> {

    private Context context;
    private List<ECarSummaryBean.DataBean> dataBeens;
    private ISummaryEcarSure iSummaryEcarSure;
    /**
     * Row position to selected month key, stored exactly as given; a missing or null value means
     * the row shows its last month.
     */
    private Map<Integer, String> keyCurrentMonthMap = new TreeMap<>();

    /**
     * Only empties the selections and requests no redraw, so the caller must notify the adapter
     * for rows to fall back to their last month.
     */
    public void clearData() {
        keyCurrentMonthMap.clear();
    }

    public void notifyDataSetChangedByKeyCurrentMonth(String keyCurrentMonthStr) {
        // A non-numeric string throws NumberFormatException before anything changes. The original
        // string, not the parsed number, is stored, so it must equal a month key exactly: "3" and
        // "03" are different keys.
        int keyCurrentMonth = Integer.parseInt(keyCurrentMonthStr);
        if (keyCurrentMonth >= 1 && keyCurrentMonth <= 12) {
            keyCurrentMonthMap.clear();
            // Null placeholders for positions 0 to size-1, then the loop below gives every row the
            // same month. Replacing the value of an existing TreeMap key is not a structural
            // change, so doing it while iterating is allowed.
            for (int i = 0; i < dataBeens.size(); i++) {
                keyCurrentMonthMap.put(i, null);
            }
            Set<Integer> integerSet = keyCurrentMonthMap.keySet();
            Iterator<Integer> integerIterator = integerSet.iterator();
            while (integerIterator.hasNext()) {
                keyCurrentMonthMap.put(integerIterator.next(), keyCurrentMonthStr);
            }
        } else {
            // Outside 1 to 12 every selection is dropped and all rows revert to their last month.
            keyCurrentMonthMap.clear();
        }
        notifyDataSetChanged();
    }

    public interface ISummaryEcarSure {
        void summaryEcarSure(String date, int position, String usemanFlag);
    }

    public ECarSummaryAdapter(Context context, List<ECarSummaryBean.DataBean> dataBeens, ISummaryEcarSure iSummaryEcarSure) {
        this.context = context;
        this.dataBeens = dataBeens;
        this.iSummaryEcarSure = iSummaryEcarSure;
    }

    @Override
    public EcarSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EcarSummaryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ecar_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(EcarSummaryViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return dataBeens.size();
    }

    /**
     * Without a context the resource id itself comes back as decimal text, so labels show digits.
     */
    public String getString(int Res) {
        if (context != null) {
            return context.getResources().getString(Res);
        } else {
            return String.valueOf(Res);
        }
    }

    /**
     * Built with the no-arg constructor, so it posts to the looper of the thread that creates the
     * adapter. initChildData therefore runs in a later message, after the bind has returned; arg1
     * is the month index to select, or -1 when the row's selected month is not among its keys.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.obj instanceof ArcGraphicsHSV) {
                ((ArcGraphicsHSV) msg.obj).initChildData(msg.arg1, false);
            }
        }
    };

    public class EcarSummaryViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvWorkTime;
        TextView tvExtrWorkTime;
        TextView tvWorkWeekTime;
        TextView tvWorkWeekWorkTime;
        LinearLayout llLineChartViewParent;
        ArcGraphicsHSV arcGraphicsHSV;
        ArcGraphicsView arcGraphicsView;

        public EcarSummaryViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvWorkTime = (TextView) itemView.findViewById(R.id.tvWorkTime);
            tvExtrWorkTime = (TextView) itemView.findViewById(R.id.tvExtrWorkTime);
            tvWorkWeekTime = (TextView) itemView.findViewById(R.id.tvWorkWeekTime);
            tvWorkWeekWorkTime = (TextView) itemView.findViewById(R.id.tvWorkWeekWorkTime);
            llLineChartViewParent = (LinearLayout) itemView.findViewById(R.id.llLineChartViewParent);
            arcGraphicsHSV = (ArcGraphicsHSV) itemView.findViewById(R.id.arcGraphicsHSV);
            arcGraphicsView = (ArcGraphicsView) itemView.findViewById(R.id.arcGraphicsView);
        }

        public void setData(final int position) {
            List<ECarSummaryBean.ItemBean> itemBeens = new ArrayList<>();
            final List<String> xTitleKeyMonths = new ArrayList<>();
            // Keys and items are collected in the same order, so index i in the chart, the
            // listener's currentIndex and xTitleKeyMonths all name the same month.
            initItemBeansXTitleKeys(itemBeens, xTitleKeyMonths, position);

            initllLineChartView(itemBeens, xTitleKeyMonths, position);

            tvName.setText(dataBeens.get(position).getDRIVER_NAME());
            setTextData(position, keyCurrentMonthMap.get(position));
        }

        public void initItemBeansXTitleKeys(List<ECarSummaryBean.ItemBean> itemBeens, List<String> xTitleKeys, int position) {
            LinkedTreeMap<String, ECarSummaryBean.ItemBean> itemBeanLinkedTreeMap = dataBeens.get(position).getMONTH();

            Set<String> setKeys = itemBeanLinkedTreeMap.keySet();
            Iterator<String> iteratorkeys = setKeys.iterator();
            while (iteratorkeys.hasNext()) {
                String key = iteratorkeys.next();
                xTitleKeys.add(key);
                ECarSummaryBean.ItemBean itemBean = itemBeanLinkedTreeMap.get(key);
                itemBeens.add(itemBean);
            }
        }

        public void setTextData(int position, String keyMonth) {
            LinkedTreeMap<String, ECarSummaryBean.ItemBean> itemBeanLinkedTreeMap = dataBeens.get(position).getMONTH();

            Set<String> setKeys = itemBeanLinkedTreeMap.keySet();
            Iterator<String> iteratorkeys = setKeys.iterator();

            double allWorkTime = 0, allExtraWorkTime = 0, allExtrWeekWorkTime = 0, allWorlWeekTime = 0;
            // With no months, or no entry for the selected month, all four totals stay 0 and show "00:00 ".
            if (iteratorkeys.hasNext()) {
                // With no stored key the loop walks to the last key, so the row shows its final
                // month.
                String keyResult = keyMonth;
                if (keyMonth == null) {
                    while (iteratorkeys.hasNext()) {
                        keyResult = iteratorkeys.next();
                    }
                }
                ECarSummaryBean.ItemBean itemBean = itemBeanLinkedTreeMap.get(keyResult);
                if (itemBean != null) {
                    // Each field must be a numeric string; null or non-numeric text throws out of
                    // the bind.
                    allWorkTime = Double.parseDouble(itemBean.getWORKDAY_TIME());
                    allExtraWorkTime = Double.parseDouble(itemBean.getOVER_TIME());
                    allExtrWeekWorkTime = Double.parseDouble(itemBean.getHOLIDAY_TIME());
                    allWorlWeekTime = Double.parseDouble(itemBean.getWEEKEND_TIME());
                }
            }

            // The cast applies before dividing, so fractions drop first and the values count as
            // minutes: 135.7 gives 2 hours 15 minutes.
            int allWorkTimeHour = (int) allWorkTime / 60;
            int allWorkTimeMinute = (int) allWorkTime % 60;

            int allExtraWorkHour = (int) allExtraWorkTime / 60;
            int allExtraWorkMinute = (int) allExtraWorkTime % 60;

            int allExtrWeekWorkTimeHour = (int) allExtrWeekWorkTime / 60;
            int allExtrWeekWorkTimeMinute = (int) allExtrWeekWorkTime % 60;

            int allWorlWeekTimeHour = (int) allWorlWeekTime / 60;
            int allWorlWeekTimeMins = (int) allWorlWeekTime % 60;

            // At least two digits and no grouping: 5 becomes "05", 125 stays "125"; with the
            // trailing space, 135 minutes shows "02:15 ".
            DecimalFormat decimalFormat = new DecimalFormat("###00");
            char hh = ':';
            char mm = ' ';

            tvWorkTime.setText(new StringBuilder().append(decimalFormat.format(allWorkTimeHour)).append(hh).append(decimalFormat.format(allWorkTimeMinute)).append(mm));
            tvExtrWorkTime.setText(new StringBuilder().append(decimalFormat.format(allExtraWorkHour)).append(hh).append(decimalFormat.format(allExtraWorkMinute)).append(mm));
            tvWorkWeekTime.setText(new StringBuilder().append(decimalFormat.format(allExtrWeekWorkTimeHour)).append(hh).append(decimalFormat.format(allExtrWeekWorkTimeMinute)).append(mm));
            tvWorkWeekWorkTime.setText(new StringBuffer().append(decimalFormat.format(allWorlWeekTimeHour)).append(hh).append(decimalFormat.format(allWorlWeekTimeMins)).append(mm));
        }

        void initllLineChartView(List<ECarSummaryBean.ItemBean> itemBeens, final List<String> xTitleKeyMonths, final int position) {
            String currMonth = keyCurrentMonthMap.get(position);
            int currMonthIdx = -1;

            List<ScModel> scModels = new ArrayList<>();
            // US symbols keep a dot as the decimal separator so Float.parseFloat below can read
            // the text back; at most two decimals and no trailing zeros, so 100.0 gives "100" and
            // 12.5 gives "12.5".
            DecimalFormat decimalFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
            for (int i = 0; i < itemBeens.size(); i++) {
                ECarSummaryBean.ItemBean itemBean = itemBeens.get(i);

                String allWorkTimeStr = decimalFormat.format(Double.parseDouble(itemBean.getTOTAL_MEILAGE()));

                String xStr = xTitleKeyMonths.get(i);
                // With no selection, or a selection matching no key, currMonthIdx stays -1.
                if (currMonth != null && currMonth.equals(xStr)) {
                    currMonthIdx = i;
                }

                ScModel scModel = new ScModel(
                        xStr,
                        xTitleKeyMonths.get(i) + getString(R.string.app_unit_month),
                        allWorkTimeStr + "km",
                        i,
                        Float.parseFloat(allWorkTimeStr));
                scModels.add(scModel);
            }

            arcGraphicsView.setData(scModels);
            handler.obtainMessage(0, currMonthIdx, position, arcGraphicsHSV).sendToTarget();
            // Replaced on every bind and captures this bind's position and key list. Scrolling
            // stores the chosen key for the row and refreshes only the four totals, not the chart.
            arcGraphicsHSV.setHorScListener(new ArcGraphicsHSV.HorScListener() {
                @Override
                public void onSelectedIndex(View v, int currentIndex) {
                    keyCurrentMonthMap.put(position, xTitleKeyMonths.get(currentIndex));
                    setTextData(position, keyCurrentMonthMap.get(position));
                }
            });
        }
    }
}
