/*
 * Builds the rows of a candidate detail screen. buildView picks a layout from a card's type code
 * and passes the new view and the card to a matching holder. That holder looks up its child views
 * and fills them inside its constructor. buildView always inflates a new view and keeps no holder,
 * so nothing is recycled. HeaderViewHolder stands apart: it fills a summary header either from a
 * list card or from the raw base record, turning numeric degree, working-status and gender codes
 * into labels and a default portrait.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.talentpool.TalentPoolDetailBean;
import com.solmera.oa.R;
import com.solmera.oa.business.presentation.fragment.TalentPoolFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TalentDetailViewHolder{

    /**
     * Type codes 0 to 9 each select one layout, and any other code matches no case and returns
     * null. Codes 4 and 5 share the work layout, filled from work or from project data. Each
     * holder binds in its constructor, so creating it is the whole binding step and its reference
     * is then dropped.
     */
    public static View buildView(Context mContext, TalentPoolDetailAdapter.TalentDetailCard item, ViewGroup parent){
        View convertView = null;
        switch (item.type) {
            case 0:
                // Code 0 only inflates the header layout; no holder fills it in this method.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_talent_detail_header, parent,false);
                break;
            case 1:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_talent_detail_title, parent,false);
                new TitleViewHolder(convertView,item);
                break;
            case 2:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_talent_detail_basic, parent,false);
                new BasicViewHolder(convertView,item);
                break;
            case 3:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_talent_detail_status, parent,false);
                new StatusViewHolder(convertView,item);
                break;
            case 4:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_talent_detail_work, parent,false);
                new WorkViewHolder(convertView,item);
                break;
            case 5:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_talent_detail_work, parent,false);
                new ProjectViewHolder(convertView,item);
                break;
            case 6:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_talent_detail_education, parent,false);
                new EducationViewHolder(convertView,item);
                break;
            case 7:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_talent_detail_mine, parent,false);
                new MineViewHolder(convertView,item);
                break;
            case 8:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_talent_detail_attachment, parent,false);
                new AttachmentViewHolder(convertView,item);
                break;
            case 9:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_talent_detail_intention, parent,false);
                new IntentionViewHolder(convertView,item);
                break;
        }
        return convertView;
    }

    /**
     * Fills the summary header; the two constructors differ in data source and in which fields
     * they hide or compute.
     */
    public static class HeaderViewHolder{

        public ImageView mImageHeader;
        public TextView mTextName;
        TextView mTextAge;
        TextView mTextWorkYear;
        TextView mTextEducation;
        TextView mTextSalary;
        TextView mTextWorkPosition;
        TextView mTextWorkType;
        TextView mTextTalentType;

        /**
         * Builds from a list card whose fields are already text; the portrait view is looked up
         * but no image is set in this constructor.
         */
        public HeaderViewHolder(View itemView, TalentPoolFragment.ItemCard itemCard){
            mImageHeader = (ImageView) itemView.findViewById(R.id.mImageHeader);
            mTextName = (TextView) itemView.findViewById(R.id.mTextName);
            mTextAge = (TextView) itemView.findViewById(R.id.mTextAge);
            mTextWorkYear = (TextView) itemView.findViewById(R.id.mTextWorkYear);
            mTextEducation = (TextView) itemView.findViewById(R.id.mTextEducation);
            mTextSalary = (TextView) itemView.findViewById(R.id.mTextSalary);
            mTextWorkPosition = (TextView) itemView.findViewById(R.id.mTextWorkPosition);
            mTextWorkType = (TextView) itemView.findViewById(R.id.mTextWorkType);
            mTextTalentType = (TextView) itemView.findViewById(R.id.mTextTalentType);
            // Nothing is filled unless both name and age are non-null, so a card lacking either
            // keeps the layout's default texts. An age that is non-null but empty still gets
            // through and is hidden further down.
            if(itemCard.getName() != null && itemCard.getAge() != null){
                mTextName.setText(itemCard.getName());
                String workPosition1 = "应聘:";
                if(itemCard.getWorkType() != null){
                    // Outer whitespace is trimmed, then every carriage return and line feed is
                    // removed to keep the position on one line: "  Sales\r\n Lead " becomes
                    // "Sales\r\n Lead", then "Sales\n Lead", then "Sales Lead".
                    workPosition1 = workPosition1+itemCard.getWorkType().trim().replaceAll("\r","").replaceAll("\n","");
                }else{
                    workPosition1 += "未知";
                }
                mTextWorkPosition.setText(workPosition1);

                String salary1 = "期望月薪:";
                // The exact text "0 - 0" marks no stated range and is replaced by a fixed label;
                // any other text is appended as given, and getSalary must be non-null here.
                if(itemCard.getSalary().equals("0 - 0")){
                    salary1 += "面谈";
                }else{
                    salary1 += itemCard.getSalary();
                }
                mTextSalary.setText(salary1);

                // The working status is appended with no null check, so a null value prints as
                // "null".
                String status = "职业状态:"+itemCard.getWorkStatus();
                mTextWorkType.setText(status);
                // Each optional field is set to GONE, which also frees its space, when null or
                // empty, and is made VISIBLE with its text otherwise.
                if(TextUtils.isEmpty(itemCard.getAge())){
                    mTextAge.setVisibility(View.GONE);
                }else{
                    mTextAge.setVisibility(View.VISIBLE);
                    mTextAge.setText(itemCard.getAge());
                }

                if(TextUtils.isEmpty(itemCard.getEducation())){
                    mTextEducation.setVisibility(View.GONE);
                }else{
                    mTextEducation.setVisibility(View.VISIBLE);
                    mTextEducation.setText(itemCard.getEducation());
                }

                if(TextUtils.isEmpty(itemCard.getWorkYear())){
                    mTextWorkYear.setVisibility(View.GONE);
                }else{
                    mTextWorkYear.setVisibility(View.VISIBLE);
                    mTextWorkYear.setText(itemCard.getWorkYear());
                }

                if(TextUtils.isEmpty(itemCard.getTalentType())){
                    mTextTalentType.setVisibility(View.GONE);
                }else{
                    mTextTalentType.setVisibility(View.VISIBLE);
                    mTextTalentType.setText(itemCard.getTalentType());
                }

            }
        }

        /**
         * Builds straight from the base record; unlike the card version it fills every field with
         * no guard, turning codes into labels itself.
         */
        public HeaderViewHolder(View itemView, TalentPoolDetailBean.InfoBean.BaseBeanX.BaseBean infoBean){
            mImageHeader = (ImageView) itemView.findViewById(R.id.mImageHeader);
            mTextName = (TextView) itemView.findViewById(R.id.mTextName);
            mTextAge = (TextView) itemView.findViewById(R.id.mTextAge);
            mTextWorkYear = (TextView) itemView.findViewById(R.id.mTextWorkYear);
            mTextEducation = (TextView) itemView.findViewById(R.id.mTextEducation);
            mTextSalary = (TextView) itemView.findViewById(R.id.mTextSalary);
            mTextWorkPosition = (TextView) itemView.findViewById(R.id.mTextWorkPosition);
            mTextWorkType = (TextView) itemView.findViewById(R.id.mTextWorkType);
            mTextTalentType = (TextView) itemView.findViewById(R.id.mTextTalentType);
            mTextName.setText(infoBean.getNAME());

            String workPosition = "应聘:";
            if(infoBean.getAPPLY_POSITION_EXT() != null){
                workPosition +=infoBean.getAPPLY_POSITION_EXT().trim().replaceAll("\r","").replaceAll("\n","");
            }else{
                workPosition += "未知";
            }
            mTextWorkPosition.setText(workPosition);

            String salary = "期望月薪:";
            // Only when both bounds are zero does the salary count as unstated; bounds of 0 and
            // 8000 show as "0 - 8000".
            if(infoBean.getEXPECT_SALARY_L() == 0 && infoBean.getEXPECT_SALARY_H() == 0){
                salary+="面谈";
            }else{
                salary+=infoBean.getEXPECT_SALARY_L()+" - "+infoBean.getEXPECT_SALARY_H();
            }
            mTextSalary.setText(salary);

            String status = "职业状态:";
            String degree="";
            // Degree codes 1 to 5 map to fixed labels and any other value to the unknown label;
            // EducationViewHolder repeats the same mapping, so the two must change together.
            switch (infoBean.getDEGREE()){
                case 1:
                    degree = "专科以下";
                    break;
                case 2:
                    degree = "专科";
                    break;
                case 3:
                    degree = "本科";
                    break;
                case 4:
                    degree = "硕士";
                    break;
                case 5:
                    degree = "博士";
                    break;
                default:
                    degree = "未知";
                    break;
            }
            mTextEducation.setText(degree);

            // Working codes 1 to 3 each append a label after the status prefix; any other value
            // appends the unknown label.
            switch (infoBean.getWORKING()){
                case 1:
                    status+="在职";
                    break;
                case 2:
                    status+="离职";
                    break;
                case 3:
                    status+="正在找工作";
                    break;
                default:
                    status+="未知";
                    break;
            }
            mTextWorkType.setText(status);
            // Gender 2 selects the second portrait and every other value, including 1, selects the
            // first, so a default picture is set before any avatar load.
            if(infoBean.getGENDER() == 1){
                mImageHeader.setImageDrawable(itemView.getResources().getDrawable(R.drawable.img_man_header));
            }else if(infoBean.getGENDER() == 2){
                mImageHeader.setImageDrawable(itemView.getResources().getDrawable(R.drawable.img_lady_header));
            }else{
                mImageHeader.setImageDrawable(itemView.getResources().getDrawable(R.drawable.img_man_header));
            }

            // With a non-empty avatar name, Universal Image Loader loads the download address
            // built from that name into the portrait view asynchronously, replacing the default
            // set above once it arrives.
            if(!TextUtils.isEmpty(infoBean.getAVATAR())){
                ImageLoader.getInstance().displayImage("https://hrm.corp.example/file/download?name="+infoBean.getAVATAR(),mImageHeader);
            }

        }
    }

    /**
     * Section heading whose text and icon resource both come from the card.
     */
    static class TitleViewHolder{
        ImageView mImageTitle;
        TextView mTextTitle;
        TitleViewHolder(View itemView,TalentPoolDetailAdapter.TalentDetailCard item){
            mImageTitle = (ImageView) itemView.findViewById(R.id.mImageTitle);
            mTextTitle = (TextView) itemView.findViewById(R.id.mTextTitle);
            mTextTitle.setText(item.getTitle());
            mImageTitle.setImageResource(item.getTitleDrawable());
        }
    }

    static class BasicViewHolder{
        TextView mTextPhone;
        TextView mTextEmail;
        TextView mTextAddress;
        TextView mTextBirthday;
        TextView mTextMarried;
        TextView mTextFertility;

        TextView mTextMaxEducation;
        TextView mTextWorkLife;
        /**
         * Copies eight text fields straight from the card with no formatting or empty-value
         * handling.
         */
        BasicViewHolder(View itemView,TalentPoolDetailAdapter.TalentDetailCard item){
            mTextPhone = (TextView) itemView.findViewById(R.id.mTextPhone);
            mTextEmail = (TextView) itemView.findViewById(R.id.mTextEmail);
            mTextAddress = (TextView) itemView.findViewById(R.id.mTextAddress);
            mTextBirthday = (TextView) itemView.findViewById(R.id.mTextBirthday);
            mTextMarried = (TextView) itemView.findViewById(R.id.mTextMarried);
            mTextFertility = (TextView) itemView.findViewById(R.id.mTextFertility);
            mTextMaxEducation = (TextView) itemView.findViewById(R.id.mTextMaxEducation);
            mTextWorkLife = (TextView) itemView.findViewById(R.id.mTextWorkLife);
            mTextPhone.setText(item.getPhoneNum());
            mTextEmail.setText(item.getEmail());
            mTextAddress.setText(item.getAddress());
            mTextBirthday.setText(item.getBirthday());
            mTextMarried.setText(item.getMarried());
            mTextFertility.setText(item.getFertility());
            mTextMaxEducation.setText(item.getMaxEducation());
            mTextWorkLife.setText(item.getWorkLife());
        }
    }

    /**
     * Shows the current employer, position and salary exactly as the card supplies them.
     */
    static class StatusViewHolder{
        TextView mTextCompanyName;
        TextView mTextWorkPosition;
        TextView mTextSalary;

        StatusViewHolder(View itemView,TalentPoolDetailAdapter.TalentDetailCard item){
            mTextCompanyName = (TextView) itemView.findViewById(R.id.mTextCompanyName);
            mTextWorkPosition = (TextView) itemView.findViewById(R.id.mTextWorkPosition);
            mTextSalary = (TextView) itemView.findViewById(R.id.mTextSalary);
            mTextCompanyName.setText(item.getCurrentCompany());
            mTextWorkPosition.setText(item.getCurrentWorkType());
            mTextSalary.setText(item.getCurrentSalary());
        }
    }

    static class WorkViewHolder{
        TextView mTextTime;
        TextView mTextCompany;
        TextView mTextWorkDetail;

        /**
         * Every value is read through getWork, so a type 4 card must carry a work record.
         */
        WorkViewHolder(View itemView, TalentPoolDetailAdapter.TalentDetailCard item){
            mTextTime = (TextView) itemView.findViewById(R.id.mTextTime);
            mTextCompany = (TextView) itemView.findViewById(R.id.mTextCompany);
            mTextWorkDetail = (TextView) itemView.findViewById(R.id.mTextWorkDetail);

            // Joins start and end dates with a separator and the work time in brackets: start A,
            // end B and time T give "A 至 B[ T ]".
            String time = item.getWork().getSTART_DATE()+" 至 "+item.getWork().getEND_DATE()+"[ "+item.getWork().getWorktime()+" ]";
            mTextTime.setText(time);

            // Company and position are joined by " / "; string concatenation prints a null part as
            // "null".
            String company = item.getWork().getCOMPANY()+" / "+item.getWork().getPOSITION();
            mTextCompany.setText(company);

            mTextWorkDetail.setText(item.getWork().getJOB_DESC());
        }
    }

    static class ProjectViewHolder{
        TextView mTextTime;
        TextView mTextCompany;
        TextView mTextWorkDetail;
        /**
         * Reuses the work layout and its view ids, filling them from the project record that a
         * type 5 card must carry; the time line has no duration part.
         */
        ProjectViewHolder(View itemView, TalentPoolDetailAdapter.TalentDetailCard item){
            mTextTime = (TextView) itemView.findViewById(R.id.mTextTime);
            mTextCompany = (TextView) itemView.findViewById(R.id.mTextCompany);
            mTextWorkDetail = (TextView) itemView.findViewById(R.id.mTextWorkDetail);

            String time = item.getProject().getSTART_DATE()+" 至 "+item.getProject().getEND_DATE();
            mTextTime.setText(time);

            String company = item.getProject().getPROJECT_NAME()+" / "+item.getProject().getRESPONSIBILITY();
            mTextCompany.setText(company);

            mTextWorkDetail.setText(item.getProject().getDESCRIBE());
        }
    }

    static class EducationViewHolder{
        TextView mTextTime;
        TextView mTextSchool;
        TextView mTextSchoolDetail;

        /**
         * Every value is read through getEdu, so a type 6 card must carry an education record.
         */
        EducationViewHolder(View itemView, TalentPoolDetailAdapter.TalentDetailCard item){
            mTextTime = (TextView) itemView.findViewById(R.id.mTextTime);
            mTextSchool = (TextView) itemView.findViewById(R.id.mTextSchool);
            mTextSchoolDetail = (TextView) itemView.findViewById(R.id.mTextSchoolDetail);

            String time = item.getEdu().getSTART_DATE()+" 至 "+item.getEdu().getEND_DATE();
            mTextTime.setText(time);

            mTextSchool.setText(item.getEdu().getSCHOOL());

            String detail="";
            // Same degree-code mapping as the header; the major is then appended after a middle
            // dot, so code 3 with major M gives the third label followed by " · M".
            switch (item.getEdu().getDEGREE()){
                case 1:
                    detail = "专科以下";
                    break;
                case 2:
                    detail = "专科";
                    break;
                case 3:
                    detail = "本科";
                    break;
                case 4:
                    detail = "硕士";
                    break;
                case 5:
                    detail = "博士";
                    break;
                default:
                    detail = "未知";
                    break;
            }
            detail = detail+" · "+item.getEdu().getMAJOR();
            mTextSchoolDetail.setText(detail);
        }
    }

    static class MineViewHolder{
        TextView mTextMine;
        MineViewHolder(View itemView, TalentPoolDetailAdapter.TalentDetailCard item){
            mTextMine = (TextView) itemView.findViewById(R.id.mTextMine);
            // Shows the self-assessment text unchanged.
            mTextMine.setText(item.getSelfAssessment());
        }
    }

    static class AttachmentViewHolder{
        TextView mTextAttachment;
        AttachmentViewHolder(View itemView, TalentPoolDetailAdapter.TalentDetailCard item){
            mTextAttachment = (TextView) itemView.findViewById(R.id.mTextAttachment);
            // Shows the card's attachment value as plain text; nothing here opens or downloads it.
            mTextAttachment.setText(item.getATTACHMENT());
        }
    }

    static class IntentionViewHolder{
        TextView mTextIntentionPosition;
        TextView mTextIntentionSalary;
        TextView mTextIntentionStatus;

        IntentionViewHolder(View itemView, TalentPoolDetailAdapter.TalentDetailCard item){
            mTextIntentionPosition = (TextView) itemView.findViewById(R.id.mTextIntentionPosition);
            mTextIntentionSalary = (TextView) itemView.findViewById(R.id.mTextIntentionSalary);
            mTextIntentionStatus = (TextView) itemView.findViewById(R.id.mTextIntentionStatus);

            // The three intention fields are shown as supplied, with no fallback for empty values.
            mTextIntentionPosition.setText(item.getIntentionPosition());
            mTextIntentionSalary.setText(item.getIntentionSalary());
            mTextIntentionStatus.setText(item.getIntentionStatus());
        }
    }
}
