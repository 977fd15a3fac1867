/*
 * A labelled text input built from an inflated layout: a label TextView, an EditText and the
 * LinearLayout that frames it. The focus listener switches the frame background between selected
 * and normal. When items is non-null, gaining focus hides the soft keyboard and opens a list
 * dialog instead, and the chosen entry is written into the EditText. The remaining methods pass
 * label text, input text, hint, type, length limit and background through to those child views.
 */
package com.dravotia.wccp.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotia.wccp.common.R;

/**
 * A label plus an input box. When items is set, focusing the box shows a pick list instead of
 * letting the user type.
 */
public class TextEditInput extends LinearLayout {

    /**
     * Read at focus time and again inside the click handler, so the dialog shows the current
     * array, and any non-null array turns on pick-list mode.
     */
    public String[] items = null;

    public int time = 0;

    private Context context;

    private TextView textView;

    private EditText editText;

    private LinearLayout linearLayout;

    private int maxNum = 0;

    /**
     * Only stores the context; it inflates no layout, so the child-view fields stay null with this
     * constructor.
     */
    public TextEditInput(Context context) {
        super(context);
        this.context = context;
    }

    public TextEditInput(final Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.text_edit_input, this);

        textView = (TextView) findViewById(R.id.input_text);
        editText = (EditText) findViewById(R.id.input_edit);
        linearLayout = (LinearLayout) findViewById(R.id.input_edit_ly);

        editText.setHintTextColor(getResources().getColor(R.color.textedit_input_hint_color));
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A disabled EditText gets no background change and no dialog.
                if (v.isEnabled()) {
                    if (editText.isFocused()) {
                        linearLayout.setBackgroundResource(R.drawable.ic_edit_selectbg);
                        if (items != null) {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The keyboard is hidden only when the input method manager reports it
                            // as active, so the dialog does not open over it.
                            boolean isOpen = imm.isActive();
                            if (isOpen) {
                                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            // The dialog opens again each time the box gains focus, and picking
                            // entry `which` replaces the whole input text.
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    editText.setText(items[which]);
                                }
                            });
                            builder.create().show();
                        }
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.ic_edit_normalbg);
                    }
                }
            }
        });
    }

    public void setPasswordInput(){
        // Replaces any input type set earlier, including one from the layout XML.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setMaxInput(int maxNum) {
        this.maxNum = maxNum;
        // setFilters replaces every earlier filter on the EditText with this single length limit.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(this.maxNum)});
    }

    /**
     * 配置标签名
     * @param text 标签名字符串
     */
    public void setText(String text) {
        // A null label is turned into an empty string.
        if (null == text) {
            text = "";
        }
        textView.setText(text);
    }

    /**
     * 设置标签文字显示颜色
     * @param resid 颜色资源id
     */
    public void setTextViewColor(int resid) {
        textView.setTextColor(resid);
    }

    public String getEditViewText() {
        return editText.getText().toString();
    }

    /**
     * 设置输入编辑框填入的内容
     * @param text
     */
    public void setEditViewText(String text) {
        if (null == text) {
            text = "";
        }
        editText.setText(text);
    }

    /**
     * 设置输入编辑框是否可编辑
     * @param enabled
     */
    public void setEditViewEdit(boolean enabled) {
        editText.setEnabled(enabled);
    }

    /**
     * 设置输入内容为空时的显示内容（作为提示使用）
     * @param text
     */
    public void setEditViewHint(String text) {
        editText.setHint(text);
    }

    /**
     * Sets the frame background directly; the next focus change overwrites it with the selected or
     * normal drawable.
     */
    public void setEditViewBg(int resId) {
        linearLayout.setBackgroundResource(resId);
    }

    public EditText getEditView() {
        return editText;
    }

    public void setCursor() {
        // Puts the cursor after the last character of the current text.
        editText.setSelection(editText.getText().length());

    }

    public void setEditBackground() {
        linearLayout.setBackgroundResource(R.drawable.ic_edit_selectbg);
    }

}
