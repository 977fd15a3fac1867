/*
 * Hosts three tab fragments in the inherited pager, with a back arrow that closes the screen.
 * getFragment creates each tab's fragment on first request and caches it in mFragmentMap. The
 * Back-key and onStop handlers read that same map to reach the tab at position 1 and close its
 * recorder popup. init relies on the inherited mViewPager and mPageAdapter fields and supplies the
 * tab titles and icons.
 */
package com.dravotia.wccp.ydzt.view.hmjb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevia.daemon.R;

import java.util.HashMap;
import java.util.Map;

public class ZpjbActivity extends BaseTabActivity implements View.OnClickListener{
    
    private ImageView mBack;
    private Map<Integer, Fragment> mFragmentMap=new HashMap<Integer, Fragment>();
    
    /**
     * One icon per tab, in tab order; the PageAdapter constructor takes the selected set before
     * the normal one.
     */
    private int[] mIconNormal={R.drawable.qxda_tabitem,R.drawable.qxda_tabitem,R.drawable.qxda_tabitem};
    private int[] mIconSelect={R.drawable.qxda_tabitem,R.drawable.qxda_tabitem,R.drawable.qxda_tabitem};
    
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        mBack=(ImageView) findViewById(R.id.top_back_iv);
        TextView topTextView=(TextView) findViewById(R.id.top_left_tv);
        topTextView.setText("诈骗举报");
        mBack.setOnClickListener(this);
    }
    @Override
    protected void init() {
        // With three tabs, a limit of three keeps every page attached while swiping, so no tab's
        // views are torn down and rebuilt.
        mViewPager.setOffscreenPageLimit(3);
        
        String[] mTitle={"号码","语音","短信"};
        mPageAdapter=new PageAdapter(getSupportFragmentManager(),mTitle,mIconSelect,mIconNormal);
        mViewPager.setAdapter(mPageAdapter);
    }
    
    @Override
    protected Fragment getFragment(int position) {
        // Each position gets one fragment for the activity's life; a position outside 0 to 2
        // leaves fragment null, and that null is stored and returned.
        Fragment fragment=mFragmentMap.get(position);
        if(fragment==null){
            switch (position) {
            case 0:
                fragment=new HmjbFragment();
                break;
                
            case 1:
                fragment=new YyjbFragment();
                break;
                
            case 2:
                fragment=new MsgjbFragment();
                break;
            }
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_back_iv:
            finish();
            break;

        default:
            break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the voice tab's recorder popup first, if it is open
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int item = mViewPager.getCurrentItem();
            if (item == 1) {
                // The cast holds because getFragment stores a YyjbFragment at position 1; the
                // entry is null if that tab was never requested.
                YyjbFragment fragment = (YyjbFragment) mFragmentMap.get(item);
                if (fragment != null && fragment.mRecorderPupWindow != null) {
                    fragment.dismissPopup();
                    // Returning true consumes Back so the activity stays open; with no popup
                    // showing, the key falls through to the default handling.
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the popup when the screen leaves the foreground, so it is not left showing over a
        // stopped activity.
        YyjbFragment fragment = (YyjbFragment) mFragmentMap.get(1);
        if (fragment != null && fragment.mRecorderPupWindow != null) {
            fragment.dismissPopup();
        }
    }
}
