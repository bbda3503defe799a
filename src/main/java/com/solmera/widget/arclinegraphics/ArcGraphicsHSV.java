/*
 * Turns the horizontal scroll offset into a selected point of the ArcGraphicsView child found by
 * id. initChildData must run first, since it looks up the chart, copies its spacing and margins
 * and scrolls to a point; until then dealScroll returns early. After that every offset change goes
 * through onScrollChanged to dealScroll, which picks an index, pushes it into the chart, redraws
 * it and reports it to the listener.
 */
package com.solmera.widget.arclinegraphics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.solmera.widget.R;

public class ArcGraphicsHSV extends HorizontalScrollView{
	private float scrollSpacing; // 相邻两点在x轴上的间距
    private HorScListener horScListener;
    private int selectedIdx;
    private ArcGraphicsView arcGraphicsView;

    private float marginRight;
    private float marginLeft;

    public HorScListener getHorScListener() {
            return horScListener;
    }

    public void setHorScListener(HorScListener horScListener) {
            this.horScListener = horScListener;
    }

    public int getSelectedIdx() {
            return selectedIdx;
    }

    public void setSelectedIdx(int selectedIdx) {
            this.selectedIdx = selectedIdx;
    }

    public ArcGraphicsHSV(Context context, AttributeSet attrs) {
            super(context, attrs);
    }

    /**
     * Example with spacing 270 and left margin 540: scrollX 200 is below 270, so index 0; scrollX
     * 600 fails 135 and 405 but meets 675 >= 600, so index 2. If no band matches, the previous
     * index is kept.
     */
    public void dealScroll() {
            if(null == arcGraphicsView || arcGraphicsView.getPoints()==null) {
                    return;
            }

            int scX = getScrollX();
            if(scX < marginLeft / 2) {
                    selectedIdx = 0;
            } else if(scX > (marginLeft + arcGraphicsView.getPoints().size() * scrollSpacing )) {
                    selectedIdx = arcGraphicsView.getPoints().size() - 1;
            } else {
                    for(int i=0; i<arcGraphicsView.getPoints().size();i++) {
                            if(scrollSpacing * i + scrollSpacing / 2 >= scX) {
                                    selectedIdx = i;
                                    break;
                            }
                    }
            }

            // setCurrentIndex does not redraw, so invalidate is needed for the new highlight to
            // show.
            arcGraphicsView.setCurrentIndex(selectedIdx);
            arcGraphicsView.invalidate();

            if(null != horScListener) {
                    horScListener.onSelectedIndex(arcGraphicsView, selectedIdx);
            }

    }


    /**
     * 滚动到指定的点并选中它，下标越界时滚动到末尾并选中最后一个点
     *
     * @param pointIdx 要选中的点的下标
     * @param smoothScoll 是否平滑滚动
     */
    public void initChildData(int pointIdx, boolean smoothScoll){
        if(null == arcGraphicsView) {
            arcGraphicsView = (ArcGraphicsView)findViewById(R.id.arcGraphicsView);
        }
        if(null != arcGraphicsView) {
            scrollSpacing = arcGraphicsView.getSpacingOfX();
            marginRight = arcGraphicsView.getCoordinateMarginRight();
            marginLeft = arcGraphicsView.getCoordinateMarginLeft();
            // Scrolling to spacing*i is the offset dealScroll maps back to index i, so the scroll
            // callback that follows keeps this choice.
            if(pointIdx < arcGraphicsView.getPoints().size() && pointIdx >= 0) {
                if(smoothScoll) {
                    smoothScrollTo((int) (scrollSpacing * pointIdx), 0);
                } else {
                    scrollTo((int) (scrollSpacing * pointIdx), 0);
                }
                selectedIdx = pointIdx;
            } else {
                if(smoothScoll) {
                    smoothScrollTo(arcGraphicsView.getWidth(), 0);
                } else {
                    scrollTo(arcGraphicsView.getWidth(), 0);
                }
                // On a chart with no points this leaves the selection at -1.
                selectedIdx = arcGraphicsView.getPoints().size() - 1;
            }
            arcGraphicsView.setCurrentIndex(selectedIdx);
            arcGraphicsView.invalidate();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Also runs for the scrollTo calls in initChildData and for each step of a smooth scroll,
        // so the listener can be called many times in a row.
        dealScroll();
    }



    public interface HorScListener{
            public void onSelectedIndex(View scroller,int selectedIdx);
    }
}
