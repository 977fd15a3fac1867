package com.dravotia.wccp.ydzt.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravotia.wccp.utils.FileUtils;
import com.telmevia.daemon.R;

import java.io.File;

public class TestActivity extends Activity implements View.OnClickListener {
    private LinearLayout mLL;
    private String encrypt;
    private byte[] encryptByAESs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        mLL = (LinearLayout) findViewById(R.id.ll);
        ImageView iv = new ImageView(this);
        ViewGroup.LayoutParams par = iv.getLayoutParams();
        // 新建的ImageView尚无布局参数
        if (par == null) {
            par = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        par.height = ViewGroup.LayoutParams.MATCH_PARENT;
        par.width = ViewGroup.LayoutParams.MATCH_PARENT;
        iv.setLayoutParams(par);
        String filePath = FileUtils.getDownloadFilePath()+"/1470299165139_3252278110119806157_879394.jpg.png";
        iv.setImageURI(Uri.fromFile(new File(filePath)));
        mLL.addView(iv);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
