/*
 * Shows one candidate's details as a vertical list of cards in a RecyclerView, where every
 * TalentDetailCard carries an int type that decides its row layout. RecyclerView asks
 * getItemViewType for a card's type and passes it to onCreateViewHolder, which inflates one of
 * seven layouts and wraps it in the matching holder. It then calls onBindViewHolder with that
 * holder. Binding writes text only into header holders, taking it from the card's ItemCard. The
 * card list and the OnLoadHeaderListener both come in through the constructor and are kept in
 * private fields.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.model.bean.talentpool.TalentPoolDetailBean;
import com.solmera.oa.R;
import com.solmera.oa.business.presentation.fragment.TalentPoolFragment;

import java.util.ArrayList;
import java.util.List;

public class TalentPoolDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private boolean isComplete = false;
    /**
     * The empty-list initializer is replaced in the only constructor, so row data always comes
     * from the caller's list, never from this default.
     */
    private List<TalentDetailCard> data = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so later edits to it appear after a notify call;
     * a null list makes getItemCount throw NullPointerException as soon as RecyclerView asks for
     * the count.
     */
    public TalentPoolDetailAdapter(Context context, List<TalentDetailCard> list, OnLoadHeaderListener listener) {
        this.mContext = context;
        this.data = list;
        this.onLoadHeaderListener = listener;

    }

    /**
     * One row of the detail list. The type field picks the layout, and the other fields are plain
     * data slots whose relevance depends on the row type; only the header path reads any of them,
     * and it reads just itemCard.
     */
    public static class TalentDetailCard{
        String title;
        int titleDrawable;
        /**
         * Candidate summary read by header rows (type 0) for name, age, education, position,
         * salary, work years and status; it must be non-null on such rows.
         */
        TalentPoolFragment.ItemCard itemCard;
        String phoneNum;
        String email;
        String address;
        String birthday;
        String married;
        String fertility;
        String currentCompany;
        String currentWorkType;
        String currentSalary;
        /**
         * Work, project and education sections taken from TalentPoolDetailBean; onBindViewHolder
         * does not read these three fields.
         */
        TalentPoolDetailBean.InfoBean.BaseBeanX.WorkBean work;
        TalentPoolDetailBean.InfoBean.BaseBeanX.ProjectBean project;
        TalentPoolDetailBean.InfoBean.BaseBeanX.EducationBean edu;
        String SelfAssessment;
        String ATTACHMENT;
        /**
         * Layout selector returned by getItemViewType; values 0 to 7 map to layouts in
         * onCreateViewHolder, and any other value yields no holder.
         */
        int type;
        String intentionPosition;
        String intentionSalary;
        String intentionStatus;
        String workLife;
        String maxEducation;

        public String getIntentionPosition() {
            return intentionPosition;
        }

        public void setIntentionPosition(String intentionPosition) {
            this.intentionPosition = intentionPosition;
        }

        public String getIntentionSalary() {
            return intentionSalary;
        }

        public void setIntentionSalary(String intentionSalary) {
            this.intentionSalary = intentionSalary;
        }

        public String getIntentionStatus() {
            return intentionStatus;
        }

        public void setIntentionStatus(String intentionStatus) {
            this.intentionStatus = intentionStatus;
        }

        public String getWorkLife() {
            return workLife;
        }

        public void setWorkLife(String workLife) {
            this.workLife = workLife;
        }

        public String getMaxEducation() {
            return maxEducation;
        }

        public void setMaxEducation(String maxEducation) {
            this.maxEducation = maxEducation;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public TalentPoolFragment.ItemCard getItemCard() {
            return itemCard;
        }

        public void setItemCard(TalentPoolFragment.ItemCard itemCard) {
            this.itemCard = itemCard;
        }

        public int getTitleDrawable() {
            return titleDrawable;
        }

        public void setTitleDrawable(int titleDrawable) {
            this.titleDrawable = titleDrawable;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getMarried() {
            return married;
        }

        public void setMarried(String married) {
            this.married = married;
        }

        public String getFertility() {
            return fertility;
        }

        public void setFertility(String fertility) {
            this.fertility = fertility;
        }

        public String getCurrentCompany() {
            return currentCompany;
        }

        public void setCurrentCompany(String currentCompany) {
            this.currentCompany = currentCompany;
        }

        public String getCurrentWorkType() {
            return currentWorkType;
        }

        public void setCurrentWorkType(String currentWorkType) {
            this.currentWorkType = currentWorkType;
        }

        public String getCurrentSalary() {
            return currentSalary;
        }

        public void setCurrentSalary(String currentSalary) {
            this.currentSalary = currentSalary;
        }

        public TalentPoolDetailBean.InfoBean.BaseBeanX.WorkBean getWork() {
            return work;
        }

        public void setWork(TalentPoolDetailBean.InfoBean.BaseBeanX.WorkBean work) {
            this.work = work;
        }

        public TalentPoolDetailBean.InfoBean.BaseBeanX.ProjectBean getProject() {
            return project;
        }

        public void setProject(TalentPoolDetailBean.InfoBean.BaseBeanX.ProjectBean project) {
            this.project = project;
        }

        public TalentPoolDetailBean.InfoBean.BaseBeanX.EducationBean getEdu() {
            return edu;
        }

        public void setEdu(TalentPoolDetailBean.InfoBean.BaseBeanX.EducationBean edu) {
            this.edu = edu;
        }

        public String getSelfAssessment() {
            return SelfAssessment;
        }

        public void setSelfAssessment(String selfAssessment) {
            SelfAssessment = selfAssessment;
        }

        public String getATTACHMENT() {
            return ATTACHMENT;
        }

        public void setATTACHMENT(String ATTACHMENT) {
            this.ATTACHMENT = ATTACHMENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type outside 0 to 7, and that null is what gets returned to
        // RecyclerView.
        RecyclerView.ViewHolder holder = null;
        View view;
        // viewType is TalentDetailCard.type
        switch (viewType){
            // Type 0 is the header card, the only type whose views are filled in onBindViewHolder.
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talent_detail_header, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talent_detail_title, parent, false);
                holder = new TitleViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talent_detail_basic, parent, false);
                holder = new BasicViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talent_detail_status, parent, false);
                holder = new StatusViewHolder(view);
                break;
            // Types 4 and 5 share item_talent_detail_work and WorkViewHolder, yet RecyclerView
            // still pools their recycled views apart because the view types differ.
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talent_detail_work, parent, false);
                holder = new WorkViewHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talent_detail_work, parent, false);
                holder = new WorkViewHolder(view);
                break;
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talent_detail_education, parent, false);
                holder = new EducationViewHolder(view);
                break;
            // Type 7 inflates the mine layout, which holds a single text view.
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talent_detail_mine, parent, false);
                holder = new MineViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type; because holders are created
        // per type, a header holder only reaches positions whose card has type 0.
        if (holder instanceof TalentPoolDetailAdapter.HeaderViewHolder){
            TalentDetailCard card = data.get(position);
            // A null ItemCard here throws on the first getter call, so header cards must carry
            // one.
            TalentPoolFragment.ItemCard itemCard = card.getItemCard();

            ((HeaderViewHolder) holder).mTextName.setText(itemCard.getName());
            ((HeaderViewHolder) holder).mTextAge.setText(itemCard.getAge());
            ((HeaderViewHolder) holder).mTextEducation.setText(itemCard.getEducation());
            // Labels are prefixed in code: a work type of Java gives 应聘:Java, and a null work type
            // renders as 应聘:null through string concatenation.
            String workPosition = "应聘:" +itemCard.getWorkType();
            ((HeaderViewHolder) holder).mTextWorkPosition.setText(workPosition);
            // Same pattern for salary: a value of 8000 displays as 期望月薪:8000.
            String salary = "期望月薪:" +itemCard.getSalary();
            ((HeaderViewHolder) holder).mTextSalary.setText(salary);
            ((HeaderViewHolder) holder).mTextWorkYear.setText(itemCard.getWorkYear());
            // The prefixed status string is written into mTextWorkType, the view found by
            // R.id.mTextWorkType.
            String workStatus = "职业状态:" +itemCard.getWorkStatus();
            ((HeaderViewHolder) holder).mTextWorkType.setText(workStatus);
        }else if (holder instanceof TitleViewHolder){

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the field directly, so RecyclerView sees exactly the card's stored type;
        // onCreateViewHolder holds the mapping from 0 to 7.
        return data.get(position).type;
    }

    @Override
    public int getItemCount() {
        // One row per card, header included, with no extra footer or loading rows.
        return data.size();
    }

    /**
     * Callback supplied through the constructor; its onComplete method takes an ImageView and the
     * header's ItemCard.
     */
    private OnLoadHeaderListener onLoadHeaderListener;
    public interface OnLoadHeaderListener{
        void onComplete(ImageView imageView,TalentPoolFragment.ItemCard itemCard);
    }
