/*
 * Base presenter for paged lists. Subclasses supply the paging bean, the parameter checks, the
 * query and the parsing of the reply. This base class keeps the page counter and the rows gathered
 * so far in mData. onParamsChange must run and return ready parameters before any load, refresh or
 * load-more call does a query. onReceive is the callback for results: a reply with result "1" and
 * rows fills page 1 with setData, adds later pages with appendData, and then moves the counter on
 * by one page.
 */
package com.dravotia.wccp.ydzt.presenter;

import com.dravotia.wccp.bean.PageBean;
import com.dravotia.wccp.model.logic.Operator;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.model.packet.Packet;
import com.dravotia.wccp.presenter.ICtcPresenter;
import com.dravotia.wccp.ydzt.view.IBaseListView;

import java.util.ArrayList;
import java.util.List;

public abstract class IBaseListPresenter<T>  extends ICtcPresenter implements Operator.DataListener{
	/**每页大小*/
	protected int mPageSize=10;
	/**状态*/
	private int mStatus=0;
	private static final int REFRESH=1;
	private static final int LOADMORE=2;
	
	protected IBaseListView mView;
	protected boolean isParamsReady;
	protected List<T> mData;
	protected int mCurrentPage=1;
	protected PageBean mBean;
	protected String KEY;
	public IBaseListPresenter(IBaseListView base) {
		super(base);
		mView=base;
		// KEY is this object's toString() value, and subclasses use it as the key for registering
		// as a listener.
		KEY=this.toString();
		mData=new ArrayList<T>();
		// initBean runs inside the base constructor, before any field of the subclass has been
		// assigned, so it must not rely on those fields.
		mBean=initBean();
		mBean.setPageSize(mPageSize);
		mBean.setCurPage(1);
	}
	
	protected abstract void setData(List<T> list);
	protected abstract void appendData(List<T> list);

	protected abstract boolean checkParams();

	protected abstract void queryData();

	protected abstract List<T> parseListFromPacket(HttpsPacket packet);

	protected abstract PageBean initBean();
	protected abstract void getParamsAndFillBean();
	/** 错误信息的通用处理，错误的信息已由传输层封装，对于同步和异步相同 */
	protected void onError(String errorMsg,int rqsRid) {
		mView.onError(errorMsg, 4);
		shortToast(errorMsg);
	}

	@Override
	public void onReceive(Packet packet) {
		// Any result other than the string "1", including null, counts as a failure and goes to
		// onError.
		if(!"1".equals(((HttpsPacket)packet).getResult())){
			onError(((HttpsPacket)packet).getResultMsg(), packet.getRid());
		}else{
			List<T> list=parseListFromPacket(((HttpsPacket)packet));
			if(list==null||list.size()==0){
				mView.onError("no data", IBaseListView.ERROR_TYPE_NODATA);
			}else{
				mView.onError("", IBaseListView.ERROR_TYPE_SUCCESS);
				mData.addAll(list);
				// A successful first page moves mCurrentPage from 1 to 2, so the next onLoadMore
				// requests page 2.
				if(mCurrentPage==1){
					setData(list);
				}else{
					appendData(list);
				}
				mCurrentPage++;
			}
		}
	}
	
	public boolean onLoadData(){
		// If rows are already cached, they are shown again with no network query, and false is
		// returned.
		if(mData.isEmpty()){
			if(checkStatus()){
				queryData();
				return true;
			}else{
				return false;
			}
		}else{
			setData(mData);
			return false;
		}
	}
	
	public boolean onRefreshData() {
				if(checkStatus()){
					// A refresh throws away the cached rows and restarts from page 1 before
					// querying.
					mData.clear();
					mCurrentPage = 1;
					mBean.setCurPage(mCurrentPage);
					queryData();
					return true;
				}else{
					return false;
				}
	}
	
	public boolean onLoadMore() {
		if(checkStatus()){
			mBean.setCurPage(mCurrentPage);
			queryData();
		}
		// This returns true even when checkStatus rejected the parameters and no query was sent.
		return true;
	}
	private boolean checkStatus(){
		if (!isParamsReady) {
			mView.onError("查询条件错误！", IBaseListView.ERROR_PARAMS_ERROR);
			return false;
		} else {
			
			return true;
		}
	}
	
	public void onParamsChange(){
		getParamsAndFillBean();
		// isParamsReady is only set here, so onParamsChange must run before any load call can pass
		// checkStatus.
		isParamsReady=checkParams();
		
	}

}
