/*
 * HttpsPacket holding a list of YjfkListBean under suggestionList. The getter returns the stored
 * reference as it is, and the list stays null until the setter is called.
 */
package com.dravotia.wccp.model.packet.yjfk;

import com.dravotia.wccp.bean.yjfk.YjfkListBean;
import com.dravotia.wccp.model.packet.HttpsPacket;

import java.util.List;

public class MyYjfkPacket extends HttpsPacket
{

    private static final long serialVersionUID = 538565665446881672L;
    private List<YjfkListBean> suggestionList;

    /**
     * @return the suggestionList
     */
    public List<YjfkListBean> getSuggestionList()
    {
        return suggestionList;
    }

    /**
     * @param suggestionList
     *            the suggestionList to set
     */
    public void setSuggestionList(List<YjfkListBean> suggestionList)
    {
        this.suggestionList = suggestionList;
    }

}
