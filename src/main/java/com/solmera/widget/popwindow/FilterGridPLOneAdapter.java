/*
 * Shows one text tag per string in the list inside a grid, and marks a tag as selected when its
 * position is a key in chooseMap. The owning window fills and clears that map through getChooseMap
 * and then calls notifyDataSetChanged so the marks are redrawn.
 */
package com.solmera.widget.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmera.widget.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterGridPLOneAdapter extends BaseAdapter {
   private List<String> dList;
   Context mContext;
   /**
    * Keys are list positions and values are the strings at those positions. Callers change the map
    * in place, so it is the only record of what is selected.
    */
   Map<Integer, String> chooseMap = new HashMap<>();

   public FilterGridPLOneAdapter(Context context, List<String> list) {
      this.mContext = context;
      this.dList = list;
   }

   @Override public int getCount() {
      return dList == null ? 0 : dList.size();
   }

   @Override public Object getItem(int position) {
      if (dList != null && dList.size() > position) {
         String str = dList.get(position);
         return str;
      } else {
         return null;
      }
   }

   public Map<Integer, String> getChooseMap() {
      return chooseMap;
   }

   @Override public long getItemId(int position) {
      return position;
   }

   /**
    * A new row is inflated on every call and convertView is not used, so each tag's selected state
    * is always read from chooseMap.
    */
   public View getView(int position, View convertView, ViewGroup parent) {
      View v = View.inflate(parent.getContext(), R.layout.item_client_filter_pl, null);
      TextView tt = (TextView) v.findViewById(R.id.tv_tag);
      tt.setText(dList.get(position));
      tt.setSelected(chooseMap.containsKey(position));
      return v;
   }
}
