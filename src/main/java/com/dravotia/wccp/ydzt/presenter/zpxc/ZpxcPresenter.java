package com.dravotia.wccp.ydzt.presenter.zpxc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.model.packet.DownLoadPacket;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleDetailBean;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindleItemBean;
import com.dravotia.wccp.ydzt.bean.zpxc.SwindlePublicBean;
import com.dravotia.wccp.ydzt.bean.zpxc.ZpxcJsonBean;
import com.dravotia.wccp.ydzt.model.contants.YdztContants;
import com.dravotia.wccp.ydzt.model.zpxc.ZpxcOperator;
import com.dravotia.wccp.ydzt.view.zpxc.IZpxcView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ZpxcPresenter extends ICtcPresenter implements Operator.DataListener {
    private IZpxcView mView;
    ZpxcOperator mOperator;
    
    
    public ZpxcPresenter (IZpxcView view) {
        super(view);
        this.mView = view;
        mOperator = ZpxcOperator.getInstance();
        mOperator.addDataListener(TAG, this);
        initOperator(mOperator);
    }

    public void getDatas() {
        List<SwindleItemBean> swindleItemBeans = new ArrayList<>();
        ArrayList<SwindleDetailBean> ss = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            SwindleItemBean swindleItemBean = new SwindleItemBean();
            swindleItemBean.setCreatedDate((i+1)+"小时前");
            swindleItemBean.setSwindleType("诈骗类型");
            swindleItemBean.setFileGroupList(ss);
            swindleItemBean.setTitle(i+"我是老板诈骗方式");
            swindleItemBeans.add(swindleItemBean);
        }
        mView.setZpxcList(swindleItemBeans);
        
    }

    //警情
    /**
     * 警情
     * @param bean
     */
    public void getSwindlePublicities(SwindlePublicBean bean) {
        // A detail screen's presenter registers under the same key; the list takes it back here.
        mOperator.addDataListener(TAG, this);
        bean.setRid(ZpxcOperator.ZP_LIST);
        bean.setKey(TAG);
        mOperator.getSwindlePublicities(bean);
    }
    
    /**
     * 反馈阅读量
     * @param bean
     */
    public void addReadCount(SwindlePublicBean bean) {
        bean.setRid(ZpxcOperator.ZP_READ_COUNT);
        bean.setKey(TAG);
        mOperator.addPublicityReadCount(bean);
    }

    
    
    private String savePath;
    
    @Override
    public void onReceive(Packet packet) {
        switch (packet.getRid()) {
        case ZpxcOperator.ZP_LIST:
            String path = ((DownLoadPacket)packet).getSavePath();
            //"0"表示请求失败
            if ("0".equals(path)) {
                logError("请求宣传列表失败");
                mView.setZpxcList(null);
                break;
            } else {
                savePath = ((DownLoadPacket)packet).getSavePath();
            }
            
            
            if(savePath!=null){
                String[] fileurl = savePath.split("&");
                String jsonFile=null;
                for(int i=0;i<fileurl.length;i++){
                    if(fileurl[i].contains("json")){
                        jsonFile = fileurl[i];
                        break;
                    }
                }
                if(jsonFile==null){
                    shortToast("无诈骗宣传信息");
                    return;
                }
                String result = "";
                BufferedReader br = null;
                try {
                    br = new BufferedReader(new FileReader(jsonFile));
                    String r;
                    StringBuilder sb = new StringBuilder();
                    while ((r = br.readLine()) != null) {
                        sb.append(r);
                    }
                    result = sb.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                ZpxcJsonBean json = null;
                if (!TextUtils.isEmpty(result)) {
                    //fastjson解析json
                    json = JSONObject.parseObject(result, ZpxcJsonBean.class);
                }
                if (json!=null) {
                    ArrayList<SwindleItemBean> swindleItemBeans=json.getPublicityList();
                    mView.setZpxcList(swindleItemBeans);
                }
            }else{
                mView.setZpxcList(null);
            }
            break;
        case ZpxcOperator.ZP_READ_COUNT:
            if ("1".equals(((HttpsPacket)packet).getResult())) {
                logError("反馈阅读量成功");
            }else{
                logError("反馈阅读量失败"+"code:"+((HttpsPacket)packet).getResult()+"msg:"+((HttpsPacket)packet).getResultMsg());
                YdztContants.reAuthConnIfInvalid(packet);
            }
            break;
        default:
            break;
        }

    }





}
