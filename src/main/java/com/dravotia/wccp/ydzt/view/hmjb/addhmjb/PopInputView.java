/*
 * Shows a bottom popup holding a phone keypad grid and forwards each key, delete and close tap to
 * a PopInputListener. showView inflates a fresh layout, wires the grid and buttons in setDatas,
 * displays it full width at the bottom of the window and then calls popShow. The listener must be
 * set through setOnPopInputListener before showView or dismiss, since both call it without a null
 * check.
 */
package com.dravotia.wccp.ydzt.view.hmjb.addhmjb;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.telmevia.daemon.R;

public class PopInputView extends PopupWindow {

    private Context mContext;
    private BaseAdapter mAdapter;
    private PopInputListener mListener;

    public PopInputView(Context context) {
        super(context);
        mContext = context;
    }

    public void showView(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_select_input, null);
        setDatas(contentView);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mListener.popShow();

    }

    private void setDatas(View view) {
        GridView mGridView = (GridView) view.findViewById(R.id.pop_select_grid);
        // Keys in grid order; the tapped position indexes this array, so position 9 sends "*" and
        // position 10 sends "0".
        final String[] datas = new String[] { "1", "2", "3", "4", "5", "6", "7",
                "8", "9", "*", "0", "#" };
        mAdapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View itemView = LayoutInflater.from(mContext).inflate(
                        R.layout.pop_select_grid_item, null);
                TextView tv = (TextView) itemView
                        .findViewById(R.id.pop_select_grid_item_tv);
                tv.setText(datas[position]);
                return itemView;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public Object getItem(int position) {
                // Returns the position as an Integer, not the key text; the click handler reads
                // the text from datas instead.
                return position;
            }

            @Override
            public int getCount() {
                return datas.length;
            }
        };
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Each tap shows the key as a toast and then passes the same string to
                // popDataClick.
                Toast.makeText(mContext, datas[position], Toast.LENGTH_SHORT)
                        .show();
                mListener.popDataClick(datas[position]);
            }
        });

        ImageView closeIv = (ImageView) view
                .findViewById(R.id.pop_select_close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // dismiss() already calls popDismiss, so a close tap delivers popDismiss to the
                // listener twice.
                dismiss();
                mListener.popDismiss();
            }
        });
        ImageView deleteIv = (ImageView) view
                .findViewById(R.id.pop_delete_iv);
        deleteIv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Only notifies; removing a character is left to the listener.
                mListener.popDeleteClick();
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        mListener.popDismiss();
    }
    
    public void setOnPopInputListener(PopInputListener listener){
        mListener=listener;
    }

    public interface PopInputListener {
        void popShow();
        void popDismiss();
        void popDeleteClick();
        void popDataClick(String data);
    }
}
