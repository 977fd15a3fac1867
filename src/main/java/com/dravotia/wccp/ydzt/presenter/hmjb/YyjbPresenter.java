/*
 * Uploads a voice report file through the shared feedback operator and keeps a local record of it
 * only after the server accepts it. fbVoiceFile builds the pending local record from the upload
 * bean and holds it in a field. On a "1" result, onReceive inserts that record and reloads the
 * list. Any other result logs the error, shows a toast and runs the re-authentication check. In
 * both cases the list is re-read from the local table, newest first.
 */
package com.dravotia.wccp.ydzt.presenter.hmjb;

import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbYyjb;
import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.utils.DateUtils;
import com.dravotia.wccp.ydzt.bean.faceback.FbvoicefileBean;
import com.dravotia.wccp.ydzt.bean.hmjb.YyjbBean;
import com.dravotia.wccp.ydzt.model.contants.YdztContants;
import com.dravotia.wccp.ydzt.model.feedback.FeedBackOperator;
import com.dravotia.wccp.ydzt.view.hmjb.IYyjbView;

import java.util.List;

public class YyjbPresenter extends ICtcPresenter implements Operator.DataListener {
	private IYyjbView mView;
    /**
     * Pending local record from the latest fbVoiceFile call; onReceive inserts whatever this field
     * holds when a success reply arrives, so a second upload started before the first reply
     * replaces it.
     */
    private YyjbBean yyBean;
        private SqlLiteDao<YyjbBean> mYyjbDao;
	private FeedBackOperator mFeedOperator;

	public YyjbPresenter(IYyjbView baseView) {
		super(baseView);
		mView = baseView;
        mYyjbDao = new SqlLiteDao<YyjbBean>(YyjbBean.class, TbYyjb.class);
        mFeedOperator = FeedBackOperator.getInstance();
        mFeedOperator.addDataListener(TAG, this);
        initOperator(mFeedOperator);
	}

	@Override
	public void onReceive(Packet packet) {
		switch (packet.getRid()) {
		// 上传举报语音并返回响应
		case FeedBackOperator.FB_VOICEFILE:
			if ("1".equals(((HttpsPacket)packet).getResult())) {
				this.longToast("\u611f\u8c22\u60a8\u7684\u4e3e\u62a5,\u6211\u4eec\u4f1a\u5c3d\u5feb\u5904\u7406");
				this.insertYyjb(yyBean);
				getYyJbList();
			} else {
				this.logError("\u4e0a\u4f20\u8bed\u97f3\u5931\u8d25*********"+((HttpsPacket)packet).getResult()+"msg:"+((HttpsPacket)packet).getResultMsg());
				shortToast("\u4e3e\u62a5\u8bed\u97f3\u5931\u8d25");
				getYyJbList();
				YdztContants.reAuthConnIfInvalid(packet);
			}

			break;
		}

	}
	
	
	/**
	 * 上传举报语音文件
	 */
	public void fbVoiceFile(FbvoicefileBean bean){
		
		yyBean = new YyjbBean();
		yyBean.setFilePath(bean.getFile());
		yyBean.setName(bean.getFileName());
		yyBean.setTime(DateUtils.getCurrentDateStr());
                yyBean.setDataSource(Contants.CacheData.fromAndroid);
		
		// The rid and key route the operator's reply back to the FB_VOICEFILE case in onReceive.
		bean.setRid(FeedBackOperator.FB_VOICEFILE);
		bean.setKey(TAG);
		mFeedOperator.fbvoicefile(bean);
		
	}
	
	/**
	 * 插入本地语音举报数据库
	 */
	public void insertYyjb(YyjbBean bean){
		mYyjbDao.insert(bean);
	}
	
	

	/**
	 * Shows the list only when it has rows. A null result calls noYyJb, while an empty list leaves
	 * the view as it was.
	 */
	public void getYyJbList(){
		List<YyjbBean> yyjbList = mYyjbDao.queryAll("time desc");
			if (yyjbList != null) {
				if (yyjbList.size() > 0) {
					mView.setYyJbList(yyjbList);
				}
			} else {
					mView.noYyJb();
			}
	}
}
