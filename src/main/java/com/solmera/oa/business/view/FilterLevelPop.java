/*
 * A full-width popup that shows a grid of Level_deps entries the user can toggle, with a
 * select-all toggle, and returns the selection when the user confirms. The constructor copies the
 * incoming entries into infos for the adapter and saves each entry's isSelected flag in
 * selectedOld. Cancel, or a tap on the space area, writes those saved flags back and dismisses the
 * popup. Confirm passes the adapter's list to IPopCallBack.onConfirm. Every item tap goes through
 * checkChoose, which keeps the select-all icon and its Boolean tag matching whether every item is
 * selected.
 */
package com.solmera.oa.business.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmera.data.model.model.Level_deps;
import com.solmera.oa.R;
import com.solmera.oa.business.adapter.FilterPopLevelAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterLevelPop extends PopupWindow {
    private Context ct;

    View view_top;
    GridView gv_body;
    TextView tv_cancel;
    TextView tv_confirm;
    TextView tv_space;
    TextView cb_all;

    List<Level_deps> infos = new ArrayList<>();
    List<Level_deps> infosOld = new ArrayList<>();
    boolean[] selectedOld;
    boolean itemClickChoose = false;
    FilterPopLevelAdapter adapter;

    public FilterLevelPop(Context context, List<Level_deps> info, final IPopCallBack mCallBack) {
        super(context);
        this.ct = context;
        View contentView = View.inflate(ct, R.layout.view_as_level_pop, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        view_top = contentView.findViewById(R.id.view_top);
        gv_body = contentView.findViewById(R.id.gv_body);
        // addAll copies references, so infos holds the same Level_deps objects as the caller's
        // list. Changing isSelected on them is seen by the caller too.
        infos.addAll(info);
        infosOld = info;
        // The snapshot is taken before any toggle, one flag per entry in list order, and
        // restoreSelected later applies it by index.
        selectedOld = new boolean[info.size()];
        for (int i = 0; i < selectedOld.length; i++) {
            selectedOld[i] = info.get(i).isSelected;
        }
        // changeH needs gv_body, found just above, and the filled infos list, so it must run after
        // both.
        changeH();
        tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_confirm = contentView.findViewById(R.id.tv_confirm);
        tv_space = contentView.findViewById(R.id.tv_space);
        cb_all = contentView.findViewById(R.id.cb_all);
        // The tag starts as false, so the first tap on cb_all selects everything. The Boolean cast
        // in that click handler needs the tag to be set here.
        cb_all.setTag(false);

        adapter = new FilterPopLevelAdapter(ct, infos);
        gv_body.setAdapter(adapter);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel refills infos from the caller's list and then writes the saved flags
                // back, which undoes every toggle made since the popup opened.
                infos.clear();
                infos.addAll(infosOld);
                restoreSelected();
                FilterLevelPop.this.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onConfirm(adapter.getList());
                FilterLevelPop.this.dismiss();
            }
        });
        tv_space.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infos.clear();
                infos.addAll(infosOld);
                restoreSelected();
                FilterLevelPop.this.dismiss();
            }
        });

        // This runs after the adapter is set, because checkChoose returns early while the adapter
        // is null. It makes the icon match the starting selection, for example showing the checked
        // icon when every entry came in already selected.
        checkChoose();
        gv_body.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // A tap flips only the tapped entry. Any exception, such as an index outside
                    // the list, is logged and the tap is ignored.
                    adapter.getList().get(i).isSelected = !adapter.getList().get(i).isSelected;
                    adapter.notifyDataSetChanged();

                    checkChoose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the current select-all state and is flipped here. For example, a
                // tag of false leads to checkAll(true), the checked icon, and a tag of true.
                boolean c = (Boolean) cb_all.getTag();

                if (!c) {
                    c = true;
                } else {
                    c = false;
                }
                if (c) {
                    checkAll(true);
                } else {
                    checkAll(false);
                }
                setCheckTextView(c);
            }
        });
    }

    private void changeH() {
        // Lists of more than 12 entries get a fixed grid height of 660 pixels. Lists of 12 or
        // fewer keep the height from the layout.
        if (infos.size() > 12) {
            ViewGroup.LayoutParams layoutParams = gv_body.getLayoutParams();
            layoutParams.height = 660;
            gv_body.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and above, the height becomes the screen height minus the bottom of the
        // anchor's visible area. For example, a 1920 px screen with the anchor bottom at 300 gives
        // 1620. Lower levels keep WRAP_CONTENT.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels -visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public int getSDKNum() {
        int i = 0;
        // A value that fails to parse as a number leaves the result at 0.
        try {
            i = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {

        }
        return i;
    }

    private void checkChoose() {
        // With no adapter or an empty list, the icon is left unchanged.
        if (adapter == null || adapter.getList().size() <= 0) {
            return;
        }
        boolean allChoose = true;
        // The loop stops at the first unselected entry, since one such entry is enough to show the
        // unchecked icon.
        for (int i = 0; i < adapter.getList().size(); i++) {
            if (!adapter.getList().get(i).isSelected) {
                allChoose = false;
                break;
            }
        }
        setCheckTextView(allChoose);
    }

    private void restoreSelected() {
        // The loop is bounded by both lengths, so if infos and the snapshot differ in size it
        // never indexes past either one.
        for (int i = 0; i < selectedOld.length && i < infos.size(); i++) {
            infos.get(i).isSelected = selectedOld[i];
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * This sets every entry to the same flag but leaves the select-all icon alone; the caller
     * updates it afterwards.
     */
    public void checkAll(boolean f) {
        for (int i = 0; i < adapter.getList().size(); i++) {
            adapter.getList().get(i).isSelected = f;
        }
        adapter.notifyDataSetChanged();
    }

    private void setCheckTextView(boolean c) {
        try {
            Drawable drawable;
            if (c) {
                drawable = ct.getResources().getDrawable(R.drawable.check_c_as);
            } else {
                drawable = ct.getResources().getDrawable(R.drawable.check_c_as_n);
            }
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size first, or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            cb_all.setCompoundDrawables(drawable, null, null, null);
            // The tag is updated only after the icon is applied, so the next cb_all tap reads the
            // state that is shown.
            cb_all.setTag(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface IPopCallBack {
        void onConfirm(List<Level_deps> list);

        void onSelected(int position);
    }

}
