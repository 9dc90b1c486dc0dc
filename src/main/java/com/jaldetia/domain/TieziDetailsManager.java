/*
 * Holds one TieziDetails in an owner field, exposed through getTieziDetails, and a list of
 * TieziDetails that starts empty and grows through addTieziItem. setTieziAll swaps in the caller's
 * list by reference, and after it receives null, addTieziItem throws NullPointerException.
 */
package com.jaldetia.domain;

import java.util.ArrayList;
import java.util.List;

public class TieziDetailsManager {

    public List<TieziDetails> getTieziAll() {
        return mTieziAll;
    }

    public void setTieziAll(List<TieziDetails> mTieziAll) {
        this.mTieziAll = mTieziAll;
    }

    public TieziDetails getTieziDetails() {
        return mTieziOwnerDetails;
    }

    public void setTieziDetails(TieziDetails mTieziDetails) {
        this.mTieziOwnerDetails = mTieziDetails;
    }

    public void addTieziItem(TieziDetails mTieziDetails) {
        mTieziAll.add(mTieziDetails);
    }

    private TieziDetails mTieziOwnerDetails;
    /** 全部帖子列表*/
    private List<TieziDetails> mTieziAll = new ArrayList<TieziDetails>(0);
}
