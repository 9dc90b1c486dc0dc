/*
 * Serializable container for a home page: a login award string, a list of TieziDetails, fields hw
 * and ha of types HomePageActWillBean and HomePageActingBean, and a list that addWexius creates
 * lazily and fills with WeiXiuBean entries.
 */
package com.jaldetia.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeiShouyeBean implements Serializable {

    /**签到获取积分*/
    private String LoginAward;

    public String getLoginAward() {
        return LoginAward;
    }

    public void setLoginAward(String loginAward) {
        LoginAward = loginAward;
    }

    public List<TieziDetails> getTieziDetails() {
        return TieziDetails;
    }

    public void setTieziDetails(List<TieziDetails> tieziDetails) {
        TieziDetails = tieziDetails;
    }

    private List<TieziDetails> TieziDetails;
    private HomePageActWillBean hw;
    private HomePageActingBean ha;
    
    /**
     * Stays null until the first addWexius call; because it is typed as List<Object>, callers of
     * getWeixius must cast entries back to WeiXiuBean.
     */
    private List<Object> mWeiXius;

    public HomePageActWillBean getHw() {
        return hw;
    }

    public void setHw(HomePageActWillBean hw) {
        this.hw = hw;
    }

    public HomePageActingBean getHa() {
        return ha;
    }

    public void setHa(HomePageActingBean ha) {
        this.ha = ha;
    }
    
    /** 添加微秀*/
    public void addWexius(WeiXiuBean weixiu) {
    	// Creates the list on the first add, so a single call leaves a list of size 1.
    	if (mWeiXius == null) {
    		mWeiXius = new ArrayList<Object>(0);
    	}
    	mWeiXius.add(weixiu);
    }
    
    /**
     * Returns null when addWexius was never called, and otherwise the live list, not a copy.
     */
    public List<Object> getWeixius() {
    	return mWeiXius;
    }
}
