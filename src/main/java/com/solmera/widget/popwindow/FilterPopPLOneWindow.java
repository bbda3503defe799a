/*
 * Shows a dimmed, translucent dialog. Once that dialog is visible, it opens a screen-wide popup
 * with a grid of the given strings, where tapping an item makes it the only selected one.
 * Everything starts from the constructor: constructor, initDialog, show, then on show initPop,
 * initView and showAtLocation. When the popup is dismissed in any way, the selected positions are
 * read from the adapter's map into chooseList and passed to ClickInterface, and the dialog closes
 * shortly afterwards.
 */
package com.solmera.widget.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmera.widget.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilterPopPLOneWindow extends Dialog {

   PopupWindow cPopupWindow;
   View emptyDialog;
   View view;

   GridView gv_zichan;

   TextView tv_filter_save;

   FilterGridPLOneAdapter adapter;


   private ClickInterface clickInterface;//回调值

   boolean flag = true;
   List<String> dataList = new ArrayList<>();
   /**
    * Holds the positions preselected at construction and, after dismissal, the positions read back
    * from the adapter. The caller's list is copied in with addAll and is not changed here.
    */
   List<Integer> chooseList = new ArrayList<>();

   Context mContext;

   public FilterPopPLOneWindow(@NonNull Context context) {
      super(context);
   }

   /**
    * The fields are set before initDialog because initDialog calls show, and the popup built once
    * the dialog is shown reads dataList and chooseList.
    */
   public FilterPopPLOneWindow(Context context, List<String> list, List<Integer> choose) {
      super(context, android.R.style.Theme_Translucent_NoTitleBar);
      mContext = context;

      dataList = list;
      if (choose != null) chooseList.addAll(choose);
      initDialog(context);
   }

   public void setClickInterface(ClickInterface clickInterface) {
      this.clickInterface = clickInterface;
   }

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   /**
    * 初始化dialog
    *
    * @param context
    */
   public void initDialog(Context context) {
      LayoutInflater inflater = LayoutInflater.from(context);
      emptyDialog = inflater.inflate(R.layout.item_dialog_empty, null);
      // A dimAmount of 0.5 together with FLAG_DIM_BEHIND darkens the screen behind the empty
      // content view.
      WindowManager.LayoutParams params = getWindow().getAttributes();
      params.dimAmount = 0.5f;
      getWindow().setAttributes(params);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      setContentView(emptyDialog);
      setCanceledOnTouchOutside(true);

      // The popup is created only after the dialog is shown, because it is anchored to
      // emptyDialog, which needs an attached window before showAtLocation can use it.
      this.setOnShowListener(new OnShowListener() {
         @Override public void onShow(DialogInterface arg0) {
            initPop();
         }
      });
      show();
   }

   public void initPop() {
      LayoutInflater inflater = LayoutInflater.from(getContext());
      view = inflater.inflate(R.layout.item_view_worth_card_pl_pop_one, null);
      cPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
      DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
      // The width is set to the screen width in pixels and the height to MATCH_PARENT, so the
      // popup covers the screen. Being focusable and outside-touchable lets outside taps close it.
      cPopupWindow.setWidth(dm.widthPixels);
      cPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
      cPopupWindow.setFocusable(true);
      cPopupWindow.setOutsideTouchable(true);
      cPopupWindow.update();
      ColorDrawable dw = new ColorDrawable(0x90000000);
      cPopupWindow.setBackgroundDrawable(dw);
      cPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
         // The save button and outside touches both end up here. The selection is delivered to the
         // listener at once, while the dialog itself is dismissed 100 ms later by a posted
         // Runnable.
         @Override public void onDismiss() {

            // 延迟关闭对话框
            new Handler().postDelayed(new Runnable() {
               @Override public void run() {
                  dismiss();
               }
            }, 100);
            if (clickInterface != null) {
               getLastChooseList();
               clickInterface.select(chooseList);
            }
         }
      });

      initView();

      // With Gravity.RIGHT and zero offsets, the popup is placed against the right edge of the
      // dialog's window.
      cPopupWindow.showAtLocation(emptyDialog, Gravity.RIGHT, 0, 0);
   }


   public void initView() {
      try {

         gv_zichan = (GridView) view.findViewById(R.id.gv_zichan);
         tv_filter_save = (TextView) view.findViewById(R.id.tv_filter_save);

         adapter = new FilterGridPLOneAdapter(mContext, dataList);

         gv_zichan.setAdapter(adapter);

         gv_zichan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Tapping the item that is already selected does nothing, so a tap cannot clear the
            // selection. Tapping any other item clears the map first, which leaves exactly one
            // selected position.
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Map<Integer, String> map = adapter.getChooseMap();
               if (!map.containsKey(position)) {
                  adapter.getChooseMap().clear();
                  adapter.getChooseMap().put(position, dataList.get(position));
                  adapter.notifyDataSetChanged();
               }
            }
         });

         tv_filter_save.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               cPopupWindow.dismiss();
            }
         });

         // Preselected positions beyond the end of dataList are skipped. For example, with 3 items
         // and choose [1, 5], only position 1 is marked. Several valid preselections are all
         // marked, unlike the result of a tap.
         if (chooseList.size() > 0) {
            for (int i = 0; i < chooseList.size(); i++) {
               if (dataList.size() > chooseList.get(i)) {
                  adapter.getChooseMap().put(chooseList.get(i), dataList.get(chooseList.get(i)));
               }
            }
            adapter.notifyDataSetChanged();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Rebuilds chooseList from the keys of the adapter's map, in the map's iteration order. The
    * list ends up empty when nothing was selected.
    */
   public void getLastChooseList() {
      try {
         chooseList.clear();
         Iterator entries = adapter.getChooseMap().entrySet().iterator();
         List<Integer> list = new ArrayList<>();
         while (entries.hasNext()) {

            Map.Entry entry = (Map.Entry) entries.next();

            int key = (int) entry.getKey();

            list.add(key);
         }

         if (list.size() > 0) chooseList.addAll(list);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * The view argument is not used; the method only calls show().
    */
   public void showPopupWindow(View view) {
      show();
   }

   /**
    * Receives indexes into dataList. The list passed in is this window's own chooseList, which is
    * cleared and refilled on the next dismissal.
    */
   public interface ClickInterface {
      void select(List<Integer> list);
   }
}
