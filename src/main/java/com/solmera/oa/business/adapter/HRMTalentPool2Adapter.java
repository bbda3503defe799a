/*
 * Binds recruitment feedback records into talent-pool rows. A holder subclass caches every row
 * view once, and convert fills the avatar, name, age, work years, applied position, current
 * company and position, source and date, education, talent type and feedback badge. Tapping a row
 * hands the resume ID and a position-name title to the listener given to the constructor. With a
 * null listener, taps do nothing.
 */
package com.solmera.oa.business.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.recruit.RecruitFeedbackListBean;
import com.solmera.oa.R;
import com.solmera.widget.recyclerview.BaseQuickAdapter;
import com.solmera.widget.recyclerview.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 招聘人才信息
 */
public class HRMTalentPool2Adapter extends BaseQuickAdapter<RecruitFeedbackListBean.InfoBean.DataBean, HRMTalentPool2Adapter.MyViewHolder> {
    private onItemClickListener onItemClickListener;
    /**
     * Row-tap callback. The first argument is RESUME_ID as text; the second is the applied
     * position name joined to the candidate name with a hyphen.
     */
    public interface onItemClickListener{
        void onItemClick(String resume, String applyUserName);
    }
    public HRMTalentPool2Adapter(onItemClickListener onItemClickListener) {
        super(R.layout.item_talent_pool);
        this.onItemClickListener=onItemClickListener;
    }

    /**
     * Returning MyViewHolder here is what lets convert use the cached view fields instead of
     * looking views up on every bind.
     */
    @Override
    protected MyViewHolder createBaseViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    protected void convert(MyViewHolder helper, final RecruitFeedbackListBean.InfoBean.DataBean item) {

        int position = helper.getAdapterPosition();
        // Transition name and tag are keyed to the adapter position so each row's avatar is
        // distinct for a shared-element transition. setTransitionName exists only from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            helper.mImageHeader.setTransitionName("transition" + position);
        }
        helper.mImageHeader.setTag("tag" + position);