//============viewHolder=================

    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        /**
         * Image view from the header layout, declared public so code outside the holder can reach
         * it.
         */
        public ImageView mImageHeader;
        public TextView mTextName,mTextWorkType,mTextWorkPosition,mTextSalary
                ,mTextWorkYear,mTextEducation,mTextAge;
        /**
         * Each lookup happens once per inflated view, so rebinding a recycled header reuses these
         * references instead of searching the view tree again.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            mImageHeader = (ImageView) itemView.findViewById(R.id.mImageHeader);
            mTextName = (TextView) itemView.findViewById(R.id.mTextName);
            mTextAge = (TextView) itemView.findViewById(R.id.mTextAge);
            mTextWorkYear = (TextView) itemView.findViewById(R.id.mTextWorkYear);
            mTextEducation = (TextView) itemView.findViewById(R.id.mTextEducation);
            mTextSalary = (TextView) itemView.findViewById(R.id.mTextSalary);
            mTextWorkPosition = (TextView) itemView.findViewById(R.id.mTextWorkPosition);
            mTextWorkType = (TextView) itemView.findViewById(R.id.mTextWorkType);
        }
    }

    /**
     * Holder for type 1; onBindViewHolder matches it in an empty branch, so its image and text
     * keep what the layout defines.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder{
        public ImageView mImageTitle;
        public TextView mTextTitle;
        public TitleViewHolder(View itemView) {
            super(itemView);
            mImageTitle = (ImageView) itemView.findViewById(R.id.mImageTitle);
            mTextTitle = (TextView) itemView.findViewById(R.id.mTextTitle);
        }
    }

    /**
     * Holder for type 2, with text views for phone, email, address, birthday, marital and
     * fertility entries that parallel TalentDetailCard's string fields.
     */
    public class BasicViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextPhone,mTextEmail,mTextAddress,mTextBirthday,mTextMarried,mTextFertility;
        public BasicViewHolder(View itemView) {
            super(itemView);
            mTextPhone = (TextView) itemView.findViewById(R.id.mTextPhone);
            mTextEmail = (TextView) itemView.findViewById(R.id.mTextEmail);
            mTextAddress = (TextView) itemView.findViewById(R.id.mTextAddress);
            mTextBirthday = (TextView) itemView.findViewById(R.id.mTextBirthday);
            mTextMarried = (TextView) itemView.findViewById(R.id.mTextMarried);
            mTextFertility = (TextView) itemView.findViewById(R.id.mTextFertility);
        }
    }

    /**
     * Holder for type 3, with company, position and salary views.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextCompanyName,mTextWorkPosition,mTextSalary;
        public StatusViewHolder(View itemView) {
            super(itemView);
            mTextCompanyName = (TextView) itemView.findViewById(R.id.mTextCompanyName);
            mTextWorkPosition = (TextView) itemView.findViewById(R.id.mTextWorkPosition);
            mTextSalary = (TextView) itemView.findViewById(R.id.mTextSalary);
        }
    }

    /**
     * Created for both type 4 and type 5 rows.
     */
    public class WorkViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextTime,mTextCompany,mTextWorkDetail;
        public WorkViewHolder(View itemView) {
            super(itemView);
            mTextTime = (TextView) itemView.findViewById(R.id.mTextTime);
            mTextCompany = (TextView) itemView.findViewById(R.id.mTextCompany);
            mTextWorkDetail = (TextView) itemView.findViewById(R.id.mTextWorkDetail);
        }
    }

    /**
     * Holder for type 6; its time view shares the id R.id.mTextTime with WorkViewHolder, and each
     * findViewById searches only its own item view.
     */
    public class EducationViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextTime,mTextSchool,mTextSchoolDetail;
        public EducationViewHolder(View itemView) {
            super(itemView);
            mTextTime = (TextView) itemView.findViewById(R.id.mTextTime);
            mTextSchool = (TextView) itemView.findViewById(R.id.mTextSchool);
            mTextSchoolDetail = (TextView) itemView.findViewById(R.id.mTextSchoolDetail);
        }
    }

    /**
     * Holder for type 7. Like every holder here it is a non-static inner class, so each instance
     * keeps a reference to the enclosing adapter.
     */
    public class MineViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextMine;
        public MineViewHolder(View itemView) {
            super(itemView);
            mTextMine = (TextView) itemView.findViewById(R.id.mTextMine);
        }
    }

}
