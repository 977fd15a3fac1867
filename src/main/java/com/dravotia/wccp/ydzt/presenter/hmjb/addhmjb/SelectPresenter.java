/*
 * Drives number reporting: it fetches the swindle types, reads the phone's call log so the user
 * can pick a number, and files a swindle-number report. Requests go through the shared feedback
 * operator and come back to onReceive by request id. When the simulate-test flag is set, a
 * built-in type list is used and the report is saved at once. Otherwise a report is stored in the
 * local number-report table only after the server answers "1", using the bean that fbSwindleNum
 * kept in a field. Fetched types replace the local type table, which also serves as the fallback
 * when a fetch fails.
 */
package com.dravotia.wccp.ydzt.presenter.hmjb.addhmjb;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.util.Log;

import com.dravotia.wccp.bean.Bean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.model.dao.table.TbHmjb;
import com.dravotia.wccp.model.dao.table.TbZpType;
import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.utils.DateUtils;
import com.dravotia.wccp.utils.ThreadPoolManager;
import com.dravotia.wccp.ydzt.bean.faceback.FbSwindNumBean;
import com.dravotia.wccp.ydzt.bean.faceback.SwindleType;
import com.dravotia.wccp.ydzt.bean.hmjb.HmjbBean;
import com.dravotia.wccp.ydzt.bean.hmjb.addhmjb.SelectBean;
import com.dravotia.wccp.ydzt.model.contants.YdztContants;
import com.dravotia.wccp.ydzt.model.feedback.FeedBackOperator;
import com.dravotia.wccp.ydzt.model.packet.SwindleTypesPacket;
import com.dravotia.wccp.ydzt.view.hmjb.addhmjb.ISelectHmView;

import java.util.ArrayList;
import java.util.List;

public class SelectPresenter extends ICtcPresenter implements Operator.DataListener{
	private ISelectHmView mView;
	/**
	 * Report bean held by fbSwindleNum until the FB_SWINDLE_NUM reply arrives; jbPhoneNum builds
	 * the local record from it.
	 */
	private FbSwindNumBean fbSwindNumBean;
	private ThreadPoolManager mThreadPoolManager;
	
	/**
	 * Filled by getPhoneRecord's background task and handed to the view once the cursor has been
	 * read.
	 */
	List<SelectBean> selectBeanList =new ArrayList<SelectBean>();
	
