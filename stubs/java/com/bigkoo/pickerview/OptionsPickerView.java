/*
 * Stand-in for com.bigkoo.pickerview.OptionsPickerView (Android-PickerView 3.x, not served by any
 * registry). Only the members the app calls (and the one-level setPicker its list dialogs need).
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

/**
 * An options picker dialog with one wheel, or two linked ones (the second lists the children of
 * the first wheel's choice). Submit hands the chosen indexes to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener optionsSelectListener;
    private final String[] labels;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private int option1;
    private int option2;
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        optionsSelectListener = builder.optionsSelectListener;
        labels = builder.labels;
        option1 = builder.option1;
        titleText = builder.titleText;
        cancelText = builder.cancelText;
        submitText = builder.submitText;
        subCalSize = builder.subCalSize;
        contentSize = builder.contentSize;
        dividerColor = builder.dividerColor;
        backgroundId = builder.backgroundId;
        centerLabel = builder.centerLabel;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        rebuild();
    }

    private static String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    private static <E> String[] textsOf(List<E> items) {
        int n = items == null ? 0 : items.size();
        String[] texts = new String[n];
        for (int i = 0; i < n; i++) {
            texts[i] = textOf(items.get(i));
        }
        return texts;
    }

    @Override
    protected void buildWheels() {
        // Wheels here are Android NumberPickers returned by addWheel, whereas the library draws
        // its own WheelView.
        wheel1 = addWheel(labels[0]);
        String[] texts1 = textsOf(options1Items);
        setWheelTexts(wheel1, texts1, labels[0]);
        option1 = Math.max(0, Math.min(option1, texts1.length - 1));
        wheel1.setValue(option1);
        wheel2 = null;
        if (options2Items != null) {
            wheel2 = addWheel(labels[1]);
            refreshSecondWheel();
        }
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option1 = newVal;
                if (wheel2 != null) {
                    option2 = 0;
                    refreshSecondWheel();
                }
            }
        });
    }

    private void refreshSecondWheel() {
        List<T> children = option1 < options2Items.size() ? options2Items.get(option1) : null;
        String[] texts2 = textsOf(children);
        setWheelTexts(wheel2, texts2, labels[1]);
        option2 = Math.max(0, Math.min(option2, texts2.length - 1));
        wheel2.setValue(option2);
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option2 = newVal;
            }
        });
    }

    @Override
    protected void onSubmit(View submitButton) {
        if (optionsSelectListener != null && options1Items != null && !options1Items.isEmpty()) {
            // The third index is always 0 in this stub, whereas the library's picker reports its
            // third wheel's choice.
            optionsSelectListener.onOptionsSelect(option1, options2Items != null ? option2 : 0, 0, submitButton);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String titleText = "";
        private int contentSize = 18;
        private int dividerColor = 0xFFd5d5d5;
        private int option1 = 0;
        private boolean centerLabel = true;
        private String[] labels = {"", "", ""};
        private int backgroundId = 0xb2000000;
        private String cancelText = "取消";
        private String submitText = "确定";
        private int subCalSize = 17;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setTitleText(String textContentTitle) {
            this.titleText = textContentTitle;
            return this;
        }

        public Builder setContentTextSize(int textSizeContent) {
            this.contentSize = textSizeContent;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * The first wheel's starting index.
         */
        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        /**
         * true shows each label once beside its wheel; false appends it to every row.
         */
        public Builder isCenterLabel(boolean isCenterLabel) {
            this.centerLabel = isCenterLabel;
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            this.labels = new String[]{label1, label2, label3};
            return this;
        }

        /**
         * Colour of the dim behind the dialog (its alpha sets the darkness).
         */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public Builder setCancelText(String textContentCancel) {
            this.cancelText = textContentCancel;
            return this;
        }

        public Builder setSubmitText(String textContentConfirm) {
            this.submitText = textContentConfirm;
            return this;
        }

        public Builder setSubCalSize(int textSizeSubmitCancel) {
            this.subCalSize = textSizeSubmitCancel;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
