/*
 * Shows one row per driver summary, each with a chart of mileage per quarter and a block of times
 * for one selected quarter. keyCurrentQuaterMap records the selected quarter key for each row
 * position. notifyDataSetChangedByKeyCurrentMonth fills the map and rebinds; setData reads it to
 * build the chart and the text; a scroll selection in the row's ArcGraphicsHSV writes back into it
 * and redraws the text. The chart preselection is posted through the handler, so it runs after the
 * row's data has been set. Appraise and detail taps go to IAppraiseAndDetail with the record ID,
 * the row position and the quarter key.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.solmera.data.model.bean.ECarSummaryQuarterBean;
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

public class EcarAppraiseAdapter extends RecyclerView.Adapter<EcarAppraiseAdapter.EcarSummaryViewHolder> {

    private Context context;
    private IAppraiseAndDetail iAppraiseAndDetail;
    private List<ECarSummaryQuarterBean.InfoBean.DataBean> dataBeens;
    /**
     * Built on the constructing thread's looper. Messages carry the ArcGraphicsHSV in obj and the
     * index to select in arg1. They are handled on a later pass of the message loop, after the
     * chart received its data during the same bind.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.obj instanceof ArcGraphicsHSV){
                ((ArcGraphicsHSV)msg.obj).initChildData(msg.arg1,false);
            }
        }
    };
    /**
     * Maps a row position to its selected quarter key. A null value makes setTextData fall back to
     * the row's last quarter key and leaves no chart index preselected.
     */
    private Map<Integer ,String> keyCurrentQuaterMap = new TreeMap<>();

    private Map<String ,String > arcGraphicsSelectedIdxMap = new TreeMap<>();

    public EcarAppraiseAdapter(Context context, List<ECarSummaryQuarterBean.InfoBean.DataBean> dataBeens, IAppraiseAndDetail iAppraiseAndDetail) {
        this.context = context;
        this.dataBeens = dataBeens;
        this.iAppraiseAndDetail = iAppraiseAndDetail;
        resetKeyQuarterMapData();
    }

    /**
     * Leaves one null entry per row, so later iteration over the key set visits every position.
     * With a null dataBeens the map stays empty.
     */
    public void resetKeyQuarterMapData(){
        keyCurrentQuaterMap.clear();
        if(dataBeens!=null){
            for(int i=0;i<dataBeens.size();i++){
                keyCurrentQuaterMap.put(i,null);
            }
        }
    }

    /**
     * Only 1 to 4 is accepted; any other value empties the map and skips the refresh. Each row
     * first gets the given quarter. With isInit, the row's quarters are scanned in map order, and
     * each one where both flags are "1" replaces it, so the last evaluable quarter wins. Example:
     * quarters "1","2","3" with "2" and "3" evaluable and argument 1 give "3".
     */
    public void notifyDataSetChangedByKeyCurrentMonth(int keyCurrentQuarter ,boolean isInit){
        if (keyCurrentQuarter>=1&&keyCurrentQuarter<=4){
            resetKeyQuarterMapData();
            Set<Integer> integerSet = keyCurrentQuaterMap.keySet();
            Iterator<Integer> integerIterator = integerSet.iterator();
            while (integerIterator.hasNext()){
                final int keyPosition = integerIterator.next();
                // put only replaces values of keys already present, so the map is not structurally
                // changed while its key set is iterated.
                keyCurrentQuaterMap.put(keyPosition, String.valueOf(keyCurrentQuarter));
                if(isInit){
                    LinkedTreeMap<String,ECarSummaryQuarterBean.InfoBean.DataBean.ItemQuarter> treeMap = dataBeens.get(keyPosition).getQUARTER();
                    Set<String> keySet  = treeMap.keySet();
                    Iterator<String> stringIterator = keySet.iterator();
                    while (stringIterator.hasNext()){
                        String key = stringIterator.next();
                        final ECarSummaryQuarterBean.InfoBean.DataBean.ItemQuarter itemBean = dataBeens.get(keyPosition).getQUARTER().get(key);
                        boolean EVAULATE_PRIV ="1".equals(itemBean.getEVAULATE_PRIV())?true:false;//评价权限(0/1)
                        boolean CAN_EVAULATE =   "1".equals(itemBean.getCAN_EVAULATE())?true:false; //可否评价	(0/1)
                        if(EVAULATE_PRIV&&CAN_EVAULATE){
                            keyCurrentQuaterMap.put(keyPosition, key);
                        }
                    }
                }
            }
            // Rebinds every row so setData reads the new selections.
            notifyDataSetChanged();
        }else{
            keyCurrentQuaterMap.clear();
            return ;
        }
    }

    @Override
    public EcarSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EcarSummaryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ecar_summary_appraise, parent, false));
    }

    @Override
    public void onBindViewHolder(EcarSummaryViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // dataBeens must be non-null here, because the constructor stores the list as given.
        return dataBeens.size();
    }

    /**
     * Without a context, the resource ID itself is returned as decimal text instead of the
     * resource string.
     */
    public String getString(int Res) {
        if (context != null)
            return context.getResources().getString(Res);
        else
            return String.valueOf(Res);
    }

    public class EcarSummaryViewHolder extends RecyclerView.ViewHolder {
        TextView tvAppraise;
        TextView tvName;
        TextView tvStatus;
        TextView tvWorkTime;
        TextView tvExtrWorkTime;
        TextView tvWorkWeekTime;
        TextView tvWorkWeekWorkTime;
        LinearLayout llLineChartViewParent;

        ArcGraphicsHSV arcGraphicsHSV;

        ArcGraphicsView arcGraphicsView;


        public EcarSummaryViewHolder(View itemView) {
            super(itemView);
            tvAppraise = itemView.findViewById(R.id.tvAppraise);
            tvName = itemView.findViewById(R.id.tvName);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvWorkTime = itemView.findViewById(R.id.tvWorkTime);
            tvExtrWorkTime = itemView.findViewById(R.id.tvExtrWorkTime);
            tvWorkWeekTime = itemView.findViewById(R.id.tvWorkWeekTime);
            tvWorkWeekWorkTime = itemView.findViewById(R.id.tvWorkWeekWorkTime);
            llLineChartViewParent = itemView.findViewById(R.id.llLineChartViewParent);
            arcGraphicsHSV = itemView.findViewById(R.id.arcGraphicsHSV);


            arcGraphicsView = itemView.findViewById(R.id.arcGraphicsView);
        }

        /**
         * The chart is built first, which posts the preselection, and then the text block is
         * filled for the stored key.
         */
        public void setData(final int position) {

            tvName.setText(dataBeens.get(position).getDRIVER_NAME());
            //折线图
            List<ECarSummaryQuarterBean.InfoBean.DataBean.ItemQuarter> itemBeens = new ArrayList<>();
            List<String>  xTitleKeyQuarters = new ArrayList<>();
            initItemBeansXTitleKeys(itemBeens,xTitleKeyQuarters,position);
            initllLineChartView(itemBeens,xTitleKeyQuarters,position);
            //统计列表
            tvName.setText(dataBeens.get(position).getDRIVER_NAME());
            setTextData(position,keyCurrentQuaterMap.get(position));
        }

        /**
         *  初始化 集合第 和  第月份的key集合
         * @param itemBeens
         * @param xTitleKeyQuarters
         * @param position
         */
        public void  initItemBeansXTitleKeys(List<ECarSummaryQuarterBean.InfoBean.DataBean.ItemQuarter> itemBeens, List<String>  xTitleKeyQuarters, int position){
            // Fills both lists in parallel in the map's iteration order, so index i in itemBeens
            // belongs to key i in xTitleKeyQuarters. Chart indices are mapped back to quarter keys
            // through this pairing.
            LinkedTreeMap<String,ECarSummaryQuarterBean.InfoBean.DataBean.ItemQuarter> itemBeanLinkedTreeMap = dataBeens.get(position).getQUARTER();

            Set<String> setKeys = itemBeanLinkedTreeMap.keySet();
            Iterator<String> iteratorkeys= setKeys.iterator();
            while (iteratorkeys.hasNext()){
                String key =iteratorkeys.next();
                xTitleKeyQuarters.add(key);
                ECarSummaryQuarterBean.InfoBean.DataBean.ItemQuarter  itemBean = itemBeanLinkedTreeMap.get(key);
                itemBeens.add(itemBean);
            }
        }

        /**
         * Shows the times for one quarter of the row: keyMonth if given, otherwise the last key in
         * iteration order. Times are read as minutes and shown as hours:minutes, and each time
         * field must be a numeric string or parseDouble throws. With no quarters, or no entry for
         * the key, every total stays 0 and the appraise and status views keep their previous
         * state.
         */
        public void setTextData(int position,String keyMonth) {
            LinkedTreeMap<String,ECarSummaryQuarterBean.InfoBean.DataBean.ItemQuarter> itemBeanLinkedTreeMap = dataBeens.get(position).getQUARTER();
            Set<String> setKeys = itemBeanLinkedTreeMap.keySet();
            Iterator<String> iteratorkeys= setKeys.iterator();
            double allWorkTime = 0;
            double allExtraWorkTime = 0;
            double allExtrWeekWorkTime = 0;
            double allWorlWeekTime = 0;
            if(iteratorkeys.hasNext()){
                String keyResult = keyMonth;
                if(keyResult==null){
                    // Walks to the end, so keyResult ends as the last key.
                    while (iteratorkeys.hasNext()){
                        keyResult = iteratorkeys.next();
                    }
                }
                final ECarSummaryQuarterBean.InfoBean.DataBean.ItemQuarter itemBean = itemBeanLinkedTreeMap.get(keyResult);
                if (null != itemBean) {
                    // Work time is workday time plus holiday time. For example, 90 and 45 give 135
                    // minutes.
                    allWorkTime += Double.parseDouble(itemBean.getWORKDAY_TIME());
                    allExtraWorkTime += Double.parseDouble(itemBean.getOVER_TIME());
                    allWorkTime += Double.parseDouble(itemBean.getHOLIDAY_TIME());
                    allWorlWeekTime = Double.parseDouble(itemBean.getWEEKEND_TIME());
                    // The literal text "null" is treated the same as an empty value.
                    if (!TextUtils.isEmpty(itemBean.getEVAULATE()) && !"null".equals(itemBean.getEVAULATE())) {
                        tvAppraise.setVisibility(View.VISIBLE);
                        tvAppraise.setText(itemBean.getEVAULATE());
                        // Both callbacks receive keyMonth as passed in, which is null when the
                        // display fell back to the last key.
                        tvAppraise.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (iAppraiseAndDetail != null)
                                    iAppraiseAndDetail.detail(itemBean.getID(),position ,keyMonth);
                            }
                        });

                    } else {
                        tvAppraise.setVisibility(View.GONE);
                    }
                    boolean EVAULATE_PRIV = "1".equals(itemBean.getEVAULATE_PRIV())? true:false;//评价权限(0/1)
                    boolean CAN_EVAULATE =  "1".equals(itemBean.getCAN_EVAULATE()) ? true:false; //可否评价	(0/1)
                    // The appraise button appears only when both the can-evaluate flag and the
                    // privilege flag are "1"; otherwise it is hidden.
                    if(CAN_EVAULATE){  //能够评价
                        if(EVAULATE_PRIV){
                            tvStatus.setVisibility(View.VISIBLE);
                            tvStatus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (iAppraiseAndDetail != null)
                                        iAppraiseAndDetail.appraise(itemBean.getID(),position , keyMonth);
                                }
                            });
                            tvStatus.setText(getString(R.string.app_ecar_detail_appraise));
                            tvStatus.setBackgroundResource(R.drawable.drawable_default_btn);
                            tvStatus.setTextColor(0xffff7b40);
                        }else {
                            tvStatus.setVisibility(View.GONE);
                        }
                    }else {
                        tvStatus.setVisibility(View.GONE); // 不能够评价
                    }

                }

            }
            // The cast applies before the division, so fractional minutes are dropped first. 135
            // becomes 2 hours and 15 minutes.
            int allWorkTimeHour = (int) allWorkTime / 60;
            int allWorkTimeMinute = (int) allWorkTime % 60;
            int allExtraWorkHour = (int) allExtraWorkTime / 60;
            int allExtraWorkMinute = (int) allExtraWorkTime % 60;
            int allExtrWeekWorkTimeHour = (int) allExtrWeekWorkTime / 60;
            int allExtrWeekWorkTimeMinute = (int) allExtrWeekWorkTime % 60;
            int allWorlWeekTimeHour = (int) allWorlWeekTime / 60;
            int allWorlWeekTimeMins = (int) allWorlWeekTime % 60;
            // Pads to at least two integer digits: 2 and 15 show as "02:15 ", while 135 hours
            // stays "135".
            DecimalFormat decimalFormat = new DecimalFormat("###00");
            char hh = ':';
            char mm = ' ';
            tvWorkTime.setText(new StringBuilder().append(decimalFormat.format(allWorkTimeHour)).append(hh).append(decimalFormat.format(allWorkTimeMinute)).append(mm));
            tvExtrWorkTime.setText(new StringBuilder().append(decimalFormat.format(allExtraWorkHour)).append(hh).append(decimalFormat.format(allExtraWorkMinute)).append(mm));
            tvWorkWeekTime.setText(new StringBuilder().append(decimalFormat.format(allExtrWeekWorkTimeHour)).append(hh).append(decimalFormat.format(allExtrWeekWorkTimeMinute)).append(mm));
            tvWorkWeekWorkTime.setText(new StringBuffer().append(decimalFormat.format(allWorlWeekTimeHour)).append(hh).append(decimalFormat.format(allWorlWeekTimeMins)).append(mm));
        }
        /**
         * Builds one ScModel per quarter, with the mileage as both label and value, hands the list
         * to the chart and then posts the preselection. currQuarterIdx stays -1 when no key
         * matches the stored one, including a null selection. The message's arg2 carries the
         * position, which handleMessage does not read.
         */
        void  initllLineChartView( List<ECarSummaryQuarterBean.InfoBean.DataBean.ItemQuarter> itemBeens,List<String>  xTitleKeyQuarters ,int position){
            List<ScModel> scModels = new ArrayList<ScModel>();
            String currQuarter =  keyCurrentQuaterMap.get(position);
            int currQuarterIdx = -1;
            // US symbols keep the decimal separator as '.', which Float.parseFloat needs below.
            // For example, "1234.567" formats to "1234.57", labelled "1234.57km".
            DecimalFormat decimalFormat= new DecimalFormat("#0.##", DecimalFormatSymbols.getInstance(Locale.US));
            Log.e("=====","currQuarter:"+currQuarter);
            for (int i=0;i<itemBeens.size();i++){
                ECarSummaryQuarterBean.InfoBean.DataBean.ItemQuarter itemBean = itemBeens.get(i);
                String allWorkTimeStr =decimalFormat.format(Double.parseDouble(itemBean.getTOTAL_MEILAGE())) ;
                String xStr = xTitleKeyQuarters.get(i);
                if(currQuarter!=null&&currQuarter.equals(xStr)){
                    currQuarterIdx = i;
                }
                String title ="";
                // Keys must be integer strings. 1 to 4 get localized titles; any other number gets
                // an empty title.
                switch (Integer.parseInt(xStr)){
                    case 1:
                        title =getString(R.string.app_unit_quarter_1);
                        break;
                    case 2:
                        title =getString(R.string.app_unit_quarter_2);
                        break;
                    case 3:
                        title =getString(R.string.app_unit_quarter_3);
                        break;
                    case 4:
                        title =getString(R.string.app_unit_quarter_4);
                        break;
                }
                scModels.add(new ScModel(xStr,title, allWorkTimeStr+"km",i,Float.parseFloat(allWorkTimeStr)));
            }
            //加载折线图数据
            arcGraphicsView.setData(scModels);
            //选中当前季度
            handler.obtainMessage(0,currQuarterIdx,position,arcGraphicsHSV).sendToTarget();
            // Each bind installs a new listener that captures this position. A scroll selection
            // stores the key at that chart index and redraws only the text block, not the chart.
            arcGraphicsHSV.setHorScListener(new ArcGraphicsHSV.HorScListener() {
                @Override
                public void onSelectedIndex(View v, int currentIndex) {
                        keyCurrentQuaterMap.put(position,xTitleKeyQuarters.get(currentIndex));
                        setTextData(position ,keyCurrentQuaterMap.get(position));
                }
            });
        }

    }

    /**
     * Receives the quarter record ID, the row position and the quarter key. appraise comes from
     * the status button and detail from the appraisal text.
     */
    public interface IAppraiseAndDetail {
        void appraise(String id, int dataBeansIndex , String keyMonth);

        void detail(String id, int dataBeansIndex, String keyMonth);
    }
}