        // GENDER 2 gets the female placeholder; every other value, including 1, gets the male one.
        // The placeholder is always set first, and a non-empty AVATAR then asks ImageLoader to
        // load the remote image into the same view.
        if(item.getGENDER()==1){
            helper.mImageHeader.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_man_header));
        }else if(item.getGENDER()==2){
            helper.mImageHeader.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_lady_header));
        }else{
            helper.mImageHeader.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_man_header));
        }
        if(!TextUtils.isEmpty(item.getAVATAR())){
            ImageLoader.getInstance().displayImage("https://hrm.company.example/file/download?name="+item.getAVATAR(),helper.mImageHeader);
        }
        helper.mTextName.setText(item.getNAME());
        // An age of 0 is treated as unknown and hides the age label.
        if(item.getAge()==0) {
            helper.mTextAge.setVisibility(View.GONE);
        }else{
            helper.mTextAge.setVisibility(View.VISIBLE);
            String age=item.getAge()+"岁";
            helper.mTextAge.setText(age);
        }
        if(TextUtils.isEmpty(item.getWorklife())) {
            helper.mTextWorkYear.setVisibility(View.GONE);
        }else{
            helper.mTextWorkYear.setVisibility(View.VISIBLE);
            helper.mTextWorkYear.setText(item.getWorklife());
        }
        // A null position name leaves the text empty, and an empty name falls back to
        // APPLY_POSITION_EXT. Otherwise the name itself is used.
        String ApplyPosition = "";
        if(item.getAPPLY_POSITION_NAME()!=null){
            if(item.getAPPLY_POSITION_NAME().equals("")){
                ApplyPosition = item.getAPPLY_POSITION_EXT();
            }else{
                ApplyPosition = item.getAPPLY_POSITION_NAME();
            }
        }

        helper.mTextWorkPosition.setText(ApplyPosition);
        //公司+职位
        String nearText=item.getCURRENT_COMPANY()+" - "+item.getCURRENT_POSITION();
        helper.mTextNearWorkPosition.setText(nearText);
        // A null CREATE_DATE is replaced by an empty string, so the line ends after the separator.
        String from =item.getSOURCE()+"  |  " + (item.getCREATE_DATE()==null?"":item.getCREATE_DATE());
        helper.mTextFrom.setText(from);
        // DEGREE 1 to 5 map to education levels from below junior college up to doctorate; any
        // other value shows the unknown label.
        switch (item.getDEGREE()) {
            case 1:
                //专科以下
                helper.mTextNameEducation.setText("专科以下");
                break;
            case 2:
                helper.mTextNameEducation.setText("专科");
                break;
            case 3:
                helper.mTextNameEducation.setText("本科");
                break;
            case 4:
                helper.mTextNameEducation.setText("硕士");
                break;
            case 5:
                helper.mTextNameEducation.setText("博士");
                break;
            default:
                helper.mTextNameEducation.setText("未知");
                break;
        }

        //圈层标记
        if (TextUtils.isEmpty(item.getTalentType())) {
            helper.mTextTalentType.setVisibility(View.GONE);
        } else {
            helper.mTextTalentType.setVisibility(View.VISIBLE);
            helper.mTextTalentType.setText(item.getTalentType());
        }
        //反馈结果标记
        if("合适".equals(item.getFEEDBACK_RESULT())){
            // Only the exact values 合适 (green) and 不合适 (blue) show the feedback badge; anything
            // else, including null, hides it.
            helper.mTextMark.setVisibility(View.VISIBLE);
            helper.mTextMark.setText(item.getFEEDBACK_RESULT());
            helper.mTextMark.setBackgroundResource(R.drawable.shape_corner_left_circle_green);
        }else if("不合适".equals(item.getFEEDBACK_RESULT())){
            helper.mTextMark.setVisibility(View.VISIBLE);
            helper.mTextMark.setText(item.getFEEDBACK_RESULT());
            helper.mTextMark.setBackgroundResource(R.drawable.shape_corner_left_circle_blue);
        }else{
            helper.mTextMark.setVisibility(View.GONE);
        }

        helper.mLayoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    String title = item.getAPPLY_POSITION_NAME() + "-" + item.getNAME();
                    onItemClickListener.onItemClick(String.valueOf(item.getRESUME_ID()), title);
                }
            }
        });
    }

    /**
     * Looks up every row view once when the holder is created. mTextName comes from the data
     * module's resource IDs, while the rest use this module's.
     */
    public class MyViewHolder extends BaseViewHolder {

        View mLayoutParent;
        public ImageView mImageHeader;
        public TextView mTextName;
        TextView mTextAge;
        TextView mTextWorkYear;
        TextView mTextWorkPosition;
        TextView mTextNearWorkPosition;
        TextView mTextFrom;
        TextView mTextNameEducation;
        TextView mTextTalentType;
        TextView mTextMark;

        MyViewHolder(View itemView) {
            super(itemView);
            mLayoutParent = itemView.findViewById(R.id.mLayoutParent);
            mImageHeader = itemView.findViewById(R.id.mImageHeader);
            mTextName =  itemView.findViewById(com.solmera.data.R.id.mTextName);
            mTextAge = itemView.findViewById(R.id.mTextAge);
            mTextWorkYear =  itemView.findViewById(R.id.mTextWorkYear);
            mTextWorkPosition =  itemView.findViewById(R.id.mTextWorkPosition);
            mTextNearWorkPosition =  itemView.findViewById(R.id.mTextNearWorkPosition);
            mTextFrom =  itemView.findViewById(R.id.mTextFrom);
            mTextNameEducation =  itemView.findViewById(R.id.mTextNameEducation);
            mTextTalentType =  itemView.findViewById(R.id.mTextTalentType);
            mTextMark =  itemView.findViewById(R.id.mTextMark);
        }
    }


}
