/*
 * Builds the account page: createView inflates mine_index, then initData finds the header and rows
 * inside the inherited mView, fills them from the static Contants.CacheData user fields, and wires
 * clicks to this fragment. initUi must run before initListener, because the listeners are set on
 * fields that initUi assigns; reversing them would hit null references. Every click arrives at
 * onClick, which branches on the view id.
 */
package com.dravotia.wccp.ydzt.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.view.BaseFragment;
import com.dravotia.wccp.ydzt.view.FeedBackActivity;
import com.telmevia.daemon.R;

/**
 * 类描述	我的界面
 */

public class MeFragment extends BaseFragment implements View.OnClickListener {
    //Widget
    private TextView mTitleTv;
    private ImageView mIvBack;

    private RelativeLayout rlSetting;
    private RelativeLayout attentionRl;

    @Override
	protected View createView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mine_index, null);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
        initUi();
        initListener();
	}

    private void initUi() {
        mTitleTv = (TextView) mView.findViewById(R.id.head_title);
        mTitleTv.setText(getResources().getString(R.string.mine_title));

        rlSetting = (RelativeLayout)mView.findViewById(R.id.setting_rl);
        attentionRl = (RelativeLayout) mView.findViewById(R.id.attention_rl);

        mIvBack = (ImageView) mView.findViewById(R.id.head_back_img);
        mIvBack.setVisibility(View.GONE);

        TextView tvUserId = (TextView) mView.findViewById(R.id.account_tv);
        TextView tvName = (TextView) mView.findViewById(R.id.name_tv);
        tvUserId.setText(Contants.CacheData.userId);
        // username is applied only when set, so name_tv otherwise keeps whatever text the layout
        // gives it; userId above is applied with no such check.
        if (null != Contants.CacheData.username) {
            tvName.setText(Contants.CacheData.username);
        }
    }

    private void initListener() {
        rlSetting.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The setting row opens FeedBackActivity, started from the base class's mContext.
            case R.id.setting_rl:
                Intent intent = new Intent(mContext, FeedBackActivity.class);
                startActivity(intent);
                break;
        }
    }
}