	private FeedBackOperator mFeedOperator;
    private SqlLiteDao<HmjbBean> mHmDao;
    private SqlLiteDao<SwindleType> mTypeDao;
	public SelectPresenter(ISelectHmView baseView) {
		super(baseView);
		mView = baseView;
		mHmDao = new SqlLiteDao<HmjbBean>(HmjbBean.class, TbHmjb.class);
		mTypeDao = new SqlLiteDao<SwindleType>(SwindleType.class, TbZpType.class);
		mFeedOperator = FeedBackOperator.getInstance();
		mFeedOperator.addDataListener(TAG, this);
		initOperator(mFeedOperator);
		mThreadPoolManager = ThreadPoolManager.getInstance();
	}
	@Override
	public void onReceive(Packet packet) {
		switch (packet.getRid()) {
		case FeedBackOperator.FB_SWINDLE_NUM:
			if ("1".equals(((HttpsPacket)packet).getResult())) {
				jbPhoneNum(fbSwindNumBean);
			} else {
				this.logError("\u8bc8\u9a97\u4fe1\u606f\u4e0a\u4f20\u5931\u8d25\uff0c\u9519\u8bef\u4fe1\u606f"+((HttpsPacket)packet).getResultMsg());
				mView.jbFailed();
				YdztContants.reAuthConnIfInvalid(packet);
			}
			break;
		case FeedBackOperator.GET_SWINDLETYPES:
			if ("1".equals(((HttpsPacket)packet).getResult())) {
				List<SwindleType> list = ((SwindleTypesPacket)packet).getList();
				for(SwindleType swindleType:list){
					Log.i(TAG, swindleType.getCode()+"\u8bc8\u9a97\u7c7b\u578b\u540d\u5b57"+swindleType.getName());
				}
				// 第一项移到末尾，新的第一项默认选中
				List<SwindleType> listTem = new ArrayList<SwindleType>();
				// Example: types [A, B, C] become [B, C, A] with B checked, and a single type [A]
				// stays [A] with A checked. An empty list leaves listTem empty, so the table is
				// cleared and the view gets an empty list.
				if(list!=null&&list.size()>0){
					for(int i =1;i<list.size();i++){
						listTem.add(list.get(i));
					}
					listTem.add(list.get(0));
					listTem.get(0).setCheck(true);
				}
				// The table is cleared before inserting, so it holds exactly the last successful
				// fetch, which the failure branch reads back.
				mTypeDao.deleteAll();
				for(int i =0;i<listTem.size();i++){
					mTypeDao.insert(listTem.get(i));
				}
				mView.setTypeList(listTem);
			} else {
				this.logError("\u83b7\u53d6\u8bc8\u9a97\u5217\u8868\u5931\u8d25\uff0c\u9519\u8bef\u4fe1\u606f"+((HttpsPacket)packet).getResultMsg());
				// Falls back to the types stored by the last successful fetch, in stored order.
				List<SwindleType> list = mTypeDao.queryAll();
				mView.setTypeList(list);
				YdztContants.reAuthConnIfInvalid(packet);
			}
			break;
		}

	}

	
	/**
	 * 获取手机历史通话记录
	 * @param context
	 */
	public void getPhoneRecord(final Context context){
		// The query and the loop run on a pool thread, and setPhoneRecord is called from that same
		// thread after the cursor is closed.
		mThreadPoolManager.addTask(new Runnable() {
			
			@Override
			public void run() {
				ContentResolver resolver = mView.getContext().getContentResolver();
				// Rows are sorted by _ID in descending order.
				Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls._ID + " desc");  
		        
		        while (cursor.moveToNext()) {  
		            cursor.getColumnNames();  
		            SelectBean bean = new SelectBean();
		            cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));  
		            String num = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));// 电话号码  
		            int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));  
		            String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));// 电话号码名称, 这个要根据号码去找  
		            String address = cursor.getString(cursor.getColumnIndex(CallLog.Calls.GEOCODED_LOCATION));
		            String time = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));
		            // The DATE column holds epoch milliseconds as text; it is parsed to a long and
		            // formatted by DateUtils with format code 3.
		            time = DateUtils.formatDateByMills(Long.parseLong(time), 3);
		            bean.setTime(time);
		            // The name is set only when the call log has a cached name; otherwise the bean
		            // keeps its default.
		            if(name!=null){
		            	bean.setName(name);
		            }
		            bean.setPhoneNum(num);
		            // A missing geocoded location is replaced by a fixed placeholder string.
		            if(address==null){
		            	bean.setAddress("\u672a\u77e5");
		            }else{
		            	bean.setAddress(address);
		            }
		            
		            selectBeanList.add(bean);
		            Log.i(TAG, "num:"+num+",type:"+type);  
		        } 
		        cursor.close();
		        mView.setPhoneRecord(selectBeanList);
			}
		});
	}
	
	
	
	/**
	 * Fixed list for simulate-test mode: three named types with codes "0" to "2", the first
	 * checked, then a last entry that also has code "0".
	 */
	public void getTypeList(){
		List<SwindleType> list = new ArrayList<SwindleType>(); 
        String[] name = {"\u5192\u5145\u516c\u68c0\u6cd5","\u731c\u731c\u6211\u662f\u8c01","\u8bc8\u9a97\u7f51\u7edc\u94fe\u63a5"};
        for(int i = 0;i < name.length; i++){
        	SwindleType bean = new SwindleType();
        	if(i==0){
        		bean.setCheck(true);
        	}
        	bean.setCode(i+"");
            bean.setName(name[i]);
            list.add(bean);
        }
        SwindleType bean = new SwindleType();
    	bean.setCode(0+"");
        bean.setName("\u5176\u4ed6");
        list.add(bean);
        mView.setTypeList(list);
	}
	
	
	/**
	 * 上传诈骗号码
	 * @param bean
	 */
	public void fbSwindleNum(FbSwindNumBean bean){
		
		fbSwindNumBean = bean;
		// In simulate-test mode the network is skipped and the report is saved locally at once, so
		// the view gets jbSuccess or jbFailed without any server reply.
		if(Contants.CacheData.isSimulateTest){
			jbPhoneNum(bean);
		}else{
			bean.setRid(FeedBackOperator.FB_SWINDLE_NUM);
			bean.setKey(TAG);
			mFeedOperator.fbSwindleNum(bean);
		}
	}
	
	
	
	/**
	 * 获取诈骗列表
	 */
	public void getSwindleTypes(Bean bean){
		// Simulate-test mode uses the built-in list from getTypeList and sends no request, so
		// onReceive does not run.
		if(Contants.CacheData.isSimulateTest){
			this.getTypeList();
		}else{
			bean.setRid(FeedBackOperator.GET_SWINDLETYPES);
			bean.setKey(TAG);
			mFeedOperator.getSwindleTypes(bean);
		}
	}
	
	/**
	 * 电话号码举报
	 */
	public void jbPhoneNum(FbSwindNumBean swindBean){
		// Copies the report fields into a local record, stamped with the cached account and the
		// current time.
		HmjbBean bean = new HmjbBean();
		bean.setAccount(Contants.CacheData.account);
		bean.setRemark(swindBean.getRemark());
		bean.setPhoneNum(swindBean.getSwindleNum());
		bean.setTypeNum(swindBean.getSwindleType());
		bean.setTypeName(swindBean.getSwindleTypeName());
		bean.setTime(DateUtils.getCurrentDateStr());
		bean.setAddress(swindBean.getAddress());
		// The insert result decides the callback: true calls jbSuccess and false calls jbFailed,
		// so a report the server accepted still shows failure if the local save fails.
		boolean result = mHmDao.insert(bean);
		if(result){
			//电话举报成功
			mView.jbSuccess();
			
		}else{
			//电话举报失败 
			mView.jbFailed();
		}
	}

}
